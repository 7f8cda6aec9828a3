/*
 * Builds and checks MD5-based request signatures. Parameters are stripped of empty values and of
 * the signature fields, then joined as sorted key=value pairs. The MD5 hex of the app key is
 * appended after an ampersand, and the MD5 hex of that whole string is the signature. buildReq
 * adds the signature and sign method and returns a URL-encoded query string, while verifySignature
 * recomputes the signature and compares it with the one in the map.
 */
package com.iap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoSignUtils {
    public static final String VERSION = "version";
    public static final String SIGNATURE = "signature";
    public static final String SIGN_METHOD = "signMethod";

    public static final String APP_ID_PARAM = "appId";
    public static final String CP_ORDER_NUMBER = "cpOrderNumber";
    public static final String NOTIFY_URL = "notifyUrl";
    public static final String ORDER_AMOUNT = "orderAmount";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String PRODUCT_NAME = "productName";
    public static final String EXT_INFO = "extInfo";
    public static final String BALANCE = "balance";
    public static final String VIP = "vip";
    public static final String LEVEL = "level";
    public static final String PARTY = "party";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_NAME = "roleName";
    public static final String SERVER_NAME = "serverName";

    public static final String QSTRING_EQUAL = "=";
    public static final String QSTRING_SPLIT = "&";

    public static String buildReq(Map<String, String> params, String signKey) {
        // 除去数组中的空值和签名参数
        Map<String, String> filteredParams = paraFilter(params);

        // 生成签名
        filteredParams.put(SIGNATURE, getVivoSign(filteredParams, signKey));
        // These two entries are added after signing, so neither is part of the digest; paraFilter
        // would drop them anyway.
        filteredParams.put(SIGN_METHOD, "MD5");

        // URLEncode中的值
        return createLinkString(filteredParams, false, true);
    }

    /**
     * Returns false when the map has no signature entry. The comparison is case-sensitive, and
     * md5Summary always emits lower-case hex.
     */
    public static boolean verifySignature(Map<String, String> params, String signKey) {
        Map<String, String> filteredParams = paraFilter(params);

        // 生成签名
        String signMsg = getVivoSign(filteredParams, signKey);

        // 比较签名
        String signature = params.get(SIGNATURE);
        System.out.println("服务器签名：" + signMsg + " | 请求消息中的签名：" + signature);

        return signature == null ? false : signature.equals(signMsg);
    }

    /**
     * 根据传入的参数，生成vivo签名<br>
     * 步骤：<br>
     * 1.对所有请求参数（包括appId、cpOrderNumber、notifyUrl、orderAmount、extInfo）按照key的ASCII码从小到大排序（字典排序）。按照key1=value1&key2=value2...keyN=valueN的格式组装成paramStr字符串；<br>
     * 2.把appKey的MD5值用&拼接到paramStr字符串尾；<br>
     * 3.生成上一步paramStr字符串的MD5，生成的摘要串即为signature签名字符串<br>
     *
     * @param vivoRequestMap 发送给vivo服务器支付前的请求参数
     * @param appKey         appKey
     * @return signature签名字符串
     */
    public static String getVivoSign(Map<String, String> vivoRequestMap, String appKey) {
        // Filtering here as well lets callers pass a map that still holds signature or signMethod.
        Map<String, String> filteredParam = paraFilter(vivoRequestMap);
        // Sorting makes both sides build the same string from an unordered HashMap, and values
        // stay unencoded for signing. For example, {b=2, a=1} with key k gives a=1&b=2&md5(k), and
        // the signature is the MD5 of that.
        String prepareUrl = createLinkString(filteredParam, true, false);
        // The appended part is the hex digest of the key, not the key itself.
        String appendAppKey = prepareUrl + QSTRING_SPLIT + md5Summary(appKey);
        return md5Summary(appendAppKey);
    }

    /**
     * 除去数组中的空值和签名参数
     *
     * @param sArray 签名参数组
     * @return 去掉空值与签名参数后的新签名参数组
     */
    public static Map<String, String> paraFilter(Map<String, String> sArray) {

        // A new map is returned, so the caller's map is not changed; signature and signMethod keys
        // are matched ignoring case.
        Map<String, String> result = new HashMap<String, String>();

        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        for (String key : sArray.keySet()) {
            String value = sArray.get(key);
            // Only null and empty strings are dropped; a value made of spaces is kept and signed.
            if (value == null || value.equals("") || key.equalsIgnoreCase(SIGNATURE) || key.equalsIgnoreCase(SIGN_METHOD)) {
                continue;

            }
            result.put(key, value);
        }

        return result;
    }

    /**
     * 把数组所有元素排序，并按照“参数=参数值”的模式用"&"字符拼接成字符串
     *
     * @param params 需要排序并参与字符拼接的参数组
     * @param needSort 是否按照key的ASCII码从小到大排序
     * @param needEncode 是否对value按照UTF-8编码
     * @return 拼接后字符串
     */
    public static String createLinkString(Map<String, String> params, boolean needSort, boolean needEncode) {

        // Without sorting, the order is the map's iteration order, which a HashMap does not fix.
        List<String> keys = new ArrayList<String>(params.keySet());
        if (needSort) {
            Collections.sort(keys);
        }
        StringBuilder prestr = new StringBuilder();

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (needEncode) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // ignore
                }
            }

            // Keys a and b with values 1 and 2 give a=1&b=2, and an empty map gives an empty
            // string.
            if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                prestr.append(key).append(QSTRING_EQUAL).append(value);
            } else {
                prestr.append(key).append(QSTRING_EQUAL).append(value).append(QSTRING_SPLIT);
            }
        }

        return prestr.toString();
    }

    /**
     * 对原始信息摘要
     *
     * @param rawInfo 原始信息
     * @return MD5摘要的十六进制字符串，摘要失败时返回原始信息
     */
    public static String md5Summary(String rawInfo) {
        // Null in, null out.
        if (rawInfo == null) {
            return null;
        }
        String md5 = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(rawInfo.getBytes("utf-8"));
            byte[] bytes = md.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Each byte is masked to 0–255 and written as two hex digits, with a leading zero
                // added when needed. The 16-byte digest therefore always becomes 32 lower-case
                // characters.
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    stringBuffer.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    stringBuffer.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }
            md5 = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return rawInfo;
        } catch (UnsupportedEncodingException e) {
            return rawInfo;
        }

        return md5;
    }

    /**
     * Signs a sample map, stores the result under signature, then verifies it. Verification
     * filters that entry out before recomputing, so it prints true.
     */
    public static void main(String[] args) {
        Map<String, String> sParaTemp = new HashMap<String, String>();
        sParaTemp.put("appId", "123");
        sParaTemp.put("cpOrderNumber", "123456878");
        sParaTemp.put("extInfo", "扩展参数");
        sParaTemp.put("notifyUrl", "http://127.0.0.1:8080/vivopay/vivoPay/testNotify");
        sParaTemp.put("orderAmount", "1000");
        sParaTemp.put("productDesc", "vivo Xplay");
        sParaTemp.put("productName", "手机");

        sParaTemp.put("balance", "用户余额");
        sParaTemp.put("vip", "用户vip等级");
        sParaTemp.put("level", "用户角色等级");
        sParaTemp.put("party", "工会");
        sParaTemp.put("roleId", "角色ID");
        sParaTemp.put("roleName", "角色名");
        sParaTemp.put("serverName", "区服信息");

        String signKey = "123456789123456";
        String signMsg = getVivoSign(sParaTemp, signKey);
        System.out.println("vivo签名值：" + signMsg);
        sParaTemp.put(SIGNATURE, signMsg);

        boolean result = verifySignature(sParaTemp, signKey);
        System.out.println("验签成功：" + result);
    }
}

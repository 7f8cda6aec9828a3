/*
 * Builds the signed payment-order info for the vivo pay SDK from an OrderBean. getSignature puts
 * the seven order fields under the key names the signer expects and signs them with the app key.
 * createPayInfo copies the same fields into a VivoPayInfo together with a signature from
 * getSignature.
 */
package com.iap;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;
import java.util.Map;

public class VivoSign {

    public static String getSignature(OrderBean orderBean) {

        // The signer drops null or empty values, so an unset field such as extInfo is simply left
        // out of the signed string.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", "YOUR_APP_ID");
        paramsMap.put("cpOrderNumber", orderBean.getCpOrderNumber());
        paramsMap.put("extInfo", orderBean.getExtInfo());
        paramsMap.put("notifyUrl", orderBean.getNotifyUrl());
        paramsMap.put("orderAmount", orderBean.getOrderAmount());
        paramsMap.put("productDesc", orderBean.getProductDesc());
        paramsMap.put("productName", orderBean.getProductName());

        return VivoSignUtils.getVivoSign(paramsMap, "YOUR_APP_KEY");
    }

    public static VivoPayInfo createPayInfo(String signature, OrderBean orderBean) {
        return new VivoPayInfo.Builder()
                .setAppId("YOUR_APP_ID")
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setExtInfo(orderBean.getExtInfo())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductDesc(orderBean.getProductDesc())//Products desription
                .setProductName(orderBean.getProductName())//Products name
                .setVivoSignature(getSignature(orderBean))
                .build();
    }
}

// Stand-in for vivo's union SDK (a billing service, not rebuilt).
package com.vivo.unionsdk.open;

/**
 * Builder fills one shared instance that build returns; toString shows order number, amount in
 * fen, product name and signature.
 */
public class VivoPayInfo {
    String appId, cpOrderNo, extInfo, notifyUrl, orderAmount, productDesc, productName, signature;

    @Override
    public String toString() {
        return cpOrderNo + ", " + orderAmount + " fen, " + productName + ", signature " + signature;
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String value) { info.appId = value; return this; }
        public Builder setCpOrderNo(String value) { info.cpOrderNo = value; return this; }
        public Builder setExtInfo(String value) { info.extInfo = value; return this; }
        public Builder setNotifyUrl(String value) { info.notifyUrl = value; return this; }
        public Builder setOrderAmount(String value) { info.orderAmount = value; return this; }
        public Builder setProductDesc(String value) { info.productDesc = value; return this; }
        public Builder setProductName(String value) { info.productName = value; return this; }
        public Builder setVivoSignature(String value) { info.signature = value; return this; }

        public VivoPayInfo build() {
            return info;
        }
    }
}

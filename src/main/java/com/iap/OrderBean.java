/*
 * Immutable holder of one payment order's six values, all strings, set once in the constructor and
 * read through getters.
 */
package com.iap;

// 一笔发给 vivo 支付的订单
public class OrderBean {
    private final String cpOrderNumber;
    private final String notifyUrl;
    private final String extInfo;
    private final String orderAmount;
    private final String productName;
    private final String productDesc;

    /**
     * All arguments are strings, so a swapped pair still compiles. The order is order number,
     * notify URL, extra info, amount, product name, description.
     */
    public OrderBean(String cpOrderNumber, String notifyUrl, String extInfo, String orderAmount,
                     String productName, String productDesc) {
        this.cpOrderNumber = cpOrderNumber;
        this.notifyUrl = notifyUrl;
        this.extInfo = extInfo;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}

/*
 * Describes one goods line of an order: its codes, name, count, image, price in cents and
 * instalment terms, plus a status. Every field is read-only except status, which setStatus can
 * change in place.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;

/**
 * 订单商品: one goods line of an order. Passed to LogisticsActivity as an Intent extra, so it is
 * Serializable. Prices in cents.
 */
public class OrderItemBean implements Serializable {

    /**
     * Fixed at 1; Java serialization uses it to match the class that wrote an item with the class
     * that reads it back.
     */
    private static final long serialVersionUID = 1L;
    private String orderItemCode;
    private String goodsCode;
    private String goodsName;
    private int goodsCount;
    private String goodsImageUrl;
    /**
     * The price is in cents, so 2990 means 29.90.
     */
    private int goodsPrice;
    private boolean instalment;
    private int instalmentCount;
    private int instalmentAmount;
    // item state, e.g. 5 awaiting receipt, 7 received (see CommonUtils.getRefundStatusText)
    private int status;

    public String getOrderItemCode() {
        return orderItemCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public boolean isInstalment() {
        return instalment;
    }

    public int getInstalmentCount() {
        return instalmentCount;
    }

    public int getInstalmentAmount() {
        return instalmentAmount;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the only setter, so status is the one field that can change after the item is built.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}

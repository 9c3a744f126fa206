/*
 * Holds one read-only goods tile: its code, subtitle and thumbnail, its original price and
 * per-period amount in cents, and its number of periods.
 */
package com.fenvenor.instalment.bean;

/**
 * One goods tile of the home page's sliding rows; prices in cents.
 */
public class SlideGoodsBean {

    private String goodsCode;
    private String subTitle;
    /**
     * The price is in cents, so 129900 is 1299.00.
     */
    private int originalPrice;
    private int peroidInstalmentAmount;
    private int instalmentPeriods;
    private String thumbnailUrl;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPeroidInstalmentAmount() {
        return peroidInstalmentAmount;
    }

    public int getInstalmentPeriods() {
        return instalmentPeriods;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}

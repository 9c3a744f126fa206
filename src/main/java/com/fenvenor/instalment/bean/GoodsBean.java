/*
 * Holds one product in a serializable form, with a count and a selected flag added to the product
 * data. Objects are built either empty and filled by setters, or through the 22-argument
 * constructor, which sets every field except brand. Brand is an empty Serializable nested class,
 * so the brand field can be serialized along with the rest.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding or
 * changing members changes it, and older serialized copies then fail to read back with
 * InvalidClassException.
 */
public class GoodsBean implements Serializable{

    /**
     * Here the flag is named instalment, with accessors isInstalment() and setInstalment, unlike
     * GoodBean's isInstalment field.
     */
    private boolean instalment;
    private Brand brand;
    private String remark;
    private String detail;
    private String isNew;
    private String goodsProducingArea;
    private String goodsBarCode;
    /**
     * This weight is an int here, whereas GoodBean keeps it as a double.
     */
    private int goodsRoughWeight;
    private String isHot;
    private String goodsCode;
    private String goodsNo;
    private int salesVolume;
    private int promotionPrice;
    private String title;
    private int repertory;
    private int originalPrice;
    private String thumbnailUrl;
    private long putawayTime;
    private String goodsName;


    /**
     * goodsNum is declared below; setGoodsNum stores any int, including 0 or negatives, without a
     * check.
     */
    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    private int goodsNum;
    private int instalmentPeriods;
    private int peroidInstalmentAmount;
    /**
     * The accessors are isCheck() and setIsCheck(), so a bean tool sees the property as check when
     * reading but isCheck when writing.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Leaves Strings and brand null, numbers 0 and flags false until setters run.
     */
    public GoodsBean() {
    }


    /**
     * Arguments are positional and many neighbours share a type, so swapped Strings or ints still
     * compile. goodsNum sits between goodsNo and salesVolume, unlike the field order. brand is not
     * a parameter and stays null.
     */
    public GoodsBean(String remark, String detail, String isNew, String goodsProducingArea, String goodsBarCode,
                     int goodsRoughWeight, String isHot, String goodsCode, String goodsNo,int goodsNum,
                     int salesVolume, int promotionPrice, String title, int repertory, int originalPrice,
                     String thumbnailUrl, long putawayTime, String goodsName, boolean instalment,
                     int instalmentPeriods, int peroidInstalmentAmount, boolean isCheck) {
        this.remark = remark;
        this.detail = detail;
        this.isNew = isNew;
        this.goodsProducingArea = goodsProducingArea;
        this.goodsBarCode = goodsBarCode;
        this.goodsRoughWeight = goodsRoughWeight;
        this.isHot = isHot;
        this.goodsCode = goodsCode;
        this.goodsNo = goodsNo;
        this.goodsNum=goodsNum;
        this.salesVolume = salesVolume;
        this.promotionPrice = promotionPrice;
        this.title = title;
        this.repertory = repertory;
        this.originalPrice = originalPrice;
        this.thumbnailUrl = thumbnailUrl;
        this.putawayTime = putawayTime;
        this.goodsName = goodsName;
        this.instalment = instalment;
        this.instalmentPeriods = instalmentPeriods;
        this.peroidInstalmentAmount = peroidInstalmentAmount;
        this.isCheck = isCheck;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getGoodsProducingArea() {
        return goodsProducingArea;
    }

    public void setGoodsProducingArea(String goodsProducingArea) {
        this.goodsProducingArea = goodsProducingArea;
    }

    public String getGoodsBarCode() {
        return goodsBarCode;
    }

    public void setGoodsBarCode(String goodsBarCode) {
        this.goodsBarCode = goodsBarCode;
    }

    public int getGoodsRoughWeight() {
        return goodsRoughWeight;
    }

    public void setGoodsRoughWeight(int goodsRoughWeight) {
        this.goodsRoughWeight = goodsRoughWeight;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getPutawayTime() {
        return putawayTime;
    }

    public void setPutawayTime(long putawayTime) {
        this.putawayTime = putawayTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPeroidInstalmentAmount() {
        return peroidInstalmentAmount;
    }

    public void setPeroidInstalmentAmount(int peroidInstalmentAmount) {
        this.peroidInstalmentAmount = peroidInstalmentAmount;
    }

    public int getInstalmentPeriods() {
        return instalmentPeriods;
    }

    public void setInstalmentPeriods(int instalmentPeriods) {
        this.instalmentPeriods = instalmentPeriods;
    }

    public boolean isInstalment() {
        return instalment;
    }

    public void setInstalment(boolean instalment) {
        this.instalment = instalment;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }


   /**
    * Declares no fields, so a serialized brand carries no data; it must stay Serializable, or
    * writing a GoodsBean with a non-null brand throws NotSerializableException.
    */
   public  static class Brand implements Serializable{

   }
}

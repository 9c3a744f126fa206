/*
 * Holds one product as parsed from JSON: codes, names, prices, stock, sales, flags, instalment
 * terms, brand, categories, images and property values. objectFromData is the entry point, and
 * Gson fills the fields directly by reflection, matching JSON keys to field names. The getters and
 * setters are only used after parsing. Brand, category, image and property types are reused from
 * nested classes of GoodsDetailBean, so this class and that one share those shapes.
 */
package com.fenvenor.instalment.bean;

import com.google.gson.Gson;

import java.util.List;

public class GoodBean {


   private String goodsCode;
   private String goodsBarCode;
   private String goodsName;
   private String title;
   /**
    * Prices are ints, and Gson rejects a JSON number with a fractional part for an int field, so
    * the data must carry whole numbers.
    */
   private int originalPrice;
   private int promotionPrice;
   private String thumbnailUrl;
   /**
    * This is a double, unlike GoodsBean's int goodsRoughWeight, so moving a value between the two
    * needs an explicit cast that drops the fraction.
    */
   private double goodsRoughWeight;
   private String goodsProducingArea;
   private int salesVolume;
   private int repertory;
   /**
    * isNew and isHot are Strings, not booleans, so they hold whatever text the JSON sends; no
    * boolean conversion is done here.
    */
   private String isNew;
   private String isHot;
   private String remark;
   private GoodsDetailBean.BodyEntity.GoodEntity.BrandEntity brand;
   private long putawayTime;
   private String detail;
   private String goodsNo;
   /**
    * Gson maps this field to the JSON key isInstalment because it uses the field name, while the
    * accessors are isIsInstalment and setIsInstalment.
    */
   private boolean isInstalment;
   private int instalmentPeriods;
   /**
    * The spelling peroid must match the JSON key exactly; renaming the field alone would make Gson
    * leave it at 0.
    */
   private int peroidInstalmentAmount;
   private String instalmentInfo;
   private GoodsDetailBean.BodyEntity.GoodEntity.CategoryOneEntity categoryOne;

   /**
    * The field name categoryTow is also the JSON key Gson reads, so it must keep this spelling.
    */
   private GoodsDetailBean.BodyEntity.GoodEntity.CategoryTowEntity categoryTow;
   /**
    * These lists stay null when the JSON has no such key, so callers must check for null as well
    * as for empty.
    */
   private List<GoodsDetailBean.BodyEntity.GoodEntity.ImagesEntity> images;
   private List<GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity> propertyValues;

   /**
    * Parses str with a fresh Gson instance. Unknown JSON keys are ignored, missing ones leave
    * fields at null or 0, a null str gives null, and malformed JSON throws JsonSyntaxException.
    */
   public static GoodBean objectFromData(String str) {

      return new Gson().fromJson(str, GoodBean.class);
   }

   /**
    * Reads a field declared further down the class; Gson fills it the same way as the fields
    * above, because declaration order does not matter to it.
    */
   public String getGoodsSourceStoreName() {
      return goodsSourceStoreName;
   }

   public void setGoodsSourceStoreName(String goodsSourceStoreName) {
      this.goodsSourceStoreName = goodsSourceStoreName;
   }

   public String getSourcePlatformPicurl() {
      return sourcePlatformPicurl;
   }

   public void setSourcePlatformPicurl(String sourcePlatformPicurl) {
      this.sourcePlatformPicurl = sourcePlatformPicurl;
   }

   /**
    * These names, including the lowercase url in sourcePlatformPicurl, are the JSON keys Gson
    * expects.
    */
   private String sourcePlatformPicurl;
   private String goodsSourceStoreName;

   public String getGoodsCode() {
      return goodsCode;
   }

   public void setGoodsCode(String goodsCode) {
      this.goodsCode = goodsCode;
   }

   public String getGoodsBarCode() {
      return goodsBarCode;
   }

   public void setGoodsBarCode(String goodsBarCode) {
      this.goodsBarCode = goodsBarCode;
   }

   public String getGoodsName() {
      return goodsName;
   }

   public void setGoodsName(String goodsName) {
      this.goodsName = goodsName;
   }


   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getDetail() {
      return detail;
   }

   public void setDetail(String detail) {
      this.detail = detail;
   }

   public long getPutawayTime() {
      return putawayTime;
   }

   public void setPutawayTime(long putawayTime) {
      this.putawayTime = putawayTime;
   }

   public String getGoodsNo() {
      return goodsNo;
   }

   public void setGoodsNo(String goodsNo) {
      this.goodsNo = goodsNo;
   }


   public String getThumbnailUrl() {
      return thumbnailUrl;
   }

   public void setThumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
   }

   public int getOriginalPrice() {
      return originalPrice;
   }

   public void setOriginalPrice(int originalPrice) {
      this.originalPrice = originalPrice;
   }

   public int getPromotionPrice() {
      return promotionPrice;
   }

   public void setPromotionPrice(int promotionPrice) {
      this.promotionPrice = promotionPrice;
   }

   public int getSalesVolume() {
      return salesVolume;
   }

   public void setSalesVolume(int salesVolume) {
      this.salesVolume = salesVolume;
   }

   public double getGoodsRoughWeight() {
      return goodsRoughWeight;
   }

   public void setGoodsRoughWeight(double goodsRoughWeight) {
      this.goodsRoughWeight = goodsRoughWeight;
   }

   public String getGoodsProducingArea() {
      return goodsProducingArea;
   }

   public void setGoodsProducingArea(String goodsProducingArea) {
      this.goodsProducingArea = goodsProducingArea;
   }

   public int getRepertory() {
      return repertory;
   }

   public void setRepertory(int repertory) {
      this.repertory = repertory;
   }

   public String getIsHot() {
      return isHot;
   }

   public void setIsHot(String isHot) {
      this.isHot = isHot;
   }

   public String getIsNew() {
      return isNew;
   }

   public void setIsNew(String isNew) {
      this.isNew = isNew;
   }

   public GoodsDetailBean.BodyEntity.GoodEntity.BrandEntity getBrand() {
      return brand;
   }

   public void setBrand(GoodsDetailBean.BodyEntity.GoodEntity.BrandEntity brand) {
      this.brand = brand;
   }

   public String getRemark() {
      return remark;
   }

   public void setRemark(String remark) {
      this.remark = remark;
   }

   public boolean isIsInstalment() {
      return isInstalment;
   }

   public void setIsInstalment(boolean isInstalment) {
      this.isInstalment = isInstalment;
   }

   public int getInstalmentPeriods() {
      return instalmentPeriods;
   }

   public void setInstalmentPeriods(int instalmentPeriods) {
      this.instalmentPeriods = instalmentPeriods;
   }

   public int getPeroidInstalmentAmount() {
      return peroidInstalmentAmount;
   }

   public void setPeroidInstalmentAmount(int peroidInstalmentAmount) {
      this.peroidInstalmentAmount = peroidInstalmentAmount;
   }

   public String getInstalmentInfo() {
      return instalmentInfo;
   }

   public void setInstalmentInfo(String instalmentInfo) {
      this.instalmentInfo = instalmentInfo;
   }

   public GoodsDetailBean.BodyEntity.GoodEntity.CategoryOneEntity getCategoryOne() {
      return categoryOne;
   }

   public void setCategoryOne(GoodsDetailBean.BodyEntity.GoodEntity.CategoryOneEntity categoryOne) {
      this.categoryOne = categoryOne;
   }

   public GoodsDetailBean.BodyEntity.GoodEntity.CategoryTowEntity getCategoryTow() {
      return categoryTow;
   }

   public void setCategoryTow(GoodsDetailBean.BodyEntity.GoodEntity.CategoryTowEntity categoryTow) {
      this.categoryTow = categoryTow;
   }

   public List<GoodsDetailBean.BodyEntity.GoodEntity.ImagesEntity> getImages() {
      return images;
   }

   public void setImages(List<GoodsDetailBean.BodyEntity.GoodEntity.ImagesEntity> images) {
      this.images = images;
   }

   public List<GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity> getPropertyValues() {
      return propertyValues;
   }

   public void setPropertyValues(List<GoodsDetailBean.BodyEntity.GoodEntity.PropertyValuesEntity> propertyValues) {
      this.propertyValues = propertyValues;
   }


}

/*
 * Describes one product entry with its name, image reference, codes, count, selected flag, price,
 * per-period price and period count. It is Serializable with a fixed serialVersionUID, so it can
 * be passed between components as one object. toString prints every field, for logging or
 * debugging.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;

public class CommodityBean implements Serializable {
   /**
    * Fixed at 1L, so Java serialization still accepts forms written before compatible changes such
    * as added fields, which then read back as their defaults.
    */
   private static final long serialVersionUID = 1L;
   private int commodityImg;  //商品图片
   private String commodityName;  //商品名
   private boolean isCheck;  //是否被选中
   private int    commodityNum;
   private int goodCount;
   private String goodCode;
   private String commodityCode;
   private float commodityPrice;
   private float periodizationPrice;
   private int periodizationNum;//期数

   @Override
   public String toString() {
      return "CommodityBean{" +
              "commodityImg=" + commodityImg +
              ", commodityName='" + commodityName + '\'' +
              ", isCheck=" + isCheck +
              ", commodityNum=" + commodityNum +
              ", goodCount=" + goodCount +
              ", goodCode='" + goodCode + '\'' +
              ", commodityCode='" + commodityCode + '\'' +
              ", commodityPrice=" + commodityPrice +
              ", periodizationPrice=" + periodizationPrice +
              ", periodizationNum=" + periodizationNum +
              '}';
   }

   public float getPeriodizationPrice() {
      return periodizationPrice;
   }

   /**
    * Takes a boxed Float and unboxes it into the primitive field, so passing null throws a
    * NullPointerException here instead of storing null.
    */
   public void setPeriodizationPrice(Float periodizationPrice) {
      this.periodizationPrice = periodizationPrice;
   }

   public int getPeriodizationNum() {
      return periodizationNum;
   }

   public void setPeriodizationNum(int periodizationNum) {
      this.periodizationNum = periodizationNum;
   }

   public float getCommodityPrice() {
      return commodityPrice;
   }

   /**
    * Uses the same unboxing as setPeriodizationPrice: null throws, and any other value is stored
    * as a primitive float.
    */
   public void setCommodityPrice(Float commodityPrice) {
      this.commodityPrice = commodityPrice;
   }

   public int getCommodityNum() {
      return commodityNum;
   }

   public void setCommodityNum(int commodityNum) {
      this.commodityNum = commodityNum;
   }
   public boolean isCheck() {
      return isCheck;
   }

   /**
    * The accessors name the property check, as isCheck() and setCheck, while the field itself is
    * isCheck, so tools keyed on field names see isCheck.
    */
   public void setCheck(boolean check) {
      isCheck = check;
   }


   public int getCommodityImg() {
      return commodityImg;
   }

   public void setCommodityImg(int commodityImg) {
      this.commodityImg = commodityImg;
   }

   public String getCommodityName() {
      return commodityName;
   }

   public void setCommodityName(String commodityName) {
      this.commodityName = commodityName;
   }

   public String getCommodityCode() {
      return commodityCode;
   }

   public void setCommodityCode(String commodityCode) {
      this.commodityCode = commodityCode;
   }



   public int getGoodCount() {
      return goodCount;
   }

   public void setGoodCount(int goodCount) {
      this.goodCount = goodCount;
   }

   public String getGoodCode() {
      return goodCode;
   }

   public void setGoodCode(String goodCode) {
      this.goodCode = goodCode;
   }
}

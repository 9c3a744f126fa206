/*
 * Models an order as a flat holder: identifiers, status, money totals, coupon fields, instalment
 * flags and counts, delivery and petty-cash parts, an item list and an instalment plan. Nothing is
 * computed or checked. The nested InstalmentPlan groups a free amount and a period count with a
 * list of per-period InstallmentPlan entries, so a full schedule is read as getInstalmentPlan(),
 * then getInstallmentPlan(), then each entry.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * 订单
 */
public class Order {
    private int id;
    private String orderCode;
    private int orderStatus;
    /**
     * All money fields are ints, so amounts are whole numbers in whatever unit the order data
     * uses.
     */
    private int goodsTotalMoney;
    private boolean instalment;
    private int instalmentAmount;
    /**
     * discountCoupon sits next to couponCount, couponCode and couponInfo; each is set
     * independently, so nothing keeps couponCount at 0 when a code is present.
     */
    private int discountCoupon;
    //订单使用优惠券（0未使用 1使用）
    private int couponCount;
    //使用优惠券code
    private String couponCode;
    //描述
    private String couponInfo;
    //来源
    private int source;
    //先用后分
    private boolean isIntentOrder;

    private DeliveryInfo deliveryInfo;
    //零用金
    private OrderPettyCash orderPettyCash;
    //提交订单时间
    private long orderTime;
    // 当前订单处理金额
    private int dealWithAmount;
    /**
     * instalmentCount is stored apart from the plan's installmentNum and the plan list's size, and
     * nothing here keeps the three in agreement.
     */
    private int instalmentCount;
    //订单详细信息
    private List<OrderItemBean> orderItems;
    /**
     * Null until set, so an order read without a plan must be null-checked before its list is
     * reached.
     */
    private InstalmentPlan instalmentPlan;

    public int getDealWithAmount() {
        return dealWithAmount;
    }

    public void setDealWithAmount(int dealWithAmount) {
        this.dealWithAmount = dealWithAmount;
    }

    /**
     * The accessors say pettyCash but the field is orderPettyCash, so getter-based and field-based
     * mappers see different names for the same value.
     */
    public OrderPettyCash getPettyCash() {
        return orderPettyCash;
    }
    public void setPettyCash(OrderPettyCash orderPettyCash) {
        this.orderPettyCash = orderPettyCash;
    }
    public long getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }
    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }
    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }
    /**
     * The accessors name the property intentOrder while the field keeps the is prefix, so a mapper
     * keyed on field names uses isIntentOrder.
     */
    public boolean isIntentOrder() {
        return isIntentOrder;
    }
    public void setIntentOrder(boolean intentOrder) {
        isIntentOrder = intentOrder;
    }
    public int getInstalmentAmount() {
        return instalmentAmount;
    }
    public void setInstalmentAmount(int instalmentAmount) {
        this.instalmentAmount = instalmentAmount;
    }
    public String getCouponInfo() {
        return couponInfo;
    }
    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
    public String getCouponCode() {
        return couponCode;
    }
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
    public int getCouponCount() {
        return couponCount;
    }
    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }
    public String getOrderCode() {
        return orderCode;
    }
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    public int getOrderStatus() {
        return orderStatus;
    }
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
    public int getGoodsTotalMoney() {
        return goodsTotalMoney;
    }
    public void setGoodsTotalMoney(int goodsTotalMoney) {
        this.goodsTotalMoney = goodsTotalMoney;
    }
    public boolean isInstalment() {
        return instalment;
    }
    public void setInstalment(boolean instalment) {
        this.instalment = instalment;
    }
    public int getInstalmentCount() {
        return instalmentCount;
    }
    public void setInstalmentCount(int instalmentCount) {
        this.instalmentCount = instalmentCount;
    }
    public List<OrderItemBean> getOrderItems() {
        return orderItems;
    }
    public void setOrderItems(List<OrderItemBean> orderItems) {
        this.orderItems = orderItems;
    }
    public int getDiscountCoupon() {
        return discountCoupon;
    }
    public void setDiscountCoupon(int discountCoupon) {
        this.discountCoupon = discountCoupon;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getSource() {
        return source;
    }
    public void setSource(int source) {
        this.source = source;
    }
    public InstalmentPlan getInstalmentPlan() {
        return instalmentPlan;
    }
    public void setInstalmentPlan(InstalmentPlan instalmentPlan) {
        this.instalmentPlan = instalmentPlan;
    }
    /**
     * This static nested class is spelled with one l and is distinct from the top-level
     * InstallmentPlan it lists; both names appear side by side in this file.
     */
    public static class InstalmentPlan {
        private int freeAmount;
        private int installmentNum;
        /**
         * Holds the per-period entries and is null until set; this class does not tie its size to
         * installmentNum.
         */
        private List<InstallmentPlan> installmentPlan;
        public int getFreeAmount() {
            return freeAmount;
        }
        public void setFreeAmount(int freeAmount) {
            this.freeAmount = freeAmount;
        }
        public int getInstallmentNum() {
            return installmentNum;
        }
        public void setInstallmentNum(int installmentNum) {
            this.installmentNum = installmentNum;
        }
        public List<InstallmentPlan> getInstallmentPlan() {
            return installmentPlan;
        }
        public void setInstallmentPlan(List<InstallmentPlan> installmentPlan) {
            this.installmentPlan = installmentPlan;
        }
    }
}

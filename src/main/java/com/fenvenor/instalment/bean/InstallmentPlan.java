/*
 * A Serializable per-period plan entry, held in lists by Order.InstalmentPlan, whose name differs
 * from this one by a single letter; values are stored as given with no checks.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;

/**
 * 计划分期
 */
public class InstallmentPlan implements Serializable{

    //本期还款金额
    private int repaymentAmount;
    //本期服务费
    private int counterFee;
    //商品列表code
    private String bsCode;

    /**
     * Amount and fee are ints, so no fractional value can be stored.
     */
    public int getRepaymentAmount() {

        return repaymentAmount;
    }

    public void setRepaymentAmount(int repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public int getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(int counterFee) {
        this.counterFee = counterFee;
    }

    public String getBsCode() {
        return bsCode;
    }

    public void setBsCode(String bsCode) {
        this.bsCode = bsCode;
    }
}

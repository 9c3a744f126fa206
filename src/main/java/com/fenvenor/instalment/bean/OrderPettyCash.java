/*
 * Holds the deposit terms of an order, read-only. needPettyCash is a String, so checks must
 * compare it with text such as "1" rather than with a number.
 */
package com.fenvenor.instalment.bean;

/**
 * 零用金: the deposit of an order. needPettyCash is "1" when a deposit is due; the amount is in
 * cents.
 */
public class OrderPettyCash {

    private String needPettyCash;
    private int pettyCashAmount;
    private int pettyCashCount;

    public String getNeedPettyCash() {
        return needPettyCash;
    }

    public int getPettyCashAmount() {
        return pettyCashAmount;
    }

    public int getPettyCashCount() {
        return pettyCashCount;
    }
}

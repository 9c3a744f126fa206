/*
 * Holds one delivery address as read-only values: the recipient's name, phone and address text,
 * and a flag that marks the default address.
 */
package com.fenvenor.instalment.bean;

/**
 * 收货信息: the delivery address of an order.
 */
public class DeliveryInfo {

    private String person;
    private String mobilePhone;
    private String address;
    private boolean isDefault;

    public String getPerson() {
        return person;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        return isDefault;
    }
}

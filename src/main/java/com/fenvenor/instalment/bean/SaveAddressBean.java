/*
 * Wraps the save-address reply: heads with the status, and the stored address in body, including
 * its id. Compared with DeliveryInfo it adds id and province. All fields are read-only.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of saving an address: the body holds the address as stored.
 */
public class SaveAddressBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private Address address;

        public Address getAddress() {
            return address;
        }

        public static class Address {
            /**
             * An int id, so 0 is what an absent id reads as.
             */
            private int id;
            private String person;
            private String mobilePhone;
            private String province;
            private String address;
            private boolean isDefault;

            public int getId() {
                return id;
            }

            public String getPerson() {
                return person;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getProvince() {
                return province;
            }

            public String getAddress() {
                return address;
            }

            /**
             * The getter is named isIsDefault after the isDefault field, unlike
             * DeliveryInfo.isDefault().
             */
            public boolean isIsDefault() {
                return isDefault;
            }
        }
    }
}

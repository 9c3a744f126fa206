/*
 * Parsed reply of the address list: heads carries the status and body.addresses carries the
 * entries. Each entry has getters for every field. Only id and isDefault have setters, so they are
 * the only values that can change after parsing.
 */
package com.fenvenor.instalment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the address list: the body holds the user's delivery addresses.
 */
public class AddressBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private List<Addresses> addresses;

        public List<Addresses> getAddresses() {
            return addresses;
        }

        /**
         * One delivery address. Passed to the edit screens as an Intent extra, so it is
         * Serializable.
         */
        public static class Addresses implements Serializable {

            /**
             * Fixed at 1, so Java serialization does not derive an id from the class shape.
             * Changing fields alone then does not stop an earlier extra from being read.
             */
            private static final long serialVersionUID = 1L;
            /**
             * The only numeric field; setId is one of the two setters.
             */
            private int id;
            private String person;
            private String mobilePhone;
            // region text, e.g. "province city district "
            private String province;
            private String address;
            private String idCard;
            private boolean isDefault;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getIdCard() {
                return idCard;
            }

            public boolean isIsDefault() {
                return isDefault;
            }

            public void setIsDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}

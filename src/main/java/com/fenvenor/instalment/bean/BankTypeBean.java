/*
 * Parsed reply of a single card lookup. body.data is one bank, not a list, holding only a name and
 * a code.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the bank lookup by card number: the bank the card belongs to.
 */
public class BankTypeBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String bankName;
            private String bankCode;

            public String getBankName() {
                return bankName;
            }

            public String getBankCode() {
                return bankCode;
            }
        }
    }
}

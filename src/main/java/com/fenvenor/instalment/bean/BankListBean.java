/*
 * Parsed reply listing the supported banks. Each entry holds a display name, a bank code and a
 * logo url, all reachable only through getters.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the supported banks: one Data entry per bank.
 */
public class BankListBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String bankName;
            /**
             * Bank identifier, kept apart from the display name.
             */
            private String bankCode;
            // logo image url
            private String bankLogo;

            public String getBankName() {
                return bankName;
            }

            public String getBankCode() {
                return bankCode;
            }

            public String getBankLogo() {
                return bankLogo;
            }
        }
    }
}

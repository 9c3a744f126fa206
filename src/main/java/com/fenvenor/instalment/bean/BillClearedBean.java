/*
 * Parsed list of cleared bills. Each row has an order code, two int amounts in cents and an
 * instalment count, all reachable only through getters.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the cleared bills: one Data row per fully repaid instalment order.
 */
public class BillClearedBean {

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

        /**
         * One cleared bill; amounts in cents.
         */
        public static class Data {
            private String orderCode;
            /**
             * An int in cents holds at most 2147483647, which is a little over 21 million whole
             * units.
             */
            private int bystagesAmount;
            private int repaymentAmount;
            private int bystagesNum;

            public String getOrderCode() {
                return orderCode;
            }

            public int getBystagesAmount() {
                return bystagesAmount;
            }

            public int getRepaymentAmount() {
                return repaymentAmount;
            }

            public int getBystagesNum() {
                return bystagesNum;
            }
        }
    }
}

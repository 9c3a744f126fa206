/*
 * Read-only wrapper of the cashier reply: heads with the status, and body.data with three amounts
 * in cents.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the cashier order info: the amount to pay, the coupon deducted and the least amount
 * that can be paid by instalment, all in cents.
 */
public class SelPayTypeBean {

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
            /**
             * The amount to pay, in cents. couponAmount is given separately, and this class does
             * no arithmetic with the two.
             */
            private int dealWithAmount;
            private int couponAmount;
            /**
             * For example, with 50000 here, a dealWithAmount of 30000 is below the least amount.
             */
            private int minInstalmentAmount;

            public int getDealWithAmount() {
                return dealWithAmount;
            }

            public int getCouponAmount() {
                return couponAmount;
            }

            public int getMinInstalmentAmount() {
                return minInstalmentAmount;
            }
        }
    }
}

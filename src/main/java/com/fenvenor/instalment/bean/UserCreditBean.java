/*
 * Maps the credit summary reply: heads with the status, and body.data with the credit amounts, the
 * phone, the user id, two approval flags and two coupon counts. All fields are read-only.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the user credit summary: credit line, usable credit, what is due within 7 days (all in
 * cents), and the user's authorization and real-name states.
 */
public class UserCreditBean {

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
            private int totalCredit;
            /**
             * In cents: for example, a totalCredit of 1000000 with usable at 250000 means 10000.00
             * of credit, of which 2500.00 is still free.
             */
            private int usable;
            private int needToPay7;
            /**
             * The phone as text; it is named mobile here but mobilePhone in UserAccountBean.
             */
            private String mobile;
            /**
             * An int, so 0 is what a missing id reads as.
             */
            private int userId;
            // Zhima credit authorized
            private boolean authorization;
            /**
             * This field is named without the is prefix, so its getter is isRealnameApprove,
             * unlike isIsRealnameApprove in UserAccountBean.
             */
            private boolean realnameApprove;
            // number of cash coupons
            private int xjCount;
            // number of interest-free coupons
            private int mxCount;

            public int getTotalCredit() {
                return totalCredit;
            }

            public int getUsable() {
                return usable;
            }

            public int getNeedToPay7() {
                return needToPay7;
            }

            public String getMobile() {
                return mobile;
            }

            public int getUserId() {
                return userId;
            }

            public boolean isAuthorization() {
                return authorization;
            }

            public boolean isRealnameApprove() {
                return realnameApprove;
            }

            public int getXjCount() {
                return xjCount;
            }

            public int getMxCount() {
                return mxCount;
            }
        }
    }
}

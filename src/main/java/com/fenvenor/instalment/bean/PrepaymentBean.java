/*
 * Maps the repayment reply of one instalment order. Heads hold the status, and body.data holds the
 * order code, the amounts due and overdue, and the period counters. All fields are read-only.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the repayment info of an instalment order: what is due now and what is overdue.
 */
public class PrepaymentBean {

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

        /**
         * Amounts in cents; completeNum periods of bystagesNum are repaid.
         */
        public static class Data {
            private String orderCode;
            /**
             * repaymentAmount and shouldBeAmount are separate values in cents, and this class does
             * not relate them.
             */
            private int repaymentAmount;
            /**
             * The total number of periods, up to which completeNum counts; for example, 3 of 12
             * repaid leaves 9.
             */
            private int bystagesNum;
            private int shouldBeAmount;
            private int currentRepaymentPeriod;
            private int completeNum;
            /**
             * Both overdue fields are ints, so 0 rather than null stands for no value.
             */
            private int overdueDay;
            private int overdueAmount;

            public String getOrderCode() {
                return orderCode;
            }

            public int getRepaymentAmount() {
                return repaymentAmount;
            }

            public int getBystagesNum() {
                return bystagesNum;
            }

            public int getShouldBeAmount() {
                return shouldBeAmount;
            }

            public int getCurrentRepaymentPeriod() {
                return currentRepaymentPeriod;
            }

            public int getCompleteNum() {
                return completeNum;
            }

            public int getOverdueDay() {
                return overdueDay;
            }

            public int getOverdueAmount() {
                return overdueAmount;
            }
        }
    }
}

/*
 * Lists the instalment period options of the reply, each with its number of periods, its principal
 * and its fee in cents. Only isCheck can be changed, so the client marks the chosen option on the
 * parsed objects.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the instalment period options: one Data entry per number of periods.
 */
public class PeriodBean {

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
         * One option; amounts in cents. isCheck is set on the client only, for the chosen option.
         */
        public static class Data {
            private int repaymentPeriods;
            private int principal;
            private int counterFee;
            /**
             * This stays false until setIsCheck is called.
             */
            private boolean isCheck;

            public int getRepaymentPeriods() {
                return repaymentPeriods;
            }

            public int getPrincipal() {
                return principal;
            }

            public int getCounterFee() {
                return counterFee;
            }

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * Marks only this entry. Clearing the flag on the other entries is up to the caller,
             * otherwise several options could be checked at once.
             */
            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }
    }
}

/*
 * Maps the instalment plan reply: heads with the status, and body.data with the waived amount and
 * the InstallmentPlan entries. All values are read-only.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the instalment plan: the amount waived and the repayment of each period.
 */
public class SchemeBean {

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
            // waived amount, in cents
            private int freeAmount;
            /**
             * This is null when the reply has no plan, and the entries are kept in the order of
             * the reply.
             */
            private List<InstallmentPlan> installmentPlan;

            public int getFreeAmount() {
                return freeAmount;
            }

            public List<InstallmentPlan> getInstallmentPlan() {
                return installmentPlan;
            }
        }
    }
}

/*
 * Parsed list of cash tickets. CurrencyTicketAdapter shows each DataBean as a group, using unit
 * for the amount, dateStr for the date, status 4 for a separate background and ruleList for the
 * child rows.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the cash tickets (vouchers): one DataBean per ticket.
 */
public class CashTicketBean {

    private Heads heads;
    private BodyBean body;

    public Heads getHeads() {
        return heads;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One ticket; unit is its value in cents.
         */
        public static class DataBean {
            /**
             * couponCode and couponName are carried but CurrencyTicketAdapter does not read them.
             */
            private String couponCode;
            private String couponName;
            private int unit;
            // validity text shown as is
            private String dateStr;
            /**
             * The adapter turns each non-empty string into one row and skips null or empty ones.
             */
            private List<String> ruleList;
            // 3 usable, 4 not yet activated
            private int status;

            public String getCouponCode() {
                return couponCode;
            }

            public String getCouponName() {
                return couponName;
            }

            public int getUnit() {
                return unit;
            }

            public String getDateStr() {
                return dateStr;
            }

            public List<String> getRuleList() {
                return ruleList;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

/*
 * Parsed coupon list. Each coupon has the same code, name, unit, date and rule fields as
 * CashTicketBean's tickets, but no status and an extra check flag. check is the only field with a
 * setter.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the coupon list: one Data entry per coupon.
 */
public class CouponListBean {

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
         * One coupon. check is set on the client only, for the coupon the user picks.
         */
        public static class Data {
            private String couponCode;
            private String couponName;
            /**
             * Value as an int, like the tickets' unit.
             */
            private int unit;
            // validity text shown as is
            private String dateStr;
            private List<String> ruleList;
            /**
             * setCheck changes only this coupon. Whoever marks a new pick must clear the previous
             * one, or two coupons stay checked.
             */
            private boolean check;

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

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

/*
 * Models a response whose body is a list of bill rows, each row tying an order code and user id to
 * a repayment period, amounts, a status and stage counts. Callers read it as getBody(), then
 * getData(), then each Data's getters. Nothing here computes, checks or orders the rows, so a link
 * between fields such as completeNum and bystagesNum holds only if whoever fills the row keeps it.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

public class BillNotClearedBean {

    private Body body;
    private Heads heads;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Heads getHeads() {
        return heads;
    }

    public void setHeads(Heads heads) {
        this.heads = heads;
    }

    public static class Body {

        /**
         * Null until setData is called, and an empty list is a different state from a null one, so
         * check for null before looping over it.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One row per entry in data; every int field starts at 0 and keeps it until set, so a 0
         * here cannot be told apart from a value that was never filled in.
         */
        public static class Data {
            private int currentRepaymentPeriod;
            private int id;
            private String orderCode;
            private int repaymentAmount;
            /**
             * Kept as the raw String it was set with; no date parsing or format check happens in
             * this class.
             */
            private String repaymentDate;
            private int shouldBeAmount;
            /**
             * A plain int with no range enforced here; what each status value means is decided
             * outside this class.
             */
            private int status;
            private int userId;
            private int bystagesNum;
            private int bystagesAmount;
            private int completeNum;

            public int getCurrentRepaymentPeriod() {
                return currentRepaymentPeriod;
            }

            public void setCurrentRepaymentPeriod(int currentRepaymentPeriod) {
                this.currentRepaymentPeriod = currentRepaymentPeriod;
            }

            public int getShouldBeAmount() {
                return shouldBeAmount;
            }

            public void setShouldBeAmount(int shouldBeAmount) {
                this.shouldBeAmount = shouldBeAmount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRepaymentDate() {
                return repaymentDate;
            }

            public void setRepaymentDate(String repaymentDate) {
                this.repaymentDate = repaymentDate;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public int getBystagesAmount() {
                return bystagesAmount;
            }

            public void setBystagesAmount(int bystagesAmount) {
                this.bystagesAmount = bystagesAmount;
            }

            public int getRepaymentAmount() {
                return repaymentAmount;
            }

            public void setRepaymentAmount(int repaymentAmount) {
                this.repaymentAmount = repaymentAmount;
            }

            public int getBystagesNum() {
                return bystagesNum;
            }

            public void setBystagesNum(int bystagesNum) {
                this.bystagesNum = bystagesNum;
            }

            public int getCompleteNum() {
                return completeNum;
            }

            public void setCompleteNum(int completeNum) {
                this.completeNum = completeNum;
            }
        }
    }
}

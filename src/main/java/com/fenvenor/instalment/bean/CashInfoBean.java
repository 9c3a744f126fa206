/*
 * Parsed cash-info reply carrying a single int, isUploadId, whose values the field comment lists.
 * Callers reach it through getBody().getData().getIsUploadId().
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the cash info after an instalment payment: whether the ID photos are uploaded.
 */
public class CashInfoBean {

    private Heads heads;
    private BodyBean body;

    public Heads getHeads() {
        return heads;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            // ID photo state: 1 uploaded, 2 checked; 0 and 3 mean not yet uploaded
            private int isUploadId;

            public int getIsUploadId() {
                return isUploadId;
            }
        }
    }
}

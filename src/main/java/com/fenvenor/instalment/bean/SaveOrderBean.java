/*
 * Read-only reply of submitting an order. getBody().getData().getOrderCode() gives the new code,
 * and any level is null when the reply omits it.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of submitting an order: the new order's code.
 */
public class SaveOrderBean {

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
            private String orderCode;

            public String getOrderCode() {
                return orderCode;
            }
        }
    }
}

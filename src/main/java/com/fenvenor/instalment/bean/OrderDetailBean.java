/*
 * Read-only wrapper of the order detail reply: the status in heads and a single Order in body,
 * which is null when absent.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the order detail: one order.
 */
public class OrderDetailBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private Order order;

        public Order getOrder() {
            return order;
        }
    }
}

/*
 * Read-only wrapper of the order list reply: the status in heads and the user's Order list in
 * body; the list is null when the reply has none.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the order lists: the user's orders.
 */
public class OrderListBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private List<Order> orders;

        public List<Order> getOrders() {
            return orders;
        }
    }
}

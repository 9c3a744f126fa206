/*
 * Parsed cart reply. body.goods reuses GoodsBean, the same type that OrderConfirmGoodsAdapter
 * binds.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the cart prices: the cart goods with their current data.
 */
public class CartListBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }
}

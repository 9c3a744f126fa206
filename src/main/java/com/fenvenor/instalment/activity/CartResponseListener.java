/*
 * Handles the cart-list JSON for CartActivity. On a 200 code it takes the returned goods as the
 * cart and marks each one checked. It copies quantities from the activity's goodsList where goods
 * codes match, then binds a new CartGoodsAdapter and updates the totals. Other codes show the
 * server's error text.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.CartGoodsAdapter;
import com.fenvenor.instalment.bean.CartListBean;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

class CartResponseListener implements Response.Listener<JSONObject> {

    final CartActivity activity;

    CartResponseListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleCartResponse(jsonObject);
    }

    public void handleCartResponse(JSONObject jsonObject) {
        CommonUtils.logDebug("carlist" + jsonObject.toString());

        CartListBean cartListBean = JsonUtils.fromJson(jsonObject.toString(), CartListBean.class);
        if (cartListBean != null) {
            if (200 == cartListBean.getHeads().getCode()) {
                // This replaces the cart list outright; goods in goodsList whose codes the server
                // did not return are not added.
                activity.cartGoods = cartListBean.getBody().getGoods();
                //mark and count the goods
                if (activity.cartGoods != null && !activity.cartGoods.isEmpty()) {
                    for (int i = 0; i < activity.cartGoods.size(); i++) {
                        GoodsBean goodsBean = activity.cartGoods.get(i);
                        goodsBean.setIsCheck(true);
                        // Every goodsList entry is compared, so with duplicate codes the last
                        // match's quantity wins; a good with no match keeps the quantity it was
                        // parsed with.
                        for (int j = 0; j < activity.goodsList.size(); j++) {
                            if (goodsBean.getGoodsCode()
                                    .equals(activity.goodsList.get(j).getGoodsCode())) {
                                goodsBean.setGoodsNum(activity.goodsList.get(j)
                                        .getGoodsNum());
                            }
                        }
                    }
                }
                activity.adapter = new CartGoodsAdapter(activity.activity, activity.cartGoods,
                        activity
                                .instalmentTotalView, activity.totalView, activity.selectAllBox);
                activity.cartList.setAdapter(activity.adapter);
                // Totals are updated only after quantities are merged and the new adapter is set
                // on the list.
                activity.updateTotals();
            } else {
                CommonUtils.showToast(activity.activity, cartListBean.getHeads().getErrorMsg());
            }
        }
    }
}

/*
 * Handles the goods-list reply. The JSON text is parsed, the goods are stored on the activity, and
 * a new adapter built from the whole bean is installed on the recycler view. A failure code toasts
 * the server's error message instead.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.GoodsListAdapter;
import com.fenvenor.instalment.bean.GoodsListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class GoodsListResponseListener implements Response.Listener<String> {

    final GoodsListActivity activity;

    GoodsListResponseListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleGoodsListResponse(response);
    }

    public void handleGoodsListResponse(String response) {
        CommonUtils.logDebug(response);
        GoodsListBean goodsListBean = JsonUtils.fromJson(response, GoodsListBean.class);
        if (goodsListBean != null) {
            if (200 == goodsListBean.getHeads().getCode()) {
                activity.goodsList = goodsListBean.getBody().getData().getGoods();
                // A null or empty list keeps the current adapter, so a reply with zero goods does
                // not clear what is already shown.
                if (activity.goodsList != null && activity.goodsList.size() > 0) {
                    GoodsListAdapter adapter = new GoodsListAdapter(activity.activity, goodsListBean);
                    activity.recyclerView.setAdapter(adapter);
                }
            } else {
                CommonUtils.showToast(activity.activity, goodsListBean.getHeads().getErrorMsg());
            }
        }
    }
}

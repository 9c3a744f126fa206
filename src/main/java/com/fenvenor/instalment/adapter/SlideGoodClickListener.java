/*
 * Handles a tap on one goods tile in a SlideGoodsAdapter strip. It first records a "HOME_GOOD"
 * MobclickAgent event whose "id" is the goods code, then opens GoodsDetailActivity with that code
 * under "goodCode".
 */
package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvenor.instalment.activity.GoodsDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SlideGoodClickListener implements View.OnClickListener {
    final SlideGoodsAdapter adapter;
    final int position;

    SlideGoodClickListener(SlideGoodsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Map<String, String> map = new HashMap<>();
        // The position indexes slideGoods directly, since goods tiles start at 0 with no header
        // offset. The "more" tile at position slideGoods.size() gets no listener of this type.
        map.put("id", adapter.slideGoods.get(position).getGoodsCode());

        MobclickAgent.onEvent(adapter.context, "HOME_GOOD", map);
        Intent intent = new Intent(adapter.context, GoodsDetailActivity.class);
        intent.putExtra("goodCode", adapter.slideGoods.get(position).getGoodsCode());
        adapter.context.startActivity(intent);
    }
}

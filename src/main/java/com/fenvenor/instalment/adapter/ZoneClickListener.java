/*
 * Handles a tap on a goods group's title image in HomeAdapter. It records a "HOME_ZONE"
 * MobclickAgent event keyed "bannerId", then opens GoodsListActivity. The group's subject id is
 * passed as text both times, and the activity receives it under "goodCode".
 */
package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvenor.instalment.activity.GoodsListActivity;
import com.fenvenor.instalment.bean.HomeBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class ZoneClickListener implements View.OnClickListener {
    final HomeAdapter adapter;
    final HomeBean.BodyBean.GoodGroupsBean group;

    ZoneClickListener(HomeAdapter adapter, final HomeBean.BodyBean.GoodGroupsBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the id into a String for the map. group.getSubject() must be
        // non-null when the tap happens.
        map.put("bannerId", "" + group.getSubject().getId());

        MobclickAgent.onEvent(adapter.context, "HOME_ZONE", map);

        Intent intent = new Intent(adapter.context, GoodsListActivity.class);
        // The same subject id goes under "goodCode", so the list screen opens the topic whose
        // banner was tapped.
        intent.putExtra("goodCode", "" + group.getSubject().getId());
        adapter.context.startActivity(intent);
    }
}

/*
 * Handles the home screen's reply, which arrives as a JSON object. It is turned back into text and
 * parsed into a home bean. On a success code, the bean is wrapped in a new adapter that replaces
 * the recycler view's content.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.HomeAdapter;
import com.fenvenor.instalment.bean.HomeBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import org.json.JSONObject;

class HomeResponseListener implements Response.Listener<JSONObject> {

    final HomeActivity activity;

    HomeResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        handleHomeResponse(response);
    }

    public void handleHomeResponse(JSONObject response) {
        CommonUtils.logDebug(response.toString());
        HomeBean homeBean = JsonUtils.fromJson(response.toString(), HomeBean.class);
        if (homeBean != null && 200 == homeBean.getHeads().getCode()) {
            activity.adapter = new HomeAdapter(activity, homeBean);
            activity.recyclerView.setAdapter(activity.adapter);
        }
        // This runs whatever the outcome, so the spinner stops even when parsing fails or the code
        // is not 200.
        activity.refreshLayout.setRefreshing(false);
    }
}

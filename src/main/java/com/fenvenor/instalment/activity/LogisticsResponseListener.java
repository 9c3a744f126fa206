/*
 * Turns the logistics-query JSON into LogisticsBean and fills LogisticsActivity. It stores the
 * data on the activity, writes the shipper and tracking codes into text views, and binds a new
 * LogisticsAdapter over the trace list. When traces exist, the info layout is shown. When the head
 * code is not 200 or the trace list is empty, the no-logistics layout is shown instead.
 */
package com.fenvenor.instalment.activity;

import android.view.View;

import com.android.volley.Response;
import com.fenvenor.instalment.adapter.LogisticsAdapter;
import com.fenvenor.instalment.bean.LogisticsBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

import java.util.List;

class LogisticsResponseListener implements Response.Listener<String> {

    final LogisticsActivity logisticsActivity;

    LogisticsResponseListener(LogisticsActivity logisticsActivity) {
        this.logisticsActivity = logisticsActivity;
    }

    @Override
    public void onResponse(String response) {
        showLogistics(response);
    }

    /**
     * 展示物流信息
     *
     * @param response 服务端响应json
     */
    public void showLogistics(String response) {
        CommonUtils.logDebug(response);
        // Dismissed before parsing, so the dialog closes on every reply, including one that cannot
        // be parsed.
        logisticsActivity.progressDialog.dismiss();
        LogisticsBean logisticsBean;
        logisticsBean = JsonUtils.fromJson(response, LogisticsBean.class);
        if (logisticsBean != null) {
            if (200 == logisticsBean.getHeads().getCode()) {
                // Stored on the activity rather than locally. When the data is null, nothing below
                // runs and both layouts keep their previous visibility.
                logisticsActivity.logisticsData = logisticsBean.getBody().getData();
                if (null != logisticsActivity.logisticsData) {
                    logisticsActivity.logisticsTypeText.setText(logisticsActivity.logisticsData.getShipperCode());
                    logisticsActivity.logisticsNumText.setText(logisticsActivity.logisticsData.getLogisticCode());
                    List<LogisticsBean.Body.Data.Traces> traceList = logisticsActivity.logisticsData.getTraces();
                    // A fresh adapter is built on each reply instead of an existing one being
                    // updated.
                    if (traceList != null && traceList.size() > 0) {
                        logisticsActivity.logisticsInfoLayout.setVisibility(View.VISIBLE);
                        logisticsActivity.noLogisticsLayout.setVisibility(View.GONE);
                        logisticsActivity.logisticsAdapter = new LogisticsAdapter(logisticsActivity.self, traceList);
                        logisticsActivity.logisticsList.setAdapter(logisticsActivity.logisticsAdapter);
                    } else {
                        logisticsActivity.logisticsInfoLayout.setVisibility(View.GONE);
                        logisticsActivity.noLogisticsLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                logisticsActivity.logisticsInfoLayout.setVisibility(View.GONE);
                logisticsActivity.noLogisticsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}

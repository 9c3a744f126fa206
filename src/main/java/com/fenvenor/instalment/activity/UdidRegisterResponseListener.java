/*
 * Volley success listener for a reply that carries a device id. onResponse passes the raw JSON
 * string to saveUdid, which logs it, parses it into UdidBean and acts only when the header code is
 * 200.
 */
package com.fenvenor.instalment.activity;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.UdidBean;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.fenvenor.instalment.util.PushManager;

/**
 * Saves the udid from the server under "udid", then registers push with the same value.
 */
class UdidRegisterResponseListener implements Response.Listener<String> {

    final MainActivity mainActivity;

    UdidRegisterResponseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(String response) {
        saveUdid(response);
    }

    /**
     * 存储设备号
     *
     * @param response 服务端返回json
     */
    public void saveUdid(String response) {
        CommonUtils.logDebug(response);
        // Any exception from parsing or the bean getters is caught and printed, so a reply that
        // fails to parse stores nothing and registers nothing.
        try {
            UdidBean udidBean = JsonUtils.fromJson(response, UdidBean.class);
            if (udidBean != null) {
                // Any other code, or a null bean, leaves any previously stored udid in place.
                if (200 == udidBean.getHeads().getCode()) {
                    String deviceId = udidBean.getBody().getUdid();
                    // The value is stored before push registration, so it is saved even if
                    // registration throws. XgPushToggleListener later reads this same "udid" key.
                    CartPrefs.setString(mainActivity.self, "udid", deviceId);
                    PushManager.registerPushWithAccount(mainActivity.self, deviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

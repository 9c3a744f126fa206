/*
 * Toggle listener for SettingActivity's push switch. Each change sets the toggle view, writes the
 * "XG_PUSH" preference, then registers or unregisters push through PushManager with the
 * application Context.
 */
package com.fenvenor.instalment.activity;

import com.fenvenor.instalment.application.SoftApplication;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.PushManager;
import com.fenvenor.instalment.viewtoggle.ToggleButton;

/**
 * Reacts to the push toggle by keeping three things in step: the toggle view, the stored "XG_PUSH"
 * flag and the push registration.
 */
class XgPushToggleListener implements ToggleButton.OnToggleChangeListener {

    final SettingActivity activity;

    XgPushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChanged(boolean on) {
        if (on) {
            // The view is set explicitly even though the change came from it, so what it shows
            // matches the stored flag.
            activity.xgPushToggle.setToggle(true);
            CartPrefs.setBoolean(activity, "XG_PUSH", true);
            // If a udid is stored, push is registered against that account; otherwise the device
            // registers without one.
            String udid = CartPrefs.getString(activity.activity, "udid", "");
            // The udid read here is the one UdidRegisterResponseListener saves under "udid"; the
            // empty default sends the device down the branch that registers without an account.
            if (!CommonUtils.isEmptyText(udid)) {
                PushManager.registerPushWithAccount(SoftApplication.getContext(), udid);
            } else {
                PushManager.registerPush(SoftApplication.getContext());
            }
        } else {
            activity.xgPushToggle.setToggle(false);
            CartPrefs.setBoolean(activity, "XG_PUSH", false);
            PushManager.unregisterPush(SoftApplication.getContext());
        }
    }
}

/*
 * Turns ShareSDK platform events into the single ShareUtils.ShareCallback, logging each outcome.
 */
package com.fenvenor.instalment.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareListenerAdapter implements PlatformActionListener {

    final ShareUtils.ShareCallback callback;

    ShareListenerAdapter(ShareUtils.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        CommonUtils.logDebug("分享成功bsd");
        // Only a completed share reaches the callback, and only when one was supplied.
        if (callback != null)
            callback.onSuccess();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Errors and cancellations are only logged, so the caller's callback hears nothing in
        // those cases.
        CommonUtils.logDebug("分享失败bsd");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        CommonUtils.logDebug("取消分享bsd");
    }
}

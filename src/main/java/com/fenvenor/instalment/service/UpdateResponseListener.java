/*
 * Parses the version-check reply with JsonUtils into AppUpdateBean and acts on it. A heads code of
 * 200 stores the download URL on UpdateDialog, then isForceUpdate chooses no prompt, the forced
 * dialog or the optional dialog. Other codes show the server message, but only in manual mode. Any
 * exception from parsing or the nested getters is caught and printed, so a malformed reply simply
 * shows nothing.
 */
package com.fenvenor.instalment.service;

import android.widget.Toast;

import com.android.volley.Response;
import com.fenvenor.instalment.bean.AppUpdateBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;

class UpdateResponseListener implements Response.Listener{
    UpdateResponseListener(UpdateDialog updateDialog) {
        super();
        this.updateDialog = updateDialog;
    }
    final UpdateDialog updateDialog;
    /***
     * 版本更新请求回调
     **/
    @Override
    public void onResponse(Object object) {
        // Volley delivers the body as an Object; the cast assumes the request produces a String.
        handleVersionResponse((String) object);
    }

    public void handleVersionResponse(String response) {
        CommonUtils.logDebug(response);
        try {
            AppUpdateBean appUpdateBean = JsonUtils.fromJson(response, AppUpdateBean.class);
            if (appUpdateBean!=null) {
                // 请求成功
                if (200 == appUpdateBean.getHeads().getCode()) {
                    // 新的下载地址
                    updateDialog.apkUrl = appUpdateBean.getBody().getData().getUrl();

                    // 是否启动全版本强制(0-不升级 1-强制升级 2-可选升级)
                    switch (appUpdateBean.getBody().getData().getIsForceUpdate()) {
                        case 0:// 不升级
                            // Only a manual check (mode 1) tells the user nothing newer exists; a
                            // silent check stays quiet.
                            if (updateDialog.mode == 1) {
                                Toast.makeText(updateDialog.context, "当前是最新版本", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:// 强制更新
                            // 弹出更新框体
                            updateDialog.showForceUpdateDialog(appUpdateBean.getBody().getData().getUpdateContent(),appUpdateBean.getBody().getData().
                                    getVersionName(), "8.5");
                            break;
                        case 2:
                            updateDialog.showOptionalUpdateDialog(appUpdateBean.getBody().getData().getUpdateContent(),appUpdateBean.getBody().getData().
                                    getVersionName(), "8.5");
                            break;
                        default:
                            break;
                    }
                }// 请求失败
                else {
                    if (updateDialog.mode == 1) {
                        Toast.makeText(updateDialog.context, appUpdateBean.getHeads().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

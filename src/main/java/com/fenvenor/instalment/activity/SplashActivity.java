/*
 * Launch screen. It shows the launch image full screen, reports itself to the XG push manager, and
 * after one second posts a SplashJumpRunnable to move on. The push click result captured at start
 * is kept in pushResult. getPushCmd can pull an optional "cmd" value out of that result's custom
 * JSON content. Analytics page tracking uses the fixed page name set in onResume and onPause.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fenvenor.instalment.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    XGPushClickedResult pushResult;
    SplashActivity activity;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("启动页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页");
        MobclickAgent.onPause(this);
        // Pairs with the onActivityStarted call in onCreate.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The click result is kept in a field so later code can read it, for example through
        // getPushCmd.
        pushResult = XGPushManager.onActivityStarted(this);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.launch);
        setContentView(imageView);
        jumpToMain();
    }

    private void jumpToMain() {
        // The Handler is created here on the main thread, so the runnable runs on the UI thread
        // 1000 ms later.
        new Handler().postDelayed(new SplashJumpRunnable(this), 1000L);
    }

    /**
     * Returns null when the custom content is null, empty, or not valid JSON, or when it lacks a
     * non-null "cmd". For example, {"cmd":"coupon"} yields "coupon". A JSON parse error is
     * printed, not rethrown. The result passed in must itself be non-null.
     */
    public String getPushCmd(XGPushClickedResult result){
        String cmd = null;
        String customContent = result.getCustomContent();
        if(customContent != null && customContent.length() != 0){
            try{
                JSONObject obj = new JSONObject(customContent);
                if(!obj.isNull("cmd")){
                    cmd = obj.getString("cmd");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return cmd;
    }
}

/*
 * Shows the app's about screen: it reads the installed package's version name and shows it after a
 * "V", sets a fixed title, and wires the title-bar arrow to close the screen. A long press on the
 * domain text opens HideAboutActivity, and the title text names the page for analytics while it is
 * visible.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面
 */
public class AboutActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private TextView versionText, titleText, domainText;
    private AboutActivity activity;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        activity = this;
        // getPackageInfo with flags 0 looks up this app's own package; if it throws, the error is
        // only logged and versionName stays null.
        try {
            //获取app版本
            PackageManager m = getPackageManager();
            PackageInfo p = m.getPackageInfo(getPackageName(), 0);
            versionName = p.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            CommonUtils.logDebug(e.toString());
        }

        ImageView leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);
        domainText = (TextView) findViewById(R.id.tv_domin);
        versionText = (TextView) findViewById(R.id.tv_version);

        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("关于小象优品");
        // String concatenation turns a null versionName into "Vnull"; a version name of 1.2.0
        // shows as "V1.2.0".
        versionText.setText("V" + versionName);

        //注册按钮点击事件
        leftImage.setOnClickListener(this);
        // Only the domain text gets a long-press handler, so onLongClick needs no switch on the
        // view id.
        domainText.setOnLongClickListener(this);
    }

    @Override
    protected void onResume() {
        // The page name is the title text set in onCreate, which runs before onResume, so onPause
        // later closes the page under the same trimmed name.
        super.onResume();
        //界面统计
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //界面统计
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                this.activity.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(activity, HideAboutActivity.class);
        startActivity(intent);
        return false;
    }
}

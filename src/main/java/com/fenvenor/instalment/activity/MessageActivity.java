/*
 * Screen showing only a titled page with a back icon, with page-view tracking tied to the title
 * text.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backButton;

    @Override
    protected void onResume() {
        super.onResume();
        // The trimmed title is the page name and is matched in onPause; initViews sets it during
        // onCreate, before this runs.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        bindListeners();
    }

    // 绑定View监听器
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        // 标题栏相关
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);

        backButton.setVisibility(View.VISIBLE);
        titleText.setText("消息提醒");
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only click handled; it simply closes the screen.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}

/*
 * Shows a feedback screen with a back arrow and a send button, titled in initViews; the same title
 * names the page for the MobclickAgent statistics in onResume and onPause. Both buttons go to
 * onClick, which acts only on the back arrow by finishing the screen; other ids fall to the empty
 * default.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity implements View.OnClickListener {

    private ImageView backImage;

    private TextView titleText;

    private Button sendButton;

    @Override
    protected void onResume() {
        super.onResume();
        // titleText is assigned in initViews during onCreate, which runs before onResume, so it is
        // never null here.
        MobclickAgent.onPageStart(titleText.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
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
        setContentView(R.layout.activity_feedback);
        initViews();
        initListeners();
    }

    private void initListeners() {
        backImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);

    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);

        sendButton = (Button) findViewById(R.id.btn_send);

        backImage.setVisibility(View.VISIBLE);

        titleText.setText("意见反馈");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            default:
                break;
        }

    }
}

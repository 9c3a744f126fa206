/*
 * Final screen of the phone rebinding flow: it shows the new number, masked, in a two-colour tip
 * and offers a way back to the main screen. onCreate reads the number and builds the tip, then
 * sets up the views, then the click listeners, in that order because each step uses what the
 * previous one made.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Description : 绑定新手机成功Activity
 */
public class ModifyPhoneNumber5Activity extends Activity implements View.OnClickListener {

    private String mobile;
    private Button homeButton;
    private TextView titleView;
    private SpannableString tipText;
    private ImageView backIcon;

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set once in initViews, so the page name matches between onResume and
        // onPause.
        MobclickAgent.onPageStart(titleView.getText().toString().trim());//统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_step5);
        initData();
        initViews();
        setListeners();
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void initViews() {
        homeButton = (Button) findViewById(R.id.btn_home);
        titleView = (TextView) findViewById(R.id.tvTitle);
        TextView tipView = (TextView) findViewById(R.id.tv_tip);
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        backIcon.setVisibility(View.VISIBLE);
        tipView.setText(tipText, TextView.BufferType.SPANNABLE);
        titleView.setText("更换绑定手机");
    }

    private void initData() {
        mobile = getIntent().getStringExtra("mobile");
        tipText = new SpannableString("您绑定的新手机号码为:" + CommonUtils.maskPhoneNumber(mobile));
        // Grey covers indices 0-10, the ten characters before the colon, and the colon at index 10
        // gets no span. Black covers 11-22, which fits an 11-character masked number, so the text
        // is 11 + 11 = 22 characters long.
        tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_grey), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setSpan(new TextAppearanceSpan(this, R.style.style_color_black), 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                // Home starts MainActivity and finishes this screen so back does not return here;
                // the back icon only finishes.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}

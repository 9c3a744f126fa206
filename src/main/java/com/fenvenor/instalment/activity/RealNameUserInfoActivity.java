/*
 * Shows the user's approved real-name record read-only. onCreate reads the two extras into fields,
 * then initViews finds the views, sets the title and writes masked forms of both values. onResume
 * and onPause report the page to the analytics agent under the title text, which initViews has
 * already set, so both calls use the same page name. The back icon is the only view given a click
 * listener, and it just finishes the screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 实名信息: the approved real name and ID number, from the "userName" and "userID" extras. Both are
 * shown masked: the name without its first character, the ID number with only its first and last
 * characters.
 */
public class RealNameUserInfoActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView backImage;
    private TextView nameText;
    private TextView idCardText;
    /**
     * These two fields hold the unmasked extras; only the masked forms from CommonUtils are ever
     * put into the views.
     */
    private String userName;
    private String userID;

    @Override
    protected void onResume() {
        super.onResume();
        // titleText is found in onCreate, which always runs before onResume, so it is set by the
        // time the page name is read here.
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
        setContentView(R.layout.activity_real_name_user_info);

        // The extras must be read before initViews masks them for display.
        initData();
        initViews();
        backImage.setOnClickListener(this);
    }

    private void initData() {
        userName = getIntent().getStringExtra("userName");
        userID = getIntent().getStringExtra("userID");
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tvTitle);
        backImage = (ImageView) findViewById(R.id.ivLeft);
        nameText = (TextView) findViewById(R.id.tv_name);
        idCardText = (TextView) findViewById(R.id.tv_id_card);

        backImage.setVisibility(View.VISIBLE);
        titleText.setText("实名信息");
        nameText.setText(CommonUtils.maskFirstChar(userName));
        idCardText.setText(CommonUtils.maskInnerChars(userID));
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

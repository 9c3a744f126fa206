/*
 * Offers two ways on from an information check: back home or on to raising the limit. The back
 * icon, the home button and the system back key each set RESULT_CANCELED and finish. The
 * raise-limits button opens RaiseLimitsActivity with the mobile number from the intent under
 * request code 1006. When that screen returns RESULT_OK or RESULT_CANCELED, this screen finishes
 * as well, while any other result code leaves it open.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class RealNameAuthSuccessActivity extends Activity implements View.OnClickListener {
    
    private TextView titleText;
    private View leftView;
    private View backHomeButton, raiseLimitsButton;
    /**
     * Passed unchanged to RaiseLimitsActivity as the "mobile" extra.
     */
    private String mobile;
    private RealNameAuthSuccessActivity activity;

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_info_certified3);
        readIntentExtras();
        findViews();
        setListeners();
    }

    private void readIntentExtras() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        
    }


    private void setListeners() {
        leftView.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);
        raiseLimitsButton.setOnClickListener(this);
    }

    private void findViews() {
        backHomeButton = findViewById(R.id.btn_back_home);
        raiseLimitsButton = findViewById(R.id.btn_raise_limits);
        titleText = (TextView) findViewById(R.id.tvTitle);
        leftView = findViewById(R.id.ivLeft);
        leftView.setVisibility(View.VISIBLE);
        titleText.setText("信息认证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The back icon, the home button and the system back all report the same result.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_back_home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_raise_limits:
                Intent intent = new Intent(activity, RaiseLimitsActivity.class);
                intent.putExtra("mobile", mobile);
                // 1006 is the code onActivityResult checks to recognise this launch.
                startActivityForResult(intent, 1006);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1006==requestCode) {
            if (Activity.RESULT_OK==resultCode) {
                // No setResult is called here, so the caller gets whatever was set earlier, or the
                // platform default RESULT_CANCELED.
                activity.finish();
            }
            
            else if (resultCode==Activity.RESULT_CANCELED) {
                activity.finish();
            }
        }
    }
    
}

/*
 * Shows a static usage-rules page titled "使用说明", with a visible close icon, and reports page time
 * to MobclickAgent.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class CouponInstructionsActivity extends Activity{

	private TextView titleView;
	@Override
	protected void onResume() {
		super.onResume();
		// titleView is assigned in onCreate, which runs before onResume, so it is set here.
		MobclickAgent.onPageStart(titleView.getText().toString().trim()); 
		MobclickAgent.onResume(this);          //统计时长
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
		setContentView(R.layout.activity_coupon_use_rule);
		ImageView close = (ImageView) findViewById(R.id.ivLeft);
		titleView = (TextView) findViewById(R.id.tvTitle);
        close.setVisibility(View.VISIBLE);
        titleView.setText("使用说明");
		// The close listener receives this activity.
		close.setOnClickListener(new CloseClickListener(this));
	}
}

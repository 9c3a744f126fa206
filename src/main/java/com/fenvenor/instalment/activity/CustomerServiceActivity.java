/*
 * Shows the customer hotline text from AppConfig and lets the user call the hotline number or
 * leave through the back icon. onCreate runs initViews before bindListeners, because the listeners
 * are set on the views found there. onResume reports the title that initViews sets.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 客服热线
 *
 */
public class CustomerServiceActivity extends Activity implements View.OnClickListener{

	private ImageView backIcon;
	private TextView titleView;
	private Button hotlineButton;
	private TextView hotlineText;
	
	@Override
	protected void onResume() {
		super.onResume();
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
		setContentView(R.layout.activity_hotline);
		initViews();
		bindListeners();
	}
	
	private void bindListeners(){
		backIcon.setOnClickListener(this);
		hotlineButton.setOnClickListener(this);
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
		hotlineText = (TextView) findViewById(R.id.tv_hotline);
		hotlineButton = (Button) findViewById(R.id.btn_hotline);
		backIcon = (ImageView) findViewById(R.id.ivLeft);		
		
		backIcon.setVisibility(View.VISIBLE);
		// The displayed text and the dialled number come from separate AppConfig fields.
		hotlineText.setText(AppConfig.hotlineText);
        titleView.setText("客服热线");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ivLeft:
			finish();
			break;
		case R.id.btn_hotline:
			// ACTION_CALL places the call straight away instead of opening the dialer, which
			// Android allows only with the CALL_PHONE permission granted; the number is appended
			// to "tel:" unchanged.
			Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.hotlineNumber));
			startActivity(phone);
			break;
		}
	}
}

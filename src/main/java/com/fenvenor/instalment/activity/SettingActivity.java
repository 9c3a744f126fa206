/*
 * Settings screen. onCreate reads the app's version name, finds the views, sends the rows and the
 * logout button to one click switch, and attaches a listener to the push toggle. Each resume
 * records the page for analytics. When ActivityStateUtil.isActive says so, it also shows the push
 * row and sets the toggle from the stored XG_PUSH flag. Row taps open other screens or start an
 * update check. Logout calls PushManager.registerPushForAll and then asks for confirmation in a
 * dialog. A result for request code 1 either passes success back to the caller or opens the main
 * screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.application.SoftApplication;
import com.fenvenor.instalment.service.UpdateDialog;
import com.fenvenor.instalment.util.ActivityStateUtil;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.PushManager;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.viewtoggle.ToggleButton;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity implements View.OnClickListener{
	private RelativeLayout  messageLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout cacheLayout;
	private RelativeLayout clausesLayout;
	private RelativeLayout agreementLayout;
	private TextView cacheText;
	private TextView updateText;
	private ImageView backImage;
	private TextView titleText;
	private Button logoutButton;
	/**
	 * Set in loadVersionName before initViews so the update row can show it. It stays null if the
	 * package lookup fails.
	 */
	private String versionName;
    /**
     * Package-private, so XgPushToggleListener and other classes in this package can reach the
     * toggle.
     */
    ToggleButton xgPushToggle;
    private LinearLayout xgPushLayout;
    private RelativeLayout aboutLayout;
	/**
	 * Self-reference, set in loadVersionName. It serves as the Context for intents, analytics and
	 * the dialog, so it must be set before any click or resume code runs.
	 */
	SettingActivity activity;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the title text set in initViews, so onPageStart here and onPageEnd in
        // onPause use the same key.
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);

        // The push row is shown only when ActivityStateUtil.isActive reports true. Otherwise it
        // keeps the visibility it has in the layout.
        if (ActivityStateUtil.isActive(activity)) {
            xgPushLayout.setVisibility(View.VISIBLE);

            // A missing XG_PUSH entry counts as enabled.
            boolean pushEnabled = CartPrefs.getBoolean(this, "XG_PUSH", true);
            if (pushEnabled) {
                xgPushToggle.setToggle(true);
            } else {
                xgPushToggle.setToggle(false);
            }
        }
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
		setContentView(R.layout.activity_setting);
		// The order matters. loadVersionName sets activity and versionName, and initViews uses
		// versionName for the label. initViews must run before bindClickListeners and the toggle
		// listener, because both use the views it finds.
		loadVersionName();
		initViews();
		bindClickListeners();
		//通知开关
        xgPushToggle.setOnToggleChanged(new XgPushToggleListener(this));
	}

	private void loadVersionName() {
		activity = this;
		try {
			// Flag 0 asks only for the basic package info, which already includes versionName.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CommonUtils.logDebug(e.toString());
		}
	}

	private void bindClickListeners(){
		backImage.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		clausesLayout.setOnClickListener(this);
		agreementLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
	}
	
	private void initViews(){
        aboutLayout = (RelativeLayout)findViewById(R.id.rl_about);
		messageLayout = (RelativeLayout)findViewById(R.id.rl_message);
		cacheLayout = (RelativeLayout)findViewById(R.id.rl_cache);
		clausesLayout = (RelativeLayout)findViewById(R.id.rl_clauses);
		agreementLayout = (RelativeLayout)findViewById(R.id.rl_agreement);
		updateLayout = (RelativeLayout)findViewById(R.id.rl_update);
		cacheText = (TextView)findViewById(R.id.tv_cache);
		updateText = (TextView)findViewById(R.id.tv_update);
		titleText =(TextView)findViewById(R.id.tvTitle);
		backImage = (ImageView)findViewById(R.id.ivLeft);
		logoutButton = (Button)findViewById(R.id.btn_logout);
        xgPushToggle = (ToggleButton)findViewById(R.id.tb_xgPush);
        xgPushLayout = (LinearLayout)findViewById(R.id.ll_xgPush);

		backImage.setVisibility(View.VISIBLE);
		titleText.setText("设置");
		// For example, a version name of "1.2.0" shows as "V1.2.0".
		updateText.setText("V" + versionName);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivLeft:
			activity.finish();
			break;
		case R.id.rl_message:
			Intent messageIntent = new Intent(activity, MessageActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.rl_agreement:
			Intent agreementIntent = new Intent(activity, AgreementActivity.class);
			startActivity(agreementIntent);
			break;
		case R.id.rl_clauses:
			Intent clauseIntent = new Intent(activity, WebViewActivity.class);
			Bundle bundle = new Bundle();
			// The clauses page is joined from two AppConfig parts and passed as the "url" extra.
			// WebViewActivity then hands its extras to its web fragment as arguments.
			bundle.putString("url", AppConfig.BASE_URL + AppConfig.CLAUSES_PATH);
			clauseIntent.putExtras(bundle);
			startActivity(clauseIntent);
			break;
        case R.id.rl_about:
			Intent aboutIntent = new Intent(activity, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.rl_update:
			// A new UpdateDialog is built on every tap and starts its version request at once.
			new UpdateDialog(this,1).requestAppVersion();
			break;
		case R.id.btn_logout:
			MobclickAgent.onEvent(activity, "SETTING_EXIT");
            // Push registration runs as soon as logout is tapped, before and regardless of the
            // answer given in the confirm dialog.
            PushManager.registerPushForAll(SoftApplication.getInstance());
                showLogoutDialog();
			break;
		default:
			break;
		}
	}
	
	private void showLogoutDialog(){
        ConfirmDialog dialog = new ConfirmDialog(activity, "确定要退出账号?", "退出登录", "再去逛逛", R.layout.alert_dialog_confirm, 0.8f,0.25f);
        dialog.show();
          // The listener is attached after show() and receives both this screen and the dialog.
          dialog.setListener(new LogoutConfirmListener(this, dialog));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1 is handled. RESULT_OK forwards the result to whatever started this
		// screen and closes it. RESULT_CANCELED opens MainActivity with index 0. Any other result
		// code does nothing.
		if(requestCode == 1){
			if(resultCode == RESULT_OK){
				setResult(resultCode);
				finish();
			}else if(resultCode == RESULT_CANCELED){
				Intent in = new Intent(activity,MainActivity.class);
				in.putExtra("index", 0);
				startActivity(in);
			}
		}
	}
}

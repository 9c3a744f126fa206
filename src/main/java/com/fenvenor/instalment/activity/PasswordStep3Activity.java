/*
 * Shows the final screen of a password change, titled by the type extra ("1" for login, else
 * payment). It offers two exits: home to MainActivity with index 0, or back to
 * AccountSettingActivity, each finishing this screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class PasswordStep3Activity extends Activity implements View.OnClickListener {
    private PasswordStep3Activity activity;
    private TextView title;
    private Button homeButton;
    private ImageView backButton;
    private String type;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_step3);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    private void initViews() {
        homeButton = (Button) findViewById(R.id.btn_home);
        title = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        backButton.setVisibility(View.VISIBLE);
        // Any value other than "1", null included, gives the payment-password title.
        if ("1".equals(type)) {
            title.setText("修改登录密码");
        } else {
            title.setText("修改支付密码");
        }
    }

    private void readIntentExtras() {
        activity = this;
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                // finish only marks this screen to close, so the following startActivity still
                // runs. Index 0 is passed to MainActivity as an extra.
                finish();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.ivLeft:
                // The back arrow opens account settings instead of returning to the previous step.
                // The system back key keeps its default behaviour of simply finishing.
                startActivity(new Intent(activity, AccountSettingActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }
}

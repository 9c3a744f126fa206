/*
 * Shows a list of agreement rows, each opening WebViewActivity on a URL made of
 * AppConfig.webBaseUrl plus a path. The title arrow closes the screen, and the title text names
 * the page for analytics while it is visible.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户协议
 */
public class AgreementActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    private AgreementActivity activity;
    private RelativeLayout userAgreementLayout, checkNameAgreementLayout, borrowingAgreementLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_argeement);

        // Order matters: initViews must assign the rows and the arrow before bindClickListeners
        // attaches handlers, or those calls would hit null fields.
        initSelf();
        initViews();
        bindClickListeners();
    }

    private void initSelf() {
        activity = this;
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);

        userAgreementLayout = (RelativeLayout) findViewById(R.id.rl_user_agreement);
        checkNameAgreementLayout = (RelativeLayout) findViewById(R.id.rl_check_name_agreement);
        borrowingAgreementLayout = (RelativeLayout) findViewById(R.id.rl_borrowing_agreement);

        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("用户协议");
    }

    private void bindClickListeners() {
        userAgreementLayout.setOnClickListener(this);
        checkNameAgreementLayout.setOnClickListener(this);
        borrowingAgreementLayout.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title text is set in initViews during onCreate, so it is available here as the page
        // name and matches the name onPageEnd uses in onPause.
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
    public void onClick(View view) {
        // One listener serves the arrow and all three rows, told apart by view id.
        switch (view.getId()) {
            case R.id.ivLeft:
                this.activity.finish();
                break;
            case R.id.rl_user_agreement:
                openWebView(AppConfig.webBaseUrl + AppConfig.userAgreementPath);
                break;
            case R.id.rl_check_name_agreement:
                openWebView(AppConfig.webBaseUrl + AppConfig.userAgreementPath);
                break;
            case R.id.rl_borrowing_agreement:
                openWebView(AppConfig.webBaseUrl + AppConfig.borrowingAgreementPath);
                break;

            default:
                break;
        }
    }

    /**
     * Passes the URL in a Bundle under the key "url", so WebViewActivity has to read that key from
     * its extras.
     */
    private void openWebView(String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows a fixed layout with a visible back arrow in the title bar and reports its title to
 * analytics as the page name. Closing is handled by CashInstructionsCloseListener, which receives
 * this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class CashInstructionsActivity extends Activity {
    private TextView titleView;


    @Override
    protected void onResume() {
        super.onResume();
        // The title is set in onCreate, so onResume and onPause report the same page name.
        MobclickAgent.onPageStart(titleView.getText().toString().trim());
        MobclickAgent.onResume(this);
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
        setContentView(R.layout.activity_cash_coupon_use_rule);
        ImageView closeButton = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton.setVisibility(View.VISIBLE);
        titleView.setText("使用说明");
        closeButton.setOnClickListener(new CashInstructionsCloseListener(this));
    }
}

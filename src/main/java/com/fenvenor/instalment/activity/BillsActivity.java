/*
 * Shows the user's bills in two tabs, not-cleared and cleared, and fetches each list from the
 * server with the stored login token when its tab is tapped. The not-cleared list is also
 * requested as soon as the views exist. onCreate reads the launch extras, finds the views and then
 * wires the clicks, in that order, because the first request uses the activity reference set while
 * reading the extras. Results from other screens update two approval flags or, for request 1008,
 * send the user back to the main screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.ClearedBillRequest;
import com.fenvenor.instalment.network.NotClearedBillRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

public class BillsActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private ImageView leftImage;
    private TextView rightView;
    private TextView notClearedView;
    private TextView clearedView;
    ListView billList;
    LinearLayout emptyLayout;
    private String mobile;
    private String type;
    private boolean authorized;
    private boolean realnameApproved;
    /**
     * Set to this in readIntentExtras; the request builders, intents and back navigation use it as
     * their Context.
     */
    BillsActivity activity;

    @Override
    protected void onResume() {
        super.onResume();
        // The title text, set in initViews during onCreate, also serves as the analytics page
        // name, so onPageStart here and onPageEnd in onPause report the same name.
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
        setContentView(R.layout.activity_bill_list);
        // readIntentExtras must run first: initViews starts the not-cleared request, which reads
        // the token through the activity field set there.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void readIntentExtras() {
        activity = this;
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getStringExtra("type");
        // Both flags default to false when the launching intent lacks the extra; onActivityResult
        // can later overwrite them.
        authorized = getIntent().getBooleanExtra("isAuthorization", false);
        realnameApproved = getIntent().getBooleanExtra("isRealnameApprove", false);
    }

    private void initViews() {
        notClearedView = (TextView) findViewById(R.id.tv_not_cleared);
        rightView = (TextView) findViewById(R.id.tvRight);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        clearedView = (TextView) findViewById(R.id.tv_cleared);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_bill_empty);
        titleView = (TextView) findViewById(R.id.tvTitle);
        billList = (ListView) findViewById(R.id.lv_bill_list);
        titleView.setText("我的账单");
        leftImage.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("还款说明");
        // Loading here means the not-cleared tab is highlighted and requested on every creation,
        // without waiting for a tap.
        loadNotClearedBills();
    }

    private void bindListeners() {
        notClearedView.setOnClickListener(this);
        clearedView.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_cleared:
                loadNotClearedBills();
                break;
            case R.id.tv_cleared:
                loadClearedBills();
                break;
            case R.id.ivLeft:
                // A type of "1" sends the user to MainActivity with index 4 before closing. Any
                // other type, including null since the literal is the receiver of equals, just
                // closes this screen.
                if ("1".equals(type)) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                    activity.finish();
                } else {
                    activity.finish();
                }
                break;
            case R.id.tvRight:
                openRepaymentInfo();
                break;

            default:
                break;
        }
    }

    private void openRepaymentInfo() {
        Intent repayIntent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.webBaseUrl+AppConfig.repaymentPath);
        repayIntent.putExtras(bundle);
        startActivity(repayIntent);
    }

    private void loadNotClearedBills() {
        // Each tap recolours the tabs first, then queues a fresh request; the success and error
        // listeners receive this activity.
        highlightTab(notClearedView);
        NotClearedBillRequest billRequest = new NotClearedBillRequest(CartPrefs.getToken(activity), new UnclearedBillsListener(this), new UnclearedBillsErrorListener(this));
        RequestManager.getInstance().add(billRequest);
    }

    private void loadClearedBills() {
        highlightTab(clearedView);
        ClearedBillRequest request = new ClearedBillRequest(CartPrefs.getToken(activity), new ClearedBillsListener(this), new ClearedBillsErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void highlightTab(TextView chosenTab) {
        // Both tabs go grey before the chosen one turns red, so exactly one tab is red whatever
        // was selected before.
        notClearedView.setTextColor(ContextCompat.getColor(this, R.color.tc_grey));
        clearedView.setTextColor(ContextCompat.getColor(this, R.color.tc_grey));
        chosenTab.setTextColor(ContextCompat.getColor(this , R.color.tc_red));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For requests 1 and 2, RESULT_OK sets the flag and RESULT_CANCELED clears it; any other
        // result code leaves the flag unchanged.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                authorized = true;
            } else if (resultCode == RESULT_CANCELED) {
                authorized = false;
            }
        }
        if (2 == requestCode) {
            if (resultCode == RESULT_OK) {
                realnameApproved = true;
            } else if (resultCode == RESULT_CANCELED) {
                realnameApproved = false;
            }
        }
        // Request 1008 acts only on RESULT_CANCELED: the user is sent to MainActivity with index 0
        // and this screen closes. Other non-OK codes are ignored.
        if (1008 == requestCode && resultCode != RESULT_OK) {
            if (resultCode == RESULT_CANCELED) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                finish();
            }
        }
    }
}

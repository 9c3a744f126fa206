/*
 * Runs the account page: a credit gauge, order and coupon shortcuts and settings rows, all routed
 * through one onClick switch that opens other screens. onCreate wires the views and seeds the
 * gauge with a zero-credit model. onResume then sends a user-credit request on every visit and
 * passes this activity to the response and error listeners. The state the click branches read
 * (mobile, authorized, realNameApproved, userId, userData) sits in package-visible fields that
 * hold Java defaults until they are assigned. Back must be pressed twice within one second to end
 * the process.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.UserCreditBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.UserCreditRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.BadgeView;
import com.fenvenor.instalment.viewSesameCreditPanel.SesameCreditData;
import com.fenvenor.instalment.viewSesameCreditPanel.SesameCreditPanel;
import com.fenvenor.instalment.viewSesameCreditPanel.SesameItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description：我的页面
 */
public class MineActivity extends Activity implements View.OnClickListener {
    private RelativeLayout headLayout;//头像
    private RelativeLayout accountLayout;//账户管理
    private RelativeLayout addressLayout;//收货地址
    private RelativeLayout myBillLayout;//账单
    private RelativeLayout helpLayout;//帮助中心
    private RelativeLayout feedbackLayout;//反馈界面
    private RelativeLayout customerServiceLayout;//客服的跳转
    private RelativeLayout settingLayout;//设置页面
    private TextView allOrderText;//全部订单
    private TextView noPayOrderText;//未付款订单
    private TextView noReceiveOrderText;//未收货订单
    private TextView moneyCouponText;//返现券
    private TextView installCouponText;//分期券
    TextView advanceLimitText;//提额

    TextView leftNumText;
    TextView rightNumText;
    private Intent authIntent;
    /**
     * Starts at 0, so the first Back press always finds a gap far above 1000 ms and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    BadgeView installCouponBadge;
    BadgeView moneyCouponBadge;

    SesameCreditPanel sesameCreditPanel;

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name that onResume starts, so the analytics start and end calls pair
        // up.
        MobclickAgent.onPageEnd("我的小象");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initData and findViews because both use this field as the Context, for
        // example in the BadgeView constructors.
        activity = this;
        setContentView(R.layout.activity_my);

        initData();
        // findViews must run before bindClickListeners, which dereferences every view field that
        // findViews assigns; the reverse order throws NullPointerException.
        findViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的小象");
        MobclickAgent.onResume(this);

        // Runs on every resume, not only on create, so returning from the authentication or
        // raise-limit screens reloads the credit; each call also opens a new progress dialog.
        loadUserCredit();
    }

    /**
     * 两次返回时间差小于1秒,退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it never finishes this screen directly; it always goes
        // through exitApp. Other keys (volume, menu) reach the default Activity handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Example: a first press at 5000 ms finds 5000 − 0 > 1000, so it shows the toast and
        // records 5000; a press at 5600 gives 600, so the app exits. A gap of exactly 1000 ms also
        // exits, because the test is strict.
        if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
            CommonUtils.showToast(activity, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // finish() alone would leave the process alive; System.exit(0) ends it right after.
            System.exit(0);
        }
    }

    private void initData() {
        activity = this;
        // The token is only stored and logged here; loadUserCredit reads its own copy.
        token = CartPrefs.getToken(activity);
        CommonUtils.logDebug(token);
    }

    private void loadUserCredit() {
        // Indeterminate and cancelable, so Back can dismiss it; it is held in a field so it can be
        // dismissed after this method returns.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);

        // This local shadows the token field and is re-read from CartPrefs on every load, so a
        // token saved since onCreate is the one sent.
        String token = CartPrefs.getString(activity, "token", "");
        // Both listeners are given this activity; the outcome of the request is handled there, not
        // in this method.
        UserCreditRequest request = new UserCreditRequest(token,
                new MineCreditResponseListener(this),
                new MineErrorListener(this));

        // The request is queued on the shared RequestManager, and nothing here waits for it.
        RequestManager.getInstance().add(request);
    }

    /**
     * Every clickable view uses this activity as its listener, so adding a view means binding it
     * here and adding a case to onClick.
     */
    private void bindClickListeners() {
        myBillLayout.setOnClickListener(this);
        advanceLimitText.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        sesameCreditPanel.setOnClickListener(this);
        headLayout.setOnClickListener(this);

        settingLayout.setOnClickListener(this);
        allOrderText.setOnClickListener(this);
        noPayOrderText.setOnClickListener(this);
        noReceiveOrderText.setOnClickListener(this);
        moneyCouponText.setOnClickListener(this);
        installCouponText.setOnClickListener(this);
    }

    private void findViews() {
        advanceLimitText = (TextView) findViewById(R.id.tv_advance_limit);
        myBillLayout = (RelativeLayout) findViewById(R.id.rl_mybill);
        accountLayout = (RelativeLayout) findViewById(R.id.rl_account);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
        customerServiceLayout = (RelativeLayout) findViewById(R.id.rl_customer_service);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);

        allOrderText = (TextView) findViewById(R.id.tv_all_order);
        noPayOrderText = (TextView) findViewById(R.id.tv_nopay_order);
        leftNumText = (TextView) findViewById(R.id.tv_left_num);
        rightNumText = (TextView) findViewById(R.id.tv_right_num);
        noReceiveOrderText = (TextView) findViewById(R.id.tv_noreceive_order);

        sesameCreditPanel = (SesameCreditPanel) findViewById(R.id.panel);
        // Seeds the gauge before any data arrives: a credit of 0 becomes a user total of 0.0, the
        // bottom of the 0–10000 scale.
        sesameCreditPanel.setDataModel(buildCreditModel(0,"申请额度"));

        moneyCouponText = (TextView) findViewById(R.id.tv_money_coupon);
        installCouponText = (TextView) findViewById(R.id.tv_install_coupon);

        installCouponBadge = new BadgeView(activity, installCouponText);
        installCouponBadge.setBadgePosition(9);

        moneyCouponBadge = new BadgeView(activity, moneyCouponText);
        moneyCouponBadge.setBadgePosition(9);
    }

    private String token;
    /**
     * Self-reference, set in onCreate and again in initData, used wherever a Context is needed.
     */
    MineActivity activity;

    //首部界面的遍列
    String mobile;
    /**
     * Booleans default to false, so until they are assigned the head row treats the user as not
     * real-name approved and opens authentication.
     */
    boolean authorized;
    boolean realNameApproved;
    int totalCredit = 0;
    int usableCredit = 0;
    int needToPay7 = 0;
    int userId;

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a clicked view whose id has no case does nothing.
        switch (v.getId()) {
            case R.id.tv_advance_limit:
                MobclickAgent.onEvent(activity, "BILL_ENHANCE_CREDIT");
                checkAuthAndRaise();
                break;
            case R.id.rl_head:
                MobclickAgent.onEvent(activity, "ME_BILL");
                // Three outcomes: not approved goes to authentication; approved and authorized
                // opens the bills screen; approved but not authorized calls checkAuthAndRaise,
                // which opens RaiseLimitsActivity because realNameApproved is true.
                if (!realNameApproved) {
                    authIntent = new Intent(activity, RealNameAuthenticationActivity.class);
                    authIntent.putExtra("mobile", mobile);
                    startActivityForResult(authIntent, REAL_AND_RAISE_REQUEST);

                } else if (authorized) {
                    Intent billsIntent = new Intent(activity, BillsActivity.class);
                    billsIntent.putExtra("mobile", mobile);
                    billsIntent.putExtra("isAuthorization", authorized);
                    billsIntent.putExtra("isRealnameApprove", realNameApproved);
                    startActivity(billsIntent);
                } else {
                    checkAuthAndRaise();
                }
                break;
            case R.id.rl_mybill:
                MobclickAgent.onEvent(activity, "ME_BILL");
                // Unlike the head row, this row opens the bills screen with no approval check and
                // passes the current flags as they stand.
                Intent myBillIntent = new Intent(activity, BillsActivity.class);
                myBillIntent.putExtra("mobile", mobile);
                myBillIntent.putExtra("isAuthorization", authorized);
                myBillIntent.putExtra("isRealnameApprove", realNameApproved);
                startActivity(myBillIntent);
                break;
            case R.id.rl_account:
                MobclickAgent.onEvent(activity, "ME_ACCOUNT_MANAGEMENT");
                Intent accountIntent = new Intent(activity, AccountSettingActivity.class);
                startActivity(accountIntent);
                break;
            case R.id.rl_address:
                MobclickAgent.onEvent(activity, "ME_ADDRESS");
                Intent addressIntent = new Intent(activity, AddressActivity.class);
                addressIntent.putExtra("pre", "my");
                startActivity(addressIntent);
                break;

            case R.id.rl_help:
                MobclickAgent.onEvent(activity, "ME_HELP_CENTER");
                Intent helpIntent = new Intent(activity, WebViewActivity.class);
                Bundle helpBundle = new Bundle();
                helpBundle.putString("url", AppConfig.BASE_URL+AppConfig.HELP_CENTER_PATH);
                helpIntent.putExtras(helpBundle);
                startActivity(helpIntent);

                break;
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(activity, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.rl_customer_service://在线客服
                // The help and customer-service rows both open WebViewActivity and differ only in
                // the path appended to AppConfig.BASE_URL.
                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.BASE_URL + AppConfig.CUSTOMER_SERVICE_PATH);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_setting://设置中心
                MobclickAgent.onEvent(activity, "ME_SETTING");
                Intent settingIntent = new Intent(activity, SettingActivity.class);
                startActivity(settingIntent);
                break;

            case R.id.tv_all_order:
                // The all-orders entry passes no index; the unpaid and unreceived entries pass 1
                // and 2.
                Intent ordersIntent = new Intent(activity, OrderActivity.class);
                startActivity(ordersIntent);
                break;
            case R.id.tv_nopay_order:
                Intent orderPayIntent = new Intent(activity, OrderActivity.class);
                orderPayIntent.putExtra("index", 1);
                startActivity(orderPayIntent);
                break;
            case R.id.tv_noreceive_order:
                Intent receiveGoodsIntent = new Intent(activity, OrderActivity.class);
                receiveGoodsIntent.putExtra("index", 2);
                startActivity(receiveGoodsIntent);
                break;

            case R.id.tv_money_coupon:
                Intent cashCouponIntent = new Intent(activity, CashTicketActivity.class);
                cashCouponIntent.putExtra("type","MineActivity");
                // userId defaults to 0, so the cash-coupon screen receives "0" until the field is
                // assigned.
                cashCouponIntent.putExtra("userID", "" + userId);
                startActivity(cashCouponIntent);
                break;
            case R.id.tv_install_coupon:
                startActivity(new Intent(activity, CouponActivity.class));
                break;

        }
    }

    /**
     * Divides credit by 100f for the gauge. For example, 350000 gives 3500.0, which lies in the
     * second band (2000–4000, labelled "3000"). The five bands are contiguous, 2000 wide each, and
     * together cover totalMin 0 to totalMax 10000.
     */
    final SesameCreditData buildCreditModel(int credit, String assess){
        SesameCreditData data = new SesameCreditData();
        data.setUserTotal(credit / 100f);
        data.setAssess(assess);

        data.setTotalMin(0f);
        data.setTotalMax(10000f);

        data.setFirstText("");
        data.setTopText("因为信用 所以简单");

        ArrayList<SesameItem> beans= new ArrayList<>();

        SesameItem item1 = new SesameItem();
        item1.setArea("1000");
        item1.setMin(0);
        item1.setMax(2000);
        beans.add(item1);

        SesameItem item2 = new SesameItem();
        item2.setArea("3000");
        item2.setMin(2000);
        item2.setMax(4000);
        beans.add(item2);

        SesameItem item3 = new SesameItem();
        item3.setArea("5000");
        item3.setMin(4000);
        item3.setMax(6000);
        beans.add(item3);

        SesameItem item4 = new SesameItem();
        item4.setArea("7000");
        item4.setMin(6000);
        item4.setMax(8000);
        beans.add(item4);

        SesameItem item5 = new SesameItem();
        item5.setArea("9000");
        item5.setMin(8000);
        item5.setMax(10000);
        beans.add(item5);

        data.setSesameItemModels(beans);

        return data;
    }


    /**
     * onActivityResult only forwards to super, so neither request code gets handling of its own;
     * fresh data comes from loadUserCredit in onResume.
     */
    private static final int REAL_AND_RAISE_REQUEST = 1005;
    private static final int RAISE_REQUEST = 1006;

    UserCreditBean.Body.Data userData;
    /**
     * Both branches read userData.getMobile(), so userData must be non-null before this runs;
     * realNameApproved decides between the raise-limit and authentication screens.
     */
    private void checkAuthAndRaise() {
        if (realNameApproved) {
            Intent raiseIntent = new Intent(activity, RaiseLimitsActivity.class);
            raiseIntent.putExtra("mobile", userData.getMobile());
            startActivityForResult(raiseIntent, RAISE_REQUEST);

        } else {
            Intent authenticationIntent = new Intent(activity, RealNameAuthenticationActivity.class);
            authenticationIntent.putExtra("mobile", userData.getMobile());
            startActivityForResult(authenticationIntent, REAL_AND_RAISE_REQUEST);
        }
    }

    ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Confirms an instalment payment for one order. onCreate reads the order total, the coupon amount
 * and the order code from the intent, and at once requests the period options for that total. The
 * user picks a period count in a bottom sheet and an interest-free coupon in CouponActivity, and
 * each change asks for new plan amounts through refreshPlanAmount. The pay button works only while
 * the agreement box is ticked, and it sends an account request whose outcome is handled by
 * separate listener classes built with this activity. This class only reads periods and
 * installmentPlans and never assigns them, and every request overwrites the one shared
 * progressDialog field.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.PeriodAdapter;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.InstallmentPlan;
import com.fenvenor.instalment.bean.PeriodBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CashInfoRequest;
import com.fenvenor.instalment.network.InstalmentPlanRequest;
import com.fenvenor.instalment.network.InstalmentPeriodRequest;
import com.fenvenor.instalment.network.AccountInfoRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.viewpayPassword.GridPasswordView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, list-item and checkbox listener. onClick also serves views
 * inflated later in the period sheet and the password dialog, and tells them apart by view id.
 */
public class PayConfirmActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView titleView;
    private ImageView backView;
    private TextView totalMoneyView;
    private TextView couponMoneyView;
    private RelativeLayout periodLayout;
    TextView periodView;
    private RelativeLayout couponLayout;
    private TextView couponView;
    private RelativeLayout couponMoneyLayout;
    private TextView schemeView;
    private RelativeLayout schemeLayout;
    Button payButton;
    private CheckBox agreementCheckBox;

    /**
     * A new dialog is made on every showPayPasswordDialog call, and dismissPasswordDialog acts on
     * the latest one.
     */
    AlertDialog passwordDialog;
    private GridPasswordView gridPasswordView;
    String payPassword;
    private TextView forgetPasswordView;
    private EditText walletPwdInput;
    ProgressDialog progressDialog;
    /**
     * The order total is sent unchanged as the amount in both the period request and the plan
     * request.
     */
    private int totalMoney;
    private int couponMoney;
    private String orderCode;
    TextView instalmentCouponMoneyView;
    PayConfirmActivity activity;
    /**
     * Stays 12 until a row is picked in the period sheet. It is sent as "periods" in the plan and
     * submit params and as "issue" in analytics.
     */
    private int periodCount = 12; //分期数
    /**
     * Null until a coupon result comes back. It becomes "" when the coupon screen returns no
     * extras, and because "" is not null, submitPayment still sends it.
     */
    private String couponCode; //优惠券代码

    private BottomSheetDialog periodDialog;
    private View periodSheetView;
    private ListView periodListView;
    private Button periodOkButton;
    private ImageView periodCloseView;
    private PeriodAdapter periodAdapter;
    /**
     * Rebuilt on every submit. It is left partly filled when the token or the order code is null.
     */
    HashMap submitParams;
    List<PeriodBean.Body.Data> periods; //分期方案数据
    /**
     * Built once with this activity and attached to each new grid password view.
     */
    GridPasswordView.OnPasswordChangedListener passwordListener = new PayConfirmPasswordListener(this); //钱包交易密码回调
    private TextView agreementView;  //借款协议
    private String couponName;  //优惠券名称
    List<InstallmentPlan> installmentPlans; //分期方案
    /**
     * Sent as "freeDay" in plan requests. "0" means no coupon, and it goes back to "0" when the
     * coupon screen returns no extras.
     */
    private String couponUnit = "0"; //优惠券单位
    /**
     * -1 means no coupon row is remembered. It is passed to CouponActivity and replaced by the
     * value that screen sends back.
     */
    private int tempPosition = -1; //暂存优惠卷位置

    /**
     * 回调
     **/
    @Override
    protected void onResume() {
        super.onResume();
        // The title text serves as the analytics page name. initViews sets it during onCreate, so
        // it is in place before onResume runs.
        MobclickAgent.onPageStart(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same title text as onPageStart, so the start and end events pair up.
        MobclickAgent.onPageEnd(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * 主程序
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_confirm);
        //-- Method --//
        readIntentExtras(); //接收意图发送过来的参数
        // initViews shows totalMoney and couponMoney, so it must run after readIntentExtras.
        // bindListeners needs the views that initViews finds.
        initViews(); //初始化控件
        bindListeners(); //绑定监听器

    }

    /**
     * This class only reads the value. In onKeyDown a value of 1 makes Back open the success page
     * instead of just closing.
     */
    int resultState = 0;

    /**
     * When state is true, the pay password dialog opens. Otherwise a prompt built from
     * alert_dialog_set_pay_pwd is shown, and its button is handled by a listener given both this
     * activity and the dialog.
     */
    final void handlePasswordState(boolean state) {
        if (state) {
            showPayPasswordDialog(); //显示钱包交易密码
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, "", "立即完善", "", R.layout.alert_dialog_set_pay_pwd, 0.73f, 0.4f);
            confirmDialog.show();
            confirmDialog.setListener(new PayConfirmSetPwdDialogListener(this,confirmDialog));
        }
    }


    //接收意图发送过来的参数
    private void readIntentExtras() {
        // A missing extra gives 0. A zero total makes loadPeriods and refreshPlanAmount
        // show a toast instead of sending a request.
        totalMoney = getIntent().getIntExtra("totalOrderMoney", 0); //总订单金额
        couponMoney = getIntent().getIntExtra("couponOrderMoney", 0); //使用优惠券金额
        orderCode = getIntent().getStringExtra("orderCode"); //订单编号
        // Must be set before loadPeriods, which passes activity to the progress dialog.
        activity = this;
        // Runs before initViews, so the period request is already under way while views are being
        // bound, with its progress dialog showing.
        loadPeriods(); //加载分期方案

    }


    //初始化控件
    private void initViews() {
        //--标题栏 --//
        titleView = (TextView) findViewById(R.id.tvTitle);
        backView = (ImageView) findViewById(R.id.ivLeft); //返回按钮

        //-- 内容区 --//
        totalMoneyView = (TextView) findViewById(R.id.tv_order_total_money);  //订单总金额
        couponMoneyView = (TextView) findViewById(R.id.tv_order_coupon_money); //使用优惠券金额
        periodLayout = (RelativeLayout) findViewById(R.id.rl_instalment_period);  //分期设置
        periodView = (TextView) findViewById(R.id.tv_instalment_period); //分期期数
        couponLayout = (RelativeLayout) findViewById(R.id.rl_instalment_coupon); //优惠券布局
        couponView = (TextView) findViewById(R.id.tv_instalment_coupon); //免息券
        couponMoneyLayout = (RelativeLayout) findViewById(R.id.rl_instalment_coupon_money); //优惠券金额布局
        instalmentCouponMoneyView = (TextView) findViewById(R.id.tv_instalment_coupon_money); //分期支付使用优惠券金额
        schemeLayout = (RelativeLayout) findViewById(R.id.rl_scheme);  //分期方案布局
        schemeView = (TextView) findViewById(R.id.tv_scheme);  //分期方案金额
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement); //借款协议
        agreementView = (TextView) findViewById(R.id.tv_borrowing_agreement); //借款协议
        payButton = (Button) findViewById(R.id.btn_instalment_pay_confirm); //确定提交按钮

        //-- 初始化数据 --//
        backView.setVisibility(View.VISIBLE);
        titleView.setText("小象帮你付");
        totalMoneyView.setText(CommonUtils.formatCentsWithSymbol(totalMoney)); //订单总金额
        // couponMoney is only displayed here and takes no part in any request.
        couponMoneyView.setText("现金券已免" + CommonUtils.formatCents(couponMoney) + "元"); //使用优惠券金额

    }

    public void loadCashInfo() {
        // Shows a cancelable, indeterminate progress dialog, then queues a cash info request with
        // the saved token. Its response and error listeners both receive this activity.
        progressDialog = ProgressDialog.show(this, "", "正在请求数据,请稍候", true, true);
        CashInfoRequest request = new CashInfoRequest(CartPrefs.getToken(this), new PayConfirmCashInfoResponse(this), new PayConfirmCashInfoError(this));
        RequestManager.getInstance().add(request);
    }

    /**
     * 跳转提交成功页
     **/
    public void goToSuccess() {
        // RESULT_OK reports success to whichever screen started this one for a result. finish then
        // removes this screen from the back stack.
        startActivity(new Intent(activity, PaySuccessActivity.class));
        setResult(RESULT_OK);  //结果返回
        activity.finish();
    }

    public void showUploadIdDialog() {
        // setCancelable(false) stops Back and outside taps from closing the dialog, so its buttons
        // go to the listener.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "", "立即提交", "取消", R.layout.dialog_cash_ticket, 0.80f);
        confirmDialog.show();
        confirmDialog.setCancelable(false); //不可取消
        confirmDialog.setListener(new PayConfirmDialogListener(this, confirmDialog));

    }

    //绑定监听器
    private void bindListeners() {
        backView.setOnClickListener(this);  //返回
        periodLayout.setOnClickListener(this); //分期设置
        couponLayout.setOnClickListener(this); //优惠券
        schemeLayout.setOnClickListener(this); //分期方案
        payButton.setOnClickListener(this); //确定提交按钮
        agreementCheckBox.setOnCheckedChangeListener(this); //借款协议
        agreementView.setOnClickListener(this); //借款协议
    }


    /**
     * 主页面触发监听事件处理
     **/
    @Override
    public void onClick(View v) {
        // iv_close and iv_password_close belong to the period sheet and the password dialog. Each
        // of those views registers this activity as its click listener when it is built.
        switch (v.getId()) {
            case R.id.ivLeft:
                closeActivity();
                break;
            case R.id.rl_scheme:
                MobclickAgent.onEvent(activity, "INSTALMENT_PLAN");
                openScheme();
                break;
            case R.id.rl_instalment_period:
                MobclickAgent.onEvent(activity, "INSTALMENT_ISSUE");
                showPeriodPicker(); //分期设置
                break;
            case R.id.rl_instalment_coupon:
                MobclickAgent.onEvent(activity, "INSTALMENT_FREE_COUPON");
                openCoupon(); //优惠卷
                break;
            case R.id.tv_borrowing_agreement:
                openAgreement(); //借款协议
                break;
            case R.id.btn_instalment_pay_confirm:
                // The analytics map records the period count and the coupon code at the moment of
                // the tap. couponCode may still be null here.
                Map<String, String> map = new HashMap<>();
                map.put("issue", "" + periodCount);
                map.put("coupon", couponCode);
                MobclickAgent.onEvent(activity, "INSTALMENT_PAY", map);
                submitPayment(); //提交支付
                break;
            case R.id.iv_close: //关闭分期底部选择器
                dismissPeriodPicker();
                break;
            case R.id.iv_password_close:  //交易密码关闭
                dismissPasswordDialog(); //关闭交易密码dialog
                break;
        }
    }


    private void dismissPasswordDialog() {
        passwordDialog.dismiss();
    }

    private void openAgreement() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The agreement page URL carries the saved token as tokenID and the order code as
        // orderCode query parameters.
        bundle.putString("url", AppConfig.BASE_URL + AppConfig.LOAN_AGREEMENT_PATH + "?tokenID=" + CartPrefs.getToken(activity) + "&orderCode=" + orderCode);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 完成分期设置，提交分期支付
     **/
    private void submitPayment() {
        // If the token or the order code is null, the method returns before the button is disabled
        // or any request is sent, so the button stays active.
        submitParams = new HashMap<>();
        String token = CartPrefs.getToken(activity);
        if (token == null) return;
        submitParams.put("token", token);
        if (orderCode == null) return;
        submitParams.put("orderCode", orderCode);
        submitParams.put("periods", "" + periodCount);
        if (couponCode != null) submitParams.put("couponCode", couponCode);
        // Stops repeated taps while the request runs. Only unticking and ticking the agreement box
        // again, through onCheckedChanged, makes the button clickable again.
        payButton.setClickable(false); //不可提交

        //-- 小象帮你付提交支付请求 --//
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        // The first submit step is an account info request that carries only the token.
        // submitParams is not part of this request and stays in the field.
        AccountInfoRequest request = new AccountInfoRequest(token, new PayConfirmAccountResponse(this), new PayConfirmAccountError(this));
        RequestManager.getInstance().add(request);

    }


    private void openScheme() {
        Intent intent = new Intent(activity, SchemeActivity.class);
        // SchemeActivity receives the plans under the "scheme" extra, with the list cast to
        // Serializable.
        intent.putExtra("scheme", (Serializable) installmentPlans);
        startActivity(intent);
    }

    private void openCoupon() {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("pre", 1); //来源标识
        intent.putExtra("tempPosition", tempPosition); //暂存的优惠券位置
        // 1004 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 1004); //选择优惠券请求码
    }

    /**
     * 请求分期方案
     **/
    private void loadPeriods() {
        if (totalMoney != 0) {
            progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
            // Period options are asked for on the full order total, together with the saved token.
            InstalmentPeriodRequest periodRequest = new InstalmentPeriodRequest(totalMoney, CartPrefs.getToken(activity), new PayConfirmPeriodResponse(this), new PayConfirmPeriodError(this));
            RequestManager.getInstance().add(periodRequest);
        } else {
            CommonUtils.showToast(activity, "请求分期金额不能为0");
        }
    }


    //按返回键，根据支付状态跳转成功页或关闭界面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check handles only the first event of a held Back key. Returning true
        // consumes it, so the default Back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (resultState == 1) {
                goToSuccess();
            } else {
                finish(); //关闭界面
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void closeActivity() {
        activity.finish();
    }


    /**
     * 显示分期底部选择器
     **/
    private void showPeriodPicker() {
        // A new sheet and new views are built on every open, so a previous choice survives only in
        // the check flags of the periods list.
        periodDialog = new BottomSheetDialog(activity);
        periodSheetView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_periodization, null);
        periodListView = (ListView) periodSheetView.findViewById(R.id.lv_periodization);  //分期数
        periodOkButton = (Button) periodSheetView.findViewById(R.id.btn_sel_ok); //确定
        periodCloseView = (ImageView) periodSheetView.findViewById(R.id.iv_close); //关闭

        //-- 动态加载ListView高度 --//
        if (periods != null) {
            periodAdapter = new PeriodAdapter(activity, periods);
            periodListView.setAdapter(periodAdapter);
            periodDialog.setContentView(periodSheetView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. For
            // example, three rows of 120 pixels add up to 360.
            int totalHeight = 0;
            for (int i = 0; i < periodAdapter.getCount(); i++) {
                View listItem = periodAdapter.getView(i, null, periodListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            //-- 设置ListView高度与内容适应 --//
            periodListView.measure(0, totalHeight);

            // The sheet's parent exists only after setContentView, and it carries the
            // BottomSheetBehavior. The peek height is the sheet's own measured height plus the
            // rows, for example 200 + 360 = 560 pixels, so the list shows without dragging.
            View parent = (View) periodSheetView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            periodSheetView.measure(0, 0);
            behavior.setPeekHeight(periodSheetView.getMeasuredHeight() + totalHeight);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(params);
            periodDialog.show(); //显示分期选择器

        } else {
            // Without period data the sheet is never shown, and the toast is the only feedback.
            CommonUtils.showToast(activity, "分期方案请求失败");
            periodDialog.dismiss(); //关闭分期选择器
        }

        //-- 监听 --//
        periodCloseView.setOnClickListener(this); //选择器关闭
        periodListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every check flag except the clicked row's, so exactly one row is checked when
        // applyPeriodSelection reads the list.
        for (int i = 0; i < periods.size(); i++) {
            if (position == i) {
                periods.get(position).setIsCheck(true);
                periodAdapter.notifyDataSetChanged();

            } else {
                periods.get(i).setIsCheck(false);
                periodAdapter.notifyDataSetChanged();
            }
        }
        applyPeriodSelection();

    }

    /**
     * Takes the repayment period count from the checked row and uses that row's principal for the
     * label. With one checked row this sends one plan refresh; for example, picking a 6-period row
     * sets periodCount to 6 and requests the plan for 6 periods.
     */
    private void applyPeriodSelection() {
        periodDialog.dismiss(); //关闭分期选择器
        PeriodBean.Body.Data data;
        for (int i = 0; i < periods.size(); i++) {
            data = periods.get(i);
            if (data.isCheck()) {
                periodCount = data.getRepaymentPeriods();
                periodView.setText(CommonUtils.formatInstallment(data.getPrincipal(), periodCount));
                refreshPlanAmount(); //刷新分期方案金额

            }

        }
    }

    private void dismissPeriodPicker() {
        periodDialog.dismiss();
    }

    //更新面板按钮状态
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //-- 判断借款协议是否被选中 --//
        if (isChecked) {
            // Clickability and background change together: tc_red while the agreement is ticked,
            // line_bg otherwise.
            payButton.setClickable(true);
            payButton.setBackgroundResource(R.color.tc_red);
        } else {
            payButton.setClickable(false);
            payButton.setBackgroundResource(R.color.line_bg);
        }

    }

    //显示支付密码
    private void showPayPasswordDialog() {
        View passwordView = View.inflate(activity, R.layout.alert_dialog_wallet_pay, null);
        passwordDialog = new AlertDialog.Builder(activity).create();
        // Back and outside taps do not close this dialog. The close icon does, through onClick.
        passwordDialog.setCancelable(false);
        passwordDialog.show();
        // The dialog is shown before its window is changed. Clearing FLAG_NOT_FOCUSABLE and
        // FLAG_ALT_FOCUSABLE_IM lets views in an AlertDialog window take keyboard focus, and the
        // soft input mode asks for the keyboard to appear.
        passwordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  //自动弹出软键盘
        passwordDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); //自动弹出软件盘
        Window window = passwordDialog.getWindow();
        walletPwdInput = (EditText)passwordView.findViewById(R.id.et_wallet_pwd);
        forgetPasswordView = (TextView) passwordView.findViewById(R.id.tv_forget_wallet_password);
        passwordCloseView = (ImageView) passwordView.findViewById(R.id.iv_password_close); //关闭按钮
        // Replaces the dialog's default layout with the inflated password view after show has run.
        window.setContentView(passwordView);


        passwordCloseView.setOnClickListener(this); //关闭按钮

        //-- 交易密码控件绑定 --//
        gridPasswordView = (GridPasswordView) passwordView.findViewById(R.id.view_tradePwd);
        gridPasswordView.setOnPasswordChangedListener(passwordListener);

        //-- 弹出手机键盘 --//
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, which opens it when it is hidden.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        forgetPasswordView.setOnClickListener(new PayConfirmForgetPwdClick(this)); // 忘记密码
    }

    private ImageView passwordCloseView;

    /**
     * 刷新分期方案
     **/
    final void refreshPlanAmount() {
        // For example, a total of 50000 with no coupon and 12 periods gives amount "50000",
        // freeDay "0" and periods "12". The map is built even when the zero check below then
        // blocks the request.
        Map<String, String> params = new HashMap<>();
        params.put("amount", "" + totalMoney);
        params.put("freeDay", couponUnit);
        params.put("periods", "" + periodCount);

        if (totalMoney != 0) {
            progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
            InstalmentPlanRequest planRequest = new InstalmentPlanRequest(params, new PayConfirmSchemeResponse(this), new PayConfirmSchemeError(this));
            RequestManager.getInstance().add(planRequest);
        } else {
            CommonUtils.showToast(activity, "请求分期金额不能为0");
        }
    }


    /**
     * 接收返回的结果
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 806：优惠券选择结果码，1004：选择优惠券请求码
        if (806 == resultCode && 1004 == requestCode) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }

            if (bundle != null) {
                couponName = bundle.getString("couponName");
                couponCode = bundle.getString("couponCode");
                couponUnit = bundle.getString("couponUnit");
                tempPosition = bundle.getInt("tempPosition", -1); //临时选项位置更新
                // A bundle without couponName keeps the old label but still takes the new code,
                // unit and position.
                if (couponName != null) {
                    couponView.setText(couponName);
                    couponView.setTextColor(ContextCompat.getColor(PayConfirmActivity.this, R.color.tc_red));
                }
            } else {
                // No extras means no coupon: the code becomes "", the unit "0" and the position
                // -1, and the label shows a placeholder in the line color.
                couponCode = "";
                couponView.setText("未使用免息券");
                couponUnit = "0";
                tempPosition =-1;
                couponView.setTextColor(ContextCompat.getColor(PayConfirmActivity.this, R.color.line));
            }
            // Runs in both branches, so the plan amounts follow the new free-day value.
            refreshPlanAmount();  //刷新分期
        }
    }
}

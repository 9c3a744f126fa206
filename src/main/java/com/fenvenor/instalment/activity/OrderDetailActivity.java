/*
 * Shows one order, fetched by the code in the "orderDetail" intent extra, and offers the actions
 * its status code allows. onCreate reads that code, finds the views and sends an
 * OrderDetailRequest through RequestManager; the reply and error go to listener objects built with
 * this activity. bindOrder fills every field from the order field and picks the bottom buttons by
 * status code. onClick routes taps to handlers: onCancelClick and onPayOrConfirm switch on the
 * same status codes again, so the codes in bindOrder and in both handlers must stay in step.
 * onReceived, the goods adapter's callback, reloads the whole order.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.OrderGoodsAdapter;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.bean.Order;
import com.fenvenor.instalment.bean.OrderItemBean;
import com.fenvenor.instalment.bean.OrderPettyCash;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.ConfirmReceiveRequest;
import com.fenvenor.instalment.network.OrderDetailRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.view.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class OrderDetailActivity extends Activity implements View.OnClickListener, OrderGoodsAdapter.OnReceiveListener {
    //订单状态
    private TextView tvState;
    //订单号
    private TextView tvCode;
    //创建时间
    private TextView tvTime;
    //收货人
    private TextView tvReceiveName;
    //收货电话
    private TextView tvReceivePhone;
    //收货地址
    private TextView tvReceiveAddress;
    // 订单商品列表
    ListViewForScrollView mOrderSCommodityList;
    //优惠后总金额
    private TextView totalMoney;
    //取消订单 和 去结算,全部收货,支付定金
    private Button cancelOrder;
    /**
     * Right-hand bottom button; bindOrder sets its label and visibility from the status code, and
     * onPayOrConfirm decides what a tap does.
     */
    Button rightButton;
    /**
     * Order code from the "orderDetail" extra; when it is null, loadOrderDetail sends nothing and
     * the screen keeps its layout defaults.
     */
    private String requestedOrderCode;
    //定金规则弹框
    private AlertDialog dialog;
    //规则关闭按钮
    private ImageView ruleClose;
    //规则信息
    private TextView ruleInformation;

    private TextView mCouponMoney;

    ListView lv_order_commodity_list;

    //商品列表
    private List<GoodsBean> goodsList;
    //默认地址标识
    private TextView defaultAddress;
    private ImageView leftImage;
    private TextView titleText;
    private View viewBtnBg;
    private RelativeLayout earnestMoney;
    private ImageView ivEarnest;
    private TextView tvEarnestMoney;
    private RelativeLayout rlScheme;
    private TextView tvScheme;
    /**
     * Set to this in readIntent and used as the Context for dialogs, requests and intents, so
     * readIntent must run before any of them.
     */
    OrderDetailActivity activity;
    List<OrderItemBean> orderItems;
    ProgressDialog loadingDialog;
    ProgressDialog receiveDialog;
    ProgressDialog cancelDialog;
    /**
     * Current order; bindOrder, onPayOrConfirm and onCancelClick read it without a null check, so
     * they may only run once it is set.
     */
    Order order;
    OrderGoodsAdapter goodsAdapter;
    /**
     * Sum of price times count over the order items; buildGoodsList resets it to zero and
     * recomputes it on each call, then openOrderConfirm passes it to OrderConfirmActivity.
     */
    private int totalOrderMoney = 0;
    private ScrollView mScvOrderDetail;


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is the title text, so onResume and onPause report the same name
        // while the title is unchanged; initViews sets the title in onCreate, before onResume.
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
        setContentView(R.layout.activity_order_detail);
        // Order matters: readIntent sets activity and requestedOrderCode, which loadOrderDetail (called
        // at the end of initViews) needs. Listeners can only be bound after initViews has found
        // the views.
        readIntent();
        initViews();
        bindClickListeners();
    }

    private void readIntent() {
        activity = this;
        requestedOrderCode = this.getIntent().getStringExtra("orderDetail");
    }

    private void initViews() {
        earnestMoney = (RelativeLayout) this.findViewById(R.id.rl_earnest);
        ivEarnest = (ImageView) this.findViewById(R.id.iv_earnest);
        tvEarnestMoney = (TextView) this.findViewById(R.id.tv_earnest);
        titleText = (TextView) this.findViewById(R.id.tvTitle);
        leftImage = (ImageView) this.findViewById(R.id.ivLeft);
        tvState = (TextView) this.findViewById(R.id.tv_order_state);
        tvCode = (TextView) this.findViewById(R.id.tv_order_code);
        tvTime = (TextView) this.findViewById(R.id.tv_order_time);
        tvReceiveName = (TextView) this.findViewById(R.id.tv_receive_name);
        tvReceivePhone = (TextView) this.findViewById(R.id.tv_receive_phone);
        defaultAddress = (TextView) this.findViewById(R.id.tv_address_default);
        mCouponMoney = (TextView) this.findViewById(R.id.tv_coupon_money);
        tvScheme = (TextView) this.findViewById(R.id.tv_scheme);
        viewBtnBg = this.findViewById(R.id.view_btn_bg);
        rlScheme = (RelativeLayout) this.findViewById(R.id.rl_scheme);
        tvReceiveAddress = (TextView) this.findViewById(R.id.tv_receive_address);
        mOrderSCommodityList = (ListViewForScrollView) this.findViewById(R.id.lv_order_commodity_list);
        totalMoney = (TextView) this.findViewById(R.id.tv_total_amount_after_discount);
        cancelOrder = (Button) this.findViewById(R.id.btn_order_detail_left);
        rightButton = (Button) this.findViewById(R.id.btn_order_detail_right);
        // Same view id as mOrderSCommodityList; this ListView reference is the one that gets the
        // item click listener.
        lv_order_commodity_list = (ListView) this.findViewById(R.id.lv_order_commodity_list);
        mScvOrderDetail = (ScrollView) findViewById(R.id.scrollView_order_detail);
        // Starts the scroll view at its top.
        mScvOrderDetail.smoothScrollTo(0,0);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("订单详情");
        // Loading starts only after every view is found, so the reply has views to fill.
        loadOrderDetail();
    }

    final void loadOrderDetail() {
        if (requestedOrderCode != null) {
            // The trailing true, true make the progress dialog indeterminate and cancelable.
            loadingDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
            // The token from CartPrefs is sent together with the order code.
            OrderDetailRequest detailRequest = new OrderDetailRequest(CartPrefs.getToken(activity), requestedOrderCode,
                    new OrderDetailResponseListener(this), new OrderDetailErrorListener(this));
            RequestManager.getInstance().add(detailRequest);
        }
    }

    final void bindOrder() {
        // This and the following lines read order and its delivery info without null checks.
        tvState.setText(CommonUtils.getOrderStatusText(order.getOrderStatus()));
        tvCode.setText(order.getOrderCode());
        tvTime.setText(CommonUtils.formatDateTime(order.getOrderTime()));
        tvReceiveName.setText(order.getDeliveryInfo().getPerson());
        tvReceivePhone.setText(order.getDeliveryInfo().getMobilePhone());
        tvReceiveAddress.setText(order.getDeliveryInfo().getAddress());
        // The pettyCash field, declared further down, controls the deposit row. The row shows only
        // when that field is set and its need flag equals the string "1"; a null flag or any other
        // value hides the row.
        if (pettyCash != null && "1".equals(pettyCash.getNeedPettyCash())) {
            earnestMoney.setVisibility(View.VISIBLE);
            tvEarnestMoney.setText(CommonUtils.formatCentsWithSymbol(pettyCash.getPettyCashAmount()));
        } else {
            earnestMoney.setVisibility(View.GONE);
        }
        //默认收货地址时显示默认标识,否则不显示
        if (order.getDeliveryInfo().isDefault()) {
            defaultAddress.setVisibility(View.VISIBLE);
        } else {
            defaultAddress.setVisibility(View.GONE);
        }

        mCouponMoney.setText(CommonUtils.formatCentsWithSymbol(order.getDiscountCoupon()));
        // The total shown is the goods total minus the coupon, passed through the same formatter;
        // for example, 12000 and 2000 are shown as the formatted 10000.
        totalMoney.setText(CommonUtils.formatCentsWithSymbol(order.getGoodsTotalMoney() - order.getDiscountCoupon()));

        // The scheme row appears only for instalment orders; its text is formatted from the
        // instalment amount and the count.
        if (order.isInstalment()) {
            rlScheme.setVisibility(View.VISIBLE);
            tvScheme.setText(CommonUtils.formatInstallment(order.getInstalmentAmount(), order.getInstalmentCount()));
        } else {
            rlScheme.setVisibility(View.GONE);
        }

        // Each status code sets the bar background, the status text colour, and which buttons show
        // with which labels. Codes 0, 85, 94 and 95 show the cancel button, matching
        // onCancelClick. Codes 0, 51 and 85 show the right button, matching onPayOrConfirm. The
        // default branch leaves the buttons' visibility as the layout or an earlier bind left it.
        switch (order.getOrderStatus()) {
            case 0:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tc_white));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_red));
                cancelOrder.setVisibility(View.VISIBLE);
                cancelOrder.setText("取消订单");
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("去结算");
                break;
            case 41:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fafafa));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 51:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tc_white));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("全部收货");
                break;
            case 61:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fafafa));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 62:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fafafa));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 94:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tc_white));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                cancelOrder.setText("取消订单");
                break;
            case 91:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fafafa));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_red));
                cancelOrder.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 85:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tc_white));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_red));
                cancelOrder.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                cancelOrder.setText("取消订单");
                rightButton.setText("支付定金");
                break;
            case 95:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.tc_white));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                cancelOrder.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                cancelOrder.setText("取消订单");
                break;
            default:
                viewBtnBg.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_fafafa));
                tvState.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                break;
        }
    }

    private void bindClickListeners() {
        leftImage.setOnClickListener(this);
        cancelOrder.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rlScheme.setOnClickListener(this);
        ivEarnest.setOnClickListener(this);
        // Item taps on the goods list go to a separate listener object built with this activity.
        lv_order_commodity_list.setOnItemClickListener(new OrderItemClickListener(this));
    }

    private void confirmReceive(String orderCode) {
        // The same cancelable, indeterminate progress dialog as in the detail load, kept in its
        // own field while the confirm-receipt request runs.
        receiveDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        ConfirmReceiveRequest receiveRequest = new ConfirmReceiveRequest(CartPrefs.getToken(activity),
                orderCode, new OrderDetailReceiveResponseListener(this), new OrderDetailReceiveErrorListener(this));
        RequestManager.getInstance().add(receiveRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_scheme:
                openScheme();
                break;
            case R.id.iv_earnest:
                showPettyCashRule();
                break;
            case R.id.btn_order_detail_left:
                onCancelClick();
                break;
            case R.id.btn_order_detail_right:
                onPayOrConfirm();
                break;
            // The close icon sits in the rule dialog's inflated view; showPettyCashRule registers
            // this activity as its listener, so its taps arrive here.
            case R.id.iv_petty_cash_rule_close:
                dismissRuleDialog();
                break;
        }
    }

    //关闭Dialog
    private void dismissRuleDialog() {
        // dialog is set only by showPettyCashRule, and this is reached only from that dialog's
        // close icon.
        dialog.dismiss();
    }

    /**
     * 定金支付规则说明
     */
    private void showPettyCashRule() {
        // The text stays empty when order is null, and stops after the lead-in sentence when the
        // order has no petty cash. With count 3 and amount 30000, the count 3 appears twice and
        // formatCents(30000) appears between them. This reads order.getPettyCash() into a local,
        // not the pettyCash field that bindOrder uses.
        StringBuilder explanation = new StringBuilder();
        if (order != null) {
            explanation.append("　　由于您购买的商品太火爆，已经被抢购一空，示例商城将为您进行订购，需付定金");
            OrderPettyCash pettyCash = order.getPettyCash();
            if (pettyCash != null) {
                int count = pettyCash.getPettyCashCount();
                int amount = pettyCash.getPettyCashAmount();
                explanation.append(count);
                explanation.append("期，共计");
                explanation.append(CommonUtils.formatCents(amount));
                explanation.append("元，该笔定金将会用来直接抵扣最后");
                explanation.append(count);
                explanation.append("期的分期款。\n");
            }
        }
        //定金说明弹出框
        View view = View.inflate(activity, R.layout.alert_dialog_petty_cash_rule, null);
        dialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so the dialog closes only through the close icon.
        dialog.setCancelable(false);
        dialog.show();
        // Clearing these two flags lets the dialog window take focus and interact with the soft
        // input method; here it is done after show().
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window win = dialog.getWindow();
        // The views are looked up in the inflated layout, which then replaces the window's content
        // after show().
        ruleClose = (ImageView) view.findViewById(R.id.iv_petty_cash_rule_close);
        ruleInformation = (TextView) view.findViewById(R.id.tv_petty_cash_tip);
        ruleInformation.setText(explanation.toString());
        win.setContentView(view);
        ruleClose.setOnClickListener(this);
    }

    /**
     * Read by bindOrder for the deposit row and by openPettyCashPay for the amount extra.
     */
    OrderPettyCash pettyCash;

    private void openScheme() {
        Intent schemeIntent = new Intent(activity, SchemeActivity.class);
        // Without an order or a plan, SchemeActivity starts with no "scheme" extra.
        if (order != null && order.getInstalmentPlan() != null) {
            // The cast selects putExtra(String, Serializable); the list object must implement
            // Serializable, or the cast throws ClassCastException.
            schemeIntent.putExtra("scheme", (Serializable) order.getInstalmentPlan().getInstallmentPlan());
        }
        startActivity(schemeIntent);
    }

    private void onPayOrConfirm() {
        // Acts only for codes 0, 51 and 85, the ones for which bindOrder shows this button; other
        // codes do nothing.
        int orderStatus = order.getOrderStatus();
        String orderCode = order.getOrderCode();
        switch (orderStatus) {
            case 0:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_PAY_ORDER");
                // For code 0, an intent order goes to OrderConfirmActivity with goods rebuilt from
                // its items; any other order goes to pay type selection by code.
                if (order.isIntentOrder()) {
                    openOrderConfirm(order);
                } else {
                    openPayType(orderCode);
                }
                break;
            case 51:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_CONFIRM_RECEIVE");
                confirmReceive(orderCode);
                break;
            case 85:
                MobclickAgent.onEvent(activity, "BOND_PAY");
                openPettyCashPay(orderCode);
                break;
        }
    }

    private void onCancelClick() {
        // Each of the four codes logs the same analytics event and opens the same confirmation;
        // other codes do nothing.
        int orderStatus = order.getOrderStatus();
        String orderCode = order.getOrderCode();
        switch (orderStatus) {
            case 0:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_CANCEL_ORDER");
                showCancelConfirm(orderCode);
                break;
            case 94:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_CANCEL_ORDER");
                showCancelConfirm(orderCode);
                break;
            case 85:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_CANCEL_ORDER");
                showCancelConfirm(orderCode);
                break;
            case 95:
                MobclickAgent.onEvent(activity, "ORDER_DETAIL_CANCEL_ORDER");
                showCancelConfirm(orderCode);
                break;
        }
    }

    private void showCancelConfirm(String orderCode) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, "确定要取消此订单吗?", "确定", "取消",
                R.layout.alert_dialog_confirm, 0.8f, 0.25f);
        confirmDialog.show();
        // The listener is set after show(); the callback object receives this activity, the dialog
        // and the order code.
        confirmDialog.setListener(new OrderDetailConfirmDialogCallback(this, confirmDialog, orderCode));
    }

    private void openPayType(String orderCode) {
        Intent intent = new Intent(activity, SelPayTypeActivity.class);
        intent.putExtra("orderCode", orderCode);
        startActivity(intent);
    }

    private void openOrderConfirm(Order order) {
        Intent intent = new Intent(activity, OrderConfirmActivity.class);
        // buildGoodsList replaces both goodsList and totalOrderMoney, so both extras describe this
        // order only.
        goodsList = buildGoodsList(order);
        intent.putExtra("orderList", (Serializable) goodsList);
        intent.putExtra("totalOrderMoney", totalOrderMoney);
        startActivity(intent);
    }

    /**
     * 从订单信息中获取商品列表,同时累计订单总金额
     *
     * @param order 订单
     */
    private List<GoodsBean> buildGoodsList(Order order) {
        // Starting from an empty list and a zero total on each call keeps repeated taps from
        // adding twice; a null order or no items gives an empty list and 0.
        goodsList = new ArrayList<>();
        totalOrderMoney = 0;
        if (order != null) {
            List<OrderItemBean> orderItems = order.getOrderItems();
            if (orderItems != null && orderItems.size() > 0) {
                ListIterator<OrderItemBean> iterator = orderItems.listIterator();
                while (iterator.hasNext()) {
                    OrderItemBean orderItem = iterator.next();
                    GoodsBean bean = new GoodsBean();
                    bean.setGoodsName(orderItem.getGoodsName());
                    bean.setGoodsNum(orderItem.getGoodsCount());
                    bean.setThumbnailUrl(orderItem.getGoodsImageUrl());
                    bean.setInstalment(orderItem.isInstalment());
                    bean.setOriginalPrice(orderItem.getGoodsPrice());
                    // Accumulated in an int; for example, price 2500 with count 2 adds 5000.
                    totalOrderMoney += orderItem.getGoodsPrice() * orderItem.getGoodsCount();
                    bean.setInstalmentPeriods(orderItem.getInstalmentCount());
                    goodsList.add(bean);
                }
            }
        }
        return goodsList;
    }

    private void openPettyCashPay(String orderCode) {
        Intent pettyCashPayIntent = new Intent(activity, PayPettyCashActivity.class);
        pettyCashPayIntent.putExtra("orderCode", orderCode);
        if (pettyCash != null) {
            // The amount extra is added only when the pettyCash field is set; otherwise
            // PayPettyCashActivity receives just the order code.
            pettyCashPayIntent.putExtra("pettyCash", pettyCash.getPettyCashAmount());
        }
        startActivity(pettyCashPayIntent);
    }

    @Override
    public void onReceived() {
        loadOrderDetail();
    }

}

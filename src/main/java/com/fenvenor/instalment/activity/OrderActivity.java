/*
 * Order list screen with three tabs: all orders, unpaid and awaiting delivery. The starting tab
 * comes from the "index" extra, and onResume reloads whichever tab currentTab names, so the list
 * is fetched again on every return to the screen. Tab taps, resume and the adapter's change
 * callback all lead to one of the three load methods, which colour the chosen tab and queue a
 * request whose listeners receive the result. The all-orders load has its own request type,
 * listener pair and dialog field. The other two share requestOrders with a server status code.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.OrderAdapter;
import com.fenvenor.instalment.bean.Order;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AllOrderRequest;
import com.fenvenor.instalment.network.OrderListRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的订单列表Activity
 */
public class OrderActivity extends Activity implements View.OnClickListener, OrderAdapter.OnOrderChangedListener {

    /**
     * Server status codes for requestOrders, separate from the tab indices below: TAB_UNPAID (1)
     * sends 0 and TAB_UNRECEIVED (2) sends 51.
     */
    private static final int ORDER_DELIVER = 51;//待收货
    private static final int ORDER_UNPAID = 0;//待付款
    /**
     * Tab indices held in currentTab and accepted from the "index" extra; any other value makes
     * loadCurrentTab set no title and load nothing.
     */
    static final int TAB_ALL = 0;//显示全部订单
    static final int TAB_UNPAID = 1;//显示待付款订单
    static final int TAB_UNRECEIVED = 2;//显示待收货订单

    private TextView titleView;
    private TextView allTab;
    private TextView unpaidTab;
    private TextView unreceivedTab;
    private Button homeButton;
    private ImageView backIcon;
    /**
     * Package-visible; it decides which tab onResume and onChanged reload.
     */
    int currentTab = TAB_ALL;
    OrderActivity activity;
    SwipeRefreshLayout refreshLayout;
    ListView orderListView;
    LinearLayout emptyLayout;
    List<Order> orders;
    OrderAdapter orderAdapter;
    private String token; //用户token
    /**
     * Two dialog fields: progressDialog for the status requests and loadingDialog for the
     * all-orders request, each replaced on the next show.
     */
    ProgressDialog progressDialog;
    ProgressDialog loadingDialog;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, so the list refreshes each time the user comes back from another
        // screen. It sets the title first, so the page start below carries the one onPause ends.
        loadCurrentTab();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());//统计页面
        MobclickAgent.onResume(this);//统计时长
    }

    private void initData() {
        activity = this;
        token = CartPrefs.getToken(activity);
        // Defaults to TAB_ALL when the extra is absent; onCreate itself does not load, because
        // onResume runs right after it and does.
        currentTab = getIntent().getIntExtra("index", 0);
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        allTab = (TextView) findViewById(R.id.tv_all);
        titleView = (TextView) findViewById(R.id.tvTitle);
        unpaidTab = (TextView) findViewById(R.id.tv_nopay);
        unreceivedTab = (TextView) findViewById(R.id.tv_noreceive);
        orderListView = (ListView) findViewById(R.id.lv_order_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_order_list);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tc_red), ContextCompat.getColor(this, R.color.tc_clock_bg));
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        homeButton = (Button) findViewById(R.id.btn_go_home);
        backIcon.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        allTab.setOnClickListener(this);
        unpaidTab.setOnClickListener(this);
        unreceivedTab.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // 设置订单列表下拉刷新监听
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
    }

    /**
     * 根据currentTab显示相应的tab对应的订单数据
     */
    private void loadCurrentTab() {
        // Only this method sets the title; tab taps in onClick change currentTab and reload
        // without touching it.
        switch (currentTab) {
            case TAB_ALL:
                titleView.setText("我的订单");
                loadAll();
                break;
            case TAB_UNPAID:
                titleView.setText("待付款");
                loadUnpaid();
                break;
            case TAB_UNRECEIVED:
                titleView.setText("待收货");
                loadUnreceived();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                activity.finish();
                break;
            case R.id.tv_all:
                // Setting currentTab before loading keeps later resumes and onChanged on the tab
                // the user picked.
                currentTab = TAB_ALL;
                loadAll();
                break;
            case R.id.tv_nopay:
                currentTab = TAB_UNPAID;
                loadUnpaid();
                break;
            case R.id.tv_noreceive:
                currentTab = TAB_UNRECEIVED;
                loadUnreceived();
                break;
            case R.id.btn_go_home:
                // Opens the main screen at index 0 without finishing this one, so back returns to
                // the order list.
                Intent homeIntent = new Intent(activity, MainActivity.class);
                homeIntent.putExtra("index", 0);
                startActivity(homeIntent);
                break;
        }
    }

    /**
     * 发送请求
     *
     * @param status 0:待付款 51：待收货
     */
    private void requestOrders(int status) {
        // Each call replaces progressDialog with a new cancelable dialog; cancelling it leaves the
        // queued request alone.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true,
                true);
        OrderListRequest orderRequest = new OrderListRequest(CartPrefs.getToken(activity), status,
                new OrderResponseListener(this), new OrderErrorListener(this));
        // Results arrive through OrderResponseListener or OrderErrorListener, both built with this
        // activity.
        RequestManager.getInstance().add(orderRequest);
    }

    /**
     * "待收货"tab
     * 已选择的tab需要将tab的文字字体颜色设置为tc_red
     * 其余两tab字体颜色设置为tc_grey
     */
    final void loadUnreceived() {
        // The tab is coloured before the request is queued, so it shows as chosen while loading.
        highlightTab(unreceivedTab);
        requestOrders(ORDER_DELIVER);
    }

    /**
     * "待付款"tab
     * 已选择的tab需要将tab的文字字体颜色设置为tc_red
     * 其余两tab字体颜色设置为tc_grey
     */
    final void loadUnpaid() {
        highlightTab(unpaidTab);
        requestOrders(ORDER_UNPAID);
    }

    /**
     * "全部"tab
     * 已选择的tab需要将tab的文字字体颜色设置为tc_red
     * 其余两tab字体颜色设置为tc_grey
     */
    final void loadAll() {
        highlightTab(allTab);
        // Uses loadingDialog, not progressDialog, and the WithLogin listener pair, unlike the two
        // status tabs.
        loadingDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true,
                true);
        AllOrderRequest orderRequest = new AllOrderRequest(CartPrefs.getToken(activity),
                new OrderResponseWithLoginListener(this), new OrderErrorWithLoginListener(this));
        RequestManager.getInstance().add(orderRequest);
    }

    /**
     * 已选择的tab需要将tab的文字字体颜色设置为tc_red
     * 其余两tab字体颜色设置为tc_grey
     *
     * @param selectedTab 当前选择的tab
     */
    private void highlightTab(TextView selectedTab) {
        // All three go grey before the chosen one turns red, so exactly one tab is red whatever
        // was highlighted before.
        allTab.setTextColor(ContextCompat.getColor(this, R.color.tc_grey));
        unpaidTab.setTextColor(ContextCompat.getColor(this, R.color.tc_grey));
        unreceivedTab.setTextColor(ContextCompat.getColor(this, R.color.tc_grey));
        selectedTab.setTextColor(ContextCompat.getColor(this, R.color.tc_red));
    }

    /**
     * 订单发生变化，刷新当前列表
     */
    @Override
    public void onChanged() {
        // Reloads with the same tab, title, dialog and request as onResume would.
        loadCurrentTab();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码1008的页面取消返回时跳转首页
        if (1008 == requestCode && RESULT_CANCELED == resultCode) {
            // Only a cancel from request 1008 sends the user home at index 0 and closes the list;
            // other results fall through.
            Intent homeIntent = new Intent(activity, MainActivity.class);
            homeIntent.putExtra("index", 0);
            startActivity(homeIntent);
            finish();
        }
    }

}

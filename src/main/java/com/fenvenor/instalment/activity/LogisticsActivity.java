/*
 * Shows a single order and its delivery tracking. The order arrives as a serialized extra, and
 * initViews fills the goods, price and status views from it, then starts the tracking request. The
 * response and error listener objects are built with this activity, so the package-private layout,
 * list, adapter and progress dialog fields are what they can update. The only click handled is the
 * back icon.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.LogisticsAdapter;
import com.fenvenor.instalment.bean.LogisticsBean;
import com.fenvenor.instalment.bean.OrderItemBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.OrderLogisticsRequest;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.ListViewForScrollView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class LogisticsActivity extends Activity implements View.OnClickListener {

    /**
     * Alias of this activity, set in loadOrderFromIntent before initViews uses it for Glide and
     * the progress dialog.
     */
    LogisticsActivity self;
    private TextView titleText;
    private ImageView backButton;
    private ScrollView scrollView;
    private OrderItemBean orderItem;
    private TextView orderCodeText;
    private ImageView goodsImage;
    private TextView goodsNameText;
    private RelativeLayout statusLayout;
    private TextView orderStateText;
    private TextView goodsPriceText;
    private TextView totalMoneyText;
    private TextView goodsCountText;
    /**
     * Package-private views, list, adapter and dialog are the state shared with the listener
     * objects built in fetchLogistics.
     */
    LinearLayout noLogisticsLayout;
    RelativeLayout logisticsInfoLayout;
    TextView logisticsTypeText;
    TextView logisticsNumText;
    ListViewForScrollView logisticsList;
    LogisticsBean.Body.Data logisticsData;
    LogisticsAdapter logisticsAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Page name is the trimmed title text, matched by the same call in onPause.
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
        setContentView(R.layout.activity_logistics);
        // Order matters: initViews reads orderItem and self, so the extra must be loaded first.
        loadOrderFromIntent();
        initViews();
        bindListeners();
    }

    private void loadOrderFromIntent() {
        self = this;
        Intent intent = getIntent();
        // The order is passed under the key "c"; if it is missing, orderItem stays null and no
        // order details or tracking request appear.
        orderItem = (OrderItemBean) intent.getSerializableExtra("c");
    }

    private void fetchLogistics() {
        // Without an order code no request is sent and no progress dialog is shown.
        if (orderItem != null && orderItem.getOrderItemCode() != null) {
            // Cancelable dialog, so the user can dismiss it while the request runs.
            progressDialog = ProgressDialog.show(self, "", "正在请求数据,请稍候", true, true);
            OrderLogisticsRequest orderRequest = new OrderLogisticsRequest(orderItem.getOrderItemCode(),
                    new LogisticsResponseListener(this), new LogisticsErrorListener(this));
            RequestManager.getInstance().add(orderRequest);
        }
    }

    private void initViews() {
        // 标题栏相关
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        orderCodeText = (TextView) findViewById(R.id.tv_logistics_orderCode);
        goodsImage = (ImageView) findViewById(R.id.iv_logistics_goods_img);
        goodsNameText = (TextView) findViewById(R.id.tv_logistics_goods_name);
        statusLayout = (RelativeLayout) findViewById(R.id.rl_state);
        orderStateText = (TextView) findViewById(R.id.tv_logistics_order_state);
        goodsPriceText = (TextView) findViewById(R.id.tv_logistics_goods_price);
        totalMoneyText = (TextView) findViewById(R.id.tv_logistics_total_money);
        goodsCountText = (TextView) findViewById(R.id.tv_logistics_goods_count);
        noLogisticsLayout = (LinearLayout) findViewById(R.id.ll_no_logistics_info);
        logisticsInfoLayout = (RelativeLayout) findViewById(R.id.rl_logistics_info);
        logisticsTypeText = (TextView) findViewById(R.id.tv_logistics_type);
        logisticsNumText = (TextView) findViewById(R.id.tv_logistics_num);
        logisticsList = (ListViewForScrollView) findViewById(R.id.lv_logistics);
        scrollView = (ScrollView) findViewById(R.id.scrollView_logistics);
        // A null order leaves every order view as the layout defines it.
        if(orderItem != null){
            goodsNameText.setText(orderItem.getGoodsName());
            orderCodeText.setText(orderItem.getOrderItemCode());
            goodsCountText.setText("X" + orderItem.getGoodsCount());
            // The status text comes from CommonUtils.getRefundStatusText.
            orderStateText.setText(CommonUtils.getRefundStatusText(orderItem.getStatus()));
            // The same placeholder image is used while loading and when loading fails.
            Glide.with(self)
                    .load(orderItem.getGoodsImageUrl())
                    .placeholder(R.drawable.home_goods_small_nothing)
                    .error(R.drawable.home_goods_small_nothing)
                    .into(goodsImage);
            if (orderItem.isInstalment()) {
                // OR-ing the strike-through flag keeps the paint's other flags set.
                goodsPriceText.getPaint().setFlags(goodsPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goodsPriceText.setVisibility(View.VISIBLE);
                goodsPriceText.setText(CommonUtils.formatCentsWithSymbol(orderItem.getGoodsPrice()));
                // Per-instalment amount is price divided by instalment count; for a price of 1200
                // over 12 instalments, 100 and 12 are passed to formatInstallment.
                totalMoneyText.setText(CommonUtils.formatInstallment((orderItem.getGoodsPrice() / orderItem.getInstalmentCount()), orderItem.getInstalmentCount()));
            } else {
                // INVISIBLE rather than GONE keeps the price's space in the layout.
                goodsPriceText.setVisibility(View.INVISIBLE);
                totalMoneyText.setText(CommonUtils.formatCentsWithSymbol(orderItem.getGoodsPrice()));
            }
        }
        // Sent only after all views are found, so the response can fill them.
        fetchLogistics();
        // Starts the screen scrolled to the top.
        scrollView.smoothScrollTo(0, 0);
        backButton.setVisibility(View.VISIBLE);
        titleText.setText("物流信息");
    }

    // 绑定View监听器
    private void bindListeners() {
        // 标题栏
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                self.finish();
                break;
        }
    }
}

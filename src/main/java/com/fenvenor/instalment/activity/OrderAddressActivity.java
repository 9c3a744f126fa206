/*
 * Lists the user's delivery addresses and leads to the add/edit screen. The list is fetched when
 * the views are set up and again whenever the edit screen returns result code 804 or 805. The
 * response and error listeners, built with this activity, receive the data. Both the back icon and
 * the hardware back key finish with result code 10 and an empty intent. The two add buttons open
 * OrderEditAddressActivity for a result with request code 100, differing only in the isFirstAdd
 * flag.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.OrderAddressAdapter;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AddressListRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 订单地址列表
 */
public class OrderAddressActivity extends Activity implements View.OnClickListener {

    OrderAddressActivity activity;
    /**
     * The list, adapter, data and layouts are package-visible, so the listener objects built with
     * this activity can reach them.
     */
    ListView addressList;
    OrderAddressAdapter addressAdapter;
    List<AddressBean.Body.Addresses> addresses;
    /**
     * Replaced on each loadAddresses call.
     */
    ProgressDialog progressDialog;
    LinearLayout haveAddressLayout;
    LinearLayout noAddressLayout;
    private AddressBean.Body.Addresses selectedAddress;
    private TextView titleView;
    private Button addButton;
    private TextView addAddressView;
    private ImageView backIcon;
    private String prePage;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());//统计页面
        MobclickAgent.onResume(this);//统计时长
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
        setContentView(R.layout.activity_order_address);
        initData();
        initViews();
        setListeners();
    }

    private void initData() {
        activity = this;
        selectedAddress = null;
        prePage = getIntent().getStringExtra("pre");
    }

    private void loadAddresses() {
        // A new cancelable dialog on each load; cancelling it does not withdraw the queued
        // request.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true,
                true);
        AddressListRequest addressRequest = new AddressListRequest(CartPrefs.getToken(activity),
                new OrderAddressResponseListener(this), new OrderAddressErrorListener(this));
        RequestManager.getInstance().add(addressRequest);
    }

    private void setListeners() {
        addAddressView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        noAddressLayout = (LinearLayout) findViewById(R.id.ll_no_address);
        haveAddressLayout = (LinearLayout) findViewById(R.id.ll_have_address);
        addAddressView = (TextView) findViewById(R.id.btn_add_address);
        addButton = (Button) findViewById(R.id.btn_add);
        addressList = (ListView) findViewById(R.id.lv_address);
        backIcon.setVisibility(View.VISIBLE);
        titleView.setText("收货地址");
        // The first fetch starts here, once per creation, after every view lookup above.
        loadAddresses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                // The no-address button marks the visit as a first add, while the add button under
                // the list marks it as not first.
                openEditAddress(true);
                break;
            case R.id.btn_add:
                openEditAddress(false);
                break;
            case R.id.ivLeft:
                finishWithResult();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false after finishWithResult still closes the screen, because finish has
            // already been called.
            finishWithResult();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Code 10 with an empty intent carries no data, so the caller learns only that the screen
        // closed.
        activity.setResult(10, intent);
        activity.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either 805 or 804 triggers a reload. The single | evaluates both comparisons but gives
        // the same result as ||. Any other code, including RESULT_OK (-1) and RESULT_CANCELED (0),
        // is ignored.
        if (805 == resultCode | 804 == resultCode) {
            loadAddresses();
        }
    }

    /**
     * 标记此次添加地址为首次添加地址，跳转添加/修改地址页面
     *
     * @param isFirst 是否首次添加地址
     */
    private void openEditAddress(boolean isFirst) {
        Intent toEditAddress = new Intent(activity, OrderEditAddressActivity.class);
        toEditAddress.putExtra("isFirstAdd", isFirst);
        // Request code 100 is not checked in onActivityResult; only the result code decides what
        // happens.
        startActivityForResult(toEditAddress, 100);
    }
}

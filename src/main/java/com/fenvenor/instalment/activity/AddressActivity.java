/*
 * Lists the user's shipping addresses and lets them add one through EditAddressActivity. onCreate
 * reads the "pre" extra, finds the views, and sends an address-list request while a progress
 * dialog shows; the result and error go to listener objects that receive this activity. Returning
 * from the editor with result code 804 or 805 reloads the list, and leaving by the title arrow or
 * the back key returns result code 200 to the caller.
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
import com.fenvenor.instalment.adapter.AddressAdapter;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.network.AddressListRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddressActivity extends Activity implements View.OnClickListener {

    private TextView titleText;
    private ImageView leftImage;
    private Button addButton;
    private TextView addAddressText;
    AddressActivity activity;
    AddressAdapter adapter;
    private String prePage;
    ProgressDialog progressDialog;
    LinearLayout noAddressLayout;
    LinearLayout haveAddressLayout;
    ListView addressList;
    List<AddressBean.Body.Addresses> addresses;
    private AddressBean.Body.Addresses selectedAddress;

    @Override
    protected void onResume() {
        super.onResume();
        //界面统计
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //界面统计
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        initFields();
        initViews();
        bindClickListeners();
    }

    private void initFields() {
        activity = this;
        selectedAddress = null;
        prePage = getIntent().getStringExtra("pre");
    }

    private void loadAddresses() {
        // Indeterminate and cancelable, so the user can dismiss it before the response arrives;
        // each reload assigns a new dialog to the same field.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        AddressListRequest addressListRequest = new AddressListRequest(CartPrefs.getToken(activity),
                new AddressLoadListener(this), new AddressErrorListener(this));
        RequestManager.getInstance().add(addressListRequest);
    }

    private void bindClickListeners() {
        addAddressText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);

        noAddressLayout = (LinearLayout) findViewById(R.id.ll_no_address);
        haveAddressLayout = (LinearLayout) findViewById(R.id.ll_have_address);
        addAddressText = (TextView) findViewById(R.id.btn_add_address);
        addButton = (Button) findViewById(R.id.btn_add);
        addressList = (ListView) findViewById(R.id.lv_address);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText("地址管理");
        // Called last in initViews, so the layouts and list are assigned before any response can
        // update them.
        loadAddresses();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The two add controls differ only in the isFirstAdd flag passed on: this text control
            // sends true, the button below sends false.
            case R.id.btn_add_address:
                openEditAddress(true);
                break;
            case R.id.btn_add:
                openEditAddress(false);
                break;
            case R.id.ivLeft:
                finishWithResult();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title arrow, so the caller receives code 200
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        activity.setResult(200, intent);
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 804 and 805 trigger a reload; the request code is not checked, so the
        // 100 used when opening the editor is never read back.
        if (804 == resultCode || 805 == resultCode) {
            loadAddresses();
        }
    }

    private void openEditAddress(boolean isFirstAdd) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("isFirstAdd", isFirstAdd);
        startActivityForResult(intent, 100);
    }
}

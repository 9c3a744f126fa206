/*
 * Fills a delivery address form and sends it as a new or updated address, or deletes the address
 * being edited. readIntent sets the mode from the "address" extra and two flags. initViews
 * pre-fills the form when editing; when adding, it starts a Baidu LocationClient whose listener
 * writes the region text from the first callback and then stops the client. The client is created
 * and the listener registered in onCreate before initViews, because startLocation needs both. Save
 * checks four fields in order, collects them into params and sends a SaveAddressRequest, adding
 * the id when editing. A region picked in SelLocationActivity replaces the text through
 * onActivityResult.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.DeleteAddressRequest;
import com.fenvenor.instalment.network.SaveAddressRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.viewtoggle.ToggleButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Adds a delivery address, or edits one when an "address" extra is passed. When adding, it also
 * requests a device location to fill in the region.
 */
public class OrderEditAddressActivity extends Activity implements View.OnClickListener {

    private ImageView backIcon;
    private TextView titleText;
    private TextView rightText;

    private LinearLayout locationLayout;
    /**
     * Address being edited, from the "address" extra. Null means add mode, which sets the title,
     * hides delete, starts location and chooses saveNewAddress over updateAddress.
     */
    AddressBean.Body.Addresses address;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private EditText addressEdit;
    private TextView locationText;


    Button saveButton;

    /**
     * Region string returned by the picker.
     */
    private String location;

    private ToggleButton defaultToggle;

    /**
     * Raw map rebuilt on every submit, so values from an earlier failed attempt do not carry over.
     */
    private HashMap params;

    OrderEditAddressActivity activity;

    private LocationClient locationClient = null;
    //是否首次添加地址
    private boolean firstAdd;
    //是否仅有一个地址
    private boolean onlyOneAddress;

    ProgressDialog loadingDialog;
    /**
     * Created with the activity object, before onCreate registers it on the client.
     */
    private final BDLocationListener locationListener = new AddressLocationListener(
            ); // 定位监听

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_order_add_address);
        // The client gets the application context rather than the activity.
        locationClient = new LocationClient(getApplicationContext());
        //设置已定义的监听的实例
        locationClient.registerLocationListener(locationListener);
        readIntent();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates if the activity ends before a callback arrives; the listener also
        // stops the client after its first callback.
        locationClient.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0x01 updates the region; other codes, including RESULT_CANCELED (0),
        // leave it unchanged. The request code is not checked. Ideographic spaces (U+3000) are
        // removed before display.
        if (resultCode == 0x01) {
            location = data.getStringExtra("location");
            locationText.setText(location.replaceAll("\u3000", ""));
        }
    }

    private void readIntent() {
        activity = this;
        Intent intent = getIntent();
        address = (AddressBean.Body.Addresses) intent.getSerializableExtra("address");
        firstAdd = intent.getBooleanExtra("isFirstAdd", false);
        onlyOneAddress = intent.getBooleanExtra("onlyOne", false);
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        saveButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    /**
     * 布局初始化
     */
    private void initViews() {
        backIcon = (ImageView) this.findViewById(R.id.ivLeft);
        titleText = (TextView) this.findViewById(R.id.tvTitle);
        rightText = (TextView) this.findViewById(R.id.tvRight);
        saveButton = (Button) this.findViewById(R.id.btn_save_address);
        locationText = (TextView) this.findViewById(R.id.tv_address_location);
        locationLayout = (LinearLayout) this.findViewById(R.id.ll_sel_address);
        nameEdit = (EditText) this.findViewById(R.id.et_name);
        phoneEdit = (EditText) this.findViewById(R.id.et_phone);
        idCardEdit = (EditText) findViewById(R.id.et_cardId);
        addressEdit = (EditText) this.findViewById(R.id.et_address);
        defaultToggle = (ToggleButton) this.findViewById(R.id.tb_default);
        backIcon.setVisibility(View.VISIBLE);

        if (address != null) {
            nameEdit.setText(address.getPerson());
            phoneEdit.setText(address.getMobilePhone());
            addressEdit.setText(address.getAddress());
            locationText.setText(address.getProvince());
            idCardEdit.setText(address.getIdCard());
            // The toggle starts from the saved default flag; save reads it back unless
            // onlyOneAddress forces true.
            defaultToggle.setToggle(address.isIsDefault());
            titleText.setText("编辑收货地址");
            // The delete option appears only in edit mode, so deleteAddress always has an address
            // whose id it can send.
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("删除");
        } else {
            titleText.setText("添加新地址");
            saveButton.setText("保存新地址");
        }
        // Only when adding: a GPS or network fix fills the region text, and an edited address keeps
        // its saved region.
        if (address == null) {
            startLocation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sel_address:
                openLocationPicker();
                break;
            case R.id.btn_save_address:
                submitAddress();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvRight:
                deleteAddress();
                break;
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // The dialog is cancelable and indeterminate; the response and error go to listener
        // objects built with this activity.
        loadingDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        DeleteAddressRequest deleteAddressRequest = new DeleteAddressRequest(address.getId(), CartPrefs.getToken(activity),
                new OrderEditAddressDeleteResponseListener(this), new OrderEditAddressDeleteErrorListener(this));
        RequestManager.getInstance().add(deleteAddressRequest);
    }

    /**
     * 打开位置选择界面
     */
    private void openLocationPicker() {
        Intent intent = new Intent(activity, SelLocationActivity.class);
        startActivityForResult(intent, 200);
    }

    private void submitAddress() {
        // Disabled first to block double taps. Each failed check re-enables it before returning;
        // after a successful check it stays unclickable when this method returns.
        saveButton.setClickable(false);
        params = new HashMap();
        //姓名校验
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "收件人不能为空");
            saveButton.setClickable(true);
            return;
        }
        params.put("person", nameEdit.getText().toString().trim());
        //手机号校验
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "联系电话不能为空");
            saveButton.setClickable(true);
            return;
        }
        params.put("mobilePhone", phoneEdit.getText().toString().trim());
        //所在地区校验
        if (TextUtils.isEmpty(locationText.getText().toString().trim())) {
            CommonUtils.showToast(activity, "所在地区不能为空");
            saveButton.setClickable(true);
            return;
        }
        // The whole region text goes into "province", and "city" is sent as an empty string.
        params.put("province", locationText.getText().toString().trim());
        params.put("city", "");
        //详细地址校验
        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "详细地址不能为空");
            saveButton.setClickable(true);
            return;
        }
        params.put("address", addressEdit.getText().toString().trim());

        // Edit mode goes through updateAddress and add mode through saveNewAddress; both build on
        // the params filled above.
        if (address != null) {
            updateAddress();
        } else {
            saveNewAddress();
        }
    }

    /** 添加新地址 */
    private void saveNewAddress() {
        // The first address added is always sent as default; otherwise the toggle decides.
        if(firstAdd){
            params.put("isDefault", true);
        }else{
            params.put("isDefault", defaultToggle.isChecked());
        }
        loadingDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        SaveAddressRequest saveAddressRequest = new SaveAddressRequest(params, CartPrefs.getToken(activity),
                new SaveAddressResponseListener(this), new SaveAddressErrorListener(this));
        RequestManager.getInstance().add(saveAddressRequest);
    }

    /** 地址更新 */
    private void updateAddress() {
        // Adding the id and using the update listeners is what separates this from saveNewAddress;
        // both send a SaveAddressRequest.
        params.put("id", address.getId());
        if(onlyOneAddress){
            params.put("isDefault", true);
        }else{
            params.put("isDefault", defaultToggle.isChecked());
        }
        loadingDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        SaveAddressRequest saveAddressRequest = new SaveAddressRequest(params, CartPrefs.getToken(activity),
                new UpdateAddressListener(this), new UpdateAddressErrorListener(this));
        RequestManager.getInstance().add(saveAddressRequest);
    }

    private void startLocation() {
        // Options must be set before start() so the client runs with them.
        configLocationOption();
        locationClient.start();
    }

    /**
     * 设置定位参数
     **/
    private void configLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");
        // 设置返回的定位结果坐标系
        option.setScanSpan(2000);// 设置发起定位请求的间隔(ms)
        option.setIsNeedAddress(true);
        // 设置是否需要地址信息
        option.setOpenGps(true);
        // 设置是否使用gps
        option.setLocationNotify(true);
        // 设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        // 设置是否需要POI结果
        option.setIgnoreKillProcess(false);
        // 设置是否在stop的时候不杀死定位进程
        option.SetIgnoreCacheException(false);
        // 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);
        // 设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * 地址定位监听
     *
     */
    private class AddressLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Text is built as province, space, city, space, district. It is written only for a
            // GPS or network fix; any other type leaves the field as it was. The client stops
            // after this first callback whatever the type, so a failed fix is not retried.
            StringBuilder sb = new StringBuilder();
            sb.append(location.getProvince() + " ");
            sb.append(location.getCity() + " ");
            sb.append(location.getDistrict());
            if (BDLocation.TypeGpsLocation == location.getLocType()
                    || BDLocation.TypeNetWorkLocation == location.getLocType()) {
                locationText.setText(sb.toString().replaceAll("\u3000", ""));
            }
            locationClient.stop();
        }
    }
}

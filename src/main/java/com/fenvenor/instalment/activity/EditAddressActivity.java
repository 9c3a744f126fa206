/*
 * Adds a new shipping address, or edits one passed in through the intent's "address" extra, and
 * sends it to the server through RequestManager. onCreate creates and registers the Baidu
 * LocationClient, then initData reads the extras and initViews fills the form. When no address was
 * passed, initViews starts a location lookup, and its listener writes province, city and district
 * into the region text and then stops the client. Picking a region by hand goes through
 * SelLocationActivity and comes back in onActivityResult. saveAddress checks the fields in order
 * and builds params, then addAddress or updateAddress adds the default flag and queues a
 * SaveAddressRequest; delete queues a DeleteAddressRequest for the edited address's id.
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

public class EditAddressActivity extends Activity implements View.OnClickListener {

    EditAddressActivity activity;

    private ImageView backImage;

    private TextView titleText;


    private TextView rightText;

    private TextView locationText;

    /**
     * 所在地区选择
     */

    private LinearLayout selectAddressLayout;


    /**
     * 收货地址保存
     */

    Button saveButton;

    private EditText nameEdit;

    private EditText phoneEdit;

    private EditText cardIdEdit;

    private EditText addressEdit;

    private ToggleButton defaultToggle;

    /**
     * Read from the "isFirstAdd" extra, false when absent; when true, a new address is sent as the
     * default whatever the toggle shows.
     */
    private boolean isFirstAdd;

    /**
     * Read from the "onlyOne" extra, false when absent; when true, an update is sent as the
     * default whatever the toggle shows.
     */
    private boolean onlyOne;

    /**
     * The address being edited, or null when adding. This null check picks the title, the location
     * lookup, the delete link and whether saving adds or updates.
     */
    private AddressBean.Body.Addresses address;

    /**
     * Replaced by a new map on every save attempt, so keys from an earlier rejected attempt are
     * not carried over.
     */
    private HashMap params;

    /**
     * Region text last returned by the picker, full-width spaces included; saveAddress reads the
     * label on screen instead of this field.
     */
    private String location;

    ProgressDialog progressDialog;

    /**
     * Created in onCreate and stopped both after the first location callback and in onDestroy.
     */
    private LocationClient locationClient = null;

    private final BDLocationListener locationListener = new LocationReceiver();

    @Override
    protected void onResume() {
        super.onResume();
        // The page is named by the title, which initViews sets to the edit or the add wording, so
        // the two modes are counted as separate pages; onPause ends the page with the same title
        // text.
        MobclickAgent.onPageStart(titleText.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix still on its way must not reach this finished screen.
        locationClient.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // The client must exist before initViews, which starts location at its end when adding.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        initData();
        initViews();
        initListeners();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is taken; any other code leaves the region text as it was. Full-width
        // spaces are removed from the label but kept in the location field.
        if (resultCode == 1){
            location = data.getStringExtra("location");
            this.locationText.setText(location.replaceAll("　",""));
        }
    }

    private void initData() {
        activity = this;
        // A missing extra gives null, which means add mode.
        address = (AddressBean.Body.Addresses) getIntent().getSerializableExtra("address");
        isFirstAdd = getIntent().getBooleanExtra("isFirstAdd", false);
        onlyOne = getIntent().getBooleanExtra("onlyOne", false);
    }

    private void initListeners() {
        saveButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.ivLeft);
        rightText = (TextView) findViewById(R.id.tvRight);
        titleText = (TextView) findViewById(R.id.tvTitle);

        saveButton = (Button) findViewById(R.id.btn_save_address);
        locationText = (TextView) findViewById(R.id.tv_address_location);
        selectAddressLayout = (LinearLayout) findViewById(R.id.ll_sel_address);

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        cardIdEdit = (EditText) findViewById(R.id.et_cardId);
        addressEdit = (EditText) findViewById(R.id.et_address);
        defaultToggle = (ToggleButton) findViewById(R.id.tb_default);

        backImage.setVisibility(View.VISIBLE);
        if (address != null) {
            nameEdit.setText(address.getPerson());
            phoneEdit.setText(address.getMobilePhone());
            addressEdit.setText(address.getAddress());
            // Only the stored province is shown, and saveAddress later sends this label back as
            // province with an empty city.
            locationText.setText(address.getProvince());
            cardIdEdit.setText(address.getIdCard());
            defaultToggle.setToggle(address.isIsDefault());
            titleText.setText("编辑收货地址");
            // The delete link appears only here, where address is non-null, and deleteAddress
            // needs that address for its id.
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("删除");
        } else {
            titleText.setText("添加新地址");
            saveButton.setText("保存新地址");
        }
        // Only when adding, so an edited address keeps its saved region shown in locationText.
        if (address == null) {
            startLocation();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_address:
                saveAddress();
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ll_sel_address:
                selectLocation();
                break;
            case R.id.tvRight:
                deleteAddress();
                break;
            default:
                break;
        }


    }

    private void deleteAddress() {
        // Cancelable dialog; the outcome goes to AddressDeleteListener or
        // AddressDeleteErrorListener, each given this activity.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        DeleteAddressRequest request = new DeleteAddressRequest(address.getId(), CartPrefs.getToken(activity), new AddressDeleteListener(this), new AddressDeleteErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void selectLocation() {
        Intent intent = new Intent(activity, SelLocationActivity.class);
        // Request code 200; onActivityResult acts on the picker's result code 1 only.
        startActivityForResult(intent, 200);
    }

    private void saveAddress() {
        //防止重复提交
        saveButton.setClickable(false);
        // Each failed check below makes the button clickable again before returning, so the button
        // stays disabled only once a request has been queued.
        params = new HashMap();
        // Fields are checked in the order name, phone, region, detail; the first empty one shows
        // its toast and stops the save.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "收件人不能为空");
            saveButton.setClickable(true);
            return;
        } else {
            params.put("person", nameEdit.getText().toString().trim());
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "联系电话不能为空");
            saveButton.setClickable(true);
            return;
        } else {
            params.put("mobilePhone", phoneEdit.getText().toString().trim());
        }

        // Unlike the other fields this label is not trimmed. Province carries the whole label,
        // e.g. province P, city C and district D from the locator give "P C D", and city is sent
        // empty.
        String location = locationText.getText().toString();
        if (TextUtils.isEmpty(location)) {
            CommonUtils.showToast(activity, "所在地区不能为空");
            saveButton.setClickable(true);
            return;
        } else {
            params.put("province", location);
            params.put("city", "");
        }

        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            CommonUtils.showToast(activity, "详细地址不能为空");
            saveButton.setClickable(true);
            return;
        } else {
            params.put("address", addressEdit.getText().toString().trim());
        }

        // Both branches reuse the params built above and only add their own keys.
        if (address != null) {//修改收货地址
            updateAddress();
        } else {//新增收货地址
            addAddress();
        }
    }

    private void addAddress() {
        // A first address is forced to be the default, so the toggle is ignored.
        if (isFirstAdd) {
            params.put("isDefault", true);
        } else {
            params.put("isDefault", defaultToggle.isToggleOn());
        }
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        SaveAddressRequest request = new SaveAddressRequest(params, CartPrefs.getToken(activity), new AddressCreateListener(this), new AddressCreateErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void updateAddress() {
        // The id is what sets an update apart from an add; both use SaveAddressRequest, with
        // different listeners.
        params.put("id", address.getId());
        if (onlyOne) {
            params.put("isDefault", true);
        } else {
            params.put("isDefault", defaultToggle.isToggleOn());
        }
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        SaveAddressRequest request = new SaveAddressRequest(params, CartPrefs.getToken(activity), new AddressUpdateListener(this), new AddressUpdateErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    /**
     * Receives located addresses from the LocationClient and writes at most one into the region
     * label.
     */
    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            CommonUtils.logDebug("onReceiveLocation: run.................");

            StringBuilder sb = new StringBuilder();
            // For province P, city C and district D this builds "P C D".
            sb.append(location.getProvince() + " ");
            sb.append(location.getCity() + " ");
            sb.append(location.getDistrict());


            CommonUtils.logDebug("onReceiveLocation: " + sb.toString());
            CommonUtils.logDebug("onReceiveLocation: " + location.getLocType());

            // Only GPS and network fixes overwrite the label; any other location type keeps the
            // current text.
            if (BDLocation.TypeGpsLocation == location.getLocType()
                    || BDLocation.TypeNetWorkLocation == location.getLocType()) {
                locationText.setText(sb.toString().replaceAll("　",""));

            }
            // Stops after the first callback whatever its type, so the 2000 ms scan span yields a
            // single result.
            locationClient.stop();
        }
    }

    private void startLocation() {
        // The options must be set on the client before start so the first request uses them.
        initLocationOption();
        locationClient.start();
    }

    private void initLocationOption() {
        // A fresh option object for each start, fully replacing whatever the client held.
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标系
        option.setCoorType("bd09ll");
        // 定位请求间隔(毫秒)
        option.setScanSpan(2000);
        // 设置需要返回地址信息
        option.setIsNeedAddress(true);
        // 打开gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        // 设置需要位置描述
        option.setIsNeedLocationDescribe(true);
        // 设置需要周边POI列表
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        locationClient.setLocOption(option);
    }
}

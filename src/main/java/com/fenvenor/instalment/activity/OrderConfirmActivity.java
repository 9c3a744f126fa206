/*
 * Shows an order before it is submitted (its goods, an amount, the delivery address and any cash
 * coupon) and then sends the order to the server. onCreate reads the Intent extras, binds the
 * views and starts an address-list request. The address page (request code 1) and the cash-ticket
 * page (request code 3) report back through onActivityResult, and onNewIntent can also deliver an
 * address. These callbacks update deliverAddress, addressId, couponCodes and couponState, which
 * submitOrder reads to build the request map. The request type depends on the isIntent extra, and
 * network replies go to listener objects that are given this activity.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.OrderConfirmGoodsAdapter;
import com.fenvenor.instalment.bean.AddressBean;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.bean.IsSelectedMap;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AddressListRequest;
import com.fenvenor.instalment.network.SubmitOrderByCodeRequest;
import com.fenvenor.instalment.network.SubmitOrderRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.fenvenor.instalment.view.ConfirmDialog;
import com.fenvenor.instalment.view.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("ALL")
public class OrderConfirmActivity extends Activity implements View.OnClickListener {
    ProgressDialog progressDialog;
    List<GoodsBean> goodsList;
    /**
     * Only the id of this object is used when submitting. It is replaced with a fresh object
     * carrying just that id whenever a new address arrives through onNewIntent.
     */
    AddressBean.Body.Addresses deliverAddress;
    LinearLayout defaultAddressLayout;
    LinearLayout emptyAddressLayout;
    Button submitButton;
    TextView nameView;
    TextView phoneView;
    TextView detailView;
    TextView defaultAddressTag;
    OrderConfirmActivity activity;
    /**
     * submittedOrderCode and addressMissing are not read anywhere in this class.
     */
    String submittedOrderCode;
    private String orderCode;
    IsSelectedMap selectedMap;
    private boolean fromIntent;
    private TextView titleView;
    private TextView totalMoneyView;
    private TextView couponView;
    private FrameLayout addressLayout;
    private LinearLayout cashTicketLayout;
    private ScrollView scrollView;
    private ListViewForScrollView goodsListView;
    private ImageView backButton;
    private ImageView addAddressIcon;
    /**
     * totalOrderMoney and fqOrderMoney come from Intent extras and default to 0. fqOrderMoney is
     * shown through formatCentsWithSymbol, and totalOrderMoney is divided by 100 before coupon
     * maths, so both are handled as cents.
     */
    private int totalOrderMoney;
    private int fqOrderMoney;
    private int addressId;
    private List<String> couponCodes = new ArrayList<>();
    private String couponName;
    private String couponUnit;
    private String mapIndex;
    /**
     * couponState is 1 while no coupon is applied and 2 after the cash-ticket page returns a
     * selection. Only state 2 makes openCashTicketPage send the previous selection back.
     */
    private int couponState = 1;
    boolean addressMissing = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is read from the title that findViews sets during onCreate. onPause must
        // pass the same trimmed text so the page start and page end events pair up.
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
        setContentView(R.layout.activity_order_confirm);

        // The order matters: readIntentExtras sets activity and fqOrderMoney, and findViews reads
        // both, including through loadOrderInfo.
        readIntentExtras();
        findViews();
        initViews();
    }

    private void initViews() {
        // The adapter is attached only when goods arrived. A null or empty list leaves the list
        // view without an adapter.
        if (goodsList != null && goodsList.size() > 0) {
            OrderConfirmGoodsAdapter adapter = new OrderConfirmGoodsAdapter(this, goodsList);
            goodsListView.setAdapter(adapter);
        }
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        cashTicketLayout.setOnClickListener(this);
    }

    private void readIntentExtras() {
        activity = this;
        deliverAddress = new AddressBean.Body.Addresses();
        // isIntent decides later whether submitOrder sends the existing orderCode or a plain new
        // order.
        fromIntent = getIntent().getBooleanExtra("isIntent", false);
        goodsList = (List<GoodsBean>) getIntent().getSerializableExtra("orderList");
        fqOrderMoney = getIntent().getIntExtra("fqOrderMoney", 0);
        totalOrderMoney = getIntent().getIntExtra("totalOrderMoney", 0);
        orderCode = getIntent().getStringExtra("orderCode");
    }

    private void loadOrderInfo() {
        // The trailing true, true makes the dialog indeterminate and cancelable by the user.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        // The response and error listeners receive this activity so they can fill the address
        // views once the list arrives.
        AddressListRequest request = new AddressListRequest(CartPrefs.getToken(activity),
                new OrderConfirmAddressResponseListener(this),
                new OrderConfirmAddressErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        totalMoneyView = (TextView) findViewById(R.id.tv_order_total_money);
        couponView = (TextView) findViewById(R.id.tv_order_coupon);

        backButton = (ImageView) findViewById(R.id.ivLeft);
        addAddressIcon = (ImageView) findViewById(R.id.iv_add_address);
        emptyAddressLayout = (LinearLayout) findViewById(R.id.ll_empty_address);
        cashTicketLayout = (LinearLayout) findViewById(R.id.ll_cash_ticket);
        defaultAddressLayout = (LinearLayout) findViewById(R.id.ll_default_address);
        submitButton = (Button) findViewById(R.id.btn_submit);
        addressLayout = (FrameLayout) findViewById(R.id.fl_address);
        goodsListView = (ListViewForScrollView) findViewById(R.id.lv_order_commodity);
        nameView = (TextView) findViewById(R.id.tv_address_name);
        phoneView = (TextView) findViewById(R.id.tv_address_phone);
        detailView = (TextView) findViewById(R.id.tv_address_detail);
        defaultAddressTag = (TextView) findViewById(R.id.tv_address_default);
        scrollView = (ScrollView) findViewById(R.id.scrollView_pay);
        // Scrolling to the origin keeps the page starting at the top even though the goods list
        // sits inside the ScrollView.
        scrollView.smoothScrollTo(0, 0);

        // Before any coupon is chosen, the amount shown is fqOrderMoney. onActivityResult restores
        // this value when a coupon selection is cleared.
        totalMoneyView.setText(CommonUtils.formatCentsWithSymbol(fqOrderMoney));
        titleView.setText("订单填写");
        backButton.setVisibility(View.VISIBLE);

        // The address request starts here, so it runs on every creation before initViews attaches
        // the click listeners.
        loadOrderInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                OrderConfirmActivity.this.finish();
                break;
            case R.id.fl_address:
                MobclickAgent.onEvent(activity, "ORDER_CONFIRM_ADDRESS");
                openAddressPage();
                break;
            case R.id.ll_cash_ticket:
                MobclickAgent.onEvent(activity, "ORDER_CONFIRM_CASH_COUPON");
                openCashTicketPage();
                break;
            case R.id.btn_submit:
                // Coupon codes are joined with a trailing colon for the analytics event; for
                // example ["A","B"] becomes "A:B:", and no coupons gives "".
                Map<String, String> map = new HashMap<String, String>();
                ListIterator<String> iterator = couponCodes.listIterator();
                String couponCodeText = "";
                while (iterator.hasNext()) {
                    String cur = iterator.next();
                    couponCodeText += cur + ":";
                }
                map.put("coupon", couponCodeText);
                MobclickAgent.onEvent(activity, "ORDER_CONFIRM_SUBMIT", map);
                submitOrder();
                break;
            case R.id.tv_forget_wallet_password:
                    startActivity(new Intent(activity, PaySuccessActivity.class));
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonUtils.logDebug("onNewINtent执行了");
        // setIntent is called first so the getIntent() reads below see the new extras rather than
        // the ones that started the activity.
        this.setIntent(intent);

        emptyAddressLayout.setVisibility(View.GONE);
        defaultAddressLayout.setVisibility(View.VISIBLE);

        nameView.setText(getIntent().getStringExtra("person"));
        phoneView.setText(getIntent().getStringExtra("mobilePhone"));
        detailView.setText(getIntent().getStringExtra("address"));

        // A missing addressId extra yields -1, and that value is still sent as deliverAddressId.
        addressId = getIntent().getIntExtra("addressId", -1);

        if (getIntent().getBooleanExtra("isDefault", false)) {
            defaultAddressTag.setVisibility(View.VISIBLE);
        } else {
            defaultAddressTag.setVisibility(View.GONE);
        }
        deliverAddress = new AddressBean.Body.Addresses();
        deliverAddress.setId(addressId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false, so the default back handling is
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OrderConfirmActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtils.logDebug("" + resultCode);
        //从地址页面带回默认地址填充视图
        if (1 == requestCode) {
            // Result 10 from the address page triggers a fresh address-list request. Result 11
            // carries one chosen address in the data extras.
            if (10 == resultCode) {
                loadOrderInfo();
            }
            if (11 == resultCode) {
                emptyAddressLayout.setVisibility(View.GONE);
                defaultAddressLayout.setVisibility(View.VISIBLE);

                nameView.setText(data.getStringExtra("person"));
                phoneView.setText(data.getStringExtra("mobilePhone"));
                detailView.setText(data.getStringExtra("address"));

                addressId = data.getIntExtra("addressId", -1);
                // Unlike onNewIntent, this keeps the existing deliverAddress object and only
                // updates its id.
                deliverAddress.setId(addressId);
                if (data.getBooleanExtra("isDefault", false)) {
                    defaultAddressTag.setVisibility(View.VISIBLE);
                } else {
                    defaultAddressTag.setVisibility(View.GONE);
                }
            }
        }
        //从现金券页面带回选中列表
        if (806 == resultCode && 3 == requestCode) {
            // A null data Intent from the cash-ticket page counts as clearing the coupon and is
            // handled by the else branch.
            if (data != null) {

                couponName = data.getStringExtra("couponName");
                couponUnit = data.getStringExtra("couponUnit");
                couponCodes = data.getStringArrayListExtra("couponCode");
                mapIndex = data.getStringExtra("mapIndex");
                // The selection map and mapIndex are kept so openCashTicketPage can hand them back
                // when the page is reopened.
                couponState = 2;

                selectedMap = (IsSelectedMap) data.getSerializableExtra("isSelectedMap");
                if (couponName != null) {
                    couponView.setText("已优惠" + couponUnit + "元");

                    // The amount is total in yuan minus the coupon, spread over 12. In
                    // divide(month, 2) the 2 is the BigDecimal rounding mode ROUND_CEILING, and
                    // the scale of 2 is kept from the first division. For example, 120000 cents
                    // becomes 1200.00; minus a coupon of 100 gives 1100.00; divided by 12 and
                    // rounded up, that is 91.67.
                    BigDecimal total = new BigDecimal(totalOrderMoney);
                    // couponUnit must parse as a decimal; it is the yuan value also shown in
                    // couponView.
                    BigDecimal couponDecimal = new BigDecimal(couponUnit);
                    BigDecimal dec = new BigDecimal(100);
                    BigDecimal month = new BigDecimal(12);

                    int result = total.divide(dec, 2, BigDecimal.ROUND_HALF_UP)
                            .subtract(couponDecimal).divide(month, 2).compareTo(BigDecimal.ZERO);
                    // A negative or zero result shows zero.
                    if (result == -1 || result == 0) {
                        totalMoneyView.setText(CommonUtils.formatCentsWithSymbol(0));
                    }
                    // BigDecimal.compareTo returns only -1, 0 or 1, so exactly one of the two
                    // branches sets the amount.
                    if (result == 1) {
                        // Here the value is already in yuan, so formatMoneyWithSymbol is given a
                        // float instead of cents.
                        totalMoneyView.setText(CommonUtils.formatMoneyWithSymbol(
                                (total.divide(dec, 2, BigDecimal.ROUND_HALF_UP)
                                        .subtract(couponDecimal).divide(month, 2).floatValue())));
                    }

                    couponView.setTextColor(ContextCompat.getColor(this,R.color.tc_red));

                }
            } else {
                // Clearing resets every piece of coupon state, so a later submit sends no
                // couponCodeList and the amount returns to fqOrderMoney.
                couponCodes.clear();
                couponState = 1;
                couponView.setText("未使用优惠券");
                totalMoneyView.setText(CommonUtils.formatCentsWithSymbol(fqOrderMoney));
                couponView.setTextColor(ContextCompat.getColor(this,R.color.tc_grey));
            }
        }
    }

    final void openAddressPage() {
        Intent intent = new Intent(activity, OrderAddressActivity.class);
        startActivityForResult(intent, 1);
    }

    private void openCashTicketPage() {
        Intent intent = new Intent(activity, CashTicketActivity.class);
        // The type extra tells CashTicketActivity which screen opened it.
        intent.putExtra("type", "OrderConfirmActivity");

        Bundle bundle = new Bundle();
        if (couponState == 2) {
            bundle.putSerializable("isSelectedMap", selectedMap);
            bundle.putString("mapIndex", mapIndex);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    private void submitOrder() {
        // The button is disabled so repeated taps cannot send the order twice. In this class it is
        // made clickable again only on the missing-address path.
        submitButton.setClickable(false);
        List<HashMap<String, Object>> goodsMaps = new ArrayList<>();
        ListIterator<GoodsBean> iterator = goodsList.listIterator();
        while (iterator.hasNext()) {
            GoodsBean bean = iterator.next();
            // Each goods item becomes a map with goodCode and goodCount. The list is serialised
            // with JsonUtils and then parsed back into a JSONArray for the request map.
            HashMap<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("goodCode", bean.getGoodsCode());
            goodsMap.put("goodCount", bean.getGoodsNum());

            goodsMaps.add(goodsMap);
        }
        String str = JsonUtils.toJson(goodsMaps);

        JSONArray goodsArray = null;
        try {
            // If parsing fails, goodsArray stays null and "goods" is sent as null.
            goodsArray = new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.logDebug(str);
        // The request map always holds goods and source, where source is the constant 1.
        // deliverAddressId and an optional couponCodeList are added below.
        Map<String, Object> map = new HashMap<>();
        //商品列表
        map.put("goods", goodsArray);
        //订单来源
        map.put("source", 1);
        // When no address object is present, nothing is sent. The user is prompted to set an
        // address instead, and the button is re-enabled so they can try again.
        if (deliverAddress == null) {
            //没有设置收货地址的情况
            showSetAddressDialog();
            //将提交按钮设置回可以按的状态
            submitButton.setClickable(true);
        } else {
            map.put("deliverAddressId", deliverAddress.getId());
            // couponCodeList is included only when at least one coupon code was returned from the
            // cash-ticket page.
            if (couponCodes.size() != 0) {
                String cashTicketStr = JsonUtils.toJson(couponCodes);
                try {
                    map.put("couponCodeList", new JSONArray(cashTicketStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            CommonUtils.logDebug("map" + map.toString());
            // This dialog is shown before either request is queued, and it is cancelable like the
            // one in loadOrderInfo.
            progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true,
                    true);
            //isIntent 为 true 时按订单号提交
            if (!fromIntent) {
                submitOrderDirect(map);
            } else {
                submitOrderByCode(map);
            }
        }
    }

    public void showSetAddressDialog() {
        // The dialog uses the dialog_set_address layout at 0.80 scale. OrderConfirmDialogCallback
        // receives this activity and the dialog so it can act on the button press.
        ConfirmDialog dialog = new ConfirmDialog(activity, "", "立即设置", "", R
                .layout.dialog_set_address, 0.80f);
        dialog.show();
        dialog.setListener(new OrderConfirmDialogCallback(this, dialog));
    }

    private void submitOrderByCode(Map<String, Object> map) {
        // orderCode comes from the starting Intent extras and is added only on this path. The
        // direct path sends the map without it.
        map.put("orderCode", orderCode);
        SubmitOrderByCodeRequest request = new SubmitOrderByCodeRequest(CartPrefs.getToken
                (activity), map, new OrderConfirmSubmitResponseListener(this),
                new OrderConfirmSubmitErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void submitOrderDirect(Map<String, Object> map) {
        // The direct path and the by-code path use separate listener classes, so each kind of
        // reply is handled by its own pair of listeners.
        OrderConfirmSubmitResultListener resultListener = new OrderConfirmSubmitResultListener(this);
        OrderConfirmSubmitResultErrorListener errorListener = new OrderConfirmSubmitResultErrorListener(this);
        SubmitOrderRequest request = new SubmitOrderRequest(CartPrefs.getToken(activity), map, resultListener, errorListener);
        RequestManager.getInstance().add(request);
    }


}

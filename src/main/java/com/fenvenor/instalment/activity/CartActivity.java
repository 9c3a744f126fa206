/*
 * Shows the shopping cart stored in CartPrefs and asks the server for current prices of the stored
 * goods codes each time the screen resumes. It lets the user select items and check out. Totals,
 * selection and checkout all read cartGoods, whose items carry check flags, quantities and prices.
 * updateTotals must run before the order extras are read, because it refreshes instalmentTotal and
 * totalMoney. Checkout without a token goes through login under request code 1 and continues in
 * onActivityResult with the same extras. When not launched with back allowed, the back key needs
 * two presses within a second to end the process.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.CartGoodsAdapter;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.CartPriceRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.util.JsonUtils;
import com.fenvenor.instalment.viewswipe.DefaultSwipeMenuCreator;
import com.fenvenor.instalment.viewswipe.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CartActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    SwipeMenuListView cartList;
    List<GoodsBean> goodsList;
    CartGoodsAdapter adapter;

    /**
     * Read by selection, totals and checkout; goodsList is a separate list, read only by edit-mode
     * row taps.
     */
    List<GoodsBean> cartGoods;
    private List<String> cartCodes;
    private TextView titleView;

    TextView instalmentTotalView;
    TextView totalView;
    CheckBox selectAllBox;
    private ImageView leftImage;
    CartActivity activity;
    /**
     * When true, tapping a row toggles its check flag instead of opening the goods detail.
     */
    private Boolean editMode = false;
    private List<GoodsBean> selectedGoods;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always falls into the hint branch.
     */
    private long mExitTime = 0;
    /**
     * From the "back" extra, false by default; it decides both whether the arrow is shown and what
     * the back key does.
     */
    private boolean backAllowed;
    private JSONArray goodsCodes;
    private LinearLayout cartLayout;
    /**
     * Totals of the checked items, refreshed by updateTotals and sent as order extras.
     */
    private int instalmentTotal = 0;
    private int totalMoney = 0;
    private TextView accountButton;
    private LinearLayout emptyLayout;
    private TextView addGoodsButton;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        initData();
        initViews();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());
        MobclickAgent.onResume(this);
        // The empty or filled layout is chosen from the stored codes before the price request goes
        // out, so it shows without waiting on the network.
        refreshEmptyState();
        // setChecked only changes the box; item flags change in selectAll, which runs from a click
        // on the box.
        selectAllBox.setChecked(true);
        loadCart();

    }
    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event){
        // Back is consumed here; every other key code goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // When launched with back allowed the screen simply closes; otherwise the press goes
            // through the double-press exit check.
            if(backAllowed){
                activity.finish();
            }else{
                exitApp();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Example: a press at 5000 ms after a hint at 4200 ms gives a gap of 800, which is not
        // over 1000, so the activity finishes and System.exit(0) ends the process. A gap of 1200
        // ms only shows the hint again and restarts the window.
        if((System.currentTimeMillis() - mExitTime) > 1000){
            CommonUtils.showToast(activity , "再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private void initData() {
        activity = this;
        backAllowed = getIntent().getBooleanExtra("back" , false);
        goodsList = new ArrayList<GoodsBean>();
        // The empty list made above is replaced at once by whatever CartPrefs.loadCart returns.
        goodsList = CartPrefs.loadCart(activity);
    }

    private void loadCart() {
        goodsList = new ArrayList<GoodsBean>();
        goodsList = CartPrefs.loadCart(activity);
        cartCodes = CartPrefs.loadCartCodes(activity);
        // With no stored codes, no price request is sent, so an empty cart never contacts the
        // server.
        if(cartCodes!= null && !cartCodes.isEmpty()) {
            // The codes go through JsonUtils and back into a JSONArray so the request map holds a
            // JSON array under "codes". If parsing throws, goodsCodes keeps its previous value,
            // which is null on the first load.
            String json = JsonUtils.toJson(cartCodes);
            try {
                goodsCodes = new JSONArray(json);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            Map postParam = new HashMap();
            postParam.put("codes", goodsCodes);
            // The response and error listeners both receive this activity.
            final CartPriceRequest priceRequest = new CartPriceRequest(postParam, new CartResponseListener(this), new CartErrorListener(this));
            RequestManager.getInstance().add(priceRequest);
        }
    }

    private void bindListeners() {
        selectAllBox.setOnClickListener(this);
        addGoodsButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        accountButton.setOnClickListener(this);

        // The swipe menu creator gets the application context, while the swipe, menu-item and row
        // listeners are tied to this activity.
        cartList.setMenuCreator(new DefaultSwipeMenuCreator(getApplicationContext()));
        cartList.setOnSwipeListener(new CartSwipeListener(this));
        cartList.setOnItemClickListener(this);
        cartList.setOnMenuItemClickListener(new CartMenuItemClickListener(this));
        cartList.setOnItemClickListener(this);
    }


    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        addGoodsButton = (TextView) findViewById(R.id.btn_add_goods);
        cartList = (SwipeMenuListView) findViewById(R.id.lv_car);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_cart);
        cartLayout = (LinearLayout) findViewById(R.id.ll_cart);
        selectAllBox = (CheckBox) findViewById(R.id.cb_all_sel);
        instalmentTotalView = (TextView) findViewById(R.id.tv_num);
        accountButton = (TextView) findViewById(R.id.tv_car_account);
        totalView = (TextView) findViewById(R.id.tv_count);
        if (backAllowed) {
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        titleView.setText("购物车");
    }

    final void refreshEmptyState() {
        cartCodes = CartPrefs.loadCartCodes(activity);
        // Null and empty code lists both count as an empty cart and show the empty layout.
        if (cartCodes == null || cartCodes.size() <= 0) {
            cartLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            cartLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Request 1 is the login started from checkout; a successful login continues to the
            // order screen with the same extras as the logged-in path.
            if (1 == requestCode) {//提交订单
                Intent intent = new Intent(activity, OrderConfirmActivity.class);
                // updateTotals runs before the extras are read, so the two amounts match the
                // current selection.
                updateTotals();
                intent.putExtra("orderList", (Serializable) collectCheckedGoods(false));
                intent.putExtra("fqOrderMoney", instalmentTotal);
                intent.putExtra("totalOrderMoney", totalMoney);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_goods:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.cb_all_sel:
                selectAll(selectAllBox.isChecked());
                break;
            case R.id.tv_car_account:
                MobclickAgent.onEvent(activity , "CART_PAY_NORMAL");
                // Checkout stops with a toast when no cartGoods entry is checked, including when
                // the list is null or empty.
                if (noGoodsChecked()) {
                    CommonUtils.showToast(this, "您还没有选择商品,请选择商品后再提交订单");
                    return;
                }
                String token = CartPrefs.getToken(activity);
                // A null or empty token means no login. Login is started for a result, carrying
                // this class name as loginPreName.
                if (TextUtils.isEmpty(token)) {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    intentLogin.putExtra("loginPreName", activity.getClass().getName());
                    startActivityForResult(intentLogin, 1);
                } else {
                    Intent intentOrder = new Intent(activity, OrderConfirmActivity.class);
                    updateTotals();
                    intentOrder.putExtra("orderList", (Serializable) collectCheckedGoods(false));// 非分期购商品列表
                    intentOrder.putExtra("fqOrderMoney", instalmentTotal);
                    intentOrder.putExtra("totalOrderMoney", totalMoney);
                    startActivity(intentOrder);
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
            default:
                break;
        }
    }

    private List<GoodsBean> collectCheckedGoods(boolean isFq) {
        // Builds a fresh list on every call. Each item in cartGoods, checked or not, gets its
        // instalment flag set to isFq, and only the checked items are returned.
        this.selectedGoods = new ArrayList<GoodsBean>();
        if (cartGoods != null && cartGoods.size() > 0) {
            for (ListIterator<GoodsBean> iterator = cartGoods.listIterator(); iterator.hasNext(); ) {
                GoodsBean bean = iterator.next();
                bean.setInstalment(isFq);
                if (bean.isCheck()) {
                    this.selectedGoods.add(bean);
                }
            }
        }
        return this.selectedGoods;
    }

    private boolean noGoodsChecked() {
        if (cartGoods != null && cartGoods.size() > 0) {
            for (ListIterator<GoodsBean> iterator = cartGoods.listIterator(); iterator.hasNext(); ) {
                if (iterator.next().isCheck()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void selectAll(Boolean checked) {
        // Null or empty cartGoods makes this a no-op, leaving the totals untouched.
        if (cartGoods == null || cartGoods.size() == 0) {
            return;
        }
        for (ListIterator<GoodsBean> iterator = cartGoods.listIterator(); iterator.hasNext(); ) {
            GoodsBean bean = iterator.next();
            bean.setIsCheck(checked);
        }
        updateTotals();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            // In edit mode the row index is looked up in goodsList, not through the adapter.
            goodsList.get(position).setIsCheck(!goodsList.get(position).isCheck());
            adapter.notifyDataSetChanged();
        } else {
            GoodsBean bean = (GoodsBean) parent.getItemAtPosition(position);
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("goodCode", bean.getGoodsCode());
            startActivity(intent);
        }
    }

    final void updateTotals() {
        if (cartGoods != null && cartGoods.size() > 0) {
            int totalInstalment = 0;
            int totalPrice = 0;

            for (ListIterator<GoodsBean> iterator = cartGoods.listIterator(); iterator.hasNext(); ) {
                GoodsBean goodsBean = iterator.next();
                if (goodsBean.isCheck()) {
                    // Sums quantity times per-period amount and quantity times original price over
                    // the checked items. For example, items (per-period 1000, price 5000, quantity
                    // 2) and (500, 3000, 1) give 2500 and 13000, shown through
                    // formatCentsWithSymbol.
                    totalInstalment += goodsBean.getPeroidInstalmentAmount() * goodsBean.getGoodsNum();
                    totalPrice = goodsBean.getOriginalPrice() * goodsBean.getGoodsNum() + totalPrice;
                }
            }
            this.instalmentTotal = totalInstalment;
            totalMoney = totalPrice;
            instalmentTotalView.setText(CommonUtils.formatCentsWithSymbol(instalmentTotal));
            totalView.setText("金额总计:" + CommonUtils.formatCentsWithSymbol(totalPrice));
            adapter.notifyDataSetChanged();
        } else {
            // With no goods, both labels show zero and the select-all box is cleared.
            instalmentTotalView.setText(CommonUtils.formatInstallment(0, 0));
            totalView.setText("金额总计:" + CommonUtils.formatCentsWithSymbol(0));
            selectAllBox.setChecked(false);
        }
    }

}

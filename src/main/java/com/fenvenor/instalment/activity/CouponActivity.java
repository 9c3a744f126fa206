/*
 * Lists interest-free coupons in an ExpandableListView, in one of two modes chosen by the "pre"
 * extra. Mode 1 is for selection: it requests usable coupons, shows the use button and returns
 * result 806 to the caller, with or without the chosen coupon's fields. Any other value is
 * view-only: it requests all coupons, and the right button opens the usage-rules page. onCreate
 * has to run initIntent before initViews, because initViews starts the request using the activity
 * field and sourcePage set there; the list click listeners are bound last.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.CouponExpandableAdapter;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.CouponListBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.AllCouponsRequest;
import com.fenvenor.instalment.network.CouponListRequest;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券
 *
 */
public class CouponActivity extends Activity implements View.OnClickListener {
	ExpandableListView couponList ;
	List<CouponListBean.Body.Data> coupons ;
    List<CouponListBean.Body.Data> usableCoupons ;
	private TextView titleView;
    private TextView rightView;
	private ImageView backIcon;

	private Button useButton;
	private int type;
    LinearLayout emptyLayout;
    LinearLayout couponLayout;

	CouponExpandableAdapter adapter;
	CouponExpandableAdapter usableAdapter;

	boolean showUsageRule = true;
	CouponActivity activity;

    ProgressDialog progressDialog;

    /**
     * From the "tempPosition" extra, -1 when absent; only a value other than -1 makes
     * returnSelectedCoupon attach the coupon fields.
     */
    int tempPosition;
    /**
     * These three are sent back by returnSelectedCoupon as they are when the use button is
     * pressed, and they stay null until something sets them.
     */
    String couponName;
    String couponCode;
    String couponUnit;

    /**
     * The "pre" extra, 0 when absent; only 1 selects the selection mode.
     */
    private int sourcePage;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim()); 
    	MobclickAgent.onResume(this);          //统计时长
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
		setContentView(R.layout.activity_coupon);
		// 初始化 intent 相关
		initIntent();
		// 初始化view
		initViews();
		// 绑定监听
		bindListeners();
	}

	private void initIntent() {
		this.activity = this;
		sourcePage = getIntent().getIntExtra("pre", 0);
		type = getIntent().getIntExtra("type", 0);
		tempPosition = getIntent().getIntExtra("tempPosition", -1);
        coupons = new ArrayList<CouponListBean.Body.Data>();
	}

	private void initViews() {
		couponList = (ExpandableListView) findViewById(R.id.elv_coupon);
		backIcon = (ImageView) findViewById(R.id.ivLeft);
		titleView = (TextView) findViewById(R.id.tvTitle);
		useButton = (Button) findViewById(R.id.btn_use_coupon);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_coupon);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
		rightView = (TextView) findViewById(R.id.tvRight);

		backIcon.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);

		// Each branch starts its own network request here, so the request begins before any click
		// listener is bound.
		if (1 == sourcePage) {
			// 选择模式
			titleView.setText("免息券");
			useButton.setVisibility(View.VISIBLE);
			loadCoupons(type);
			showUsageRule = false;
			rightView.setText("不使用免息券");
		} else {
			// 查看模式
			titleView.setText("免息券");
			useButton.setVisibility(View.GONE);
			loadAllCoupons();
			showUsageRule = true;
			rightView.setText("使用说明");
		}
	}

    private void loadCoupons(int type) {
        // Indeterminate and cancelable by the user; the new dialog replaces whatever
        // progressDialog held before.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        Map<String,String> params = new HashMap<String,String>();
        // Sends the fixed type "3" together with the stored token.
        params.put("type", "3");
        params.put("token", CartPrefs.getToken(activity));

        CouponListRequest couponRequest = new CouponListRequest(params, new UsableCouponsResponseListener(CouponActivity.this),
                new UsableCouponsErrorListener(CouponActivity.this));
        RequestManager.getInstance().add(couponRequest);
    }

    private void loadAllCoupons() {
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        Map<String,String> params = new HashMap<String,String>();
        // Same two parameters as loadCoupons, sent through AllCouponsRequest with its own
        // listeners.
        params.put("token", CartPrefs.getToken(activity));
        params.put("type", "3");
        AllCouponsRequest request = new AllCouponsRequest(params, new AllCouponsResponseListener(activity),
                new AllCouponsErrorListener(activity));
        RequestManager.getInstance().add(request);
    }

	private void bindListeners() {
		backIcon.setOnClickListener(this);
		rightView.setOnClickListener(this);
		useButton.setOnClickListener(this);
		// Both list listeners receive this activity.
		couponList.setOnChildClickListener(new CouponChildClickListener(this));
		couponList.setOnGroupClickListener(new CouponGroupClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.ivLeft:
				activity.finish();
				break;
			case R.id.tvRight:
				// In selection mode the right button means "no coupon", and the break keeps the
				// rules page from opening.
				if (1 == sourcePage) {
					returnWithoutCoupon();
					break;
				}
				intent = new Intent(activity, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", AppConfig.webBaseUrl + AppConfig.couponRulePath);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_use_coupon:
				returnSelectedCoupon();
				break;
		}
	}

	/**
	 * Always returns result 806 with a non-null intent; the coupon extras and tempPosition are
	 * added only when tempPosition is not -1.
	 */
	private void returnSelectedCoupon() {
		Intent intent = new Intent();
		if(tempPosition != -1) {
			Bundle bundle = new Bundle();
			bundle.putString("couponName", couponName); 				// 优惠券名称
			bundle.putString("couponCode", couponCode); 		// 优惠券编号
			bundle.putString("couponUnit", couponUnit);
			bundle.putInt("tempPosition",tempPosition);
			intent.putExtras(bundle);
		}
		setResult(806, intent);
		activity.finish();
	}

	/**
	 * Same result code 806 as a selection, but with no intent, so the caller receives null data;
	 * this is how the caller tells it apart from a selection.
	 */
	private void returnWithoutCoupon() {
        setResult(806);
        activity.finish();
	}
}

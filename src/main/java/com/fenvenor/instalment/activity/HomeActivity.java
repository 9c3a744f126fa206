/*
 * Home screen with a pull-to-refresh vertical list that starts with a placeholder adapter; a
 * HomeRefreshListener handles pull gestures and a HomeRefreshRunnable is posted to the refresh
 * layout. loadGoods swaps in a network-error adapter and stops the spinner when offline, or else
 * sends a HomeDataRequest with the stored token to the shared RequestManager, whose listeners hold
 * this activity. Back presses are intercepted, so two presses within one second are needed to
 * close the app.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.HomeAdapter;
import com.fenvenor.instalment.adapter.NetErrorAdapter;
import com.fenvenor.instalment.adapter.PlaceholderAdapter;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.HomeDataRequest;
import com.fenvenor.instalment.util.ActivityStateUtil;
import com.fenvenor.instalment.util.SystemUtils;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class HomeActivity extends Activity {
  RecyclerView recyclerView;
  SwipeRefreshLayout refreshLayout;
  /**
   * Time of the last back press that showed the exit hint; starting at 0 means the first press
   * always shows it.
   */
  private long lastBackPressTime = 0;
  private TextView rightButton;
  private HomeActivity self;

  HomeAdapter adapter;

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("示例商城");
    MobclickAgent.onResume(this);
    // self is assigned in onCreate, which runs before onResume; when this check passes the
    // right-hand button is shown in red.
    if (ActivityStateUtil.isActivityVisible(self)) {
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setTextColor(ContextCompat.getColor(this, R.color.tc_red));
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("示例商城");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    self = this;
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view_1);
    rightButton = (TextView) findViewById(R.id.tvRight);
    // Placeholder content stays until loadGoods or a listener sets another adapter.
    recyclerView.setAdapter(new PlaceholderAdapter());
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tc_red),
        ContextCompat.getColor(this, R.color.tc_clock_bg));
    LinearLayoutManager layout = new LinearLayoutManager(this);
    layout.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layout);
    refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
    refreshLayout.post(new HomeRefreshRunnable(this));
    rightButton.setOnClickListener(new HomeModifyAddressClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exitOnBackPress();
    }
    // Back is always consumed (true is returned), so the default finish does not happen; other
    // keys go to the superclass.
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  }

  // A second back press within one second exits the app
  private void exitOnBackPress() {
    // Example: a press at 5000 ms shows the hint and records 5000; a second press at 5800 ms (800
    // apart) exits, while one at 6200 ms shows the hint again.
    if ((System.currentTimeMillis() - lastBackPressTime) > 1000) {
      CommonUtils.showToast(self, "再按一次退出程序");
      lastBackPressTime = System.currentTimeMillis();
    } else {
      finish();
      System.exit(0);
    }
  }

  /**
   * Package-private, so other classes in the package can call it.
   */
  final void loadGoods() {
    if (!SystemUtils.isNetworkAvailable(this)) {
      recyclerView.setAdapter(new NetErrorAdapter(this));
      refreshLayout.setRefreshing(false);
    } else {
      // The token defaults to an empty string when none is saved, and the request gets an empty
      // parameter map.
      HomeDataRequest request = new HomeDataRequest(CartPrefs.getString(self, "token", ""),
          new HashMap<>(), new HomeResponseListener(this), new HomeErrorListener(
              this));
      RequestManager.getInstance().add(request);
    }
  }
}

/*
 * Shows a vertical list of goods for the code passed in the launching intent's "goodCode" extra.
 * onCreate reads the extra, then builds the views, which also queues a GoodsListRequest on the
 * shared RequestManager, and finally wires the back button. The request's response and error
 * listeners both receive this activity. Page start and end are reported to MobclickAgent on resume
 * and pause.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.GoodsListBean;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.network.GoodsListRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GoodsListActivity extends Activity {
  GoodsListActivity activity;
  private ImageView backButton;
  RecyclerView recyclerView;
  private String goodCode;
  List<GoodsListBean.Body.Data.Goods> goodsList;

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("示例商城");
    MobclickAgent.onResume(this);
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
    setContentView(R.layout.activity_goods_list);
    // Must run before initViews, because initViews starts the request that sends goodCode; a
    // missing extra leaves goodCode null and it is passed on as is.
    readIntentExtras();
    initViews();
    // Runs after initViews because it uses backButton, which is still null before initViews finds
    // it.
    bindListeners();
  }

  private void readIntentExtras() {
    activity = this;
    goodCode = getIntent().getStringExtra("goodCode");
  }

  private void initViews() {
    backButton = (ImageView) findViewById(R.id.ivLeft);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_goodslist);
    LinearLayoutManager layout = new LinearLayoutManager(this);
    layout.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layout);
    loadGoods();
  }

  private void loadGoods() {
    GoodsListRequest request = new GoodsListRequest(goodCode, new GoodsListResponseListener(this),
        new GoodsListErrorListener(this));
    RequestManager.getInstance().add(request);
  }

  private void bindListeners() {
    backButton.setOnClickListener(new GoodsListBackClickListener(this));
  }
}

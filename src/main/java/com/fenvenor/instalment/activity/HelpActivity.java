/*
 * Lists four help topics and opens a question page for the tapped one, with separate click
 * handling for a back icon and a hotline row. onCreate fills the topic titles before building the
 * views and then binds the adapter and listeners, since both the adapter and the item handler read
 * titles. The page name reported to MobclickAgent is taken from the title text set in initViews.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.HelpAdapter;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
  private ListView listView;
  private RelativeLayout hotlineLayout;
  private String[] titles;
  private TextView titleView;
  private ImageView backIcon;

  @Override
  protected void onResume() {
    super.onResume();
    // titleView is assigned during onCreate, which runs before onResume, so it is already set
    // here.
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
    setContentView(R.layout.activity_help);
    initTitles();
    initViews();
    bindListeners();
  }

  private void initTitles() {
    titles = new String[] {
        "关于订单", "关于支付", "物流配送", "商品退换货"
    };
  }

  private void initViews() {
    listView = (ListView) findViewById(R.id.lv_help);
    hotlineLayout = (RelativeLayout) findViewById(R.id.rl_hotline);
    titleView = (TextView) findViewById(R.id.tvTitle);
    backIcon = (ImageView) findViewById(R.id.ivLeft);
    backIcon.setVisibility(View.VISIBLE);
    titleView.setText("帮助中心");
  }

  private void bindListeners() {
    HelpAdapter helpAdapter = new HelpAdapter(getApplicationContext(), titles);
    listView.setAdapter(helpAdapter);
    hotlineLayout.setOnClickListener(this);
    backIcon.setOnClickListener(this);
    listView.setOnItemClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Both ids are registered with this listener in bindListeners; any other view falls through
      // to default and does nothing.
      case R.id.ivLeft:
        finish();
        break;
      case R.id.rl_hotline:
        startActivity(new Intent(this, CustomerServiceActivity.class));
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, QuestionActivity.class);
    // The tapped position indexes titles directly, so the adapter must show the titles in array
    // order.
    intent.putExtra("question", titles[position]);
    startActivity(intent);
  }

}

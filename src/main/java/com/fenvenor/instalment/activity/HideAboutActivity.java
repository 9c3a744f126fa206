/*
 * Shows a list of app, channel and device details plus the stored token and fixed server
 * addresses, then starts a location request. loadInfo must run first: it sets self, which
 * bindAdapter passes as the adapter's context, and fills infoItems before the adapter is built.
 * The location result goes to a HideAboutLocationListener that holds this activity. Page start and
 * end are reported under the title text.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.HideInfoAdapter;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.util.CartPrefs;
import com.fenvenor.instalment.util.LocationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HideAboutActivity extends Activity {
  private HideAboutActivity self;
  private ListView infoList;
  private ImageView backIcon;
  private TextView titleView;
  ArrayList<String> infoItems;
  String province;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hide_about);
    loadInfo();
    initViews();
    bindAdapter();
  }

  private void initViews() {
    backIcon = (ImageView) findViewById(R.id.ivLeft);
    titleView = (TextView) findViewById(R.id.tvTitle);
    infoList = (ListView) findViewById(R.id.lv_hide_about_info);
    backIcon.setVisibility(View.VISIBLE);
    titleView.setText("关于示例商城");
  }

  private void bindAdapter() {
    backIcon.setOnClickListener(new HideAboutBackClickListener(this));
    // Uses self rather than this; both refer to this activity once loadInfo has run.
    HideInfoAdapter adapter = new HideInfoAdapter(self, infoItems);
    infoList.setAdapter(adapter);
  }

  private void loadInfo() {
    self = this;
    infoItems = new ArrayList<String>();
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The screen size entry below lists height first, then width, both in pixels.
    int screenWidth = metrics.widthPixels;
    int heightPixels = metrics.heightPixels;
    // The version number and name are fixed strings, not read from the installed package at run
    // time.
    infoItems.add("版本  号:13");
    infoItems.add("版本名称:1.3.0");
    infoItems.add("包    名:com.fenvenor.instalment");
    infoItems.add("渠道名称:" + AppConfig.channelName);
    infoItems.add("渠道ID  :" + AppConfig.channelID);
    infoItems.add("手机品牌:" + Build.BRAND);
    infoItems.add("手机型号:" + Build.MODEL);
    infoItems.add("系统版本:" + Build.VERSION.RELEASE);
    infoItems.add("屏幕尺寸:" + heightPixels + "  X  " + screenWidth);
    infoItems.add("接口地址:https://api.shop.example/");
    infoItems.add("H5地  址:https://dsp.shop.example/h5/html/");
    infoItems.add("协议地址:https://dsp.shop.example/app/service/");
    infoItems.add("上传地址:https://serv.shop.example/fu/v2");
    // Reads the saved token through CartPrefs with this activity as context.
    infoItems.add("token  :" + CartPrefs.getToken(self));
    // Started after the list is filled; the listener receives this activity and handles the
    // outcome later.
    LocationHelper.requestLocation(new HideAboutLocationListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // titleView is set in initViews during onCreate, so it exists by the time this runs.
    MobclickAgent.onPageStart(titleView.getText().toString().trim());
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(titleView.getText().toString().trim());
    MobclickAgent.onPause(this);
  }
}

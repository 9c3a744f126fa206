/*
 * Final screen after a payment. It sets its title and offers two ways out, both of which finish
 * it. The home button opens MainActivity, while the order button, the title-bar back icon and the
 * system Back key all open OrderActivity. As a result, Back leads to the order list rather than to
 * the previous screen.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 实现功能：
 * ** 提交成功页
 */
public class PaySuccessActivity extends Activity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private Button homeButton;
    private Button orderButton;
    private PaySuccessActivity activity;

    /**回调**/
    @Override
    protected void onResume() {
        super.onResume();
        // The title text is set in bindViews during onCreate and used as the analytics page name.
        MobclickAgent.onPageStart(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleView.getText().toString().trim()); //统计页面
        MobclickAgent.onPause(this);
    }




    /**主程序**/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxpay_complete);
        //-- Method --//
        initActivity(); //初始化活动视图
        bindViews(); //绑定控件
        bindListeners(); //绑定监听器

    }

    //绑定监听器
    private void bindListeners() {
        backView.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    //绑定控件
    private void bindViews() {
        homeButton = (Button) findViewById(R.id.btn_home);
        orderButton = (Button) findViewById(R.id.btn_order);
        titleView = (TextView) findViewById(R.id.tvTitle); //标题
        backView = (ImageView) findViewById(R.id.ivLeft); //返回

        backView.setVisibility(View.VISIBLE);
        titleView.setText("订单支付");

    }

    private void initActivity() {
        // Only the click handlers read this reference.
        activity = this;
    }


    /**
     * 主页面触发监听事件处理
     **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home:
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            case R.id.ivLeft:
                goToOrderList();
                break;
            case R.id.btn_order:
                goToOrderList();
                break;
        }

    }

    //跳转到订单列表
    private void goToOrderList() {
        startActivity(new Intent(activity, OrderActivity.class));
        activity.finish();
    }

    //监听返回键
    @Override
    public void onBackPressed() {
        // Replaces the default finish, so Back also lands on the order list.
        goToOrderList();
    }
}

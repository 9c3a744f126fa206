/*
 * Read-only screen listing the instalment plans that the launching intent passed under "scheme". A
 * back icon closes it and a header link opens the repayment notes in a web view. bindListeners
 * fills the list once, after initViews has found the ListView.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.PeriodAdapter;
import com.fenvenor.instalment.application.AppConfig;
import com.fenvenor.instalment.bean.InstallmentPlan;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SchemeActivity extends Activity implements View.OnClickListener {

    private ListView planList;
    private SchemeActivity self;
    private ImageView backButton;
    private TextView rightView;
    private TextView titleView;
    private PeriodAdapter adapter;
    private List<InstallmentPlan> plans;
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the trimmed title, which initViews sets to the plan title before
        // onResume runs.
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
        setContentView(R.layout.activity_scheme);

        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        self = this;
        // Unchecked cast of the serializable extra; if the extra is missing, plans is null.
        plans = (List<InstallmentPlan>) getIntent().getSerializableExtra("scheme");
    }

    private void initViews() {
        planList = (ListView) findViewById(R.id.lv_periodization);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightView = (TextView) findViewById(R.id.tvRight);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        backButton.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("还款说明");
        titleView.setText("分期计划");
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // A null or empty list gets no adapter, so the list view stays blank instead of failing.
        if(plans!=null&&plans.size()>0){
            adapter = new PeriodAdapter(self, plans, true);
            planList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeft:
                closeActivity();
                break;
            case R.id.tvRight:
                openRepaymentInfo();
                break;
        }
    }
    private void closeActivity() {
        // Only finishes; no result is set for the caller.
        self.finish();
    }

    private void openRepaymentInfo(){
        Intent intent=new Intent(self,WebViewActivity.class);
        Bundle bundle=new Bundle();
        // The page address is the configured base URL joined directly to the repayment path, so
        // any separator must already be part of one of the two values.
        bundle.putString("url",AppConfig.baseUrl +AppConfig.repaymentPath);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}

/*
 * Shows a fixed list of six help questions, and tapping one swaps the list for a detail text on
 * the same screen. A showingList flag records which view is up. The back icon either returns from
 * the detail to the list, restoring the title passed in the "question" extra, or closes the
 * activity when the list is already showing. Every question shows the same detailContent string;
 * only the title changes to the tapped question.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.HelpAdapter;
import com.umeng.analytics.MobclickAgent;

public class QuestionActivity extends Activity implements View.OnClickListener, AdapterView
        .OnItemClickListener {

    private ImageView leftImage;
    private ListView questionListView;
    private TextView detailText;
    private TextView titleText;
    private HelpAdapter questionAdapter;
    private String detailContent;
    /**
     * True while the list is visible; it decides whether the back icon closes the screen or
     * returns to the list.
     */
    private boolean showingList = true;
    private String[] questions;
    private String questionTitle;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // initData must run first, because findViews sets the title from questionTitle and
        // setupAdapter builds the adapter from questions.
        initData();
        findViews();
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is built with the application context rather than the activity.
        questionAdapter = new HelpAdapter(getApplicationContext(), questions);
        questionListView.setAdapter(questionAdapter);
        leftImage.setOnClickListener(this);
        questionListView.setOnItemClickListener(this);
    }

    private void findViews() {
        questionListView = (ListView) findViewById(R.id.lv_question);
        titleText = (TextView) findViewById(R.id.tvTitle);
        detailText = (TextView) findViewById(R.id.tv_detail);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        leftImage.setVisibility(View.VISIBLE);
        titleText.setText(questionTitle);
    }

    private void initData() {
        // Read once here and reused whenever the list is shown again.
        questionTitle = getIntent().getStringExtra("question");
        questions = new String[]{
                "配送费收取标准?", "多长时间可以收到货?", "如何查询物流信息?",
                "订单提交后可以修改吗?", "订单从何处发出?不同商家的订单是统一发出的吗?", "付款以后可以当场验收商品吗?"};
        detailContent = "所有注册用户订单满98元即可免邮,不满98元仅收取每件商品7元邮费.以您提交的总金额为准,包括红包支付的金额.";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                if (showingList) {
                    this.finish();
                } else {
                    showingList = true;
                    questionListView.setVisibility(View.VISIBLE);
                    detailText.setVisibility(View.GONE);
                    titleText.setText(questionTitle);
                    // Asks the list to redraw after it becomes visible again; the array behind it
                    // is unchanged.
                    questionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        showingList = false;
        questionListView.setVisibility(View.GONE);
        detailText.setVisibility(View.VISIBLE);
        detailText.setText(detailContent);
        // position is used directly as an index into the same array the adapter was built from.
        titleText.setText(questions[position]);
    }


}

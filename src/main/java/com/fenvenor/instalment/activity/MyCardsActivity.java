/*
 * Shows the user's bank card: the single card passed in the intent under "cardList" is put into a
 * one-item list and shown through CardListAdapter. With no card extra the list gets no adapter and
 * stays empty. The title bar carries a back icon and a right-hand label.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.CardListAdapter;
import com.fenvenor.instalment.bean.CardListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCardsActivity extends Activity implements View.OnClickListener {

    private MyCardsActivity activity;
    /**
     * Holds at most one entry, the card from the intent.
     */
    private List<CardListBean.Body.Data> cards;
    private CardListAdapter cardAdapter;
    private ListView cardListView;
    private TextView rightView;
    private TextView titleView;
    private ImageView backIcon;
    private CardListBean.Body.Data selectedCard;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleView.getText().toString().trim());//统计页面
        MobclickAgent.onResume(this);//统计时长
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
        setContentView(R.layout.activity_card_id);
        initData();
        initViews();
        setListeners();
    }

    private void initData() {
        activity = this;
        cards = new ArrayList<>();
        // The extra must be a serialized CardListBean.Body.Data; a missing extra gives null and
        // leaves the list empty.
        selectedCard = (CardListBean.Body.Data) getIntent().getSerializableExtra("cardList");
        if (null != selectedCard) {
            cards.add(selectedCard);
        }
    }

    private void initViews() {
        cardListView = (ListView) findViewById(R.id.lv_cardId);
        backIcon = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);
        rightView = (TextView) findViewById(R.id.tvRight);
        rightView.setText("更换");
        titleView.setText("我的银行卡");
        backIcon.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        backIcon.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // cards is never null after initData, so only the size check decides; an empty list leaves
        // the ListView without an adapter.
        if (null != cards && cards.size() > 0) {
            cardAdapter = new CardListAdapter(activity, cards);
            cardListView.setAdapter(cardAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                activity.finish();
                break;
        }
    }
}

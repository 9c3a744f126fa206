/*
 * Shows the bank cards returned by the server in a list whose title comes from the "title" extra.
 * initData sends the request with the stored token and shows a cancelable progress dialog before
 * any view is found. The response, the error, the arrow and item clicks are each handled by
 * separate listener classes that receive this activity. Leaving through finishWithResult, the
 * system back button included, reports RESULT_OK.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.adapter.BankCardAdapter;
import com.fenvenor.instalment.bean.BankListBean;
import com.fenvenor.instalment.network.BankCardsRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.fenvenor.instalment.util.CartPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BankCardsActivity extends Activity {

    private TextView titleText;
    private ImageView leftImage;
    BankCardsActivity activity;
    private String title;
    ListView cardListView;
    BankCardAdapter adapter;
    List<BankListBean.Body.Data> cardItems;
    List<String> cardNames;
    ProgressDialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        //界面统计
        MobclickAgent.onPageStart(titleText.getText().toString().trim());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //界面统计
        MobclickAgent.onPageEnd(titleText.getText().toString().trim());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        activity = this;

        title = getIntent().getStringExtra("title");
        // Shown from initData, before initViews, so it is already up when the request is queued;
        // being cancelable, the user can dismiss it early.
        progressDialog = ProgressDialog.show(activity, "", "正在请求数据,请稍候", true, true);
        String token = CartPrefs.getString(activity, "token", "");

        BankCardsRequest cardsRequest = new BankCardsRequest(token, new CardListResponseListener(this),
                new CardListErrorListener(this));
        RequestManager.getInstance().add(cardsRequest);
    }

    private void initViews() {
        // Runs after initData, so the list and title views are looked up only after the request
        // has been queued.
        cardListView = (ListView) findViewById(R.id.lv_list);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        titleText = (TextView) findViewById(R.id.tvTitle);

        leftImage.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    private void bindListeners() {
        // The title-bar arrow is handled by BankCardsBackClickListener, not by finishWithResult
        // here.
        leftImage.setOnClickListener(new BankCardsBackClickListener(this));
        cardListView.setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * Package-visible, so other classes in this package that hold the activity can close it the
     * same way.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        // The caller sees success when the screen closes this way.
        setResult(RESULT_OK, intent);
        this.activity.finish();
    }

    /**
     * Replaces the default back handling, which would report RESULT_CANCELED, so pressing back
     * also ends with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}

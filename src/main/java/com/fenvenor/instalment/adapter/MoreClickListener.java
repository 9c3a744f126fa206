/*
 * Opens WebViewActivity on the more-goods page when the "more" tile of a SlideGoodsAdapter strip
 * is tapped. The address is AppConfig.baseUrl joined with AppConfig.moreGoodsPath, passed in a
 * Bundle under "url".
 */
package com.fenvenor.instalment.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvenor.instalment.activity.WebViewActivity;
import com.fenvenor.instalment.application.AppConfig;

class MoreClickListener implements View.OnClickListener {
    final SlideGoodsAdapter adapter;

    MoreClickListener(SlideGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfig.baseUrl + AppConfig.moreGoodsPath);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}

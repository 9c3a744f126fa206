package com.fenvenor.instalment.wuxi.dev.banner;

import android.content.Context;
import android.view.View;

import com.fenvenor.instalment.util.DeepLinkHandler;

/**
 * Opens a banner's link: app links go to their screens, bsdlk/bsdlks links to the web view.
 */
class BannerClickListener implements View.OnClickListener {

    final Context context;
    final String url;

    BannerClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        DeepLinkHandler.getInstance().handleUrl(context, url);
    }
}

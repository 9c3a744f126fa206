package com.fenvenor.instalment.fragment;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenor.instalment.util.DeepLinkHandler;

/**
 * Hands links with the app's schemes to DeepLinkHandler and lets the WebView load every other
 * link itself. Ends the pull-to-refresh spinner when a page finishes.
 */
class AppLinkWebViewClient extends WebViewClient {

    final BaseWebViewFragment fragment;

    AppLinkWebViewClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("bsd".equals(scheme) || "bsdlk".equals(scheme) || "bsdlks".equals(scheme) || "tel".equals(scheme)) {
            DeepLinkHandler.getInstance().handleUrl(fragment.getActivity(), url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.refreshLayout.setRefreshing(false);
    }
}

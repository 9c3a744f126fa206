/*
 * Sits between the WebView and BaseWebViewFragment and reads the fragment's titleListener and
 * refreshLayout fields directly. refreshLayout must be non-null by the time a page finishes, while
 * titleListener may be null.
 */
package com.fenvenor.instalment.fragment;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenor.instalment.bean.ShareInfo;
import com.fenvenor.instalment.util.DeepLinkHandler;

/**
 * Hands a page's share link (one that needs no login) to the title listener as share info, links
 * with the app's other schemes to DeepLinkHandler, and lets the WebView load every other link
 * itself. Ends the pull-to-refresh spinner when a page finishes.
 */
class AppLinkWebViewClient extends WebViewClient {

    final BaseWebViewFragment fragment;

    AppLinkWebViewClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A share link with needLogin=1, or one seen while no title listener is set, falls through
        // to the next branch and goes to DeepLinkHandler as a bsd link.
        if ("bsd".equals(scheme) && "share".equals(uri.getHost()) && !"1".equals(uri.getQueryParameter("needLogin"))
                && fragment.titleListener != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(uri.getQueryParameter("title"));
            shareInfo.setContent(uri.getQueryParameter("description"));
            // No image is set, so imgUrl stays null.
            shareInfo.setJumpUrl(uri.getQueryParameter("url"));
            fragment.titleListener.onShareInfoReady(shareInfo);
            return true;
        }
        // Returning true stops the WebView from loading these links itself.
        if ("bsd".equals(scheme) || "bsdlk".equals(scheme) || "bsdlks".equals(scheme) || "tel".equals(scheme)) {
            DeepLinkHandler.getInstance().handleUrl(fragment.getActivity(), url);
            return true;
        }
        // Returning false lets the WebView load http and any other link itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.refreshLayout.setRefreshing(false);
    }
}

/*
 * Swipe-to-refresh callback for BaseWebViewFragment; it is registered on every view, but it only
 * fires when "refreshable" was true and the layout is enabled.
 */
package com.fenvenor.instalment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull down reloads the current page.
 */
class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseWebViewFragment fragment;

    WebRefreshListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();
    }
}

/*
 * WebView chrome callback for BaseWebViewFragment. It forwards each page title to the fragment's
 * titleListener. The field is read at the moment of the event, so a listener set after loading
 * starts still gets later titles, and with no listener the title is dropped.
 */
package com.fenvenor.instalment.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports each page title to the title listener.
 */
class TitleChromeClient extends WebChromeClient {

    final BaseWebViewFragment fragment;

    TitleChromeClient(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment.titleListener != null) {
            fragment.titleListener.onTitleReceived(title);
        }
    }
}

/*
 * Hosts one WebView inside a SwipeRefreshLayout built in code rather than inflated, and loads the
 * page named by the fragment arguments. The helper classes in this package each get a reference
 * back to the fragment and read its package-private fields when their events arrive:
 * TitleChromeClient reads titleListener and WebRefreshListener reads webView. Because the field is
 * read at event time, setTitleListener works whether it is called before or after onCreateView.
 */
package com.fenvenor.instalment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvenor.instalment.bean.ShareInfo;

/**
 * Shows the page at the "url" argument in a WebView with JavaScript on; "refreshable" true lets a
 * pull down reload the page. Page titles go to the title listener. A page's share link
 * (bsd://share?title=&description=&url=) gives the title listener what to share; other links with
 * the app's schemes (bsd, bsdlk, bsdlks, tel) go to DeepLinkHandler instead of loading.
 */
public class BaseWebViewFragment extends Fragment {

    /**
     * Package-private so WebRefreshListener can reload it; null until onCreateView runs.
     */
    WebView webView;
    SwipeRefreshLayout refreshLayout;
    /**
     * May stay null; TitleChromeClient checks it before each call, so titles are then dropped.
     */
    WebTitleListener titleListener;

    public interface WebTitleListener {
        void onTitleReceived(String title);

        void onShareInfoReady(ShareInfo shareInfo);
    }

    public void setTitleListener(WebTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String url = null;
        boolean refreshable = false;
        if (args != null) {
            url = args.getString("url");
            refreshable = args.getBoolean("refreshable", false);
        }

        // The view tree is built here: the WebView fills the refresh layout, and the refresh
        // layout becomes the fragment's root view.
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new AppLinkWebViewClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));

        refreshLayout = new SwipeRefreshLayout(getActivity());
        refreshLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With refreshable false the layout stays disabled, so a pull does nothing and the
        // listener set next never fires.
        refreshLayout.setEnabled(refreshable);
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // With no arguments or no "url" key the view stays blank; nothing else in this class loads
        // a page later.
        if (url != null) {
            webView.loadUrl(url);
        }
        return refreshLayout;
    }

    /**
     * Goes back one page in the WebView's history; on the first page it closes the activity.
     */
    public void goBack() {
        // Before onCreateView webView is null, and the activity is closed directly.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView's resources; the next onCreateView builds a fresh one.
        webView.destroy();
        super.onDestroyView();
    }
}

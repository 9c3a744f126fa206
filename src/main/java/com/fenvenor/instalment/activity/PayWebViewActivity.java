/*
 * Shows a payment page in an embedded WebView. The address comes from the "url" extra of the
 * intent and is loaded once in onCreate, with JavaScript and zoom enabled.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenor.instalment.R;
import com.umeng.analytics.MobclickAgent;

public class PayWebViewActivity extends Activity {

    private WebView webView;
    private String url;

    /**
     * 回调
     **/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("支付宝支付"); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付宝支付"); //统计页面
        MobclickAgent.onPause(this);
    }


    /**
     * 主程序
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_webview);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Reads the page address from the "url" extra, if the intent carries any extras.
            url = extras.getString("url");
        }

        webView = (WebView) findViewById(R.id.wb_pay);

        //-- Method --//
        WebViewClient webViewClient = new WebViewClient();
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser app.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        //设置WebView属性，能够执行javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.loadUrl(url);


    }


}

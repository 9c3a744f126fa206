/*
 * Drives the app's web pages under Robolectric. Each test reads from the WebView's shadow the URL
 * that the activity loaded. It downloads that page itself with fetch, then passes the page's title
 * and a chosen link back through the WebChromeClient and WebViewClient that the activity
 * installed. match pulls these values out of the HTML and fails the test when the page lacks them.
 * The share tests clear the OnekeyShare stub's static lastShown first, because that field outlives
 * each test.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.application.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.fenvenor.instalment.activity.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 精选 tab and the web view pages. Robolectric's WebView loads nothing, so the test
 * plays the browser: it fetches the page the app asked for from the server and hands the app the
 * page's title and the link a user taps.
 */
public class WebPagesTest extends ShopTestBase {

    @Test
    public void choiceTabShowsServerPageWhoseGoodsOpenInApp() throws Exception {
        // setup() runs the activity through create, start, resume and visible, so the WebView
        // exists and has already been told its URL before any check.
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        // The container's WebView; its shadow keeps the last loaded URL and the clients the
        // activity set on it.
        WebView web = find(choice.findViewById(R.id.container), WebView.class, null);
        ShadowWebView browser = shadowOf(web);
        assertEquals(AppConfig.baseUrl + "/app/wechat/index.html", browser.getLastLoadedUrl());
        String page = fetch(browser.getLastLoadedUrl());
        // The lazy group takes the first title only. The chrome client turns it into the toolbar
        // title, so the served page must be titled 精选 for the next check to pass.
        browser.getWebChromeClient().onReceivedTitle(web, match(page, "<title>(.*?)</title>"));
        assertEquals("精选", text(choice, R.id.tvTitle));

        assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(web, match(page, "href=\"(bsd://goodDetail[^\"]*)\"")));
        Intent detail = shadowOf(choice).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G001", detail.getStringExtra("goodCode"));

        // A single back press on this tab only shows the toast and leaves the activity running.
        choice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());
    }

    @Test
    public void agreementLinkOpensServerPageThatSharesThroughShareSdk() throws Exception {
        // lastShown is static and keeps the share of any earlier test, so it is cleared for the
        // later checks to see only this one.
        OnekeyShare.lastShown = null;
        WebViewActivity web = openAgreement();
        WebView view = find(web.findViewById(R.id.container), WebView.class, null);
        ShadowWebView browser = shadowOf(view);
        assertEquals(AppConfig.webBaseUrl + "userAgreement.html", browser.getLastLoadedUrl());
        String page = fetch(browser.getLastLoadedUrl());
        browser.getWebChromeClient().onReceivedTitle(view, match(page, "<title>(.*?)</title>"));
        assertEquals("userAgreement", text(web, R.id.tvTitle));
        // The share button stays hidden until the page asks to share.
        assertFalse(web.findViewById(R.id.ivRight).isShown());

        String share = match(page, "href=\"(bsd://share[^\"]*)\"");
        assertTrue(browser.getWebViewClient().shouldOverrideUrlLoading(view, share));
        web.findViewById(R.id.ivRight).performClick();
        assertEquals("userAgreement", OnekeyShare.lastShown.getTitle());
        assertEquals(browser.getLastLoadedUrl(), OnekeyShare.lastShown.getUrl());
    }

    @Test
    public void shareNeedingLoginOpensLoginInstead() {
        OnekeyShare.lastShown = null;
        WebViewActivity web = openAgreement();
        WebView view = find(web.findViewById(R.id.container), WebView.class, null);
        // With needLogin=1 the link starts LoginActivity, and no share button or share follows.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "bsd://share?needLogin=1&title=x");
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertFalse(web.findViewById(R.id.ivRight).isShown());
        assertNull(OnekeyShare.lastShown);
    }

    @Test
    public void recreatedPagesKeepTheirOneWebView() {
        // recreate() destroys and rebuilds the activity as a configuration change would. The
        // container must still hold exactly one view afterwards, not one per creation.
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) choice.findViewById(R.id.container)).getChildCount());
        Activity agreements = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreements.findViewById(R.id.rl_user_agreement).performClick();
        // Reusing the intent that AgreementActivity started gives the rebuilt page the same extras
        // on both creations.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(agreements).getNextStartedActivity())
                .setup().recreate().get();
        assertEquals(1, ((ViewGroup) web.findViewById(R.id.container)).getChildCount());
        WebView view = find(web.findViewById(R.id.container), WebView.class, null);
        // No page is fetched here. A title handed to the surviving WebView's chrome client must
        // still reach the toolbar of the recreated activity.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "userAgreement");
        assertEquals("userAgreement", text(web, R.id.tvTitle));
    }

    /** Taps the user agreement row of the agreements screen and opens the web view it asks for. */
    private static WebViewActivity openAgreement() {
        Activity agreements = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreements.findViewById(R.id.rl_user_agreement).performClick();
        // Building from the intent that the tap started gives WebViewActivity exactly the extras a
        // real tap sends.
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(agreements).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the whole response as one UTF-8 string, and closes both the stream and the scanner.
     * The \A delimiter matches only at the start of input, so next() returns everything. An empty
     * body makes next() throw NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner all = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return all.useDelimiter("\\A").next();
        }
    }

    /**
     * Returns group 1 of the first match, or fails with the regex as the message. For example,
     * "<title>精选</title>" with "<title>(.*?)</title>" gives 精选.
     */
    private static String match(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(regex, m.find());
        return m.group(1);
    }
}

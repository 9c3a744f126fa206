/*
 * Turns in-app link URLs into navigation. handleUrl rewrites the two custom web schemes to http or
 * https and opens them in WebViewActivity. It sends tel links to the dialer. For the bsd scheme it
 * dispatches on the host: it opens login, register, goods, bills or order screens, shows an error
 * toast, or reacts to a payment result code passed in by the caller. Code 703 starts an
 * asynchronous credit request. Its UserCreditListener opens BillsActivity on success, and its
 * ResponseErrorListener only logs. Several targets cast the context to Activity.
 */
package com.fenvenor.instalment.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvenor.instalment.activity.BillsActivity;
import com.fenvenor.instalment.activity.GoodsDetailActivity;
import com.fenvenor.instalment.activity.GoodsListActivity;
import com.fenvenor.instalment.activity.LoginActivity;
import com.fenvenor.instalment.activity.OrderActivity;
import com.fenvenor.instalment.activity.Register1Activity;
import com.fenvenor.instalment.activity.WebViewActivity;
import com.fenvenor.instalment.network.UserCreditRequest;
import com.fenvenor.instalment.network.RequestManager;
import com.umeng.analytics.MobclickAgent;

public class DeepLinkHandler {
    /**
     * Volatile pairs with the double-checked locking in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile DeepLinkHandler instance = null;

    private DeepLinkHandler() {

    }

    public static DeepLinkHandler getInstance() {
        if (null == instance) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) {
                    instance = new DeepLinkHandler();
                }
            }
        }
        return instance;
    }

    public boolean handleUrl(Context context, String url, int alipayCode) {
        // Becomes true for any recognised scheme (bsdlk, bsdlks, tel or bsd), even when a bsd host
        // matches nothing. It stays false for null arguments, unknown schemes and any exception,
        // such as a null scheme or a cast of a non-Activity context.
        boolean handled = false;
        if (context != null && url != null) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (scheme.equals("bsdlk")) {
                    url = url.replace("bsdlk", "http");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    openWebView(context, bundle);
                } else if (scheme.equals("tel")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(intent);
                } else if (scheme.equals("bsdlks")) {
                    url = url.replace("bsdlks", "https");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    openWebView(context, bundle);
                } else if (scheme.equals("bsd")) {
                    if (host.equals("back")) {
                        ((Activity) context).onBackPressed();
                    } else if (host.equals("alipay_success")) {
                        // -1 is the value the two-argument overload supplies, so payment hosts are
                        // ignored without a result code.
                        if (alipayCode != -1) {
                            handleAlipaySuccess(context, alipayCode);
                        }
                    } else if (host.equals("alipay_error")) {
                        if (alipayCode != -1) {
                            handleAlipayError(context, alipayCode);
                        }
                    } else if (host.equals("login")) {
                        openLogin(context);
                    } else if (host.equals("register")) {
                        openRegister(context);
                    } else if (host.equals("share")) {
                        openShare(context, uri);
                    } else if (host.equals("system_error")) {
                        showSystemError(context, uri);
                    } else if (host.equals("goodDetail")) {
                        openGoodDetail(context, uri);
                    } else if (host.equals("bills")) {
                        // Bills need a stored token; a missing or blank one leads to login
                        // instead.
                        if (CommonUtils.isEmptyText(CartPrefs.getToken(context))) {
                            openLogin(context);
                        } else {
                            openBills(context);
                        }
                    } else if (host.equals("orders")) {
                        openOrders(context);
                    } else if (host.equals("goodsList")) {
                        openGoodsList(context, uri);
                    }
                } else {
                    // Unknown scheme: not handled here
                    return handled;
                }
                handled = true;
            } catch (Exception e) {

            }
        }

        return handled;
    }

    private void openGoodsList(Context context, Uri uri) {
        String bannerId = uri.getQueryParameter("bannerId");
        Intent intent = new Intent(context, GoodsListActivity.class);
        // The banner id travels under the same "goodCode" extra key that openGoodDetail uses for
        // the goods id.
        intent.putExtra("goodCode", bannerId);
        context.startActivity(intent);
    }

    public boolean handleUrl(Context context, String url) {
        return handleUrl(context, url, -1);
    }

    private void openGoodDetail(Context context, Uri uri) {
        String goodId = uri.getQueryParameter("goodId");
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodCode", goodId);
        context.startActivity(intent);
    }

    private void openBills(Context context) {
        Intent intent = new Intent(context, BillsActivity.class);
        context.startActivity(intent);
    }

    private void showSystemError(Context context, Uri uri) {

        String needToast = uri.getQueryParameter("needToast");
        // A toast appears only when needToast is exactly "1" and errMsg is present.
        if (needToast == null || !"1".equals(needToast)) {
            return;
        }
        String errMsg = uri.getQueryParameter("errMsg");
        if (errMsg == null) {
            return;
        }
        if ("main".equals(Thread.currentThread().getName())) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            ((Activity) context).runOnUiThread(new ToastRunnable((Activity) context, errMsg));
        }
    }

    private void openShare(Context context, Uri uri) {
        String needLogin = uri.getQueryParameter("needLogin");
        // A needLogin of "1" opens LoginActivity and returns before the share parameters are read.
        if (needLogin != null && "1".equals(needLogin)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        String title = uri.getQueryParameter("title");
        String description = uri.getQueryParameter("description");
        String shareUrl = uri.getQueryParameter("url");

    }

    private void openWebView(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Adds the title flag to the caller's bundle, so every page opened here shows a title.
        bundle.putString("isShowTitle", "show");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void openRegister(Context context) {
        // Started for a result with request code 0, which needs an Activity context. Any other
        // context throws at the cast, and handleUrl catches it.
        Intent intent = new Intent(context, Register1Activity.class);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    private void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    private void openOrders(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    private void handleAlipaySuccess(Context context, int code) {
        // Codes 701 and 702 record an analytics event and open orders. Code 703 records one and
        // refreshes user credit. Other codes do nothing.
        switch (code) {
            case 701:
                MobclickAgent.onEvent(context, "BOND_PAY_SUCCESS");
                openOrders(context);
                break;
            case 702:
                MobclickAgent.onEvent(context, "PAY_NORMAL_PAY_SUCCESS");
                openOrders(context);
                break;
            case 703:
                MobclickAgent.onEvent(context, "BILL_REPAY_SUCCESS");
                loadUserCredit(context);
                break;
        }
    }

    private void loadUserCredit(Context context) {
        // Uses the stored token, or an empty one when none is stored. The result arrives later in
        // UserCreditListener, which keeps this context to start BillsActivity.
        final UserCreditRequest request = new UserCreditRequest(CartPrefs.getString(context, "token", ""), new UserCreditListener(this, context), new ResponseErrorListener(this));
        RequestManager.getInstance().add(request);
    }

    private void handleAlipayError(Context context, int code) {
        // Code 701 opens orders without an event, 702 logs a cancel event first, and 703 still
        // refreshes credit.
        switch (code) {
            case 701:
                openOrders(context);
                break;
            case 702:
                MobclickAgent.onEvent(context, "PAY_NORMAL_CANCEL_PAY");
                openOrders(context);
                break;
            case 703:
                loadUserCredit(context);
                break;
        }
    }
}

/*
 * Gives the checkout tests intents shaped as the app's screens build them, a way to hand an
 * activity's result back, and direct HTTP calls to the test server. call unwraps a reply made of
 * heads and body, and fails the test unless heads.code is 200. placeOrder and order build on call
 * for submitting and reading orders. Every helper is static and relies on ShopTestBase's server
 * and waitFor.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;

import com.fenvenor.instalment.ShopTestBase;
import com.fenvenor.instalment.bean.GoodsBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the checkout and payment tests share, and their own calls to the server replacement. */
abstract class CheckoutTestBase extends ShopTestBase {

    /** A cart line as CartActivity hands it on. */
    static GoodsBean good(String code, int count, int price, int perPeriod) {
        // The name is derived from the code, and prices are in fen. The period count is always 12.
        GoodsBean g = new GoodsBean();
        g.setGoodsCode(code);
        g.setGoodsName("商品 " + code);
        g.setGoodsNum(count);
        g.setOriginalPrice(price);
        g.setPeroidInstalmentAmount(perPeriod);
        g.setInstalmentPeriods(12);
        return g;
    }

    /** OrderConfirmActivity as the cart's checkout opens it for one phone. */
    static ActivityController<OrderConfirmActivity> confirmPhone() {
        // One phone: a total of 199900 and 16787 per period. setup runs the full start lifecycle
        // before the controller is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class);
        intent.putExtra("orderList", (Serializable) new ArrayList<>(Arrays.asList(good("G001", 1, 199900, 16787))));
        intent.putExtra("fqOrderMoney", 16787);
        intent.putExtra("totalOrderMoney", 199900);
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup();
    }

    /** The cashier as the confirm page opens it, once it has the order and the account. */
    static SelPayTypeActivity cashier(String orderCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelPayTypeActivity.class);
        intent.putExtra("orderCode", orderCode);
        SelPayTypeActivity cashier = Robolectric.buildActivity(SelPayTypeActivity.class, intent).setup().get();
        // The account is loaded asynchronously, and paying needs it.
        waitFor(() -> cashier.userAccount != null);
        return cashier;
    }

    /** Hands the finished screen's result back to the one that started it for a result. */
    static void back(Activity caller, Activity finished) {
        // The finished screen's own intent serves as the request, so the caller matches it to the
        // request it started. The code and intent come from what the finished screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The body of the server's reply to a GET, or to a POST of the JSON; a failure fails the test. */
    static JsonObject call(String pathAndQuery, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + pathAndQuery).openConnection();
        // A null body leaves the default GET. setDoOutput turns the request into a POST of the
        // JSON.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, which also fails the test.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
            // The failure message is the whole reply, so a failing server answer is visible.
            assertEquals(reply.toString(), 200, reply.getAsJsonObject("heads").get("code").getAsInt());
            return reply.getAsJsonObject("body");
        }
    }

    /** A new unpaid order of the goods to the default address; its code. */
    static String placeOrder(String token, String goodCode) throws Exception {
        // Source 1 and address id 0, as the other direct submits in these tests use.
        String json = "{\"goods\":[{\"goodCode\":\"" + goodCode + "\",\"goodCount\":1}],\"source\":1,\"deliverAddressId\":0}";
        return call("order/submit.json?token=" + token, json).getAsJsonObject("data").get("orderCode").getAsString();
    }

    static JsonObject order(String token, String orderCode) throws Exception {
        // Returns the order object from the detail reply.
        return call("order/detail.json?token=" + token + "&orderCode=" + orderCode, null).getAsJsonObject("order");
    }
}

/*
 * Holds the app's server addresses in static fields. They are filled once when the class loads and
 * again on each setAddress call. setAddress takes baseUrl and udidBaseUrl from the address given.
 * It builds the API, web and service roots from that host too, except for type 0, which takes them
 * from BuildConfig. Readers get whatever the latest setAddress call wrote, so code that copied an
 * address earlier keeps the old value.
 */
package com.fenvenor.instalment.application;

import com.fenvenor.instalment.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Server addresses, page paths and fixed texts of the app. Every address hangs off one host that
 * setAddress chooses; the release hosts are BuildConfig's.
 */
public class AppConfig {

    public static final String registerType = "2";
    public static final String channelName = "official";
    public static final String channelID = "1";
    public static final String hotlineText = "客服热线: 400-800-1234";
    public static final String hotlineNumber = "4008001234";

    /** Pages under BASE_URL. */
    public static final String CLAUSES_PATH = "clauses.html";
    public static final String GOODS_DETAIL_PATH = "goodsDetail.html?goodCode=";
    public static final String LOAN_AGREEMENT_PATH = "loanAgreement.html";
    public static final String HELP_CENTER_PATH = "helpCenter.html";
    public static final String CUSTOMER_SERVICE_PATH = "customerService.html";

    /** Pages under webBaseUrl. */
    public static final String userAgreementPath = "userAgreement.html";
    public static final String borrowingAgreementPath = "borrowingAgreement.html";
    public static final String cashTicketRulePath = "cashTicketRule.html";
    public static final String couponRulePath = "couponRule.html";
    public static final String repaymentPath = "repayment.html";
    /** Under baseUrl. */
    public static final String moreGoodsPath = "/h5/html/moreGoods.html";

    /**
     * Stores the address exactly as passed to setAddress under "URL", trailing slash included.
     */
    public static final Map<String, String> URL_MAP = new HashMap<>();

    /** API root without a trailing slash. */
    public static String baseUrl;
    public static String apiBaseUrl;
    /** With a trailing slash. */
    public static String udidBaseUrl;
    public static String webBaseUrl;
    public static String BASE_URL;

    static {
        // Runs when the class loads, so the fields are set before any other code can read them.
        setAddress(0, BuildConfig.URL);
    }

    /**
     * Points the app at a server. type 0 is the release hosts of BuildConfig; any other type (2 is
     * the address typed in ModifyAddressActivity) puts every address on the host given.
     */
    public static void setAddress(int type, String address) {
        // Only one trailing slash is dropped: "h/" gives root "h", and "h" stays "h". A null
        // address throws NullPointerException here.
        String root = address.endsWith("/") ? address.substring(0, address.length() - 1) : address;
        URL_MAP.put("URL", address);
        baseUrl = root;
        udidBaseUrl = root + "/";
        // Type 0 still takes baseUrl and udidBaseUrl from address; only the next three come from
        // BuildConfig.
        if (type == 0) {
            apiBaseUrl = BuildConfig.UPLOAD_URL;
            webBaseUrl = BuildConfig.BASE_H5_URL;
            BASE_URL = BuildConfig.BASE_H5_PROTOCAL;
        } else {
            // For example, root "h" gives "h/fu/v2", "h/h5/html/" and "h/app/service/".
            apiBaseUrl = root + "/fu/v2";
            webBaseUrl = root + "/h5/html/";
            BASE_URL = root + "/app/service/";
        }
    }
}

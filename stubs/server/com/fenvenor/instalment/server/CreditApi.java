// Part of the shop server's replacement for tests and the start: credit, banks, real name, Zhima, bills and coupons.
package com.fenvenor.instalment.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Credit checks, bank cards, real name, Zhima authorization, bills and coupons. */
final class CreditApi {

    /** What the Zhima authorization adds to the credit. */
    private static final int ZHIMA_RAISE = 300000;

    private final Store store;

    CreditApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.signedIn("/assets/userCredit/creditCheck.json", this::creditCheck);
        server.signedIn("/assets/userCredit/getUserCredit.json", this::credit);
        server.route("/assets/bank/getBankCardInfoByNumber.json", this::bankOfCard);
        server.signedIn("/assets/bank/getBindBankCard.json", this::boundCard);
        server.signedIn("/assets/bank/getSupportBanks.json", this::banks);
        server.signedIn("/user/realNameAuth.json", this::realName);
        server.signedIn("/riskControl/zhimaAuthorize.json", this::zhimaAuthorize);
        server.signedIn("/riskControl/zhimaCallback.json", this::zhimaCallback);
        server.signedIn("/assets/userCredit/getNotClearedBill.json", (c, u) -> bills(c, u, false));
        server.signedIn("/assets/userCredit/getClearedBill.json", (c, u) -> bills(c, u, true));
        server.signedIn("/coupon/getCouponsByType.json", (c, u) -> coupons(c, u, false));
        server.signedIn("/coupon/getAllCouponsByUserId.json", (c, u) -> coupons(c, u, true));
    }

    /** The account, for deciding whether an order can go on instalments. */
    private Reply creditCheck(Call c, Store.User user) {
        return Reply.data(AccountApi.account(user));
    }

    /** The user's credit, what falls due within seven days, and the usable coupon counts. */
    private Reply credit(Call c, Store.User user) {
        int dueSoon = 0;
        for (Store.Order o : store.orders) {
            if (o.user == user && o.status != Store.CANCELLED && o.bill != null && !o.bill.cleared()
                    && o.bill.due() <= System.currentTimeMillis() + 7 * Store.DAY) {
                dueSoon += o.bill.shouldBe() + o.bill.overdueAmount();
            }
        }
        return Reply.data(Reply.map("totalCredit", user.totalCredit, "usable", user.usable, "needToPay7", dueSoon,
                "mobile", user.mobile, "userId", user.id, "authorization", user.authorization,
                "realnameApprove", user.approved, "xjCount", store.usableCoupons(user, 1, 2),
                "mxCount", store.usableCoupons(user, 3)));
    }

    /** The bank of a card number, by its first six digits. */
    private Reply bankOfCard(Call c) {
        String number = c.param("bankCardCode");
        for (Store.Bank bank : store.banks.values()) {
            if (number.startsWith(bank.bin)) {
                return Reply.data(Reply.map("bankName", bank.name, "bankCode", bank.code));
            }
        }
        return Reply.fail(2001, "暂不支持该银行卡");
    }

    /** The user's bound bank card, if any. */
    private Reply boundCard(Call c, Store.User user) {
        List<Object> cards = new ArrayList<>();
        if (user.cardCode != null) {
            Store.Bank bank = store.banks.get(user.bankCode);
            cards.add(Reply.map("bankName", bank.name, "bankCardCode", user.cardCode, "bankLogo", logo(bank.code),
                    "color", bank.color));
        }
        return Reply.data(cards);
    }

    /** The banks a card can be bound at. */
    private Reply banks(Call c, Store.User user) {
        List<Object> banks = new ArrayList<>();
        for (Store.Bank bank : store.banks.values()) {
            banks.add(Reply.map("bankName", bank.name, "bankCode", bank.code, "bankLogo", logo(bank.code)));
        }
        return Reply.data(banks);
    }

    private String logo(String bankCode) {
        return store.url("/static/img/bank-" + bankCode.toLowerCase() + ".png");
    }

    /** The real-name check: name, ID card and a bank card whose reserved phone got the SMS code; the user gets the starting credit. */
    private Reply realName(Call c, Store.User user) {
        if (user.approved) {
            return Reply.fail(2003, "您已完成实名认证");
        }
        if (c.param("realname").isEmpty() || !c.param("idCard").matches("[0-9]{17}[0-9Xx]")) {
            return Reply.fail(2002, "请填写正确的姓名和身份证号");
        }
        if (!c.param("bankCardCode").matches("[0-9]{12,19}") || !store.banks.containsKey(c.param("bankCode"))) {
            return Reply.fail(2001, "请填写正确的银行卡信息");
        }
        if (!store.checkSms(c.param("reservePhone"), c.param("verCode"), true)) {
            return Reply.fail(1003, "短信验证码错误或已过期");
        }
        user.realname = c.param("realname");
        user.idCard = c.param("idCard").toUpperCase();
        user.cardCode = c.param("bankCardCode");
        user.bankCode = c.param("bankCode");
        user.approved = true;
        user.totalCredit = Store.START_CREDIT;
        user.usable = Store.START_CREDIT;
        return Reply.ok(Reply.map());
    }

    /**
     * The user authorizes the Zhima credit query, which raises the credit (the app takes this
     * reply as the authorization); it also carries the signed request the Zhima SDK is started with.
     */
    private Reply zhimaAuthorize(Call c, Store.User user) {
        if (!user.approved) {
            return Reply.fail(2004, "请先完成实名认证");
        }
        if (user.authorization) {
            return Reply.fail(2005, "您已完成芝麻授权");
        }
        user.authorization = true;
        user.totalCredit += ZHIMA_RAISE;
        user.usable += ZHIMA_RAISE;
        String param = Base64.getEncoder().encodeToString(("userId=" + user.id + "&mobile=" + user.mobile + "&ts="
                + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String sign = store.sign(param);
        store.zhimaSigns.put(param, user.mobile);
        return Reply.ok(Reply.map("sign", sign, "param", param));
    }

    /** The SDK's answer to a request of the authorization; a genuine one answers the credit it raised. */
    private Reply zhimaCallback(Call c, Store.User user) {
        String params = c.param("params");
        if (!user.mobile.equals(store.zhimaSigns.get(params)) || !store.sign(params).equals(c.param("sign"))) {
            return Reply.fail(2006, "授权信息校验失败");
        }
        store.zhimaSigns.remove(params);
        return Reply.ok(Reply.map("totalCredit", user.totalCredit, "usable", user.usable));
    }

    /** The open bills, or the cleared ones: one row per instalment order. */
    private Reply bills(Call c, Store.User user, boolean cleared) {
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            Store.Bill b = o.bill;
            if (o.user == user && o.status != Store.CANCELLED && b != null && b.cleared() == cleared) {
                rows.add(0, Reply.map("id", b.id, "userId", user.id, "orderCode", o.code,
                        "currentRepaymentPeriod", b.current(), "bystagesNum", b.plan.periods(),
                        "bystagesAmount", b.plan.total(), "repaymentAmount", b.plan.repayment(b.current() - 1),
                        "shouldBeAmount", b.shouldBe(), "repaymentDate", Store.date(b.due()),
                        "status", b.overdueDays() > 0 ? 2 : 0, "completeNum", b.completeNum));
            }
        }
        return Reply.data(rows);
    }

    /** The coupons of a type still to use, or all of a type, used ones too. */
    private Reply coupons(Call c, Store.User user, boolean all) {
        int type = c.intParam("type", 3);
        List<Object> rows = new ArrayList<>();
        for (Store.Coupon coupon : user.coupons) {
            boolean live = !coupon.used && coupon.expiresAt > System.currentTimeMillis();
            if (coupon.type == type && (all || live)) {
                String date = "有效期至 " + Store.date(coupon.expiresAt);
                rows.add(Reply.map("couponCode", coupon.code, "couponName", coupon.name, "unit", coupon.unit,
                        "dateStr", coupon.used ? "已使用  " + date : date, "ruleList", rules(coupon), "status", coupon.status));
            }
        }
        return rows.isEmpty() ? Reply.empty(rows, "暂无优惠券") : Reply.data(rows);
    }

    private static List<String> rules(Store.Coupon coupon) {
        switch (coupon.type) {
            case 1:
                return Arrays.asList("仅限指定商品使用", "下单时抵扣订单金额");
            case 2:
                return Arrays.asList("全场商品通用", "可与其他代金券同时使用");
            default:
                return Arrays.asList("分期付款时使用", "前" + coupon.unit + "期免手续费");
        }
    }
}

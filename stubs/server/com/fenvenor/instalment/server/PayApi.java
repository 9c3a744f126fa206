// Part of the shop server's replacement for tests and the start: the cashier, Alipay and instalments.
package com.fenvenor.instalment.server;

import java.util.ArrayList;
import java.util.List;

/** What an order costs, Alipay order strings and their results, instalment plans and payment. */
final class PayApi {

    private final Store store;

    PayApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("/order/payInfo.json", this::payInfo);
        server.signedIn("/assets/pay/getAlipayParamInfo_sdk.json", this::alipayOrder);
        server.signedIn("/assets/pay/getEarnestAlipayParam.json", this::alipayDeposit);
        server.signedIn("/assets/pay/getRepayAlipayParam.json", this::alipayRepay);
        server.route("/assets/pay/alipayResult.json", this::alipayResult);
        server.signedIn("/assets/instalment/periods.json", this::periods);
        server.route("/assets/instalment/plan.json", this::plan);
        server.signedIn("/assets/instalment/pay.json", this::pay);
        server.signedIn("/assets/userCredit/getRepaymentInfo.json", this::repaymentInfo);
    }

    /** What an order comes to, its discount, and the least amount that can go on instalments. */
    private Reply payInfo(Call c) {
        Store.Order o = store.order(c.param("orderCode"));
        if (o == null) {
            return Reply.fail(3005, "订单不存在");
        }
        return Reply.data(Reply.map("dealWithAmount", o.dealWith, "couponAmount", o.discount,
                "minInstalmentAmount", Store.MIN_INSTALMENT));
    }

    /** The Alipay order string for paying an unpaid order at once. */
    private Reply alipayOrder(Call c, Store.User user) {
        Store.Order o = store.order(user, c.param("orderCode"));
        if (o == null || o.status != 0) {
            return Reply.fail(4002, "订单不存在或无需支付");
        }
        return orderStringReply(store.trade("order", o, 0, o.dealWith));
    }

    /** The Alipay order string for the deposit of an order waiting for it. */
    private Reply alipayDeposit(Call c, Store.User user) {
        Store.Order o = store.order(user, c.param("orderCode"));
        if (o == null || o.status != 85) {
            return Reply.fail(4002, "该订单无需支付定金");
        }
        return orderStringReply(store.trade("deposit", o, 0, o.depositAmount));
    }

    /** The Alipay order string for the next period of a bill, late charge included. */
    private Reply alipayRepay(Call c, Store.User user) {
        Store.Order o = store.order(user, c.param("orderCode"));
        if (o == null || o.bill == null || o.bill.cleared()) {
            return Reply.fail(4003, "该账单已还清");
        }
        if (c.intParam("period", 0) != o.bill.completeNum + 1) {
            return Reply.fail(4004, "请按期还款");
        }
        return orderStringReply(store.trade("bill", o, o.bill.completeNum + 1, o.bill.shouldBe() + o.bill.overdueAmount()));
    }

    private static Reply orderStringReply(String orderInfo) {
        return Reply.ok(Reply.map("sign", orderInfo, "data", orderInfo));
    }

    /** The Alipay result the app reports; a signed successful one records the payment. */
    private Reply alipayResult(Call c) {
        String failure = store.settle(c.param("result"));
        return failure == null ? Reply.ok(Reply.map("result", "支付成功")) : Reply.fail(4001, failure);
    }

    /** The period options for an amount. */
    private Reply periods(Call c, Store.User user) {
        int amount = c.intParam("amount", 0);
        if (amount <= 0) {
            return Reply.fail(4101, "分期金额有误");
        }
        List<Object> options = new ArrayList<>();
        for (int periods : Store.PERIOD_OPTIONS) {
            options.add(Reply.map("repaymentPeriods", periods, "principal", (amount + periods - 1) / periods,
                    "counterFee", amount * Store.FEE_PERMILLE / 1000));
        }
        return Reply.data(options);
    }

    /** The plan of an amount over some periods; freeDay is the interest-free coupon's number of fee-free periods. */
    private Reply plan(Call c) {
        int amount = c.intParam("amount", 0);
        int periods = c.intParam("periods", 0);
        if (amount <= 0 || periods <= 0) {
            return Reply.fail(4101, "分期金额有误");
        }
        Store.Plan plan = Store.plan(amount, periods, c.intParam("freeDay", 0));
        List<Object> rows = new ArrayList<>();
        for (int k = 0; k < periods; k++) {
            rows.add(Reply.map("repaymentAmount", plan.repayment(k), "counterFee", plan.fee[k], "bsCode", String.valueOf(k + 1)));
        }
        return Reply.data(Reply.map("freeAmount", plan.freeAmount, "installmentPlan", rows));
    }

    /** Pays an unpaid order by instalments, against the pay password and the usable credit. */
    private Reply pay(Call c, Store.User user) {
        Store.Order o = store.order(user, c.param("orderCode"));
        if (o == null || o.status != 0) {
            return Reply.fail(3106, "订单不存在或无需支付");
        }
        if (user.payPassword == null) {
            return Reply.fail(3103, "请先设置支付密码");
        }
        if (!user.payPassword.equals(c.param("payPwd"))) {
            return Reply.fail(3102, "支付密码错误");
        }
        if (!user.approved) {
            return Reply.fail(3104, "请先完成实名认证");
        }
        int periods = c.intParam("periods", 0);
        boolean offered = false;
        for (int option : Store.PERIOD_OPTIONS) {
            offered |= option == periods;
        }
        if (!offered) {
            return Reply.fail(3108, "分期期数有误");
        }
        if (o.dealWith < Store.MIN_INSTALMENT) {
            return Reply.fail(3107, "订单金额低于分期最低金额");
        }
        Store.Coupon coupon = null;
        if (!c.param("couponCode").isEmpty()) {
            coupon = store.coupon(user, c.param("couponCode"));
            if (coupon == null || coupon.type != 3 || !Store.usable(coupon)) {
                return Reply.fail(3109, "免息券不可用");
            }
        }
        if (user.usable < o.dealWith) {
            return Reply.fail(3105, "可用额度不足");
        }
        store.instalment(o, periods, coupon);
        return Reply.ok(Reply.map());
    }

    /** The bill of an order as the repayment screen shows it. */
    private Reply repaymentInfo(Call c, Store.User user) {
        Store.Order o = store.order(user, c.param("orderCode"));
        if (o == null || o.bill == null) {
            return Reply.fail(4003, "账单不存在");
        }
        Store.Bill b = o.bill;
        return Reply.data(Reply.map("orderCode", o.code, "repaymentAmount", b.plan.repayment(b.current() - 1),
                "bystagesNum", b.plan.periods(), "shouldBeAmount", b.shouldBe(), "currentRepaymentPeriod", b.current(),
                "completeNum", b.completeNum, "overdueDay", b.overdueDays(), "overdueAmount", b.overdueAmount()));
    }
}

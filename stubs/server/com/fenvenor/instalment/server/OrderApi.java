// Part of the shop server's replacement for tests and the start: orders, receipt, logistics and addresses.
package com.fenvenor.instalment.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Orders, their receipt and logistics, and delivery addresses. */
final class OrderApi {

    private final Store store;

    OrderApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.signedIn("/order/submit.json", this::submit);
        server.signedIn("/order/submitByCode.json", this::submitByCode);
        server.signedIn("/order/list.json", this::list);
        server.signedIn("/order/all.json", this::all);
        server.signedIn("/order/detail.json", this::detail);
        server.signedIn("/order/cancel.json", this::cancel);
        server.signedIn("/order/confirmReceive.json", this::confirmReceive);
        server.signedIn("/order/item/confirmReceive.json", this::confirmItem);
        server.route("/order/logistics.json", this::logistics);
        server.signedIn("/order/address/all.json", this::addresses);
        server.signedIn("/order/address/delete/{id}.json", this::deleteAddress);
        server.signedIn("/order/address/save.json", this::saveAddress);
        server.signedIn("/order/address/setDefault/{id}.json", this::setDefault);
    }

    /** A new unpaid order of the goods, to the address, less the chosen cash tickets. */
    private Reply submit(Call c, Store.User user) {
        Map<Store.Good, Integer> lines = new LinkedHashMap<>();
        for (JsonElement e : c.array("goods")) {
            JsonObject line = e.getAsJsonObject();
            Store.Good good = store.goods.get(line.get("goodCode").getAsString());
            int count = line.get("goodCount").getAsInt();
            if (good == null || count <= 0) {
                return Reply.fail(3002, "商品不存在或数量有误");
            }
            lines.put(good, count + (lines.containsKey(good) ? lines.get(good) : 0));
        }
        if (lines.isEmpty()) {
            return Reply.fail(3001, "请选择商品");
        }
        Store.Address address = address(user, c.intParam("deliverAddressId", 0));
        List<Store.Coupon> tickets = tickets(user, c);
        if (address == null) {
            return Reply.fail(3003, "请选择收货地址");
        }
        if (tickets == null) {
            return Reply.fail(3004, "代金券不可用");
        }
        Store.Order order = store.createOrder(user, lines);
        order.source = c.intParam("source", 1);
        store.deliverTo(order, address);
        store.useTickets(order, tickets);
        return Reply.data(Reply.map("orderCode", order.code));
    }

    /** An existing unpaid order submitted again with a new address and tickets. */
    private Reply submitByCode(Call c, Store.User user) {
        Store.Order order = store.order(user, c.param("orderCode"));
        if (order == null || order.status != 0) {
            return Reply.fail(3005, "订单不存在或已支付");
        }
        Store.Address address = address(user, c.intParam("deliverAddressId", 0));
        if (address == null) {
            return Reply.fail(3003, "请选择收货地址");
        }
        List<Store.Coupon> held = new ArrayList<>(order.tickets);
        store.useTickets(order, new ArrayList<Store.Coupon>());
        List<Store.Coupon> tickets = tickets(user, c);
        if (tickets == null) {
            store.useTickets(order, held);
            return Reply.fail(3004, "代金券不可用");
        }
        store.deliverTo(order, address);
        store.useTickets(order, tickets);
        order.intent = false;
        return Reply.data(Reply.map("orderCode", order.code));
    }

    /** The user's orders in one status, newest first. */
    private Reply list(Call c, Store.User user) {
        return Reply.ok(Reply.map("orders", orders(user, c.intParam("status", 0))));
    }

    /** All the user's orders but the cancelled, newest first. */
    private Reply all(Call c, Store.User user) {
        return Reply.ok(Reply.map("orders", orders(user, null)));
    }

    /** One order of the user. */
    private Reply detail(Call c, Store.User user) {
        Store.Order order = store.order(user, c.param("orderCode"));
        return order == null ? Reply.fail(3005, "订单不存在") : Reply.ok(Reply.map("order", order(order)));
    }

    /** Cancels the order: only orders not yet paid or still in review can be cancelled. */
    private Reply cancel(Call c, Store.User user) {
        Store.Order order = store.order(user, c.param("orderCode"));
        if (order == null) {
            return Reply.fail(3005, "订单不存在");
        }
        if (order.status != 0 && order.status != 85 && order.status != 94 && order.status != 95) {
            return Reply.fail(3007, "该订单当前不能取消");
        }
        store.cancel(order);
        return Reply.ok(Reply.map());
    }

    /** The whole shipped order is received. */
    private Reply confirmReceive(Call c, Store.User user) {
        Store.Order order = store.order(user, c.param("orderCode"));
        if (order == null || order.status != 51) {
            return Reply.fail(3008, "订单不在待收货状态");
        }
        for (Store.Item item : order.items) {
            item.status = 7;
            item.receivedAt = System.currentTimeMillis();
        }
        order.status = 61;
        return Reply.ok(Reply.map());
    }

    /** One item is received; with none left waiting, so is the order. */
    private Reply confirmItem(Call c, Store.User user) {
        Store.Item item = store.item(c.param("orderItemCode"));
        Store.Order order = item == null ? null : item.order;
        if (order == null || order.user != user || item.status != 5) {
            return Reply.fail(3008, "该商品不在待收货状态");
        }
        item.status = 7;
        item.receivedAt = System.currentTimeMillis();
        boolean waiting = false;
        for (Store.Item other : order.items) {
            waiting |= other.status == 5;
        }
        if (!waiting && order.status == 51) {
            order.status = 61;
        }
        return Reply.ok(Reply.map());
    }

    /** The traces of a shipped item so far, oldest first. */
    private Reply logistics(Call c) {
        Store.Item item = store.item(c.param("orderItemCode"));
        if (item == null || item.shippedAt == 0) {
            return Reply.fail(3009, "暂无物流信息");
        }
        Store.Order order = item.order;
        String from = item.good.area;
        String[] region = order.address.split(" ");
        String to = region.length > 2 ? region[1] : region[0];
        long t = item.shippedAt;
        long[] times = {t, t + 8 * 3600000L, t + Store.DAY, t + 36 * 3600000L, item.receivedAt};
        String[] stations = {"[" + from + "] " + item.good.store + " 已发货, 快件已揽收",
                "[" + from + "] 快件已发往 " + to + " 转运中心", "[" + to + "] 快件已到达 " + to + " 转运中心",
                "[" + to + "] 快件正在派送中, 收件人 " + order.person, "[" + to + "] 快件已签收, 签收人 " + order.person};
        List<Object> traces = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            if (times[i] > 0 && times[i] <= System.currentTimeMillis()) {
                traces.add(Reply.map("acceptStation", stations[i], "acceptTime", Store.dateTime(times[i])));
            }
        }
        return Reply.data(Reply.map("shipperCode", "顺丰速运", "logisticCode", item.logisticCode, "traces", traces));
    }

    /** The user's addresses. */
    private Reply addresses(Call c, Store.User user) {
        List<Object> list = new ArrayList<>();
        for (Store.Address a : user.addresses) {
            list.add(address(a));
        }
        return Reply.ok(Reply.map("addresses", list));
    }

    /** Deletes the address; when the default goes, the first one left becomes the default. */
    private Reply deleteAddress(Call c, Store.User user) {
        Store.Address a = find(user, c.var(0));
        if (a == null) {
            return Reply.fail(3202, "地址不存在");
        }
        user.addresses.remove(a);
        store.settleDefault(user, null);
        return Reply.ok(Reply.map());
    }

    /** Creates the address, or updates the one with the id; the user always keeps one default. */
    private Reply saveAddress(Call c, Store.User user) {
        if (c.param("person").isEmpty() || c.param("mobilePhone").isEmpty() || c.param("province").isEmpty()
                || c.param("address").isEmpty()) {
            return Reply.fail(3201, "请填写完整的收货信息");
        }
        boolean isDefault = "true".equals(c.param("isDefault"));
        Store.Address a;
        if (c.intParam("id", 0) > 0) {
            a = find(user, c.param("id"));
            if (a == null) {
                return Reply.fail(3202, "地址不存在");
            }
        } else {
            a = store.addAddress(user, "", "", "", "", false);
        }
        a.person = c.param("person");
        a.mobilePhone = c.param("mobilePhone");
        a.province = c.param("province");
        a.city = c.param("city");
        a.address = c.param("address");
        a.isDefault = a.isDefault && isDefault;
        store.settleDefault(user, isDefault ? a : null);
        return Reply.ok(Reply.map("address", address(a)));
    }

    /** Makes the address the user's default. */
    private Reply setDefault(Call c, Store.User user) {
        Store.Address a = find(user, c.var(0));
        if (a == null) {
            return Reply.fail(3202, "地址不存在");
        }
        store.settleDefault(user, a);
        return Reply.ok(Reply.map());
    }

    // ---------------------------------------------------------------- helpers

    /** The address with the id, or with id 0 the default one. */
    private Store.Address address(Store.User user, int id) {
        for (Store.Address a : user.addresses) {
            if (a.id == id || id == 0 && a.isDefault) {
                return a;
            }
        }
        return null;
    }

    private Store.Address find(Store.User user, String id) {
        try {
            Store.Address a = address(user, Integer.parseInt(id));
            return a != null && a.id == Integer.parseInt(id) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The cash tickets named in couponCodeList, or null when one is not a usable cash ticket of the user. */
    private List<Store.Coupon> tickets(Store.User user, Call c) {
        List<Store.Coupon> tickets = new ArrayList<>();
        for (JsonElement e : c.array("couponCodeList")) {
            Store.Coupon coupon = store.coupon(user, e.getAsString());
            if (coupon == null || coupon.type == 3 || !Store.usable(coupon) || tickets.contains(coupon)) {
                return null;
            }
            tickets.add(coupon);
        }
        return tickets;
    }

    private List<Object> orders(Store.User user, Integer status) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.user == user && o.status != Store.CANCELLED && (status == null || o.status == status)) {
                list.add(0, order(o));
            }
        }
        return list;
    }

    private static Map<String, Object> address(Store.Address a) {
        return Reply.map("id", a.id, "person", a.person, "mobilePhone", a.mobilePhone, "province", a.province,
                "city", a.city, "address", a.address, "idCard", a.idCard, "isDefault", a.isDefault);
    }

    /** An order as bean.Order reads it. */
    private Map<String, Object> order(Store.Order o) {
        int periods = o.bill == null ? 0 : o.bill.plan.periods();
        List<Object> items = new ArrayList<>();
        for (Store.Item i : o.items) {
            items.add(Reply.map("orderItemCode", i.code, "goodsCode", i.good.code, "goodsName", i.good.name,
                    "goodsCount", i.count, "goodsImageUrl", store.url(i.good.thumbnail), "goodsPrice", i.price,
                    "instalment", o.instalment, "instalmentCount", periods,
                    "instalmentAmount", periods == 0 ? 0 : (i.price + periods - 1) / periods, "status", i.status));
        }
        StringBuilder codes = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (Store.Coupon t : o.tickets) {
            codes.append(codes.length() == 0 ? "" : ",").append(t.code);
            names.append(names.length() == 0 ? "" : ",").append(t.name);
        }
        Map<String, Object> plan = null;
        if (o.bill != null) {
            List<Object> periodsList = new ArrayList<>();
            for (int k = 0; k < periods; k++) {
                periodsList.add(Reply.map("repaymentAmount", o.bill.plan.repayment(k), "counterFee", o.bill.plan.fee[k],
                        "bsCode", String.valueOf(k + 1)));
            }
            plan = Reply.map("freeAmount", o.bill.plan.freeAmount, "installmentNum", periods, "installmentPlan", periodsList);
        }
        return Reply.map("id", o.id, "orderCode", o.code, "orderStatus", o.status, "goodsTotalMoney", o.goodsTotal,
                "instalment", o.instalment, "instalmentAmount", o.bill == null ? 0 : o.bill.plan.repayment(0),
                "instalmentCount", periods, "discountCoupon", o.discount, "couponCount", o.tickets.size(),
                "couponCode", codes.toString(), "couponInfo", names.toString(), "source", o.source,
                "isIntentOrder", o.intent,
                "deliveryInfo", Reply.map("person", o.person, "mobilePhone", o.phone, "address", o.address,
                        "isDefault", o.addressDefault),
                "orderPettyCash", Reply.map("needPettyCash", o.depositAmount > 0 ? "1" : "0",
                        "pettyCashAmount", o.depositAmount, "pettyCashCount", o.depositAmount > 0 ? Store.DEPOSIT_PERIODS : 0),
                "orderTime", o.time, "dealWithAmount", o.dealWith, "orderItems", items, "instalmentPlan", plan);
    }
}

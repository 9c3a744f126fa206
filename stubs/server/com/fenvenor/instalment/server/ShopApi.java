// Part of the shop server's replacement for tests and the start: the catalogue.
package com.fenvenor.instalment.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Home page, subject lists, goods detail and cart prices, all from the catalogue file. */
final class ShopApi {

    private final Store store;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("/home/index.json", this::home);
        server.route("/good/subject/{id}.json", this::subject);
        server.route("/good/cartGoods.json", this::cart);
        server.route("/good/{code}.json", this::detail);
        server.route("/app/wechat/index.html", this::choice);
    }

    /** The home page: banners, zones and goods rows from the catalogue. */
    private Reply home(Call c) {
        List<Object> carousels = new ArrayList<>();
        for (Store.Carousel banner : store.catalogue.carousels) {
            carousels.add(Reply.map("imageUrl", store.url(banner.image)));
        }
        List<Object> newGoods = new ArrayList<>();
        for (String code : store.catalogue.newGoods) {
            newGoods.add(slide(store.goods.get(code)));
        }
        List<Object> groups = new ArrayList<>();
        for (Store.Subject s : store.subjects.values()) {
            List<Object> slides = new ArrayList<>();
            for (String code : s.goods) {
                slides.add(slide(store.goods.get(code)));
            }
            groups.add(Reply.map("subject", Reply.map("id", s.id, "name", s.name, "thumbnailUrl", store.url(s.thumbnail)),
                    "slideGoods", slides));
        }
        return Reply.ok(Reply.map("carousels", carousels, "newGood", Reply.map("slideGoods", newGoods), "goodGroups", groups));
    }

    /** The goods of a subject. */
    private Reply subject(Call c) {
        Store.Subject s = null;
        try {
            s = store.subjects.get(Integer.parseInt(c.var(0)));
        } catch (NumberFormatException ignored) {
            // not a subject id
        }
        if (s == null) {
            return Reply.fail(2101, "专题不存在");
        }
        List<Object> goods = new ArrayList<>();
        for (String code : s.goods) {
            Store.Good g = store.goods.get(code);
            goods.add(Reply.map("goodsCode", g.code, "goodsName", g.name, "goodTitle", g.title,
                    "thumbnailUrl", store.url(g.thumbnail), "peroidInstalmentAmount", Store.perPeriod(g.promotionPrice, g.periods),
                    "instalmentPeriods", g.periods));
        }
        return Reply.data(Reply.map("bannerUrl", store.url(s.banner), "goods", goods));
    }

    /** The detail of one goods. */
    private Reply detail(Call c) {
        Store.Good g = store.goods.get(c.var(0));
        if (g == null) {
            return Reply.fail(2102, "商品不存在或已下架");
        }
        List<Object> images = new ArrayList<>();
        for (String image : g.images) {
            images.add(Reply.map("imageUrl", store.url(image), "pixel", "750*750"));
        }
        List<Object> properties = new ArrayList<>();
        for (Map.Entry<String, String> p : g.properties.entrySet()) {
            properties.add(Reply.map("property", Reply.map("name", p.getKey()),
                    "option", Reply.map("propertyOptionsValue", p.getValue())));
        }
        Map<String, Object> good = common(g);
        good.put("goodsRoughWeight", g.weight);
        good.put("isInstalment", true);
        good.put("brand", g.brand == null ? null : Reply.map("name", g.brand.name, "logo", store.url(g.brand.logo),
                "introduce", g.brand.introduce));
        good.put("categoryOne", Reply.map());
        good.put("categoryTow", Reply.map());
        good.put("images", images);
        good.put("propertyValues", properties);
        good.put("sourcePlatformPicurl", store.url(g.storeLogo));
        good.put("goodsSourceStoreName", g.store);
        return Reply.ok(Reply.map("good", good));
    }

    /** The current data of the goods in the app's cart; unknown codes are left out. */
    private Reply cart(Call c) {
        List<Object> goods = new ArrayList<>();
        for (JsonElement code : c.array("codes")) {
            Store.Good g = store.goods.get(code.getAsString());
            if (g != null) {
                Map<String, Object> good = common(g);
                good.put("goodsRoughWeight", g.weight);
                good.put("instalment", true);
                good.put("goodsNum", 1);
                good.put("brand", g.brand == null ? null : Reply.map());
                goods.add(good);
            }
        }
        return Reply.ok(Reply.map("goods", goods));
    }

    /** The 精选 page: the new goods and the subjects, as links into the app. */
    private Reply choice(Call c) {
        StringBuilder links = new StringBuilder();
        for (String code : store.catalogue.newGoods) {
            Store.Good g = store.goods.get(code);
            links.append("<a href=\"bsd://goodDetail?goodId=").append(g.code).append("\">").append(g.name)
                    .append(String.format(" ¥%.2f", g.promotionPrice / 100.0)).append("</a><br>");
        }
        for (Store.Subject s : store.subjects.values()) {
            links.append("<a href=\"bsd://goodsList?bannerId=").append(s.id).append("\">").append(s.name).append("</a><br>");
        }
        return Reply.html("精选", links.toString());
    }

    private Map<String, Object> slide(Store.Good g) {
        return Reply.map("goodsCode", g.code, "subTitle", g.subTitle, "originalPrice", g.originalPrice,
                "peroidInstalmentAmount", Store.perPeriod(g.promotionPrice, g.periods), "instalmentPeriods", g.periods,
                "thumbnailUrl", store.url(g.thumbnail));
    }

    /** The keys GoodBean and GoodsBean share. */
    private Map<String, Object> common(Store.Good g) {
        return Reply.map("goodsCode", g.code, "goodsName", g.name, "title", g.title,
                "thumbnailUrl", store.url(g.thumbnail), "originalPrice", g.originalPrice, "promotionPrice", g.promotionPrice,
                "peroidInstalmentAmount", Store.perPeriod(g.promotionPrice, g.periods), "instalmentPeriods", g.periods,
                "remark", g.remark, "detail", g.detail, "isNew", g.isNew, "isHot", g.isHot,
                "goodsProducingArea", g.area, "goodsBarCode", g.barCode, "goodsNo", g.goodsNo,
                "salesVolume", g.salesVolume, "repertory", g.repertory, "putawayTime", store.opened - g.putawayDaysAgo * Store.DAY);
    }
}

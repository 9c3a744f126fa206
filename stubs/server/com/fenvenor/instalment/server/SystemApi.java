// Part of the shop server's replacement for tests and the start: device id, app update, uploads, images and pages.
package com.fenvenor.instalment.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/** Device ids, the version check and update package, the ID card uploads, the images (/static/img/...) and the H5 pages (/h5/html/..., /app/service/...). */
final class SystemApi {

    private final Store store;

    SystemApi(Store store) {
        this.store = store;
    }

    void register(ShopServer server) {
        server.route("/base/udid/register.json", this::udid);
        server.route("/base/version/check.json", this::version);
        server.route("/download/*", this::apk);
        server.signedIn("/upLoadIdCard.json", this::upload);
        server.signedIn("/fu/v2/upLoadIdCard.json", this::upload);
        server.route("/static/img/*", this::image);
        server.route("/h5/html/*", this::page);
        server.route("/app/service/*", this::page);
    }

    /** The same id for the same device. */
    private Reply udid(Call c) {
        String device = c.param("imei") + "/" + c.param("androidId");
        String udid = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return Reply.ok(Reply.map("udid", udid));
    }

    /** Offers the published version to clients below it. */
    private Reply version(Call c) {
        boolean behind = c.intParam("versionCode", 0) < store.latestVersionCode;
        return Reply.data(Reply.map("url", store.url("/download/" + apkName()),
                "isForceUpdate", !behind ? 0 : store.forcedUpdate ? 1 : 2,
                "updateContent", store.updateContent, "versionName", store.latestVersionName));
    }

    /**
     * The published version's package; any other file is missing. The app's progress moves at
     * most one percent per read of up to 1 KB, so a package of fewer than 100 reads never shows 100%.
     */
    private Reply apk(Call c) {
        if (!apkName().equals(c.var(0))) {
            return Reply.notFound();
        }
        // The package is 512 KB of random bytes seeded by the version code, so the same version
        // always gives the same body, and 512 reads of 1 KB is enough for the progress to reach
        // 100%. Only the first two bytes carry the ZIP signature that an APK starts with, so
        // Android cannot install this body as an update.
        byte[] bytes = new byte[512 * 1024];
        new Random(store.latestVersionCode).nextBytes(bytes);
        bytes[0] = 'P';
        bytes[1] = 'K';
        return Reply.file("application/vnd.android.package-archive", bytes);
    }

    private String apkName() {
        return "instalment-" + store.latestVersionName + ".apk";
    }

    /** The three ID card photos are kept; the user's photos then await review (isUploadId 1). */
    private Reply upload(Call c, Store.User user) {
        String[] parts = {"image1", "image2", "image3"};
        for (String part : parts) {
            byte[] photo = c.files.get(part);
            if (photo == null || photo.length == 0) {
                return Reply.fail(5001, "请上传完整的身份证照片");
            }
        }
        for (String part : parts) {
            user.idPhotos.put(part, c.files.get(part));
        }
        user.isUploadId = 1;
        return Reply.ok(Reply.map("isSuccess", "上传成功"));
    }

    /** A one-colour PNG whose colour follows its name; banners are wide. */
    private Reply image(Call c) {
        String name = c.var(0);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        return name.startsWith("banner") || name.startsWith("subject-banner") ? Reply.png(rgb, 750, 300) : Reply.png(rgb, 750, 750);
    }

    /** Any page: titled after its file name, with a link that shares it. */
    private Reply page(Call c) throws Exception {
        String file = c.path.substring(c.path.lastIndexOf('/') + 1);
        String title = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        String share = "bsd://share?title=" + URLEncoder.encode(title, "UTF-8") + "&description="
                + URLEncoder.encode("示例商城", "UTF-8") + "&url=" + URLEncoder.encode(store.url(c.path), "UTF-8");
        return Reply.html(title, "示例商城 " + c.path + (c.params.isEmpty() ? "" : " " + c.params)
                + " <a href=\"" + share + "\">分享</a>");
    }
}

// Part of the shop server's replacement for tests and the start: what an endpoint answers.
package com.fenvenor.instalment.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * One answer: JSON in the {heads, body} envelope (HTTP 200 whatever heads.code says), or bytes
 * (an image, a page, the APK).
 */
final class Reply {

    static final int OK = 200;
    static final int TOKEN_EXPIRED = 10001;
    static final int WRONG_CAPTCHA = 1002;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int httpStatus;
    final int code;
    final String contentType;
    final byte[] bytes;

    private Reply(int httpStatus, int code, String contentType, byte[] bytes) {
        this.httpStatus = httpStatus;
        this.code = code;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** A map of the given keys and values, in that order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Reply ok(Object body) {
        return json(OK, map("heads", map("code", OK, "message", "成功"), "body", body));
    }

    /** body.data = data, the shape most beans read. */
    static Reply data(Object data) {
        return ok(map("data", data));
    }

    /** body.data = an empty list, with the message that listeners show for it. */
    static Reply empty(List<?> data, String message) {
        return json(OK, map("heads", map("code", OK, "message", message, "errorMsg", message), "body", map("data", data)));
    }

    /** A failure: message and errorMsg carry the same text, since listeners read either. */
    static Reply fail(int code, String message) {
        return json(code, map("heads", map("code", code, "message", message, "errorMsg", message), "body", map()));
    }

    static Reply expired() {
        return fail(TOKEN_EXPIRED, "登录已失效，请重新登录");
    }

    private static Reply json(int code, Object envelope) {
        return new Reply(200, code, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A PNG of one colour. */
    static Reply png(int rgb, int width, int height) {
        return png(rgb, width, height, "");
    }

    /** A PNG of one colour with the text drawn large in white across its middle. */
    static Reply png(int rgb, int width, int height, String text) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 2));
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, OK, "image/png", out.toByteArray());
    }

    static Reply html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(200, OK, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, OK, contentType, bytes);
    }

    static Reply notFound() {
        return new Reply(404, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}

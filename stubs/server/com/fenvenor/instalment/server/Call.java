// Part of the shop server's replacement for tests and the start: one parsed request.
package com.fenvenor.instalment.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the endpoints see it: the path (repeated slashes collapsed), the path variables,
 * and the parameters from the query, a form body, a JSON body (its top-level values as text) or a
 * multipart body, with the uploaded files apart.
 */
class Call {

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<String> vars = new ArrayList<>();
    JsonObject json;
    private final String headerToken;
    private final String queryToken;

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        // The request line as sent: java.net.URI would read a leading "//x" as an authority.
        String target = exchange.getRequestURI().toString();
        path = (target.contains("?") ? target.substring(0, target.indexOf('?')) : target).replaceAll("/{2,}", "/");
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        queryToken = params.get("token");
        headerToken = exchange.getRequestHeaders().getFirst("token");
        byte[] body = readAll(exchange.getRequestBody());
        String rawType = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = rawType == null ? "" : rawType.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, rawType.substring(type.indexOf("boundary=") + 9));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive() && !params.containsKey(e.getKey())) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(text, form);
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (!params.containsKey(e.getKey())) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The token from the query, the form or JSON body, or a "token" header, in that order. */
    String token() {
        if (queryToken != null && !queryToken.isEmpty()) {
            return queryToken;
        }
        String token = params.get("token");
        return token != null && !token.isEmpty() ? token : headerToken;
    }

    /** A JSON array from the JSON body, or from a form field holding the array as text. */
    List<JsonElement> array(String name) {
        List<JsonElement> list = new ArrayList<>();
        JsonElement element = json != null ? json.get(name) : null;
        if ((element == null || element.isJsonPrimitive()) && params.containsKey(name)) {
            element = JsonParser.parseString(params.get(name));
        }
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                list.add(e);
            }
        }
        return list;
    }

    String var(int index) {
        return vars.get(index);
    }

    static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] marker = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int partStart = start + marker.length + 2;
            int next = indexOf(body, marker, partStart);
            if (next < 0 || partStart >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerValue(head, "name");
                if (name != null) {
                    if (headerValue(head, "filename") != null) {
                        files.put(name, data);
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next;
        }
    }

    private static String headerValue(String head, String key) {
        String probe = "; " + key + "=\"";
        int i = head.indexOf(probe);
        if (i < 0) {
            return null;
        }
        int from = i + probe.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The call as one log line; file parts show only their sizes. */
    String describe() {
        StringBuilder line = new StringBuilder(method).append(' ').append(path);
        line.append(' ').append(json != null ? json : params);
        for (Map.Entry<String, byte[]> f : files.entrySet()) {
            line.append(' ').append(f.getKey()).append('(').append(f.getValue().length).append(" bytes)");
        }
        return line.toString();
    }
}

// Part of the shop server's replacement for tests and the start: the HTTP server, its routes and the test hooks.
package com.fenvenor.instalment.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop's server, in memory, on 127.0.0.1. Every route takes GET or POST; JSON replies are HTTP
 * 200 with the outcome in heads.code. Calls are served one at a time against the one state.
 */
public final class ShopServer {

    public static final String DEMO_MOBILE = Store.DEMO_MOBILE;
    public static final String DEMO_PASSWORD = Store.DEMO_PASSWORD;

    interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    interface UserEndpoint {
        Reply handle(Call call, Store.User user) throws Exception;
    }

    private final Store store = new Store();
    private final Map<String, Endpoint> exact = new HashMap<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<Endpoint> patternEndpoints = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private ShopServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        store.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        new AccountApi(store).register(this);
        new ShopApi(store).register(this);
        new OrderApi(store).register(this);
        new PayApi(store).register(this);
        new CreditApi(store).register(this);
        new SystemApi(store).register(this);
    }

    /** Starts the server on the port (0: any free port). */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        System.out.println("[shop] server at " + server.url());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return store.baseUrl + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Adds a route: a fixed path, a path with {variables} (one segment each), or a prefix ending in
     * "*" (the rest of the path is variable 0).
     */
    void route(String path, Endpoint endpoint) {
        if (path.contains("{") || path.endsWith("*")) {
            String regex = Pattern.quote(path).replaceAll("\\{[a-zA-Z]+\\}", "\\\\E([^/]+)\\\\Q").replace("*\\E", "\\E(.*)");
            patterns.add(Pattern.compile(regex));
            patternEndpoints.add(endpoint);
        } else {
            exact.put(path, endpoint);
        }
    }

    /** Adds a route for signed-in users: a missing or unknown token gets 10001. */
    void signedIn(String path, UserEndpoint endpoint) {
        route(path, call -> {
            Store.User user = store.user(call.token());
            return user == null ? Reply.expired() : endpoint.handle(call, user);
        });
    }

    private Endpoint find(Call call) {
        Endpoint endpoint = exact.get(call.path);
        for (int i = 0; endpoint == null && i < patterns.size(); i++) {
            Matcher m = patterns.get(i).matcher(call.path);
            if (m.matches()) {
                for (int g = 1; g <= m.groupCount(); g++) {
                    call.vars.add(m.group(g));
                }
                endpoint = patternEndpoints.get(i);
            }
        }
        return endpoint;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Call call = new Call(exchange);
            line = call.describe();
            Endpoint endpoint = find(call);
            if (endpoint == null) {
                reply = call.path.endsWith(".json") ? Reply.fail(404, "接口不存在") : Reply.notFound();
            } else {
                synchronized (store) {
                    reply = endpoint.handle(call);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器内部错误");
        }
        System.out.println("[shop] " + line + " -> " + reply.code);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    // ---------------------------------------------------------------- test hooks (the app calls none of these)

    private <T> T locked(Supplier<T> read) {
        synchronized (store) {
            return read.get();
        }
    }

    /** The last image code drawn for the mobile, or null. */
    public String imageCode(String mobile) {
        return locked(() -> store.imageCodes.containsKey(mobile) ? store.imageCodes.get(mobile).text : null);
    }

    /** The last SMS code "sent" to the mobile, or null. */
    public String smsCode(String mobile) {
        return locked(() -> store.smsCodes.containsKey(mobile) ? store.smsCodes.get(mobile).text : null);
    }

    public boolean userExists(String mobile) {
        return locked(() -> store.users.containsKey(mobile));
    }

    /** The last token issued to the user if it is still valid, else null. */
    public String tokenOf(String mobile) {
        return locked(() -> {
            Store.User user = store.users.get(mobile);
            return user == null || store.user(user.lastToken) != user ? null : user.lastToken;
        });
    }

    /** Signs the existing user in as a login would, and answers the new token (null for an unknown mobile). */
    public String loginToken(String mobile) {
        return locked(() -> store.users.containsKey(mobile) ? store.issueToken(store.users.get(mobile)) : null);
    }

    /** Makes every token issued so far unknown, so the next call with one gets 10001. */
    public void expireTokens() {
        locked(() -> {
            store.tokens.clear();
            return null;
        });
    }

    /** The order's status (-1 once cancelled), or null for an unknown code. */
    public Integer orderStatus(String orderCode) {
        return locked(() -> {
            for (Store.Order o : store.orders) {
                if (o.code.equals(orderCode)) {
                    return o.status;
                }
            }
            return null;
        });
    }

    /** The codes of the user's orders, newest first, cancelled ones included. */
    public List<String> orderCodes(String mobile) {
        return locked(() -> {
            List<String> codes = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.user.mobile.equals(mobile)) {
                    codes.add(0, o.code);
                }
            }
            return codes;
        });
    }

    /** Ships an order in stocking (41): it becomes 51 and its items wait for receipt (5). */
    public void shipOrder(String orderCode) {
        locked(() -> {
            Store.Order o = store.order(orderCode);
            if (o != null && o.status == 41) {
                store.ship(o, System.currentTimeMillis());
            }
            return null;
        });
    }

    /** How many periods of the order's bill are repaid, or -1 when it has no bill. */
    public int billCompleteNum(String orderCode) {
        return locked(() -> {
            Store.Order o = store.order(orderCode);
            return o == null || o.bill == null ? -1 : o.bill.completeNum;
        });
    }

    /** The user's usable credit in cents, or -1 for an unknown mobile. */
    public int usable(String mobile) {
        return locked(() -> store.users.containsKey(mobile) ? store.users.get(mobile).usable : -1);
    }

    /** Adds a user who has signed up and done nothing else yet (no real name, card or address). */
    public void addUser(String mobile, String password) {
        locked(() -> store.addUser(mobile, password));
    }

    /** The sizes of the ID card photos the user uploaded, by part name (image1..image3). */
    public Map<String, Integer> idPhotoSizes(String mobile) {
        return locked(() -> {
            Map<String, Integer> sizes = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> photo : store.users.get(mobile).idPhotos.entrySet()) {
                sizes.put(photo.getKey(), photo.getValue().length);
            }
            return sizes;
        });
    }

    /** Publishes an app version: clients below versionCode are offered it, forced or optional; "~" separates lines of content. */
    public void publishVersion(int versionCode, String versionName, boolean forced, String content) {
        locked(() -> {
            store.latestVersionCode = versionCode;
            store.latestVersionName = versionName;
            store.forcedUpdate = forced;
            store.updateContent = content;
            return null;
        });
    }
}

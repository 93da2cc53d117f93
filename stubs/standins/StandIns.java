/*
 * Stand-in servers (not part of the app): one local HTTP server that answers, from the data in
 * catalogue.json and from each request, for the outside services that no machine here can reach:
 * Amazon MWS, Keepa, the Parse server, Sellery, Seller Central pages and Google Translate. The
 * Amazon image hosts and Keepa's graph host, an image host and a graph renderer that are not
 * rebuilt, answer every picture with one plain placeholder each (product-image.png, keepa-graph.png).
 *
 * The app's request layer reads the system property "profitbandit.standins" (set by start()) and
 * sends a request for https://<host>/<path>?<query> to <base>/<host>/<path>?<query>, so the first
 * path segment names the service.
 */
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandIns {

    /** The system property that points the app's outside base URLs at the stand-ins. */
    public static final String PROPERTY = "profitbandit.standins";

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static MwsStandIn mws;
    private static KeepaStandIn keepa;
    private static ParseStandIn parse;
    private static SelleryStandIn sellery;
    private static SellerCentralStandIn sellerCentral;
    private static TranslateStandIn translate;

    private StandIns() {
    }

    /**
     * Starts the stand-ins on a free port of 127.0.0.1 (once; later calls return the same server),
     * sets the system property "profitbandit.standins" to the base URL and returns it.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                Catalogue catalogue = Catalogue.load();
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
                sellerCentral = new SellerCentralStandIn(catalogue, baseUrl);
                mws = new MwsStandIn(catalogue, sellerCentral);
                keepa = new KeepaStandIn(catalogue);
                parse = new ParseStandIn(catalogue);
                sellery = new SelleryStandIn(catalogue, sellerCentral);
                translate = new TranslateStandIn(catalogue);
                s.createContext("/", StandIns::dispatch);
                executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-ins");
                    t.setDaemon(true);
                    return t;
                });
                s.setExecutor(executor);
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the stand-ins", e);
            }
        }
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the stand-ins (their stored users and sessions go with them) and clears the property. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        System.clearProperty(PROPERTY);
    }

    /** The Parse stand-in of the running server, whose stored users and customer records test code may read and write. */
    public static synchronized ParseStandIn parse() {
        start();
        return parse;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String host = call.host;
            if (host.startsWith("mws.amazonservices.") || host.startsWith("mws-eu.amazonservices.")) {
                mws.handle(call);
            } else if (host.equals("api.keepa.com")) {
                keepa.handle(call);
            } else if (host.equals(ParseStandIn.HOST)) {
                parse.handle(call);
            } else if (host.startsWith("sellercentral.amazon.")) {
                sellerCentral.handle(call);
            } else if (SelleryStandIn.serves(host)) {
                sellery.handle(call);
            } else if (host.equals("translation.googleapis.com") || host.equals("www.googleapis.com")) {
                translate.handle(call);
            } else if (host.endsWith("images-amazon.com") || host.equals("graph.keepa.com")) {
                call.send(200, "image/png", Catalogue.read(host.equals("graph.keepa.com") ? "keepa-graph.png" : "product-image.png"));
            } else {
                call.send(404, "text/plain", "No stand-in for host " + host);
            }
        } catch (RuntimeException e) {
            byte[] text = ("Stand-in failure: " + e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            exchange.getResponseBody().write(text);
        } finally {
            exchange.close();
        }
    }

    /** One request: the original host, the path below it, the decoded query and the body. */
    static final class Call {
        final HttpExchange exchange;
        final String host;
        final String path;
        final String method;
        final Map<String, String> query;
        final String body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String raw = exchange.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            host = decode(slash < 0 ? raw.substring(1) : raw.substring(1, slash)).toLowerCase();
            path = slash < 0 ? "/" : decode(raw.substring(slash));
            method = exchange.getRequestMethod();
            query = form(exchange.getRequestURI().getRawQuery());
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The value of a cookie sent with the request, or null. */
        String cookie(String name) {
            for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
                for (String pair : header.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).trim().equals(name)) return pair.substring(eq + 1).trim();
                }
            }
            return null;
        }

        void addHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        void send(int status, String contentType, String text) throws IOException {
            send(status, contentType + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Decodes an application/x-www-form-urlencoded text (a query string or a form body). */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Decodes a path, where a '+' stands for itself. */
    static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static String escape(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

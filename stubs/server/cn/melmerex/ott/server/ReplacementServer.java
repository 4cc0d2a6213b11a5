/*
 * Replacement backend for the services the app talks to (start configuration, catalogue, comments,
 * sign-in, ...): one HTTP server on 127.0.0.1 that loads its catalogue from ott-server-data.json,
 * answers from it and stores what the app posts. Tests and the start command run it in their JVM;
 * main() runs it alone.
 */
package cn.melmerex.ott.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class ReplacementServer {
    private final HttpServer http;
    /** The data file: start configuration and catalogue (a test may add to it). */
    public final JSONObject data;
    public final Users users = new Users();
    public final LoginApi login;

    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    private ReplacementServer(int port) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/ott-server-data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/", call -> {
            if (!"/".equals(call.path)) {
                call.reply(404, result(404, "no such path: " + call.path, null));
            } else {
                call.reply(200, result(200, "ok", data.getJSONObject("config")));
            }
        });
        CatalogueApi.register(this);
        login = LoginApi.register(this);
        FollowApi.register(this);
        CommentApi.register(this);
        DetailApi.register(this);
        http.start();
    }

    /** The server's address, for the setting ott.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Runs the server alone on the port given (8123 if none) until it is stopped. */
    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("replacement server at " + server.url());
    }

    interface Handler {
        void handle(Call call) throws Exception;
    }

    void route(String path, Handler handler) {
        http.createContext(path, exchange -> {
            Call call = new Call(exchange);
            System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + call.body);
            try {
                handler.handle(call);
            } catch (Exception e) {
                e.printStackTrace();
                call.reply(500, result(500, String.valueOf(e), null));
            }
        });
    }

    static JSONObject result(Object code, String msg, Object data) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", msg);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its path, its query and form or JSON parameters, and the answer. */
    static class Call {
        final HttpExchange exchange;
        final String path;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            if (body.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } else {
                parse(body);
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        /** The path's parts after the given prefix, e.g. "/a/b/c" after "/a" gives [b, c]. */
        String[] pathAfter(String prefix) {
            String rest = path.substring(prefix.length());
            return rest.startsWith("/") ? rest.substring(1).split("/") : rest.split("/");
        }

        void reply(int status, Object json) throws IOException {
            replyText(status, "application/json; charset=utf-8", JSON.toJSONString(json));
        }

        void replyText(int status, String contentType, String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

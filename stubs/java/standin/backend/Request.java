/*
 * Stand-in for the app's backend (the real service cannot be had): one parsed HTTP request of the
 * local stand-in server -- query string, form fields, a JSON body or multipart parts, and headers.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String method;
    /** Path below /api/, without a leading slash, e.g. "base/login/pharmacist". */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final JsonElement json;
    final List<Multipart.Part> parts;
    final HttpExchange exchange;
    /** Set once the bearer token is checked. */
    BackendStore.Session session;

    Request(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = header("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        JsonElement parsedJson = null;
        List<Multipart.Part> parsedParts = List.of();
        if (type.startsWith("multipart/")) {
            parsedParts = Multipart.parse(body, type);
            for (Multipart.Part p : parsedParts) {
                if (p.fileName == null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    parsedJson = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new Refusal("请求数据格式错误");
                }
                if (parsedJson.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsedJson.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                parseForm(text);
            }
        }
        this.json = parsedJson;
        this.parts = parsedParts;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A parameter from the query, form, multipart fields or the JSON body's top level; null when absent. */
    String param(String name) {
        return params.get(name);
    }

    String param(String name, String fallback) {
        String v = params.get(name);
        return v == null ? fallback : v;
    }

    /** A parameter that must be present and not blank. */
    String required(String name, String refusal) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new Refusal(refusal);
        return v.trim();
    }

    int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("参数" + name + "格式错误");
        }
    }

    JsonObject jsonObject() {
        if (json == null || !json.isJsonObject()) throw new Refusal("请求数据格式错误");
        return json.getAsJsonObject();
    }

    Multipart.Part part(String name) {
        for (Multipart.Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /** A refused request: answered as success 500 with this message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}

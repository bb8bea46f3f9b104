/*
 * Stand-in for the app's backend (the real service at the app's base URL cannot be had): a small
 * working HTTP server on this machine (JDK com.sun.net.httpserver + Gson) that answers every
 * endpoint the app's Retrofit services call, under /api/, from an in-memory store seeded from
 * /standin/backend-data.json. Answers use the app's envelope
 * {"success":200,"msg":"ok","show":true,"data":...}; refusals carry success 500 and a reason, an
 * unknown or expired bearer token success 401. Image URLs of the data point back at this server
 * (/img/..., /files/...).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInBackend {
    private interface Handler {
        JsonElement handle(Request r, List<String> args);
    }

    /** One endpoint: verb, path segments ("*" = any one segment, handed to the handler), whether a token is needed. */
    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.open = open;
            this.handler = handler;
        }

        List<String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].equals("*")) args.add(path[i]);
                else if (!segments[i].equals(path[i])) return null;
            }
            return args;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendStore store;
    private final List<Route> routes = new ArrayList<>();

    private StandInBackend(HttpServer server, ExecutorService executor, BackendStore store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        addRoutes();
    }

    /** Starts the server on 127.0.0.1 ({@code port} 0 = a free port), loads the data file and seeds the IM side. */
    public static StandInBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        BackendStore store = new BackendStore(host);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in backend");
            t.setDaemon(true);
            return t;
        });
        StandInBackend backend = new StandInBackend(server, executor, store);
        server.createContext("/", backend::serve);
        server.setExecutor(executor);
        synchronized (store) {
            store.seedIm();
        }
        server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last code issued by base/sms/send/code for this phone and type ("dlqr" login, "xgmm" password), or null. */
    public String lastSmsCode(String phone, String type) {
        synchronized (store) {
            return store.lastSmsCode(phone, type);
        }
    }

    /** What base/app/version/get answers from now on. */
    public void publishAppVersion(String version, int updateTips, int forceUpdate, String description) {
        synchronized (store) {
            store.publishAppVersion(version, updateTips, forceUpdate, description);
        }
    }

    /** The grey-mode flag that base/platform/config/get answers from now on (1 greys the app). */
    public void setGreyMode(int bw) {
        synchronized (store) {
            store.setGreyMode(bw);
        }
    }

    /** Every issued token becomes invalid: the next call with one is answered with success 401. */
    public void expireTokens() {
        synchronized (store) {
            store.expireTokens();
        }
    }

    /** A prescription's status ("1".."10"), or null for an unknown id. */
    public String prescriptionStatus(String prescriptionId) {
        synchronized (store) {
            return store.prescriptionStatus(prescriptionId);
        }
    }

    /** A consultation's status ("1" waiting, "3" in progress, "4" finished, "5" cancelled), or null. */
    public String consultStatus(String consultId) {
        synchronized (store) {
            return store.consultStatus(consultId);
        }
    }

    /** The bytes of the last signature this pharmacist uploaded, or null. */
    public byte[] signatureBytes(String userId) {
        synchronized (store) {
            byte[] b = store.signatureBytes(userId);
            return b == null ? null : b.clone();
        }
    }

    /** The pharmacist's esignImageUrl as base/pharmacist/info/pharmacist answers it ("" = none). */
    public String esignImageUrl(String userId) {
        synchronized (store) {
            return store.esignImageUrl(userId);
        }
    }

    /** The pharmacist's auto-review status (0/1). */
    public int autoPrescriptionsStatus(String userId) {
        synchronized (store) {
            return store.autoPrescriptionsStatus(userId);
        }
    }

    /** The contents of the pharmacist's common words, in store order. */
    public List<String> commonWordContents(String userId) {
        synchronized (store) {
            return store.commonWordContents(userId);
        }
    }

    /** The pharmacist's welcome message text. */
    public String welcomeSpeech(String userId) {
        synchronized (store) {
            return store.welcomeSpeech(userId);
        }
    }

    /** Recorded account cancellations, each "userId:reason". */
    public List<String> cancellations() {
        synchronized (store) {
            return store.cancellations();
        }
    }

    // ------------------------------------------------------------------ routing

    private void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    private void auth(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private void addRoutes() {
        BackendStore s = store;
        open("POST", "base/login/getLoginKey", (r, a) -> GSON.toJsonTree(s.publicKeyBase64()));
        open("POST", "base/login/pharmacist", (r, a) -> s.login(r));
        open("POST", "base/sms/send/code", (r, a) -> s.sendSmsCode(r));
        open("GET", "base/pharmacist/queryPharmacistByPhone", (r, a) -> s.queryByPhone(r));
        open("PUT", "base/pharmacist/forget/password", (r, a) -> s.forgetPassword(r));
        open("GET", "base/app/version/get", (r, a) -> s.appVersion());
        open("GET", "base/platform/config/get", (r, a) -> s.platformConfig());

        auth("POST", "base/logout/pharmacist", (r, a) -> s.logout(r));
        auth("POST", "base/cancelAccount/save", (r, a) -> s.cancelAccount(r));
        auth("GET", "base/pharmacist/info/pharmacist", (r, a) -> s.pharmacistInfo(r));
        auth("GET", "base/pharmacist/auto/prescriptions/status", (r, a) -> s.autoPrescriptionsStatus(r));
        auth("GET", "base/hospital/get/servicePhone", (r, a) -> s.servicePhone(r));
        auth("GET", "base/pharmacist/pharmacist/count", (r, a) -> s.pharmacistCount(r));
        auth("GET", "base/pharmacist/sign", (r, a) -> s.getSign(r));
        auth("PUT", "base/pharmacist/sign", (r, a) -> s.setSign(r));
        auth("GET", "inquiry/address/list", (r, a) -> s.addressList(r));
        auth("GET", "base/dict/data/type/*", (r, a) -> s.dict(a.get(0)));

        auth("GET", "inquiry/prescriptions/app/pharmacist", (r, a) -> s.prescriptionList(r));
        auth("GET", "inquiry/prescription/statistics/pharmacist", (r, a) -> s.prescriptionCounts(r));
        auth("GET", "inquiry/prescription/count", (r, a) -> s.prescriptionChart(r));
        auth("GET", "inquiry/prescription/*", (r, a) -> s.prescriptionDetail(a.get(0)));
        auth("POST", "inquiry/prescription/*/review", (r, a) -> s.review(r, a.get(0)));

        auth("GET", "inquiry/pharmacist/consult/getList", (r, a) -> s.consultList(r));
        auth("POST", "inquiry/pharmacist/consult/getSessionList", (r, a) -> s.sessionList(r));
        auth("GET", "inquiry/pharmacist/consult/getStatus", (r, a) -> s.consultStatus(r));
        auth("POST", "inquiry/pharmacist/consult/answer", (r, a) -> s.answer(r));
        auth("POST", "inquiry/pharmacist/consult/end", (r, a) -> s.endConsult(r));
        auth("POST", "inquiry/pharmacist/consult/urge", (r, a) -> s.urge(r));
        auth("GET", "inquiry/pharmacist/consult/evaluate", (r, a) -> s.inviteEvaluation(r));
        auth("POST", "inquiry/pharmacist/consult/sendBill", (r, a) -> s.sendBill(r));
        auth("GET", "inquiry/pharmacist/consult/getPharmacistAuth", (r, a) -> s.pharmacistAuth(r));
        auth("GET", "inquiry/model/app/getModelByType", (r, a) -> s.templatesByType(r));
        auth("GET", "inquiry/model/app/getModelRecordById", (r, a) -> s.modelRecord(r));
        auth("POST", "inquiry/doctor/inquiry/cancelinquiry", (r, a) -> s.cancelInquiry(r));
        auth("GET", "inquiry/doctor/inquiry/getInquiryById", (r, a) -> s.inquiryState(r));
        auth("POST", "inquiry/im/refreshToken", (r, a) -> s.refreshImToken(r));

        auth("GET", "base/doctor/commonwords/page", (r, a) -> s.commonWordsPage(r));
        auth("POST", "base/doctor/commonwords/save", (r, a) -> s.saveCommonWord(r));
        auth("GET", "base/doctor/commonwords/delete", (r, a) -> s.deleteCommonWord(r));
        auth("GET", "base/pharmacist/welcome/msg/get", (r, a) -> s.welcome(r));
        auth("POST", "base/pharmacist/welcome/msg/save", (r, a) -> s.saveWelcome(r));
        auth("POST", "base/pharmacist/evaluation/evaluate/get", (r, a) -> s.evaluation(r));
        auth("POST", "base/pharmacist/evaluation/evaluate/list/filter", (r, a) -> s.evaluationList(r));
        auth("POST", "base/pharmacist/evaluation/evaluate/list/count", (r, a) -> s.evaluationTags(r));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/img/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                send(ex, 200, "image/png", PngImages.forName(path.substring("/img/".length())));
            } else if (path.startsWith("/files/") && ex.getRequestMethod().equalsIgnoreCase("GET")) {
                byte[] bytes;
                synchronized (store) {
                    bytes = store.file(path.substring("/files/".length()));
                }
                if (bytes == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", bytes);
            } else {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            System.err.println("[stand-in backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + e);
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=UTF-8", envelope(500, "服务器内部错误", JsonNull.INSTANCE));
            } catch (IOException | RuntimeException ignored) {
                // the answer was already under way
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String[] segments = path.split("/");
        Route route = null;
        List<String> args = null;
        for (Route candidate : routes) {
            args = candidate.match(method, segments);
            if (args != null) {
                route = candidate;
                break;
            }
        }
        if (route == null) {
            send(ex, 404, "application/json; charset=UTF-8", envelope(404, "接口不存在", JsonNull.INSTANCE));
            return;
        }
        byte[] answer;
        try {
            Request request = new Request(ex, path);
            synchronized (store) {
                if (!route.open) {
                    request.session = store.session(request.header("Authorization"));
                }
                if (!route.open && request.session == null) {
                    answer = envelope(401, "登录已过期，请重新登录", JsonNull.INSTANCE);
                } else {
                    answer = envelope(200, "ok", route.handler.handle(request, args));
                }
            }
        } catch (Request.Refusal refusal) {
            answer = envelope(500, refusal.getMessage(), JsonNull.INSTANCE);
        }
        send(ex, 200, "application/json; charset=UTF-8", answer);
    }

    private static byte[] envelope(int success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.addProperty("show", true);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

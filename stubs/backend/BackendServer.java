/*
 * A small in-memory replacement of the dating app's backend, for local runs and tests. The real
 * server cannot be had; this one speaks the app's protocol and keeps everything in memory: every reply is computed from what earlier requests stored.
 * Nothing in it ever grants a membership or records a payment: orders are kept, all unpaid.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    static final int DEFAULT_PORT = 8082;
    private static final int MAX_BODY = 20 * 1024 * 1024;
    private static final String DISCLAIMER = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>免责声明</title></head>\n"
            + "<body><h3>免责声明</h3>\n"
            + "<p>本应用仅为用户提供结识朋友的信息平台。用户资料、照片和言论均由用户自行发布，"
            + "本平台不保证其真实、准确与完整，也不对其承担责任。</p>\n"
            + "<p>请在交往中保持警惕，保护个人隐私和财产安全，不要轻易向他人透露联系方式或转账汇款。"
            + "如发现违规内容，请通过意见反馈向我们举报。</p>\n"
            + "<p>使用本应用即表示您已阅读并同意本声明。</p>\n</body></html>\n";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final byte[] kefuImage;

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving; products = the 000043 catalogue. */
    public BackendServer(int port, JSONArray products) throws IOException {
        try {
            api = new Api(new JSONArray(products.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        kefuImage = solidJpeg(64, 64, 0xF06292);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** A running server on 127.0.0.1:port with the default catalogue. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, defaultCatalogue());
    }

    public static BackendServer start(int port, JSONArray products) throws IOException {
        return new BackendServer(port, products);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Lists a guide image (000004) shown from startMillis to endMillis; served under /files/. */
    public void addGuideImage(long startMillis, long endMillis, byte[] image) {
        api.addGuide(startMillis, endMillis, image.clone());
    }

    /** The complaints sent as mail type 3, one line each. */
    public List<String> reports() {
        return api.reportsText();
    }

    /** The mail the user uid has received (customer service 1000: the feedback), one line each. */
    public List<String> mail(int uid) {
        return api.mailText(uid);
    }

    /** The catalogue the membership screens expect: serviceType 1 私信包 1001-1003, 2 会员服务 1101-1103. */
    public static JSONArray defaultCatalogue() {
        JSONArray items = new JSONArray();
        int[] days = {30, 100, 365};
        int[] fees = {50, 100, 200};
        String[] names = {"私信包", "会员服务"};
        try {
            for (int type = 1; type <= 2; type++) {
                for (int i = 0; i < 3; i++) {
                    String name = names[type - 1];
                    items.put(new JSONObject().put("serviceId", (type == 1 ? 1001 : 1101) + i)
                            .put("name", name + days[i] + "天").put("fee", fees[i]).put("days", days[i])
                            .put("desc", name + " " + days[i] + "天 " + fees[i] + "元").put("serviceType", type));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return items;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + server.getPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = ex.getRequestMethod().equals("POST");
            if (path.equals("/api") || path.equals("/api/")) {
                if (post) handleApi(ex);
                else send(ex, 405, "text/plain", new byte[0]);
            } else if (path.startsWith("/upload/")) {
                if (post) handleUpload(ex, path.substring("/upload/".length()));
                else send(ex, 405, "text/plain", new byte[0]);
            } else if (path.startsWith("/files/")) {
                byte[] data = api.file(path.substring("/files/".length()));
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, contentType(path), data);
            } else if (path.equals("/pic/mianze.html")) {
                send(ex, 200, "text/html; charset=UTF-8", DISCLAIMER.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pic/kefu.jpg")) {
                send(ex, 200, "image/jpeg", kefuImage);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex) throws IOException {
        byte[] raw = readBody(ex);
        if (raw == null) {
            sendEnvelope(ex, new Api.Reply(413, 1, null));
            return;
        }
        JSONObject request;
        try {
            request = new JSONObject(new String(raw, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            sendEnvelope(ex, new Api.Reply(400, 1, null));
            return;
        }
        JSONObject head = request.optJSONObject("head");
        String code = request.optString("code", ex.getRequestHeaders().getFirst("code"));
        int uid = head != null && head.has("uid") ? head.optInt("uid", -1) : headerInt(ex, "uid");
        int apiLevel = head != null && head.has("apiLevel") ? head.optInt("apiLevel", 1) : headerInt(ex, "apiLevel");
        sendEnvelope(ex, api.handle(code, uid, apiLevel, request.optJSONObject("body"), baseUrl(ex)));
    }

    /** Parts avatar / photo (files), uid and msg (text). Only the status matters to the app. */
    private void handleUpload(HttpExchange ex, String what) throws IOException {
        byte[] raw = readBody(ex);
        Map<String, Multipart.Part> parts =
                raw == null ? null : Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw);
        if (parts == null) {
            sendEnvelope(ex, new Api.Reply(raw == null ? 413 : 400, 1, null));
            return;
        }
        int uid;
        try {
            uid = parts.containsKey("uid") ? Integer.parseInt(parts.get("uid").text().trim()) : -1;
        } catch (NumberFormatException e) {
            uid = -1;
        }
        String msg = parts.containsKey("msg") ? parts.get("msg").text() : null;
        Multipart.Part file = parts.get(what.equals("avatar") ? "avatar" : "photo");
        int status;
        if (what.equals("trendText")) status = api.uploadTrend(uid, msg, null);
        else if (file == null || file.data.length == 0) status = 400;
        else if (what.equals("avatar")) status = api.uploadAvatar(uid, file.data);
        else if (what.equals("photo")) status = api.uploadPhoto(uid, file.data);
        else if (what.equals("trend")) status = api.uploadTrend(uid, msg, file.data);
        else status = 404;
        sendEnvelope(ex, new Api.Reply(status, status == 200 ? 0 : 1, null));
    }

    private static int headerInt(HttpExchange ex, String name) {
        try {
            return Integer.parseInt(ex.getRequestHeaders().getFirst(name).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host);
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > MAX_BODY) return null;
        }
        return out.toByteArray();
    }

    private static void sendEnvelope(HttpExchange ex, Api.Reply r) throws IOException {
        JSONObject env = new JSONObject();
        try {
            env.put("state", r.state);
            env.put("body", r.body.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(ex, r.status, "application/json; charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static byte[] solidJpeg(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}

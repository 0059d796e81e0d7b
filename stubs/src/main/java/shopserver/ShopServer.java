// Stand-in for the shop's server: HTTP on the JDK, the routing of the app's ServiceApi paths, request reading, the two answer shapes and placeholder pictures.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopServer {

    /** 应答格式：BaseResponse(code "0000")、BaseResponseEntity(ret 1) */
    enum Shape { BASE, ENTITY }

    interface Handler { Object handle(Req q); }

    static final class Route {
        final Shape shape; final Handler handler;
        Route(Shape shape, Handler handler) { this.shape = shape; this.handler = handler; }
    }

    /** 业务错误：按接口的应答格式返回错误码和中文提示 */
    static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    /** 成功应答，带自定义提示 */
    static final class Ok {
        final Object data; final String msg;
        Ok(Object data, String msg) { this.data = data; this.msg = msg; }
    }

    /** 一次请求的全部参数：URL参数、params里的JSON、JSON请求体、表单字段合在一起 */
    static final class Req {
        final JsonObject o = new JsonObject();
        String host = "";

        String s(String k) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; }
        }

        double d(String k) {
            try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; }
        }

        JsonArray arr(String k) {
            JsonElement e = o.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** 必填参数，缺少时报错 */
        String need(String k, String what) {
            String v = s(k);
            if (v.isEmpty()) throw new Err(1002, "请填写" + what);
            return v;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new HashMap<>();
    final Store store;

    private ShopServer(int port) throws IOException {
        store = new Store(Catalog.load());
        Routes.register(this, store);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", ex -> {
            try { handle(ex); } catch (RuntimeException | IOException e) { e.printStackTrace(); } finally { ex.close(); }
        });
        http.setExecutor(pool);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[shop-server] listening on http://localhost:" + server.getPort() + "/");
    }

    /** 启动服务，port 为 0 时取任一空闲端口 */
    public static ShopServer start(int port) throws IOException { return new ShopServer(port); }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** 测试用：最近一次发给该手机号、尚未用掉的短信验证码（没有时为 null） */
    public String smsCode(String mobile) {
        synchronized (store) { return store.sms.get(mobile); }
    }

    void route(String path, Shape shape, Handler handler) { routes.put(path, new Route(shape, handler)); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Route route = routes.get(path);
        if (route == null) {
            String page = path.startsWith("h5/") ? store.cat.h5.get(path.substring(3)) : null;
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("api/") && !path.startsWith("a/api/")) {
                int c = 0x808080 | path.hashCode() & 0x7f7f7f;
                send(ex, 200, "image/png", png(120, 120, (x, y) -> c));
            } else {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(answer(Shape.BASE, 404, "接口不存在", null)).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        int code = 0;
        String msg = "操作成功";
        Object data;
        try {
            Req q = read(ex);
            synchronized (store) {
                store.expireOrders();
                data = route.handler.handle(q);
            }
            if (data instanceof Ok) { msg = ((Ok) data).msg; data = ((Ok) data).data; }
        } catch (Err e) {
            code = e.code; msg = e.getMessage(); data = null;
        } catch (JsonParseException | IllegalStateException e) {
            code = 1002; msg = "参数格式不正确"; data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500; msg = "服务器繁忙，请稍后再试"; data = null;
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer(route.shape, code, msg, data)).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> answer(Shape shape, int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (shape == Shape.BASE) {
            m.put("code", code == 0 ? "0000" : String.valueOf(code));
            m.put("msg", msg);
        } else {
            m.put("ret", code == 0 ? 1 : 0);
            m.put("errcode", code);
            m.put("errmsg", msg);
        }
        m.put("data", data);
        return m;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        q.host = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort());
        form(q, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            if (!text.isEmpty()) merge(q, JsonParser.parseString(text));
        } else {
            form(q, text);
        }
        return q;
    }

    /** a=b&c=d 形式的参数；名为 params 的值是 JSON，展开合并 */
    private static void form(Req q, String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (k.equals("params") && v.trim().startsWith("{")) merge(q, JsonParser.parseString(v));
            else q.o.addProperty(k, v);
        }
    }

    private static void merge(Req q, JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) q.o.add(en.getKey(), en.getValue());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** 生成 RGB 的 PNG 图片，像素颜色由 rgb(x, y) 给出 */
    static byte[] png(int w, int h, IntBinaryOperator rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int c = rgb.applyAsInt(x, y);
                        z.write(c >> 16 & 255); z.write(c >> 8 & 255); z.write(c & 255);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(head);
            d.writeInt(w); d.writeInt(h); d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    /** 组装 JSON 对象：m("k1", v1, "k2", v2, ...) */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 分页：pageNo 从 1 开始（0 也当作第 1 页） */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static int pages(int count, int pageSize) { return (count + pageSize - 1) / pageSize; }
}

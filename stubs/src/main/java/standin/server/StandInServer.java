/*
 * Stand-in for the platform's backend server (ActionType.COM_ACTION + "mN/"), on 127.0.0.1 with the
 * JDK's com.sun.net.httpserver. It decrypts the form field "parameters" (Base64 of DES/ECB/PKCS5Padding,
 * key "12345678"), lets Backend do the work and answers {code, message, data}; it also serves the H5
 * pages, images, the update file, the JD pay page and the LianLian notify url.
 * Start: java -cp <classes>:<gson.jar> standin.server.StandInServer [port]
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {
    private static final String[][] PAGES = {
            {"security", "安全保障", "资金由第三方支付托管，交易全程加密。"},
            {"help", "帮助中心", "注册、实名认证、充值、投资、提现的常见问题。"},
            {"gywm", "关于我们", "示例平台是一家互联网理财信息服务平台。"},
            {"agreement", "用户协议", "注册即表示您同意本平台的用户协议。"},
            {"inviteagreement", "亲友推荐声明书", "推荐的亲友须为本人认识的人。"},
            {"outlet", "服务网点", "北京、上海、广州、杭州设有线下服务网点。"},
            {"hq", "日紫宝", "日紫宝随存随取，按日计息。"},
            {"hqfx", "日紫宝", "我在示例理财投资日紫宝，随存随取，一起来吧。"},
            {"newuser", "新手专享", "新用户专享高收益产品。"}};

    private final HttpServer server;
    private final Backend backend;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Set<String> failing = new HashSet<String>();

    private StandInServer(HttpServer server) {
        this.server = server;
        this.backend = new Backend(baseUrl());
    }

    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StandInServer s = new StandInServer(http);
            http.createContext("/", s);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for this number, or null. */
    public String smsCode(String mobile) {
        synchronized (backend) {
            return backend.lastCodes.get(mobile);
        }
    }

    /** Makes update/zima_ver.json offer this version (mustUpdate 1: forced). */
    public void offerUpdate(int verCode, String verName, int mustUpdate, String message) {
        synchronized (backend) {
            backend.verCode = verCode;
            backend.verName = verName;
            backend.mustUpdate = mustUpdate;
            backend.updateMessage = message;
        }
    }

    /** Sets what is left of the first product of this type (sold out at 0); returns the old amount. */
    public double setAvailable(String type, double amount) {
        synchronized (backend) {
            for (Backend.Product p : backend.products) {
                if (p.type.equals(type)) {
                    double old = p.available;
                    p.available = amount;
                    return old;
                }
            }
            throw new IllegalArgumentException(type);
        }
    }

    /** A user who signs up elsewhere (e.g. on the web) through m2/, with an invite code or "". */
    public void register(String mobile, String password, String inviteCode) {
        synchronized (backend) {
            JsonObject p = new JsonObject();
            p.addProperty("mobile", mobile);
            p.addProperty("messageType", "RIGIST");
            backend.call("m4/", p);
            p.addProperty("pwd", password);
            p.addProperty("registerInvitereCode", inviteCode);
            p.addProperty("captcha", backend.lastCodes.get(mobile));
            backend.call("m2/", p);
        }
    }

    /** A site message from the back office to the user. */
    public void message(String mobile, String title, String content) {
        synchronized (backend) {
            backend.msg(backend.users.get(mobile), title, content);
        }
    }

    /** Makes the next call of this path (e.g. "m29/") fail, as a busy back end answers. */
    public void failNext(String path) {
        synchronized (backend) {
            failing.add(path);
        }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer running at " + s.baseUrl());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            synchronized (backend) {
                route(ex, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String body) throws Exception {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        if (path.startsWith("h5/")) {
            String html = page(path.substring(3), query);
            if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("img/")) {
            // Every img/ path gets the same kind of answer, a 48x48 PNG of one flat colour picked
            // from the path's hash, rather than a stored picture, so any image name the client
            // asks for loads and the same name always gives the same colour.
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x8040c0 ^ (path.hashCode() & 0x3f3f3f);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.equals("update/zima_ver.json")) {
            Object ver = Backend.m("verCode", backend.verCode, "verName", backend.verName,
                    "mustUpdate", backend.mustUpdate, "update_message", backend.updateMessage);
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(new Object[]{ver}).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("update/app.apk")) {
            // 更新包：一个小文件，不是真的 APK
            send(ex, 200, "application/vnd.android.package-archive", ("Beltaro V" + backend.verName).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("jdpay/")) {
            // 京东支付页：本替身总是答“未支付”，把浏览器送到失败返回页
            Map<String, String> f = form(body);
            String fail = baseUrl() + "jdpay/jingdongQuickFailReturn.htm";
            String html = html("京东快捷支付", "<meta http-equiv=\"refresh\" content=\"2;url=" + fail + "\">",
                    "<p>订单号：" + esc(f.get("tradeNum")) + "</p><p>金额：" + esc(f.get("tradeAmount")) + " 分</p>"
                            + "<p>支付未完成</p><a href=\"" + fail + "\">返回商户</a>");
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("jdpay/jingdongQuickFailReturn.htm") || path.equals("jdpay/jingdongQuickSuccessReturn.htm")) {
            String title = path.contains("Fail") ? "支付失败" : "支付成功";
            send(ex, 200, "text/html; charset=UTF-8", html(title, "", "<p>" + title + "</p>").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("lianlian/notify")) {
            boolean ok = backend.settle(Backend.parse(body));
            Object answer = Backend.m("ret_code", ok ? "0000" : "9999", "ret_msg", ok ? "交易成功" : "交易失败");
            send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else {
            Object answer = api(path, form(body).get("parameters"));
            if (answer == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String path, String parameters) {
        JsonObject p;
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("12345678".getBytes(StandardCharsets.UTF_8), "DES"));
            // 表单里未编码的 '+' 会变成空格，Base64 本身不含空格
            byte[] plain = des.doFinal(Base64.getDecoder().decode(parameters.replace(' ', '+')));
            p = Backend.parse(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return Backend.m("code", Backend.BAD, "message", "参数错误", "data", "");
        }
        if (failing.remove(path)) {
            return Backend.m("code", Backend.BAD, "message", "系统繁忙，请稍后再试", "data", "");
        }
        try {
            Object data = backend.call(path, p);
            return data == null ? null : Backend.m("code", Backend.OK, "message", "成功", "data", data);
        } catch (Backend.Refuse r) {
            return Backend.m("code", r.code, "message", r.getMessage(), "data", "");
        }
    }

    private String page(String name, Map<String, String> q) {
        StringBuilder body = new StringBuilder();
        Backend.User u = null;
        for (Backend.User x : backend.users.values()) if (("" + x.id).equals(q.get("u"))) u = x;
        String title;
        if (name.equals("record") && u != null) {
            title = "资金记录";
            for (Backend.Flow f : u.flows) body.append("<li>").append(f.time).append(' ').append(f.kind).append(' ').append(f.amount).append("</li>");
        } else if (name.equals("cards")) {
            title = "卡券包";
            if (u != null) for (Backend.Coupon c : u.coupons) {
                body.append("<li>").append(c.title).append(' ').append(c.amount).append(c.unit)
                        .append(c.used ? " 已使用" : " 有效期至" + c.endDate).append("</li>");
            }
        } else if (name.equals("friend") && u != null) {
            title = "好友详情";
            body.append("<p>").append(esc(u.realname.isEmpty() ? u.mobile.substring(0, 3) + "****" : u.realname.substring(0, 1) + "**"))
                    .append("</p><p>注册时间：").append(u.regTime).append("</p><p>为您带来奖励：").append(u.given).append("元</p>");
        } else if (name.equals("invite")) {
            title = "邀请好友";
            body.append("<p>邀请码：").append(esc(q.get("code"))).append("</p><p>注册时填写邀请码，好友投资您得奖励。</p>");
        } else if (name.equals("cardlimit")) {
            title = "银行卡充值限额";
            for (Backend.Bank b : backend.banks) body.append("<li>").append(b.name).append("：单笔5万元，单日20万元</li>");
        } else if (name.equals("item")) {
            title = null;
            for (List<Backend.Item> list : java.util.Arrays.asList(backend.banners, backend.acts, backend.news)) {
                for (Backend.Item it : list) {
                    if (("" + it.id).equals(q.get("id"))) {
                        title = it.title;
                        body.append("<p>").append(it.content).append("</p><p>").append(it.time).append("</p>");
                    }
                }
            }
        } else {
            title = null;
            for (String[] row : PAGES) {
                if (row[0].equals(name)) {
                    title = row[1];
                    body.append("<p>").append(row[2]).append("</p>");
                }
            }
        }
        return title == null ? null : html(title, "", body.toString());
    }

    private static String html(String title, String head, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + head
                + "</head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

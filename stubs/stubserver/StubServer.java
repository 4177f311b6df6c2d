/*
 * Stand-in for the app's business server, which cannot be had: a small loopback HTTP server written
 * for the tests and the local start. It serves every path of com.evdadex.net.RetrofitServices from
 * per-user state kept in memory, seeded from seed.json beside this file, plus the pages the app
 * opens (article pages, the payout WeChat bind link, the update APK).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * The stand-in business server. {@link #start(int)} binds 127.0.0.1; {@link #baseUrl()} is what
 * HttpMethods.BASE_URL should be set to. Test hooks: {@link #userByToken(String)},
 * {@link #lastSms()}, {@link #setRelease(int, int, String)}.
 */
public class StubServer {
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
    private static final List<Integer> DRAW_COINS = Arrays.asList(888, 188, 288, 688);
    private static final int NEWS_PAGE = 4;
    private static final int LOG_PAGE = 10;
    private static final List<String> POST_PATHS = Arrays.asList("init/deviceLogin", "system/android_sysinit",
            "user/wechatLogin", "user/sendSmsCode", "user/smsCodeBanding", "main/moduleList", "news/search",
            "news/newDetail", "user/userInfo", "user/missionCompleted", "user/missionReward",
            "user/withdrawLevel", "user/redEnvelopes", "user/redEnvelopesLog", "user/coinLog");
    private static final byte[] AVATAR_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP42qUFAAQhAarnf2v+AAAAAElFTkSuQmCC");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Seed seed;
    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byDevice = new HashMap<>();
    private final Map<String, User> byWxOpenid = new HashMap<>();
    private final Map<String, User> byBindCode = new HashMap<>();
    private final Map<String, User> byInviteCode = new HashMap<>();
    private int userCount;
    private String lastSms;

    private StubServer(int port) throws IOException {
        String path = System.getProperty("stubserver.seed", "stubs/stubserver/seed.json");
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Seed.class);
        Collections.sort(seed.articles, new Comparator<Seed.Article>() {
            @Override
            public int compare(Seed.Article a, Seed.Article b) {
                return Long.compare(b.behot_time, a.behot_time);
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/v1/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
        server.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port), seeded from the "stubserver.seed" file. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Test hook: the live record of the user holding this token, or null. */
    public synchronized User userByToken(String token) {
        return byToken.get(token);
    }

    /** Test hook: the last "sent" SMS line, "SMS to <tel>: <code>", or null. */
    public synchronized String lastSms() {
        return lastSms;
    }

    /** Test hook: publishes a release for the update check (the seed's is the app's own version). */
    public synchronized void setRelease(int versionCode, int isForced, String content) {
        Seed.Release r = new Seed.Release();
        r.version_code = versionCode;
        r.is_forced = isForced;
        r.content = content;
        seed.release = r;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private static class Ok {
        final Object data;
        final String msg;

        Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/v1/".length());
            if ("POST".equals(ex.getRequestMethod()) && POST_PATHS.contains(path)) {
                byte[] body = readAll(ex.getRequestBody());
                String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
                synchronized (this) {
                    reply = api(path, body, token);
                }
            } else if ("GET".equals(ex.getRequestMethod())) {
                synchronized (this) {
                    reply = page(path);
                }
            } else {
                reply = json(404, 404, "接口不存在", null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, 500, "服务器错误", null);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        } finally {
            ex.close();
        }
    }

    private Reply json(int status, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private Reply api(String path, byte[] body, String token) {
        JsonObject req;
        try {
            JsonElement r = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("req");
            req = r == null || r.isJsonNull() ? new JsonObject() : r.getAsJsonObject();
        } catch (RuntimeException e) {
            return json(200, 400, "请求格式错误", null);
        }
        try {
            Ok ok = call(path, req, token);
            return json(200, 0, ok.msg, ok.data);
        } catch (Fail f) {
            return json(200, f.code, f.getMessage(), null);
        }
    }

    private Ok call(String path, JsonObject req, String token) {
        if (path.equals("init/deviceLogin")) {
            return deviceLogin(req);
        }
        User u = token == null ? null : byToken.get(token);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        switch (path) {
            case "system/android_sysinit":
                return new Ok(sysinit(u), "成功");
            case "user/wechatLogin":
                return wechatLogin(u, req);
            case "user/sendSmsCode":
                return sendSmsCode(u, req);
            case "user/smsCodeBanding":
                if (u.pendingCode == null || !u.pendingCode.equals(str(req, "code"))) {
                    throw fail("验证码错误");
                }
                u.tel = u.pendingTel;
                u.pendingTel = null;
                u.pendingCode = null;
                return new Ok(null, "绑定成功");
            case "main/moduleList":
                return new Ok(seed.channels, "成功");
            case "news/search":
                return new Ok(search(str(req, "category"), num(req, "min_behot_time"), num(req, "max_behot_time")), "成功");
            case "news/newDetail":
                Seed.Article a = article(str(req, "article_id"));
                if (a == null) {
                    throw fail("文章不存在");
                }
                return new Ok(a.body, "成功");
            case "user/userInfo":
                return new Ok(userInfo(u), "成功");
            case "user/missionCompleted":
                Seed.Mission m = mission(num(req, "missionId"));
                if (u.status(m.id) == 0) {
                    u.missionStatus.put(m.id, 1);
                }
                return new Ok(null, "任务完成");
            case "user/missionReward":
                return missionReward(u, mission(num(req, "missionId")), (int) num(req, "coin"));
            case "user/withdrawLevel":
                return new Ok(seed.withdraw, "成功");
            case "user/redEnvelopes":
                return redEnvelopes(u, (int) num(req, "money"));
            case "user/redEnvelopesLog":
                return new Ok(logPage(u.withdrawLog, num(req, "currentPage")), "成功");
            case "user/coinLog":
                return new Ok(logPage(u.coinLog, num(req, "currentPage")), "成功");
            default:
                throw new IllegalStateException(path);
        }
    }

    private Ok deviceLogin(JsonObject req) {
        String uniqueId = str(req, "uniqueId");
        if (uniqueId.isEmpty()) {
            throw fail("缺少设备标识");
        }
        User u = byDevice.get(uniqueId);
        if (u == null) {
            u = newUser();
            u.uniqueId = uniqueId;
            byDevice.put(uniqueId, u);
        }
        return new Ok(tokenOf(u), "登录成功");
    }

    private User newUser() {
        User u = new User();
        userCount++;
        u.token = UUID.randomUUID().toString();
        u.nickname = "游客" + userCount;
        u.inviteCode = uniqueCode(byInviteCode, 8);
        u.bindCode = uniqueCode(byBindCode, 16);
        for (Seed.Mission m : seed.missions) {
            u.missionStatus.put(m.id, 0);
        }
        byToken.put(u.token, u);
        byInviteCode.put(u.inviteCode, u);
        byBindCode.put(u.bindCode, u);
        return u;
    }

    private static String uniqueCode(Map<String, User> taken, int length) {
        String code;
        do {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, length);
        } while (taken.containsKey(code));
        return code;
    }

    private static Map<String, Object> tokenOf(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", u.token);
        return data;
    }

    private Map<String, Object> sysinit(User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("share_url", baseUrl + "share/" + u.inviteCode);
        data.put("movie_url", baseUrl + "video");
        data.put("wx_grant_url", baseUrl + "wx/grant/" + u.bindCode);
        data.put("qq", seed.qq);
        data.put("wechat", seed.wechat);
        data.put("wxAuth", seed.wxAuth);
        if (seed.release != null) {
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("version_code", seed.release.version_code);
            update.put("is_forced", seed.release.is_forced);
            update.put("content", seed.release.content);
            update.put("update_url", baseUrl + "download/evdadex-" + seed.release.version_code + ".apk");
            data.put("app_update", update);
        }
        return data;
    }

    private Ok wechatLogin(User caller, JsonObject req) {
        String code = str(req, "code");
        if (code.isEmpty()) {
            throw fail("授权失败");
        }
        // A WeChat login normally trades a one-time code with WeChat for the openid. Here the
        // openid is a hash of the code itself, so any non-empty code logs in, and the same code
        // always gives the same user.
        String openid = "wx_" + md5(code).substring(0, 16);
        User u = byWxOpenid.get(openid);
        if (u == null) {
            u = caller.wxOpenid == null ? caller : newUser();
            u.wxOpenid = openid;
            u.nickname = "微信用户" + openid.substring(openid.length() - 4);
            u.avatar = baseUrl + "avatar/" + openid + ".png";
            for (Seed.Mission m : seed.missions) {
                if ("register".equals(m.missionType) && u.status(m.id) == 0) {
                    u.missionStatus.put(m.id, 1);
                }
            }
            byWxOpenid.put(openid, u);
        }
        return new Ok(tokenOf(u), "登录成功");
    }

    private Ok sendSmsCode(User u, JsonObject req) {
        String tel = str(req, "tel");
        if (!TEL.matcher(tel).matches()) {
            throw fail("手机号格式错误");
        }
        u.pendingTel = tel;
        u.pendingCode = String.format("%06d", random.nextInt(1000000));
        // No SMS leaves this process: the code is only kept on the user, printed to standard
        // output and stored for lastSms().
        lastSms = "SMS to " + tel + ": " + u.pendingCode;
        System.out.println(lastSms);
        return new Ok(null, "验证码已发送");
    }

    private Map<String, Object> search(String category, long min, long max) {
        List<Seed.Article> list = new ArrayList<>();
        for (Seed.Article a : seed.articles) {
            boolean inChannel = "__all__".equals(category) || a.category.equals(category);
            if (inChannel && (min <= 0 || a.behot_time > min) && (max <= 0 || a.behot_time < max)) {
                list.add(a);
            }
        }
        List<Seed.Article> page;
        boolean more;
        if (min > 0) {
            // The newer articles just above min, so repeating with the newest one as min gets the rest.
            int from = Math.max(0, list.size() - NEWS_PAGE);
            page = list.subList(from, list.size());
            more = from > 0;
        } else {
            page = list.subList(0, Math.min(NEWS_PAGE, list.size()));
            more = list.size() > NEWS_PAGE;
        }
        JsonArray records = new JsonArray();
        for (Seed.Article a : page) {
            JsonObject o = gson.toJsonTree(a).getAsJsonObject();
            o.remove("body");
            o.remove("category");
            records.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("records", records);
        data.put("has_more", more);
        return data;
    }

    private Seed.Article article(String id) {
        for (Seed.Article a : seed.articles) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Seed.Mission mission(long id) {
        for (Seed.Mission m : seed.missions) {
            if (m.id == id) {
                return m;
            }
        }
        throw fail("任务不存在");
    }

    private Map<String, Object> userInfo(User u) {
        int[] levels = seed.levels;
        int level = 1;
        for (int i = 1; i < levels.length; i++) {
            if (u.exp >= levels[i]) {
                level = i + 1;
            }
        }
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("nickname", u.nickname);
        base.put("avatar", u.avatar);
        base.put("coinRemain", u.coinRemain);
        base.put("level", "Lv" + level);
        base.put("tel", u.tel);
        base.put("wxOpenid", u.wxOpenid);
        base.put("txOpenid", u.txOpenid);
        base.put("gameTimes", u.gameTimes);
        base.put("totalInvites", u.totalInvites);
        Map<String, Object> next = new LinkedHashMap<>();
        next.put("expMy", u.exp);
        next.put("expNeed", level < levels.length ? levels[level] : Math.max(u.exp, levels[levels.length - 1]));
        JsonArray missions = new JsonArray();
        for (Seed.Mission m : seed.missions) {
            JsonObject o = gson.toJsonTree(m).getAsJsonObject();
            o.addProperty("status", u.status(m.id));
            missions.add(o);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("base", base);
        data.put("nextLevel", next);
        data.put("mission", missions);
        return data;
    }

    private Ok missionReward(User u, Seed.Mission m, int coin) {
        int reward;
        if ("read".equals(m.missionType)) {
            reward = between(m.rewardMin, m.rewardMax);
        } else if ("game".equals(m.missionType)) {
            if (!DRAW_COINS.contains(coin)) {
                throw fail("奖励金额错误");
            }
            if (u.gameTimes >= u.totalInvites) {
                throw fail("没有抽奖次数");
            }
            u.gameTimes++;
            reward = coin;
        } else {
            int status = u.status(m.id);
            if (status == 0) {
                throw fail("任务未完成");
            }
            if (status == 2) {
                throw fail("奖励已领取");
            }
            reward = between(m.rewardMin, m.rewardMax);
            u.missionStatus.put(m.id, 2);
        }
        u.coinRemain += reward;
        u.exp += between(m.expMin, m.expMax);
        u.coinLog.add(new User.CoinLog(m.name, "+" + reward, System.currentTimeMillis()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rewardCoin", reward);
        return new Ok(data, "领取成功");
    }

    private Ok redEnvelopes(User u, int money) {
        if (u.tel == null || u.tel.isEmpty()) {
            throw fail("请先绑定手机号");
        }
        if (u.txOpenid == null || u.txOpenid.isEmpty()) {
            throw fail("请先绑定收款微信");
        }
        if (!seed.withdraw.cashList.contains(money)) {
            throw fail("金额错误");
        }
        // No money is paid out. The coins are deducted and a log row with status 审核中 is added, and
        // nothing in this server ever changes that status.
        int coins = money * 1000;
        if (u.coinRemain < coins) {
            throw fail("金币不足");
        }
        long now = System.currentTimeMillis();
        u.coinRemain -= coins;
        u.withdrawLog.add(new User.WithdrawLog(money, "审核中", now));
        u.coinLog.add(new User.CoinLog("提现", "-" + coins, now));
        return new Ok(null, "提现申请成功");
    }

    private static Map<String, Object> logPage(List<?> rows, long currentPage) {
        long page = Math.max(1, currentPage);
        List<Object> content = new ArrayList<>();
        for (long i = rows.size() - 1 - (page - 1) * LOG_PAGE; i >= 0 && content.size() < LOG_PAGE; i--) {
            content.add(rows.get((int) i));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        data.put("totalPages", (rows.size() + LOG_PAGE - 1) / LOG_PAGE);
        return data;
    }

    private int between(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    private Reply page(String path) {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("news/page/") || path.startsWith("video/")) {
            Seed.Article a = article(path.startsWith("video/") && parts.length > 1 ? parts[1] : last);
            if (a != null) {
                StringBuilder body = new StringBuilder("<h1>" + esc(a.title) + "</h1><p><small>"
                        + esc(a.source == null ? "" : a.source.get("name")) + "</small></p>");
                for (String para : a.body.split("\n")) {
                    body.append("<p>").append(esc(para)).append("</p>");
                }
                return html(200, a.title, body.toString());
            }
        } else if (path.startsWith("wx/grant/") && byBindCode.containsKey(last)) {
            User u = byBindCode.get(last);
            // Opening this link binds the payout account at once, with no WeChat authorization
            // step. The payout openid is derived from the bind code, not given by WeChat.
            u.txOpenid = "tx_" + md5(last).substring(0, 16);
            return html(200, "绑定成功", "<h1>收款微信已绑定</h1><p>" + esc(u.nickname) + " 的提现将打款到此微信。</p>");
        } else if (path.startsWith("share/") && byInviteCode.containsKey(last)) {
            return html(200, "邀请", "<h1>" + esc(byInviteCode.get(last).nickname) + " 邀请你一起看新闻赚金币</h1>");
        } else if (path.startsWith("avatar/")) {
            // Every avatar path returns the same fixed image, whatever openid it names.
            return new Reply(200, "image/png", AVATAR_PNG);
        } else if (seed.release != null && path.equals("download/evdadex-" + seed.release.version_code + ".apk")) {
            // The update download is 32 KiB of a repeated text line, not an APK archive, so
            // Android cannot install it.
            byte[] apk = new byte[32 * 1024];
            byte[] stamp = ("evdadex stand-in package " + seed.release.version_code).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = stamp[i % stamp.length];
            }
            return new Reply(200, "application/vnd.android.package-archive", apk);
        }
        return html(404, "404", "<h1>页面不存在</h1>");
    }

    private static Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject req, String key) {
        String s = str(req, key).trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误: " + key);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Stand-in for the app's backend (the news API, the reward API, the site pages and the
 * content-union API), for runs and tests on this machine. One JDK HttpServer on 127.0.0.1 and one
 * port serves all four under their paths: /newsgt/ent/, /newsgt/reward/, /api/v2/ and the site
 * pages at /. It works from the small data set in stubs/backend/data and keeps its state in memory.
 * The app is pointed at it with -Dnews.server=http://127.0.0.1:PORT -Dunion.server=http://127.0.0.1:PORT.
 */
package com.jalnotra.news.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    static final String NEWS = "/newsgt/ent/";
    static final String REWARD = "/newsgt/reward/";
    static final String UNION = "/api/v2/";
    static final String ACCESS_TOKEN = "accesstoken";
    static final String DEVICE_TOKEN = "devicetoken";

    private static volatile BackendServer running;

    private final HttpServer http;
    private final String host;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();

    private final List<Map<String, Object>> layout;
    private final List<Map<String, Object>> news;
    private final Map<String, Object> comments;
    private final Map<String, Object> config;
    private final Map<String, Object> union;

    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by phone
    private final Map<String, Account> sessions = new HashMap<>();       // access token -> account
    private final Map<String, String> deviceTokens = new HashMap<>();   // device id -> token
    private final Map<String, String> aliases = new HashMap<>();        // token -> alias
    private final Map<String, List<String>> channelOrders = new HashMap<>(); // device + footer
    private final Map<String, String> unionTokens = new HashMap<>();    // appsid -> token
    private final Map<String, String> deviceAppsids = new HashMap<>();  // device -> appsid
    private final Map<String, String> smsCodes = new HashMap<>();       // phone -> code
    private final Map<String, Integer> codeRequests = new HashMap<>();  // phone -> codes sent
    private final Map<String, String> captchas = new HashMap<>();       // phone -> captcha text
    private final List<String> journal = new ArrayList<>();             // "uri body" of each request
    private final Map<String, Object[]> pendingRewards = new HashMap<>(); // id -> {account, coins}
    private final Map<String, byte[]> uploads = new HashMap<>();        // /img/ path -> uploaded avatar

    /** One account, as the data set seeds it or a new phone creates it. */
    static final class Account {
        String uid, username, password, nickname, headimg, birthday, refercode, lastlogintime;
        String wechataccount = "", referrer;
        int gender, coin, contribution;
        double balance;
        long signedAt;
        String redPacketDay = "";
        final Set<String> opened = new HashSet<>(), finished = new HashSet<>();
    }

    private BackendServer(int port, File dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        this.dataDir = dataDir;
        layout = Json.cast(load("layout.json"));
        news = Json.cast(load("news.json"));
        comments = Json.cast(load("comments.json"));
        config = Json.cast(load("config.json"));
        union = Json.cast(config.get("union"));
        List<Map<String, Object>> seeds = Json.cast(load("accounts.json"));
        for (Map<String, Object> s : seeds) {
            Account a = new Account();
            a.uid = str(s, "uid");
            a.username = str(s, "username");
            a.password = str(s, "password");
            a.nickname = str(s, "nickname");
            a.headimg = str(s, "headimg");
            a.birthday = str(s, "birthday");
            a.refercode = str(s, "refercode");
            a.lastlogintime = str(s, "lastlogintime");
            a.referrer = str(s, "referrer");
            a.gender = num(s, "gender");
            a.coin = num(s, "coin");
            a.contribution = num(s, "contribution");
            a.balance = ((Number) s.get("balance")).doubleValue();
            accounts.put(a.username, a);
        }
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        File data = new File(System.getProperty("backend.data", "stubs/backend/data"));
        running = new BackendServer(port, data);
        running.http.start();
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The last SMS code "sent" to a phone (the stand-in's SMS outbox), or null. */
    public static String smsCode(String phone) {
        BackendServer server = running;
        if (server == null) return null;
        synchronized (server) {
            return server.smsCodes.get(phone);
        }
    }

    /** "uri body" of every request received so far, oldest first (the stand-in's access log). */
    public static List<String> requests() {
        BackendServer server = running;
        if (server == null) return new ArrayList<>();
        synchronized (server) {
            return new ArrayList<>(server.journal);
        }
    }

    /** The text of the picture captcha last drawn for a phone, or null. */
    public static String captchaText(String phone) {
        BackendServer server = running;
        if (server == null) return null;
        synchronized (server) {
            return server.captchas.get(phone);
        }
    }

    private Object load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return Json.parse(text.replace("${host}", host));
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] raw = read(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            synchronized (this) {
                journal.add(ex.getRequestURI() + " " + body);
                if (path.startsWith(NEWS)) {
                    news(ex, path.substring(NEWS.length()), query, body, raw);
                } else if (path.startsWith(REWARD)) {
                    reward(ex, path.substring(REWARD.length()), query);
                } else if (path.startsWith(UNION)) {
                    union(ex, path.substring(UNION.length()), body);
                } else {
                    site(ex, path, query);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void news(HttpExchange ex, String p, Map<String, String> q, String body, byte[] raw) throws IOException {
        Map<String, Object> in = Json.parseObject(body);
        String method = ex.getRequestMethod();
        if (p.equals("news/config/layout")) { ok(ex, layout); return; }
        if (p.equals("news/dev/reg")) { registerDevice(ex); return; }
        if (p.equals("news/config/dmb")) { unionConfig(ex); return; }
        if (p.equals("news/config/gamecenter")) { gameCenter(ex); return; }
        if (p.equals("news/screen/infos")) { ok(ex, config.get("splash")); return; }
        if (p.equals("news/topic/sub")) { channelOrder(ex, in); return; }
        if (p.startsWith("news/list/")) { list(ex, p.substring("news/list/".length()), q); return; }
        if (p.startsWith("news/operate/") && "GET".equals(method)) { detail(ex, p.substring("news/operate/".length())); return; }
        if (p.equals("news/operate/open")) { open(ex, in); return; }
        if (p.equals("news/operate/finish")) { finish(ex, in); return; }
        if (p.equals("news/operate/end") || p.equals("news/operate/share")) { ok(ex, null); return; }
        if (p.equals("baad")) { banners(ex, q); return; }
        if (p.equals("ad/track")) { ok(ex, null); return; }
        if (p.equals("login")) { login(ex, in); return; }
        if (p.equals("loginvcode")) { smsLogin(ex, in); return; }
        if (p.equals("vcode2")) { sendCode(ex, in); return; }
        if (p.equals("h5imagecode")) { captcha(ex, q.get("phone")); return; }
        if (p.equals("findPwd")) { resetPassword(ex, in); return; }
        if (p.equals("comment/list")) { commentList(ex, in); return; }
        if (p.equals("qb")) { feedback(ex, in); return; }
        if (!p.startsWith("user/")) { fail(ex, 404, "未知接口 " + p); return; }
        Account a = account(ex, true);
        if (a == null) return;
        switch (p) {
            case "user/info": ok(ex, userInfo(a)); return;
            case "user/update": updateUser(a, in); ok(ex, null); return;
            case "user/logout": sessions.values().removeIf(x -> x == a); ok(ex, null); return;
            case "user/vcodepwd": changePassword(ex, a, in); return;
            case "user/refer/bindRefer": bindRefer(ex, a, in); return;
            case "user/refer/accountBind": bindWechat(ex, a, in); return;
            case "user/refer/list": friends(ex, a); return;
            case "user/headimg": uploadAvatar(ex, a, raw); return;
            default: fail(ex, 404, "未知接口 " + p);
        }
    }

    private void reward(HttpExchange ex, String p, Map<String, String> q) throws IOException {
        String method = ex.getRequestMethod();
        if (p.equals("global/config")) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("limit", config.get("limit"));
            data.put("task", config.get("task"));
            ok(ex, data);
        } else if (p.equals("s")) {
            signIn(ex, "POST".equals(method));
        } else if (p.equals("r")) {
            redPacket(ex, "POST".equals(method));
        } else if (p.equals("callback")) {
            Object[] pending = pendingRewards.remove(q.get("id"));
            if (pending == null) { fail(ex, 1402, "奖励不存在或已领取"); return; }
            Account a = (Account) pending[0];
            a.coin += (Integer) pending[1];
            ok(ex, map("reward", String.valueOf(pending[1])));
        } else {
            fail(ex, 404, "未知接口 " + p);
        }
    }

    // ------------------------------------------------------------------ devices and channels

    private void registerDevice(HttpExchange ex) throws IOException {
        String devid = headerPart(ex, "News-dev", "devid");
        if (devid == null || devid.isEmpty() || "null".equals(devid)) devid = token();
        String token = deviceTokens.get(devid);
        if (token == null) {
            token = token();
            deviceTokens.put(devid, token);
            aliases.put(token, "dev" + deviceTokens.size() + "_" + token.substring(0, 6));
        }
        Map<String, Object> data = map("tokenname", DEVICE_TOKEN);
        data.put("token", token);
        data.put("alias", aliases.get(token));
        ok(ex, data);
    }

    /** Saves the device's order when topics are sent; gives back the order it keeps. */
    private void channelOrder(HttpExchange ex, Map<String, Object> in) throws IOException {
        String footer = str(in, "footerid");
        String key = str(in, "deviceid") + "|" + footer;
        List<Object> topics = Json.cast(in.get("topics"));
        if (topics != null && !topics.isEmpty()) {
            List<String> order = new ArrayList<>();
            for (Object t : topics) order.add(String.valueOf(t));
            channelOrders.put(key, order);
        }
        List<String> order = channelOrders.get(key);
        if (order == null) {
            order = new ArrayList<>();
            for (Map<String, Object> channel : layout) {
                if (!String.valueOf(channel.get("footerid")).equals(footer)) continue;
                List<Map<String, Object>> sorted = new ArrayList<>(Json.<List<Map<String, Object>>>cast(channel.get("topics")));
                sorted.sort((x, y) -> num(x, "position") - num(y, "position"));
                for (Map<String, Object> t : sorted) if (num(t, "selected") == 1) order.add(str(t, "topicid"));
            }
        }
        ok(ex, order);
    }

    // ------------------------------------------------------------------ news

    private void list(HttpExchange ex, String topic, Map<String, String> q) throws IOException {
        int page = Math.max(1, parseInt(q.get("start"), 1));
        int size = num(config, "pagesize");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> n : news) if (Json.<List<Object>>cast(n.get("topics")).contains(topic)) items.add(n);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) out.add(listItem(items.get(i), i));
        ok(ex, out);
    }

    private Map<String, Object> listItem(Map<String, Object> n, int position) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : new String[]{"contentid", "title", "source", "category", "ptime", "imgtype", "type", "top", "imgsrcs"}) {
            item.put(k, n.get(k));
        }
        int count = 0;
        List<List<Object>> chains = Json.cast(comments.get(str(n, "contentid")));
        if (chains != null) for (List<Object> chain : chains) count += chain.size();
        item.put("commentcount", count);
        item.put("position", position);
        item.put("typeurl", host + "/web/" + n.get("contentid") + ".html");
        if (n.get("video") != null) item.put("video", map("length", Json.<Map<String, Object>>cast(n.get("video")).get("length")));
        return item;
    }

    private void detail(HttpExchange ex, String p) throws IOException {
        int slash = p.indexOf('/');
        String kind = slash < 0 ? p : p.substring(0, slash);
        Map<String, Object> n = slash < 0 ? null : item(p.substring(slash + 1));
        int wanted = kind.equals("docnews") ? 1 : kind.equals("photonews") ? 2 : kind.equals("vedionews") ? 3 : 0;
        if (n == null || wanted == 0 || Math.min(num(n, "type"), 3) != wanted) { fail(ex, 404, "内容不存在"); return; }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("contentid", n.get("contentid"));
        d.put("newstime", n.get("ptime"));
        d.put("title", n.get("title"));
        d.put("shareurl", host + "/share.html?newsid=" + n.get("contentid"));
        if (wanted == 1) {
            d.put("sourcename", n.get("source"));
            d.put("content", n.get("content"));
        } else if (wanted == 2) {
            d.put("images", n.get("images"));
        } else {
            d.putAll(Json.<Map<String, Object>>cast(n.get("video")));
            d.remove("length");
        }
        List<Object> relates = new ArrayList<>();
        for (Map<String, Object> other : news) {
            if (other != n && relates.size() < 3 && Math.min(num(other, "type"), 3) == wanted) relates.add(listItem(other, relates.size()));
        }
        d.put("mixrelates", relates);
        ok(ex, d);
    }

    private Map<String, Object> item(String id) {
        for (Map<String, Object> n : news) if (id.equals(n.get("contentid"))) return n;
        return null;
    }

    private void commentList(HttpExchange ex, Map<String, Object> in) throws IOException {
        int page = Math.max(1, parseInt(str(in, "page"), 1));
        int size = num(config, "commentpagesize");
        List<List<Map<String, Object>>> chains = Json.cast(comments.get(str(in, "newsid")));
        Map<String, Object> byId = new LinkedHashMap<>();
        List<Object> ids = new ArrayList<>();
        if (chains != null) {
            for (int i = (page - 1) * size; i < Math.min(chains.size(), page * size); i++) {
                StringBuilder chain = new StringBuilder();
                for (Map<String, Object> c : chains.get(i)) {
                    if (chain.length() > 0) chain.append(',');
                    chain.append(c.get("floor"));
                    Map<String, Object> copy = new LinkedHashMap<>(c);
                    copy.remove("floor");
                    byId.put(String.valueOf(c.get("floor")), copy);
                }
                ids.add(chain.toString());
            }
        }
        Map<String, Object> data = map("comments", byId);
        data.put("commentids", ids);
        ok(ex, data);
    }

    private void banners(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, Object> banners = Json.cast(config.get("banners"));
        int ps = parseInt(q.get("ps"), 3);
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> ad : Json.<List<Map<String, Object>>>cast(banners.get("ads"))) {
            if (num(ad, "ps") == ps) ads.add(ad);
        }
        Map<String, Object> data = map("interval", banners.get("interval"));
        data.put("ads", ads);
        ok(ex, data);
    }

    // ------------------------------------------------------------------ reading rewards

    private int taskReward(String key) {
        for (Map<String, Object> t : Json.<List<Map<String, Object>>>cast(config.get("task"))) {
            if (key.equals(t.get("key"))) return parseInt(str(t, "reward"), 0);
        }
        return 0;
    }

    private void open(HttpExchange ex, Map<String, Object> in) throws IOException {
        Account a = account(ex, false);
        int award = 0;
        if (a != null && a.opened.add(str(in, "newsid"))) {
            award = taskReward("read");
            a.coin += award;
        }
        ok(ex, map("award", award));
    }

    private void finish(HttpExchange ex, Map<String, Object> in) throws IOException {
        Account a = account(ex, false);
        if (a == null) { fail(ex, 302, "登录后阅读可得奖励"); return; }
        if (!a.finished.add(str(in, "newsid"))) { fail(ex, 1401, "本文已领取过阅读奖励"); return; }
        Map<String, Object> read = Json.cast(config.get("read"));
        String id = token();
        pendingRewards.put(id, new Object[]{a, num(read, "bonus")});
        Map<String, Object> data = map("second", read.get("second"));
        data.put("callback", host + REWARD + "callback?id=" + id);
        ok(ex, data);
    }

    private void signIn(HttpExchange ex, boolean sign) throws IOException {
        Account a = account(ex, sign);
        if (sign && a == null) return;
        Map<String, Object> rule = Json.cast(config.get("signin"));
        long now = System.currentTimeMillis();
        boolean can = a == null || a.signedAt < startOfDay(now);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rule", rule.get("rule"));
        if (sign) {
            data.put("status", can ? 1 : 0);
            data.put("score", can ? num(rule, "score") : 0);
            if (can) {
                a.signedAt = now;
                a.coin += num(rule, "score");
            }
            can = false;
        }
        data.put("show", 1);
        data.put("countdown", can ? 0 : (int) ((startOfDay(now) + 86400000L - now) / 1000));
        ok(ex, data);
    }

    private void redPacket(HttpExchange ex, boolean open) throws IOException {
        Account a = account(ex, open);
        if (open && a == null) return;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean available = a == null || !today.equals(a.redPacketDay);
        if (!open) { ok(ex, map("show", available ? 1 : 0)); return; }
        Map<String, Object> packet = Json.cast(config.get("redpacket"));
        Map<String, Object> data = map("button", packet.get("button"));
        data.put("rule", packet.get("rule"));
        data.put("jumpurl", host + "/share.html?refer=" + a.uid);
        if (available) {
            int min = num(packet, "min"), coins = min + random.nextInt(num(packet, "max") - min + 1);
            a.coin += coins;
            a.redPacketDay = today;
            data.put("result", "恭喜获得 " + coins + " 金币");
        } else {
            data.put("result", "今天的红包已领取，明天再来");
        }
        ok(ex, data);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ accounts

    /**
     * The account the access token names. When required, a missing or unknown token is answered
     * with 301 here and null is returned; otherwise an unknown token means a guest.
     */
    private Account account(HttpExchange ex, boolean required) throws IOException {
        String token = headerPart(ex, "Authentication-News", ACCESS_TOKEN);
        Account a = token == null ? null : sessions.get(token);
        if (a == null && required) fail(ex, 301, "登录已失效，请重新登录");
        return a;
    }

    private Map<String, Object> loginResult(Account a) {
        String token = token();
        sessions.put(token, a);
        Map<String, Object> d = profile(a);
        d.put("tokenname", ACCESS_TOKEN);
        d.put("token", token);
        d.put("lastlogintime", a.lastlogintime);
        a.lastlogintime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return d;
    }

    private void login(HttpExchange ex, Map<String, Object> in) throws IOException {
        Account a = accounts.get(str(in, "username"));
        if (a == null) { fail(ex, 1104, "账号不存在"); return; }
        if (a.password == null || a.password.isEmpty() || !a.password.equals(str(in, "password"))) {
            fail(ex, 1106, "密码错误");
            return;
        }
        ok(ex, loginResult(a));
    }

    private void smsLogin(HttpExchange ex, Map<String, Object> in) throws IOException {
        String phone = str(in, "username");
        if (!takeCode(phone, str(in, "vcode"))) { fail(ex, 1105, "验证码错误"); return; }
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.uid = String.valueOf(10001 + accounts.size());
            a.username = phone;
            a.nickname = "用户" + phone.substring(phone.length() - 4);
            a.headimg = host + "/img/avatar-" + a.uid + ".png";
            a.birthday = "";
            a.lastlogintime = "";
            do {
                a.refercode = token().substring(0, 6).toUpperCase();
            } while (byReferCode(a.refercode) != null);
            a.coin = taskReward("reglog");
            accounts.put(phone, a);
        }
        ok(ex, loginResult(a));
    }

    private void sendCode(HttpExchange ex, Map<String, Object> in) throws IOException {
        String phone = str(in, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) { fail(ex, 1101, "手机号格式不正确"); return; }
        if (num(in, "type") == 1 && !accounts.containsKey(phone)) { fail(ex, 1104, "账号不存在"); return; }
        // From the second code on, the picture captcha drawn by h5imagecode must be answered.
        if (codeRequests.getOrDefault(phone, 0) > 0) {
            String answer = str(in, "apivcode");
            String expected = captchas.remove(phone);
            if (answer == null || expected == null || !expected.equalsIgnoreCase(answer.trim())) {
                fail(ex, 305, "请填写图像验证码");
                return;
            }
        }
        codeRequests.merge(phone, 1, Integer::sum);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
        ok(ex, null);
    }

    private void captcha(HttpExchange ex, String phone) throws IOException {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(String.valueOf(phone), text);
        send(ex, 200, "image/png", Images.captcha(text));
    }

    /** True when the code is the last one sent to the phone; a code is good for one use. */
    private boolean takeCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    private void resetPassword(HttpExchange ex, Map<String, Object> in) throws IOException {
        String phone = str(in, "username"), password = str(in, "password");
        Account a = accounts.get(phone);
        if (a == null) { fail(ex, 1104, "账号不存在"); return; }
        if (password == null || password.length() < 6) { fail(ex, 1107, "密码至少6位"); return; }
        if (!takeCode(phone, str(in, "vcode"))) { fail(ex, 1105, "验证码错误"); return; }
        a.password = password;
        ok(ex, null);
    }

    private void changePassword(HttpExchange ex, Account a, Map<String, Object> in) throws IOException {
        String password = str(in, "password");
        if (password == null || password.length() < 6) { fail(ex, 1107, "密码至少6位"); return; }
        if (!takeCode(a.username, str(in, "vcode"))) { fail(ex, 1105, "验证码错误"); return; }
        a.password = password;
        ok(ex, null);
    }

    /** The account fields that login and user/info both return. */
    private static Map<String, Object> profile(Account a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uid", a.uid);
        d.put("username", a.username);
        d.put("nickname", a.nickname);
        d.put("headimg", a.headimg);
        d.put("birthday", a.birthday);
        d.put("gender", a.gender);
        d.put("refercode", a.refercode);
        d.put("coin", a.coin);
        d.put("balance", a.balance);
        return d;
    }

    private Map<String, Object> userInfo(Account a) {
        Map<String, Object> refer = Json.cast(config.get("refer"));
        Map<String, Object> d = profile(a);
        d.put("wechataccount", a.wechataccount);
        d.put("referlogo", refer.get("logo"));
        d.put("refertitle", refer.get("title"));
        d.put("referurl", host + "/share.html?refer=" + a.uid);
        return d;
    }

    private void updateUser(Account a, Map<String, Object> in) {
        String nickname = str(in, "nickname");
        if (nickname != null && !nickname.trim().isEmpty()) a.nickname = nickname.trim();
        if (in.containsKey("gender")) a.gender = parseInt(str(in, "gender"), a.gender);
        if (in.containsKey("birthday")) a.birthday = str(in, "birthday");
    }

    private Account byReferCode(String code) {
        for (Account a : accounts.values()) if (a.refercode.equalsIgnoreCase(code)) return a;
        return null;
    }

    private void bindRefer(HttpExchange ex, Account a, Map<String, Object> in) throws IOException {
        String code = str(in, "refercode");
        Account parent = code == null ? null : byReferCode(code.trim());
        if (parent == null) { fail(ex, 1201, "邀请码不存在"); return; }
        if (parent == a) { fail(ex, 1203, "不能填写自己的邀请码"); return; }
        if (a.referrer != null) { fail(ex, 1202, "已经绑定过邀请人"); return; }
        a.referrer = parent.uid;
        a.coin += taskReward("bindparent");
        a.contribution = taskReward("childreg");
        parent.coin += a.contribution;
        ok(ex, null);
    }

    private void bindWechat(HttpExchange ex, Account a, Map<String, Object> in) throws IOException {
        String openId = str(in, "account");
        if (openId == null || openId.isEmpty()) { fail(ex, 1301, "微信授权失败"); return; }
        for (Account other : accounts.values()) {
            if (other != a && openId.equals(other.wechataccount)) { fail(ex, 1302, "该微信已绑定其他账号"); return; }
        }
        a.wechataccount = openId;
        ok(ex, null);
    }

    private void friends(HttpExchange ex, Account a) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Account f : accounts.values()) {
            if (!a.uid.equals(f.referrer)) continue;
            Map<String, Object> m = map("username", f.username);
            m.put("nickname", f.nickname);
            m.put("coin", f.contribution);
            list.add(m);
        }
        ok(ex, list);
    }

    /** Keeps the multipart "file" part as the account's new avatar, served under /img/. */
    private void uploadAvatar(HttpExchange ex, Account a, byte[] raw) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int part = b < 0 ? -1 : text.indexOf("name=\"file\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n--" + type.substring(b + 9), start + 4);
        if (end < 0) { fail(ex, 1601, "上传失败"); return; }
        String path = "/img/avatar-" + a.uid + "-" + System.currentTimeMillis() + ".png";
        uploads.put(path, Arrays.copyOfRange(raw, start + 4, end));
        a.headimg = host + path;
        ok(ex, null);
    }

    private void feedback(HttpExchange ex, Map<String, Object> in) throws IOException {
        String content = str(in, "content");
        if (content == null || content.trim().isEmpty()) { fail(ex, 1501, "反馈内容不能为空"); return; }
        ok(ex, null);
    }

    // ------------------------------------------------------------------ content union

    private void unionConfig(HttpExchange ex) throws IOException {
        String device = String.valueOf(headerPart(ex, "Authentication-News", DEVICE_TOKEN));
        String appsid = deviceAppsids.get(device);
        if (appsid == null) {
            appsid = "app" + token().substring(0, 8);
            deviceAppsids.put(device, appsid);
            unionTokens.put(appsid, token());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Map<String, Object>> configs = Json.cast(union.get("configs"));
        for (Map.Entry<String, Map<String, Object>> e : configs.entrySet()) {
            Map<String, Object> c = map("appsid", appsid);
            c.put("token", unionTokens.get(appsid));
            c.putAll(e.getValue());
            data.put(e.getKey(), c);
        }
        ok(ex, data);
    }

    private void union(HttpExchange ex, String p, String body) throws IOException {
        if (p.equals("track")) {
            sendJson(ex, map("baseResponse", baseResponse(200, "ok")));
            return;
        }
        if (!p.equals("data/list")) { sendJson(ex, map("baseResponse", baseResponse(404, "unknown " + p))); return; }
        Map<String, Object> in = Json.parseObject(body);
        String token = unionTokens.get(str(in, "appsid"));
        String raw = in.get("data") == null ? null : Json.write(in.get("data"));
        if (token == null || !token.equals(str(in, "token")) || raw == null
                || !md5(in.get("timestamp") + token + raw).equals(str(in, "signature"))) {
            sendJson(ex, map("baseResponse", baseResponse(4001, "signature check failed")));
            return;
        }
        Map<String, Object> params = Json.cast(Json.<Map<String, Object>>cast(in.get("data")).get("contentParams"));
        int page = Math.max(1, num(params, "pageIndex")), size = Math.max(1, num(params, "pageSize"));
        List<Object> catIds = params.get("catIds") == null ? null : Json.<List<Object>>cast(params.get("catIds"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> item : Json.<List<Map<String, Object>>>cast(union.get("items"))) {
            if (catIds == null || catIds.contains(item.get("catid"))) matching.add(item);
        }
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            Map<String, Object> item = map("type", matching.get(i).get("type"));
            item.put("data", Json.write(matching.get(i).get("data")));
            items.add(item);
        }
        List<Object> ads = new ArrayList<>();
        List<Object> allAds = Json.cast(union.get("ads"));
        for (int i = 0; !items.isEmpty() && i < num(params, "adCount") && i < allAds.size(); i++) {
            ads.add(allAds.get((page - 1 + i) % allAds.size()));
        }
        Map<String, Object> out = map("baseResponse", baseResponse(200, "ok"));
        out.put("items", items);
        out.put("ads", ads);
        sendJson(ex, out);
    }

    private static Map<String, Object> baseResponse(int code, String msg) {
        Map<String, Object> m = map("code", code);
        m.put("msg", msg);
        return m;
    }

    // ------------------------------------------------------------------ site pages and images

    private void site(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (uploads.containsKey(path)) { send(ex, 200, "image/png", uploads.get(path)); return; }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String name = path.substring(5, path.length() - 4);
            int w = 320, h = 200;
            if (name.startsWith("tab-") || name.startsWith("avatar-") || name.startsWith("logo-")) { w = 96; h = 96; }
            else if (name.startsWith("banner-")) { w = 720; h = 240; }
            else if (name.startsWith("splash-")) { w = 720; h = 1280; }
            send(ex, 200, "image/png", Images.solid(name, w, h));
            return;
        }
        Map<String, String> vars = new HashMap<>(q);
        vars.put("host", host);
        String page;
        if (path.startsWith("/web/") && path.endsWith(".html")) {
            page = "article.html";
            if (!article(path.substring(5, path.length() - 5), vars)) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        } else if (path.startsWith("/topic/") && path.endsWith(".html")) {
            page = "topic.html";
            String topic = path.substring(7, path.length() - 5);
            StringBuilder links = new StringBuilder();
            for (Map<String, Object> n : news) {
                if (Json.<List<Object>>cast(n.get("topics")).contains(topic)) {
                    links.append("<li><a href=\"").append(host).append("/web/").append(n.get("contentid")).append(".html\">")
                            .append(html(str(n, "title"))).append("</a></li>\n");
                }
            }
            vars.put("list", links.toString());
        } else {
            page = path.substring(1);
            Account a = sessions.get(q.get(ACCESS_TOKEN));
            vars.put("coin", a == null ? "-" : String.valueOf(a.coin));
            vars.put("balance", a == null ? "-" : String.format("%.2f", a.balance));
            // The WeChat openId the guide page hands back for this account.
            vars.put("openid", "o" + md5("wechat:" + (a == null ? token() : a.uid)).substring(0, 20));
            Account referrer = null;
            for (Account r : accounts.values()) if (r.uid.equals(q.get("refer"))) referrer = r;
            vars.put("refercode", referrer == null ? "" : referrer.refercode);
            Map<String, Object> n = item(String.valueOf(q.get("newsid")));
            vars.put("title", n == null ? "" : str(n, "title"));
            if (q.get("ref") != null) vars.put("sharelink", shareLink(q.get("ref"), host + "/share.html?ref=" + enc(q.get("ref"))));
        }
        page(ex, page, vars);
    }

    /** The app link that hands a page and its share address to the app. */
    private static String shareLink(String pageUrl, String shareUrl) {
        return "jalnotra://share?url=" + enc(pageUrl) + "&shareurl=" + enc(shareUrl);
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean article(String id, Map<String, String> vars) {
        Map<String, Object> n = item(id);
        vars.put("sharelink", shareLink(host + "/web/" + id + ".html", host + "/share.html?newsid=" + id));
        if (n != null) {
            vars.put("title", str(n, "title"));
            vars.put("source", str(n, "source"));
            vars.put("body", n.get("content") != null ? str(n, "content") : "<p>" + html(str(n, "title")) + "</p>");
            return true;
        }
        for (Map<String, Object> u : Json.<List<Map<String, Object>>>cast(union.get("items"))) {
            Map<String, Object> d = Json.cast(u.get("data"));
            if (id.equals(d.get("id"))) {
                vars.put("title", str(d, "title"));
                Object source = d.get("source");
                vars.put("source", source instanceof Map ? str(Json.cast(source), "name") : String.valueOf(source));
                vars.put("body", "<p>" + html(str(d, "title")) + "</p>");
                return true;
            }
        }
        return false;
    }

    private void gameCenter(HttpExchange ex) throws IOException {
        StringBuilder links = new StringBuilder();
        for (Map<String, Object> g : Json.<List<Map<String, Object>>>cast(config.get("games"))) {
            links.append("<li><a href=\"").append(html(str(g, "url"))).append("\">").append(html(str(g, "name"))).append("</a></li>\n");
        }
        Map<String, String> vars = new HashMap<>();
        vars.put("host", host);
        vars.put("list", links.toString());
        page(ex, "gamecenter.html", vars);
    }

    /** Fills ${name} in a page of data/pages with the HTML-escaped value (raw for host, list and body). */
    private void page(HttpExchange ex, String name, Map<String, String> vars) throws IOException {
        File file = new File(new File(dataDir, "pages"), name);
        if (name.contains("/") || !file.isFile()) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (true) {
            int start = text.indexOf("${", i);
            if (start < 0) break;
            int end = text.indexOf('}', start);
            String key = text.substring(start + 2, end);
            String value = vars.get(key);
            boolean raw = key.equals("host") || key.equals("list") || key.equals("body");
            out.append(text, i, start).append(value == null ? "" : raw ? value : html(value));
            i = end + 1;
        }
        out.append(text.substring(i));
        send(ex, 200, "text/html; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ helpers

    private void ok(HttpExchange ex, Object data) throws IOException {
        Map<String, Object> m = map("code", 200);
        m.put("msg", "ok");
        m.put("data", data);
        sendJson(ex, m);
    }

    private void fail(HttpExchange ex, int code, String msg) throws IOException {
        Map<String, Object> m = map("code", code);
        m.put("msg", msg);
        m.put("data", null);
        sendJson(ex, m);
    }

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The value of "name=value" inside a header made of ';'-separated entries. */
    private static String headerPart(HttpExchange ex, String header, String name) {
        String value = ex.getRequestHeaders().getFirst(header);
        if (value == null) return null;
        for (String part : value.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : parseInt(v == null ? null : v.toString(), 0);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

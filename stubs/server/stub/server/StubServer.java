// Stand-in for the app's backend server (not served): answers the ApiService endpoints on
// 127.0.0.1 from in-memory state seeded from stubs/server/seed.json (users, tokens, wallets,
// accounts, withdrawals, team, app config/version, ad codes and ad reports, SMS codes, devices),
// and stores OSS objects (PUT any non-API path, GET serves it back).
package stub.server;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 86_400_000L;
    private static final String[] WALLETS = {"points", "commission", "cash", "rewardCash"};
    private static final Pattern ENCRYPTED = Pattern.compile("^([0-9a-f]{1,8})([0-9A-Za-z]{16})-00-(.+)$", Pattern.DOTALL);

    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }
    record Raw(String type, byte[] body) {}
    static final class Wallet { BigDecimal amount = BigDecimal.ZERO, freezeAmount = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO; }
    static final class Account { long id; int type; String accountNo = "", accountHolder = ""; boolean isDefault; }
    static final class Entry { String wallet, kind; BigDecimal amount; int daysAgo; long time; }
    static final class Sms { String phone, code, requestId, type; long time; boolean used; }
    static final class AdRequest { JsonObject code; Long userId; boolean rewarded; }
    static final class User {
        long id; String phone, password = "", nickName = "", avatar = "", shareCode, wxOpenId; Long superiorId;
        int level = 1, proxyLevel, monNewQuota, createdDaysAgo; boolean isManage; long createdAt;
        List<String> devices = new ArrayList<>();
        Map<String, Wallet> wallets = new LinkedHashMap<>();
        List<Account> accounts = new ArrayList<>();
        List<Entry> ledger = new ArrayList<>();
        Map<String, Integer> withdrawCounts = new HashMap<>();
        List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private JsonObject app, appInfo, adRule;
    private List<JsonObject> levels, adCodes, goods;
    private final List<User> users = new ArrayList<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JsonObject> wechat = new HashMap<>(), wxPending = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, Integer> adTurns = new HashMap<>();
    private final Map<Long, AdRequest> adRequests = new HashMap<>();
    private final Map<String, Long> devices = new HashMap<>();
    private final Map<String, JsonElement> deviceApps = new HashMap<>();
    private final Map<String, Raw> objects = new HashMap<>();
    private long nextId = 1000, nextAdRequest = 700_001;
    private com.sun.net.httpserver.Headers lastHeaders;

    private StubServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        load(Files.readString(seed, UTF_8).replace("${baseUrl}", baseUrl));
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        return start(port, Path.of(System.getProperty("stub.server.seed", "stubs/server/seed.json")));
    }

    public static StubServer start(int port, Path seed) {
        try { return new StubServer(port, seed); } catch (IOException e) { throw new IllegalStateException("stub server: " + e, e); }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return baseUrl; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public synchronized String lastSmsCode(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code; }
    /** A header of the last request the server answered, as the app sent it; for tests. */
    public synchronized String lastHeader(String name) { return lastHeaders == null ? null : lastHeaders.getFirst(name); }
    public synchronized JsonElement deviceApps(String deviceId) { return deviceApps.get(deviceId); }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
        new CountDownLatch(1).await();
    }

    private void load(String text) {
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        app = seed.getAsJsonObject("app");
        appInfo = app.getAsJsonObject("info");
        adRule = seed.getAsJsonObject("adRule");
        levels = objects(seed, "levels");
        adCodes = objects(seed, "adCodes");
        goods = objects(seed, "goods");
        for (JsonObject w : objects(seed, "wechat")) wechat.put(w.get("code").getAsString(), w);
        List<User> seeded = GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
        long now = System.currentTimeMillis();
        for (User u : seeded) {
            u.createdAt = now - u.createdDaysAgo * DAY - 60_000;
            for (String w : WALLETS) u.wallets.putIfAbsent(w, new Wallet());
            for (Entry e : u.ledger) if (e.time == 0) e.time = now - e.daysAgo * DAY - 60_000;
            for (String d : u.devices) devices.put(d, u.id);
            for (Account a : u.accounts) nextId = Math.max(nextId, a.id + 1);
            nextId = Math.max(nextId, u.id + 1);
            users.add(u);
        }
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object r;
            synchronized (this) { r = route(ex); }
            if (r instanceof Raw raw) { type = raw.type(); out = raw.body(); }
            else out = GSON.toJson(r).getBytes(UTF_8);
        } catch (Exception e) {
            Fail f = e instanceof Fail x ? x : new Fail(500, "服务器错误: " + e);
            status = f.status;
            out = GSON.toJson(Map.of("code", f.status, "message", f.getMessage())).getBytes(UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    private Object route(HttpExchange ex) throws Exception {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath();
        lastHeaders = ex.getRequestHeaders();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        if (!p.startsWith("/api/") && !p.startsWith("/stub/")) return object(ex, m, p, body);
        switch (m + " " + p) {
            case "GET /api/app/v2": return appInfo(q);
            case "GET /api/app/version": return app.get("version");
            case "GET /api/sms/send": return sendSms(need(q, "phone"), q.get("type"));
            case "GET /stub/sms": return smsRecord(need(q, "phone"));
            case "POST /api/v2/auth/pwd/v2": return login(json(body));
            case "GET /api/v2/auth/wx_app/v2": return wxLogin(q);
            case "POST /api/v2/auth/bind/wx/v2": return bindWx(json(body));
            case "GET /api/v2/auth/logout": user(ex); ex.getRequestHeaders().getOrDefault("token", List.of()).forEach(tokens::remove); return Map.of("ok", true);
            case "GET /api/v1/user/info": return userInfo(user(ex));
            case "PUT /api/v1/user/avatar": return updateAvatar(user(ex), need(q, "avatarUrl"));
            case "PUT /api/v1/user/nickName": return updateNickName(user(ex), need(q, "nickName"));
            case "GET /api/user/wallet": return user(ex).wallets;
            case "GET /api/user/wallet/statistics": return statistics(user(ex));
            case "GET /api/user/wallet/getByDate": return report(user(ex), need(q, "time"));
            case "GET /api/user/wallet/withdraw/setting": return withdrawSetting(user(ex), need(q, "appId"), need(q, "type"));
            case "POST /api/user/wallet/withdraw/apply": return withdraw(user(ex), json(body));
            case "GET /api/team/info": return team(user(ex));
            case "GET /api/user/account": return user(ex).accounts;
            case "POST /api/user/account": return saveAccount(user(ex), json(body), false);
            case "PUT /api/user/account": return saveAccount(user(ex), json(body), true);
            case "GET /api/ad/getMediationCode":
                return q.containsKey("taskType") ? adCode(ex, "taskType", q.get("taskType")) : adCode(ex, "codeType", need(q, "type"));
            case "GET /api/ad/getMediationCodeByType": return adCode(ex, "codeType", need(q, "type"));
            case "POST /api/ad/v2/data/report": return adReport(ex, json(body));
            case "GET /api/ad/getAdAmount": return perView(num(need(q, "eCpm"), "eCpm")).setScale(6, RoundingMode.DOWN).toPlainString();
            case "POST /api/hkdApi/tb/getTBClipboard": return shopInfo(json(body));
            case "GET /api/app/security/bind/device/v3": return bindDevice(user(ex), need(q, "deviceId"));
            case "POST /api/app/security/upload/device/apps/v2": return uploadApps(need(q, "deviceId"), body);
            default:
        }
        if (m.equals("DELETE") && p.startsWith("/api/user/account/")) return deleteAccount(user(ex), p.substring(18));
        throw new Fail(404, "接口不存在: " + m + " " + p);
    }

    private Object object(HttpExchange ex, String m, String p, byte[] body) throws Exception {
        if (m.equals("PUT")) {
            objects.put(p, new Raw(Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("application/octet-stream"), body));
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
            ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            return new Raw("application/xml", new byte[0]);
        }
        if (m.equals("GET") && objects.containsKey(p)) return objects.get(p);
        throw new Fail(404, "对象不存在: " + p);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isBlank()) throw new Fail(400, "缺少参数: " + key);
        return v.trim();
    }

    private static JsonElement json(byte[] body) {
        try { return JsonParser.parseString(new String(body, UTF_8)); }
        catch (JsonParseException e) { throw new Fail(400, "请求体不是JSON"); }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal num(String v, String name) {
        try { return new BigDecimal(v.trim()); } catch (RuntimeException e) { throw new Fail(400, name + "格式错误"); }
    }

    private static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.DOWN); }

    private User user(HttpExchange ex) {
        List<String> given = ex.getRequestHeaders().getOrDefault("token", List.of());
        for (String t : given) { Long id = tokens.get(t); if (id != null) return byId(id); }
        throw new Fail(401, given.stream().allMatch(String::isBlank) ? "请先登录" : "登录已失效，请重新登录");
    }

    private User optionalUser(HttpExchange ex) {
        try { return user(ex); } catch (Fail f) { return null; }
    }

    private User byId(Long id) {
        for (User u : users) if (id != null && u.id == id) return u;
        return null;
    }

    private User find(Predicate<User> p) {
        for (User u : users) if (p.test(u)) return u;
        return null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---------------------------------------------------------------- app, SMS, sign-in

    private Object appInfo(Map<String, String> q) {
        if (!need(q, "packageName").equals(app.get("packageName").getAsString())) throw new Fail(404, "应用不存在: " + q.get("packageName"));
        return appInfo;
    }

    private Object sendSms(String phone, String type) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        Sms s = new Sms();
        s.phone = phone; s.type = type; s.time = System.currentTimeMillis();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.requestId = hex(8);
        sms.put(phone, s);
        System.out.println("[stub-server] SMS to " + phone + ": " + s.code);
        return new Raw("text/plain; charset=utf-8", s.requestId.getBytes(UTF_8));
    }

    private Object smsRecord(String phone) {
        Sms s = sms.get(phone);
        if (s == null) throw new Fail(404, "未向该手机号发送过验证码");
        return Map.of("phone", s.phone, "code", s.code, "requestId", s.requestId, "type", String.valueOf(s.type), "time", s.time);
    }

    private void checkSms(String phone, String code, String requestId) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || s.used) throw new Fail(400, "请先获取验证码");
        if (requestId != null && !requestId.isEmpty() && !requestId.equals(s.requestId)) throw new Fail(400, "验证码已失效，请重新获取");
        if (System.currentTimeMillis() - s.time > 5 * 60_000) throw new Fail(400, "验证码已过期");
        if (!s.code.equals(code)) throw new Fail(400, "验证码错误");
        s.used = true;
    }

    private Map<String, Object> token(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return Map.of("accessToken", t, "refreshToken", hex(16), "expiresIn", 7 * 86_400L);
    }

    private Object login(JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String phone = str(b, "phone"), password = str(b, "password");
        if (phone == null || phone.isBlank()) throw new Fail(400, "请输入手机号");
        if (password == null || password.isEmpty()) throw new Fail(400, "请输入密码");
        User u = find(x -> phone.trim().equals(x.phone));
        if (u == null) throw new Fail(400, "账号不存在");
        if (u.password == null || u.password.isEmpty()) throw new Fail(400, "该账号未设置密码，请使用微信登录");
        if (!u.password.equals(password)) throw new Fail(400, "密码错误");
        return token(u);
    }

    private Object wxLogin(Map<String, String> q) {
        Map<String, Object> r = new LinkedHashMap<>();
        String code = q.get("code");
        if (code == null || code.isBlank()) {
            r.put("isOk", false); r.put("errorMsg", "微信授权失败"); r.put("isSettingPhone", false);
            return r;
        }
        JsonObject w = wechat.get(code);
        String openId = w != null ? w.get("openId").getAsString() : "wx_" + code;
        User u = find(x -> openId.equals(x.wxOpenId));
        r.put("isOk", true);
        r.put("errorMsg", "");
        if (u != null && u.phone != null) {
            r.put("isSettingPhone", true);
            r.put("authToken", token(u));
        } else {
            JsonObject pending = w != null ? w.deepCopy() : new JsonObject();
            pending.addProperty("openId", openId);
            if (q.get("invitationCode") != null) pending.addProperty("invitationCode", q.get("invitationCode"));
            wxPending.put(code, pending);
            r.put("isSettingPhone", false);
        }
        return r;
    }

    private Object bindWx(JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String wxCode = str(b, "wxCode"), phone = str(b, "phone");
        JsonObject w = wxCode == null ? null : wxPending.get(wxCode);
        if (w == null) throw new Fail(400, "微信授权已失效，请重新登录");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        checkSms(phone, str(b, "phoneCode"), str(b, "smsCodeRequestId"));
        String openId = w.get("openId").getAsString();
        User u = find(x -> phone.equals(x.phone));
        if (u != null && u.wxOpenId != null && !u.wxOpenId.equals(openId)) throw new Fail(400, "该手机号已绑定其他微信");
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.phone = phone;
            u.nickName = Optional.ofNullable(str(w, "nickName")).orElse("用户" + phone.substring(7));
            u.avatar = Optional.ofNullable(str(w, "avatar")).orElse("");
            u.shareCode = "KX" + u.id;
            u.createdAt = System.currentTimeMillis();
            String invite = str(w, "invitationCode");
            User sup = invite == null ? null : find(x -> invite.equalsIgnoreCase(x.shareCode));
            if (sup != null) u.superiorId = sup.id;
            for (String k : WALLETS) u.wallets.put(k, new Wallet());
            users.add(u);
        }
        u.wxOpenId = openId;
        wxPending.remove(wxCode);
        return token(u);
    }

    // ---------------------------------------------------------------- user

    private JsonObject level(User u) {
        for (JsonObject l : levels) if (l.get("grade").getAsInt() == u.level) return l;
        return null;
    }

    private Map<String, Object> simple(User u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id); r.put("level", u.level); r.put("phone", u.phone); r.put("nickName", u.nickName);
        JsonObject l = level(u);
        r.put("vipGrade", u.level); r.put("vipGradeName", l == null ? "" : str(l, "name")); r.put("avatar", u.avatar);
        return r;
    }

    private List<User> team(User root, boolean direct) {
        List<User> out = new ArrayList<>();
        Deque<Long> todo = new ArrayDeque<>(List.of(root.id));
        while (!todo.isEmpty()) {
            long id = todo.pop();
            for (User u : users) if (u.superiorId != null && u.superiorId == id) { out.add(u); if (!direct) todo.push(u.id); }
        }
        return out;
    }

    private static LocalDate day(long ms) { return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate(); }

    private static BigDecimal sum(User u, String wallet, Predicate<Entry> p) {
        BigDecimal s = BigDecimal.ZERO;
        for (Entry e : u.ledger) if (e.wallet.equals(wallet) && e.amount.signum() > 0 && p.test(e)) s = s.add(e.amount);
        return s;
    }

    private Object userInfo(User u) {
        LocalDate today = LocalDate.now();
        User sup = byId(u.superiorId);
        List<User> direct = team(u, true), all = team(u, false);
        JsonObject l = level(u);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id); r.put("isManage", u.isManage); r.put("isPassword", u.password != null && !u.password.isEmpty());
        r.put("phone", u.phone); r.put("avatar", u.avatar); r.put("nickName", u.nickName);
        r.put("proxyName", sup == null ? "" : sup.nickName); r.put("shareCode", u.shareCode);
        r.put("shareUrl", app.get("shareUrl").getAsString() + u.shareCode);
        if (sup != null) r.put("shareUser", simple(sup));
        if (l != null) r.put("userLevel", l);
        r.put("proxyLevel", u.proxyLevel);
        r.put("monNewNumber", direct.stream().filter(x -> YearMonth.from(day(x.createdAt)).equals(YearMonth.from(today))).count());
        r.put("monNewQuota", u.monNewQuota);
        r.put("nextAmount", l == null ? BigDecimal.ZERO : l.get("upgradeAmount").getAsBigDecimal());
        r.put("nextNumber", l == null ? 0 : Math.max(0, l.get("upgradeNumber").getAsInt() - direct.size()));
        r.put("monIncomeAmount", sum(u, "commission", e -> YearMonth.from(day(e.time)).equals(YearMonth.from(today))));
        BigDecimal lock = BigDecimal.ZERO;
        for (Wallet w : u.wallets.values()) lock = lock.add(w.freezeAmount);
        r.put("lockAmount", lock);
        r.put("totalAmount", u.wallets.get("cash").totalAmount.add(u.wallets.get("commission").totalAmount).add(u.wallets.get("rewardCash").totalAmount));
        r.put("totalCount", all.size());
        return r;
    }

    private Object updateAvatar(User u, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw new Fail(400, "头像地址无效");
        u.avatar = url;
        return simple(u);
    }

    private Object updateNickName(User u, String name) {
        if (name.length() > 20) throw new Fail(400, "昵称不能超过20个字");
        u.nickName = name;
        return simple(u);
    }

    private Object team(User u) {
        LocalDate today = LocalDate.now();
        List<User> all = team(u, false);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("teamTotalCount", all.size());
        r.put("totalTeamCommission", u.wallets.get("commission").totalAmount);
        r.put("todayCount", all.stream().filter(x -> day(x.createdAt).equals(today)).count());
        r.put("yesterdayCount", all.stream().filter(x -> day(x.createdAt).equals(today.minusDays(1))).count());
        r.put("shareCount", team(u, true).size());
        r.put("shareAmount", sum(u, "commission", e -> "share".equals(e.kind)));
        r.put("shareRule", app.get("shareRule").getAsString());
        return r;
    }

    // ---------------------------------------------------------------- wallet

    private static Entry entry(User u, String wallet, String kind, BigDecimal amount) {
        Entry e = new Entry();
        e.wallet = wallet; e.kind = kind; e.amount = amount; e.time = System.currentTimeMillis();
        u.ledger.add(e);
        return e;
    }

    private void credit(User u, String wallet, String kind, BigDecimal amount) {
        Wallet w = u.wallets.get(wallet);
        w.amount = w.amount.add(amount);
        w.totalAmount = w.totalAmount.add(amount);
        entry(u, wallet, kind, amount);
    }

    private Object statistics(User u) {
        LocalDate today = LocalDate.now();
        Map<String, Object> r = new LinkedHashMap<>();
        for (String w : new String[]{"cash", "commission", "points"}) {
            r.put(w, Map.of(
                    "month", sum(u, w, e -> YearMonth.from(day(e.time)).equals(YearMonth.from(today))),
                    "yesterday", sum(u, w, e -> day(e.time).equals(today.minusDays(1))),
                    "total", u.wallets.get(w).totalAmount));
        }
        return r;
    }

    private Object report(User u, String period) {
        LocalDate today = LocalDate.now(), from, to = today.plusDays(1);
        switch (period) {
            case "today" -> from = today;
            case "week" -> from = today.with(DayOfWeek.MONDAY);
            case "month" -> from = today.withDayOfMonth(1);
            case "preMonth" -> { to = today.withDayOfMonth(1); from = to.minusMonths(1); }
            default -> throw new Fail(400, "不支持的统计周期: " + period);
        }
        LocalDate a = from, b = to;
        Predicate<Entry> in = e -> !day(e.time).isBefore(a) && day(e.time).isBefore(b);
        Predicate<Entry> primary = e -> "ad".equals(e.kind) || "share".equals(e.kind);
        Map<String, Object> r = new LinkedHashMap<>();
        for (String w : WALLETS) {
            BigDecimal main = sum(u, w, in.and(primary)), extra = sum(u, w, in.and(primary.negate()));
            r.put(w, Map.of("totalAmount", main.add(extra), "amount", main, "extraAmount", extra));
        }
        return r;
    }

    private JsonObject setting(String appId, String type) {
        if (!appId.equals(str(appInfo, "appId"))) throw new Fail(404, "应用不存在: " + appId);
        JsonObject s = app.getAsJsonObject("withdraw").getAsJsonObject(type);
        if (s == null) throw new Fail(400, "该钱包不支持提现");
        return s;
    }

    private Object withdrawSetting(User u, String appId, String type) {
        JsonObject s = setting(appId, type).deepCopy();
        s.add("amount", new JsonPrimitive(u.wallets.get(s.remove("walletName").getAsString()).amount));
        return s;
    }

    private Object withdraw(User u, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String type = str(b, "walletType"), appId = str(b, "appId"), amountText = str(b, "amount"), accountId = str(b, "accountId");
        if (type == null || appId == null) throw new Fail(400, "缺少参数: walletType/appId");
        JsonObject s = setting(appId, type);
        if (!s.get("withdrawEnable").getAsBoolean()) throw new Fail(400, "暂未开放提现");
        if (u.accounts.isEmpty()) throw new Fail(400, "请先添加提现账户");
        Account acc = u.accounts.stream().filter(x -> String.valueOf(x.id).equals(accountId)).findFirst().orElse(null);
        if (acc == null) throw new Fail(400, "提现账户不存在");
        boolean supported = false;
        for (JsonElement t : s.getAsJsonArray("supportAccounts")) supported |= t.getAsInt() == acc.type;
        if (!supported) throw new Fail(400, "不支持该账户类型提现");
        if (amountText == null) throw new Fail(400, "请选择提现金额");
        BigDecimal amount = num(amountText, "amount");
        JsonObject grade = null;
        for (JsonElement g : s.getAsJsonArray("amountGrades"))
            if (g.getAsJsonObject().get("amount").getAsBigDecimal().compareTo(amount) == 0) grade = g.getAsJsonObject();
        if (grade == null) throw new Fail(400, "提现金额不在可选档位内");
        String countKey = type + ":" + amount.stripTrailingZeros().toPlainString();
        int used = u.withdrawCounts.getOrDefault(countKey, 0);
        if (used >= grade.get("maxCount").getAsInt()) throw new Fail(400, "该档位提现次数已达上限");
        Wallet w = u.wallets.get(s.get("walletName").getAsString());
        BigDecimal pay = grade.get("payAmount").getAsBigDecimal();
        if (pay.signum() <= 0) pay = amount;
        if (w.amount.compareTo(pay) < 0) throw new Fail(400, "余额不足");
        w.amount = w.amount.subtract(pay);
        w.freezeAmount = w.freezeAmount.add(pay);
        u.withdrawCounts.put(countKey, used + 1);
        Entry e = entry(u, s.get("walletName").getAsString(), "withdraw", pay.negate());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", nextId++); r.put("amount", amount); r.put("payAmount", pay); r.put("accountId", acc.id);
        r.put("walletType", Integer.parseInt(type)); r.put("balance", w.amount); r.put("status", "审核中"); r.put("time", e.time);
        u.withdrawals.add(r);
        return r;
    }

    // ---------------------------------------------------------------- accounts

    private Account account(User u, String id) {
        return u.accounts.stream().filter(a -> String.valueOf(a.id).equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "提现账户不存在"));
    }

    private Object saveAccount(User u, JsonElement body, boolean update) {
        JsonObject b = body.getAsJsonObject();
        Account a = update ? account(u, Optional.ofNullable(str(b, "id")).orElse("")) : new Account();
        String no = Optional.ofNullable(str(b, "accountNo")).orElse(a.accountNo).trim();
        String holder = Optional.ofNullable(str(b, "accountHolder")).orElse(a.accountHolder).trim();
        int type = b.has("accountType") && !b.get("accountType").isJsonNull() ? b.get("accountType").getAsInt() : a.type;
        if (type != 1 && type != 2) throw new Fail(400, "不支持的账户类型");
        if (no.isEmpty()) throw new Fail(400, "请输入账号");
        if (holder.isEmpty()) throw new Fail(400, "请输入姓名");
        for (Account o : u.accounts) if (o != a && o.type == type && o.accountNo.equals(no)) throw new Fail(400, "该账户已存在");
        a.type = type; a.accountNo = no; a.accountHolder = holder;
        boolean makeDefault = b.has("isDefault") && !b.get("isDefault").isJsonNull() && b.get("isDefault").getAsBoolean();
        if (!update) { a.id = nextId++; u.accounts.add(a); makeDefault |= u.accounts.size() == 1; }
        if (makeDefault) for (Account o : u.accounts) o.isDefault = o == a;
        return a;
    }

    private Object deleteAccount(User u, String id) {
        Account a = account(u, id);
        u.accounts.remove(a);
        if (a.isDefault && !u.accounts.isEmpty()) u.accounts.get(0).isDefault = true;
        return Map.of("id", a.id);
    }

    // ---------------------------------------------------------------- ads and tasks

    private Object adCode(HttpExchange ex, String field, String value) {
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject c : adCodes) if (c.has(field) && c.get(field).getAsString().equals(value)) match.add(c);
        if (match.isEmpty()) throw new Fail(404, "暂无可用广告位");
        long t0 = System.currentTimeMillis();
        int turn = adTurns.merge(field + value, 1, Integer::sum) - 1;
        JsonObject c = match.get(turn % match.size());
        User u = optionalUser(ex);
        AdRequest req = new AdRequest();
        long id = nextAdRequest++;
        req.code = c; req.userId = u == null ? null : u.id;
        adRequests.put(id, req);
        JsonObject r = c.deepCopy();
        r.addProperty("id", id);
        r.addProperty("requestId", id);
        if (u != null) r.addProperty("userId", String.valueOf(u.id));
        r.addProperty("apiRequestTime", t0);
        r.addProperty("apiResultTime", System.currentTimeMillis());
        return r;
    }

    private BigDecimal perView(BigDecimal ecpm) {
        // eCPM in fen per thousand views -> yuan per view, user's share
        return ecpm.divide(BigDecimal.valueOf(100_000), 8, RoundingMode.DOWN).multiply(adRule.get("userShare").getAsBigDecimal());
    }

    private Object adReport(HttpExchange ex, JsonElement body) throws Exception {
        JsonObject b;
        String enc = body.isJsonPrimitive() ? body.getAsString() : body.isJsonObject() ? str(body.getAsJsonObject(), "data") : null;
        if (enc != null && ENCRYPTED.matcher(enc.trim()).matches()) b = decrypt(enc.trim());
        else if (body.isJsonObject()) b = body.getAsJsonObject();
        else throw new Fail(400, "上报数据格式错误");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cash", money(BigDecimal.ZERO)); r.put("points", money(BigDecimal.ZERO)); r.put("isReward", false);
        String rid = str(b, "recordId");
        AdRequest req = rid == null || !rid.trim().matches("\\d+") ? null : adRequests.get(Long.parseLong(rid.trim()));
        if (req == null) { r.put("errorMsg", "广告请求不存在"); return r; }
        boolean rewardable = req.code.get("codeType").getAsInt() == 1;
        User u = optionalUser(ex);
        if (u == null) u = byId(req.userId);
        if (u == null && rewardable) throw new Fail(401, "请先登录");
        if (str(b, "errorCode") != null) { r.put("errorMsg", Optional.ofNullable(str(b, "errorMsg")).orElse("广告加载失败")); return r; }
        if (!rewardable) { r.put("errorMsg", ""); return r; }
        if (req.rewarded) { r.put("errorMsg", "该广告奖励已发放"); return r; }
        if (!"true".equals(str(b, "isReward"))) { r.put("errorMsg", "未完整观看广告，无法获得奖励"); return r; }
        String ecpmText = Optional.ofNullable(str(b, "eCPM")).filter(x -> x.matches("\\d+(\\.\\d+)?")).orElse(adRule.get("defaultEcpm").getAsString());
        BigDecimal cash = money(perView(new BigDecimal(ecpmText))).max(adRule.get("minCash").getAsBigDecimal());
        BigDecimal points = money(adRule.get("pointsPerReward").getAsBigDecimal());
        credit(u, "cash", "ad", cash);
        credit(u, "points", "ad", points);
        User sup = byId(u.superiorId);
        BigDecimal share = money(cash.multiply(adRule.get("superiorShare").getAsBigDecimal()));
        if (sup != null && share.signum() > 0) credit(sup, "commission", "share", share);
        req.rewarded = true;
        r.put("cash", money(cash)); r.put("points", points); r.put("isReward", true); r.put("errorMsg", "");
        return r;
    }

    // Same construction as the app's SplashActivity.encryptDeviceInfo: "<crc32 hex><16-char key>-00-"
    // + Base64(deflate(AESEncrypt.encrypt(json, key))), AES/ECB/PKCS5 with the key padded by '0'.
    private static JsonObject decrypt(String s) throws Exception {
        Matcher m = ENCRYPTED.matcher(s);
        if (!m.matches()) throw new Fail(400, "加密数据格式错误");
        String key = m.group(2);
        CRC32 crc = new CRC32();
        crc.update(key.getBytes(UTF_8));
        if (!Long.toHexString(crc.getValue()).equals(m.group(1))) throw new Fail(400, "加密数据校验失败");
        try {
            Inflater inf = new Inflater();
            inf.setInput(Base64.getMimeDecoder().decode(m.group(3)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inf.finished()) {
                int n = inf.inflate(buf);
                if (n == 0 && (inf.needsInput() || inf.needsDictionary())) break;
                out.write(buf, 0, n);
            }
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(out.toString(java.nio.charset.StandardCharsets.US_ASCII)));
            return JsonParser.parseString(new String(plain, UTF_8)).getAsJsonObject();
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(400, "加密数据解密失败");
        }
    }

    // ---------------------------------------------------------------- shop, device

    private Object shopInfo(JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String content = Optional.ofNullable(str(b, "content")).orElse("");
        int plat = "2".equals(str(b, "type")) ? 4 : 1;
        Matcher link = Pattern.compile("https?://[^\\s，。【】「」\"']+").matcher(content);
        if (!link.find()) throw new Fail(400, "未识别到商品链接");
        String url = link.group();
        Matcher id = Pattern.compile("[?&](?:id|itemId)=(\\d+)|/(\\d+)\\.html").matcher(url);
        String itemId = id.find() ? Optional.ofNullable(id.group(1)).orElse(id.group(2)) : null;
        for (JsonObject g : goods) {
            if (g.get("platType").getAsInt() != plat || !(g.get("itemId").getAsString().equals(itemId) || url.equals(str(g, "url")))) continue;
            BigDecimal price = g.get("price").getAsBigDecimal();
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("platType", plat); r.put("itemId", str(g, "itemId")); r.put("itemTitle", str(g, "title"));
            r.put("itemPrice", price.setScale(2, RoundingMode.HALF_UP)); r.put("itemPic", str(g, "pic"));
            r.put("commission", money(price.multiply(g.get("commissionRate").getAsBigDecimal())));
            r.put("itemUrl", url);
            r.put("transTpwd", Map.of("model", (plat == 4 ? "【京东】" : "【淘宝】") + url + " " + str(g, "title")));
            return r;
        }
        throw new Fail(404, "未找到该商品");
    }

    private Object bindDevice(User u, String deviceId) {
        Long owner = devices.get(deviceId);
        if (owner != null && owner != u.id) throw new Fail(400, "该设备已绑定其他账号");
        devices.put(deviceId, u.id);
        if (!u.devices.contains(deviceId)) u.devices.add(deviceId);
        return Map.of("deviceId", deviceId, "userId", u.id);
    }

    private Object uploadApps(String deviceId, byte[] body) {
        JsonElement apps = json(body);
        if (!apps.isJsonArray()) throw new Fail(400, "应用列表格式错误");
        deviceApps.put(deviceId, apps);
        return Map.of("deviceId", deviceId, "count", apps.getAsJsonArray().size());
    }
}

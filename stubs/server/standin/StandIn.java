/*
 * Stands in for the servers the app talks to that can't be had here: the app's own backend (the
 * placeholder hosts of ApiService callers), the CoolKit device cloud (REST v2/device/add, the
 * dispatch call and the WebSocket), WeChat's sign-in and pay back ends, the device itself during
 * Wi-Fi setup (http://<device>/device, /ap and the ESP-Touch hand-over /touch) and the Qiniu form
 * upload with its image host. State is loaded from stubs/data.json and kept in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandIn {

    static final Gson GSON = new Gson();
    static final String PASSWORD_RULE = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$";
    static final int PAGE_SIZE = 20;
    static final String DIR = System.getProperty("standin.dir", "stubs");

    static boolean started;
    static JsonObject db;
    static KeyPair rsa;
    static final SecureRandom random = new SecureRandom();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, String> wxCodes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Map<String, String> uploadTokens = new HashMap<>();
    static final Map<String, String> timerMarks = new HashMap<>();
    static final Map<WebSocket, String> sockets = new LinkedHashMap<>();
    static int pings;
    static final Map<String, Integer> served = new HashMap<>();
    static final java.util.Set<String> cutOffPaths = new java.util.HashSet<>();
    static final java.util.logging.Logger serverLog = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
    static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-clock");
        t.setContextClassLoader(StandIn.class.getClassLoader());
        t.setDaemon(true);
        return t;
    });

    // ---------------------------------------------------------------- start, test statics

    public static synchronized void start() {
        jdkTls();
        if (started || serving() != null) return;
        try {
            serverLog.setLevel(java.util.logging.Level.WARNING);
            load();
            rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(DIR + "/standin.p12")) {
                store.load(in, "standin".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            Dispatcher http = new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return serve(request);
                }
            };
            Dispatcher ws = new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    synchronized (StandIn.class) {
                        served.merge(request.getPath(), 1, Integer::sum);
                        if (cutOffPaths.contains(request.getPath())) return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START);
                    }
                    return new MockResponse().withWebSocketUpgrade(new Link());
                }
            };
            InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            long deadline = System.currentTimeMillis() + 1000L * Integer.getInteger("standin.waitSeconds", 900);
            while (true) {
                List<MockWebServer> servers = new ArrayList<>();
                try {
                    servers.add(listen(http, tls, local, Integer.getInteger("standin.https", 443)));
                    servers.add(listen(ws, tls, local, Integer.getInteger("standin.wss", 8080)));
                    servers.add(listen(http, null, local, Integer.getInteger("standin.http", 80)));
                    break;
                } catch (java.net.BindException e) {
                    // another JVM on this machine (a parallel test run) holds the ports: wait for it to end
                    for (MockWebServer server : servers) server.shutdown();
                    if (System.currentTimeMillis() > deadline) throw e;
                    log("ports 443/8080/80 are taken, waiting");
                    Thread.sleep(3000);
                }
            }
            clock.scheduleAtFixedRate(StandIn::tick, 1, 1, TimeUnit.SECONDS);
            started = true;
            log("listening on 127.0.0.1: 443 (HTTPS), 8080 (WSS), 80 (HTTP)");
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /** Robolectric may load this class in several sandboxes: the copy that started serves, the others call it. */
    /**
     * Under Robolectric, Conscrypt is the first security provider, and the JDK's TLS classes can't
     * set themselves up with its EC parameters (ECFieldF2m), which breaks every TLS socket of the
     * JVM for good. They are set up once here, before it comes or with it out of the way.
     */
    static void jdkTls() {
        java.security.Provider[] providers = java.security.Security.getProviders();
        int at = 0;
        while (at < providers.length && !providers[at].getName().equals("Conscrypt")) at++;
        java.security.Security.removeProvider("Conscrypt");
        try {
            SSLContext jdk = SSLContext.getInstance("TLS", "SunJSSE");
            jdk.init(null, null, null);
            jdk.getSocketFactory().createSocket().close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (at < providers.length) java.security.Security.insertProviderAt(providers[at], at + 1);
        }
    }

    static Class<?> serving() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            ClassLoader loader = thread.getContextClassLoader();
            if (thread.getName().equals("standin-clock") && loader != StandIn.class.getClassLoader()) {
                try {
                    return Class.forName(StandIn.class.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    static Object call(String name, Object... args) {
        try {
            for (java.lang.reflect.Method method : serving().getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) return method.invoke(null, args);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(name);
    }

    static MockWebServer listen(Dispatcher dispatcher, SSLContext tls, InetAddress address, int port) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.setProtocolNegotiationEnabled(false);
        if (tls != null) server.useHttps(tls.getSocketFactory(), false);
        server.start(address, port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Reloads the data file; codes, uploads and timer marks are forgotten. */
    public static synchronized void reset() {
        if (serving() != null) {
            call("reset");
            return;
        }
        load();
        codes.clear();
        wxCodes.clear();
        files.clear();
        uploadTokens.clear();
        timerMarks.clear();
        pings = 0;
        served.clear();
        cutOffPaths.clear();
    }

    /** Until the next reset, requests for this path lose their connection, as on a failed network. */
    public static synchronized void cutOff(String path) {
        if (serving() != null) {
            call("cutOff", path);
            return;
        }
        cutOffPaths.add(path);
    }

    /** How many heartbeat pings the app's sockets sent since the last reset. */
    public static synchronized int pings() {
        if (serving() != null) return (Integer) call("pings");
        return pings;
    }

    /** How many requests for this path reached the servers since the last reset. */
    public static synchronized int served(String path) {
        if (serving() != null) return (Integer) call("served", path);
        return served.getOrDefault(path, 0);
    }

    /** The last verify code "sent" to this phone, or null. */
    public static synchronized String lastCode(String phone) {
        if (serving() != null) return (String) call("lastCode", phone);
        return codes.get(phone);
    }

    /** The UserInfo JSON a sign-in of this phone gives (plain, not encrypted). */
    public static synchronized String userJson(String phone) {
        if (serving() != null) return (String) call("userJson", phone);
        JsonObject user = userByPhone(phone);
        return user == null ? null : userInfo(user).toString();
    }

    /** A WeChat auth code for this phone's WeChat account (a new, unbound account when phone is null). */
    public static synchronized String wxCode(String phone) {
        if (serving() != null) return (String) call("wxCode", phone);
        JsonObject user = phone == null ? null : userByPhone(phone);
        String openId = user != null && s(user, "wxOpenId") != null ? s(user, "wxOpenId") : "oWx" + hex(8);
        if (user != null) user.addProperty("wxOpenId", openId);
        // WeChat auth codes expire a few minutes after they are issued. These codes never expire,
        // though each one is still taken only once, because wechatLogin removes it and records it
        // in usedWxCodes.
        String code = "wxcode" + hex(8);
        wxCodes.put(code, openId);
        return code;
    }

    /** What WeChat pay's notice would do: the bill becomes paid. */
    public static synchronized void markBillPaid(int billId) {
        if (serving() != null) {
            call("markBillPaid", billId);
            return;
        }
        for (JsonObject bill : list("bills")) {
            if (i(bill, "id") == billId) {
                bill.addProperty("billStatus", "quitBill".equals(s(bill, "billType")) ? "complete" : "clear");
                bill.addProperty("payTime", now("yyyy-MM-dd HH:mm:ss"));
                bill.addProperty("payMethod", "wxpay");
            }
        }
    }

    /** A device switched at the device (outlet 0 for one-channel devices): the cloud pushes "update". */
    public static synchronized void pushUpdate(String deviceId, int outlet, boolean on) {
        if (serving() != null) {
            call("pushUpdate", deviceId, outlet, on);
            return;
        }
        setSwitch(device(deviceId), outlet, on ? "on" : "off", "");
    }

    /** A device went on or off line: the cloud pushes "sysmsg". */
    public static synchronized void pushOnline(String deviceId, boolean online) {
        if (serving() != null) {
            call("pushOnline", deviceId, online);
            return;
        }
        JsonObject device = device(deviceId);
        device.addProperty("online", online);
        JsonObject params = new JsonObject();
        params.addProperty("online", online);
        push(device, "sysmsg", params);
    }

    static void load() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + DIR + "/data.json", e);
        }
    }

    static void log(String text) {
        System.out.println("[standin] " + text);
    }

    // ---------------------------------------------------------------- HTTP routing

    static MockResponse serve(RecordedRequest request) {
        String host = String.valueOf(request.getHeader("Host")).replaceAll(":\\d+$", "");
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        byte[] bytes = request.getBody().readByteArray();
        JsonObject body = new JsonObject();
        String type = String.valueOf(request.getHeader("Content-Type"));
        if (bytes.length > 0 && !type.startsWith("multipart")) {
            try {
                body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return reply(400, "{\"error\":400,\"msg\":\"body is not JSON\"}");
            }
        }
        for (String name : url.queryParameterNames()) {
            body.addProperty(name, url.queryParameter(name));
        }
        synchronized (StandIn.class) {
            served.merge(path, 1, Integer::sum);
            if (cutOffPaths.contains(path)) return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START);
            try {
                if (host.equals("upload.qiniup.com")) return upload(type, bytes);
                if (host.equals("img.service.example")) return image(path.substring(1));
                if (path.equals("/device") || path.equals("/ap") || path.equals("/touch")) return device(path, body);
                if (path.equals("/v2/device/add")) return cloudAdd(request.getHeader("Authorization"), body);
                if (path.equals("/dispatch/app")) return dispatchAddress();
                if (path.equals("/standin/code")) {
                    return new MockResponse().setHeader("Content-Type", "text/plain").setBody(String.valueOf(codes.get(s(body, "telephone"))));
                }
                return reply(200, backend(path, body).toString());
            } catch (Exception e) {
                e.printStackTrace();
                return reply(500, "{\"error\":500,\"msg\":\"" + e + "\"}");
            }
        }
    }

    static MockResponse reply(int status, String json) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(json);
    }

    static JsonObject envelope(String code, String message, JsonElement data, int total) {
        JsonObject result = new JsonObject();
        result.addProperty("returnCode", code);
        result.addProperty("returnMessage", message);
        result.add("data", data);
        result.addProperty("totalCount", total);
        return result;
    }

    static JsonObject ok(JsonElement data) {
        return envelope("ok", "成功", data, 0);
    }

    static JsonObject hint(String message) {
        return envelope("strongHintError", message, null, 0);
    }

    /** One page (from 1, 20 a page) of the list, with the list's full size as totalCount. */
    static JsonObject page(List<JsonObject> items, JsonObject body) {
        int index = Math.max(1, body.has("pageIndex") ? i(body, "pageIndex") : 1);
        JsonArray out = new JsonArray();
        for (int k = (index - 1) * PAGE_SIZE; k < Math.min(items.size(), index * PAGE_SIZE); k++) out.add(items.get(k));
        return envelope("ok", "成功", out, items.size());
    }

    static JsonObject all(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return envelope("ok", "成功", out, items.size());
    }

    // ---------------------------------------------------------------- the app's backend

    static JsonObject backend(String path, JsonObject body) throws Exception {
        switch (path) {
            case "/other/getPageInfo": {
                String content = s(db.getAsJsonObject("pages"), s(body, "type"));
                if (content == null) return hint("页面不存在");
                JsonObject page = new JsonObject();
                page.addProperty("pageType", s(body, "type"));
                page.addProperty("content", content);
                return ok(page);
            }
            case "/other/getWxConfig": {
                JsonObject wx = db.getAsJsonObject("wechat");
                JsonObject config = new JsonObject();
                for (String key : new String[]{"appid", "androidAppId", "originalId"}) config.add(key, wx.get(key));
                return ok(config);
            }
            case "/other/getQiNiuConfig": {
                String token = "qn" + hex(16);
                uploadTokens.put(token, token);
                JsonObject config = new JsonObject();
                config.addProperty("token", token);
                config.addProperty("uploadUrl", "https://upload.qiniup.com/");
                config.addProperty("domain", "https://img.service.example");
                return ok(config);
            }
            case "/customer/customerGetVerifyCode": {
                String phone = s(body, "telephone");
                if (phone == null || !phone.matches("^1\\d{10}$")) return hint("手机号格式不正确");
                if (!sha256(phone).equals(s(body, "sign"))) return hint("签名错误");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                log("verify code for " + phone + ": " + code);
                return ok(null);
            }
            case "/customer/customerWeChatLogin":
                return wechatLogin(s(body, "code"));
            case "/customer/customerLogin":
            case "/customer/customerRegister":
            case "/customer/customerWeChatBindTelephone":
            case "/customer/landlordResetPassword":
                return signIn(path, body);
            case "/repair/getRepairDeviceList":
                return all(list("repairDevices"));
            case "/customer/submitSuggestion": {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("content", s(body, "content"));
                suggestion.addProperty("addTime", now("yyyy-MM-dd HH:mm:ss"));
                JsonObject user = userByToken(s(body, "token"));
                suggestion.addProperty("telephone", user == null ? "" : s(user, "telephone"));
                array("suggestions").add(suggestion);
                return ok(null);
            }
            case "/accessControlDevice/otaUpd": {
                JsonObject device = device(s(body, "deviceId"));
                if (device == null) return hint("设备不存在");
                device.addProperty("currentVersion", s(body, "newVersion"));
                return ok(null);
            }
            default:
        }
        if (path.startsWith("/customer/") && path.toLowerCase().endsWith("getpublickey")) {
            String phone = s(body, "telephone");
            if (phone == null || !sha256(phone).equals(s(body, "sign"))) return hint("签名错误");
            JsonObject key = new JsonObject();
            key.addProperty("data", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
            key.addProperty("telephone", phone);
            return ok(key);
        }
        JsonObject user = userByToken(s(body, "token"));
        if (user == null) return envelope("tokenError", "登录已失效，请重新登录", null, 0);
        String phone = s(user, "telephone");
        if (path.startsWith("/accessControlDevice/")) return devices(path.substring(21), body, user);
        switch (path) {
            case "/customer/getUser": {
                JsonObject mine = userInfo(user);
                mine.addProperty("nickname", s(user, "nickname"));
                mine.addProperty("head", s(user, "head"));
                mine.addProperty("telephone", phone);
                mine.addProperty("passwordFlag", !s(user, "password").isEmpty());
                mine.addProperty("tenantStatus", !currentLeases(phone).isEmpty());
                return ok(mine);
            }
            case "/customer/getAccessToken": {
                JsonObject tokens = new JsonObject();
                tokens.addProperty("at", derived("at", phone));
                tokens.addProperty("rt", derived("rt", phone));
                return ok(tokens);
            }
            case "/customer/updateUserInfo":
                if (body.has("name")) user.addProperty("nickname", s(body, "name"));
                if (body.has("head")) user.addProperty("head", s(body, "head"));
                return ok(null);
            case "/customer/landlordSetPassword": {
                String password = s(body, "password");
                if (password == null || !password.matches(PASSWORD_RULE)) return hint("密码须为8-16位字母和数字组合");
                if ("edit".equals(s(body, "type")) && !s(user, "password").equals(s(body, "oldPassword"))) return hint("原密码错误");
                if (!"edit".equals(s(body, "type")) && !s(user, "password").isEmpty()) return hint("已设置过密码");
                user.addProperty("password", password);
                return ok(null);
            }
            case "/bill/getBillList": {
                String status = s(body, "status");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject bill : list("bills")) {
                    JsonObject lease = byId("leases", i(bill, "leaseId"));
                    if (!renterOf(lease, phone)) continue;
                    boolean paid = isPaid(bill);
                    if ("unPay".equals(status) && paid || "pay".equals(status) && !paid) continue;
                    out.add(billOf(bill, lease, phone));
                }
                return page(out, body);
            }
            case "/bill/getBill": {
                JsonObject bill = byId("bills", i(body, "billId"));
                JsonObject lease = bill == null ? null : byId("leases", i(bill, "leaseId"));
                if (!renterOf(lease, phone)) return hint("账单不存在");
                return ok(billOf(bill, lease, phone));
            }
            case "/bill/appBillWxPay": {
                for (JsonObject bill : list("bills")) {
                    if (!s(bill, "orderNumber").equals(s(body, "orderNumber"))) continue;
                    if (!renterOf(byId("leases", i(bill, "leaseId")), phone)) break;
                    if (isPaid(bill)) return hint("该账单已支付");
                    return ok(wxPay());
                }
                return hint("账单不存在");
            }
            case "/lease/getLeaseList":
            case "/lease/getLeaseDetail": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject lease : list("leases")) {
                    if (!renterOf(lease, phone)) continue;
                    JsonObject copy = lease.deepCopy();
                    placeOf(copy, i(lease, "roomId"));
                    if (path.endsWith("Detail") && i(lease, "id") == i(body, "id")) return ok(copy);
                    out.add(copy);
                }
                return path.endsWith("Detail") ? hint("租约不存在") : page(out, body);
            }
            case "/landlordNotice/getLandlordNoticeList":
            case "/landlordNotice/getLandlordNoticeDetail": {
                List<Integer> houses = new ArrayList<>();
                for (JsonObject lease : list("leases")) if (renterOf(lease, phone)) houses.add(i(lease, "houseId"));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject notice : list("notices")) {
                    if (!houses.contains(i(notice, "houseId"))) continue;
                    JsonObject copy = notice.deepCopy();
                    copy.addProperty("houseName", s(byId("houses", i(notice, "houseId")), "houseName"));
                    if (path.endsWith("Detail") && i(notice, "id") == i(body, "landlordNoticeId")) return ok(copy);
                    out.add(copy);
                }
                out.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
                return path.endsWith("Detail") ? hint("公告不存在") : page(out, body);
            }
            case "/repair/getSelectRoomList": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject lease : currentLeases(phone)) {
                    JsonObject room = new JsonObject();
                    room.addProperty("id", i(lease, "roomId"));
                    room.addProperty("roomId", i(lease, "roomId"));
                    room.addProperty("houseId", i(lease, "houseId"));
                    placeOf(room, i(lease, "roomId"));
                    out.add(room);
                }
                return all(out);
            }
            case "/repair/getRepairList":
            case "/repair/getRepairDetail": {
                String status = s(body, "repairStatus");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject repair : list("repairs")) {
                    if (!phone.equals(s(repair, "renterTelephone"))) continue;
                    if (path.endsWith("Detail") && i(repair, "id") == i(body, "repairId")) return ok(repairOf(repair, user));
                    if (status != null && !status.isEmpty() && !status.equals(s(repair, "repairStatus"))) continue;
                    out.add(repairOf(repair, user));
                }
                out.sort((a, b) -> s(b, "addTime").compareTo(s(a, "addTime")));
                return path.endsWith("Detail") ? hint("报修不存在") : page(out, body);
            }
            case "/repair/addRepair": {
                boolean rented = false;
                for (JsonObject lease : currentLeases(phone)) rented |= i(lease, "roomId") == i(body, "roomId");
                if (!rented) return hint("请选择房间");
                if (byId("repairDevices", i(body, "deviceId")) == null) return hint("请选择报修设备");
                JsonObject repair = new JsonObject();
                repair.addProperty("id", nextId("repairs"));
                repair.addProperty("roomId", i(body, "roomId"));
                repair.addProperty("repairDeviceId", i(body, "deviceId"));
                repair.addProperty("renterTelephone", phone);
                repair.addProperty("renterRemark", s(body, "renterRemark"));
                repair.addProperty("landlordRemark", "");
                repair.addProperty("repairStatus", "unHandle");
                repair.addProperty("addTime", now("yyyy-MM-dd HH:mm:ss"));
                repair.addProperty("handleTime", "");
                array("repairs").add(repair);
                return ok(null);
            }
            case "/repair/revokeRepair": {
                JsonObject repair = byId("repairs", i(body, "repairId"));
                if (repair == null || !phone.equals(s(repair, "renterTelephone"))) return hint("报修不存在");
                if (!"unHandle".equals(s(repair, "repairStatus"))) return hint("该报修已处理，不能撤销");
                repair.addProperty("repairStatus", "revoke");
                return ok(null);
            }
            default:
                return envelope("strongHintError", "接口不存在: " + path, null, 0);
        }
    }

    static JsonObject billOf(JsonObject bill, JsonObject lease, String phone) {
        JsonObject out = bill.deepCopy();
        placeOf(out, i(lease, "roomId"));
        for (JsonObject renter : list(lease, "renterList")) {
            if (phone.equals(s(renter, "telephone"))) {
                out.addProperty("renterName", s(renter, "name"));
                out.addProperty("renterTelephone", phone);
            }
        }
        BigDecimal items = BigDecimal.ZERO;
        for (JsonObject item : list(bill, "billPayItemList")) items = items.add(new BigDecimal(s(item, "money")));
        out.addProperty("payItemMoney", items.toPlainString());
        out.addProperty("amountMoney", items.add(new BigDecimal(s(bill, "rent"))).add(new BigDecimal(s(bill, "deposit")))
                .subtract(new BigDecimal(s(bill, "reduceMoney"))).toPlainString());
        return out;
    }

    static boolean isPaid(JsonObject bill) {
        return "clear".equals(s(bill, "billStatus")) || "complete".equals(s(bill, "billStatus"));
    }

    /** WeChat pay's unified order: pay parameters for the app's PayReq. Paying happens only through markBillPaid. */
    static JsonObject wxPay() throws Exception {
        JsonObject wx = db.getAsJsonObject("wechat");
        TreeMap<String, String> pay = new TreeMap<>();
        pay.put("appid", s(wx, "androidAppId"));
        pay.put("partnerid", s(wx, "mchId"));
        // With WeChat pay, the prepay id comes from WeChat's unified order API. Here it is made up
        // from the current time and random hex, so WeChat's side never knows it. The paySign is an
        // uppercase HMAC-SHA256 over the sorted fields followed by key=payKey.
        pay.put("prepayid", "wx" + now("yyyyMMddHHmmss") + hex(8));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", hex(16));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        pay.forEach((k, v) -> text.append(k).append('=').append(v).append('&'));
        text.append("key=").append(s(wx, "payKey"));
        JsonObject out = new JsonObject();
        out.addProperty("appId", pay.get("appid"));
        out.addProperty("mchId", pay.get("partnerid"));
        out.addProperty("prepayId", pay.get("prepayid"));
        out.addProperty("nonceStr", pay.get("noncestr"));
        out.addProperty("timeStamp", pay.get("timestamp"));
        out.addProperty("paySign", hmac(s(wx, "payKey"), text.toString()).toUpperCase());
        return out;
    }

    static JsonObject repairOf(JsonObject repair, JsonObject user) {
        JsonObject out = repair.deepCopy();
        placeOf(out, i(repair, "roomId"));
        out.addProperty("deviceName", s(byId("repairDevices", i(repair, "repairDeviceId")), "name"));
        out.addProperty("renterName", s(user, "nickname"));
        for (JsonObject lease : list("leases")) {
            for (JsonObject renter : list(lease, "renterList")) {
                if (s(user, "telephone").equals(s(renter, "telephone"))) out.addProperty("renterName", s(renter, "name"));
            }
        }
        return out;
    }

    /** Adds houseName and roomNumber of the room to the object. */
    static void placeOf(JsonObject out, int roomId) {
        for (JsonObject house : list("houses")) {
            for (JsonObject room : list(house, "rooms")) {
                if (i(room, "id") == roomId) {
                    out.addProperty("houseName", s(house, "houseName"));
                    out.addProperty("roomNumber", s(room, "roomNumber"));
                }
            }
        }
    }

    static boolean renterOf(JsonObject lease, String phone) {
        if (lease == null) return false;
        for (JsonObject renter : list(lease, "renterList")) if (phone.equals(s(renter, "telephone"))) return true;
        return false;
    }

    /** Leases of this renter not yet ended by a move-out. */
    static List<JsonObject> currentLeases(String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lease : list("leases")) {
            String quit = s(lease, "quitDate");
            if (renterOf(lease, phone) && (quit == null || quit.isEmpty())) out.add(lease);
        }
        return out;
    }

    // ---------------------------------------------------------------- sign-in

    static JsonObject wechatLogin(String code) {
        String openId = wxCodes.remove(code);
        if (openId == null) {
            if (code == null || code.isEmpty() || array("usedWxCodes").contains(new com.google.gson.JsonPrimitive(code))) {
                return hint("微信授权码无效");
            }
            // WeChat answers an unknown auth code with an error. Here any code that is not empty
            // and not used before is still accepted, and its openId is derived from the code's
            // SHA-256. A given code therefore always maps to the same new, unbound account.
            openId = "oWx" + sha256(code).substring(0, 16);
        }
        array("usedWxCodes").add(code);
        for (JsonObject user : list("users")) {
            if (openId.equals(s(user, "wxOpenId"))) return ok(userInfo(user));
        }
        JsonObject unbound = new JsonObject();
        unbound.addProperty("error", 0);
        unbound.addProperty("bindPhone", "unBind");
        unbound.addProperty("appWxOpenId", openId);
        return ok(unbound);
    }

    /** Login, register, bind and reset: RSA(JSON{data: AES(signed JSON), aesKey}) under "data". */
    static JsonObject signIn(String path, JsonObject body) throws Exception {
        JsonObject outer = JsonParser.parseString(rsaDecrypt(s(body, "data"))).getAsJsonObject();
        String aesKey = s(outer, "aesKey");
        JsonObject inner = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, aesKey, s(outer, "data"))).getAsJsonObject();
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : inner.entrySet()) {
            if (!e.getKey().equals("sign")) signed.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        if (!hmac(aesKey, new Gson().toJson(signed)).equals(s(inner, "sign"))) return hint("签名错误");
        String phone = s(inner, "telephone");
        if (phone == null || !phone.equals(s(body, "telephone"))) return hint("手机号不一致");
        String code = s(inner, "verifyCode");
        String password = s(inner, "password");
        boolean byCode = code != null && !code.isEmpty();
        if (byCode && !code.equals(codes.get(phone))) return hint("验证码错误");
        if (!byCode && !path.endsWith("customerLogin")) return hint("请输入验证码");
        JsonObject user = userByPhone(phone);
        switch (path) {
            case "/customer/customerLogin":
                if (!byCode && (user == null || s(user, "password").isEmpty() || !s(user, "password").equals(password))) {
                    return hint("账号或密码错误");
                }
                break;
            case "/customer/customerRegister":
                if (password == null || !password.matches(PASSWORD_RULE)) return hint("密码须为8-16位字母和数字组合");
                if (user != null && !s(user, "password").isEmpty()) return hint("该手机号已注册");
                break;
            case "/customer/landlordResetPassword":
                if (user == null) return hint("该手机号未注册");
                if (password == null || !password.matches(PASSWORD_RULE)) return hint("密码须为8-16位字母和数字组合");
                break;
            default:
                if (s(inner, "openId") == null || s(inner, "openId").isEmpty()) return hint("微信账号无效");
        }
        if (byCode) codes.remove(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("telephone", phone);
            user.addProperty("password", "");
            user.addProperty("nickname", "用户" + phone.substring(7));
            user.addProperty("head", "");
            array("users").add(user);
        }
        if (!path.endsWith("customerLogin") && password != null && !password.isEmpty()) user.addProperty("password", password);
        if (path.endsWith("BindTelephone")) user.addProperty("wxOpenId", s(inner, "openId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("data", aes(Cipher.ENCRYPT_MODE, aesKey, userInfo(user).toString()));
        reply.addProperty("telephone", phone);
        return ok(reply);
    }

    static JsonObject userInfo(JsonObject user) {
        String phone = s(user, "telephone");
        JsonObject info = new JsonObject();
        info.addProperty("token", derived("token", phone));
        info.addProperty("at", derived("at", phone));
        info.addProperty("rt", derived("rt", phone));
        info.addProperty("apikey", apikey(phone));
        info.addProperty("appid", s(db, "coolkitAppId"));
        info.addProperty("error", 0);
        info.addProperty("msg", "");
        info.addProperty("bindPhone", "bind");
        info.addProperty("appWxOpenId", s(user, "wxOpenId") == null ? "" : s(user, "wxOpenId"));
        return info;
    }

    /** Tokens are derived from the phone, so they stay valid across reset(). */
    static String derived(String kind, String phone) {
        return sha256(kind + ":" + phone).substring(0, 32);
    }

    static String apikey(String phone) {
        return UUID.nameUUIDFromBytes(("apikey:" + phone).getBytes(StandardCharsets.UTF_8)).toString();
    }

    static JsonObject userByToken(String token) {
        if (token == null) return null;
        for (JsonObject user : list("users")) if (token.equals(derived("token", s(user, "telephone")))) return user;
        return null;
    }

    static JsonObject userByAt(String at) {
        for (JsonObject user : list("users")) if (derived("at", s(user, "telephone")).equals(at)) return user;
        return null;
    }

    static JsonObject userByPhone(String phone) {
        for (JsonObject user : list("users")) if (s(user, "telephone").equals(phone)) return user;
        return null;
    }

    // ---------------------------------------------------------------- devices (backend side)

    static JsonObject devices(String name, JsonObject body, JsonObject user) {
        String phone = s(user, "telephone");
        if (name.equals("getAccessControlList")) {
            boolean showOffline = !"false".equals(s(body, "showOffline"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject device : visible(phone)) {
                if (showOffline || b(device, "online")) out.add(summary(device, phone));
            }
            return all(out);
        }
        if (name.equals("deviceList")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject device : visible(phone)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", i(device, "id"));
                item.addProperty("deviceId", s(device, "deviceId"));
                item.addProperty("deviceName", s(device, "deviceName"));
                item.addProperty("houseName", houseName(device));
                item.addProperty("sort", out.size() + 1);
                out.add(item);
            }
            return all(out);
        }
        if (name.equals("updDeviceSort")) {
            JsonArray order = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("deviceSortList")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject device = item.has("deviceId") ? device(s(item, "deviceId")) : byId("devices", i(item, "id"));
                if (device != null) order.add(s(device, "deviceId"));
            }
            user.add("sortOrder", order);
            return ok(null);
        }
        if (name.equals("addAccessControl")) return addDevice(body, user);
        if (name.startsWith("getDeviceShare") && !name.endsWith("List") || name.endsWith("DeviceShare") && !name.startsWith("add")) {
            return share(name, body, phone);
        }
        JsonObject device = body.has("deviceId") ? device(s(body, "deviceId")) : byId("devices", i(body, "id"));
        if (device == null || !visible(phone).contains(device)) return hint("设备不存在");
        boolean owner = phone.equals(s(device, "owner"));
        switch (name) {
            case "getAccessControl":
                return ok(detail(device, phone));
            case "updateDeviceThingStatus": {
                if (!b(device, "online")) return hint("设备不在线");
                JsonObject params = body.getAsJsonObject("operateTypeParams");
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    setSwitch(device, Integer.parseInt(e.getKey()), "open".equals(e.getValue().getAsString()) ? "on" : "off", phone);
                }
                return ok(null);
            }
            case "getOperateLogList": {
                List<JsonObject> logs = list(device, "logs");
                logs.sort((a, c) -> (s(c, "date") + s(c, "time")).compareTo(s(a, "date") + s(a, "time")));
                JsonObject page = page(logs, body);
                LinkedHashMap<String, JsonObject> days = new LinkedHashMap<>();
                for (JsonElement e : page.getAsJsonArray("data")) {
                    JsonObject day = days.computeIfAbsent(s(e.getAsJsonObject(), "date"), d -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", d);
                        o.add("operateLogDtoList", new JsonArray());
                        return o;
                    });
                    day.getAsJsonArray("operateLogDtoList").add(e);
                }
                JsonArray grouped = new JsonArray();
                days.values().forEach(grouped::add);
                page.add("data", grouped);
                return page;
            }
            case "getTimingList":
                return all(list(device, "timings"));
            case "getTimingDetail":
                return ok(timing(device, s(body, "mId")));
            case "addTiming":
            case "updateTiming": {
                JsonObject timing = name.equals("addTiming") ? new JsonObject() : timing(device, s(body, "mid"));
                if (timing == null) return hint("定时不存在");
                if (name.equals("addTiming")) {
                    timing.addProperty("mid", "t" + hex(4));
                    timing.addProperty("status", true);
                    timing.addProperty("date", now("yyyy-MM-dd"));
                    device.getAsJsonArray("timings").add(timing);
                }
                for (String key : new String[]{"action", "outlet", "type", "time", "repeatDays"}) timing.add(key, body.get(key));
                timerMarks.remove(s(timing, "mid"));
                return ok(null);
            }
            case "deleteTiming":
                device.getAsJsonArray("timings").remove(timing(device, s(body, "mid")));
                return ok(null);
            case "updateStatus": {
                JsonObject timing = timing(device, s(body, "mid"));
                if (timing == null) return hint("定时不存在");
                timing.addProperty("status", b(body, "status"));
                return ok(null);
            }
            case "getCycleTimingInfo":
                return ok(device.get("cycleTiming"));
            case "addOrUpdCycleTiming": {
                JsonObject cycle = new JsonObject();
                cycle.addProperty("id", i(device, "id"));
                cycle.addProperty("mid", s(body, "mid") == null || s(body, "mid").isEmpty() ? "c" + hex(4) : s(body, "mid"));
                for (String key : new String[]{"type", "time", "startDo", "startFrequency", "endDo", "endFrequency", "status"}) {
                    cycle.add(key, body.get(key));
                }
                device.add("cycleTiming", cycle);
                timerMarks.remove(s(cycle, "mid"));
                return ok(null);
            }
            case "deleteCycleTiming":
                device.add("cycleTiming", JsonNull.INSTANCE);
                return ok(null);
            case "updDeviceName": {
                if (!owner) return hint("无权修改");
                String deviceName = body.has("deviceName") ? s(body, "deviceName") : s(body, "name");
                if (deviceName != null) device.addProperty("deviceName", deviceName);
                if (body.has("switchesList") && body.get("switchesList").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("switchesList")) {
                        JsonObject channel = e.getAsJsonObject();
                        device.getAsJsonArray("channelNames").set(i(channel, "outlet"), channel.get("channelName"));
                    }
                }
                return ok(null);
            }
            case "powerOnSet": {
                if (!owner) return hint("无权修改");
                for (String key : new String[]{"powerOnSet", "powerOnSetting", "type", "status"}) {
                    if (body.has(key)) {
                        device.addProperty("powerOnSet", s(body, key));
                        return ok(null);
                    }
                }
                return hint("请选择通电状态");
            }
            case "deleteDevice": {
                if (!owner) return hint("无权删除");
                array("devices").remove(device);
                JsonObject factory = new JsonObject();
                factory.addProperty("deviceid", s(device, "deviceId"));
                for (String key : new String[]{"apikey", "brandName", "productModel", "model", "staMac", "uiid", "channelNums"}) {
                    factory.add(key, device.get(key));
                }
                factory.addProperty("chipid", s(device, "staMac").replace(":", "").substring(4));
                factory.addProperty("fwVersion", s(device, "currentVersion"));
                array("factoryDevices").add(factory);
                return ok(null);
            }
            case "getDeviceShareList": {
                if (!owner) return all(new ArrayList<>());
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject share : list(device, "shares")) out.add(shareOf(device, share));
                return all(out);
            }
            case "addDeviceShare": {
                if (!owner) return hint("无权分享");
                String to = s(body, "telephone") == null ? "" : s(body, "telephone");
                boolean wx = "wx".equals(s(body, "type"));
                if (!wx && (userByPhone(to) == null || to.equals(phone))) return hint("该手机号未注册");
                for (JsonObject share : list(device, "shares")) if (!wx && to.equals(s(share, "telephone"))) return hint("已分享给该用户");
                JsonObject share = new JsonObject();
                share.addProperty("id", nextShareId());
                share.addProperty("telephone", to);
                share.addProperty("shareType", wx ? "wx" : "telephone");
                share.addProperty("shareStatus", wx ? "wait" : "accept");
                share.addProperty("addTime", now("yyyy-MM-dd HH:mm:ss"));
                device.getAsJsonArray("shares").add(share);
                return ok(shareOf(device, share));
            }
            default:
                return hint("接口不存在: " + name);
        }
    }

    /** A share by its id (shareId or id) among the caller's devices; removeDeviceShare with only a deviceId drops the caller's own share. */
    static JsonObject share(String name, JsonObject body, String phone) {
        int shareId = body.has("shareId") ? i(body, "shareId") : i(body, "id");
        for (JsonObject device : visible(phone)) {
            boolean owner = phone.equals(s(device, "owner"));
            for (JsonObject share : list(device, "shares")) {
                boolean given = owner && i(share, "id") == shareId;
                boolean mine = !owner && phone.equals(s(share, "telephone")) && s(device, "deviceId").equals(s(body, "deviceId"));
                if (!given && !mine) continue;
                if (name.startsWith("get")) return ok(shareOf(device, share));
                device.getAsJsonArray("shares").remove(share);
                return ok(null);
            }
        }
        return hint("分享不存在");
    }

    /** Devices this user owns or has been shared, in the user's sort order. */
    static List<JsonObject> visible(String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject device : list("devices")) {
            boolean shared = false;
            for (JsonObject share : list(device, "shares")) shared |= phone.equals(s(share, "telephone"));
            if (phone.equals(s(device, "owner")) || shared) out.add(device);
        }
        JsonObject user = userByPhone(phone);
        List<String> order = new ArrayList<>();
        if (user != null && user.has("sortOrder")) user.getAsJsonArray("sortOrder").forEach(e -> order.add(e.getAsString()));
        out.sort((a, c) -> Integer.compare(rank(order, a), rank(order, c)));
        return out;
    }

    static int rank(List<String> order, JsonObject device) {
        int at = order.indexOf(s(device, "deviceId"));
        return at < 0 ? 10000 + i(device, "id") : at;
    }

    static JsonObject summary(JsonObject device, String phone) {
        JsonObject out = new JsonObject();
        out.addProperty("id", i(device, "id"));
        for (String key : new String[]{"deviceId", "deviceName", "uiid", "channelNums"}) out.add(key, device.get(key));
        out.addProperty("houseName", houseName(device));
        out.addProperty("iconUrl", "https://img.service.example/device.png");
        out.addProperty("online", b(device, "online"));
        out.addProperty("shareType", phone.equals(s(device, "owner")) ? "held" : "share");
        out.addProperty("shareStatus", "accept");
        JsonArray switches = device.getAsJsonArray("switches");
        boolean anyOn = false;
        for (JsonElement e : switches) anyOn |= "on".equals(e.getAsString());
        out.addProperty("switchStatus", !b(device, "online") ? "offline" : anyOn ? "on" : "off");
        JsonArray channels = new JsonArray();
        for (int k = 0; k < switches.size(); k++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("outlet", k);
            channel.add("switchStatus", switches.get(k));
            channel.add("channelName", device.getAsJsonArray("channelNames").get(k));
            channels.add(channel);
        }
        out.add("switchesList", channels);
        return out;
    }

    static JsonObject detail(JsonObject device, String phone) {
        JsonObject out = summary(device, phone);
        for (String key : new String[]{"brandName", "model", "productModel", "staMac", "currentVersion", "newVersion", "powerOnSet"}) {
            out.add(key, device.get(key));
        }
        out.addProperty("houseId", i(device, "houseId"));
        out.addProperty("timingNum", device.getAsJsonArray("timings").size());
        out.addProperty("cycleTimingNum", device.get("cycleTiming").isJsonNull() ? 0 : 1);
        if (!s(device, "currentVersion").equals(s(device, "newVersion"))) out.add("otaInfoDto", device.get("ota"));
        return out;
    }

    static JsonObject shareOf(JsonObject device, JsonObject share) {
        JsonObject out = share.deepCopy();
        out.addProperty("deviceId", s(device, "deviceId"));
        out.addProperty("deviceName", s(device, "deviceName"));
        out.addProperty("houseName", houseName(device));
        out.addProperty("apiKey", s(device, "apikey"));
        out.addProperty("commonUseFlag", "no");
        out.addProperty("comment", "");
        return out;
    }

    static String houseName(JsonObject device) {
        JsonObject house = byId("houses", i(device, "houseId"));
        return house == null ? "" : s(house, "houseName");
    }

    static JsonObject timing(JsonObject device, String mid) {
        for (JsonObject timing : list(device, "timings")) if (s(timing, "mid").equals(mid)) return timing;
        return null;
    }

    static int nextShareId() {
        int max = 0;
        for (JsonObject device : list("devices")) for (JsonObject share : list(device, "shares")) max = Math.max(max, i(share, "id"));
        return max + 1;
    }

    static JsonObject addDevice(JsonObject body, JsonObject user) {
        String phone = s(user, "telephone");
        JsonObject factory = null;
        for (JsonObject candidate : list("factoryDevices")) {
            if (candidate.get("deviceid").getAsString().equals(s(body, "deviceId"))) factory = candidate;
        }
        if (factory == null || !phone.equals(s(factory, "boundTo"))) return hint("设备未在云端注册");
        array("factoryDevices").remove(factory);
        List<JsonObject> leases = currentLeases(phone);
        JsonObject device = new JsonObject();
        device.addProperty("id", nextId("devices"));
        device.addProperty("deviceId", s(body, "deviceId"));
        device.add("apikey", factory.get("apikey"));
        device.addProperty("owner", phone);
        device.addProperty("houseId", leases.isEmpty() ? 0 : i(leases.get(0), "houseId"));
        device.addProperty("deviceName", s(body, "deviceName"));
        for (String key : new String[]{"brandName", "model", "productModel", "staMac"}) {
            device.addProperty(key, s(body, key) == null || s(body, key).isEmpty() ? s(factory, key) : s(body, key));
        }
        device.add("uiid", factory.get("uiid"));
        device.add("channelNums", factory.get("channelNums"));
        device.addProperty("online", factory.has("ssid"));
        JsonArray switches = new JsonArray();
        JsonArray names = new JsonArray();
        for (int k = 0; k < Integer.parseInt(s(factory, "channelNums")); k++) {
            switches.add("off");
            names.add("通道" + (k + 1));
        }
        device.add("switches", switches);
        device.add("channelNames", names);
        device.addProperty("powerOnSet", "off");
        device.add("currentVersion", factory.get("fwVersion"));
        device.add("newVersion", factory.get("fwVersion"));
        device.add("ota", JsonNull.INSTANCE);
        device.add("timings", new JsonArray());
        device.add("cycleTiming", JsonNull.INSTANCE);
        device.add("logs", new JsonArray());
        device.add("shares", new JsonArray());
        array("devices").add(device);
        return ok(null);
    }

    /** Switches one outlet, logs it and pushes "update" to every connected client that sees the device. */
    static void setSwitch(JsonObject device, int outlet, String state, String phone) {
        JsonArray switches = device.getAsJsonArray("switches");
        switches.set(outlet, new com.google.gson.JsonPrimitive(state));
        JsonObject entry = new JsonObject();
        entry.addProperty("date", now("yyyy-MM-dd"));
        entry.addProperty("time", now("HH:mm:ss"));
        entry.addProperty("operateType", "on".equals(state) ? "open" : "close");
        entry.addProperty("telephone", phone);
        device.getAsJsonArray("logs").add(entry);
        JsonObject params = new JsonObject();
        if (switches.size() == 1) {
            params.addProperty("switch", state);
        } else {
            JsonArray all = new JsonArray();
            for (int k = 0; k < switches.size(); k++) {
                JsonObject one = new JsonObject();
                one.add("switch", switches.get(k));
                one.addProperty("outlet", k);
                all.add(one);
            }
            params.add("switches", all);
        }
        push(device, "update", params);
    }

    // ---------------------------------------------------------------- timers

    /** Once a second: fires due timers and cycle timers of online devices. */
    static synchronized void tick() {
        try {
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
            for (JsonObject device : list("devices")) {
                if (!b(device, "online")) continue;
                for (JsonObject timing : list(device, "timings")) {
                    if (!b(timing, "status")) continue;
                    String state = "on".equals(s(timing, "action")) ? "on" : "off";
                    if ("once".equals(s(timing, "type"))) {
                        LocalDateTime at = dateTime(s(timing, "time"));
                        if (at != null && !now.isBefore(at)) {
                            timing.addProperty("status", false);
                            setSwitch(device, i(timing, "outlet"), state, "");
                        }
                    } else if (s(timing, "time") != null) {
                        // the pickers give unpadded times such as "7:5"
                        String time = s(timing, "time");
                        LocalTime at = LocalTime.parse(time.substring(time.lastIndexOf(' ') + 1), DateTimeFormatter.ofPattern("H:m"));
                        String day = String.valueOf(now.getDayOfWeek().getValue() % 7);
                        boolean today = ("," + s(timing, "repeatDays").replace(" ", "") + ",").contains("," + day + ",");
                        if (today && at.equals(now.toLocalTime()) && !now.toString().equals(timerMarks.get(s(timing, "mid")))) {
                            timerMarks.put(s(timing, "mid"), now.toString());
                            setSwitch(device, i(timing, "outlet"), state, "");
                        }
                    }
                }
                JsonElement cycle = device.get("cycleTiming");
                if (cycle != null && cycle.isJsonObject() && b(cycle.getAsJsonObject(), "status")) cycle(device, cycle.getAsJsonObject(), now);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** repeatCycle: startDo every startFrequency minutes; alternateCycle: startDo for startFrequency, then endDo for endFrequency. */
    static void cycle(JsonObject device, JsonObject cycle, LocalDateTime now) {
        LocalDateTime start = dateTime(s(cycle, "time"));
        if (start == null || now.isBefore(start)) return;
        long minutes = ChronoUnit.MINUTES.between(start, now);
        int first = Math.max(1, i(cycle, "startFrequency"));
        boolean alternate = "alternateCycle".equals(s(cycle, "type"));
        long period = alternate ? first + Math.max(1, i(cycle, "endFrequency")) : first;
        boolean second = alternate && minutes % period >= first;
        String mark = (minutes / period) + (second ? "b" : "a");
        if (mark.equals(timerMarks.get(s(cycle, "mid")))) return;
        timerMarks.put(s(cycle, "mid"), mark);
        String state = "on".equals(s(cycle, second ? "endDo" : "startDo")) ? "on" : "off";
        for (int k = 0; k < device.getAsJsonArray("switches").size(); k++) setSwitch(device, k, state, "");
    }

    static LocalDateTime dateTime(String text) {
        if (text == null) return null;
        String t = text.trim().replace('T', ' ').replace('/', '-');
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m"}) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- device cloud

    static MockResponse dispatchAddress() {
        JsonObject address = new JsonObject();
        address.addProperty("error", 0);
        address.addProperty("reason", "ok");
        address.addProperty("IP", "127.0.0.1");
        address.addProperty("port", Integer.getInteger("standin.wss", 8080));
        address.addProperty("domain", "cn-pconnect1.coolkit.cc");
        return reply(200, address.toString());
    }

    /** CoolKit v2/device/add: binds a device that proves it knows its key to the caller's account. */
    static MockResponse cloudAdd(String authorization, JsonObject body) {
        JsonObject user = authorization == null ? null : userByAt(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) return reply(200, "{\"error\":401,\"msg\":\"token invalid\"}");
        for (JsonObject factory : list("factoryDevices")) {
            if (!s(factory, "deviceid").equals(s(body, "deviceid"))) continue;
            if (!sha256((s(factory, "deviceid") + s(factory, "apikey")).toLowerCase()).equals(s(body, "digest"))) break;
            factory.addProperty("boundTo", s(user, "telephone"));
            JsonObject extra = new JsonObject();
            for (String key : new String[]{"model", "staMac", "chipid", "uiid"}) extra.add(key, factory.get(key));
            extra.add("mac", factory.get("staMac"));
            JsonObject item = new JsonObject();
            item.add("deviceid", factory.get("deviceid"));
            item.add("name", body.get("name"));
            item.addProperty("apikey", apikey(s(user, "telephone")));
            item.add("devicekey", factory.get("apikey"));
            item.add("brandName", factory.get("brandName"));
            item.add("productModel", factory.get("productModel"));
            item.addProperty("online", factory.has("ssid"));
            item.add("extra", extra);
            JsonObject data = new JsonObject();
            data.addProperty("itemType", 1);
            data.addProperty("index", 0);
            data.add("itemData", item);
            JsonObject result = new JsonObject();
            result.addProperty("error", 0);
            result.addProperty("msg", "");
            result.add("data", data);
            return reply(200, result.toString());
        }
        return reply(200, "{\"error\":400,\"msg\":\"digest error or unknown device\"}");
    }

    /** The device in pairing mode at the device address: the first one not yet added. */
    static MockResponse device(String path, JsonObject body) {
        List<JsonObject> waiting = list("factoryDevices");
        if (waiting.isEmpty()) return reply(404, "{\"error\":404}");
        JsonObject factory = waiting.get(0);
        if (path.equals("/device")) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"deviceid", "apikey", "chipid"}) info.add(key, factory.get(key));
            info.addProperty("accept", "post");
            return reply(200, info.toString());
        }
        if (s(body, "ssid") == null || s(body, "ssid").isEmpty()) return reply(200, "{\"error\":400}");
        String password = s(body, "password") == null ? "" : s(body, "password");
        if (path.equals("/touch")) {
            // ESP-Touch sends the password with 7 added to the bytes at even positions and 2 at odd ones
            byte[] bytes = password.getBytes(StandardCharsets.ISO_8859_1);
            for (int k = 0; k < bytes.length; k++) bytes[k] = (byte) (bytes[k] - (k % 2 == 0 ? 7 : 2));
            password = new String(bytes, StandardCharsets.UTF_8);
        }
        factory.addProperty("ssid", s(body, "ssid"));
        factory.addProperty("wifiPassword", password);
        log("device " + s(factory, "deviceid") + " joins Wi-Fi " + s(body, "ssid"));
        return reply(200, "{\"error\":0}");
    }

    /** Sends an action to every connected client whose user sees the device. */
    static void push(JsonObject device, String action, JsonObject params) {
        for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
            if (e.getValue() == null || !visible(e.getValue()).contains(device)) continue;
            JsonObject message = new JsonObject();
            message.addProperty("action", action);
            message.addProperty("deviceid", s(device, "deviceId"));
            message.addProperty("apikey", apikey(e.getValue()));
            message.addProperty("userAgent", "device");
            message.addProperty("sequence", System.currentTimeMillis());
            message.add("params", params);
            e.getKey().send(message.toString());
        }
    }

    /** One client's WebSocket (CoolKit protocol): userOnline, ping, upgrade. */
    static class Link extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StandIn.class) {
                sockets.put(socket, null);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (text.equals("ping")) {
                synchronized (StandIn.class) {
                    pings++;
                }
                socket.send("pong");
                return;
            }
            synchronized (StandIn.class) {
                JsonObject message;
                try {
                    message = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    socket.send("{\"error\":400,\"reason\":\"bad message\"}");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.add("sequence", message.get("sequence"));
                String action = s(message, "action");
                if ("userOnline".equals(action)) {
                    JsonObject user = userByAt(s(message, "at"));
                    if (user == null || !apikey(s(user, "telephone")).equals(s(message, "apikey"))) {
                        answer.addProperty("error", 406);
                        answer.addProperty("reason", "Authentication Failed");
                    } else {
                        sockets.put(socket, s(user, "telephone"));
                        JsonObject config = new JsonObject();
                        config.addProperty("hbInterval", Integer.getInteger("standin.hbInterval", 145));
                        config.addProperty("hbl", 1);
                        answer.addProperty("error", 0);
                        answer.addProperty("apikey", s(message, "apikey"));
                        answer.add("config", config);
                    }
                } else if ("upgrade".equals(action)) {
                    JsonObject device = device(s(message, "deviceid"));
                    String phone = sockets.get(socket);
                    if (device == null || phone == null || !visible(phone).contains(device) || !b(device, "online")) {
                        answer.addProperty("error", 503);
                        answer.addProperty("reason", "device offline or unknown");
                    } else {
                        answer.addProperty("error", 0);
                        answer.add("deviceid", message.get("deviceid"));
                        String version = s(message.getAsJsonObject("params"), "version");
                        clock.schedule(() -> {
                            synchronized (StandIn.class) {
                                JsonObject params = new JsonObject();
                                params.addProperty("fwVersion", version);
                                push(device, "update", params);
                            }
                        }, Long.getLong("standin.upgradeMillis", 1000), TimeUnit.MILLISECONDS);
                    }
                } else {
                    answer.addProperty("error", 400);
                    answer.addProperty("reason", "unknown action");
                }
                socket.send(answer.toString());
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            onClosed(socket, code, reason);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (StandIn.class) {
                sockets.remove(socket);
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            onClosed(socket, 0, null);
        }
    }

    // ---------------------------------------------------------------- upload and images

    /** Qiniu form upload: multipart fields token, key (optional) and file; answers {key, hash}. */
    static MockResponse upload(String type, byte[] bytes) throws Exception {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=") || name.equals("file")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        // Qiniu checks a signed upload token made of an access key, a signature and an encoded put
        // policy with a deadline. Here the token only has to be one that getQiNiuConfig issued
        // since the last reset, and it never expires.
        if (fields.get("token") == null || !uploadTokens.containsKey(fields.get("token"))) {
            return reply(401, "{\"error\":\"bad token\"}");
        }
        if (file == null) return reply(400, "{\"error\":\"file is empty\"}");
        // Qiniu returns the file's qetag, a 28-character URL-safe Base64 value built on SHA-1.
        // Here the hash is instead the first 28 hex digits of the file's SHA-256. As with Qiniu,
        // the hash also becomes the key when no key field is sent.
        String hash = sha256Hex(file).substring(0, 28);
        String key = fields.get("key") == null || fields.get("key").isEmpty() ? hash : fields.get("key");
        files.put(key, file);
        log("upload stored: https://img.service.example/" + key);
        return reply(200, "{\"hash\":\"" + hash + "\",\"key\":\"" + key + "\"}");
    }

    /** Uploaded files, else the data file's images (a plain square of the listed colour). */
    static MockResponse image(String name) throws Exception {
        byte[] file = files.get(name);
        JsonObject images = db.getAsJsonObject("images");
        if (file == null && (images.has(name) || name.equals("device.png"))) {
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(images.has(name) ? s(images, name) : "#808080").getRGB();
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) picture.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", out);
            file = out.toByteArray();
        }
        if (file == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream")
                .setBody(new Buffer().write(file));
    }

    // ---------------------------------------------------------------- crypto (as the brief specifies)

    static String rsaDecrypt(String base64) throws Exception {
        byte[] all = Base64.getDecoder().decode(base64);
        int block = (((RSAPublicKey) rsa.getPublic()).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int k = 0; k < all.length; k += block) out.write(cipher.doFinal(all, k, Math.min(block, all.length - k)));
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return toHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String sha256(String text) {
        return sha256Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256Hex(byte[] bytes) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }

    static boolean b(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    static JsonArray array(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    static List<JsonObject> list(String key) {
        return list(db, key);
    }

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) out.add(item.getAsJsonObject());
        return out;
    }

    static JsonObject byId(String key, int id) {
        for (JsonObject o : list(key)) if (i(o, "id") == id) return o;
        return null;
    }

    static int nextId(String key) {
        int max = 0;
        for (JsonObject o : list(key)) max = Math.max(max, i(o, "id"));
        return max + 1;
    }

    static JsonObject device(String deviceId) {
        for (JsonObject device : list("devices")) if (s(device, "deviceId").equals(deviceId)) return device;
        return null;
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}

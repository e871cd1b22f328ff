// Stands in for the Wahu backend (Constant.BASE, PGApi's hosts and the socket.io message channel), which can't be had.
package com.velrodex.easy.wahu.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 后台的本地替身: HTTP 接口 (信封 {"code":1,"data":…}; 错误 {"code":-1,"data":{"info":"…"}}, 注册和朋友圈搜索的错误
 * data 为字符串) 与 socket.io 消息通道 (http 端口 + 1, 事件 "chat", 客户端连接时带 query userId 与 token).
 * 所有数据都在内存中, 每个回答都来自之前的调用留下的状态. 当前用户: 参数 userId, 否则请求头 token.
 * 短信验证码打印在标准输出. 另一个用户发消息: POST /stub/send (fromId, destId, messageType, content, fromType)
 * 或 sendChat(...). 系统通知: POST /stub/notice (title, content). 扫码登录的二维码: POST /stub/qr → 二维码的文字.
 * 上传 (chat/uploadImage, 请求体即文件) 的文件在 /files/<名字> 下载.
 * 启动: main [port] (默认 8686).
 */
public class StubServer {
    private final Gson gson = new Gson();
    private HttpServer http;
    private SocketIOServer io;
    private int port;

    private long nextId = 10000;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Label> labels = new LinkedHashMap<>();
    private final Map<Long, Feed> feeds = new LinkedHashMap<>();
    private final Map<Long, Apply> applies = new LinkedHashMap<>();
    private final Map<Long, Transfer> transfers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> notices = new LinkedHashMap<>();
    /** 反馈 (admin/saveFeedback) 与投诉 (admin/saveSuggestion): userId, kind, content */
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** 客服 (help/getCustomer 第一次被调用时建的用户) */
    private User customer;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<Long, String> qrCodes = new LinkedHashMap<>();
    private final Map<Long, List<Map<String, Object>>> offline = new HashMap<>();
    /** getUserOffLineCount 已报过的离线消息: 不再计数, 但留在 offline 里, 直到 getUserHistoryMsg 取走 */
    private final Set<Map<String, Object>> counted = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Long, SocketIOClient> online = new ConcurrentHashMap<>();
    /** 充值方式: type (1 支付宝, 2 微信) → status (1 启用) */
    private final Map<String, String> payModes = new LinkedHashMap<>();
    /** 最新版本 (getVersion 的回答) */
    private Map<String, Object> latestVersion = map("version", "1.0", "url", "", "content", "");

    {
        payModes.put("1", "1");
        payModes.put("2", "1");
    }

    static class User {
        long id;
        String mobile, mobileCode, pwd, name, headUrl = "", sex = "1", token, payPwd, authName, idNo;
        String needAuth = "1", newNotification = "1", searchMobile = "1", aliBound = "0";
        double balance;
        Double lat, lng;
        /** 最近一次摇一摇的时间和位置 (不算作附近的人的位置) */
        long shakeTime;
        double shakeLat, shakeLng;
        final Set<Long> friends = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();
        final Map<Long, String> remarks = new HashMap<>();
        final Set<String> tops = new HashSet<>(), signIns = new TreeSet<>();
        final Map<Long, String[]> feedSettings = new HashMap<>();
    }

    static class Group {
        long id, owner;
        String name, headUrl = "";
        final Set<Long> members = new LinkedHashSet<>();
    }

    static class Label {
        long id, owner;
        String name;
        final Set<Long> members = new LinkedHashSet<>();
    }

    static class Feed {
        long id, userId, time;
        String text, images, videos;
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
    }

    /** 好友申请 (destType 1) 或入群申请 (destType 2); status 1 待处理, 2 同意, 3 拒绝 */
    static class Apply {
        long id, from, dest;
        int destType;
        String remark = "", status = "1";
    }

    static class Transfer {
        long id, from, dest, sendTime, confirmTime;
        String amount, msg, status = "1";
    }

    /** 一次请求的错误回答 */
    static class Fail extends RuntimeException {
        final boolean text;

        Fail(String msg, boolean text) {
            super(msg);
            this.text = text;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer();
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Wahu stand-in server: " + s.url() + " (socket.io on port " + (s.port + 1) + ")");
    }

    /** 启动 HTTP (httpPort, 0 = 任一空闲端口) 与 socket.io (httpPort + 1) */
    public synchronized StubServer start(int httpPort) throws IOException {
        port = httpPort == 0 ? freePair() : httpPort;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port + 1);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> {
            Long uid = parseId(client.getHandshakeData().getSingleUrlParam("userId"));
            if (uid != null) {
                online.put(uid, client);
            }
        });
        io.addDisconnectListener(client -> online.values().remove(client));
        io.addEventListener("chat", Object.class, (client, data, ack) -> {
            Map<String, Object> m = gson.fromJson(data instanceof String ? (String) data : gson.toJson(data),
                    new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            synchronized (this) {
                route(m);
            }
        });
        io.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public int port() {
        return port;
    }

    public synchronized void stop() {
        if (io != null) {
            io.stop();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    private static int freePair() throws IOException {
        for (int i = 0; i < 50; i++) {
            int p;
            try (ServerSocket s = new ServerSocket(0)) {
                p = s.getLocalPort();
            }
            try (ServerSocket s = new ServerSocket(p + 1)) {
                return p;
            } catch (IOException busy) {
                // 下一对
            }
        }
        throw new IOException("no free ports");
    }

    // ---------------------------------------------------------------- 给测试用的方法

    /** 注册一个用户 (跳过验证码), 返回其 id */
    public synchronized long register(String mobile, String pwd, String name) {
        return newUser(mobile, pwd, name, "+86").id;
    }

    /** 登录, 返回 token (与 chat/doLogin 相同) */
    public synchronized String login(long userId) {
        User u = users.get(userId);
        u.token = UUID.randomUUID().toString();
        tokens.put(u.token, u.id);
        return u.token;
    }

    /** 用户的 JSON (与登录时返回的相同) */
    public synchronized String userJson(long userId) {
        return gson.toJson(userMap(users.get(userId), null));
    }

    public synchronized void makeFriends(long a, long b) {
        users.get(a).friends.add(b);
        users.get(b).friends.add(a);
    }

    /** 建一个群 (群主与成员, 不发通知), 返回群 id */
    public synchronized long createGroup(long owner, String name, long... members) {
        Group g = new Group();
        g.id = ++nextId;
        g.owner = owner;
        g.name = name;
        g.members.add(owner);
        for (long m : members) g.members.add(m);
        groups.put(g.id, g);
        return g.id;
    }

    public synchronized Set<Long> groupMembers(long groupId) {
        return new LinkedHashSet<>(groups.get(groupId).members);
    }

    /** 用户申请入群 (同 chat/requestFriend destType 2, 不发通知), 返回群主收到的内容 (59 的 content) */
    public synchronized String applyToGroup(long userId, long groupId) {
        Apply a = new Apply();
        a.id = ++nextId;
        a.from = userId;
        a.dest = groupId;
        a.destType = 2;
        applies.put(a.id, a);
        return gson.toJson(applyMap(a));
    }

    /** 发一条朋友圈 (文字), 返回其 id */
    public synchronized long addFeed(long userId, String text) {
        Feed f = new Feed();
        f.id = ++nextId;
        f.userId = userId;
        f.time = System.currentTimeMillis();
        f.text = text;
        f.images = "";
        f.videos = "";
        feeds.put(f.id, f);
        return f.id;
    }

    /** 建一个标签 (同 chat/addCreateLabel), 返回其 id */
    public synchronized long addLabel(long owner, String name, long... members) {
        Label l = new Label();
        l.id = ++nextId;
        l.owner = owner;
        l.name = name;
        for (long m : members) l.members.add(m);
        labels.put(l.id, l);
        return l.id;
    }

    /** 用户的标签: 名称 → 成员 id */
    public synchronized Map<String, Set<Long>> labels(long owner) {
        Map<String, Set<Long>> result = new LinkedHashMap<>();
        for (Label l : labels.values()) if (l.owner == owner) result.put(l.name, new LinkedHashSet<>(l.members));
        return result;
    }

    /** 另一个用户发来一条消息 (fromType 1 一对一, 2 群, 3 系统); 对方不在线时留作离线消息 */
    public synchronized Map<String, Object> sendChat(long fromId, long destId, int messageType, String content, int fromType) {
        User from = users.get(fromId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("version", "1");
        m.put("devType", "1");
        m.put("geoId", "0");
        m.put("msgId", UUID.randomUUID().toString().replace("-", ""));
        m.put("fromId", "" + fromId);
        m.put("fromType", "" + fromType);
        m.put("destId", "" + destId);
        m.put("content", content);
        m.put("messageType", "" + messageType);
        m.put("sendTime", "" + System.currentTimeMillis());
        m.put("receiveTime", "" + System.currentTimeMillis());
        m.put("status", "0");
        m.put("imageIconUrl", from == null ? "" : from.headUrl);
        m.put("fromName", from == null ? "" : from.name);
        route(m);
        return m;
    }

    public boolean isOnline(long userId) {
        return online.containsKey(userId);
    }

    public synchronized long addNotice(String title, String content) {
        Map<String, Object> n = map("id", "" + (++nextId), "title", title, "content", content,
                "createTime", "" + System.currentTimeMillis());
        notices.put(nextId, n);
        return nextId;
    }

    public synchronized long createQrCode() {
        qrCodes.put(++nextId, "0");
        return nextId;
    }

    /** 扫码登录的二维码里的文字 */
    public static String qrLoginText(long id) {
        return "wahu://qrlogin?qrCodeId=" + id;
    }

    /** 二维码的状态: 0 等待, 1 已确认, 2 已拒绝 */
    public synchronized String qrStatus(long id) {
        return qrCodes.get(id);
    }

    public synchronized long createTransfer(long from, long dest, String amount) {
        Transfer t = new Transfer();
        t.id = ++nextId;
        t.from = from;
        t.dest = dest;
        t.amount = amount;
        t.msg = "";
        t.sendTime = System.currentTimeMillis();
        transfers.put(t.id, t);
        return t.id;
    }

    /** 设置一种充值方式的状态 (type 1 支付宝, 2 微信; status 1 启用, 0 停用) */
    public synchronized void setPayMode(String type, String status) {
        payModes.put(type, status);
    }

    /** 用户的充值订单 (下单的先后顺序) */
    public synchronized List<Map<String, Object>> orders(long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (("" + userId).equals(o.get("userId"))) list.add(new LinkedHashMap<>(o));
        }
        return list;
    }

    /** 用户的反馈与投诉 (提交的先后顺序) */
    public synchronized List<Map<String, Object>> feedbacks(long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : feedbacks) if (("" + userId).equals(f.get("userId"))) list.add(new LinkedHashMap<>(f));
        return list;
    }

    /** 发布一个新版本: getVersion 从此回答它 */
    public synchronized void publishVersion(String version, String url, String content) {
        latestVersion = map("version", version, "url", url, "content", content);
    }

    /** 验证码 (也打印在标准输出) */
    public synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    // ---------------------------------------------------------------- 消息

    /** 把一条消息交给接收者: 一对一给 destId, 群给其它群成员, 不在线的留作离线消息 */
    private void route(Map<String, Object> m) {
        long from = parseId(m.get("fromId")), dest = parseId(m.get("destId"));
        if ("2".equals(String.valueOf(m.get("fromType")))) {
            Group g = groups.get(dest);
            if (g != null) {
                for (long member : g.members) {
                    if (member != from) {
                        deliver(member, m);
                    }
                }
            }
        } else {
            User to = users.get(dest);
            if (to != null && !to.blocked.contains(from)) {
                deliver(dest, m);
            }
        }
    }

    private void deliver(long to, Map<String, Object> m) {
        SocketIOClient c = online.get(to);
        if (c != null && c.isChannelOpen()) {
            c.sendEvent("chat", gson.toJson(m));
        } else {
            offline.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
        }
    }

    /** 服务器发出的系统消息 (fromType 3) */
    private void system(long from, long to, int messageType, Object content) {
        Map<String, Object> m = sendChatMap(from, to, messageType, content instanceof String ? (String) content : gson.toJson(content));
        deliver(to, m);
    }

    private Map<String, Object> sendChatMap(long from, long to, int messageType, String content) {
        User u = users.get(from);
        return map("version", "1", "devType", "1", "geoId", "0", "msgId", UUID.randomUUID().toString().replace("-", ""),
                "fromId", "" + from, "fromType", "3", "destId", "" + to, "content", content, "messageType", "" + messageType,
                "sendTime", "" + System.currentTimeMillis(), "receiveTime", "" + System.currentTimeMillis(), "status", "0",
                "imageIconUrl", u == null ? "" : u.headUrl, "fromName", u == null ? "" : u.name);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        p.keySet().removeAll(Arrays.asList("pwd", "payPwd", "password"));   // 密码只从表单 (请求体) 读取
        byte[] body = read(ex.getRequestBody());
        String route = path.replaceFirst("^/(wmsMobile/|api/trans/)?", "").replaceFirst("/+$", "");
        if (!route.equals("chat/uploadImage")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        byte[] out;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            String page = page(route, p);
            if (route.startsWith("files/")) {
                type = "application/octet-stream";
                out = files.get(route.substring(6));
                if (out == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
            } else if (route.equals("chat/uploadImage")) {
                // 上传: 请求体即文件, 回答 {"code":"1","data":{"info":[url]}}
                String name = (++nextId) + "." + p.getOrDefault("fileExt", "png");
                files.put(name, body);
                out = gson.toJson(map("code", "1", "data", map("info", Collections.singletonList(url() + "/files/" + name))))
                        .getBytes(StandardCharsets.UTF_8);
            } else if (page != null) {
                type = "text/html;charset=utf-8";
                out = page.getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply;
                try {
                    reply = map("code", 1, "data", handle(route, p, ex.getRequestHeaders().getFirst("token")));
                } catch (Fail f) {
                    reply = map("code", -1, "data", f.text ? f.getMessage() : map("info", f.getMessage()));
                }
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** 网页 (协议页, 通知详情, 银行充值页, 境外支付页); 不是网页时为 null */
    private String page(String route, Map<String, String> p) {
        String title;
        String body = "";
        switch (route) {
            case "appLicensingAndAgreement": title = "软件许可及服务协议"; break;
            case "privacyProtectGuide": title = "隐私保护指引"; break;
            case "accountUseNorm": title = "账号使用规范"; break;
            case "SoFUseNorm": title = "朋友圈使用规范"; break;
            case "admin/showNotice": {
                Map<String, Object> n = notices.get(parseId(p.get("id")));
                title = n == null ? "通知不存在" : (String) n.get("title");
                body = n == null ? "" : (String) n.get("content");
                break;
            }
            case "Checkout/api.php": {
                User u = users.get(parseId(p.get("uid")));
                title = "境外支付";
                body = "用户: " + (u == null ? "未知" : u.name) + ", 金额: " + p.get("total") + " 元";
                break;
            }
            case "user/cmbcpay": {
                User u = users.get(parseId(p.get("uid")));
                title = "招商银行充值";
                body = "用户: " + (u == null ? "未知" : u.name) + ", 金额: " + p.get("money") + " 元";
                break;
            }
            default: return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    private Object handle(String route, Map<String, String> p, String token) {
        switch (route) {
            // ---- 账号
            case "chat/getValidateNum": {
                String mobile = need(p, "mobile", "请输入手机号");
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[stub] 验证码 " + mobile + ": " + code);
                return map("info", "验证码已发送");
            }
            case "chat/register": {
                String mobile = p.get("mobile");
                if (mobile == null || mobile.isEmpty()) throw new Fail("请输入手机号", true);
                if (byMobile(mobile) != null) throw new Fail("手机号码已存在", true);
                if (p.get("validateNum") == null || !p.get("validateNum").equals(codes.get(mobile))) throw new Fail("验证码错误", true);
                codes.remove(mobile);
                User u = newUser(mobile, p.get("pwd"), p.get("name"), p.getOrDefault("mobileCode", "+86"));
                if (p.get("headUrl") != null) u.headUrl = p.get("headUrl");
                if (p.get("sex") != null) u.sex = p.get("sex");
                return map("id", u.id);
            }
            case "chat/doLogin": {
                User u = byMobile(p.get("mobile"));
                if (u == null) throw new Fail("该手机号未注册", false);
                if (!u.pwd.equals(p.get("pwd"))) throw new Fail("密码错误", false);
                login(u.id);
                return map("info", userMap(u, null), "token", u.token);
            }
            case "chat/findPwd": {
                User u = byMobile(p.get("mobile"));
                if (u == null) throw new Fail("该手机号未注册", false);
                if (p.get("validateNum") == null || !p.get("validateNum").equals(codes.get(u.mobile))) throw new Fail("验证码错误", false);
                u.pwd = need(p, "pwd", "请输入密码");
                return "密码已修改";
            }
            case "chat/updatePrivateSetting": {
                User u = me(p, token);
                if (p.get("needAuth") != null) u.needAuth = p.get("needAuth");
                if (p.get("newNotification") != null) u.newNotification = p.get("newNotification");
                if (p.get("searchMobile") != null) u.searchMobile = p.get("searchMobile");
                return map("info", "设置成功");
            }
            case "chat/getUserById": return userMap(user(p.get("destId")), me(p, token));
            case "help/getCustomer": {
                user(p.get("customerId"));
                if (customer == null) customer = newUser("10086", UUID.randomUUID().toString(), "哇呼客服", "+86");
                return map("info", map("customerId", "" + customer.id, "customerNickName", customer.name, "customerHeadUrl", customer.headUrl));
            }
            case "chat/ready": { // 当前用户的好友与群 (ReadyEntivity)
                User m = me(p, token);
                List<Object> friends = new ArrayList<>(), mine = new ArrayList<>();
                for (long id : m.friends) friends.add(userMap(users.get(id), m));
                for (Group g : groups.values()) if (g.members.contains(m.id)) mine.add(groupMap(g, m.id));
                return map("friends", friends, "groups", mine);
            }
            // The auth string has a fixed app_id and no sign_type or sign, whereas Alipay's
            // account-auth info string must carry the merchant's RSA signature.
            case "chat/getAliSign": return "apiname=com.alipay.account.auth&app_id=stub&target_id=" + me(p, token).id + "_" + (++nextId);
            case "chat/userBindOtherInfo": {
                User u = me(p, token);
                need(p, "code", "授权失败");
                u.aliBound = "1";
                return "绑定成功";
            }
            case "chat/confirmQRCode": {
                Long id = parseId(p.get("qrCodeId"));
                if (id == null || !"0".equals(qrCodes.get(id))) throw new Fail("二维码已失效", false);
                qrCodes.put(id, "1".equals(p.get("status")) ? "1" : "2");
                return "1".equals(p.get("status")) ? "已确认登录" : "已取消登录";
            }
            // ---- 好友, 黑名单, 备注, 置顶
            case "chat/queryUser": {
                User m = me(p, token);
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if ((u.mobile.equals(p.get("mobile")) && !"0".equals(u.searchMobile)) || String.valueOf(u.id).equals(p.get("mobile"))) {
                        list.add(userMap(u, m));
                    }
                }
                return map("info", list);
            }
            case "chat/checkPhoneRegister": {
                List<Object> list = new ArrayList<>();
                for (String phone : p.getOrDefault("phones", "").split(",")) {
                    User u = byMobile(phone.trim());
                    if (u != null) list.add(map("id", "" + u.id, "mobile", u.mobile, "nickName", u.name));
                }
                return map("info", list);
            }
            case "chat/requestFriend": {
                User m = me(p, token);
                long dest = parseId(need(p, "destId", "参数错误"));
                Apply a = new Apply();
                a.id = ++nextId;
                a.from = m.id;
                a.dest = dest;
                a.destType = "2".equals(p.get("destType")) ? 2 : 1;
                if (a.destType == 1) {
                    User d = user("" + dest);
                    if (m.friends.contains(dest)) throw new Fail("对方已经是你的好友", false);
                    if (d.blocked.contains(m.id)) throw new Fail("对方拒绝添加", false);
                    applies.put(a.id, a);
                    system(m.id, dest, 11, userMap(m, d));
                } else {
                    Group g = group("" + dest);
                    if (g.members.contains(m.id)) throw new Fail("你已经在群里了", false);
                    applies.put(a.id, a);
                    Map<String, Object> apply = sendChatMap(m.id, g.owner, 59, gson.toJson(applyMap(a)));
                    apply.put("ext", g.name); // 群名 (CheckGroupApplyActivity 读 ext)
                    deliver(g.owner, apply);
                }
                return map("id", "" + a.id);
            }
            case "chat/acceptRequest": {
                User m = me(p, token);
                long dest = parseId(need(p, "destId", "参数错误"));
                Apply found = null;
                for (Apply a : applies.values()) {
                    if (a.destType == 1 && a.from == dest && a.dest == m.id && "1".equals(a.status)) found = a;
                }
                if (found == null) throw new Fail("好友请求不存在", false);
                found.status = "2";
                makeFriends(m.id, dest);
                system(m.id, dest, 12, userMap(m, users.get(dest)));
                return userMap(users.get(dest), m);
            }
            case "chat/delFriend": {
                User m = me(p, token);
                long dest = parseId(need(p, "destId", "参数错误"));
                if (!m.friends.remove(dest)) throw new Fail("对方不是你的好友", false);
                users.get(dest).friends.remove(m.id);
                system(m.id, dest, 7, "" + m.id);
                return map("info", "删除成功");
            }
            case "chat/setBlock": {
                User m = me(p, token);
                m.blocked.add(user(p.get("blockId")).id);
                return map("info", "已加入黑名单");
            }
            case "chat/removeBlack": {
                User m = me(p, token);
                if (!m.blocked.remove(parseId(p.get("destId")))) throw new Fail("对方不在黑名单中", false);
                return map("info", "已移出黑名单");
            }
            case "chat/updateRemark": {
                User m = me(p, token);
                m.remarks.put(user(p.get("destId")).id, p.getOrDefault("remark", ""));
                return map("info", "备注修改成功");
            }
            case "chat/setTop":
            case "chat/cancleTop": {
                User m = me(p, token);
                String key = p.get("destType") + "_" + need(p, "destId", "参数错误");
                if (route.endsWith("setTop")) m.tops.add(key); else m.tops.remove(key);
                return map("info", route.endsWith("setTop") ? "置顶成功" : "已取消置顶");
            }
            // ---- 离线消息
            case "chat/getUserHistoryMsg": { // fendId 为自己: 自己的离线消息; 为好友或群: 离线消息里这个会话的
                Long mine = token == null ? null : tokens.get(token);
                User m = mine != null ? users.get(mine) : user(p.get("fendId"));
                String with = ("" + m.id).equals(p.get("fendId")) ? null : p.get("fendId");
                int size = Integer.parseInt(p.getOrDefault("size", "1000"));
                List<Object> out = new ArrayList<>();
                for (Iterator<Map<String, Object>> it = offline.getOrDefault(m.id, new ArrayList<>()).iterator(); it.hasNext() && out.size() < size; ) {
                    Map<String, Object> msg = it.next();
                    if ((p.get("fromType") == null || p.get("fromType").equals(msg.get("fromType"))) && (with == null || with.equals(peer(msg)))) {
                        out.add(msg);
                        it.remove();
                        counted.remove(msg);
                    }
                }
                return map("info", out);
            }
            case "chat/getUserOffLineCount": {
                User m = me(p, token);
                Map<String, Map<String, Object>> byPeer = new LinkedHashMap<>();
                List<Map<String, Object>> left = offline.getOrDefault(m.id, new ArrayList<>());
                for (Map<String, Object> msg : left) {
                    if (!counted.add(msg)) continue; // 报过的留到取走历史 (getUserHistoryMsg) 为止
                    Map<String, Object> row = byPeer.computeIfAbsent(peer(msg), k -> map("countMsg", 0L, "fendId", k));
                    row.put("countMsg", (Long) row.get("countMsg") + 1);
                    row.put("imMessage", msg);
                }
                return map("info", new ArrayList<>(byPeer.values()));
            }
            case "chat/setUserOffLineCount": me(p, token); return "ok";
            // ---- 群
            case "chat/createGroup": {
                User m = me(p, token);
                Group g = new Group();
                g.id = ++nextId;
                g.owner = m.id;
                g.name = need(p, "name", "请输入群名称");
                g.members.add(m.id);
                for (String id : p.getOrDefault("ids", "").split(",")) {
                    if (!id.trim().isEmpty()) g.members.add(user(id.trim()).id);
                }
                groups.put(g.id, g);
                for (long member : g.members) {
                    if (member != m.id) system(m.id, member, 10, groupMap(g, member));
                }
                return groupMap(g, m.id);
            }
            case "chat/getGroupById": return groupMap(group(p.get("groupId")), me(p, token).id);
            case "chat/updateGroup": { // 改群名, 其他成员收到 25
                User m = me(p, token);
                Group g = group(p.get("groupId"));
                if (!g.members.contains(m.id)) throw new Fail("你不在该群中", false);
                g.name = need(p, "name", "请输入群名称");
                for (long member : g.members) if (member != m.id) deliver(member, sendChatMap(m.id, g.id, 25, gson.toJson(groupMap(g, member))));
                return map("info", "修改成功");
            }
            case "chat/getGroupMember": {
                Group g = group(p.get("groupId"));
                User m = me(p, token);
                List<Object> list = new ArrayList<>();
                for (long id : g.members) list.add(userMap(users.get(id), m));
                return map("info", list);
            }
            case "chat/addGroupMember": {
                User m = me(p, token);
                Group g = group(p.get("groupId"));
                if (!g.members.contains(m.id)) throw new Fail("你不在该群中", false);
                for (String id : p.getOrDefault("inviteIds", "").split(",")) {
                    if (id.trim().isEmpty()) continue;
                    long uid = user(id.trim()).id;
                    if (g.members.add(uid)) {
                        for (long member : g.members) deliver(member, sendChatMap(uid, g.id, 8, gson.toJson(groupMap(g, member))));
                    }
                }
                return map("info", "邀请成功");
            }
            case "chat/quitGroup":
            case "chat/disbandGroup": {
                User m = me(p, token);
                Group g = group(p.get("groupId"));
                if (route.endsWith("disbandGroup")) {
                    if (g.owner != m.id) throw new Fail("只有群主可以解散群", false);
                    groups.remove(g.id);
                    for (long member : g.members) if (member != m.id) deliver(member, sendChatMap(m.id, g.id, 55, gson.toJson(groupMap(g, member))));
                    return map("info", "群已解散");
                }
                if (!g.members.remove(m.id)) throw new Fail("你不在该群中", false);
                return map("info", "已退出群");
            }
            case "chat/queryGroup": {
                User m = me(p, token);
                String name = p.getOrDefault("groupName", "");
                List<Object> list = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (!name.isEmpty() && g.name.contains(name)) {
                        int mine = g.members.contains(m.id) ? 1 : 0;
                        for (Apply a : applies.values()) {
                            if (mine == 0 && a.destType == 2 && a.dest == g.id && a.from == m.id && "1".equals(a.status)) mine = 2;
                        }
                        Map<String, Object> row = groupMap(g, m.id);
                        row.put("ismygroup", mine);
                        list.add(row);
                    }
                }
                return map("info", list);
            }
            case "chat/applyGroupOwnerAddMember": {
                User m = me(p, token);
                Apply a = applies.get(parseId(p.get("applyId")));
                if (a == null || a.destType != 2) throw new Fail("申请不存在", false);
                Group g = group("" + a.dest);
                if (g.owner != m.id) throw new Fail("只有群主可以审核", false);
                if (!"1".equals(a.status)) throw new Fail("该申请已处理", false);
                a.status = "2".equals(p.get("addStatus")) ? "2" : "3";
                if ("2".equals(a.status)) g.members.add(a.from);
                Map<String, Object> result = sendChatMap(m.id, a.from, 60, gson.toJson(applyMap(a)));
                result.put("ext", g.name); // 群名 (60 的提示读 ext)
                deliver(a.from, result);
                return "2".equals(a.status) ? "已同意" : "已拒绝";
            }
            // ---- 标签
            case "chat/addCreateLabel": {
                User m = me(p, token);
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty()) throw new Fail("标签名称不能为空", false);
                for (Label l : labels.values()) if (l.owner == m.id && l.name.equals(name)) throw new Fail("标签名称已存在", false);
                Label l = new Label();
                l.id = ++nextId;
                l.owner = m.id;
                l.name = name;
                for (String id : p.getOrDefault("userIds", "").split(",")) if (!id.trim().isEmpty()) l.members.add(user(id.trim()).id);
                labels.put(l.id, l);
                return map("id", "" + l.id, "name", l.name);
            }
            case "chat/getUserLabelList": {
                User m = me(p, token);
                List<Object> list = new ArrayList<>();
                for (Label l : labels.values()) if (l.owner == m.id) list.add(labelMap(l));
                return page(list, p.get("pageNo"), 20);
            }
            case "chat/getUserLabelMemberList": {
                Label l = label(p, token);
                List<Object> list = new ArrayList<>();
                for (long id : l.members) {
                    User u = users.get(id);
                    list.add(map("id", "" + id, "memberId", "" + id, "memberName", u.name, "memberHead", u.headUrl, "labelId", "" + l.id));
                }
                return page(list, p.get("pageNo"), 20);
            }
            case "chat/updateLabelInfo": {
                Label l = label(p, token);
                String name = p.getOrDefault("name", "").trim();
                if (!name.isEmpty()) l.name = name;
                for (String id : p.getOrDefault("delMemberIds", "").split(",")) if (!id.trim().isEmpty()) l.members.remove(parseId(id.trim()));
                for (String id : p.getOrDefault("addUserIds", "").split(",")) if (!id.trim().isEmpty()) l.members.add(user(id.trim()).id);
                return "修改成功";
            }
            case "chat/delLabel": labels.remove(label(p, token).id); return "删除成功";
            case "chat/delLabelMember": {
                Label l = label(p, token);
                for (String id : p.getOrDefault("memberIds", "").split(",")) if (!id.trim().isEmpty()) l.members.remove(parseId(id.trim()));
                return "删除成功";
            }
            case "chat/getMemberLabelList": {
                User m = me(p, token);
                Long member = parseId(p.get("memberId"));
                List<Object> list = new ArrayList<>();
                for (Label l : labels.values()) if (l.owner == m.id && l.members.contains(member)) list.add(labelMap(l));
                return list;
            }
            case "chat/updateMemberLabelInfo": {
                User m = me(null, token);
                long member = user(p.get("userId")).id;
                for (String id : p.getOrDefault("delLabelIds", "").split(",")) {
                    Label l = labels.get(parseId(id.trim()));
                    if (l != null && l.owner == m.id) l.members.remove(member);
                }
                for (String id : p.getOrDefault("addLabelIds", "").split(",")) {
                    Label l = labels.get(parseId(id.trim()));
                    if (l != null && l.owner == m.id) l.members.add(member);
                }
                return "修改成功";
            }
            // ---- 朋友圈
            case "feed/addFeed": {
                User m = me(p, token);
                Feed f = new Feed();
                f.id = ++nextId;
                f.userId = m.id;
                f.time = System.currentTimeMillis();
                f.text = p.getOrDefault("text", "");
                f.images = p.getOrDefault("images", "");
                f.videos = p.getOrDefault("videos", "");
                feeds.put(f.id, f);
                return feedMap(f, m);
            }
            case "feed/getFeed":
            case "feed/getMyFeed":
            case "feed/getFriendFeed": {
                User m;
                try {
                    m = me(p, token);
                } catch (Fail f) { // 朋友圈搜索 (SearchAllActivity) 的错误 data 为字符串
                    throw new Fail(f.getMessage(), route.equals("feed/getFeed"));
                }
                String key = p.getOrDefault("paramSearch", "");
                List<Feed> all = new ArrayList<>(feeds.values());
                Collections.reverse(all);
                List<Object> list = new ArrayList<>();
                for (Feed f : all) {
                    boolean show;
                    if (route.equals("feed/getFeed")) {
                        show = (f.userId == m.id || visible(m, f.userId)) && f.text.contains(key);
                    } else {
                        long owner = route.equals("feed/getMyFeed") ? m.id : user(p.get("friendId")).id;
                        show = f.userId == owner && (owner == m.id || visible(m, owner));
                    }
                    if (show) list.add(feedMap(f, m));
                }
                int pages = Math.max(1, (list.size() + 9) / 10);
                return map("totalPage", "" + pages, "list", page(list, p.get("pageNo"), 10));
            }
            case "feed/getOneFeed": return feedMap(feed(p), me(p, token));
            case "feed/deleteFeed": {
                User m = me(p, token);
                Feed f = feed(p);
                if (f.userId != m.id) throw new Fail("只能删除自己的朋友圈", false);
                feeds.remove(f.id);
                return map("info", "删除成功");
            }
            case "feed/addFeedPraise":
            case "feed/canclePraise": {
                User m = me(p, token);
                Feed f = feed(p);
                if (route.endsWith("addFeedPraise")) {
                    if (!f.likes.add(m.id)) throw new Fail("已经赞过了", false);
                    // 朋友圈赞 38: 应用读 feedId、imgs、feedmsg (IMMessageToJson.ImMessageToCircleNum)
                    if (f.userId != m.id) system(m.id, f.userId, 38, map("feedId", "" + f.id, "imgs", f.images, "feedmsg", f.text));
                } else if (!f.likes.remove(m.id)) {
                    throw new Fail("还没有赞过", false);
                }
                return map("info", route.endsWith("addFeedPraise") ? "点赞成功" : "已取消赞");
            }
            case "feed/addFeedComment": {
                User m = me(p, token);
                Feed f = feed(p);
                String text = p.getOrDefault("text", "").trim();
                if (text.isEmpty()) throw new Fail("评论内容不能为空", false);
                f.comments.add(map("commentId", "" + (++nextId), "userId", "" + m.id, "nickName", m.name,
                        "text", text, "replyId", p.getOrDefault("replyId", ""), "createTime", "" + System.currentTimeMillis()));
                if (f.userId != m.id) system(m.id, f.userId, 37, map("feedId", "" + f.id, "msg", text, "imgs", f.images, "feedmsg", f.text));
                return map("info", "评论成功");
            }
            case "feed/deleteComment": {
                User m = me(p, token);
                Feed f = feed(p);
                boolean removed = f.comments.removeIf(c -> c.get("commentId").equals(p.get("commentId"))
                        && (c.get("userId").equals("" + m.id) || f.userId == m.id));
                if (!removed) throw new Fail("评论不存在", false);
                return "删除成功";
            }
            case "feed/getFeedSetting": {
                String[] s = me(p, token).feedSettings.get(parseId(p.get("friendId")));
                return s == null ? null : map("noShowHim", s[0], "noShowMe", s[1]);
            }
            case "feed/blockSetting": {
                User m = me(p, token);
                String[] s = m.feedSettings.computeIfAbsent(user(p.get("friendId")).id, k -> new String[]{"0", "0"});
                if (p.get("noShowHim") != null) s[0] = p.get("noShowHim");
                if (p.get("noShowMe") != null) s[1] = p.get("noShowMe");
                return map();
            }
            // ---- 钱包, 转账, 订单
            case "wallet/getBalance": return String.format(Locale.ROOT, "%.2f", me(p, token).balance);
            case "wallet/unionOrder": {
                Map<String, Object> o = order(p, token, "alipay");
                // The order string has a fixed app_id and no sign_type or sign, whereas Alipay's
                // app payment takes only a signed order string; no shown code ever changes the
                // order's "unpaid" status or adds the amount to the balance.
                return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + gson.toJson(
                        map("out_trade_no", o.get("id"), "total_amount", o.get("amount"), "subject", "充值"));
            }
            case "wallet/getWeChatPayOrder": {
                Map<String, Object> o = order(p, token, "wechat");
                // appid and partnerid are fixed, and paySign is only the hex hash code of the
                // order map, not the signature WeChat Pay computes with the merchant key.
                return map("appid", "wxstub", "partnerid", "stub", "prepayid", o.get("id"), "package", "Sign=WXPay",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + System.currentTimeMillis() / 1000,
                        "paySign", Integer.toHexString(o.hashCode()));
            }
            case "pay/setPayPwd": {
                User m = code(me(p, token), p);
                m.payPwd = need(p, "pwd", "请输入支付密码");
                return map("info", "设置成功");
            }
            case "chat/updateAuth": {
                User m = code(me(p, token), p);
                m.authName = need(p, "name", "请输入姓名");
                m.idNo = need(p, "idNo", "请输入身份证号");
                return map("info", "认证成功");
            }
            case "transfer/postPayment": {
                User m = me(p, token), dest = user(p.get("destId"));
                if (m.payPwd == null) throw new Fail("请先设置支付密码", false);
                if (!m.payPwd.equals(p.get("payPwd"))) throw new Fail("支付密码错误", false);
                double amount = Double.parseDouble(need(p, "amount", "请输入金额"));
                if (amount <= 0 || amount > m.balance) throw new Fail("余额不足", false);
                m.balance -= amount;
                dest.balance += amount;
                return map("info", "付款成功");
            }
            case "transfer/createTransfer": {
                User m = me(p, token);
                if (m.payPwd != null && !m.payPwd.equals(p.get("payPwd"))) throw new Fail("支付密码错误", false);
                long id = createTransfer(m.id, user(p.get("destId")).id, need(p, "amount", "请输入金额"));
                transfers.get(id).msg = p.getOrDefault("msg", "");
                return map("transId", "" + id);
            }
            case "transfer/viewTransfer": return transferMap(transfer(p, me(p, token)));
            case "transfer/confimTransfer": {
                User m = me(p, token);
                Transfer t = transfer(p, m);
                if (t.dest != m.id) throw new Fail("只有收款人可以确认收款", false);
                if (!"1".equals(t.status)) throw new Fail("该转账已处理", false);
                t.status = "2";
                t.confirmTime = System.currentTimeMillis();
                double amount = Double.parseDouble(t.amount);
                m.balance += amount;
                users.get(t.from).balance -= amount;
                system(m.id, t.from, 20, transferMap(t));
                return transferMap(t);
            }
            case "getPayMode": {
                List<Object> modes = new ArrayList<>();
                for (Map.Entry<String, String> e : payModes.entrySet()) modes.add(map("type", e.getKey(), "status", e.getValue()));
                return map("info", map("payMode", modes));
            }
            case "getVersion": return latestVersion;
            // ---- 通知, 签到
            case "admin/listNotice": {
                List<Object> list = new ArrayList<>(notices.values());
                Collections.reverse(list);
                return map("list", page(list, p.get("pageNo"), Integer.parseInt(p.getOrDefault("pageSize", "15"))));
            }
            case "admin/saveFeedback":
            case "admin/saveSuggestion": {
                boolean feedback = route.endsWith("Feedback");
                feedbacks.add(map("userId", "" + me(p, token).id, "kind", feedback ? "feedback" : "suggestion",
                        "content", need(p, feedback ? "feedbackContent" : "content", "内容不能为空")));
                return map("info", "提交成功");
            }
            case "extend/signIn": {
                User m = me(p, token);
                if (!m.signIns.add(today())) throw new Fail("今天已经签到过了", false);
                m.balance += 0.1; // 签到红包 0.10 元记入余额
                return map("signDate", today(), "count", m.signIns.size(), "amount", "0.10");
            }
            case "extend/getUserSignDateByWeek":
            case "extend/getUserSignDateByMonth": {
                User m = me(p, token);
                String prefix = route.endsWith("Month") ? p.getOrDefault("monthStr", today().substring(0, 7)) : "";
                List<String> days = new ArrayList<>();
                for (String d : m.signIns) if (d.startsWith(prefix)) days.add(d);
                return map("list", days, "isSignToday", m.signIns.contains(today()) ? "1" : "0", "count", m.signIns.size(),
                        "continuousDays", "" + continuous(m), "balance", String.format(Locale.ROOT, "%.2f", m.balance));
            }
            // ---- 位置
            case "geo/updateGeo": {
                User m = me(p, token);
                m.lat = Double.valueOf(need(p, "latitude", "没有位置"));
                m.lng = Double.valueOf(need(p, "longitude", "没有位置"));
                return map("info", "位置已更新");
            }
            case "geo/findNearby": {
                User m = me(p, token);
                double lat = Double.parseDouble(need(p, "latitude", "没有位置")), lng = Double.parseDouble(need(p, "longitude", "没有位置"));
                List<User> near = new ArrayList<>();
                for (User u : users.values()) if (u.id != m.id && u.lat != null) near.add(u);
                near.sort(Comparator.comparingDouble(u -> distance(lat, lng, u.lat, u.lng)));
                List<Object> list = new ArrayList<>();
                for (User u : near) {
                    list.add(map("userId", "" + u.id, "nickName", u.name, "headUrl", u.headUrl,
                            "distance", "" + Math.round(distance(lat, lng, u.lat, u.lng))));
                }
                return map("list", page(list, p.get("pageNo"), 10));
            }
            case "geo/findRandom": { // 摇一摇: 记下这次摇动, 答一分钟内也摇过的人里最近的一个
                User m = me(p, token);
                double lat = Double.parseDouble(need(p, "latitude", "没有位置")), lng = Double.parseDouble(need(p, "longitude", "没有位置"));
                m.shakeLat = lat;
                m.shakeLng = lng;
                m.shakeTime = System.currentTimeMillis();
                User found = null;
                for (User u : users.values()) {
                    if (u.id != m.id && m.shakeTime - u.shakeTime <= 60000 && (found == null
                            || distance(lat, lng, u.shakeLat, u.shakeLng) < distance(lat, lng, found.shakeLat, found.shakeLng))) found = u;
                }
                return found == null ? map() : map("userId", "" + found.id, "nickName", found.name, "headUrl", found.headUrl,
                        "distance", "" + Math.round(distance(lat, lng, found.shakeLat, found.shakeLng)));
            }
            // ---- 替身自己的接口: 另一个用户发消息, 发通知, 生成扫码登录的二维码
            case "stub/send":
                return sendChat(user(p.get("fromId")).id, parseId(need(p, "destId", "参数错误")),
                        Integer.parseInt(p.getOrDefault("messageType", "2")), p.getOrDefault("content", ""),
                        Integer.parseInt(p.getOrDefault("fromType", "1")));
            case "stub/notice": return "" + addNotice(need(p, "title", "请输入标题"), p.getOrDefault("content", ""));
            case "stub/qr": return qrLoginText(createQrCode());
            default:
                throw new Fail("接口不存在: " + route, false);
        }
    }

    // ---------------------------------------------------------------- 状态的辅助方法

    private User newUser(String mobile, String pwd, String name, String mobileCode) {
        if (pwd == null || pwd.isEmpty()) throw new Fail("请输入密码", true);
        User u = new User();
        u.id = ++nextId;
        u.mobile = mobile;
        u.pwd = pwd;
        u.name = name == null || name.isEmpty() ? mobile : name;
        u.mobileCode = mobileCode;
        users.put(u.id, u);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    /** 当前用户: 参数 userId, 否则 token */
    private User me(Map<String, String> p, String token) {
        Long id = p == null ? null : parseId(p.get("userId"));
        if (id == null && token != null) id = tokens.get(token);
        if (id == null || !users.containsKey(id)) throw new Fail("请先登录", false);
        return users.get(id);
    }

    /** 验证码 (validateNum) 须是发到 u 的手机的那个 */
    private User code(User u, Map<String, String> p) {
        if (p.get("validateNum") == null || !p.get("validateNum").equals(codes.get(u.mobile))) throw new Fail("验证码错误", false);
        return u;
    }

    private User user(String id) {
        User u = users.get(parseId(id));
        if (u == null) throw new Fail("用户不存在", false);
        return u;
    }

    private Group group(String id) {
        Group g = groups.get(parseId(id));
        if (g == null) throw new Fail("群不存在", false);
        return g;
    }

    private Label label(Map<String, String> p, String token) {
        Label l = labels.get(parseId(p.get("labelId")));
        if (l == null || l.owner != me(null, token).id) throw new Fail("标签不存在", false);
        return l;
    }

    private Feed feed(Map<String, String> p) {
        Feed f = feeds.get(parseId(p.get("feedId")));
        if (f == null) throw new Fail("该朋友圈已删除", false);
        return f;
    }

    private Transfer transfer(Map<String, String> p, User m) {
        Transfer t = transfers.get(parseId(p.get("transId")));
        if (t == null || (t.from != m.id && t.dest != m.id)) throw new Fail("转账不存在", false);
        return t;
    }

    private Map<String, Object> order(Map<String, String> p, String token, String kind) {
        User m = me(p, token);
        String amount = need(p, "amount", "请输入金额");
        Map<String, Object> o = map("id", "" + (++nextId), "userId", "" + m.id, "amount", amount, "kind", kind, "status", "unpaid");
        orders.put(nextId, o);
        return o;
    }

    /** m 能看到 owner 的朋友圈: 是好友, 且双方都没有设置不看/不让看 */
    private boolean visible(User m, long owner) {
        User o = users.get(owner);
        String[] mine = m.feedSettings.get(owner), his = o.feedSettings.get(m.id);
        return m.friends.contains(owner) && (mine == null || !"1".equals(mine[0])) && (his == null || !"1".equals(his[1]));
    }

    private static String need(Map<String, String> p, String key, String msg) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(msg, false);
        return v;
    }

    /** 离线消息的对方: 群消息为群, 其它为发送者 */
    private static String peer(Map<String, Object> msg) {
        return "2".equals(msg.get("fromType")) ? (String) msg.get("destId") : (String) msg.get("fromId");
    }

    private static Long parseId(Object o) {
        try {
            return o == null ? null : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 连续签到的天数: 从今天 (今天还没签就从昨天) 往前数 */
    private static int continuous(User m) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        if (!m.signIns.contains(f.format(day.getTime()))) day.add(Calendar.DATE, -1);
        int n = 0;
        for (; m.signIns.contains(f.format(day.getTime())); day.add(Calendar.DATE, -1)) n++;
        return n;
    }

    /** 两点间的距离 (米) */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private static List<Object> page(List<Object> list, String pageNo, int size) {
        int page = Math.max(1, parseId(pageNo) == null ? 1 : parseId(pageNo).intValue());
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 用户 (viewer 不为 null 时带上 viewer 的备注与黑名单) */
    private Map<String, Object> userMap(User u, User viewer) {
        Map<String, Object> m = map("id", u.id, "mobile", u.mobile, "name", u.name, "headUrl", u.headUrl, "sex", u.sex,
                "needAuth", u.needAuth, "newNotification", u.newNotification, "searchMobile", u.searchMobile,
                "payInfo", u.payPwd == null ? "" : "1", "aliStatus", u.aliBound);
        if (viewer != null) {
            m.put("remark", viewer.remarks.getOrDefault(u.id, ""));
            m.put("isBlack", viewer.blocked.contains(u.id) ? "1" : "0");
            m.put("currentid", "" + viewer.id);
        }
        return m;
    }

    private Map<String, Object> groupMap(Group g, long viewer) {
        return map("id", g.id, "name", g.name, "headUrl", g.headUrl, "owner", "" + g.owner, "currentid", "" + viewer,
                "memberNum", g.members.size());
    }

    private Map<String, Object> labelMap(Label l) {
        return map("id", "" + l.id, "name", l.name, "memberNum", l.members.size());
    }

    private Map<String, Object> applyMap(Apply a) {
        User u = users.get(a.from);
        Group g = groups.get(a.dest);
        return map("id", a.id, "groupId", a.dest, "groupName", g == null ? "" : g.name, "applyName", u.name,
                "userName", u.name, "userId", "" + u.id, "remark", a.remark, "status", Integer.parseInt(a.status));
    }

    private Map<String, Object> feedMap(Feed f, User viewer) {
        User u = users.get(f.userId);
        List<Object> likes = new ArrayList<>();
        for (long id : f.likes) likes.add(map("userId", "" + id, "nickName", users.get(id).name));
        return map("feedId", "" + f.id, "userId", "" + u.id, "nickName", u.name, "headUrl", u.headUrl,
                "feedMsg", f.text, "feedImgs", f.images, "fileInfoList", f.videos.isEmpty() ? new ArrayList<>() : Arrays.asList(f.videos.split(",")),
                "createTime", "" + f.time, "isPraise", f.likes.contains(viewer.id) ? "1" : "0",
                "praiseList", likes, "commentList", new ArrayList<>(f.comments));
    }

    private Map<String, Object> transferMap(Transfer t) {
        return map("transId", "" + t.id, "userId", "" + t.from, "destId", "" + t.dest, "amount", t.amount, "msg", t.msg,
                "status", t.status, "sendTime", "" + t.sendTime, "confirmTime", t.confirmTime == 0 ? "" : "" + t.confirmTime);
    }
}

/*
 * Stand-in for the lxy app's enterprise back end (the real one cannot be had), written from the
 * app's requests (common/net/*.kt, RequestUser) and models (model/*.kt). A JDK HttpServer on
 * 127.0.0.1: every call is POST /<service.method> with a JSON body, answered with the envelope
 * {code, data, description, isSuccess}; uploaded files are served back by GET /files/<id>/<name>.
 * All data lives in memory and starts from the seed in Seed.java.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final String[] MSG_TYPES = {"", "订单交易消息", "入库单消息", "采购对账消息", "发票消息", "供应商审批", "核心企业审批", "华为协同"};
    static final String[] CORE_MENU = {"采购订单", "发票管理", "入库单", "供应商审批", "采购对账单", "华为协同"};
    static final String[] SUPPLIER_MENU = {"销售订单", "发票管理", "入库单", "采购对账单"};
    static final String[] CORE_COUNTS = {"approvedCount", "cancelledCount", "confirmCount", "erpChangeCount", "expiredCount",
            "modifiedCount", "newCount", "overdueReviewCount", "reviewCount", "reviewInvoiceCount", "reviewPurchaseCount",
            "reviewSupplierCount", "transitCount", "undeliveredCount", "unusualStorageCount"};
    static final String[] SUPPLIER_COUNTS = {"approvedCount", "cancelledCount", "confirmCount", "erpChangeCount", "expiredCount",
            "modifiedCount", "newCount", "overdueCount", "reviewCount", "reviewInvoiceCount", "reviewPurchaseCount",
            "toSubmitPurchaseCount", "transitCount", "undeliveredCount", "unusualStorageCount", "acceptanceInvoiceCount"};
    /** The enterprise fields that appEnterpriseService.save sends besides name (CompanyInfo). */
    static final String[] INFO = {"code", "companyName", "companyPhone", "companyCZ", "companyAddress", "userName", "userPhone", "userMobile", "userEmail"};
    static final List<String> PLATFORMS = Arrays.asList("CORE", "SUPPLIER", "USER", "BACKSTAGE");
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    /** Province code and name, then its cities' codes and names. */
    static final String[][] AREAS = {
            {"440000", "广东省", "440100", "广州市", "440300", "深圳市", "441900", "东莞市"}, {"330000", "浙江省", "330100", "杭州市", "330200", "宁波市"},
            {"320000", "江苏省", "320100", "南京市", "320500", "苏州市"}, {"510000", "四川省", "510100", "成都市", "510700", "绵阳市"}};

    static final class User { String id, account, mobile, name, password = "123456", type, entId, roleName, email = "", deviceId = "", birthday; Integer sex; boolean msgOn = true, board = true; }
    static final class Ent {
        String id, name, coreId, time; int type, status, check; List<String> menu;
        final Map<String, String> info = new HashMap<>(); final Map<String, Integer> counts = new LinkedHashMap<>();
    }
    static final class Cat { String id, entId, name; int code; }
    static final class FileRef { String id, name, uri, suffix; }
    static final class Notice { String id, entId, title, content, time; final List<FileRef> files = new ArrayList<>(); final Map<String, Boolean> rcpt = new LinkedHashMap<>(); }
    static final class Msg { String id, userId, content, time; int type, state; }
    static final class Stored { String name, uri; byte[] bytes; }
    static final class Fail extends RuntimeException { Fail(String m) { super(m, null, false, false); } }
    interface H { Object run(JsonObject b); }

    static final java.nio.charset.Charset U8 = StandardCharsets.UTF_8;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Ent> ents = new LinkedHashMap<>();
    final List<Cat> cats = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();   // oldest first
    final List<Msg> msgs = new ArrayList<>();         // oldest first
    final Map<String, Stored> files = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> hwBoard = new LinkedHashMap<>();
    final Map<String, H> api = new HashMap<>();
    final Random random = new Random();
    int seq;
    private HttpServer server;
    private ExecutorService pool;

    public static void main(String[] args) {
        System.out.println("lxy back-end stand-in listening on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.reset();
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    public synchronized void reset() {
        users.clear(); ents.clear(); cats.clear(); notices.clear(); msgs.clear(); files.clear(); smsCodes.clear(); hwBoard.clear();
        seq = 0;
        Seed.load(this);
        seq = 100;
    }

    BackendServer() {
        // accounts
        api.put("appUserService.login", b -> {
            String key = s(b, "mobile");
            User u = null;
            for (User x : users.values()) if (!key.isEmpty() && (key.equals(x.mobile) || key.equals(x.account))) u = x;
            check(u != null, "账号不存在");
            check(u.password.equals(s(b, "password")), "密码错误");
            Ent e = ents.get(u.entId);
            return m("id", u.id, "mobile", u.mobile, "name", u.name, "companyName", e == null ? "" : e.name, "platformType", u.type,
                    "status", e == null ? 0 : e.status, "agentCheckStatus", e == null ? 0 : e.check,
                    "companyCheckStatus", e == null ? 0 : e.check, "userTypeId", typeId(u));
        });
        api.put("appUserService.sendSms", b -> {
            String mobile = s(b, "mobile"), valid = s(b, "isValidMobile");
            check(mobile.matches("1\\d{10}"), "手机号格式不正确");
            check(valid.equals("0") || valid.equals("1"), "参数错误: isValidMobile");
            check(!valid.equals("1") || byMobile(mobile) == null, "该手机号已注册");
            check(!valid.equals("0") || byMobile(mobile) != null, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            // The code goes only to standard output and lastSmsCode. No SMS is sent, unlike a real
            // sendSms.
            System.out.println("SMS code for " + mobile + ": " + code);
            return "验证码已发送";
        });
        api.put("appUserService.authSmsCode", b -> {
            String code = smsCodes.get(s(b, "mobile"));
            check(code != null && code.equals(s(b, "code")), "验证码错误");
            return "验证通过";
        });
        api.put("appUserService.register", b -> {
            String account = s(b, "account"), mobile = s(b, "mobile");
            check(!account.isEmpty() && !mobile.isEmpty() && !s(b, "password").isEmpty(), "账号、手机号和密码不能为空");
            check(mobile.matches("1\\d{10}"), "手机号格式不正确");
            check(byMobile(mobile) == null, "该手机号已注册");
            for (User x : users.values()) check(!account.equals(x.account) && !account.equals(x.mobile), "该账号已存在");
            User u = addUser("u" + (++seq), account, mobile, account, "USER", "", "");
            u.password = s(b, "password");
            return u.id;
        });
        api.put("appUserService.forgetPassword", b -> {
            User u = byMobile(s(b, "mobile"));
            check(u != null, "该手机号未注册");
            check(!s(b, "password").isEmpty(), "密码不能为空");
            check(s(b, "password").equals(s(b, "passwordAgain")), "两次输入的密码不一致");
            u.password = s(b, "password");
            return "密码已重置";
        });
        api.put("appUserService.updateNewPassword", b -> {
            User u = user(b);
            check(u.password.equals(s(b, "password")), "原密码错误");
            check(!s(b, "newPassword").isEmpty(), "新密码不能为空");
            u.password = s(b, "newPassword");
            return "密码修改成功";
        });
        api.put("appUserService.getUserInfoById", b -> {
            User u = users.get(s(b, "id"));
            check(u != null, "用户不存在");
            return m("email", u.email, "id", u.id, "mobile", u.mobile, "name", u.name, "realName", u.name,
                    "roleId", u.roleName.isEmpty() ? "" : u.roleName.equals("管理员") ? "1" : "2", "roleName", u.roleName,
                    "userDetailsId", "d" + u.id, "userTypeId", typeId(u), "weChatBinding", "0", "sex", u.sex, "birthday", u.birthday);
        });
        api.put("appUserService.updateSex", b -> {
            int sex = i(b, "sex", -1);
            check(sex == 0 || sex == 1, "参数错误: sex");
            user(b).sex = sex;
            return true;
        });
        api.put("appUserService.updateBirthday", b -> {
            String birthday = s(b, "birthday");
            check(birthday.matches("\\d{4}-\\d{2}-\\d{2}"), "参数错误: birthday");
            user(b).birthday = birthday;
            return true;
        });
        api.put("appUserService.updateMsgSwitch", b -> {
            String on = s(b, "isOn");
            check(on.equals("true") || on.equals("false"), "参数错误: isOn");
            user(b).msgOn = on.equals("true");
            return true;
        });
        api.put("jpushDeviceService.updateJpushDevice", b -> { user(b).deviceId = s(b, "deviceId"); return true; });
        // enterprises and boards
        api.put("appEnterpriseService.getAppEnterpriseAllList", b -> {
            List<Object> list = list();
            for (Ent e : ents.values()) if (e.type == 0) list.add(company(e));
            return list;
        });
        api.put("appEnterpriseService.save", b -> {
            User u = user(b);
            check(u.type.equals("USER") && u.entId.isEmpty(), "该账号已关联企业");
            int type = i(b, "type", -1);
            check(type == 0 || type == 1, "企业类型错误");
            Ent core = ents.get(s(b, "enterpriseId"));
            check(type == 0 || core != null && core.type == 0, "请选择客户");
            String name = s(b, "name");
            check(!name.isEmpty(), "企业名称不能为空");
            for (Ent x : ents.values()) check(!x.name.equals(name), "该企业名称已注册");
            Ent e = addEnt((type == 0 ? "E" : "S") + (++seq), type, name, 0, type == 0 ? "" : core.id, now());
            for (String k : INFO) e.info.put(k, s(b, k));
            for (String k : type == 0 ? CORE_COUNTS : SUPPLIER_COUNTS) e.counts.put(k, 0);
            u.entId = e.id; u.type = PLATFORMS.get(type); u.roleName = "管理员";
            if (u.email.isEmpty()) u.email = s(b, "userEmail");
            return e.id;
        });
        H board = b -> {
            User u = user(b);
            Ent e = ent(u);
            return m("appMenuList", e.menu, "agentCheckStatus", e.check, "companyCheckStatus", e.check, "board", u.board);
        };
        api.put("appUserService.getBoardForAll", board);
        api.put("appUserService.getBoardForAndroid", board);
        api.put("appBoardService.getEnterpriseOrderBorad", b -> counts(b, 0));
        api.put("appBoardService.getSupplierOrderBorad", b -> counts(b, 1));
        api.put("appBoardService.findProductionPOBoardData", b -> hwBoard);
        // notices
        api.put("appNotifyService.getNotifyCategoryList", b -> {
            User u = user(b);
            List<Object> list = list();
            for (Cat c : cats) if (c.entId.equals(u.entId)) list.add(m("code", c.code, "createTime", "2024-04-01 08:00", "enterpriseId", c.entId,
                    "goodsSperiod", 0, "hasDelete", false, "id", c.id, "name", c.name, "systemSourceId", "lxy", "updateTime", "2024-04-01 08:00"));
            return list;
        });
        api.put("notifyService.getUserOrSupplierInfo", b -> {
            User u = user(b);
            Ent mine = ents.get(u.entId), core = mine == null || mine.type == 0 ? mine : ents.get(mine.coreId);
            List<Object> sup = list(), staff = list();
            for (Ent e : ents.values()) if (core != null && supplierOf(e.id, core)) sup.add(m("id", e.id, "name", e.name));
            for (User o : users.values()) if (mine != null && o.entId.equals(u.entId) && o != u) staff.add(m("id", o.id, "name", o.name));
            return m("supplierList", sup, "userList", staff);
        });
        api.put("appNotifyService.addNotify", this::addNotify);
        api.put("appNotifyService.getInfo", b -> {
            User u = user(b);
            int type = i(b, "infoType", 0);
            String rs = s(b, "readStatus");
            check(type == 1 || type == 2, "参数错误: infoType");
            check(rs.isEmpty() || rs.equals("0") || rs.equals("1"), "参数错误: readStatus");
            List<Object> rows = list();
            for (int k = notices.size() - 1; k >= 0; k--) {
                Notice n = notices.get(k);
                String read = n.rcpt.containsKey(u.id) ? n.rcpt.get(u.id) ? "1" : "0" : null;
                if (type == 1 && n.entId.equals(u.entId))
                    rows.add(m("content", n.content, "createTime", n.time, "id", n.id, "notReadNum", String.valueOf(unread(n)), "title", n.title));
                else if (type == 2 && read != null && (rs.isEmpty() || rs.equals(read)))
                    rows.add(m("content", n.content, "createTime", n.time, "id", n.id, "readStatus", read, "title", n.title));
            }
            return page(rows, b, true);
        });
        api.put("appNotifyService.updateAndGetDetails", b -> {
            User u = user(b);
            Notice n = notice(s(b, "id"));
            check(n.rcpt.containsKey(u.id) || n.entId.equals(u.entId), "无权查看该公告");
            if (n.rcpt.containsKey(u.id)) n.rcpt.put(u.id, true);
            List<Object> images = list(), other = list();
            for (FileRef f : n.files) (IMAGES.contains(f.suffix) ? images : other).add(m("createTime", n.time, "hasDelete", false,
                    "id", f.id, "name", f.name, "notifyContentId", n.id, "suffix", f.suffix, "systemSourceId", "lxy", "updateTime", n.time, "uri", f.uri));
            return m("content", n.content, "createTime", n.time, "fileList", other, "imageList", images, "id", n.id, "title", n.title,
                    "notifyRedDot", unread(u) > 0);
        });
        api.put("appNotifyService.getReadStatusNum", b -> {
            Notice n = sent(b, "id");
            return m("isReadNum", String.valueOf(n.rcpt.size() - unread(n)), "notReadNum", String.valueOf(unread(n)));
        });
        api.put("appNotifyService.getReadingList", b -> {
            List<Object> read = list(), unread = list();
            for (Map.Entry<String, Boolean> r : sent(b, "notifyContentId").rcpt.entrySet()) {
                String name = users.get(r.getKey()).name;
                if (r.getValue()) read.add(m("name", name)); else unread.add(m("name", name, "readStatus", "0"));
            }
            return m("isReadList", read, "notReadList", unread);
        });
        api.put("appNotifyService.getMyNotReadNum", b -> m("zs", unread(user(b))));
        api.put("appUserService.getNotify", b -> m("notify", unread(user(b)) > 0));
        api.put("notifyService.getNotifyRedDot", b -> unread(user(b)) > 0);
        // push messages
        api.put("appPushMsgService.getTypeList", b -> {
            User u = user(b);
            if (s(b, "isAllRead").equals("true")) for (Msg x : msgs) if (x.userId.equals(u.id)) x.state = 1;
            List<Object> list = list();
            for (int t = 1; t < MSG_TYPES.length; t++) {
                int all = 0, unread = 0;
                for (Msg x : msgs) if (x.userId.equals(u.id) && x.type == t) { all++; unread += 1 - x.state; }
                if (all > 0) list.add(m("type", t, "typeName", MSG_TYPES[t], "unreadCount", unread));
            }
            return list;
        });
        api.put("appPushMsgService.getMsgListByType", b -> {
            User u = user(b);
            int type = i(b, "type", 0);
            check(type > 0 && type < MSG_TYPES.length, "消息类型错误");
            List<Object> rows = list();
            for (int k = msgs.size() - 1; k >= 0; k--) {
                Msg x = msgs.get(k);
                if (x.userId.equals(u.id) && x.type == type) rows.add(m("id", x.id, "type", x.type, "content", x.content, "createTime", x.time, "state", x.state));
            }
            return page(rows, b, false);
        });
        api.put("appPushMsgService.updateReadStaus", b -> {
            Msg msg = null;
            for (Msg x : msgs) if (x.id.equals(s(b, "id"))) msg = x;
            check(msg != null, "消息不存在");
            int state = i(b, "state", -1);
            check(state == 0 || state == 1, "参数错误: state");
            msg.state = state;
            return true;
        });
        // areas and files
        api.put("areaService.getAllProvince", b -> {
            List<Object> list = list();
            for (String[] p : AREAS) list.add(m("code", p[0], "name", p[1]));
            return list;
        });
        api.put("areaService.getChildren", b -> {
            List<Object> list = list();
            for (String[] p : AREAS) if (p[0].equals(s(b, "code"))) for (int k = 2; k < p.length; k += 2) list.add(m("code", p[k], "name", p[k + 1]));
            return list;
        });
        api.put("fileSystemService.upload", b -> {
            String name = s(b, "fileName").replace('\\', '/'), data = s(b, "fileBase64").replaceAll("\\s", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            check(!name.isEmpty(), "文件名不能为空");
            check(!data.isEmpty(), "文件内容不能为空");
            byte[] bytes;
            try { bytes = Base64.getDecoder().decode(data); } catch (IllegalArgumentException e) { throw new Fail("文件内容不是有效的Base64"); }
            return storeFile(name, bytes).uri;
        });
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/")) {
                Stored f;
                synchronized (this) { f = files.get(path.split("/", 4)[2]); }
                if (f == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, contentType(f.name), f.bytes);
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
            String reply;
            synchronized (this) { reply = GSON.toJson(dispatch(method, new String(body.toByteArray(), U8))); }
            send(ex, 200, "application/json; charset=utf-8", reply.getBytes(U8));
        } finally {
            ex.close();
        }
    }

    Map<String, Object> dispatch(String method, String text) {
        try {
            H h = api.get(method);
            check(h != null, "未知的接口: " + method);
            JsonElement el;
            try { el = JsonParser.parseString(text); } catch (RuntimeException e) { el = null; }
            check(el != null && el.isJsonObject(), "请求参数不是有效的JSON");
            JsonObject b = el.getAsJsonObject();
            check(!b.has("userId") || users.containsKey(s(b, "userId")), "用户不存在");
            return m("code", 200, "data", h.run(b), "description", "操作成功", "isSuccess", true);
        } catch (RuntimeException e) {
            return m("code", 500, "data", null, "description", e instanceof Fail ? e.getMessage() : "服务器内部错误: " + e, "isSuccess", false);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static String contentType(String name) {
        String sf = suffix(name);
        if (IMAGES.contains(sf)) return "image/" + (sf.equals("jpg") ? "jpeg" : sf);
        return sf.equals("pdf") ? "application/pdf" : sf.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
    }

    // ---- store ----

    User addUser(String id, String account, String mobile, String name, String type, String entId, String role) {
        User u = new User();
        u.id = id; u.account = account; u.mobile = mobile; u.name = name; u.type = type; u.entId = entId; u.roleName = role;
        users.put(id, u);
        return u;
    }

    Ent addEnt(String id, int type, String name, int status, String coreId, String time) {
        Ent e = new Ent();
        e.id = id; e.type = type; e.name = name; e.status = status; e.check = status == 1 ? 1 : 0; e.coreId = coreId; e.time = time;
        e.menu = Arrays.asList(type == 0 ? CORE_MENU : SUPPLIER_MENU);
        ents.put(id, e);
        return e;
    }

    Notice addNotice(String id, User sender, String title, String content, String time) {
        Notice n = new Notice();
        n.id = id; n.entId = sender.entId; n.title = title; n.content = content; n.time = time;
        notices.add(n);
        return n;
    }

    void addFile(Notice n, String id, String name, String uri) {
        FileRef f = new FileRef();
        f.id = id; f.name = name; f.uri = uri; f.suffix = suffix(name.contains(".") ? name : uri);
        n.files.add(f);
    }

    Stored storeFile(String name, byte[] bytes) {
        Stored f = new Stored();
        String id = "F" + (++seq);
        f.name = name; f.bytes = bytes;
        try {
            f.uri = url() + "files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        files.put(id, f);
        return f;
    }

    private Object addNotify(JsonObject b) {
        User u = user(b);
        Ent e = ents.get(u.entId);
        check(u.type.equals("CORE") && e != null && e.type == 0, "只有核心企业可以发布公告");
        check(!s(b, "title").isEmpty(), "标题不能为空");
        check(!s(b, "content").isEmpty(), "内容不能为空");
        boolean catOk = false;
        for (Cat c : cats) catOk |= c.id.equals(s(b, "notifyCategoryId")) && c.entId.equals(e.id);
        check(catOk, "请选择通知类型");
        Set<String> to = new LinkedHashSet<>();
        int custom = i(b, "customType", -1);
        if (custom == 0) for (User o : users.values()) if (o != u && (o.entId.equals(e.id) || supplierOf(o.entId, e))) to.add(o.id);
        if (custom == 1) {
            for (JsonElement id : arr(b, "userList")) {
                User o = users.get(str(id));
                check(o != null && o.entId.equals(e.id), "接收人不存在: " + str(id));
                if (o != u) to.add(o.id);
            }
            for (JsonElement id : arr(b, "supplierList")) {
                check(supplierOf(str(id), e), "供应商不存在: " + str(id));
                for (User o : users.values()) if (o.entId.equals(str(id))) to.add(o.id);
            }
        }
        check(!to.isEmpty(), "请选择发布范围");
        JsonArray fs = arr(b, "files");
        Notice n = addNotice("N" + (++seq), u, s(b, "title"), s(b, "content"), now());
        for (String id : to) n.rcpt.put(id, false);
        for (JsonElement f : fs) {
            String uri = f.isJsonObject() ? s(f.getAsJsonObject(), "uri") : str(f), name = f.isJsonObject() ? s(f.getAsJsonObject(), "name") : "";
            addFile(n, "A" + (++seq), name.isEmpty() ? uri.substring(uri.lastIndexOf('/') + 1) : name, uri);
        }
        return n.id;
    }

    private Object company(Ent e) {
        Map<String, String> i = e.info;
        return m("address", i.get("companyAddress"), "agentCheckStatus", e.check == 1, "code", i.get("code"), "companyCheckStatus", e.check == 1,
                "companyFax", i.get("companyCZ"), "companyPhone", i.get("companyPhone"), "contactMobile", i.get("userMobile"),
                "contactPhone", i.get("userPhone"), "contactsName", i.get("userName"), "createTime", e.time, "dataAuditingId", "a" + e.id,
                "hasDelete", false, "id", e.id, "mainLogoUrl", "", "name", e.name, "runStatus", e.status, "shortName", i.get("companyName"),
                "siteName", e.name, "systemSourceId", "lxy", "unifyCode", i.get("code"), "updateTime", e.time, "userDetailsId", "d" + e.id);
    }

    private Object counts(JsonObject b, int type) {
        Ent e = ent(user(b));
        check(e.type == type, type == 0 ? "该账号不属于核心企业" : "该账号不属于供应商企业");
        return e.counts;
    }

    /** A notice sent by the caller's enterprise. */
    private Notice sent(JsonObject b, String key) {
        Notice n = notice(s(b, key));
        check(n.entId.equals(user(b).entId), "无权查看该公告");
        return n;
    }

    private Notice notice(String id) {
        for (Notice n : notices) if (n.id.equals(id)) return n;
        throw new Fail("公告不存在");
    }

    private int unread(User u) {
        int c = 0;
        for (Notice n : notices) if (Boolean.FALSE.equals(n.rcpt.get(u.id))) c++;
        return c;
    }

    private static int unread(Notice n) { return Collections.frequency(n.rcpt.values(), false); }

    private User user(JsonObject b) {
        User u = users.get(s(b, "userId"));
        check(u != null, "用户不存在");
        return u;
    }

    private Ent ent(User u) {
        check(ents.containsKey(u.entId), "该账号尚未关联企业");
        return ents.get(u.entId);
    }

    private boolean supplierOf(String entId, Ent core) {
        Ent e = ents.get(entId);
        return e != null && e.type == 1 && e.coreId.equals(core.id);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    // ---- helpers ----

    static void check(boolean ok, String failure) { if (!ok) throw new Fail(failure); }
    static String typeId(User u) { return String.valueOf(PLATFORMS.indexOf(u.type) + 1); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** One page of rows by pageNo (from 1) and pageSize; full = with the paging fields of NoticeFor*Data. */
    private static Map<String, Object> page(List<Object> rows, JsonObject b, boolean full) {
        int no = Math.max(1, i(b, "pageNo", 1)), size = i(b, "pageSize", 10), total = rows.size();
        if (size < 1) size = 10;
        List<Object> list = new ArrayList<>(rows.subList(Math.min(total, (no - 1) * size), Math.min(total, no * size)));
        if (!full) return m("list", list, "total", total);
        List<Integer> idx = new ArrayList<>();
        for (int k = 1; k <= (total + size - 1) / size; k++) idx.add(k);
        return m("list", list, "pageCount", idx.size(), "pageNo", no, "pageSize", size, "showPageIndexs", idx, "total", total);
    }

    static List<Object> list() { return new ArrayList<>(); }
    static String str(JsonElement e) { return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static String s(JsonObject b, String key) { return str(b.get(key)); }

    static int i(JsonObject b, String key, int def) {
        try { return s(b, key).isEmpty() ? def : new java.math.BigDecimal(s(b, key)).intValueExact(); } catch (RuntimeException e) { throw new Fail("参数错误: " + key); }
    }

    /** A list field: a JSON array. */
    static JsonArray arr(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return new JsonArray();
        check(e.isJsonArray(), "参数错误: " + key);
        return e.getAsJsonArray();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) map.put((String) kv[k], kv[k + 1]);
        return map;
    }
}

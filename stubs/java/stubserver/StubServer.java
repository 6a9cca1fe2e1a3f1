// Stand-in of the XinYun app's backend for running and testing the app here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in of the XinYun app's backend, for running and testing the app here: the real backend
 * cannot be had. It is a small HTTP server (the JDK's com.sun.net.httpserver) that answers the
 * services the app calls, {@code ?service=Name.go} on any path, GET or POST (form or multipart),
 * in the app's envelope {@code {"ret":200,"data":{"code":"101","msg":...},"msg":...}}.
 *
 * <p>Its catalogue (billboards, bus lines, sightseeing buses, news, FAQ, guide pages, version) is
 * plain sample data read from {@code stubserver/data.json} on the class path. Everything the app
 * changes (users, SMS codes, which it prints instead of texting them, tokens, profile edits,
 * uploaded avatars, follows, chat messages) is kept in memory for the life of the server. A
 * refused request answers another {@code data.code} ("102") with a message; a service that needs
 * a login answers {@code ret} 401 when {@code _uid}/{@code _token} do not match one.
 *
 * <p>Start it with {@code main(port)}, or in-process with {@link #start(int)} /
 * {@link #ensureStarted()}; the app finds it through the system property {@code xinyun.server}.
 */
public class StubServer {

    /** Where {@link #ensureStarted()} keeps the running instance (shared by all class loaders). */
    private static final String INSTANCE_KEY = "stubserver.StubServer.instance";
    private static final String SERVER_PROPERTY = "xinyun.server";
    private static final String OK = "101";
    private static final String REFUSED = "102";
    private static final int CHAT_PAGE = 10;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final Pattern NEWS_PAGE = Pattern.compile(".*/news-news-(\\d+)\\.html$");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();

    private HttpServer server;
    private ExecutorService executor;
    /** Set only on a handle to an instance started by a copy of this class in another class loader. */
    private Object delegate;
    /** While set, every call is answered 503, as by a backend that is down. */
    private volatile boolean down;
    /** While set, every service call is refused (code 102), as by a backend that turns requests away. */
    private volatile boolean refusing;

    // The catalogue, from data.json.
    private JsonObject data = new JsonObject();
    private final Map<Integer, JsonObject> media = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> marks = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> areas = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> sales = new HashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> menus = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<Integer, JsonObject>();

    // What the app changes.
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final Map<String, PhoneCode> codes = new HashMap<String, PhoneCode>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final List<Message> messages = new ArrayList<Message>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<String, StoredFile>();
    private final Map<String, byte[]> madePictures = new ConcurrentHashMap<String, byte[]>();
    private int nextUserId = 1;
    private int nextMessageId = 1;
    private int nextFileId = 100001;

    private static final class User {
        int id;
        String phone;
        String nickname;
        String company;
        String address;
        String avatar = "";
        final LinkedHashSet<Integer> follows = new LinkedHashSet<Integer>();
    }

    private static final class PhoneCode {
        final String code;
        final long expires;

        PhoneCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Message {
        int id;
        int userId;
        boolean fromUser;
        String content;
        String time;
        int mediaId;
        int salesId;
        boolean read;
    }

    private static final class StoredFile {
        final String name;
        final String contentType;
        final byte[] bytes;

        StoredFile(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private StubServer() {
    }

    // ------------------------------------------------------------------ starting and stopping

    /** Starts a server on the given port of the loopback address; 0 picks any free port. */
    public static StubServer start(int port) {
        StubServer stub = new StubServer();
        stub.load();
        try {
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        final AtomicInteger threads = new AtomicInteger();
        stub.executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        stub.server.setExecutor(stub.executor);
        stub.server.createContext("/", stub::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts the server, so a
        // server left running never keeps a test JVM alive; main() waits on its own.
        Thread starter = new Thread(stub.server::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return stub;
    }

    /**
     * Starts the server once per JVM on the port of the system property {@code xinyun.server}
     * (any free port, then written to that property, when it is not set). The instance is kept
     * in the system properties, because Robolectric loads classes again in its own class loader,
     * where a static field would be a different one.
     */
    public static synchronized StubServer ensureStarted() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            Object held = properties.get(INSTANCE_KEY);
            if (held instanceof StubServer) {
                return (StubServer) held;
            }
            if (held != null) {
                StubServer handle = new StubServer();
                handle.delegate = held;
                return handle;
            }
            String url = System.getProperty(SERVER_PROPERTY);
            StubServer stub;
            try {
                stub = start(url == null ? 0 : portOf(url));
            } catch (UncheckedIOException e) {
                if (e.getCause() instanceof BindException) {
                    throw new IllegalStateException("Port of " + url + " is in use by another program", e);
                }
                throw e;
            }
            if (url == null) {
                System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + stub.getPort());
            }
            properties.put(INSTANCE_KEY, stub);
            return stub;
        }
    }

    private static int portOf(String url) {
        URI uri = URI.create(url);
        if (uri.getPort() > 0) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    public int getPort() {
        if (delegate != null) {
            return (Integer) callDelegate("getPort");
        }
        return server.getAddress().getPort();
    }

    public void stop() {
        if (delegate != null) {
            callDelegate("stop");
            return;
        }
        Properties properties = System.getProperties();
        synchronized (properties) {
            if (properties.get(INSTANCE_KEY) == this) {
                properties.remove(INSTANCE_KEY);
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Takes the backend down (every call answered 503) or brings it back, its data kept. */
    public void setDown(boolean down) {
        if (delegate != null) {
            callDelegate("setDown", down);
            return;
        }
        this.down = down;
    }

    /** Makes every service call answer with a refusal (code 102), or stops it. */
    public void setRefusing(boolean refusing) {
        if (delegate != null) {
            callDelegate("setRefusing", refusing);
            return;
        }
        this.refusing = refusing;
    }

    /** The code of the last SMS sent to this phone, as its owner reads it; null if none. */
    public String sentCode(String phone) {
        if (delegate != null) {
            return (String) callDelegate("sentCode", phone);
        }
        synchronized (lock) {
            PhoneCode sent = codes.get(phone);
            return sent == null ? null : sent.code;
        }
    }

    private Object callDelegate(String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : delegate.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    return m.invoke(delegate, args);
                }
            }
            throw new NoSuchMethodException(method);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot reach the running stand-in server", e);
        }
    }

    /** Runs the server until the process ends. args[0]: the port (default 8098). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8098;
        final StubServer stub = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println("XinYun stand-in server on http://127.0.0.1:" + stub.getPort()
                + " (run the app with -D" + SERVER_PROPERTY + "=http://127.0.0.1:" + stub.getPort() + ")");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ data

    private void load() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/data.json is not on the class path");
        }
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        index("media", "id", media);
        index("marks", "id", marks);
        index("areas", "area_id", areas);
        index("sales", "id", sales);
        index("menus", "id", menus);
        index("articles", "id", articles);

        JsonObject version = data.getAsJsonObject("version");
        // The new version's download is a zip that holds only a README, served under an .apk name
        // with the Android package type, so Android cannot install it, unlike a real package.
        files.put(str(version, "file_id"), new StoredFile("xinyun-" + str(version, "extra") + ".apk",
                "application/vnd.android.package-archive",
                Pictures.packageFile(str(version, "extra"), str(version, "version_info"))));

        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            User user = new User();
            user.id = num(seed, "id");
            user.phone = str(seed, "phone");
            user.nickname = str(seed, "nickname");
            user.company = str(seed, "company");
            user.address = str(seed, "address");
            user.avatar = str(seed, "avatar");
            for (JsonElement follow : seed.getAsJsonArray("follows")) {
                user.follows.add(follow.getAsInt());
            }
            users.put(user.id, user);
            nextUserId = Math.max(nextUserId, user.id + 1);
            long now = System.currentTimeMillis();
            for (JsonElement line : seed.getAsJsonArray("chat")) {
                JsonObject item = line.getAsJsonObject();
                Message message = addMessage(user.id, "self".equals(str(item, "from")), str(item, "content"),
                        now - num(item, "minutes_ago") * 60000L, num(item, "media_id"), num(item, "sales_id"));
                message.read = true;
            }
        }
    }

    private void index(String key, String idKey, Map<Integer, JsonObject> into) {
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject item = element.getAsJsonObject();
            into.put(num(item, idKey), item);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Form form = Form.read(exchange);
            String service = form.text("service");
            if (down) {
                send(exchange, 503, "text/plain", new byte[0]);
            } else if (service.isEmpty()) {
                page(exchange);
            } else if (service.equals("File.download.go")) {
                download(exchange, form);
            } else {
                JsonObject body;
                synchronized (lock) {
                    body = refusing ? refuse("服务繁忙，请稍后再试") : serve(service, form, exchange);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            JsonObject body = envelope(500, "500", "服务器内部错误：" + e, new JsonObject());
            send(exchange, 500, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private JsonObject serve(String service, Form form, HttpExchange exchange) {
        switch (service) {
            case "YDpage_YDpage.go":
                return guidePages(exchange);
            case "Code_Pcode.go":
                return sendCode(form);
            case "User_Login.go":
                return login(form);
            case "Media_Media.go":
                return form.has("media_id") ? mediaInfo(form) : routeLists(form);
            case "Media_MediaList.go":
                return mediaList(form);
            case "Media_Menu.go":
                return menuList();
            case "Media_MenuMedia.go":
                return menuMedia(form);
            case "DiQu_Area.go":
                return areaList(form);
            case "DiQu_Mark.go":
                return markList();
            case "Media_BusMediaList.go":
                return busMediaList();
            case "Media_SearchDaPai.go":
                return searchBillboards(form);
            case "Media_SearchBUS.go":
                return searchBuses(form);
            case "Order_More.go":
                return orderMore(form);
            case "Order_Info.go":
                return orderInfo(form);
            case "Version_Update.go":
                return versionUpdate(form, exchange);
            default:
                break;
        }
        User user = caller(form);
        switch (service) {
            case "User_Info.go":
            case "User_EditInfo.go":
            case "User_FollowMedia.go":
            case "User_UnfollowMedia.go":
            case "User_Collect.go":
            case "ZiXun_Send.go":
            case "ZiXun_List.go":
            case "ZiXun_ListNew.go":
            case "ZiXun_UnreadMsgCount.go":
            case "ZiXun_CallPhone.go":
                if (user == null) {
                    return envelope(401, "401", "登录信息已失效，请重新登录", new JsonObject());
                }
                break;
            default:
                return envelope(400, "400", "未知的服务：" + service, new JsonObject());
        }
        switch (service) {
            case "User_Info.go":
                return userInfo(user, form);
            case "User_EditInfo.go":
                return editInfo(user, form);
            case "User_FollowMedia.go":
                return follow(user, form, true);
            case "User_UnfollowMedia.go":
                return follow(user, form, false);
            case "User_Collect.go":
                return collected(user, form);
            case "ZiXun_Send.go":
                return sendMessage(user, form);
            case "ZiXun_List.go":
                return olderMessages(user, form);
            case "ZiXun_ListNew.go":
                return newerMessages(user, form);
            case "ZiXun_UnreadMsgCount.go":
                return unreadCount(user);
            default:
                return callPhone(form);
        }
    }

    private static JsonObject envelope(int ret, String code, String msg, JsonObject data) {
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.addProperty("ret", ret);
        body.add("data", data);
        body.addProperty("msg", msg);
        return body;
    }

    private static JsonObject ok(String msg, JsonObject data) {
        return envelope(200, OK, msg, data);
    }

    private static JsonObject refuse(String msg) {
        return envelope(200, REFUSED, msg, new JsonObject());
    }

    /** An empty result comes without its list: several callers index item 0 after a null check. */
    private static void putList(JsonObject data, String key, JsonArray list) {
        if (list.size() > 0) {
            data.add(key, list);
        }
    }

    private static <T> List<T> page(List<T> all, Form form, int defaultSize) {
        int index = Math.max(1, form.number("page_index", 1));
        int size = form.number("page_size", defaultSize);
        if (size < 1) {
            size = defaultSize;
        }
        long from = (long) (index - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static String fileUrl(HttpExchange exchange, String id) {
        String path = exchange.getRequestURI().getPath();
        return baseUrl(exchange) + (path == null || path.isEmpty() ? "/" : path)
                + "?service=File.download.go&id=" + id;
    }

    // ------------------------------------------------------------------ login and profile

    private User caller(Form form) {
        Integer owner = tokens.get(form.text("_token"));
        if (owner == null || owner != form.number("_uid", -1)) {
            return null;
        }
        return users.get(owner);
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject sendCode(Form form) {
        String phone = form.text("phone");
        if (!isPhone(phone)) {
            return refuse("请输入正确的11位手机号码");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new PhoneCode(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject()); // the code goes by SMS only: see sentCode
    }

    private JsonObject login(Form form) {
        String phone = form.text("username");
        String code = form.text("duanxin");
        if (!isPhone(phone)) {
            return refuse("请输入正确的11位手机号码");
        }
        PhoneCode sent = codes.get(phone);
        if (sent == null || sent.expires < System.currentTimeMillis()) {
            return refuse("请先获取验证码");
        }
        if (!sent.code.equals(code)) {
            return refuse("验证码错误");
        }
        codes.remove(phone);
        User user = userByPhone(phone);
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.phone = phone;
            user.nickname = "用户" + phone.substring(7);
            user.company = "";
            user.address = "";
            users.put(user.id, user);
            long now = System.currentTimeMillis();
            for (JsonElement welcome : data.getAsJsonObject("chat").getAsJsonArray("welcome")) {
                addMessage(user.id, false, welcome.getAsString(), now, 0, 0);
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("info", userJson(user));
        return ok("登录成功", data);
    }

    private static JsonObject userJson(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.id);
        info.addProperty("nickname", user.nickname);
        info.addProperty("company", user.company);
        info.addProperty("phone", user.phone);
        info.addProperty("address", user.address);
        info.addProperty("avatar", user.avatar);
        return info;
    }

    private JsonObject userInfo(User caller, Form form) {
        User user = caller;
        if (form.has("userId") && users.containsKey(form.number("userId", -1))) {
            user = users.get(form.number("userId", -1));
        }
        JsonObject data = new JsonObject();
        data.add("info", userJson(user));
        return ok("获取成功", data);
    }

    private JsonObject editInfo(User user, Form form) {
        Form.Upload avatar = form.file("avatar");
        if (!form.has("nickname") && !form.has("company") && !form.has("address")
                && !form.has("phone") && avatar == null) {
            return refuse("没有要修改的内容");
        }
        if (form.has("nickname") && (form.text("nickname").isEmpty() || form.text("nickname").length() > 20)) {
            return refuse("昵称不能为空，且不超过20个字");
        }
        if (form.has("company") && form.text("company").length() > 50) {
            return refuse("公司名称不能超过50个字");
        }
        if (form.has("address") && form.text("address").length() > 100) {
            return refuse("地址不能超过100个字");
        }
        if (form.has("phone")) {
            String phone = form.text("phone");
            if (!isPhone(phone)) {
                return refuse("请输入正确的11位手机号码");
            }
            User owner = userByPhone(phone);
            if (owner != null && owner != user) {
                return refuse("该手机号已被其他账号使用");
            }
            PhoneCode sent = codes.get(phone);
            if (sent == null || sent.expires < System.currentTimeMillis() || !sent.code.equals(form.text("duanxin"))) {
                return refuse("验证码错误");
            }
        }
        if (avatar != null && avatar.bytes.length == 0) {
            return refuse("头像文件为空");
        }
        if (form.has("nickname")) {
            user.nickname = form.text("nickname");
        }
        if (form.has("company")) {
            user.company = form.text("company");
        }
        if (form.has("address")) {
            user.address = form.text("address");
        }
        if (form.has("phone")) {
            user.phone = form.text("phone");
            codes.remove(user.phone);
        }
        if (avatar != null) {
            String id = String.valueOf(nextFileId++);
            String type = avatar.contentType;
            if (type == null || type.startsWith("application/octet-stream")) {
                type = guessImageType(avatar.bytes);
            }
            files.put(id, new StoredFile(avatar.fileName, type, avatar.bytes));
            user.avatar = id;
        }
        JsonObject data = new JsonObject();
        data.add("info", userJson(user));
        return ok("修改成功", data);
    }

    private static String guessImageType(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ media

    private JsonObject guidePages(HttpExchange exchange) {
        String host = baseUrl(exchange).substring("http://".length());
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("guide_pages")) {
            JsonObject page = element.getAsJsonObject().deepCopy();
            page.addProperty("url", str(page, "url").replace("{host}", host));
            list.add(page);
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private static int firstIcon(JsonObject item) {
        JsonArray icons = item.getAsJsonArray("iconlist");
        return icons == null || icons.size() == 0 ? 0 : icons.get(0).getAsInt();
    }

    private static JsonArray icons(JsonObject item, String key) {
        JsonArray list = new JsonArray();
        JsonArray ids = item.getAsJsonArray(key);
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject icon = new JsonObject();
                icon.addProperty("icon", id.getAsInt());
                list.add(icon);
            }
        }
        return list;
    }

    private String markName(JsonObject item) {
        return str(marks.get(num(item, "mark_id")), "name");
    }

    private List<JsonObject> mediaOfType(String type) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject item : media.values()) {
            if (type.equals(str(item, "type"))) {
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject mediaInfo(Form form) {
        User user = caller(form);
        JsonObject item = media.get(form.number("media_id", -1));
        JsonObject result = new JsonObject();
        if (item == null) {
            return ok("没有找到该媒体", result);
        }
        JsonObject seller = sales.get(num(item, "sales_id"));
        JsonObject info = new JsonObject();
        info.addProperty("id", num(item, "id"));
        info.addProperty("sales_id", num(item, "sales_id"));
        info.addProperty("type", str(item, "type"));
        info.addProperty("title", str(item, "title"));
        info.addProperty("mark_name", markName(item));
        for (String key : new String[]{"address", "state", "size", "nums", "miaoshu", "bus_start_station",
                "bus_end_station", "shangquan", "bus_across_station", "car_type", "guanguang_type", "star_menu"}) {
            info.addProperty(key, str(item, key));
        }
        info.addProperty("sales_name", str(seller, "name"));
        info.addProperty("sales_phone", str(seller, "phone"));
        info.addProperty("sales_email", str(seller, "email"));
        info.addProperty("followed", user != null && user.follows.contains(num(item, "id")));
        info.addProperty("hide", str(item, "hide"));
        info.add("iconlist", icons(item, "iconlist"));
        info.add("siteiconlist", icons(item, "siteiconlist"));
        result.add("info", info);
        return ok("获取成功", result);
    }

    /**
     * Route lists of one sightseeing media (by media id), one entry a route; or of a sightseeing
     * group (by group id), one entry holding every line of every route of the group.
     */
    private JsonObject routeLists(Form form) {
        int id = form.number("id", -1);
        List<Integer> owners = new ArrayList<Integer>();
        JsonObject merged = null;
        for (JsonElement element : data.getAsJsonArray("guide_groups")) {
            JsonObject group = element.getAsJsonObject();
            if (num(group, "id") == id) {
                for (JsonElement member : group.getAsJsonArray("media")) {
                    owners.add(member.getAsInt());
                }
                merged = new JsonObject();
                merged.addProperty("id", id);
                merged.addProperty("name", str(group, "name"));
                merged.add("media", new JsonArray());
            }
        }
        if (owners.isEmpty()) {
            owners.add(id);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            if (owners.contains(num(route, "owner"))) {
                JsonObject copy = route.deepCopy();
                copy.remove("owner");
                if (merged == null) {
                    list.add(copy);
                } else {
                    merged.getAsJsonArray("media").addAll(copy.getAsJsonArray("media"));
                }
            }
        }
        if (merged != null) {
            list.add(merged);
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject billboardBean(JsonObject item) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", num(item, "id"));
        bean.addProperty("title", str(item, "title"));
        bean.addProperty("address", str(item, "address"));
        bean.addProperty("size", str(item, "size"));
        bean.addProperty("icon", firstIcon(item));
        bean.addProperty("mark_name", markName(item));
        return bean;
    }

    private JsonObject mediaList(Form form) {
        int type = form.number("type", 0);
        JsonArray list = new JsonArray();
        if (type == 1) {
            for (JsonObject item : page(mediaOfType("1"), form, 20)) {
                list.add(billboardBean(item));
            }
        } else if (type == 3) {
            List<JsonObject> groups = new ArrayList<JsonObject>();
            for (JsonElement element : data.getAsJsonArray("guide_groups")) {
                groups.add(element.getAsJsonObject());
            }
            for (JsonObject group : page(groups, form, 20)) {
                JsonObject info = new JsonObject();
                info.addProperty("id", num(group, "id"));
                info.addProperty("name", str(group, "name"));
                JsonArray members = new JsonArray();
                for (JsonElement member : group.getAsJsonArray("media")) {
                    JsonObject item = media.get(member.getAsInt());
                    JsonObject sub = new JsonObject();
                    sub.addProperty("id", num(item, "id"));
                    sub.addProperty("title", str(item, "title"));
                    sub.addProperty("orders", num(item, "orders"));
                    sub.addProperty("icon", firstIcon(item));
                    members.add(sub);
                }
                info.add("media", members);
                list.add(info);
            }
        } else {
            return refuse("不支持的媒体类型");
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject menuList() {
        JsonArray list = new JsonArray();
        for (JsonObject menu : menus.values()) {
            list.add(menu.deepCopy());
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject menuMedia(Form form) {
        int mainId = form.number("main_menu_id", -1);
        int subId = form.number("menu_id", 0);
        JsonObject menu = menus.get(mainId);
        if (menu == null) {
            return refuse("栏目不存在");
        }
        if (subId != 0) {
            boolean known = false;
            for (JsonElement sub : menu.getAsJsonArray("submenulist")) {
                known |= num(sub.getAsJsonObject(), "id") == subId;
            }
            if (!known) {
                return refuse("子栏目不存在");
            }
        }
        List<JsonObject> matched = new ArrayList<JsonObject>();
        for (JsonObject item : mediaOfType("1")) {
            if (num(item, "main_menu_id") == mainId && (subId == 0 || num(item, "menu_id") == subId)) {
                matched.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(matched, form, 20)) {
            list.add(billboardBean(item));
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject areaList(Form form) {
        JsonArray list = new JsonArray();
        if (form.number("type", 1) == 1) {
            for (JsonObject area : areas.values()) {
                int count = 0;
                for (JsonObject mark : marks.values()) {
                    if (num(mark, "area_id") == num(area, "area_id")) {
                        count++;
                    }
                }
                JsonObject copy = area.deepCopy();
                copy.addProperty("dibiao_count", count);
                list.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject markList() {
        JsonArray list = new JsonArray();
        for (JsonObject mark : marks.values()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", num(mark, "id"));
            bean.addProperty("name", str(mark, "name"));
            bean.addProperty("lng", mark.get("lng").getAsDouble());
            bean.addProperty("lat", mark.get("lat").getAsDouble());
            bean.addProperty("area_id", num(mark, "area_id"));
            bean.addProperty("area_name", str(areas.get(num(mark, "area_id")), "area_name"));
            JsonArray items = new JsonArray();
            for (JsonObject item : mediaOfType("1")) {
                if (num(item, "mark_id") == num(mark, "id")) {
                    JsonObject simple = new JsonObject();
                    simple.addProperty("id", num(item, "id"));
                    simple.addProperty("title", str(item, "title"));
                    simple.addProperty("menu_id", num(item, "menu_id"));
                    items.add(simple);
                }
            }
            bean.add("media", items);
            list.add(bean);
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject busMediaList() {
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("bus_groups")) {
            JsonObject group = element.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("id", num(group, "id"));
            bean.addProperty("name", str(group, "name"));
            JsonArray lines = new JsonArray();
            for (JsonElement member : group.getAsJsonArray("media")) {
                JsonObject item = media.get(member.getAsInt());
                JsonObject line = new JsonObject();
                line.addProperty("media_id", num(item, "id"));
                line.addProperty("bus_name", str(item, "bus_name"));
                line.addProperty("star_name", str(item, "star_menu"));
                line.addProperty("icon", String.valueOf(firstIcon(item)));
                lines.add(line);
            }
            bean.add("media", lines);
            groups.add(bean);
        }
        JsonObject result = new JsonObject();
        putList(result, "medialist", groups);
        putList(result, "star_menu_list", data.getAsJsonArray("star_menus").deepCopy());
        return ok("获取成功", result);
    }

    private static boolean contains(JsonObject item, String key, String... fields) {
        for (String field : fields) {
            if (str(item, field).toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject searchBillboards(Form form) {
        String key = form.text("key");
        if (key.isEmpty()) {
            return refuse("请输入搜索关键字");
        }
        List<JsonObject> matched = new ArrayList<JsonObject>();
        for (JsonObject item : mediaOfType("1")) {
            if (contains(item, key, "title", "address") || markName(item).contains(key)) {
                matched.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(matched, form, 20)) {
            JsonObject bean = billboardBean(item);
            bean.remove("mark_name");
            list.add(bean);
        }
        JsonObject result = new JsonObject();
        putList(result, "medialist", list);
        return ok("获取成功", result);
    }

    private JsonObject searchBuses(Form form) {
        String key = form.text("key");
        if (key.isEmpty()) {
            return refuse("请输入搜索关键字");
        }
        List<JsonObject> matched = new ArrayList<JsonObject>();
        for (JsonObject item : mediaOfType("2")) {
            if (contains(item, key, "bus_name", "title", "bus_start_station", "bus_end_station", "bus_across_station")) {
                matched.add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(matched, form, 20)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", num(item, "id"));
            bean.addProperty("bus_name", str(item, "bus_name"));
            bean.addProperty("bus_start_station", str(item, "bus_start_station"));
            bean.addProperty("bus_end_station", str(item, "bus_end_station"));
            bean.addProperty("order_id", str(item, "order_id"));
            list.add(bean);
        }
        JsonObject result = new JsonObject();
        putList(result, "medialist", list);
        return ok("获取成功", result);
    }

    // ------------------------------------------------------------------ follows

    private JsonObject follow(User user, Form form, boolean on) {
        int id = form.number("media_id", -1);
        JsonObject item = media.get(id);
        if (item == null) {
            return refuse("没有找到该媒体");
        }
        if (on) {
            if ("1".equals(str(item, "hide"))) {
                return refuse("该媒体已下架");
            }
            if (!user.follows.add(id)) {
                return refuse("您已关注该媒体");
            }
            return ok("关注成功", new JsonObject());
        }
        if (!user.follows.remove(id)) {
            return refuse("您还没有关注该媒体");
        }
        return ok("已取消关注", new JsonObject());
    }

    private JsonObject collected(User user, Form form) {
        List<JsonObject> followed = new ArrayList<JsonObject>();
        for (Integer id : user.follows) {
            followed.add(0, media.get(id));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : page(followed, form, 20)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("media_id", num(item, "id"));
            bean.addProperty("title", str(item, "title"));
            bean.addProperty("address", str(item, "address"));
            bean.addProperty("type", str(item, "type"));
            bean.addProperty("icon", firstIcon(item));
            list.add(bean);
        }
        JsonObject result = new JsonObject();
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    // ------------------------------------------------------------------ content

    private JsonObject articleJson(JsonObject article) {
        JsonObject bean = new JsonObject();
        if (num(article, "type") == 4) {
            bean.addProperty("id", str(article, "id"));
        } else {
            bean.addProperty("id", num(article, "id"));
        }
        bean.addProperty("type", num(article, "type"));
        bean.addProperty("name", str(article, "name"));
        bean.addProperty("miaoshu", str(article, "miaoshu"));
        bean.addProperty("create_time", str(article, "create_time"));
        bean.add("iconlist", icons(article, "iconlist"));
        return bean;
    }

    private JsonObject orderMore(Form form) {
        int type = form.number("type", 0);
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        if (type == 3) {
            List<JsonObject> faq = new ArrayList<JsonObject>();
            for (JsonElement element : data.getAsJsonArray("faq")) {
                faq.add(element.getAsJsonObject());
            }
            for (JsonObject item : page(faq, form, 20)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", num(item, "id"));
                bean.addProperty("name", str(item, "name"));
                bean.addProperty("miaoshu", str(item, "miaoshu"));
                bean.addProperty("icon", str(item, "icon"));
                bean.add("iconlist", icons(item, "iconlist"));
                list.add(bean);
            }
            result.add("kefu", data.getAsJsonObject("kefu").deepCopy());
            result.addProperty("kefu_phone", str(data, "kefu_phone"));
        } else if (type == 1 || type == 2 || type == 4) {
            List<JsonObject> matched = new ArrayList<JsonObject>();
            for (JsonObject article : articles.values()) {
                if (num(article, "type") == type) {
                    matched.add(article);
                }
            }
            matched.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
            for (JsonObject article : page(matched, form, 20)) {
                list.add(articleJson(article));
            }
        } else {
            return refuse("不支持的类型");
        }
        putList(result, "list", list);
        return ok("获取成功", result);
    }

    private JsonObject orderInfo(Form form) {
        JsonObject article = articles.get(form.number("_new_id", -1));
        if (article == null || num(article, "type") != 2) {
            return refuse("没有找到该新闻");
        }
        JsonObject result = new JsonObject();
        result.add("list", articleJson(article));
        return ok("获取成功", result);
    }

    private JsonObject versionUpdate(Form form, HttpExchange exchange) {
        JsonObject version = data.getAsJsonObject("version");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"version_info", "device_type", "version", "extra", "ismust"}) {
            info.addProperty(key, str(version, key));
        }
        info.addProperty("url", fileUrl(exchange, str(version, "file_id")));
        JsonObject result = new JsonObject();
        result.add("info", info);
        boolean newer = form.number("_version_code", 0) < num(version, "version");
        return ok(newer ? "发现新版本" : "已是最新版本", result);
    }

    // ------------------------------------------------------------------ chat

    private Message addMessage(int userId, boolean fromUser, String content, long time, int mediaId, int salesId) {
        Message message = new Message();
        message.id = nextMessageId++;
        message.userId = userId;
        message.fromUser = fromUser;
        message.content = content;
        message.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
        message.mediaId = mediaId;
        message.salesId = salesId;
        message.read = fromUser;
        messages.add(message);
        return message;
    }

    private static JsonObject messageJson(Message message) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", String.valueOf(message.id));
        bean.addProperty("content", message.content);
        bean.addProperty("time", message.time);
        bean.addProperty("is_self", message.fromUser);
        return bean;
    }

    private JsonObject messageList(List<Message> shown) {
        JsonArray list = new JsonArray();
        for (Message message : shown) {
            message.read = true;
            list.add(messageJson(message));
        }
        JsonObject result = new JsonObject();
        result.add("list", list); // the chat takes an empty list
        return ok("获取成功", result);
    }

    private JsonObject sendMessage(User user, Form form) {
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            return refuse("请输入咨询内容");
        }
        if (content.length() > 500) {
            return refuse("咨询内容不能超过500个字");
        }
        int mediaId = form.number("media_id", 0);
        int salesId = form.number("sales_id", 0);
        long now = System.currentTimeMillis();
        Message sent = addMessage(user.id, true, content, now, mediaId, salesId);
        // The other side answers at once, so every conversation has replies to fetch.
        addMessage(user.id, false, str(data.getAsJsonObject("chat"), "auto_reply"), now, mediaId, salesId);
        JsonObject result = new JsonObject();
        result.add("zixun", messageJson(sent));
        return ok("发送成功", result);
    }

    /** min_zixun_id 0: the newest page; otherwise the page just before that id. Oldest first. */
    private JsonObject olderMessages(User user, Form form) {
        int before = form.number("min_zixun_id", 0);
        List<Message> older = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.userId == user.id && (before <= 0 || message.id < before)) {
                older.add(message);
            }
        }
        int size = form.number("page_size", CHAT_PAGE);
        if (size < 1) {
            size = CHAT_PAGE;
        }
        return messageList(older.subList(Math.max(0, older.size() - size), older.size()));
    }

    private JsonObject newerMessages(User user, Form form) {
        int after = form.number("max_zixun_id", 0);
        List<Message> newer = new ArrayList<Message>();
        for (Message message : messages) {
            if (message.userId == user.id && message.id > after) {
                newer.add(message);
            }
        }
        return messageList(newer);
    }

    private JsonObject unreadCount(User user) {
        int count = 0;
        for (Message message : messages) {
            if (message.userId == user.id && !message.read) {
                count++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        return ok("获取成功", result);
    }

    private JsonObject callPhone(Form form) {
        String phone = form.text("phone");
        if (phone.isEmpty()) {
            return refuse("没有可拨打的电话");
        }
        return ok("请拨打 " + phone, new JsonObject());
    }

    // ------------------------------------------------------------------ files and pages

    private void download(HttpExchange exchange, Form form) throws IOException {
        String id = form.text("id");
        if (id.isEmpty()) {
            byte[] body = gson.toJson(refuse("缺少文件编号")).getBytes(StandardCharsets.UTF_8);
            send(exchange, 404, "application/json; charset=utf-8", body);
            return;
        }
        StoredFile file = files.get(id);
        if (file == null) {
            int size = Math.max(16, Math.min(form.number("size", 640), 1024));
            byte[] picture = madePictures.computeIfAbsent(id + "@" + size, k -> Pictures.png(id, size));
            send(exchange, 200, "image/png", picture);
            return;
        }
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : Pattern.compile("bytes=(\\d+)-").matcher(range.trim());
        if (matcher != null && matcher.lookingAt()) {
            long from = Long.parseLong(matcher.group(1));
            if (from >= file.bytes.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.bytes.length);
                send(exchange, 416, file.contentType, new byte[0]);
                return;
            }
            byte[] part = new byte[file.bytes.length - (int) from];
            System.arraycopy(file.bytes, (int) from, part, 0, part.length);
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (file.bytes.length - 1) + "/" + file.bytes.length);
            send(exchange, 206, file.contentType, part);
            return;
        }
        send(exchange, 200, file.contentType, file.bytes);
    }

    /** The share pages under /xinyun_houtai/; anything else without a service is not found. */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject article = null;
        Matcher news = NEWS_PAGE.matcher(path == null ? "" : path);
        synchronized (lock) {
            if (news.matches()) {
                article = articles.get(Integer.parseInt(news.group(1)));
            } else if (path != null && path.endsWith("/news-company.html")) {
                for (JsonObject item : articles.values()) {
                    if (num(item, "type") == 4) {
                        article = item;
                        break;
                    }
                }
            }
        }
        if (article == null) {
            byte[] body = gson.toJson(envelope(404, "404", "页面不存在", new JsonObject())).getBytes(StandardCharsets.UTF_8);
            send(exchange, 404, "application/json; charset=utf-8", body);
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(escape(str(article, "name"))).append("</title></head><body><h2>")
                .append(escape(str(article, "name"))).append("</h2><p>")
                .append(escape(str(article, "create_time"))).append("</p><p>")
                .append(escape(str(article, "miaoshu"))).append("</p>");
        for (JsonElement icon : article.getAsJsonArray("iconlist")) {
            html.append("<img width=\"100%\" src=\"").append(baseUrl(exchange))
                    .append("/XinYun/Public/xinyun/?service=File.download.go&amp;id=").append(icon.getAsString())
                    .append("&amp;size=640\">");
        }
        html.append("</body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

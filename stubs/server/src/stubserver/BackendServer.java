// Stands in for the app's backend servers (the old API, the main API under /service/v1.0 and the
// config API): one small HTTP server on 127.0.0.1 with an in-memory store loaded from seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Every start() builds a fresh store from the seed, so a test that starts its own server always
 * begins from the same data. Requests are handled one at a time on the server's own thread.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SERVICE = "/service/v1.0";

    private final HttpServer mServer;
    private final Map<String, Route> mRoutes = new HashMap<>();

    private final Map<String, JsonObject> mVideos = new LinkedHashMap<>();
    // keyed by user_id; each user holds PhoneLoginResponse's keys except token and registered
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final JsonObject mBanners;
    private final JsonArray mThemeBlocks;
    private final JsonArray mHotWords;
    // oldest first; lists that show the newest first walk them backwards
    private final List<Mark> mLikes = new ArrayList<>();
    private final List<Mark> mFavorites = new ArrayList<>();
    private final List<Mark> mWatches = new ArrayList<>();
    private final List<Mark> mDances = new ArrayList<>();
    private int mNextUserId = 2001;

    private interface Route {
        JsonElement handle(Request request) throws IOException;
    }

    /** One user's like, favourite, watch or dance of one video. */
    private static class Mark {
        final String mUserId;
        final String mVideoId;
        final String mTime;
        final long mScore;

        Mark(String userId, String videoId, String time, long score) {
            mUserId = userId;
            mVideoId = videoId;
            mTime = time;
            mScore = score;
        }
    }

    /** Query, form and JSON body values in one object; mUserId is null when logged out. */
    private static class Request {
        final JsonObject mParams = new JsonObject();
        String mToken;
        String mUserId;

        String str(String key) {
            JsonElement value = mParams.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        long num(String key, long fallback) {
            try {
                return str(key).isEmpty() ? fallback : mParams.get(key).getAsLong();
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** Answered with this HTTP status and a {code, msg} body, for calls whose bean has no code. */
    private static class HttpError extends IOException {
        private static final long serialVersionUID = 1L;
        final int mStatus;

        HttpError(int status, String msg) {
            super(msg);
            mStatus = status;
        }
    }

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement video : seed.getAsJsonArray("videos")) {
            mVideos.put(video.getAsJsonObject().get("videoId").getAsString(), video.getAsJsonObject());
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            mUsers.put(user.getAsJsonObject().get("user_id").getAsString(), user.getAsJsonObject());
        }
        for (JsonElement element : seed.getAsJsonArray("dances")) {
            JsonObject dance = element.getAsJsonObject();
            mDances.add(new Mark(dance.get("userId").getAsString(), dance.get("videoId").getAsString(),
                    dance.get("time").getAsString(), dance.get("danceScore").getAsLong()));
        }
        mBanners = seed.getAsJsonObject("banners");
        mThemeBlocks = seed.getAsJsonArray("themeBlocks");
        mHotWords = seed.getAsJsonArray("hotWords");
        addRoutes();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::serve);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub backend listening on http://127.0.0.1:" + server.getPort() + "/");
        Thread.currentThread().join();
    }

    private void addRoutes() {
        // old API
        mRoutes.put("POST /authentication/one-click", r -> r.str("phone_num").isEmpty() ? fail(1, "phone_num is required") : ok(login(r, true)));
        mRoutes.put("POST /authentication/form", mRoutes.get("POST /authentication/one-click"));
        mRoutes.put("POST /user/get_user_info_with_phone_number", r -> {
            if (r.str("phone_num").isEmpty()) {
                throw new HttpError(400, "phone_num is required");
            }
            return login(r, false);
        });
        mRoutes.put("POST /user/validate_username", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("validate", !r.str("username").isEmpty() && findUser("user_name", r.str("username")) == null);
            return out;
        });
        mRoutes.put("POST /user/set_user_info_with_phone_number", this::register);
        mRoutes.put("POST /logout", r -> {
            mTokens.remove(r.mToken);
            return ok(null);
        });
        mRoutes.put("GET /dance/get_video_test", r -> {
            JsonObject out = new JsonObject();
            out.add("feeds", feeds(new ArrayList<>(mVideos.values()), r));
            return out;
        });
        // main API
        mRoutes.put("GET " + SERVICE + "/video/list", r -> page(feeds(new ArrayList<>(mVideos.values()), r), r));
        mRoutes.put("POST " + SERVICE + "/video/list", mRoutes.get("GET " + SERVICE + "/video/list"));
        mRoutes.put("GET " + SERVICE + "/video/get", r -> {
            JsonObject video = mVideos.get(r.str("videoId"));
            if (video == null) {
                return fail(2, "no video " + r.str("videoId"));
            }
            if (r.mUserId != null) {
                mWatches.add(new Mark(r.mUserId, r.str("videoId"), now(), 0));
            }
            return ok(feed(video, r));
        });
        mRoutes.put("POST " + SERVICE + "/video/search", r -> {
            String text = r.str("text").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : mVideos.values()) {
                if ((video.get("videoName").getAsString() + "\n" + video.get("videoDesc").getAsString())
                        .toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(video);
                }
            }
            return page(feeds(found, r), r);
        });
        mRoutes.put("GET " + SERVICE + "/video/theme-category", this::themeBlocks);
        mRoutes.put("GET " + SERVICE + "/banner/get", r -> {
            JsonElement banners = mBanners.get(r.str("placementType"));
            return banners == null ? fail(2, "unknown placementType " + r.str("placementType")) : ok(banners);
        });
        mRoutes.put("POST " + SERVICE + "/relation/add", this::addRelation);
        mRoutes.put("POST " + SERVICE + "/relation/follow-rank", this::rank);
        mRoutes.put("POST " + SERVICE + "/relation/follow-score", this::grades);
        mRoutes.put("POST " + SERVICE + "/user/update-myself", this::updateMyself);
        mRoutes.put("POST " + SERVICE + "/video/liked", r -> page(personalList(mLikes, r), r));
        mRoutes.put("POST " + SERVICE + "/video/watched", r -> page(personalList(mWatches, r), r));
        mRoutes.put("POST " + SERVICE + "/video/danced", r -> page(personalList(mDances, r), r));
        // config API
        mRoutes.put("POST " + SERVICE + "/recommend-word/list", r -> ok(mHotWords));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/cover/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path.substring(7, path.length() - 4)));
                return;
            }
            if (path.startsWith("/page/")) {
                String html = "<html><body><h1>" + path.substring(6).replaceAll("[^\\w-]", "") + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = mRoutes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                sendJson(exchange, 404, fail(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path));
                return;
            }
            try {
                sendJson(exchange, 200, route.handle(parse(exchange)));
            } catch (HttpError e) {
                sendJson(exchange, e.mStatus, fail(e.mStatus, e.getMessage()));
            } catch (RuntimeException e) {
                sendJson(exchange, 400, fail(400, "bad request: " + e));
            }
        } finally {
            exchange.close();
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.mToken = exchange.getRequestHeaders().getFirst("token");
        request.mUserId = request.mToken == null ? null : mTokens.get(request.mToken);
        putForm(request.mParams, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        InputStream in = exchange.getRequestBody();
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            body.write(buffer, 0, n);
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            putForm(request.mParams, text);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                request.mParams.add(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    private static void putForm(JsonObject params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- old API ----

    /** With issueToken a known number gets a new token; an unknown one comes back registered=false. */
    private JsonObject login(Request r, boolean issueToken) {
        String phone = r.str("phone_num");
        JsonObject user = findUser("phone_num", phone);
        JsonObject out = user == null ? new JsonObject() : user.deepCopy();
        out.addProperty("registered", user != null);
        out.addProperty("phone_num", phone);
        if (user != null && issueToken) {
            String token = UUID.randomUUID().toString().replace("-", "");
            mTokens.put(token, user.get("user_id").getAsString());
            out.addProperty("token", token);
        }
        return out;
    }

    /** A known phone number updates that user; a new one creates a user. */
    private JsonElement register(Request r) {
        String phone = r.str("phone_num");
        String name = r.str("user_name");
        JsonObject user = findUser("phone_num", phone);
        JsonObject owner = findUser("user_name", name);
        JsonObject out = new JsonObject();
        if (phone.isEmpty()) {
            out.addProperty("state", "失败：缺少手机号");
        } else if (name.isEmpty() || (owner != null && owner != user)) {
            out.addProperty("state", "失败：用户名不可用");
        } else {
            if (user == null) {
                user = new JsonObject();
                user.addProperty("user_id", "u" + mNextUserId++);
                user.addProperty("nick_name", name);
                user.addProperty("birthday", "");
                user.addProperty("location", "");
                mUsers.put(user.get("user_id").getAsString(), user);
            }
            user.addProperty("user_name", name);
            user.addProperty("age", r.num("age", 0));
            user.addProperty("avatar", r.str("avatar"));
            user.addProperty("gender", r.num("gender", 0));
            user.addProperty("phone_num", phone);
            user.addProperty("styles", r.str("styles"));
            out.addProperty("state", "成功");
        }
        return out;
    }

    // ---- main API ----

    private JsonElement themeBlocks(Request r) {
        long size = r.num("pageSize", 5);
        JsonArray blocks = new JsonArray();
        for (JsonElement element : mThemeBlocks) {
            String category = element.getAsJsonObject().get("category").getAsString();
            JsonArray items = new JsonArray();
            for (JsonObject video : mVideos.values()) {
                if (items.size() < size && hasCategory(video, category)) {
                    JsonObject item = new JsonObject();
                    item.add("coverUrl", video.get("coverImageUrl"));
                    item.add("title", video.get("videoName"));
                    item.add("videoId", video.get("videoId"));
                    item.add("danceCount", video.get("followDancedCount"));
                    items.add(item);
                }
            }
            JsonObject block = new JsonObject();
            block.add("blockTitle", element.getAsJsonObject().get("blockTitle"));
            block.add("homeCategoryItems", items);
            blocks.add(block);
        }
        return ok(blocks);
    }

    /** actionType 1 like, 2 favourite (added true adds, false removes); 3 dance end with danceScore. */
    private JsonElement addRelation(Request r) {
        if (r.mUserId == null) {
            return fail(401, "login required");
        }
        String videoId = r.str("videoId");
        JsonObject video = mVideos.get(videoId);
        if (video == null) {
            return fail(2, "no video " + videoId);
        }
        long action = r.num("actionType", 0);
        if (action == 3) {
            mDances.add(new Mark(r.mUserId, videoId, now(), r.num("danceScore", 0)));
            bump(video, "followDancedCount", 1);
            bump(video, "mDanceAmount", 1);
            return ok(null);
        }
        if (action != 1 && action != 2) {
            return fail(3, "unknown actionType " + r.str("actionType"));
        }
        List<Mark> marks = action == 1 ? mLikes : mFavorites;
        Mark old = findMark(marks, r.mUserId, videoId);
        boolean added = !"false".equals(r.str("added"));
        if (added && old == null) {
            marks.add(new Mark(r.mUserId, videoId, now(), 0));
        } else if (!added && old != null) {
            marks.remove(old);
        } else {
            return ok(null);
        }
        bump(video, action == 1 ? "likeCount" : "favoriteCount", added ? 1 : -1);
        return ok(null);
    }

    /** Each user once, with their best score on the video, best first; index counts from 0. */
    private JsonElement rank(Request r) {
        String videoId = r.str("videoId");
        if (!mVideos.containsKey(videoId)) {
            return fail(2, "no video " + videoId);
        }
        Map<String, Long> best = new LinkedHashMap<>();
        for (Mark dance : mDances) {
            if (dance.mVideoId.equals(videoId) && (!best.containsKey(dance.mUserId) || best.get(dance.mUserId) < dance.mScore)) {
                best.put(dance.mUserId, dance.mScore);
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(best.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> entry : entries) {
            JsonObject user = mUsers.get(entry.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("index", rows.size());
            row.addProperty("userId", entry.getKey());
            row.addProperty("videoId", videoId);
            row.add("nickName", user.get("nick_name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("danceScore", entry.getValue());
            rows.add(row);
        }
        return page(rows, r);
    }

    /** The token user's dances of the video, newest first; logged out gives an empty list. */
    private JsonElement grades(Request r) {
        String videoId = r.str("videoId");
        if (!mVideos.containsKey(videoId)) {
            return fail(2, "no video " + videoId);
        }
        JsonArray rows = new JsonArray();
        for (int i = mDances.size() - 1; i >= 0; i--) {
            Mark dance = mDances.get(i);
            if (dance.mVideoId.equals(videoId) && dance.mUserId.equals(r.mUserId)) {
                JsonObject row = new JsonObject();
                row.addProperty("index", rows.size());
                row.addProperty("danceScore", dance.mScore);
                row.addProperty("lastModifyTime", dance.mTime);
                row.addProperty("userId", dance.mUserId);
                row.addProperty("videoId", videoId);
                rows.add(row);
            }
        }
        JsonObject out = page(rows, r);
        out.addProperty("total", rows.size());
        return out;
    }

    /** Answers UpdateUserInfoResponse bare, so a missing login is HTTP 401 and a taken name 409. */
    private JsonElement updateMyself(Request r) throws HttpError {
        JsonObject user = r.mUserId == null ? null : mUsers.get(r.mUserId);
        if (user == null) {
            throw new HttpError(401, "login required");
        }
        String[][] keys = {{"userName", "user_name"}, {"nickName", "nick_name"}, {"phoneNum", "phone_num"},
                {"gender", "gender"}, {"avatar", "avatar"}, {"age", "age"}, {"birthday", "birthday"}, {"location", "location"}};
        JsonObject nameOwner = findUser("user_name", r.str("userName"));
        JsonObject phoneOwner = findUser("phone_num", r.str("phoneNum"));
        if ((nameOwner != null && nameOwner != user) || (phoneOwner != null && phoneOwner != user)) {
            throw new HttpError(409, "userName or phoneNum belongs to another user");
        }
        JsonObject out = new JsonObject();
        for (String[] key : keys) {
            JsonElement value = r.mParams.get(key[0]);
            if (value != null && !value.isJsonNull()) {
                user.add(key[1], value);
            }
            out.add(key[0], user.get(key[1]));
        }
        return out;
    }

    // ---- store helpers ----

    private JsonObject findUser(String key, String value) {
        for (JsonObject user : mUsers.values()) {
            if (user.has(key) && user.get(key).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static boolean hasCategory(JsonObject video, String category) {
        for (JsonElement element : video.getAsJsonArray("videoCategoryList")) {
            if (element.getAsString().equals(category)) {
                return true;
            }
        }
        return false;
    }

    private static Mark findMark(List<Mark> marks, String userId, String videoId) {
        for (Mark mark : marks) {
            if (mark.mUserId.equals(userId) && mark.mVideoId.equals(videoId)) {
                return mark;
            }
        }
        return null;
    }

    private static void bump(JsonObject video, String key, int delta) {
        video.addProperty(key, Math.max(0, video.get(key).getAsLong() + delta));
    }

    private JsonObject feed(JsonObject video, Request r) {
        JsonObject copy = video.deepCopy();
        copy.addProperty("liked", r.mUserId != null && findMark(mLikes, r.mUserId, video.get("videoId").getAsString()) != null);
        return copy;
    }

    private JsonArray feeds(List<JsonObject> videos, Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject video : videos) {
            out.add(feed(video, r));
        }
        return out;
    }

    /** PersonalVideoFeed rows of the token user's marks, newest first, one row per video. */
    private JsonArray personalList(List<Mark> marks, Request r) {
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            Mark mark = marks.get(i);
            if (!mark.mUserId.equals(r.mUserId) || seen.contains(mark.mVideoId)) {
                continue;
            }
            seen.add(mark.mVideoId);
            JsonObject video = mVideos.get(mark.mVideoId);
            JsonObject row = new JsonObject();
            for (String key : new String[] {"videoId", "videoName", "likeCount", "favoriteCount", "videoLevelColor",
                    "consumeEnergy", "videoCatagoryColor", "coverImageUrl", "followDanceingCount", "followDancedCount"}) {
                row.add(key, video.get(key));
            }
            row.addProperty("isLiked", findMark(mLikes, r.mUserId, mark.mVideoId) != null);
            row.addProperty("danceScore", mark.mScore);
            row.addProperty("lastModifieTime", mark.mTime);
            rows.add(row);
        }
        return rows;
    }

    // ---- envelopes ----

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "ok");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    /** pageNum counts from 0, as every caller in the app sends it; pageSize defaults to 8. */
    private static JsonObject page(JsonArray all, Request r) {
        long pageSize = Math.max(1, r.num("pageSize", 8));
        long from = Math.min(all.size(), Math.max(0, r.num("pageNum", 0)) * pageSize);
        long to = Math.min(all.size(), from + pageSize);
        JsonArray data = new JsonArray();
        for (int i = (int) from; i < to; i++) {
            data.add(all.get(i));
        }
        JsonObject out = ok(data);
        out.addProperty("hasMore", to < all.size());
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A small portrait PNG of one colour, picked from the name. */
    private static byte[] png(String name) throws IOException {
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
        BufferedImage image = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

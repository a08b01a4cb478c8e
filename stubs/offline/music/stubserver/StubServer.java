package offline.music.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

/**
 * Stand-in for every server the app talks to: its API hosts (www.music-api.example, with the
 * api/musicsound/ prefix, and www.music-backup.example), the YouTube Data API v3
 * (www.googleapis.com/youtube/v3), YouTube's get_video_info (www.youtube.com, read by the NewPipe
 * stand-in), SoundCloud (api.soundcloud.com), Last.fm (ws.audioscrobbler.com) and the images and
 * media those answers point to.
 *
 * It listens on 127.0.0.1 and serves each real host under its name as the first path segment,
 * which is what the app's one setting (system property "soundmusic.server", read by
 * net/ServerUrls) produces: https://www.music-api.example/music/musiclist becomes
 * http://127.0.0.1:PORT/www.music-api.example/music/musiclist. Every answer is computed from the
 * request (ids, paging, search words, posted data) and the small data files in stubs/server-data.
 * Logins, cloud playlists and uploads are kept in memory per user for the server's lifetime.
 *
 * Start: StubServer.startAndPoint() in a test or the start example, or
 * java offline.music.stubserver.StubServer [port] from the project folder.
 */
public class StubServer {

    public static final String PROPERTY = "soundmusic.server";

    private final Gson gson = new Gson();
    private final File dataDir;
    private HttpServer server;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicLong ids = new AtomicLong(1000);
    /** openid -> user id, and user id -> that user's cloud data. */
    private final Map<String, Long> users = new LinkedHashMap<>();
    private final Map<Long, UserData> userData = new LinkedHashMap<>();
    /** A video id the short-video feed recorded as viewed, per device. */
    private final Map<String, List<Long>> views = new LinkedHashMap<>();

    static class UserData {
        final Map<Long, JsonObject> categories = new LinkedHashMap<>();
        final Map<Long, JsonObject> songs = new LinkedHashMap<>();
        final Map<Long, JsonObject> onlineLists = new LinkedHashMap<>();
        List<Long> customIds = new ArrayList<>();
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port, sets the app's setting to this server and returns it. */
    public static StubServer startAndPoint() throws IOException {
        StubServer s = new StubServer(findDataDir());
        // The app keeps its API clients (and their base URL) in statics that outlive one test, so the
        // port of the last server is taken again when it is free.
        String last = System.getProperty(PROPERTY);
        try {
            s.start(last == null ? 0 : Integer.parseInt(last.replaceAll(".*:(\\d+)/?$", "$1")));
        } catch (IOException | NumberFormatException e) {
            s.start(0);
        }
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(findDataDir());
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server at " + s.baseUrl() + " (set -D" + PROPERTY + "=" + s.baseUrl() + ")");
    }

    static File findDataDir() {
        String p = System.getProperty("stubserver.data");
        if (p != null) {
            return new File(p);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server-data").isDirectory()) {
            dir = dir.getParentFile();
        }
        return new File(dir == null ? new File("") : dir, "stubs/server-data");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** While held, media answers wait (on their own threads) until released: a download stays in progress. */
    private volatile boolean holdMedia;

    public void holdMedia(boolean hold) {
        holdMedia = hold;
    }

    /** The most items a YouTube page holds, whatever maxResults asks (a test sets it to see paging). */
    private volatile int youTubePageSize = Integer.MAX_VALUE;

    public void setYouTubePageSize(int size) {
        youTubePageSize = size;
    }

    /** Each line is "METHOD /host/path?query" and, for posted data, " <- body". */
    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    // ---------------------------------------------------------------- request plumbing

    static class Req {
        String method, host, path, query, body, cookie;
        final Map<String, String> params = new LinkedHashMap<>();

        String p(String k, String def) {
            String v = params.get(k);
            return v == null ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(params.get(k));
            } catch (Exception e) {
                return def;
            }
        }
    }

    static class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        String setCookie;

        static Resp json(Object o, Gson g) {
            Resp r = new Resp();
            r.body = (o instanceof String ? (String) o : g.toJson(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (holdMedia && ex.getRequestURI().getRawPath().startsWith("/media/")) {
            new Thread(() -> {
                try {
                    while (holdMedia) Thread.sleep(20);
                    handle(ex);
                } catch (Exception ignored) {
                    // the client went away
                }
            }).start();
            return;
        }
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        r.query = ex.getRequestURI().getRawQuery();
        String[] parts = raw.replaceFirst("^/", "").split("/", 2);
        r.host = parts[0];
        r.path = parts.length > 1 ? parts[1] : "";
        parseForm(r.query, r.params);
        r.body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.body, r.params);
        }
        r.cookie = ex.getRequestHeaders().getFirst("cookie");
        log.add(r.method + " " + raw + (r.query == null ? "" : "?" + r.query)
                + (r.body.isEmpty() || (ct != null && ct.startsWith("multipart")) ? "" : " <- " + r.body));
        Resp resp;
        try {
            resp = route(r);
        } catch (Exception e) {
            resp = Resp.json(error(500, String.valueOf(e)), gson);
            resp.status = 500;
        }
        if (resp == null) {
            resp = Resp.json(error(404, "no such endpoint: " + r.method + " " + raw), gson);
            resp.status = 404;
        }
        ex.getResponseHeaders().add("Content-Type", resp.type);
        if (resp.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", resp.setCookie);
        }
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return new String(bo.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private Resp route(Req r) throws IOException {
        switch (r.host) {
            case "www.music-api.example":
            case "www.music-backup.example":
                return app(r, r.path.startsWith("api/musicsound/") ? r.path.substring("api/musicsound/".length()) : r.path);
            case "www.googleapis.com":
                return youtube(r, r.path.replaceFirst("^youtube/v3/", ""));
            case "api.soundcloud.com":
                return soundCloud(r);
            case "ws.audioscrobbler.com":
                return lastFm(r);
            case "www.youtube.com":
                return "get_video_info".equals(r.path) ? videoInfo(r.p("video_id", "")) : null;
            case "img":
                return image(r.path);
            case "media":
                return media(r.path);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- data files

    private JsonElement load(String name) throws IOException {
        byte[] b = Files.readAllBytes(new File(dataDir, name).toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8));
    }

    private JsonArray videos() throws IOException {
        return load("videos.json").getAsJsonArray();
    }

    private JsonObject video(String id) throws IOException {
        for (JsonElement e : videos()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject misc() throws IOException {
        return load("misc.json").getAsJsonObject();
    }

    private JsonObject playlist(String key, String value) throws IOException {
        for (JsonElement e : load("playlists.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean matches(JsonObject o, String words) {
        if (words == null || words.trim().isEmpty()) {
            return true;
        }
        String text = (o.toString()).toLowerCase(Locale.ROOT);
        for (String w : words.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!w.isEmpty() && !text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static <T> List<T> page(List<T> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(from, Math.max(from, Math.min(all.size(), from + Math.max(size, 0)))));
    }

    private static JsonArray strings(List<String> l) {
        JsonArray a = new JsonArray();
        for (String s : l) {
            a.add(s);
        }
        return a;
    }

    private static List<String> list(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsString());
        }
        return l;
    }

    private String self(String path) {
        return baseUrl() + path.replaceFirst("^/", "");
    }

    // ---------------------------------------------------------------- the app's API hosts

    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "ok");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return o;
    }

    private JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private Resp app(Req r, String path) throws IOException {
        String m = r.method;
        if (path.startsWith("music/") && isCloud(path)) {
            return cloud(r, path);
        }
        if (path.startsWith("sm/cloud_category_batch")) {
            return cloud(r, path);
        }
        JsonObject misc = misc();
        switch (path) {
            case "music/singer/singer_list": {
                List<JsonElement> all = new ArrayList<>();
                for (JsonElement e : load("artists.json").getAsJsonArray()) {
                    JsonObject src = e.getAsJsonObject();
                    JsonObject a = new JsonObject();
                    a.addProperty("singer_id", src.get("at_id").getAsLong());
                    a.addProperty("name", src.get("name").getAsString());
                    a.addProperty("cover", self(src.get("cover_url").getAsString()));
                    all.add(a);
                }
                int size = r.i("page_size", 20);
                return Resp.json(ok(page(all, (r.i("page", 1) - 1) * size, size)), gson);
            }
            case "sm/singer/song_list":
            case "music/singer/record_list": {
                JsonObject artist = null;
                for (JsonElement e : load("artists.json").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("at_id").getAsInt() == r.i("at_id", -1)) {
                        artist = e.getAsJsonObject();
                    }
                }
                int size = r.i("page_size", 20);
                int offset = (r.i("page", 1) - 1) * size;
                if (artist == null) {
                    return Resp.json(ok(new JsonArray()), gson);
                }
                if (path.startsWith("sm/")) {
                    return Resp.json(ok(page(list(artist.getAsJsonArray("videos")), offset, size)), gson);
                }
                // Albums: the playlists that hold any of the artist's videos.
                List<JsonObject> albums = new ArrayList<>();
                for (JsonElement e : load("playlists.json").getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    List<String> vids = list(p.getAsJsonArray("videos"));
                    vids.retainAll(list(artist.getAsJsonArray("videos")));
                    if (!vids.isEmpty() && !p.has("mine")) {
                        JsonObject a = new JsonObject();
                        a.addProperty("playlist_id", p.get("id").getAsString());
                        a.addProperty("music_count", p.getAsJsonArray("videos").size());
                        a.addProperty("pub_datetime", "2019-01-01");
                        a.addProperty("name", p.get("title").getAsString());
                        a.addProperty("cover_url", self("/img/" + p.get("id").getAsString() + ".png"));
                        albums.add(a);
                    }
                }
                return Resp.json(ok(page(albums, offset, size)), gson);
            }
            case "music/musiclist":
                return Resp.json(musicList(r.p("l", "EN")), gson);
            case "music/custom_category": {
                JsonArray cats = load("categories.json").getAsJsonArray();
                for (JsonElement e : cats) {
                    JsonObject c = e.getAsJsonObject();
                    c.addProperty("image", self(c.get("image").getAsString()));
                    c.remove("genres");
                }
                return Resp.json(ok(cats), gson);
            }
            case "music/custom_song":
                return Resp.json(ok(customSongs(r.p("classes", "[]"))), gson);
            case "music/on_song_local_list": {
                // The server list with that numeric id: its video ids; POST only reports the count.
                JsonObject p = playlist("server_id", r.p("music_id", ""));
                List<String> vids = p == null ? new ArrayList<String>() : list(p.getAsJsonArray("videos"));
                JsonObject o = ok(r.method.equals("POST") ? new JsonObject() : strings(vids));
                o.addProperty("count", vids.size());
                o.addProperty("page_count", 1);
                return Resp.json(o, gson);
            }
            case "country/code/info": {
                JsonObject o = new JsonObject();
                o.add("result", misc.get("country"));
                return Resp.json(o, gson);
            }
            case "sm/shortvideo/category": {
                JsonArray cats = misc.getAsJsonArray("shortvideo_categories").deepCopy();
                for (JsonElement e : cats) {
                    e.getAsJsonObject().remove("genres");
                }
                return Resp.json(ok(cats), gson);
            }
            case "sm/shortvideo/video":
                return shortVideos(r, misc);
            case "sheild/music":
                return Resp.json(ok(misc.get("shield")), gson);
            case "store/music": {
                JsonObject apps = load("apps.json").getAsJsonObject();
                for (JsonElement e : apps.getAsJsonArray("apps")) {
                    JsonObject a = e.getAsJsonObject();
                    String id = a.get("app_id").getAsString();
                    a.addProperty("icon_url", self("/img/" + id + ".icon.png"));
                    a.addProperty("cover_image_url", self("/img/" + id + ".cover.png"));
                    a.addProperty("sub_icon_url", self("/img/" + id + ".flag.png"));
                }
                return Resp.json(ok(apps), gson);
            }
            case "sm/likeMusic":
                // Downloads are allowed for the versions the shield config lists.
                return Resp.json(ok(misc.getAsJsonObject("shield").getAsJsonArray("available_versions")
                        .toString().contains(String.valueOf(r.i("version", 0)))), gson);
            case "isInIplibMusic": {
                JsonObject o = new JsonObject();
                o.addProperty("result", "US".equals(misc.getAsJsonObject("country").get("country_code").getAsString()) ? 0 : 1);
                return Resp.json(o, gson);
            }
            case "music/subject": {
                JsonObject o = new JsonObject();
                o.addProperty("code", 200);
                JsonArray themes = misc.getAsJsonArray("themes").deepCopy();
                for (JsonElement e : themes) {
                    e.getAsJsonObject().addProperty("img", self(e.getAsJsonObject().get("img").getAsString()));
                }
                o.add("datas", themes);
                return Resp.json(o, gson);
            }
            case "music/hot_terms": {
                StringBuilder b = new StringBuilder();
                for (JsonElement e : misc.getAsJsonArray("hot_terms")) {
                    b.append(b.length() == 0 ? "" : ",").append(e.getAsString());
                }
                return Resp.json(ok(b.toString()), gson);
            }
            case "control/music":
            case "spread/seat/musicsound/new":
            case "freeze/music":
            case "update/music":
            case "ratings/music":
                return Resp.json(settings(path, r), gson);
            default:
                return null;
        }
    }

    /**
     * The app's ad settings and switches from settings.json: the show rates (data, and down_data
     * for users with downloads on) and the ad ids per slot for the versions that show ads, the
     * interstitial cooldown, the latest and forced versions from the releases, the rate switch.
     */
    private JsonObject settings(String path, Req r) throws IOException {
        JsonObject set = load("settings.json").getAsJsonObject();
        int version = r.i("version", r.i("app_version_code", 0));
        boolean ads = set.getAsJsonArray("ad_versions").contains(new JsonPrimitive(version));
        switch (path) {
            case "control/music": {
                JsonObject o = ok(ads ? set.get("rates") : new JsonObject());
                o.add("down_data", ads ? set.get("like_rates") : new JsonObject());
                return o;
            }
            case "spread/seat/musicsound/new": {
                JsonArray seats = new JsonArray();
                for (Map.Entry<String, JsonElement> e : set.getAsJsonObject("ad_seats").entrySet()) {
                    JsonObject seat = new JsonObject();
                    seat.addProperty("ad_id", e.getKey());
                    seat.add("admob_id", set.getAsJsonObject("ad_units").get(e.getValue().getAsString()));
                    if (ads) {
                        seats.add(seat);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("code", 200);
                o.add("datas", seats);
                return o;
            }
            case "freeze/music":
                return ok(set.get("freeze"));
            case "update/music": {
                // the newest release, and the newest one that every older version must update to
                int latest = 0;
                int force = 0;
                for (JsonElement e : set.getAsJsonArray("releases")) {
                    JsonObject release = e.getAsJsonObject();
                    latest = Math.max(latest, release.get("version").getAsInt());
                    if (release.has("force") && release.get("force").getAsBoolean()) {
                        force = Math.max(force, release.get("version").getAsInt());
                    }
                }
                JsonObject info = new JsonObject();
                info.addProperty("latest_version", latest);
                info.addProperty("force_version", force);
                // a version older than the newest gets the mild prompt
                info.addProperty("mild_version", version < latest ? latest : 0);
                return ok(info);
            }
            default: {
                JsonObject rate = new JsonObject();
                rate.add("ratings_switch", set.get("ratings_switch"));
                return ok(rate);
            }
        }
    }

    private JsonObject musicList(String lang) throws IOException {
        JsonObject file = load("musiclist.json").getAsJsonObject();
        JsonObject titles = file.getAsJsonObject("titles").getAsJsonObject(lang.toUpperCase(Locale.ROOT));
        JsonArray datas = new JsonArray();
        for (JsonElement se : file.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject().deepCopy();
            String title = s.get("title").getAsString();
            if (titles != null && titles.has(title)) {
                s.addProperty("title", titles.get(title).getAsString());
            }
            for (JsonElement ce : s.getAsJsonArray("contents")) {
                JsonObject c = ce.getAsJsonObject();
                c.addProperty("img", self(c.get("img").getAsString()));
                JsonArray plist = new JsonArray();
                for (JsonElement id : c.getAsJsonArray("plist")) {
                    JsonObject p = playlist("server_id", id.getAsString());
                    JsonObject d = new JsonObject();
                    d.addProperty("id", id.getAsString());
                    d.add("playlist_id", p.getAsJsonArray("videos"));
                    d.addProperty("title", p.get("title").getAsString());
                    d.addProperty("count", p.getAsJsonArray("videos").size());
                    plist.add(d);
                }
                c.add("plist", plist);
            }
            datas.add(s);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("datas", datas);
        return o;
    }

    /** classes is the JSON array of class ids; each list holds the videos of its genres. */
    private JsonArray customSongs(String classes) throws IOException {
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(classes).getAsJsonArray()) {
            wanted.add(e.getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonElement ce : load("categories.json").getAsJsonArray()) {
            JsonObject c = ce.getAsJsonObject();
            String classId = c.get("class_id").getAsString();
            if (!wanted.contains(classId)) {
                continue;
            }
            JsonArray data = new JsonArray();
            for (JsonElement ve : videos()) {
                JsonObject v = ve.getAsJsonObject();
                if (c.getAsJsonArray("genres").toString().contains("\"" + v.get("genre").getAsString() + "\"")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("title", v.get("title").getAsString());
                    d.addProperty("class_id", c.get("class_id").getAsLong());
                    d.addProperty("music_id", v.get("id").getAsString());
                    data.add(d);
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("class_id", c.get("class_id").getAsLong());
            l.addProperty("title", c.get("title").getAsString());
            l.add("list", data);
            out.add(l);
        }
        return out;
    }

    private Resp shortVideos(Req r, JsonObject misc) throws IOException {
        String device = r.p("device_id", "");
        if (r.method.equals("POST")) {
            synchronized (views) {
                if (!views.containsKey(device)) {
                    views.put(device, new ArrayList<Long>());
                }
                views.get(device).add((long) r.i("sv_id", 0));
            }
            return Resp.json(ok(new JsonObject()), gson);
        }
        JsonObject cat = null;
        for (JsonElement e : misc.getAsJsonArray("shortvideo_categories")) {
            if (e.getAsJsonObject().get("cat_id").getAsInt() == r.i("cat_id", -1)) {
                cat = e.getAsJsonObject();
            }
        }
        List<JsonObject> all = new ArrayList<>();
        int index = 0;
        for (JsonElement ve : videos()) {
            JsonObject v = ve.getAsJsonObject();
            index++;
            if (cat != null && !cat.getAsJsonArray("genres").toString().contains("\"" + v.get("genre").getAsString() + "\"")) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("video_id", v.get("id").getAsString());
            o.addProperty("sv_id", index);
            o.addProperty("title", v.get("title").getAsString());
            all.add(o);
        }
        int size = r.i("page_size", 10);
        return Resp.json(ok(page(all, (r.i("page", 1) - 1) * size, size)), gson);
    }

    // ---------------------------------------------------------------- login and cloud sync

    private static boolean isCloud(String path) {
        return path.equals("music/login") || path.equals("music/logout") || path.equals("music/music_play_list")
                || path.equals("music/music_cloud_cats") || path.equals("music/custom_category_list")
                || path.equals("music/online_ms_list") || path.equals("music/up_file");
    }

    private Long userOf(Req r) {
        if (r.cookie == null) {
            return null;
        }
        for (String c : r.cookie.split(";")) {
            String t = c.trim();
            if (t.startsWith("sid=")) {
                try {
                    return Long.parseLong(t.substring(4));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private synchronized Resp cloud(Req r, String path) {
        String m = r.method;
        if (path.equals("music/login")) {
            String openid = r.p("openid", "");
            if (openid.isEmpty() || r.p("token", "").isEmpty()) {
                return Resp.json(error(401, "openid and token are required"), gson);
            }
            Long id = users.get(openid);
            if (id == null) {
                id = ids.incrementAndGet();
                users.put(openid, id);
                userData.put(id, new UserData());
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_id", id);
            Resp resp = Resp.json(ok(data), gson);
            resp.setCookie = "sid=" + id + "; Path=/; HttpOnly";
            return resp;
        }
        Long uid = userOf(r);
        UserData u = uid == null ? null : userData.get(uid);
        if (u == null) {
            return Resp.json(error(401, "not logged in"), gson);
        }
        JsonObject body = null;
        JsonElement bodyJson = null;
        if (r.body != null && r.body.trim().startsWith("[") || r.body != null && r.body.trim().startsWith("{")) {
            bodyJson = new JsonParser().parse(new String(r.body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        switch (path) {
            case "music/logout":
                Resp out = Resp.json(ok(new JsonObject()), gson);
                out.setCookie = "sid=; Path=/; Max-Age=0";
                return out;
            case "music/music_cloud_cats":
                if (m.equals("GET")) {
                    return Resp.json(ok(sorted(u.categories)), gson);
                }
                if (m.equals("POST")) {
                    long id = ids.incrementAndGet();
                    JsonObject c = category(id, r.params.get("name"), r.params.get("cover"), r.i("cat_type", 0), r.p("sort", "0"));
                    u.categories.put(id, c);
                    JsonObject d = new JsonObject();
                    d.addProperty("mc_id", id);
                    return Resp.json(ok(d), gson);
                }
                if (m.equals("PUT")) {
                    JsonObject c = u.categories.get(Long.parseLong(r.p("mc_id", "0")));
                    if (c == null) {
                        return Resp.json(error(404, "no such category"), gson);
                    }
                    c.addProperty("name", r.p("name", c.get("name").getAsString()));
                    c.addProperty("cover", r.p("cover", ""));
                    c.addProperty("sort", Long.parseLong(r.p("sort", "0")));
                    return Resp.json(ok(new JsonObject()), gson);
                }
                return null;
            case "sm/cloud_category_batch":
                if (m.equals("POST")) {
                    // Answers client playlist id -> new cloud id.
                    JsonObject map = new JsonObject();
                    for (JsonElement e : bodyJson.getAsJsonArray()) {
                        JsonObject p = e.getAsJsonObject();
                        long id = ids.incrementAndGet();
                        u.categories.put(id, category(id, str(p, "name"), str(p, "cover"),
                                p.has("cat_type") ? p.get("cat_type").getAsInt() : 0, str(p, "sort")));
                        map.addProperty(firstOf(p, "client_mc_id", "client_id", "playlist_id", "id"), id);
                    }
                    return Resp.json(ok(map), gson);
                }
                if (m.equals("PUT")) {
                    for (Map.Entry<String, JsonElement> e : bodyJson.getAsJsonObject().entrySet()) {
                        JsonObject c = u.categories.get(Long.parseLong(e.getKey()));
                        if (c != null) {
                            c.addProperty("sort", e.getValue().getAsLong());
                        }
                    }
                    return Resp.json(ok(new JsonObject()), gson);
                }
                if (m.equals("DELETE")) {
                    for (String id : r.p("mc_ids", "").split(",")) {
                        if (!id.trim().isEmpty()) {
                            long cid = Long.parseLong(id.trim());
                            u.categories.remove(cid);
                            u.songs.values().removeIf(s -> s.get("mc_id").getAsLong() == cid);
                        }
                    }
                    return Resp.json(ok(new JsonObject()), gson);
                }
                return null;
            case "music/music_play_list":
                return playListSongs(r, u, m);
            case "music/custom_category_list":
                if (m.equals("POST")) {
                    u.customIds = new ArrayList<>();
                    for (JsonElement e : bodyJson.getAsJsonArray()) {
                        u.customIds.add(e.getAsLong());
                    }
                    return Resp.json(ok(new JsonObject()), gson);
                }
                return Resp.json(ok(u.customIds), gson);
            case "music/online_ms_list":
                return onlineLists(r, u, m, bodyJson);
            case "music/up_file": {
                // The uploaded cover is served back as an image computed from its bytes.
                CRC32 crc = new CRC32();
                crc.update(r.body.getBytes(StandardCharsets.ISO_8859_1));
                JsonObject d = new JsonObject();
                d.addProperty("url", self("/img/upload" + Long.toHexString(crc.getValue()) + ".png"));
                return Resp.json(d, gson);
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                return o.get(k).getAsString();
            }
        }
        return "0";
    }

    private static JsonObject category(long id, String name, String cover, int type, String sort) {
        JsonObject c = new JsonObject();
        c.addProperty("mc_id", id);
        c.addProperty("name", name == null ? "" : name);
        c.addProperty("cover", cover == null ? "" : cover);
        c.addProperty("cat_type", type);
        c.addProperty("sort", sort == null || sort.isEmpty() ? 0 : Long.parseLong(sort));
        return c;
    }

    private static JsonArray sorted(Map<Long, JsonObject> map) {
        List<JsonObject> l = new ArrayList<>(map.values());
        l.sort((a, b) -> Long.compare(a.get("sort").getAsLong(), b.get("sort").getAsLong()));
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }

    private Resp playListSongs(Req r, UserData u, String m) {
        if (m.equals("GET")) {
            long mc = Long.parseLong(r.p("mc_id", "0"));
            Map<Long, JsonObject> of = new LinkedHashMap<>();
            for (Map.Entry<Long, JsonObject> e : u.songs.entrySet()) {
                if (e.getValue().get("mc_id").getAsLong() == mc) {
                    of.put(e.getKey(), e.getValue());
                }
            }
            return Resp.json(ok(sorted(of)), gson);
        }
        if (m.equals("POST")) {
            // data = {"mc_id":..,"list":[song...]}: answers client music id -> cloud song id.
            JsonObject data = new JsonParser().parse(r.p("data", "{}")).getAsJsonObject();
            long mc = data.has("mc_id") ? data.get("mc_id").getAsLong() : 0;
            JsonObject map = new JsonObject();
            for (Map.Entry<String, JsonElement> f : data.entrySet()) {
                if (!f.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement e : f.getValue().getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    long id = ids.incrementAndGet();
                    s.addProperty("mp_id", id);
                    s.addProperty("mc_id", mc);
                    s.addProperty("sort", u.songs.size());
                    s.addProperty("create_time", System.currentTimeMillis());
                    u.songs.put(id, s);
                    map.addProperty(firstOf(s, "client_mid", "music_id", "id"), id);
                }
            }
            return Resp.json(ok(map), gson);
        }
        if (m.equals("PUT")) {
            // data = {"mc_id":..,"sort":{"<mp_id>":order}}
            JsonObject data = new JsonParser().parse(r.p("data", "{}")).getAsJsonObject();
            if (data.has("sort")) {
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("sort").entrySet()) {
                    JsonObject s = u.songs.get(Long.parseLong(e.getKey()));
                    if (s != null) {
                        s.addProperty("sort", e.getValue().getAsLong());
                    }
                }
            }
            return Resp.json(ok(new JsonObject()), gson);
        }
        if (m.equals("DELETE")) {
            for (String id : r.p("mp_ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    u.songs.remove(Long.parseLong(id.trim()));
                }
            }
            return Resp.json(ok(new JsonObject()), gson);
        }
        return null;
    }

    private Resp onlineLists(Req r, UserData u, String m, JsonElement body) {
        if (m.equals("GET")) {
            return Resp.json(ok(sorted(u.onlineLists)), gson);
        }
        if (m.equals("POST")) {
            JsonObject map = new JsonObject();
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                long id = ids.incrementAndGet();
                p.addProperty("mo_id", id);
                if (!p.has("sort")) {
                    p.addProperty("sort", 0);
                }
                u.onlineLists.put(id, p);
                map.addProperty(firstOf(p, "client_mo_id", "id"), id);
            }
            return Resp.json(ok(map), gson);
        }
        if (m.equals("PUT")) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                JsonObject p = u.onlineLists.get(Long.parseLong(e.getKey()));
                if (p != null) {
                    p.addProperty("sort", e.getValue().getAsLong());
                }
            }
            return Resp.json(ok(new JsonObject()), gson);
        }
        if (m.equals("DELETE")) {
            for (JsonElement e : body.getAsJsonArray()) {
                u.onlineLists.remove(e.getAsLong());
            }
            return Resp.json(ok(new JsonObject()), gson);
        }
        return null;
    }

    // ---------------------------------------------------------------- YouTube Data API v3

    private JsonObject thumbs(String id) {
        JsonObject t = new JsonObject();
        for (String size : new String[]{"default", "medium", "high"}) {
            JsonObject u = new JsonObject();
            u.addProperty("url", self("/img/" + id + "." + size + ".png"));
            t.add(size, u);
        }
        return t;
    }

    private JsonObject videoSnippet(JsonObject v) {
        JsonObject s = new JsonObject();
        s.addProperty("title", v.get("title").getAsString());
        s.addProperty("description", v.get("artist").getAsString());
        s.addProperty("channelTitle", v.get("artist").getAsString());
        s.addProperty("channelId", v.get("channelId").getAsString());
        s.addProperty("publishedAt", published(v).toString());
        s.add("thumbnails", thumbs(v.get("id").getAsString()));
        return s;
    }

    /** The data holds each video's age: it was published that many hours before the request. */
    private static java.time.Instant published(JsonObject v) {
        // Unlike the YouTube API, whose publishedAt stays fixed, this time is counted back from
        // the moment of each request. A video with age_hours 5 asked for at 12:00:00 shows
        // 07:00:00, and the same call an hour later shows 08:00:00.
        return java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).minus(v.get("age_hours").getAsLong(), java.time.temporal.ChronoUnit.HOURS);
    }

    private JsonObject listResponse(String kind, List<JsonObject> all, Req r) {
        // maxResults defaults to 5 as in the API, but a value above the API's limit of 50 is not
        // refused, and the page is cut to youTubePageSize. pageToken is the decimal offset of the
        // page's first item rather than an opaque token: pageToken 10 with maxResults 5 gives
        // items 10 to 14, and nextPageToken 15 when more remain.
        int max = Math.min(r.i("maxResults", 5), youTubePageSize);
        int offset = r.i("pageToken", 0);
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#" + kind + "ListResponse");
        if (offset + max < all.size()) {
            o.addProperty("nextPageToken", String.valueOf(offset + max));
        }
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", all.size());
        info.addProperty("resultsPerPage", max);
        o.add("pageInfo", info);
        JsonArray items = new JsonArray();
        for (JsonObject i : page(all, offset, max)) {
            items.add(i);
        }
        o.add("items", items);
        return o;
    }

    private Resp youtube(Req r, String path) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        switch (path) {
            case "search": {
                boolean playlists = "playlist".equals(r.p("type", "video"));
                if (playlists) {
                    for (JsonElement e : load("playlists.json").getAsJsonArray()) {
                        JsonObject p = e.getAsJsonObject();
                        // Unlike YouTube's ranked search, an item matches only when every
                        // whitespace-separated word of q occurs, ignoring case, somewhere in its
                        // JSON text, field names and ids included. Results keep the data file's
                        // order, and an empty or missing q matches everything.
                        if (!p.has("mine") && matches(p, r.params.get("q"))) {
                            JsonObject id = new JsonObject();
                            id.addProperty("kind", "youtube#playlist");
                            id.addProperty("playlistId", p.get("id").getAsString());
                            items.add(searchItem(id, playlistSnippet(p)));
                        }
                    }
                } else {
                    for (JsonElement e : videos()) {
                        JsonObject v = e.getAsJsonObject();
                        if (matches(v, r.params.get("q"))) {
                            JsonObject id = new JsonObject();
                            id.addProperty("kind", "youtube#video");
                            id.addProperty("videoId", v.get("id").getAsString());
                            items.add(searchItem(id, videoSnippet(v)));
                        }
                    }
                }
                return Resp.json(listResponse("search", items, r), gson);
            }
            case "videos":
                for (String id : r.p("id", "").split(",")) {
                    JsonObject v = video(id.trim());
                    if (v != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("kind", "youtube#video");
                        o.addProperty("id", v.get("id").getAsString());
                        o.add("snippet", videoSnippet(v));
                        JsonObject cd = new JsonObject();
                        int sec = v.get("seconds").getAsInt();
                        // Unlike the API's ISO 8601 durations, which carry hours, the minutes here
                        // run past 59: 3725 seconds gives PT62M5S, where YouTube gives PT1H2M5S.
                        cd.addProperty("duration", "PT" + sec / 60 + "M" + sec % 60 + "S");
                        o.add("contentDetails", cd);
                        JsonObject st = new JsonObject();
                        st.addProperty("viewCount", v.get("views").getAsString());
                        st.addProperty("likeCount", v.get("likes").getAsString());
                        st.addProperty("dislikeCount", "0");
                        st.addProperty("favoriteCount", "0");
                        st.addProperty("commentCount", "0");
                        o.add("statistics", st);
                        items.add(o);
                    }
                }
                return Resp.json(listResponse("video", items, r), gson);
            case "playlists":
                for (JsonElement e : load("playlists.json").getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    boolean mine = "true".equals(r.params.get("mine"));
                    // Unlike the API, which takes exact comma-separated ids, an entry is kept when
                    // its id occurs anywhere in the id parameter, so a request for a longer id
                    // that contains it also returns it. With mine=true, only entries that have a
                    // mine field are listed.
                    if (mine ? p.has("mine") : r.p("id", "").contains(p.get("id").getAsString())) {
                        JsonObject o = new JsonObject();
                        o.addProperty("kind", "youtube#playlist");
                        o.addProperty("id", p.get("id").getAsString());
                        o.add("snippet", playlistSnippet(p));
                        JsonObject cd = new JsonObject();
                        cd.addProperty("itemCount", p.getAsJsonArray("videos").size());
                        o.add("contentDetails", cd);
                        items.add(o);
                    }
                }
                return Resp.json(listResponse("playlist", items, r), gson);
            case "playlistItems": {
                JsonObject p = playlist("id", r.p("playlistId", ""));
                int position = 0;
                for (String vid : p == null ? new ArrayList<String>() : list(p.getAsJsonArray("videos"))) {
                    JsonObject v = video(vid);
                    JsonObject s = videoSnippet(v);
                    JsonObject rid = new JsonObject();
                    rid.addProperty("kind", "youtube#video");
                    rid.addProperty("videoId", vid);
                    s.add("resourceId", rid);
                    s.addProperty("playlistId", p.get("id").getAsString());
                    s.addProperty("position", position++);
                    JsonObject o = new JsonObject();
                    o.addProperty("kind", "youtube#playlistItem");
                    o.addProperty("id", p.get("id").getAsString() + "." + vid);
                    o.add("snippet", s);
                    JsonObject cd = new JsonObject();
                    cd.addProperty("videoId", vid);
                    o.add("contentDetails", cd);
                    items.add(o);
                }
                return Resp.json(listResponse("playlistItem", items, r), gson);
            }
            case "subscriptions":
                // The signed-in user follows every artist channel.
                for (JsonElement e : load("artists.json").getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    String channel = "UCartist" + String.format(Locale.ROOT, "%03d", a.get("at_id").getAsInt());
                    JsonObject s = new JsonObject();
                    s.addProperty("title", a.get("name").getAsString());
                    s.addProperty("description", a.get("bio").getAsString());
                    s.addProperty("publishedAt", "2019-01-01T00:00:00.000Z");
                    JsonObject rid = new JsonObject();
                    rid.addProperty("kind", "youtube#channel");
                    rid.addProperty("channelId", channel);
                    s.add("resourceId", rid);
                    s.add("thumbnails", thumbs(channel));
                    JsonObject o = new JsonObject();
                    o.addProperty("kind", "youtube#subscription");
                    o.addProperty("id", "sub" + channel);
                    o.add("snippet", s);
                    items.add(o);
                }
                return Resp.json(listResponse("subscription", items, r), gson);
            case "activities": {
                String channel = r.p("channelId", "");
                java.time.Instant after = r.params.containsKey("publishedAfter")
                        ? java.time.OffsetDateTime.parse(r.p("publishedAfter", "")).toInstant() : java.time.Instant.EPOCH;
                for (JsonElement e : videos()) {
                    JsonObject v = e.getAsJsonObject();
                    if (!v.get("channelId").getAsString().equals(channel)
                            || published(v).isBefore(after)) {
                        continue;
                    }
                    JsonObject s = videoSnippet(v);
                    s.addProperty("type", "upload");
                    JsonObject up = new JsonObject();
                    up.addProperty("videoId", v.get("id").getAsString());
                    JsonObject cd = new JsonObject();
                    cd.add("upload", up);
                    JsonObject o = new JsonObject();
                    o.addProperty("kind", "youtube#activity");
                    o.addProperty("id", "act" + v.get("id").getAsString());
                    o.add("snippet", s);
                    o.add("contentDetails", cd);
                    items.add(o);
                }
                return Resp.json(listResponse("activity", items, r), gson);
            }
            default:
                return null;
        }
    }

    private JsonObject searchItem(JsonObject id, JsonObject snippet) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "youtube#searchResult");
        o.add("id", id);
        o.add("snippet", snippet);
        return o;
    }

    private JsonObject playlistSnippet(JsonObject p) throws IOException {
        JsonObject s = new JsonObject();
        s.addProperty("title", p.get("title").getAsString());
        s.addProperty("channelTitle", p.has("mine") ? "Me" : "Stand-in Music");
        s.addProperty("publishedAt", "2019-01-01T00:00:00.000Z");
        String first = p.getAsJsonArray("videos").size() > 0 ? p.getAsJsonArray("videos").get(0).getAsString() : p.get("id").getAsString();
        s.add("thumbnails", thumbs(first));
        return s;
    }

    // ---------------------------------------------------------------- SoundCloud

    private JsonObject track(JsonObject v, int index) {
        JsonObject t = new JsonObject();
        t.addProperty("id", 100000 + index);
        t.addProperty("kind", "track");
        t.addProperty("title", v.get("title").getAsString());
        t.addProperty("duration", v.get("seconds").getAsLong() * 1000);
        t.addProperty("genre", v.get("genre").getAsString());
        t.addProperty("artwork_url", self("/img/" + v.get("id").getAsString() + ".large.png"));
        t.addProperty("stream_url", self("/media/" + v.get("id").getAsString() + ".wav"));
        t.addProperty("permalink_url", "https://soundcloud.com/stand-in/" + v.get("id").getAsString());
        t.addProperty("playback_count", v.get("views").getAsLong());
        t.addProperty("likes_count", v.get("likes").getAsLong());
        t.addProperty("streamable", true);
        JsonObject user = new JsonObject();
        user.addProperty("id", v.get("channelId").getAsString().hashCode() & 0xffff);
        user.addProperty("username", v.get("artist").getAsString());
        user.addProperty("avatar_url", self("/img/" + v.get("channelId").getAsString() + ".png"));
        t.add("user", user);
        return t;
    }

    private Resp soundCloud(Req r) throws IOException {
        String[] seg = r.path.split("/");
        JsonArray vs = videos();
        List<JsonObject> tracks = new ArrayList<>();
        for (int i = 0; i < vs.size(); i++) {
            tracks.add(track(vs.get(i).getAsJsonObject(), i));
        }
        List<JsonObject> lists = new ArrayList<>();
        JsonArray pls = load("playlists.json").getAsJsonArray();
        for (int i = 0; i < pls.size(); i++) {
            JsonObject p = pls.get(i).getAsJsonObject();
            if (p.has("mine")) {
                continue;
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", 200000 + i);
            l.addProperty("kind", "playlist");
            l.addProperty("title", p.get("title").getAsString());
            l.addProperty("artwork_url", self("/img/" + p.get("id").getAsString() + ".png"));
            l.addProperty("track_count", p.getAsJsonArray("videos").size());
            l.addProperty("likes_count", (i + 1) * 17);
            JsonArray ts = new JsonArray();
            for (String vid : list(p.getAsJsonArray("videos"))) {
                for (JsonObject t : tracks) {
                    if (t.get("stream_url").getAsString().contains(vid)) {
                        ts.add(t);
                    }
                }
            }
            l.add("tracks", ts);
            lists.add(l);
        }
        String q = r.params.get("q");
        int limit = r.i("limit", 20);
        int offset = r.i("offset", 0);
        List<JsonObject> found = new ArrayList<>();
        if (seg.length == 1 && (seg[0].equals("tracks") || seg[0].equals("playlists"))) {
            for (JsonObject o : seg[0].equals("tracks") ? tracks : lists) {
                if (matches(o, q)) {
                    found.add(o);
                }
            }
            if (seg[0].equals("playlists")) {
                found.sort((a, b) -> b.get("likes_count").getAsInt() - a.get("likes_count").getAsInt());
            }
            return Resp.json(collection(found, offset, limit, r), gson);
        }
        if (seg.length >= 2 && seg[0].equals("playlists")) {
            for (JsonObject l : lists) {
                if (l.get("id").getAsString().equals(seg[1])) {
                    if (seg.length == 2) {
                        return Resp.json(l, gson);
                    }
                    for (JsonElement t : l.getAsJsonArray("tracks")) {
                        found.add(t.getAsJsonObject());
                    }
                    return Resp.json(collection(found, offset, limit, r), gson);
                }
            }
        }
        return null;
    }

    private JsonObject collection(List<JsonObject> all, int offset, int limit, Req r) {
        JsonObject o = new JsonObject();
        JsonArray a = new JsonArray();
        for (JsonObject t : page(all, offset, limit)) {
            a.add(t);
        }
        o.add("collection", a);
        if (offset + limit < all.size()) {
            o.addProperty("next_href", self("/api.soundcloud.com/" + r.path + "?offset=" + (offset + limit) + "&limit=" + limit
                    + (r.params.containsKey("q") ? "&q=" + r.params.get("q") : "")));
        }
        return o;
    }

    // ---------------------------------------------------------------- YouTube video info (NewPipe)

    /**
     * get_video_info as the old YouTube answered it: a form-encoded body whose
     * url_encoded_fmt_stream_map lists muxed streams (itag 18 = 360p mp4, 36 = 240p 3gp), each
     * pointing at this server's media for the video. An unknown id gives status=fail.
     */
    private Resp videoInfo(String videoId) throws IOException {
        JsonObject v = video(videoId);
        String body;
        if (v == null) {
            body = "status=fail&errorcode=100&reason=" + enc("This video is unavailable.");
        } else {
            // Both formats point at the same URL even though they are labelled video/mp4 and
            // video/3gpp, and this server answers that URL with a WAV tone, not a video.
            String url = self("/media/" + videoId + ".wav");
            String map = "itag=18&type=" + enc("video/mp4") + "&quality=medium&url=" + enc(url)
                    + ",itag=36&type=" + enc("video/3gpp") + "&quality=small&url=" + enc(url);
            body = "status=ok&video_id=" + enc(videoId) + "&title=" + enc(v.get("title").getAsString())
                    + "&author=" + enc(v.get("artist").getAsString()) + "&length_seconds=" + v.get("seconds").getAsLong()
                    + "&view_count=" + v.get("views").getAsLong() + "&url_encoded_fmt_stream_map=" + enc(map);
        }
        Resp r = Resp.json(body, gson);
        r.type = "application/x-www-form-urlencoded; charset=utf-8";
        return r;
    }

    private static String enc(String s) throws IOException {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    // ---------------------------------------------------------------- Last.fm

    private Resp lastFm(Req r) throws IOException {
        // Only artist.getinfo is answered. Any other method returns null and so gets this server's
        // 404 JSON error, whereas Last.fm answers an unknown method with an error object of its
        // own.
        if (!"artist.getinfo".equalsIgnoreCase(r.p("method", ""))) {
            return null;
        }
        String name = r.p("artist", "");
        for (JsonElement e : load("artists.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("name").getAsString().equalsIgnoreCase(name.trim())) {
                JsonObject artist = new JsonObject();
                artist.addProperty("name", a.get("name").getAsString());
                artist.addProperty("mbid", "");
                artist.addProperty("url", "https://www.last.fm/music/" + a.get("name").getAsString().replace(' ', '+'));
                JsonArray images = new JsonArray();
                for (String size : new String[]{"small", "medium", "large", "extralarge", "mega"}) {
                    JsonObject i = new JsonObject();
                    i.addProperty("#text", self("/img/artist" + a.get("at_id").getAsInt() + "." + size + ".png"));
                    i.addProperty("size", size);
                    images.add(i);
                }
                artist.add("image", images);
                JsonObject bio = new JsonObject();
                bio.addProperty("summary", a.get("bio").getAsString());
                bio.addProperty("content", a.get("bio").getAsString());
                artist.add("bio", bio);
                JsonObject o = new JsonObject();
                o.add("artist", artist);
                return Resp.json(o, gson);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("error", 6);
        o.addProperty("message", "The artist you supplied could not be found");
        return Resp.json(o, gson);
    }

    // ---------------------------------------------------------------- images and media

    private static long hash(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    /** A 16x16 PNG of one colour taken from the name. */
    private Resp image(String name) throws IOException {
        // Whatever size or kind the name asks for (default, high, mega, icon and so on), the
        // answer is the same 16x16 single-colour image, unlike real thumbnails and artwork. Its
        // RGB comes from the low three bytes of the name's CRC32.
        long h = hash(name);
        int w = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((int) (h >> 16) & 0xff);
                raw.write((int) (h >> 8) & 0xff);
                raw.write((int) h & 0xff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
        ihdr.putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", ihdr.array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        Resp r = new Resp();
        r.type = "image/png";
        r.body = png.toByteArray();
        return r;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.nio.ByteBuffer len = java.nio.ByteBuffer.allocate(4).putInt(data.length);
        out.write(len.array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Two seconds of a tone (8 kHz, 8-bit mono WAV) whose pitch comes from the media id. */
    private Resp media(String name) {
        int rate = 8000;
        int n = rate * 2;
        // Every stream, whatever its extension or the service that pointed at it, is this
        // two-second tone. Its pitch is 220 Hz plus the name's CRC32 modulo 440, so it always lies
        // between 220 and 659 Hz.
        double freq = 220 + hash(name) % 440;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        Resp r = new Resp();
        r.type = "audio/wav";
        r.body = b.array();
        return r;
    }
}

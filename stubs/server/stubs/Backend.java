/*
 * Stand-in for the app's backend (config host, API domain, play domain, the NG video service and
 * the media host), written from the app's calls. Every reply is computed from the request and the
 * catalogue in stubs/catalogue.json; favourites, feedback and clicks are kept while it runs. Media
 * files are made from their names and served with HTTP Range; images are one solid colour chosen
 * from their names. stubs/hosts maps the hosts to this machine; the URLs have no port, so it
 * listens on 80, and on 443 over TLS for the config host, whose certificate it makes and has this
 * JVM trust.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class Backend extends Dispatcher {

    public static final int PORT = 80;
    static final String MEDIA = "http://media.example/media/";
    private static final int SEGMENTS = 3;
    private static final Pattern MEDIA_PATH = Pattern.compile("/media/(\\d+)/(\\d+)/(\\d+)(?:-(\\d+))?\\.(mp4|m3u8|ts)");

    private static final HeldCertificate CONFIG_CERTIFICATE = trusted("config.example");

    private final MockWebServer server = new MockWebServer();
    private final MockWebServer tlsServer = new MockWebServer();
    /** The catalogue as read; tests may change it while the server runs. */
    public final JsonObject catalogue;
    public final Set<Long> favourites = new LinkedHashSet<>();
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    public final List<String> movieRequests = new CopyOnWriteArrayList<>();
    public final List<String> errorReports = new CopyOnWriteArrayList<>();
    public final List<Long> adClicks = new CopyOnWriteArrayList<>();
    public final List<String> videoClicks = new CopyOnWriteArrayList<>();
    /** Every request's path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Media paths whose every request fails, to try a broken file. */
    public final Set<String> brokenMedia = new LinkedHashSet<>();

    public Backend() throws IOException {
        try (FileReader reader = new FileReader("stubs/catalogue.json", StandardCharsets.UTF_8)) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server.setDispatcher(this);
        tlsServer.setDispatcher(this);
        tlsServer.useHttps(new HandshakeCertificates.Builder().heldCertificate(CONFIG_CERTIFICATE).build().sslSocketFactory(), false);
    }

    /** A certificate for the host, put in a trust store that this JVM's default TLS then uses. */
    private static HeldCertificate trusted(String host) {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry(host, certificate.certificate());
            File file = File.createTempFile("stubs-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                store.store(out, "stubs".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubs");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return certificate;
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start(InetAddress.getByName("127.0.0.1"), PORT);
        backend.tlsServer.start(InetAddress.getByName("127.0.0.1"), 443);
        return backend;
    }

    public void stop() throws IOException {
        server.shutdown();
        tlsServer.shutdown();
    }

    public JsonObject config() {
        return catalogue.getAsJsonObject("config");
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        requests.add(path + (url.encodedQuery() == null ? "" : "?" + url.query()));
        try {
            if (path.startsWith("/media/")) {
                return media(request, path);
            }
            if (path.startsWith("/img/")) {
                return image(path.substring("/img/".length()));
            }
            switch (path) {
                case "/hongcha/config/hongcha":
                    return url.isHttps() ? ok(config()) : new MockResponse().setResponseCode(404);
                case "/gae/ad/splash":
                    return ok(ads("splash"));
                case "/gae/ad/banner":
                    return ok(ads(url.queryParameter("position")));
                case "/gae/ad/play":
                    return ok(ads("preroll"));
                case "/gae/ad/click":
                    adClicks.add(Long.parseLong(url.queryParameter("id")));
                    return ok(JsonNull.INSTANCE);
                case "/gae/app/check":
                    return ok(upgrade(url.queryParameter("ver")));
                case "/gae/home/banner":
                    return ok(catalogue.get("banners"));
                case "/gae/home/notice":
                    return ok(catalogue.get("notices"));
                case "/gae/home/movie":
                    return homeMovie(Integer.parseInt(url.queryParameter("page")), Integer.parseInt(url.queryParameter("size")));
                case "/gae/album/videos":
                    return album(url.queryParameter("albumId"));
                case "/gae/feedback":
                    return feedback(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                case "/gae/feedback/movie":
                    return movieFeedback(url.queryParameter("key"));
                case "/gae/feedback/error":
                    errorReports.add(url.queryParameter("videoId") + "|" + url.queryParameter("index") + "|" + url.queryParameter("playUrl"));
                    return ok(JsonNull.INSTANCE);
                case "/gae/video/favor":
                case "/gae/video/favor/cancel":
                    return favour(Long.parseLong(url.queryParameter("videoId")), path.endsWith("favor"));
                case "/gae/video/click":
                    videoClicks.add(url.queryParameter("videoId") + "|" + url.queryParameter("sid"));
                    return ok(JsonNull.INSTANCE);
                case "/gae/video/detail":
                    return detail(url.queryParameter("videoId"));
                case "/gae/video/suggest":
                    return suggest(url.queryParameter("videoId"));
                case "/gae/category/videos":
                    return videos("category", url.queryParameter("category"));
                case "/gae/video/search":
                    return videos(null, url.queryParameter("keyword"));
                case "/gae/video/playlists/all":
                    return playlists(url.queryParameter("videoId"));
                case "/gae/video/play":
                    return play(request);
                case "/App/User/newLogin":
                    return ngLogin(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                case "/App/Vod/info":
                    return ngVideo(url.queryParameter("id"));
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (RuntimeException e) {
            return fail(400, "请求有误: " + e.getMessage());
        }
    }

    // ---- replies -------------------------------------------------------------------------------

    private MockResponse ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        return json(reply);
    }

    private MockResponse fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return json(reply);
    }

    private MockResponse json(JsonObject reply) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString());
    }

    private JsonArray ads(String position) {
        JsonArray out = new JsonArray();
        for (JsonElement ad : catalogue.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("position").getAsString().equals(position)) {
                out.add(ad);
            }
        }
        return out;
    }

    private JsonObject upgrade(String ver) {
        JsonObject upgrade = catalogue.getAsJsonObject("upgrade").deepCopy();
        upgrade.addProperty("show", compareVersions(upgrade.get("version").getAsString(), ver) > 0 ? 1 : 0);
        return upgrade;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private MockResponse homeMovie(int page, int size) {
        JsonArray albums = catalogue.getAsJsonArray("albums");
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(albums.size(), (page + 1) * size); i++) {
            JsonObject album = albums.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("albumId", album.get("albumId"));
            item.add("albumTitle", album.get("albumTitle"));
            JsonArray videos = videosOf(album);
            item.add("videoList", videos);
            JsonObject first = videos.get(0).getAsJsonObject();
            JsonObject banner = new JsonObject();
            banner.add("title", album.get("albumTitle"));
            banner.add("img", first.get("imgUrl"));
            banner.addProperty("type", 0);
            banner.addProperty("url", "video://" + first.get("videoId").getAsLong());
            item.add("banner", banner);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("last", (page + 1) * size >= albums.size());
        data.add("items", items);
        return ok(data);
    }

    private MockResponse album(String albumId) {
        for (JsonElement e : catalogue.getAsJsonArray("albums")) {
            JsonObject album = e.getAsJsonObject();
            if (album.get("albumId").getAsString().equals(albumId)) {
                JsonObject data = new JsonObject();
                data.add("albumTitle", album.get("albumTitle"));
                data.add("videoList", videosOf(album));
                return ok(data);
            }
        }
        return fail(404, "专辑不存在");
    }

    private JsonArray videosOf(JsonObject album) {
        JsonArray out = new JsonArray();
        for (JsonElement id : album.getAsJsonArray("videoIds")) {
            out.add(movie(video(id.getAsString())));
        }
        return out;
    }

    JsonObject video(String videoId) {
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("videoId").getAsString().equals(videoId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A video as the lists show it. */
    JsonObject movie(JsonObject video) {
        JsonObject movie = new JsonObject();
        movie.add("videoId", video.get("videoId"));
        movie.add("title", video.get("title"));
        movie.addProperty("imgUrl", "http://media.example/img/" + video.get("videoId").getAsLong() + ".png");
        movie.add("updateText", video.get("updateText"));
        return movie;
    }

    private MockResponse feedback(JsonObject body) {
        for (String field : new String[]{"question", "text", "contact"}) {
            if (!body.has(field) || body.get(field).getAsString().isEmpty()) {
                return fail(400, "缺少" + field);
            }
        }
        feedbacks.add(body);
        return ok(JsonNull.INSTANCE);
    }

    private MockResponse movieFeedback(String key) {
        if (key == null || key.trim().isEmpty()) {
            return fail(400, "片名不能为空");
        }
        movieRequests.add(key);
        return ok(JsonNull.INSTANCE);
    }

    private MockResponse favour(long videoId, boolean add) {
        if (video(String.valueOf(videoId)) == null) {
            return fail(404, "视频不存在");
        }
        synchronized (favourites) {
            if (add) {
                favourites.add(videoId);
            } else {
                favourites.remove(videoId);
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    private MockResponse detail(String videoId) {
        JsonObject video = video(videoId);
        if (video == null) {
            return fail(404, "视频不存在");
        }
        JsonObject detail = movie(video);
        detail.add("actor", video.get("actor"));
        detail.add("desc", video.get("desc"));
        detail.add("source", video.getAsJsonArray("sources").get(0));
        return ok(detail);
    }

    private MockResponse suggest(String videoId) {
        JsonObject video = video(videoId);
        if (video == null) {
            return fail(404, "视频不存在");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            if (e != video) {
                items.add(movie(e.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok(data);
    }

    /**
     * The videos of a category, or (field null) those whose title or actors hold the text.
     */
    private MockResponse videos(String field, String text) {
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "缺少关键字");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            JsonObject video = e.getAsJsonObject();
            boolean match = field != null ? video.get(field).getAsString().equals(text)
                    : video.get("title").getAsString().contains(text) || video.get("actor").getAsString().contains(text);
            if (match) {
                items.add(movie(video));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok(data);
    }

    // ---- play lists and play URLs ---------------------------------------------------------------

    private JsonObject sourceKind(int source) {
        for (JsonElement e : catalogue.getAsJsonArray("sources")) {
            if (e.getAsJsonObject().get("source").getAsInt() == source) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("source " + source);
    }

    static String mediaUrl(long videoId, int source, int episode, String format) {
        return MEDIA + videoId + "/" + source + "/" + episode + "." + format;
    }

    /**
     * The play lists, encoded for the Flutter side's "plays" method. Below 100 a play URL is the
     * media file; from 100 to 300 it names the episode for the play endpoint; above 300 it names
     * the video at the NG service.
     */
    private MockResponse playlists(String videoId) {
        JsonObject video = video(videoId);
        if (video == null) {
            return fail(404, "视频不存在");
        }
        long id = video.get("videoId").getAsLong();
        JsonArray sources = new JsonArray();
        for (JsonElement s : video.getAsJsonArray("sources")) {
            JsonObject kind = sourceKind(s.getAsInt());
            int source = kind.get("source").getAsInt();
            JsonArray plays = new JsonArray();
            for (int ep = 0; ep < video.get("episodes").getAsInt(); ep++) {
                JsonObject play = new JsonObject();
                play.addProperty("title", "第" + (ep + 1) + "集");
                play.addProperty("source", source);
                play.addProperty("baseHost", "media.example");
                play.addProperty("playUrl", source < 100 ? mediaUrl(id, source, ep, kind.get("format").getAsString())
                        : source <= 300 ? "vod://" + id + "/" + source + "/" + ep
                        : "http://ng.example/App/Vod/play?videoId=" + id);
                plays.add(play);
            }
            JsonObject entry = new JsonObject();
            entry.add("sourceName", kind.get("sourceName"));
            entry.add("plays", plays);
            sources.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("sources", sources);
        return ok(new JsonPrimitive(encode(data.toString())));
    }

    /**
     * Resolves a signed request of the play endpoint: the body (a form field "body", or the raw
     * JSON) holds the episode's play URL, index and source; the sign is the MD5 of the body and
     * the timestamp.
     */
    private MockResponse play(RecordedRequest request) {
        String raw = request.getBody().readUtf8();
        String contentType = request.getHeader("Content-Type");
        String body = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? HttpUrl.get("http://x/?" + raw).queryParameter("body") : raw;
        if (body == null || !md5(body + request.getHeader("timestamp")).equals(request.getHeader("sign"))) {
            return fail(401, "签名错误");
        }
        JsonObject payload = JsonParser.parseString(body).getAsJsonObject();
        Matcher m = Pattern.compile("vod://(\\d+)/(\\d+)/(\\d+)").matcher(payload.get("url").getAsString());
        JsonArray items = new JsonArray();
        if (m.matches() && video(m.group(1)) != null) {
            int source = Integer.parseInt(m.group(2));
            JsonObject item = new JsonObject();
            item.addProperty("mediaUrl", mediaUrl(Long.parseLong(m.group(1)), source, Integer.parseInt(m.group(3)),
                    sourceKind(source).get("format").getAsString()));
            item.addProperty("mediaResolution", "HD");
            item.addProperty("resolution", "HD");
            item.addProperty("mediaName", "高清");
            item.addProperty("baseHost", "media.example");
            JsonObject headers = new JsonObject();
            headers.addProperty("Referer", "http://play.example/");
            item.add("headers", headers);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return ok(new JsonPrimitive(encode(data.toString())));
    }

    private MockResponse ngLogin(JsonObject body) {
        if (!body.has("new_key") || !body.has("old_key")) {
            return fail(400, "缺少密钥");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", md5(body.get("new_key").getAsString() + body.get("old_key").getAsString()));
        data.addProperty("token_id", body.get("old_key").getAsString().substring(0, 8));
        return ok(data);
    }

    /** The NG service's episodes of a video, each with its 720p and 480p file, encoded as its response_key. */
    private MockResponse ngVideo(String videoId) {
        JsonObject video = video(videoId);
        if (video == null) {
            return fail(404, "视频不存在");
        }
        long id = video.get("videoId").getAsLong();
        JsonArray list = new JsonArray();
        for (int ep = 0; ep < video.get("episodes").getAsInt(); ep++) {
            JsonObject board = new JsonObject();
            board.addProperty("board_720", mediaUrl(id, 301, ep, "mp4"));
            board.addProperty("board_480", mediaUrl(id, 301, ep, "mp4") + "?q=480");
            list.add(board);
        }
        JsonObject decoded = new JsonObject();
        decoded.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("response_key", encode(decoded.toString()));
        return ok(data);
    }

    // ---- media --------------------------------------------------------------------------------

    /**
     * The bytes of a media file, made from its name so that a download can be checked.
     */
    public static byte[] mediaBytes(String path) {
        byte[] bytes = new byte[path.endsWith(".ts") ? 16 * 1024 : 48 * 1024];
        int seed = path.hashCode();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return bytes;
    }

    private MockResponse media(RecordedRequest request, String path) {
        Matcher m = MEDIA_PATH.matcher(path);
        if (!m.matches() || video(m.group(1)) == null || brokenMedia.contains(path)) {
            return new MockResponse().setResponseCode(404);
        }
        if (path.endsWith(".m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < SEGMENTS; i++) {
                playlist.append("#EXTINF:10.0,\n").append(m.group(3)).append('-').append(i).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist.toString());
        }
        byte[] bytes = mediaBytes(path);
        String range = request.getHeader("Range");
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", path.endsWith(".mp4") ? "video/mp4" : "video/mp2t")
                .setHeader("Accept-Ranges", "bytes");
        if (r != null && r.matches()) {
            int from = Integer.parseInt(r.group(1));
            int to = r.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r.group(2)), bytes.length - 1);
            if (from >= bytes.length) {
                return response.setResponseCode(416).setHeader("Content-Range", "bytes */" + bytes.length);
            }
            return response.setResponseCode(206)
                    .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                    .setBody(new Buffer().write(bytes, from, to - from + 1));
        }
        return response.setBody(new Buffer().write(bytes));
    }

    /** A plain image for a name: one solid colour chosen from the name, a GIF where it ends in .gif. */
    private MockResponse image(String name) {
        boolean gif = name.endsWith(".gif");
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        Buffer body = new Buffer();
        try {
            ImageIO.write(image, gif ? "gif" : "png", body.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", gif ? "image/gif" : "image/png").setBody(body);
    }

    // ---- helpers ------------------------------------------------------------------------------

    static String encode(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

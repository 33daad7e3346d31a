/*
 * Stand-in for the app's on-device media proxy at <device IP>:8899/mdzzng, whose code is not in
 * the project. It is written from the URLs its callers build:
 *   <localip>/mdzzng?localip=<localip>&url=<media URL>&host=<base host>
 * For GET (or HEAD) /mdzzng it fetches `url`, resolved against `host` when it is not absolute,
 * passing a Range header on, and answers with the reply's status, content type and body. An m3u8
 * playlist comes back with each segment line rewritten to the same form, so the segments come
 * through it too. It listens on every interface, so a TV the app casts to can reach it; the
 * Flutter engine stand-in starts it with the app.
 */
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class MediaProxy {

    public static final int PORT = 8899;
    private static ServerSocket server;

    /** Starts the proxy once; where the port is taken (another copy of the app), that one serves. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT);
        } catch (IOException e) {
            return;
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    daemon(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "media-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket client) {
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            String range = null;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                if (line.toLowerCase().startsWith("range:")) {
                    range = line.substring(6).trim();
                }
            }
            OutputStream out = socket.getOutputStream();
            String target = requestLine.length > 1 ? requestLine[1] : "";
            if (!target.startsWith("/mdzzng?")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            relay(requestLine[0], query(target.substring(target.indexOf('?') + 1)), range, out);
        } catch (IOException e) {
            // The client went away.
        }
    }

    private static Map<String, String> query(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void relay(String method, Map<String, String> params, String range, OutputStream out) throws IOException {
        String host = params.get("host");
        String base = host == null ? "http://localhost" : host.contains("://") ? host : "http://" + host;
        URL url = new URL(new URL(base + "/"), params.get("url"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int status = connection.getResponseCode();
        InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] bytes = body == null ? new byte[0] : readAll(body);
        String type = connection.getContentType();
        if (type != null && type.toLowerCase().contains("mpegurl")) {
            bytes = rewrite(new String(bytes, StandardCharsets.UTF_8), url, params.get("localip"), host).getBytes(StandardCharsets.UTF_8);
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(connection.getResponseMessage()).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        for (String name : new String[]{"Content-Range", "Accept-Ranges"}) {
            if (connection.getHeaderField(name) != null) {
                head.append(name).append(": ").append(connection.getHeaderField(name)).append("\r\n");
            }
        }
        long length = "HEAD".equals(method) ? connection.getContentLengthLong() : bytes.length;
        head.append("Content-Length: ").append(length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(method)) {
            out.write(bytes);
        }
        out.flush();
    }

    /** Points each segment line of a playlist at this proxy, with its absolute URL. */
    private static String rewrite(String playlist, URL from, String localip, String host) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String line : playlist.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                line = localip + "/mdzzng?localip=" + localip + "&url=" + new URL(from, trimmed) + "&host=" + host;
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}

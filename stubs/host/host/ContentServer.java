// Stand-in for the app's two content servers, http://frames.example (frames and
// backgrounds) and http://stickers.example (stickers). Requests reach it through the
// JVM's http.proxyHost/http.proxyPort, so the Host header names the server asked for.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Serves the JSON lists and PNG files from the content.dir folder (stubs/content by default) on a
 * loopback port the system picks. It sends all of the JVM's HTTP traffic here by setting the proxy
 * properties, which stop clears again. The listed image URLs reuse the request's Host header, so
 * later image fetches also come back here.
 */
public final class ContentServer {
    private final HttpServer server;
    private final File root;

    private ContentServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    public static ContentServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ContentServer cs = new ContentServer(http, new File(System.getProperty("content.dir", "stubs/content")));
        http.createContext("/", cs::handle);
        http.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return cs;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String[] parts = path.split("/");
            if (path.equals("/frames/suit/manTraditional")) {
                send(ex, "application/json", ("{\"frames\":" + list(host, "frames")
                        + ",\"backgrounds\":" + list(host, "backgrounds") + "}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/frames/Sticker")) {
                send(ex, "application/json", ("{\"sticker\":" + list(host, "stickers") + "}").getBytes(StandardCharsets.UTF_8));
            } else if (parts.length == 4 && parts[1].equals("images") && safe(parts[2]) && safe(parts[3])
                    && new File(new File(root, parts[2]), parts[3]).isFile()) {
                send(ex, "image/png", Files.readAllBytes(new File(new File(root, parts[2]), parts[3]).toPath()));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        }
    }

    private static boolean safe(String name) {
        return !name.isEmpty() && !name.equals(".") && !name.equals("..") && !name.contains("\\");
    }

    private String list(String host, String folder) {
        String[] names = new File(root, folder).list((dir, name) -> name.endsWith(".png"));
        if (names == null) names = new String[0];
        Arrays.sort(names);
        StringBuilder sb = new StringBuilder("[");
        for (String name : names) {
            if (sb.length() > 1) sb.append(',');
            sb.append("\"http://").append(host).append("/images/").append(folder).append('/').append(name).append('"');
        }
        return sb.append(']').toString();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

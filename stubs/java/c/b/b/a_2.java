package c.b.b;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the networking library's JSON GET request: it fetches the builder's URL through
 * HttpURLConnection on the calling thread and hands the parsed body, or the failure, to the
 * listener.
 */
public class a_2<T> {

    /**
     * Request builder: the URL and the priority field a.
     */
    public static class g<T> {
        public final String url;
        public f a;

        public g(String url) {
            this.url = url;
        }
    }

    private final g<T> builder;

    public a_2(g<T> builder) {
        this.builder = builder;
    }

    /**
     * Runs the request. An unreachable host, a status other than 2xx or a body that is not a JSON
     * object all reach the listener's error callback.
     */
    public void a(c.b.f.b_2 listener) {
        JSONObject response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            try {
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new java.io.IOException("HTTP " + status + " for " + builder.url);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                response = new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            listener.a(new c.b.d.a_2(e));
            return;
        }
        listener.a(response);
    }
}

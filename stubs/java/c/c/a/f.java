package c.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the image-loading library's request: it loads an http(s) URL or a file path on the
 * calling thread, decodes it and sets it on the ImageView, telling the listener n_2.
 */
public class f {

    protected final String model;
    /** Told when the image is ready or has failed; a true answer keeps it off the view. */
    public c.c.a.v.c_2 n_2;

    f(String model) {
        this.model = model;
    }

    /**
     * No transition: this loader sets images without animating, so there is nothing to switch off.
     */
    public f d() {
        return this;
    }

    public c.c.a.v.g.a_2 a(ImageView view) {
        c.c.a.v.g.a_2 target = new c.c.a.v.g.a_2(view);
        Bitmap bitmap;
        try {
            bitmap = decode();
        } catch (IOException e) {
            if (n_2 != null) {
                n_2.a(e, model, target, true);
            }
            return target;
        }
        if (n_2 == null || !n_2.a(bitmap, model, target, false, true)) {
            view.setImageBitmap(bitmap);
        }
        return target;
    }

    private Bitmap decode() throws IOException {
        Bitmap bitmap;
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(model);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        return bitmap;
    }
}

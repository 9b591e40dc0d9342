package c.c.a;

import android.content.Context;

/**
 * Stand-in for the image-loading library's entry point: j.a(context).a(url or path) gives a
 * request that loads into an ImageView.
 */
public class j {

    private final Context context;

    private j(Context context) {
        this.context = context;
    }

    public static j a(Context context) {
        return new j(context);
    }

    public g a(String model) {
        return new g(context, model);
    }
}

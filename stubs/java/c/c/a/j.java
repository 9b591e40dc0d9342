package c.c.a;

import android.content.Context;

/**
 * Stand-in for the image-loading library's entry point: j.a(context).a(url or path) gives a
 * request that loads into an ImageView.
 */
public class j {

    private j() {
    }

    /** Files and URLs need no context, so the one given is not kept. */
    public static j a(Context context) {
        return new j();
    }

    public g a(String model) {
        return new g(model);
    }
}

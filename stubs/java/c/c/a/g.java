package c.c.a;

import android.content.Context;

/**
 * Stand-in for the image-loading library's typed request, the one with a listener field.
 */
public class g extends f {
    g(Context context, String model) {
        super(context, model);
    }
}

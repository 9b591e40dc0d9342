package c.c.a.v.g;

import android.widget.ImageView;

/**
 * Stand-in for the image-loading library's target: the ImageView an image is loaded into.
 */
public class a_2 {
    public final ImageView view;

    public a_2(ImageView view) {
        this.view = view;
    }
}

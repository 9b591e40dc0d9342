package c.k.a.d;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo-filter library's sub-filter: a(bitmap) returns the filtered bitmap. A
 * mutable ARGB_8888 bitmap is filtered in place; any other is copied first.
 */
public abstract class b_2 {

    public Bitmap a(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(pixels);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    protected abstract void apply(int[] pixels);
}

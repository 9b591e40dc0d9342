package c.k.a.d.c;

import c.k.a.NativeImageProcessor;
import c.k.a.d.b_2;

/**
 * Stand-in for the photo-filter library's saturation sub-filter: scales each colour channel away from the pixel's grey.
 */
public class d_2 extends b_2 {

    private final float value;

    public d_2(float value) {
        this.value = value;
    }

    @Override
    protected void apply(int[] pixels) {
        NativeImageProcessor.saturation(pixels, value);
    }
}

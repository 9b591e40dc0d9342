package c.k.a.d.c;

import c.k.a.NativeImageProcessor;
import c.k.a.d.b_2;

/**
 * Stand-in for the photo-filter library's contrast sub-filter: scales each colour channel about the mid-grey.
 */
public class c_2 extends b_2 {

    private final float value;

    public c_2(float value) {
        this.value = value;
    }

    @Override
    protected void apply(int[] pixels) {
        NativeImageProcessor.contrast(pixels, value);
    }
}

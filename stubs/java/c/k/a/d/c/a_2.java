package c.k.a.d.c;

import c.k.a.NativeImageProcessor;
import c.k.a.d.b_2;

/**
 * Stand-in for the photo-filter library's brightness sub-filter: adds the value to each colour channel.
 */
public class a_2 extends b_2 {

    private final int value;

    public a_2(int value) {
        this.value = value;
    }

    @Override
    protected void apply(int[] pixels) {
        NativeImageProcessor.brightness(pixels, value);
    }
}

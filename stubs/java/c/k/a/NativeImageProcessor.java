package c.k.a;

/**
 * Stand-in for the photo-filter library's native bridge. The pixel work runs in
 * libNativeImageProcessor (stubs/native/nip.c), which the app loads. Pixels are ARGB ints; every
 * channel is clamped to 0..255 and alpha is kept.
 */
public final class NativeImageProcessor {

    private NativeImageProcessor() {
    }

    /** Adds value to each colour channel. */
    public static native void brightness(int[] pixels, int value);

    /** Scales each colour channel about the mid-grey 128. */
    public static native void contrast(int[] pixels, float value);

    /** Scales each colour channel away from the pixel's grey. */
    public static native void saturation(int[] pixels, float value);
}

/*
 * Stand-in for the photo-filter library's native backend, libNativeImageProcessor. Each function
 * works on ARGB pixels in place, clamps every colour channel to 0..255 and keeps alpha.
 */
#include <jni.h>

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
}

/* mode 0: brightness (add), 1: contrast (scale about 128), 2: saturation (scale away from grey) */
static void filter(JNIEnv *env, jintArray array, int mode, float value) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int p = (unsigned int) px[i];
        float c[3] = {(p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff};
        float grey = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
        for (int k = 0; k < 3; k++) {
            if (mode == 0) c[k] += value;
            else if (mode == 1) c[k] = (c[k] - 128) * value + 128;
            else c[k] = grey + (c[k] - grey) * value;
        }
        px[i] = (jint) ((p & 0xff000000u) | (clamp(c[0]) << 16) | (clamp(c[1]) << 8) | clamp(c[2]));
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

JNIEXPORT void JNICALL Java_c_k_a_NativeImageProcessor_brightness(JNIEnv *env, jclass cls, jintArray px, jint value) {
    filter(env, px, 0, (float) value);
}

JNIEXPORT void JNICALL Java_c_k_a_NativeImageProcessor_contrast(JNIEnv *env, jclass cls, jintArray px, jfloat value) {
    filter(env, px, 1, value);
}

JNIEXPORT void JNICALL Java_c_k_a_NativeImageProcessor_saturation(JNIEnv *env, jclass cls, jintArray px, jfloat value) {
    filter(env, px, 2, value);
}

package c.c.a.v;

import c.c.a.v.g.a_2;

/**
 * Stand-in for the image-loading library's request listener: the failed and the ready callback.
 * Returning true means the listener has dealt with the result itself.
 */
public interface c_2 {
    boolean a(Exception e, Object model, a_2 target, boolean firstResource);

    boolean a(Object resource, Object model, a_2 target, boolean fromMemoryCache, boolean firstResource);
}

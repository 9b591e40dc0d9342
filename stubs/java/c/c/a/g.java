package c.c.a;

/**
 * Stand-in for the image-loading library's typed request, the one with a listener field.
 */
public class g extends f {
    g(String model) {
        super(model);
    }
}

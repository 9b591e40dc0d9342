package c.k.a.e;

/**
 * Stand-in for the photo-filter library's thumbnail callback: told which filter was picked.
 */
public interface a_2 {
    void a(c.k.a.d.a_2 filter);
}

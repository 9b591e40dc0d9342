// Stand-in for a helper class of the colour-picker library (b.q.y): makes a wheel renderer for a
// wheel type and formats a colour as a hex string.
package b.q;

import java.util.Locale;

public final class y {

    private y() {
    }

    /** A renderer for the given wheel type. */
    public static c.d.a.k.c_2 a(c.d.a.c_2.c_3 type) {
        return new c.d.a.k.c_2(type);
    }

    /** The colour as "#AARRGGBB" (with alpha) or "#RRGGBB" (without), upper-case hex. */
    public static String a(int color, boolean withAlpha) {
        if (withAlpha) {
            return String.format(Locale.US, "#%08X", color);
        }
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}

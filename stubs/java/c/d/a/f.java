// Stand-in for the colour-picker library's class c.d.a.f: its dimension resource ids, pointing
// at the app's R.
package c.d.a;

import com.landefen.mantraditionalphotosuit.photoeditor.R;

public final class f {

    public static final int default_slider_height = R.dimen.default_slider_height;

    private f() {
    }
}

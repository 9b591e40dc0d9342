// Stand-in for the colour-picker library's class c.d.a.h: its layout resource ids, pointing at
// the app's R.
package c.d.a;

import com.landefen.mantraditionalphotosuit.photoeditor.R;

public final class h {

    public static final int picker_edit = R.layout.picker_edit;
    public static final int color_preview = R.layout.color_preview;
    public static final int color_selector = R.layout.color_selector;

    private h() {
    }
}

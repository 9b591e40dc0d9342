// Stand-in for the colour-picker library's class c.d.a.g: its view id resources, pointing at the
// app's R.
package c.d.a;

import com.landefen.mantraditionalphotosuit.photoeditor.R;

public final class g {

    public static final int image_preview = R.id.image_preview;

    private g() {
    }
}

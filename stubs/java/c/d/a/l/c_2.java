// Stand-in for the colour-picker library's class c.d.a.l.c_2: the lightness slider. Its bar runs
// from black to the colour at full lightness; a drag sets the picker's lightness.
package c.d.a.l;

import android.content.Context;
import android.graphics.Color;

public class c_2 extends a_2 {

    public c_2(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int[] gradientOf(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = 0f;
        int dark = Color.HSVToColor(hsv);
        hsv[2] = 1f;
        int light = Color.HSVToColor(hsv);
        return new int[] {dark, light};
    }

    @Override
    protected void onValueChanged(c.d.a.c_2 picker, float value) {
        picker.setLightness(value);
    }
}

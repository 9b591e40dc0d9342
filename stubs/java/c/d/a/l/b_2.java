// Stand-in for the colour-picker library's class c.d.a.l.b_2: the alpha slider. Its bar runs from
// the colour fully transparent (over a checkerboard) to fully opaque; a drag sets the picker's alpha.
package c.d.a.l;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class b_2 extends a_2 {

    private final Paint checkPaint = new Paint();

    public b_2(Context context) {
        super(context);
    }

    @Override
    protected float valueOf(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int[] gradientOf(int color) {
        int rgb = color & 0xFFFFFF;
        return new int[] {rgb, 0xFF000000 | rgb};
    }

    @Override
    protected void drawBackground(Canvas canvas, RectF bar) {
        float size = bar.height() / 2f;
        int column = 0;
        for (float left = bar.left; left < bar.right; left += size, column++) {
            float right = Math.min(left + size, bar.right);
            for (int row = 0; row < 2; row++) {
                checkPaint.setColor((column + row) % 2 == 0 ? Color.WHITE : Color.LTGRAY);
                canvas.drawRect(left, bar.top + row * size, right, bar.top + (row + 1) * size,
                        checkPaint);
            }
        }
    }

    @Override
    protected void onValueChanged(c.d.a.c_2 picker, float value) {
        picker.setAlphaValue(value);
    }
}

// Stand-in for the colour-picker library's class c.d.a.l.a_2: the shared base of its sliders. It
// draws a horizontal gradient bar for the current colour with a round handle at the slider's value
// (0..1) and, on a drag, moves the handle and hands the new value to the picker view.
package c.d.a.l;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

public abstract class a_2 extends View {

    protected int color = Color.WHITE;
    protected float value = 1f;
    protected c.d.a.c_2 picker;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();

    public a_2(Context context) {
        super(context);
    }

    /** The picker view told about drags. */
    public void setColorPicker(c.d.a.c_2 picker) {
        this.picker = picker;
    }

    /** Shows the colour: the bar's gradient and the handle at the colour's value. */
    public void setColor(int color) {
        this.color = color;
        value = valueOf(color);
        invalidate();
    }

    /** This slider's value (0..1) for a colour. */
    protected abstract float valueOf(int color);

    /** The bar's start (value 0) and end (value 1) colours for a colour. */
    protected abstract int[] gradientOf(int color);

    /** Hands a new value to the picker. */
    protected abstract void onValueChanged(c.d.a.c_2 picker, float value);

    /** Draws behind the bar; nothing by default. */
    protected void drawBackground(Canvas canvas, RectF bar) {
    }

    private float handleRadius() {
        return getHeight() / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = handleRadius();
        float barHeight = getHeight() / 4f;
        bar.set(radius, getHeight() / 2f - barHeight / 2f, getWidth() - radius,
                getHeight() / 2f + barHeight / 2f);
        if (bar.width() <= 0) {
            return;
        }
        drawBackground(canvas, bar);
        int[] gradient = gradientOf(color);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, gradient[0], gradient[1],
                Shader.TileMode.CLAMP));
        canvas.drawRect(bar, barPaint);
        float handleX = bar.left + value * bar.width();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);
        canvas.drawCircle(handleX, getHeight() / 2f, radius, handlePaint);
        handlePaint.setColor(color);
        canvas.drawCircle(handleX, getHeight() / 2f, radius * 0.75f, handlePaint);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setColor(Color.GRAY);
        canvas.drawCircle(handleX, getHeight() / 2f, radius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float radius = handleRadius();
            float width = getWidth() - 2 * radius;
            if (width > 0) {
                value = Math.max(0f, Math.min(1f, (event.getX() - radius) / width));
                invalidate();
                if (picker != null) {
                    onValueChanged(picker, value);
                }
            }
        }
        return true;
    }
}

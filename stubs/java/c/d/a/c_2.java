// Stand-in for the colour-picker library's class c.d.a.c_2: the colour-wheel view. It is square,
// draws its wheel through a renderer (rings of circles, hue by angle, saturation by radius, at the
// current lightness), selects the nearest circle's colour on a tap and keeps the listeners, the
// lightness and alpha sliders, the hex field and the preview swatch of the selected colour in step.
package c.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.q.y;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {

    /** The wheel types. */
    public enum c_3 { FLOWER, CIRCLE }

    private final List<e_2> listeners = new ArrayList<>();
    private c.d.a.k.c_2 renderer = new c.d.a.k.c_2(c_3.FLOWER);
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private float alphaValue = 1f;
    private Integer[] colors = new Integer[1];
    private int selectedIndex;
    private c.d.a.l.c_2 lightnessSlider;
    private c.d.a.l.b_2 alphaSlider;
    private EditText colorEdit;
    private LinearLayout preview;

    public c_2(Context context) {
        super(context);
    }

    public void setRenderer(c.d.a.k.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** The number of rings of circles. */
    public void setDensity(int density) {
        this.density = Math.max(1, density);
        invalidate();
    }

    /** Adds a listener told about every selected colour. */
    public void a(e_2 listener) {
        listeners.add(listener);
    }

    /** Sets the colours and which of them is selected (and shown on the wheel). */
    public void a(Integer[] colors, int selectedIndex) {
        this.colors = colors;
        this.selectedIndex = selectedIndex;
        Integer color = selectedIndex < colors.length ? colors[selectedIndex] : null;
        int initial = color != null ? color : Color.WHITE;
        float[] hsv = new float[3];
        Color.colorToHSV(initial, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alphaValue = Color.alpha(initial) / 255f;
        invalidate();
    }

    public void setLightnessSlider(c.d.a.l.c_2 slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
    }

    public void setAlphaSlider(c.d.a.l.b_2 slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
    }

    /** Sets the preview row (one color_selector child per colour) and the selected swatch. */
    public void a(LinearLayout preview, Integer selectedIndex) {
        this.preview = preview;
        this.selectedIndex = selectedIndex;
    }

    /** Called by the lightness slider with the new lightness (0..1). */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        select(currentColor());
    }

    /** Called by the alpha slider with the new alpha (0..1). */
    public void setAlphaValue(float alpha) {
        alphaValue = alpha;
        select(currentColor());
    }

    /** The selected colour. */
    public int getSelectedColor() {
        Integer color = selectedIndex < colors.length ? colors[selectedIndex] : null;
        return color != null ? color : currentColor();
    }

    public Integer[] getAllColors() {
        return colors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = Math.round(250 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.layout(getWidth(), getHeight(), density);
        renderer.draw(canvas, lightness, alphaValue, hue, saturation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            renderer.layout(getWidth(), getHeight(), density);
            float[] hueAndSaturation = renderer.colorAt(event.getX(), event.getY());
            if (hueAndSaturation != null) {
                hue = hueAndSaturation[0];
                saturation = hueAndSaturation[1];
                select(currentColor());
            }
        }
        return true;
    }

    private int currentColor() {
        return Color.HSVToColor(Math.round(alphaValue * 255),
                new float[] {hue, saturation, lightness});
    }

    /** Stores the colour at the selected index and tells everyone showing it. */
    private void select(int color) {
        if (selectedIndex < colors.length) {
            colors[selectedIndex] = color;
        }
        for (e_2 listener : listeners) {
            listener.a(color);
        }
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        if (colorEdit != null) {
            colorEdit.setText(y.a(color, alphaSlider != null));
        }
        if (preview != null && selectedIndex < preview.getChildCount()) {
            ImageView image = preview.getChildAt(selectedIndex).findViewById(g.image_preview);
            if (image != null) {
                image.setImageDrawable(new ColorDrawable(color));
            }
        }
        invalidate();
    }
}

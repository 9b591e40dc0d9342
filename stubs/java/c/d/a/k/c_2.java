// Stand-in for the colour-picker library's class c.d.a.k.c_2: the colour-wheel renderer. It lays
// out rings of small circles (hue by angle, saturation by distance from the centre), draws them
// at a given lightness and alpha, and finds the circle nearest to a point for hit-testing. The
// FLOWER type sizes the circles by saturation (bigger outwards); the CIRCLE type uses one size.
package c.d.a.k;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** One circle of the wheel. */
    private static final class Circle {
        final float x;
        final float y;
        final float radius;
        final float hue;
        final float saturation;

        Circle(float x, float y, float radius, float hue, float saturation) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.hue = hue;
            this.saturation = saturation;
        }
    }

    private final c.d.a.c_2.c_3 type;
    private final List<Circle> circles = new ArrayList<>();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int laidOutWidth = -1;
    private int laidOutHeight = -1;
    private int laidOutDensity = -1;

    public c_2(c.d.a.c_2.c_3 type) {
        this.type = type;
        outline.setStyle(Paint.Style.STROKE);
    }

    /**
     * Lays the circles out for a view of the given size: density rings around the centre, ring 0
     * being the single white centre circle, hue 0 to the right and growing clockwise on screen.
     */
    public void layout(int width, int height, int density) {
        if (width == laidOutWidth && height == laidOutHeight && density == laidOutDensity) {
            return;
        }
        laidOutWidth = width;
        laidOutHeight = height;
        laidOutDensity = density;
        circles.clear();
        if (width <= 0 || height <= 0 || density <= 0) {
            return;
        }
        float centerX = width / 2f;
        float centerY = height / 2f;
        float step = Math.min(width, height) / 2f / density;
        for (int ring = 0; ring < density; ring++) {
            float saturation = density == 1 ? 0f : ring / (float) (density - 1);
            float radius = type == c.d.a.c_2.c_3.FLOWER
                    ? step * (0.15f + 0.3f * saturation) : step * 0.35f;
            // about one circle per step of circumference, a multiple of 4 so 0/90/180/270 exist
            int count = ring == 0 ? 1 : 4 * Math.max(1, Math.round((float) (Math.PI * ring / 2)));
            for (int index = 0; index < count; index++) {
                float degrees = 360f * index / count;
                double angle = Math.toRadians(degrees);
                float distance = ring * step;
                circles.add(new Circle(centerX + distance * (float) Math.cos(angle),
                        centerY + distance * (float) Math.sin(angle), radius, degrees, saturation));
            }
        }
    }

    /** Draws the circles at the given lightness and alpha, outlining the selected hue/saturation. */
    public void draw(Canvas canvas, float lightness, float alpha, float hue, float saturation) {
        int alphaByte = Math.round(alpha * 255);
        float[] hsv = new float[3];
        for (Circle circle : circles) {
            hsv[0] = circle.hue;
            hsv[1] = circle.saturation;
            hsv[2] = lightness;
            fill.setColor(Color.HSVToColor(alphaByte, hsv));
            canvas.drawCircle(circle.x, circle.y, circle.radius, fill);
        }
        Circle selected = nearestColor(hue, saturation);
        if (selected != null) {
            outline.setStrokeWidth(Math.max(2f, selected.radius * 0.25f));
            outline.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(selected.x, selected.y, selected.radius * 1.3f, outline);
        }
    }

    /** The {hue, saturation} of the circle nearest to the point, or null before layout. */
    public float[] colorAt(float x, float y) {
        Circle nearest = null;
        float best = Float.MAX_VALUE;
        for (Circle circle : circles) {
            float dx = circle.x - x;
            float dy = circle.y - y;
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = circle;
            }
        }
        return nearest == null ? null : new float[] {nearest.hue, nearest.saturation};
    }

    /** The circle whose colour is nearest to the hue/saturation on the colour disc. */
    private Circle nearestColor(float hue, float saturation) {
        double angle = Math.toRadians(hue);
        double x = saturation * Math.cos(angle);
        double y = saturation * Math.sin(angle);
        Circle nearest = null;
        double best = Double.MAX_VALUE;
        for (Circle circle : circles) {
            double circleAngle = Math.toRadians(circle.hue);
            double dx = circle.saturation * Math.cos(circleAngle) - x;
            double dy = circle.saturation * Math.sin(circleAngle) - y;
            double distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = circle;
            }
        }
        return nearest;
    }
}

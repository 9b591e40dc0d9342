/*
 * Erases by drawing in the CLEAR transfer mode onto a private ARGB_8888 copy through bitmapCanvas,
 * which makes the erased pixels transparent. The copy is drawn at (left, top), the offsets that
 * centre a width-by-height area in the view. Touch points are shifted back by the same offsets
 * into bitmap space. A down clears a filled circle and each move clears a thick round-capped line
 * from the last point, so a drag leaves one continuous stroke. While touching, a red outline marks
 * the eraser and a red dot marks the finger.
 */
package com.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * The background eraser. Draws its own mutable copy of the bitmap centred in the view; in mode 0
 * a touch clears a circle of the copy placed eraseOffset px above the finger. Other modes ignore
 * touches.
 */
public class EraseImageView extends View {

    private static final int BASE_RADIUS = 20;

    private final Bitmap bitmap;
    private final Canvas bitmapCanvas;
    private final int left;
    private final int top;
    private final Paint clearPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private int eraseOffset;
    private int circleSpace;
    private boolean touching;
    private float fingerX, fingerY;
    private float lastX, lastY;

    public EraseImageView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        // Copied as mutable because a Canvas can only draw into a mutable bitmap. The caller's
        // bitmap also stays unchanged.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        // Example: a 600-wide area in a 1080-wide view gives left = (1080 - 600) / 2 = 240.
        left = (viewWidth - width) / 2;
        top = (viewHeight - height) / 2;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2f);
        outlinePaint.setColor(Color.RED);
        dotPaint.setColor(Color.RED);
    }

    public int getMode() {
        return mode;
    }

    public void switchMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setEraseOffset(int offset) {
        eraseOffset = offset;
        invalidate();
    }

    public void setCircleSpace(int space) {
        circleSpace = space;
        invalidate();
    }

    /** The erased copy; the bitmap passed to the constructor is never modified. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
        if (touching) {
            // lastX and lastY hold the eraser point, which sits offset above the finger. The
            // outline therefore shows where erasing happens, and the dot shows the finger itself.
            canvas.drawCircle(lastX, lastY, BASE_RADIUS + circleSpace, outlinePaint);
            canvas.drawCircle(fingerX, fingerY, 4f, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means no further events of that gesture reach this
        // view.
        if (mode != 0) return false;
        fingerX = event.getX();
        fingerY = event.getY();
        float x = fingerX;
        // Erases above the finger so the area being erased stays visible. With an offset of 100
        // and the finger at y = 500, the circle is centred at y = 400.
        float y = fingerY - eraseOffset;
        float radius = BASE_RADIUS + circleSpace;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPaint.setStyle(Paint.Style.FILL);
                bitmapCanvas.drawCircle(x - left, y - top, radius, clearPaint);
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips moves that no handled down preceded, so no line is drawn from a stale last
                // point.
                if (!touching) break;
                clearPaint.setStyle(Paint.Style.STROKE);
                // The stroke width is the diameter. Together with the round cap set in the
                // constructor, the line gets circular ends that match the down circle.
                clearPaint.setStrokeWidth(2 * radius);
                bitmapCanvas.drawLine(lastX - left, lastY - top, x - left, y - top, clearPaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Stored after drawing, so the next move's line starts at this point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}

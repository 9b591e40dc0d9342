package photo.editor.app.ui.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A draggable sticker drawn over the photo. The bitmap starts centred in the view; in edit mode
 * a border and a red delete corner (centred on the bitmap's top-left corner) are drawn too.
 * Touches outside the bitmap and the delete corner are not consumed.
 */
public class StickerView extends View {

    /** Callbacks raised by touches on the sticker. */
    public interface OperationListener {
        void onDelete();
        void onBringToFront(StickerView stickerView);
        void onEdit(StickerView stickerView);
    }

    private static final float DELETE_RADIUS = 16f;

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private OperationListener listener;
    private boolean inEdit;
    private boolean placed;
    private boolean dragging;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeIfPossible(getWidth(), getHeight());
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfPossible(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            RectF rect = bitmapRect();
            canvas.drawRect(rect, strokePaint);
            canvas.drawCircle(rect.left, rect.top, DELETE_RADIUS, deletePaint);
            float arm = DELETE_RADIUS / 2f;
            canvas.drawLine(rect.left - arm, rect.top - arm, rect.left + arm, rect.top + arm, strokePaint);
            canvas.drawLine(rect.left - arm, rect.top + arm, rect.left + arm, rect.top - arm, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF rect = bitmapRect();
                if (inEdit && Math.hypot(x - rect.left, y - rect.top) <= DELETE_RADIUS) {
                    if (listener != null) listener.onDelete();
                    return true;
                }
                if (!rect.contains(x, y)) return false;
                if (listener != null) {
                    listener.onBringToFront(this);
                    if (!inEdit) listener.onEdit(this);
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // later events of a gesture only arrive here after ACTION_DOWN returned true
        return true;
    }

    /** Centres the bitmap once, as soon as both the bitmap and the view size are known. */
    private void placeIfPossible(int w, int h) {
        if (placed || bitmap == null || w <= 0 || h <= 0) return;
        matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** The bitmap's bounds in view coordinates. */
    private RectF bitmapRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }
}

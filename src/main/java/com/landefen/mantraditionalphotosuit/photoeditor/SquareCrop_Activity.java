/*
 * Lets the user choose a square part of EditorState.selectedBitmap. CropView fits the bitmap
 * inside the view, keeps a square window within it, and in crop converts the window back to bitmap
 * pixels. done branches on the "caller" extra that EditorState.openActivity sets. When the frame
 * screen is the caller, the crop replaces selectedBitmap and sets backgroundPicked. For any other
 * caller, the crop is written as a PNG to app-private storage. Both paths then hand over through
 * Global and finish this screen.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.landefen.mantraditionalphotosuit.photoeditor.Common.Global;
import com.photo.editor.ui.state.EditorState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops EditorState.selectedBitmap to a square window that the user drags. Opened from the frame
 * screen, the crop becomes its background; otherwise it is saved as profile.png in "imageDir" for
 * the erase screen.
 */
public class SquareCrop_Activity extends AppCompatActivity {

    public CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_crop_activity);
        cropView = new CropView(this, EditorState.selectedBitmap);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(cropView);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void done() {
        Bitmap cropped = cropView.crop();
        // Compared by class name because openActivity stores the caller's getName(). A missing
        // extra falls through to the erase path.
        if (Select_Frame_Activity.class.getName().equals(getIntent().getStringExtra("caller"))) {
            EditorState.selectedBitmap = cropped;
            EditorState.backgroundPicked = true;
            Global.nextActivity = Select_Frame_Activity.class;
        } else {
            // getDir creates the private directory when it does not exist yet. FileOutputStream
            // overwrites profile.png on every crop.
            File directory = new ContextWrapper(getApplicationContext()).getDir("imageDir", MODE_PRIVATE);
            try (FileOutputStream out = new FileOutputStream(new File(directory, "profile.png"))) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                // If the write fails, the screen stays open and nothing is handed over.
                return;
            }
            Global.nextActivity = Erase_Photo_Activity.class;
        }
        Global.currentActivity = this;
        Global.imagePath = "";
        Global.afterAction = "finish";
        Global.openNext(Global.currentActivity);
    }

    /**
     * Shows the bitmap fitted to the view with a square window as large as its shorter side; a
     * drag moves the window, kept inside the image.
     */
    public static class CropView extends View {
        private final Bitmap bitmap;
        private final RectF imageRect = new RectF();
        /**
         * Held in view coordinates. onSizeChanged places it, and onTouchEvent keeps it inside
         * imageRect.
         */
        public final RectF window = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        /**
         * The previous touch point. Every event updates it, so each move shifts the window by the
         * step since the last event.
         */
        private float lastX, lastY;

        public CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Uses the fit-inside scale. Example: a 1000x500 bitmap in a 500x800 view gives
            // min(0.5, 1.6) = 0.5. The image is then 500x250 with top 275 and bottom 525. The
            // window is 250 square, from 125 to 375 across and 275 to 525 down.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float side = Math.min(iw, ih);
            window.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                    imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four shade bands around the window. The top and bottom bands span the full image
            // width, and the side bands fill only the gap between them, so no area is darkened
            // twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, shade);
            canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, shade);
            canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, shade);
            canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, shade);
            canvas.drawRect(window, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The step is clamped between the room left of the window (zero or less) and the
                // room right of it (zero or more). Example: with the window at 125..375 inside
                // 0..500, a +200 move becomes min(125, 200) = 125, so the window stops at the
                // right edge.
                float dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, event.getX() - lastX));
                float dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, event.getY() - lastY));
                window.offset(dx, dy);
                invalidate();
            }
            // Also set on ACTION_DOWN, so the first move measures from the touch-down point
            // instead of jumping.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true for the down event is what makes the following move events arrive.
            return true;
        }

        /**
         * The part of the bitmap under the window, at the bitmap's own resolution.
         */
        public Bitmap crop() {
            // Bitmap pixels per view pixel. In the example above it is 1000 / 500 = 2, so the
            // 250-wide window covers 500 pixels, starting at x = 125 * 2 = 250 and y = 0.
            float scale = bitmap.getWidth() / imageRect.width();
            // Capped at the bitmap's shorter side, so rounding cannot make the square larger than
            // the bitmap.
            int side = Math.min(Math.round(window.width() * scale), Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // Clamped so the square stays inside the bitmap after rounding. createBitmap throws
            // IllegalArgumentException for an area outside the source.
            int x = Math.max(0, Math.min(bitmap.getWidth() - side, Math.round((window.left - imageRect.left) * scale)));
            int y = Math.max(0, Math.min(bitmap.getHeight() - side, Math.round((window.top - imageRect.top) * scale)));
            return Bitmap.createBitmap(bitmap, x, y, side, side);
        }
    }
}

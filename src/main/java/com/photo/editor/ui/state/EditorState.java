package com.photo.editor.ui.state;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Editor state shared by every screen, in static fields, plus the small view helpers the screens
 * use.
 */
public class EditorState {

    /** The picked photo, cropped; on the frame screen the picked background. */
    public static Bitmap selectedBitmap;
    /** The erased face that the frame screen places. */
    public static Bitmap faceBitmap;
    /** Frame, face and background as one bitmap, captured by the frame screen's Next. */
    public static Bitmap defaultBitmap;
    /** Set when a cropped gallery pick is to become the frame screen's background. */
    public static boolean backgroundPicked = false;

    public static Matrix savedFrameMatrix = new Matrix();
    public static Matrix savedFaceMatrix = new Matrix();
    public static boolean frameMatrixChanged = false;
    public static boolean faceMatrixChanged = false;

    public static int imageHeight = 0;
    public static int selectedIndex = 0;
    public static int selectedOverlay = 0;
    public static int selectedBlendIndex = 0;
    public static int selectedFont = 0;

    private static final String PROGRESS_TAG = "progress";

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Shows or hides a progress indicator centred over the activity's content. It is added on
     * first use and reused afterwards.
     */
    public static void showProgress(Activity activity, boolean show) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View progress = content.findViewWithTag(PROGRESS_TAG);
        if (progress == null) {
            progress = new ProgressBar(activity);
            progress.setTag(PROGRESS_TAG);
            content.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Forgets the previously picked image before a new one is decoded.
     */
    public static void reset() {
        selectedBitmap = null;
        backgroundPicked = false;
    }

    /**
     * Opens the given screen in place of the current one. The extra "caller" names the screen that
     * opened it.
     */
    public static void openActivity(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("caller", activity.getClass().getName());
        activity.startActivity(intent);
        activity.finish();
    }
}

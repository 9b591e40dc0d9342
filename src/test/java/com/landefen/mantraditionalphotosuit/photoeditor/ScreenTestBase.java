package com.landefen.mantraditionalphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.photo.editor.ui.state.EditorState;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import host.ContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each screen test with the content-server stand-in up and the app's static state fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshState() throws Exception {
        // Glide's singleton outlives a test, and a load the test left running would never finish in
        // the next one: each test gets a new Glide.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        EditorState.selectedBitmap = null;
        EditorState.faceBitmap = null;
        EditorState.defaultBitmap = null;
        EditorState.backgroundPicked = false;
        EditorState.savedFrameMatrix = new Matrix();
        EditorState.savedFaceMatrix = new Matrix();
        EditorState.frameMatrixChanged = false;
        EditorState.faceMatrixChanged = false;
        EditorState.selectedIndex = 0;
        EditorState.selectedOverlay = 0;
        EditorState.selectedBlendIndex = 0;
        EditorState.selectedFont = 0;
        Image_Edit_Activity.currentSticker = null;
        Image_Edit_Activity.stickerViews.clear();
        Image_Edit_Activity.blendMode = PorterDuff.Mode.OVERLAY;
    }

    /** A bitmap of two halves, left and right, so crops and moves show in its pixels. */
    static Bitmap photo(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return bitmap;
    }

    static Bitmap photo(int width, int height) {
        return photo(width, height, Color.RED, Color.BLUE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide loads images off the main thread and posts them back: idles until done, at most ~10 s. */
    static void awaitImages(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** Follows the hand-over from one screen to the next one that it started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }
}

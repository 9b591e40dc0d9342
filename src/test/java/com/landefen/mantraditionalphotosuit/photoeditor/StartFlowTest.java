/*
 * Follows a photo from the gallery pick through the crop and erase screens to the frame screen. It
 * also checks how the erase screen's offset and circle bars act in each mode, and that the erase
 * screen closes when no cropped photo exists. next() hands each screen's started intent to the
 * following screen. View touches are mapped to bitmap pixels by subtracting the offsets at which
 * the image is centred.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.photo.editor.ui.state.EditorState;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher, crop and erase screens, as a user goes through them to the frame screen.
 */
public class StartFlowTest extends ScreenTestBase {

    @Test
    public void pickedPhotoIsCroppedErasedAndReachesTheFrameScreen() throws Exception {
        // A 400x200 PNG in the app cache, red on the left half and blue on the right.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo(400, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Image_Select_Activity launcher = Robolectric.buildActivity(Image_Select_Activity.class).setup().get();
        launcher.findViewById(R.id.btn_gallery).performClick();
        // No gallery runs: the pick intent is only recorded, so the test answers it itself.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result is a file Uri of the PNG, delivered with request code 1 as a gallery reply
        // would be.
        launcher.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        SquareCrop_Activity crop = next(launcher, SquareCrop_Activity.class);
        SquareCrop_Activity.CropView cropView = crop.cropView;
        // The window starts centred over the red/blue border; dragged fully left it holds only red.
        drag(cropView, cropView.window.centerX(), cropView.window.centerY(), 0, cropView.window.centerY());
        // Done both closes the crop screen and starts the erase screen that is followed next.
        crop.findViewById(R.id.btn_done).performClick();
        assertTrue(crop.isFinishing());

        Erase_Photo_Activity erase = next(crop, Erase_Photo_Activity.class);
        assertNotNull(erase.eraseView);
        Bitmap before = erase.eraseView.getBitmap();
        // Centre of the erase view, in view coordinates.
        int cx = erase.viewWidth / 2, cy = erase.viewHeight / 2;
        // The centre pixel is red because the crop window was dragged over the red half only.
        assertEquals(Color.RED, before.getPixel(before.getWidth() / 2, before.getHeight() / 2));
        // The circle is erased 50px above the finger.
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, cx, cy + 50);
        touch(erase.eraseView, MotionEvent.ACTION_UP, cx, cy + 50);
        // These are the offsets of the centred image inside the view. For example, a view 1000
        // wide with scaledWidth 600 gives left 200, so view x 500 is bitmap x 300.
        int left = (erase.viewWidth - erase.scaledWidth) / 2, top = (erase.viewHeight - EditorState.imageHeight) / 2;
        // The touch at cy + 50 erased at cy, so the bitmap pixel under the view centre is
        // transparent.
        assertEquals(0, Color.alpha(erase.eraseView.getBitmap().getPixel(cx - left, cy - top)));
        erase.findViewById(R.id.btn_done).performClick();

        Select_Frame_Activity frames = next(erase, Select_Frame_Activity.class);
        // The frame screen receives the erased bitmap as faceBitmap.
        assertEquals(erase.eraseView.getBitmap(), EditorState.faceBitmap);
        assertEquals(0, Color.alpha(EditorState.faceBitmap.getPixel(cx - left, cy - top)));
        // The frame screen shows the face.
        assertNotNull(frames.faceImage.getDrawable());
    }

    @Test
    public void eraseFollowsTheOffsetAndCircleBarsInEraseModeOnly() throws Exception {
        ContextWrapper app = RuntimeEnvironment.getApplication();
        // A 300x300 all-red PNG written as profile.png in the app-private imageDir, which the
        // erase screen reads when the intent has no "cropfile" extra.
        try (FileOutputStream out = new FileOutputStream(new File(app.getDir("imageDir", 0), "profile.png"))) {
            photo(300, 300, Color.RED, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Built with no extras, so it loads the profile.png written above.
        Erase_Photo_Activity erase = Robolectric.buildActivity(Erase_Photo_Activity.class).setup().get();
        idle();
        int left = (erase.viewWidth - erase.scaledWidth) / 2, top = (erase.viewHeight - EditorState.imageHeight) / 2;
        int x = erase.viewWidth / 2, y = erase.viewHeight / 2;

        // Offset 0 erases under the finger; circle bar 10 widens the base 20px radius by 20.
        ((SeekBar) erase.findViewById(R.id.seekbar_offset)).setProgress(0);
        ((SeekBar) erase.findViewById(R.id.seekbar_circle)).setProgress(10);
        // Erasing happens on the down touch itself, and with offset 0 it lands under the finger.
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, x, y);
        touch(erase.eraseView, MotionEvent.ACTION_UP, x, y);
        Bitmap erased = erase.eraseView.getBitmap();
        assertEquals(0, Color.alpha(erased.getPixel(x - left, y - top)));
        // Radius 20 + 20 = 40 px: a point 35 px from the centre is erased, while one 45 px away
        // keeps alpha 255.
        assertEquals(0, Color.alpha(erased.getPixel(x - left + 35, y - top)));
        assertEquals(255, Color.alpha(erased.getPixel(x - left + 45, y - top)));

        // Outside mode 0 the circle bar is ignored and touches erase nothing.
        erase.eraseView.switchMode(1);
        ((SeekBar) erase.findViewById(R.id.seekbar_circle)).setProgress(0);
        // In mode 1, a touch 100 px below the centre erases nothing.
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, x, y + 100);
        erase.eraseView.switchMode(0);
        // Back in mode 0, with only a down touch, 100 px above the centre.
        touch(erase.eraseView, MotionEvent.ACTION_DOWN, x, y - 100);
        // The mode 1 touch left its spot opaque.
        assertEquals(255, Color.alpha(erased.getPixel(x - left, y + 100 - top)));
        // The point 35 px away is still erased, so the radius stayed 40: the bar change made in
        // mode 1 was ignored.
        assertEquals(0, Color.alpha(erased.getPixel(x - left + 35, y - 100 - top)));
    }

    @Test
    public void eraseScreenWithoutTheCroppedPhotoClosesInsteadOfCrashing() {
        ContextWrapper app = RuntimeEnvironment.getApplication();
        // Precondition: the private fallback file is absent, so neither intent below finds a
        // photo.
        assertFalse(new File(app.getDir("imageDir", 0), "profile.png").exists());
        // from the "cropfile" folder, and from the app-private "imageDir"
        for (Intent intent : new Intent[] {new Intent().putExtra("cropfile", app.getCacheDir().getPath()), new Intent()}) {
            Erase_Photo_Activity erase = Robolectric.buildActivity(Erase_Photo_Activity.class, intent).setup().get();
            idle();
            // In both cases the screen finishes instead of throwing.
            assertTrue(erase.isFinishing());
        }
    }
}

/*
 * Robolectric tests drive Image_Edit_Activity's overlay, filter, text, sticker and save tools on a
 * 320x400 photo built by open(), and compare the pixels the screen shows, renders and saves with
 * expected colours. Each test starts from open(), acts through tap, slide and typeText, and checks
 * through shown, render, openPanels and near; photo, touch, drag, idle, awaitImages and next come
 * from ScreenTestBase. Sticker state is read through Image_Edit_Activity's static fields
 * stickerViews, stickerLayout, currentSticker, mainLayout and blendMode.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.photo.editor.ui.state.EditorState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The edit screen, on a photo that reached it from the frame screen. */
public class EditScreenTest extends ScreenTestBase {

    /**
     * Colour that the sampled points near the photo's left edge, such as (20,150), start with; the
     * filter and blend expectations are worked out from it.
     */
    static final int LEFT = Color.rgb(200, 120, 40);

    static Image_Edit_Activity open() {
        // Set before the activity is built, since the edit screen takes this bitmap as its
        // original, as FrameScreenTest checks with assertSame.
        EditorState.defaultBitmap = photo(320, 400, LEFT, Color.DKGRAY);
        Image_Edit_Activity edit = Robolectric.buildActivity(Image_Edit_Activity.class).setup().get();
        idle();
        return edit;
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * A DOWN and an UP at the same point with no move between them, so touch listeners see a tap
     * rather than a drag.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Drags a bar from its middle to x (0: its bottom end; its width: its top). */
    static void slide(SeekBar bar, float x) {
        // The drag starts at the bar's centre and stays on its centre line, so only x changes;
        // slide(bar, bar.getWidth()) ends at the far end.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, x, bar.getHeight() / 2f);
        idle();
    }

    static Bitmap shown(Image_Edit_Activity edit) {
        // Fails with ClassCastException if the main image holds anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) edit.mainImage.getDrawable()).getBitmap();
    }

    static Bitmap render(View view) {
        // Draws the view at its current size; a view with zero width or height cannot be rendered,
        // since createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static boolean near(int a, int b, int tolerance) {
        int r = Color.red(a) - Color.red(b), g = Color.green(a) - Color.green(b), bl = Color.blue(a) - Color.blue(b);
        // Alpha is ignored and the largest single-channel gap is compared, e.g. rgb(30,60,220)
        // against rgb(36,55,220) gives max(6,5,0) = 6, within a tolerance of 8.
        return Math.max(Math.abs(r), Math.max(Math.abs(g), Math.abs(bl))) <= tolerance;
    }

    static void typeText(Image_Edit_Activity edit, String text, int button) {
        tap(edit.textButton);
        // The latest dialog is taken as the one the text button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.editText)).setText(text);
        tap(dialog.findViewById(button));
        // Both OK and Cancel must close the dialog.
        assertFalse(dialog.isShowing());
    }

    static List<Integer> openPanels(Image_Edit_Activity edit) {
        List<Integer> open = new ArrayList<>();
        // The ids are checked in this fixed order, so the returned list follows it whichever panel
        // opened first, and tests compare against List.of in the same order.
        for (int id : new int[] {R.id.recyler_sticker, R.id.relative_add_text, R.id.relative_overlay_container,
                R.id.relative_filter_container, R.id.linear_edit_filter}) {
            if (edit.findViewById(id).getVisibility() == View.VISIBLE) open.add(id);
        }
        return open;
    }

    @Test
    public void photoIsEditedWithEachToolAndSavedAsShown() throws Exception {
        Image_Edit_Activity edit = open();
        // Overlay: a thumbnail blends its ring over the photo.
        tap(edit.overlayButton);
        // Child index 1 of the laid-out thumbnails, the second one shown.
        tap(edit.overlayRecycler.getChildAt(1));
        assertNotEquals(LEFT, shown(edit).getPixel(20, 150));

        // Filter: the listed entry 1 (+40 brightness) previews.
        tap(edit.filterButton);
        tap(edit.filterRecycler.getChildAt(1));
        Bitmap filtered = shown(edit);
        // Each channel of LEFT, (200,120,40), gains 40: (240,160,80).
        assertEquals(Color.rgb(240, 160, 80), filtered.getPixel(20, filtered.getHeight() / 2));

        // Text: typed, set in the second font, coloured on the wheel, and Done makes it a sticker.
        typeText(edit, "Hi", R.id.btn_ok);
        assertEquals("Hi", edit.textPreview.getText().toString());
        tap(edit.fontRecycler.getChildAt(1));
        // A copy of the preview's paint with the second font loaded from assets/fonts/ is the
        // reference; equal widths for "Hi" within 0.01 show the font was applied without comparing
        // Typeface objects.
        Paint font = new Paint(edit.textPreview.getPaint());
        font.setTypeface(Typeface.createFromAsset(edit.getAssets(), "fonts/" + edit.fontNames.get(1)));
        assertEquals(font.measureText("Hi"), edit.textPreview.getPaint().measureText("Hi"), 0.01);
        tap(edit.selectColorImage);
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
        View wheel = ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        int width = wheel.getWidth();
        // The point lies on the wheel's horizontal centre line near its right edge; for a
        // 240px-wide wheel that is (230,120).
        tap(wheel, width - width / 24, width / 2);
        // hue 0 at the primary colour's lightness
        assertEquals(0xFFB50000, edit.textPreview.getCurrentTextColor());
        assertEquals(0xFFB50000, ((ColorDrawable) edit.selectedColorImage.getDrawable()).getColor());
        tap(edit.doneText);
        assertEquals(1, Image_Edit_Activity.stickerViews.size());

        // Sticker: four from the server; a tap adds the blue square, dragged up-left.
        tap(edit.stickerButton);
        assertEquals(4, edit.stickerRecycler.getAdapter().getItemCount());
        // The tap comes only after the thumbnail's image has loaded.
        awaitImages(() -> ((ImageView) edit.stickerRecycler.getChildAt(1)).getDrawable() != null);
        tap(edit.stickerRecycler.getChildAt(1));
        assertEquals(2, Image_Edit_Activity.stickerViews.size());
        // New stickers sit centred at (160,187) on the 320x400 photo; this moves the square by
        // (-80,-100), so its centre lands on (80,87), the pixel checked in the saved JPEG.
        drag(Image_Edit_Activity.stickerLayout, 160, 187, 80, 87);
        idle();

        tap(edit.saveButton);
        Bitmap seen = render(Image_Edit_Activity.mainLayout);
        File[] saved = new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // Saved in a folder named after the app in external storage, as IMG_ followed by digits,
        // with a .jpg extension.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        assertTrue(edit.isFinishing());
        // The saved path is passed on to Save_Share_Activity as its imagePath.
        assertEquals(saved[0].getAbsolutePath(), next(edit, Save_Share_Activity.class).imagePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getAbsolutePath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(seen.getWidth(), jpeg.getWidth());
        assertEquals(seen.getHeight(), jpeg.getHeight());
        for (int x = 5; x < seen.getWidth(); x += 20) {
            for (int y = 5; y < seen.getHeight(); y += 20) {
                // A 20px grid from (5,5); the tolerance of 40 allows for JPEG compression loss.
                assertTrue(x + "," + y, near(seen.getPixel(x, y), jpeg.getPixel(x, y), 40));
            }
        }
        // the moved square and, where the text sticker sits, the red text
        assertTrue(near(Color.rgb(30, 60, 220), jpeg.getPixel(80, 87), 8));
        boolean redText = false;
        for (int x = 130; x < 190; x++) {
            // Anti-aliased glyph edges and JPEG blur shift colours, so any pixel within 60 of the
            // text colour in this 60x55 box counts.
            for (int y = 160; y < 215; y++) redText |= near(0xFFB50000, jpeg.getPixel(x, y), 60);
        }
        assertTrue(redText);
    }

    @Test
    public void oneToolPanelIsOpenAtATimeAndBackClosesItBeforeLeaving() {
        Image_Edit_Activity edit = open();
        tap(edit.stickerButton);
        assertEquals(List.of(R.id.recyler_sticker), openPanels(edit));
        tap(edit.overlayButton);
        assertEquals(List.of(R.id.relative_overlay_container), openPanels(edit));
        tap(edit.filterButton);
        // A filter entry above 0 also opens the adjustment bars, so two ids are visible together.
        tap(edit.filterRecycler.getChildAt(2));
        assertEquals(List.of(R.id.relative_filter_container, R.id.linear_edit_filter), openPanels(edit));
        typeText(edit, "A", R.id.btn_ok);
        // Closing the text dialog with OK opens the text panel and hides both filter views.
        assertEquals(List.of(R.id.relative_add_text), openPanels(edit));
        tap(edit.stickerButton);
        assertEquals(List.of(R.id.recyler_sticker), openPanels(edit));

        // A tap on the photo closes the open panel; Back closes one, then leaves.
        tap(edit.overlayButton);
        tap(Image_Edit_Activity.mainLayout);
        assertEquals(List.of(), openPanels(edit));
        tap(edit.filterButton);
        tap(edit.filterRecycler.getChildAt(1));
        tap(edit.backButton);
        // The first Back only closes the filter panel and its bars.
        assertEquals(List.of(), openPanels(edit));
        assertFalse(edit.isFinishing());
        tap(edit.backButton);
        assertTrue(edit.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void eachBlendLabelBlendsTheOverlayInThatPorterDuffMode() {
        Image_Edit_Activity edit = open();
        tap(edit.overlayButton);
        tap(edit.overlayRecycler.getChildAt(1));
        // A 1x1 crop of drawable ol11 at (20,150); the test expects this overlay pixel to land on
        // photo pixel (20,150) and compares the two.
        Bitmap ring = Bitmap.createBitmap(BitmapFactory.decodeResource(edit.getResources(), R.drawable.ol11), 20, 150, 1, 1);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Scrolling and idling lay out position i, since findViewByPosition returns null for a
            // row that is not attached.
            edit.overlayTypeRecycler.scrollToPosition(i);
            idle();
            TextView label = (TextView) edit.overlayTypeRecycler.getLayoutManager().findViewByPosition(i);
            tap(label);
            labels.append(label.getText()).append(' ');
            // The label text must be an exact PorterDuff.Mode name, or valueOf throws
            // IllegalArgumentException.
            PorterDuff.Mode mode = PorterDuff.Mode.valueOf(label.getText().toString());
            assertEquals(mode, Image_Edit_Activity.blendMode);
            // the ring's pixel over the photo's, blended here in that mode
            Bitmap expected = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            expected.eraseColor(LEFT);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(mode));
            // Android's own blend of the ring pixel over one LEFT pixel gives the expected colour.
            new Canvas(expected).drawBitmap(ring, 0, 0, paint);
            assertEquals(mode.name(), expected.getPixel(0, 0), shown(edit).getPixel(20, 150));
        }
        assertEquals("OVERLAY SCREEN DARKEN MULTIPLY LIGHTEN ADD ", labels.toString());
    }

    @Test
    public void adjustmentBarsSpanTheirRangesAndKeepEachOther() {
        Image_Edit_Activity edit = open();
        tap(edit.filterButton);
        // Entry 0 keeps the bars shut; entries above 0 open them at neutral.
        tap(edit.filterRecycler.getChildAt(0));
        assertEquals(List.of(R.id.relative_filter_container), openPanels(edit));
        tap(edit.filterRecycler.getChildAt(3));
        SeekBar brightness = edit.brightnessSeekBar, contrast = edit.contrastSeekBar, saturation = edit.saturationSeekBar;
        // After entry 3 the bars read max and progress as brightness 200/100, contrast 20/0 and
        // saturation 30/10, their neutral positions.
        assertEquals(List.of(200, 100, 20, 0, 30, 10), List.of(brightness.getMax(), brightness.getProgress(),
                contrast.getMax(), contrast.getProgress(), saturation.getMax(), saturation.getProgress()));

        // Brightness at its top adds 100. Each preview shows what its release keeps: contrast at
        // its top (3.0), then the +100, on the photo; a second contrast drag does not stack.
        slide(brightness, brightness.getWidth());
        // LEFT (200,120,40) plus 100 per channel, with red capped at 255: (255,220,140).
        assertEquals(Color.rgb(255, 220, 140), shown(edit).getPixel(20, 150));
        for (int drag = 0; drag < 2; drag++) {
            slide(contrast, contrast.getWidth());
            assertEquals(Color.rgb(255, 204, 100), shown(edit).getPixel(20, 150));
            // The shown preview matches editedBitmap, which holds what the release kept.
            assertEquals(edit.editedBitmap.getPixel(20, 150), shown(edit).getPixel(20, 150));
        }
        // Saturation at its bottom (0) leaves grey.
        slide(saturation, 0);
        int grey = shown(edit).getPixel(20, 150);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
    }

    @Test
    public void emptyOrBlankTextNeverBecomesASticker() {
        Image_Edit_Activity edit = open();
        // Cancel closes the dialog with "Hi" discarded; the next dialog is submitted empty.
        typeText(edit, "Hi", R.id.btn_cancel);
        typeText(edit, "", R.id.btn_ok);
        assertEquals(View.GONE, edit.addTextLayout.getVisibility());
        assertEquals("", edit.textPreview.getText().toString());
        // Blanks pass OK as an empty preview, which Done refuses.
        typeText(edit, "   ", R.id.btn_ok);
        tap(edit.doneText);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Image_Edit_Activity.stickerLayout.getChildCount());
    }

    @Test
    public void touchedStickerIsSelectedBroughtToFrontAndDeletedByItsCornerInEditOnly() {
        Image_Edit_Activity edit = open();
        tap(edit.stickerButton);
        awaitImages(() -> ((ImageView) edit.stickerRecycler.getChildAt(0)).getDrawable() != null
                && ((ImageView) edit.stickerRecycler.getChildAt(1)).getDrawable() != null);
        // The circle is added first, then the square, so stickerViews holds them in that order and
        // both start in the same spot.
        tap(edit.stickerRecycler.getChildAt(0));
        tap(edit.stickerRecycler.getChildAt(1));
        View circle = Image_Edit_Activity.stickerViews.get(0), square = Image_Edit_Activity.stickerViews.get(1);
        ViewGroup layer = Image_Edit_Activity.stickerLayout;
        // Both start centred at (112,139)-(208,235); the square is dragged 48px right.
        drag(layer, 160, 187, 208, 187);

        // A touch on the circle's uncovered part selects it and draws it over the square.
        tap(layer, 130, 187);
        assertSame(circle, Image_Edit_Activity.currentSticker);
        // (185,187) lies where the moved square, now at (160,139)-(256,235), overlaps the circle;
        // red there means the selected circle is drawn on top.
        assertEquals(Color.rgb(220, 20, 20), render(layer).getPixel(185, 187));

        // The square's delete corner, centred on (160,139), deletes only once the square is selected.
        tap(layer, 165, 130);
        // With the circle selected, the tap on the square's corner deletes nothing.
        assertEquals(2, layer.getChildCount());
        // (230,187) lies only inside the moved square.
        tap(layer, 230, 187);
        assertSame(square, Image_Edit_Activity.currentSticker);
        tap(layer, 165, 130);
        assertEquals(List.of(circle), Image_Edit_Activity.stickerViews);
        assertEquals(1, layer.getChildCount());
    }
}

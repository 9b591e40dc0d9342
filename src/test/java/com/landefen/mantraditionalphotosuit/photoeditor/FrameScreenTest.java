/*
 * Robolectric tests of Select_Frame_Activity: frame and background lists filled from stub server
 * content, the face/frame toggle that decides which image a drag or pinch moves, offline taps and
 * an offline start, a gallery background returned through SquareCrop_Activity, and the composed
 * picture handed to Image_Edit_Activity through EditorState.defaultBitmap. Placement is checked by
 * reading each ImageView's matrix with assertMatrix, and gestures are built by tap, pinch and two.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photo.editor.ui.state.EditorState;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The frame screen: lists from the server, placing face and frame, hand-over to the editor. */
public class FrameScreenTest extends ScreenTestBase {

    // stubs/content: frame1 and frame2 ring colours (rings 28px wide), bg3 fill.
    static final int GOLD = 0xFFD4AF37, BURGUNDY = 0xFF800020, LAVENDER = 0xFFE6E6FA;

    @Test
    public void userPicksFrameAndBackgroundPlacesFaceAndGoesToTheEditor() {
        // Set before start so the screen has a 100x100 face to place.
        EditorState.faceBitmap = photo(100, 100);
        Select_Frame_Activity screen = start();
        screen.framesIcon.performClick();
        idle();
        // Row 1, whose ring shows as BURGUNDY in the shot below.
        row(screen.frameRecycler, 1).performClick();
        screen.bgIcon.performClick();
        idle();
        // Rows of both lists come from the server; a loaded thumbnail hides its spinner.
        awaitImages(() -> row(screen.bgRecycler, 2).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(screen.bgRecycler, 2).findViewById(R.id.progress_bar).getVisibility());
        row(screen.bgRecycler, 2).performClick();

        // The loaded frame is active: a drag moves it. After the toggle a pinch scales the face.
        drag(screen.mainLayout, 100, 100, 120, 130);
        screen.faceText.performClick();
        pinch(screen.mainLayout, 20, 80, 5, 95);
        // The finger gap grows from 60 (20 to 80) to 90 (5 to 95), a scale of 1.5; the midpoint
        // stays at (50,50), so the translation is 50 - 50*1.5 = -25 on each axis.
        assertMatrix(screen.faceImage, 1.5f, -25, -25);

        awaitImages(() -> screen.frameImage.getDrawable() != null && screen.bgImage.getDrawable() != null);
        screen.nextIcon.performClick();
        // nextIcon composes the screen into EditorState.defaultBitmap.
        Bitmap shot = EditorState.defaultBitmap;
        assertEquals(BURGUNDY, shot.getPixel(40, 200));
        // Row 2 of the background list gives the LAVENDER fill.
        assertEquals(LAVENDER, shot.getPixel(5, 200));
        assertEquals(Color.RED, shot.getPixel(5, 5));
        // The scaled face spans -25 to 125 on each axis, so (5,5) and (100,100) both fall on it.
        assertEquals(Color.BLUE, shot.getPixel(100, 100));
        Image_Edit_Activity edit = next(screen, Image_Edit_Activity.class);
        assertTrue(screen.isFinishing());
        // The editor holds the very bitmap instance, not a copy.
        assertSame(shot, edit.originalBitmap);
    }

    @Test
    public void faceFrameToggleDecidesWhatMovesAndRepeatTapsChangeNothing() {
        EditorState.faceBitmap = photo(100, 100);
        Select_Frame_Activity screen = start();
        // Waits for the default frame to load before the toggles.
        awaitImages(() -> screen.frameImage.getDrawable() != null);
        screen.faceText.performClick();
        // Tapping face twice keeps face active; the toggle does not flip back.
        screen.faceText.performClick();
        assertFalse(screen.frameImage.isEnabled());
        assertTrue(screen.faceImage.isEnabled());
        // The active label's text colour; the inactive label's differs.
        int chosen = screen.faceText.getCurrentTextColor();
        assertTrue(chosen != screen.frameText.getCurrentTextColor());
        drag(screen.mainLayout, 100, 100, 110, 100);
        assertMatrix(screen.faceImage, 1, 10, 0);
        // Only the active image moves; the frame keeps the identity matrix.
        assertMatrix(screen.frameImage, 1, 0, 0);

        screen.frameText.performClick();
        assertEquals(chosen, screen.frameText.getCurrentTextColor());
        drag(screen.mainLayout, 100, 100, 100, 120);
        // A drag down of 20 moves only the frame, and the face keeps its earlier (10,0).
        assertMatrix(screen.frameImage, 1, 0, 20);
        assertMatrix(screen.faceImage, 1, 10, 0);
    }

    @Test
    public void panelsAreExclusiveAndBackClosesTheBackgroundPanelFirst() {
        Select_Frame_Activity screen = start();
        screen.framesIcon.performClick();
        assertPanels(screen, View.VISIBLE, View.GONE);
        screen.bgIcon.performClick();
        assertPanels(screen, View.GONE, View.VISIBLE);
        assertEquals(1f, screen.bgIcon.getAlpha(), 0);
        // The inactive icon is dimmed to 0.7 while the open one is at full alpha.
        assertEquals(0.7f, screen.framesIcon.getAlpha(), 0.001);
        screen.framesIcon.performClick();
        assertPanels(screen, View.VISIBLE, View.GONE);
        // Tapping the open panel's icon again closes it.
        screen.framesIcon.performClick();
        assertPanels(screen, View.GONE, View.GONE);

        screen.bgIcon.performClick();
        screen.backIcon.performClick();
        // With the background panel open, Back closes it and the screen stays.
        assertPanels(screen, View.GONE, View.GONE);
        assertFalse(screen.isFinishing());
        screen.backIcon.performClick();
        assertTrue(screen.isFinishing());
        // The second Back returns to Image_Select_Activity.
        next(screen, Image_Select_Activity.class);
    }

    @Test
    public void offlineTapsChangeNothingAndOfflineStartShowsTheDialog() {
        // online is a second, effectively final name for the first screen so the lambda can use
        // it, since screen is reassigned below.
        Select_Frame_Activity screen = start(), online = screen;
        awaitImages(() -> online.frameImage.getDrawable() != null && online.bgImage.getDrawable() != null);
        // Connectivity is cut after both images loaded, so the drawables below come from the
        // online start.
        offline();
        Drawable frame = screen.frameImage.getDrawable(), bg = screen.bgImage.getDrawable();
        screen.framesIcon.performClick();
        idle();
        row(screen.frameRecycler, 1).performClick();
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        screen.bgIcon.performClick();
        idle();
        row(screen.bgRecycler, 1).performClick();
        // The background toast ends in three dots and the frame one in two, so each assert checks
        // its own list.
        assertEquals("Please Check Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertSame(frame, screen.frameImage.getDrawable());
        // Neither offline tap replaced the shown image.
        assertSame(bg, screen.bgImage.getDrawable());

        // Offline from the start: no lists, a dialog that only OK closes, and OK leaves.
        screen = start();
        // Offline at start, the frame list gets no adapter.
        assertNull(screen.frameRecycler.getAdapter());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
        next(screen, Image_Select_Activity.class);
    }

    @Test
    public void galleryBackgroundComesBackThroughCropAndKeepsFaceAndFramePlaced() throws Exception {
        EditorState.faceBitmap = photo(100, 100);
        Select_Frame_Activity screen = start();
        // With the frame active it moves by (20,30); after the toggle the face moves by (10,0).
        drag(screen.mainLayout, 100, 100, 120, 130);
        screen.faceText.performClick();
        drag(screen.mainLayout, 100, 100, 110, 100);
        screen.bgIcon.performClick();
        screen.galleryIcon.performClick();
        // The gallery button starts a pick for result.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        File picked = new File(screen.getCacheDir(), "bg.png");
        // A 200x200 all-green PNG written to the cache directory is the picked image.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo(200, 200, Color.GREEN, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request code 1 with the file's Uri is delivered as the gallery result.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        SquareCrop_Activity crop = next(screen, SquareCrop_Activity.class);
        crop.findViewById(R.id.btn_done).performClick();
        // The crop's Done opens a new Select_Frame_Activity instance, not the first one.
        Select_Frame_Activity back = next(crop, Select_Frame_Activity.class);
        awaitImages(() -> back.frameImage.getDrawable() != null);
        assertFalse(EditorState.backgroundPicked);
        // A tap without a move leaves the frame, then the face, where it was.
        tap(back.mainLayout);
        // The new instance restored the offsets set before the gallery trip.
        assertMatrix(back.frameImage, 1, 20, 30);
        back.faceText.performClick();
        tap(back.mainLayout);
        assertMatrix(back.faceImage, 1, 10, 0);

        back.nextIcon.performClick();
        assertEquals(Color.GREEN, EditorState.defaultBitmap.getPixel(200, 200));
        // The green crop fills (200,200); GOLD at (40,200) is frame1's ring, since no frame row
        // was picked.
        assertEquals(GOLD, EditorState.defaultBitmap.getPixel(40, 200));
    }

    @Test
    public void aGalleryPickWithoutAFilePathLeavesNoClosedCursorForTheRestart() {
        // Registers PathlessGallery under authority "gallery" so the content Uri below reaches it.
        Robolectric.setupContentProvider(PathlessGallery.class, "gallery");
        Select_Frame_Activity screen = start();
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        // A pick whose row has no path leaves the screen open.
        assertFalse(screen.isFinishing());
        // On restart, after the next pick, the screen requeries the cursors it manages.
        for (Cursor cursor : shadowOf(screen).getManagedCursors()) {
            assertFalse(cursor.isClosed());
        }
    }

    /** A gallery whose row has no file path, as a provider's SQLite cursor. */
    public static class PathlessGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // An in-memory database (create with null) answers every query with one row whose
            // _data column is NULL, whatever Uri, columns or selection is passed.
            return SQLiteDatabase.create(null).rawQuery("SELECT NULL AS _data", null);
        }
        /**
         * The other operations do nothing and report no type, no Uri and zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static Select_Frame_Activity start() {
        // setup() takes the activity through create, start and resume.
        Select_Frame_Activity screen = Robolectric.buildActivity(Select_Frame_Activity.class).setup().get();
        idle();
        return screen;
    }

    static View row(RecyclerView list, int position) {
        // Null if the row is not laid out yet, which makes this throw NullPointerException; tests
        // idle after opening a panel before reading rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both types are removed, not just disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    static void assertMatrix(ImageView view, float scale, float dx, float dy) {
        float[] v = new float[9];
        // Values 0, 2 and 5 of the 3x3 matrix are x scale, x translation and y translation; y
        // scale is not checked.
        view.getImageMatrix().getValues(v);
        assertEquals(scale, v[0], 0.001);
        assertEquals(dx, v[2], 0.001);
        assertEquals(dy, v[5], 0.001);
    }

    static void assertPanels(Select_Frame_Activity screen, int frames, int bg) {
        assertEquals(frames, screen.framesLayout.getVisibility());
        assertEquals(bg, screen.bgLayout.getVisibility());
    }

    static void tap(View view) {
        // A fixed point (150,150) with no move and no idle, unlike EditScreenTest's tap.
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_UP, 150, 150);
    }

    /** Two fingers at height 50 go from x0/x1 to to0/to1; the second one lifts first. */
    static void pinch(View view, float x0, float x1, float to0, float to1) {
        // Pointer index 1 shifted into the action bits makes POINTER_DOWN and POINTER_UP refer to
        // the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(view, MotionEvent.ACTION_DOWN, x0, 50);
        two(view, MotionEvent.ACTION_POINTER_DOWN | second, x0, x1);
        two(view, MotionEvent.ACTION_MOVE, to0, to1);
        two(view, MotionEvent.ACTION_POINTER_UP | second, to0, to1);
        touch(view, MotionEvent.ACTION_UP, to0, 50);
    }

    static void two(View view, int action, float x0, float x1) {
        // Pointer ids 0 and 1 match the indices, and both fingers stay at y=50.
        PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] at = {new PointerCoords(), new PointerCoords()};
        props[0].id = 0;
        props[1].id = 1;
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = 50;
        // Times 0, no meta state or buttons, precision 1 on both axes, and device, edge flags,
        // source and flags 0; the event goes straight to dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}

/*
 * Checks that saving from the edit screen writes a JPEG, that the share screen shows and shares
 * it, and that My creations lists the saves. saveFromEditor seeds EditorState.defaultBitmap,
 * builds the edit screen and presses Save. The tests then use next() to open the share screen it
 * started, or read that screen's "imagePath" extra. The base class resets static state before each
 * test, so every test starts with no picked photo.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photo.editor.ui.state.EditorState;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Saving from the edit screen, the share screen it opens, and My creations listing the saves.
 */
public class SaveShareTest extends ScreenTestBase {

    /** Opens the edit screen as the frame screen does and presses Save. */
    static Image_Edit_Activity saveFromEditor() {
        // Seeded before setup() builds the screen, so the editor starts from a 320x400 red/blue
        // photo rather than the null that freshState leaves.
        EditorState.defaultBitmap = photo(320, 400);
        Image_Edit_Activity edit = Robolectric.buildActivity(Image_Edit_Activity.class).setup().get();
        // Runs the tasks that setup posted to the main looper, so the screen is laid out before
        // Save is pressed.
        idle();
        edit.findViewById(R.id.ic_save).performClick();
        // Save also closes the edit screen, and the screen it starts is left for the caller to
        // follow.
        assertTrue(edit.isFinishing());
        return edit;
    }

    @Test
    public void savedImageIsShownAndSharedAsJpeg() throws Exception {
        Image_Edit_Activity edit = saveFromEditor();
        // Read after the save, from the static layout that the shown image is expected to match in
        // size.
        int width = Image_Edit_Activity.mainLayout.getWidth(), height = Image_Edit_Activity.mainLayout.getHeight();
        Save_Share_Activity share = next(edit, Save_Share_Activity.class);
        File saved = new File(share.imagePath);
        // Accepts a name like IMG_123.jpg but not IMG_.jpg or IMG_123.png.
        assertTrue(saved.getName().matches("IMG_\\d+\\.jpg"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), share.getString(R.string.app_name)), saved.getParentFile());
        // The screen shows the captured editor layout, decoded from the saved file.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_saved)).getDrawable()).getBitmap();
        // Guards the next two checks, which would prove nothing if the layout had no size.
        assertTrue(width > 0 && height > 0);
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());

        share.findViewById(R.id.btn_share).performClick();
        // Robolectric records started screens instead of running them, and the chooser carries the
        // real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            // Reading through the content resolver shows that the shared Uri resolves to the exact
            // bytes of the saved file.
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void myCreationsListsEverySaveNewestFirst() throws Exception {
        // Before any save the folder does not exist, and the list is empty.
        Image_Select_Activity launcher = Robolectric.buildActivity(Image_Select_Activity.class).setup().get();
        // This opens the list before anything has been saved.
        launcher.findViewById(R.id.btn_my_creation).performClick();
        MyCreation_Activity empty = next(launcher, MyCreation_Activity.class);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycler_creations)).getChildCount());

        // Each call builds a new edit screen, and the intent it started carries the saved file's
        // path.
        String first = shadowOf(saveFromEditor()).getNextStartedActivity().getStringExtra("imagePath");
        // The file name is the save time in milliseconds (host clock), so the saves need different times.
        Thread.sleep(2);
        String second = shadowOf(saveFromEditor()).getNextStartedActivity().getStringExtra("imagePath");

        // Pressing the same launcher again starts a fresh list, which now sees both files.
        launcher.findViewById(R.id.btn_my_creation).performClick();
        MyCreation_Activity creations = next(launcher, MyCreation_Activity.class);
        // The order is checked as well as the contents: the later save comes first.
        assertEquals(Arrays.asList(second, first), creations.imagePaths);
        assertEquals(2, ((RecyclerView) creations.findViewById(R.id.recycler_creations)).getChildCount());
        // The back icon closes the list screen.
        creations.findViewById(R.id.ic_back).performClick();
        assertTrue(creations.isFinishing());
    }
}

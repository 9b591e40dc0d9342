/*
 * Takes the JSON result of a sticker-list load, appends each entry of its "sticker" array as a
 * string to the activity's overlayNames, and installs a new StickerAdapter over that list. Whether
 * it succeeds, hits a JSON error, or arrives through the a_2 error callback, it hides the progress
 * indicator via EditorState.showProgress.
 */
package photo.editor.ui;

import android.util.Log;

import c.b.d.a_2;
import c.b.f.b_2;
import com.photo.editor.ui.adapter.StickerAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerLoadCallback implements b_2 {

    public final Image_Edit_Activity activity;

    public StickerLoadCallback(Image_Edit_Activity activity){this.activity=activity;}

    @Override
    public void a(JSONObject response) {

        try {
            Log.e("LLL_Frames: ", response.toString());
            JSONArray array = response.getJSONArray("sticker");

            // Names are appended to the existing list rather than replacing it. A second
            // successful response adds its names after the earlier ones, duplicates included.
            for (int i = 0; i < array.length(); i++) {
                activity.overlayNames.add(array.get(i).toString());
            }

            activity.stickerRecycler.setAdapter(new StickerAdapter(Image_Edit_Activity.activity, activity.overlayNames));

            EditorState.showProgress(activity, false);

        } catch (JSONException e) {
            e.printStackTrace();
            EditorState.showProgress(activity, false);
        }
    }

    @Override
    public void a(a_2 error) {
        EditorState.showProgress(activity, false);

    }
}

/*
 * Reads the "frames" and "backgrounds" string arrays of a JSON object into the activity's
 * framePaths and bgPaths, gives each list to its loader, and only then calls restoreState, so
 * saved state is applied after both pickers have their paths. The overload taking an a_2 touches
 * no list and only hides the indicator.
 */
package photo.editor.ui.main;

import c.b.d.a_2;
import c.b.f.b_2;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Select_Frame_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the frames list response: "frames" and "backgrounds" fill the two pickers, then the
 * saved state is applied. The progress indicator is hidden in every case.
 */
public class FramesLoadListener implements b_2 {

    public final Select_Frame_Activity activity;

    public FramesLoadListener(Select_Frame_Activity activity){this.activity=activity;}

    @Override
    public void a(JSONObject response) {
        try {
            JSONArray frames = response.getJSONArray("frames");
            for (int i = 0; i < frames.length(); i++) {
                // Paths are appended, so entries already in the list stay ahead of these.
                activity.framePaths.add(frames.getString(i));
            }
            // A missing "backgrounds" key throws here after the frames were appended, and then
            // neither loader nor restoreState runs.
            JSONArray backgrounds = response.getJSONArray("backgrounds");
            for (int i = 0; i < backgrounds.length(); i++) {
                activity.bgPaths.add(backgrounds.getString(i));
            }
            activity.loadFrames(activity.framePaths);
            activity.loadBackgrounds(activity.bgPaths);
            Select_Frame_Activity.restoreState(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EditorState.showProgress(activity, false);
    }

    @Override
    public void a(a_2 error) {
        EditorState.showProgress(activity, false);
    }
}

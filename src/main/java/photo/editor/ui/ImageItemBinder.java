/*
 * Binds the overlay thumbnail list. Each item shows the drawable whose resource id sits at its
 * position in overlayResIds, and the item equal to EditorState.selectedOverlay gets a border.
 * Clicking an item records it as the selection, has the activity apply that overlay, and rebinds
 * every item so the border moves to it.
 */
package photo.editor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;
import com.landefen.mantraditionalphotosuit.photoeditor.R;

import java.util.List;

public class ImageItemBinder implements BindingAdapter.ItemBinder {
    public final Image_Edit_Activity activity;
    public ImageItemBinder(Image_Edit_Activity activity){this.activity=activity;}
    @Override
    public Object createHolder(ViewGroup parent, int typeIndex, int layoutId) {
        return new Image_Edit_Activity.ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(Object holder, final int position, Object item, List<Object> payloads) {
        Image_Edit_Activity.ImageViewHolder view = (Image_Edit_Activity.ImageViewHolder) holder;
        // Views are recycled, so the else branch clears the background; otherwise a reused view
        // could keep a stale border.
        if (position == EditorState.selectedOverlay)
            view.thumb.setBackground(Image_Edit_Activity.activity.getResources().getDrawable(R.drawable.accent_image_border));
        else
            view.thumb.setBackground(null);
        view.thumb.setImageDrawable(Image_Edit_Activity.activity.getResources().getDrawable(activity.overlayResIds.get(position)));
        view.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is stored before applyOverlay and notifyDataSetChanged run,
                // because the rebind reads EditorState.selectedOverlay to place the border.
                EditorState.selectedOverlay = position;
                activity.applyOverlay(EditorState.selectedOverlay);
                activity.overlayRecycler.getAdapter().notifyDataSetChanged();
            }
        });
    }
}

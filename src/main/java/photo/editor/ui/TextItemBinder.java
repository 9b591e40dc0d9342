/*
 * Binds a list of text labels taken from items. Each row shows its entry, with a selected
 * background when its position equals EditorState.selectedBlendIndex. Clicking a row stores its
 * entry in activity.savedPath and makes it the selected index. It then sets
 * Image_Edit_Activity.blendMode from getBlendMode for that index, applies the current overlay
 * again, and rebinds the overlay-type list.
 */
package photo.editor.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;
import com.landefen.mantraditionalphotosuit.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class TextItemBinder implements BindingAdapter.ItemBinder {

    public final Image_Edit_Activity activity;
    /**
     * A raw list: entries are cast to CharSequence for display and to String on click, so every
     * entry must be a String.
     */
    public final ArrayList items;

    public TextItemBinder(Image_Edit_Activity activity,ArrayList items){this.activity=activity;this.items=items;}

    @Override
    public Object createHolder(ViewGroup parent, int typeIndex, int layoutId) {
        return new Image_Edit_Activity.TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(Object holder, final int position, Object item, List<Object> payloads) {
        Image_Edit_Activity.TextViewHolder view = (Image_Edit_Activity.TextViewHolder) holder;
        // Recycled views are reset to no background unless they are at the selected index.
        if (position == EditorState.selectedBlendIndex) {
            view.label.setBackground(Image_Edit_Activity.activity.getResources().getDrawable(R.drawable.selected_drawable));
        } else {
            view.label.setBackground(null);

        }
        view.label.setText((CharSequence) items.get(position));
        view.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.savedPath = (String) items.get(position);
                EditorState.selectedBlendIndex = position;
                // blendMode is updated from the new index before applyOverlay runs, so
                // applyOverlay sees the new value when it is called with the unchanged
                // selectedOverlay.
                Image_Edit_Activity.blendMode = activity.getBlendMode(EditorState.selectedBlendIndex);
                activity.applyOverlay(EditorState.selectedOverlay);
                activity.overlayTypeRecycler.getAdapter().notifyDataSetChanged();
            }
        });
    }
}

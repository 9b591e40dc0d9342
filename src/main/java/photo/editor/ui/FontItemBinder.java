/*
 * Binds the rows of the font list. Each row's label gets the typeface loaded from assets/fonts/
 * using the file name at its position in fontNames, and the selected position gets a highlighted
 * background. Clicking a row records it as EditorState.selectedFont, applies the same typeface to
 * the text preview, and rebinds the whole list so that only the new selection is highlighted. The
 * row layout comes from the adapter through layoutId.
 */
package photo.editor.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;
import com.landefen.mantraditionalphotosuit.photoeditor.R;

import java.util.List;

public class FontItemBinder implements BindingAdapter.ItemBinder {
    public final Image_Edit_Activity activity;

    public FontItemBinder(Image_Edit_Activity activity){this.activity=activity;}

    @Override
    public Object createHolder(ViewGroup parent, int typeIndex, int layoutId) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new Image_Edit_Activity.FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindHolder(Object holder, final int position, Object item, List<Object> payloads) {
        Image_Edit_Activity.FontViewHolder view = (Image_Edit_Activity.FontViewHolder) holder;
        // Recycled views may have shown the old selection, so every non-selected row is explicitly
        // reset to colorText.
        if (EditorState.selectedFont == position) {
            view.fontBack.setBackgroundColor(Image_Edit_Activity.activity.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            view.fontBack.setBackgroundColor(Image_Edit_Activity.activity.getResources().getColor(R.color.colorText));
        }


        // A new Typeface is built from assets on every bind. Each entry of fontNames must match a
        // file name in assets/fonts exactly.
        Typeface typeface = Typeface.createFromAsset(Image_Edit_Activity.activity.getAssets(), "fonts/" + activity.fontNames.get(position));
        view.fontLabel.setTypeface(typeface);
        // The listener captures the position at bind time, and the click uses it both for the
        // selection and for the font file.
        view.fontBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged() is called, so rebinding
                // sees the new selectedFont.
                EditorState.selectedFont = position;
                Typeface typeface = Typeface.createFromAsset(Image_Edit_Activity.activity.getAssets(), "fonts/" + activity.fontNames.get(position));
                activity.textPreview.setTypeface(typeface);
                activity.fontRecycler.getAdapter().notifyDataSetChanged();
            }
        });
    }
}

/*
 * Shows the filter container and fills filterRecycler with six a_2 entries. The first entry has
 * nothing chained, and each of the others is built by chaining a calls. Every entry is previewed
 * on a 96x96 scaled copy of EditorState.defaultBitmap. EditorState.selectedIndex marks the
 * highlighted row. A tap stores its position, passes that entry to the activity's a method, calls
 * setupSeekBars and rebinds every row.
 */
package photo.editor.app.ui;

import android.graphics.Bitmap;
import android.view.View;

import c.k.a.d.a_2;
import c.k.a.d.c.c_2;
import c.k.a.d.c.d_2;
import com.photo.editor.ui.adapter.BindingAdapter;
import com.photo.editor.ui.state.EditorState;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;
import com.landefen.mantraditionalphotosuit.photoeditor.R;

import photo.editor.ui.ImageItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the filter panel and fills its list, each filter shown on a thumbnail of the photo. Entry 0
 * is the photo unfiltered. A tap previews the filter; above 0 it also opens the adjustment bars.
 */
public class FilterOpenTask implements Runnable {

    public final Image_Edit_Activity activity;
    public final List<a_2> filters = new ArrayList<>();

    public FilterOpenTask(Image_Edit_Activity activity){this.activity=activity;}

    @Override
    public void run() {
        EditorState.showView(activity.filterContainer);
        // Cleared so that running the task again does not append a second set to the list the
        // adapter shares.
        filters.clear();
        filters.add(new a_2());
        filters.add(new a_2().a(new c.k.a.d.c.a_2(40)));
        filters.add(new a_2().a(new c_2(1.5f)));
        filters.add(new a_2().a(new d_2(0f)));
        filters.add(new a_2().a(new d_2(1.8f)).a(new c_2(1.2f)));
        filters.add(new a_2().a(new c.k.a.d.c.a_2(-30)).a(new d_2(0.5f)));
        // One small thumbnail is made per run and every row reuses it. EditorState.defaultBitmap
        // must already be set when this runs.
        final Bitmap thumb = Bitmap.createScaledBitmap(EditorState.defaultBitmap, 96, 96, true);

        BindingAdapter<a_2> adapter = new BindingAdapter<>(filters, R.layout.overlay_graphics);
        // Rows are made like the overlay thumbnails' and bound to the filters.
        adapter.itemBinder = new ImageItemBinder(activity) {
            @Override
            public void bindHolder(Object holder, final int position, Object item, List<Object> payloads) {
                Image_Edit_Activity.ImageViewHolder view = (Image_Edit_Activity.ImageViewHolder) holder;
                // The highlight is recomputed on every bind, which is why a tap has to rebind all
                // rows.
                view.thumb.setBackground(position == EditorState.selectedIndex
                        ? activity.getResources().getDrawable(R.drawable.accent_image_border) : null);
                // Each row gets its own mutable ARGB_8888 copy, so whatever its entry does to that
                // copy never reaches the shared thumb or the other rows.
                view.thumb.setImageBitmap(filters.get(position).a(thumb.copy(Bitmap.Config.ARGB_8888, true)));
                view.thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditorState.selectedIndex = position;
                        activity.a(filters.get(position));
                        activity.setupSeekBars();
                        // Rebinds every row so the old highlight clears and the newly tapped row
                        // gets the border.
                        activity.filterRecycler.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        };
        activity.filterRecycler.setAdapter(adapter);
    }
}

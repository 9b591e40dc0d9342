package c.k.a.d;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo-filter library's filter: its sub-filters run in the order added.
 */
public class a_2 {

    private final List<b_2> subFilters = new ArrayList<>();

    public a_2 a(b_2 subFilter) {
        subFilters.add(subFilter);
        return this;
    }

    public Bitmap a(Bitmap bitmap) {
        for (b_2 subFilter : subFilters) {
            bitmap = subFilter.a(bitmap);
        }
        return bitmap;
    }
}

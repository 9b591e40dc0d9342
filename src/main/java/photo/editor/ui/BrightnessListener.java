package photo.editor.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.photo.editor.ui.filter.FilterChangeListener;
import c.k.a.d.b_2;
import c.k.a.d.c.a_2;
import c.k.a.d.c.c_2;
import c.k.a.d.c.d_2;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;

import java.util.ArrayList;
import java.util.List;

public class BrightnessListener implements FilterChangeListener {

    public final Image_Edit_Activity activity;

    public BrightnessListener(Image_Edit_Activity activity){this.activity=activity;}

    /**
     * Runs the contrast, a brightness filter built from value and the saturation on a mutable ARGB_8888
     * copy of the original, as onStopTrackingTouch commits them. Only the displayed image changes.
     */
    public void applyBrightness(int value) {
        // kept for onStopTrackingTouch, which commits it with contrast and saturation
        activity.tintLevel = value;
        // set image
        List<b_2> listFilter;
        listFilter = new ArrayList<>();
        listFilter.add(new c_2(activity.contrast));
        listFilter.add(new a_2(value));
        listFilter.add(new d_2(activity.saturation));
        ImageView imageView = activity.mainImage;
        Bitmap bitmap = Image_Edit_Activity.getOriginalBitmap(activity).copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) { // no image
        } else {
            for (b_2 mFilter : listFilter) {

                try {
                    bitmap = mFilter.a(bitmap);
                } catch (OutOfMemoryError ofMemoryError) {
                    // After an OutOfMemoryError it tries gc and one retry. If the retry also
                    // fails, the unfiltered copy is shown.
                    System.gc();
                    try {
                        bitmap = mFilter.a(bitmap);
                    } catch (OutOfMemoryError ofMemoryError1) {

                    }
                }

            }


        }
        imageView.setImageBitmap(bitmap);
        Log.e("onBrightnessChanged", "LLLLLLLLLL");

    }

    public void resetFilter() {

    }
}

/*
 * Builds the erase view from the layoutHeight and sourceBitmap that EraseLayoutListener sets. It
 * fits the bitmap to the screen width, caps its height at the layout height, rescales the bitmap
 * to that size, and adds an EraseImageView sized to the full screen width and the layout height.
 * The chosen image height is published through EditorState.imageHeight for other code to read.
 */
package photo.editor.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.photo.editor.ui.state.EditorState;
import com.photo.editor.ui.view.EraseImageView;

import com.landefen.mantraditionalphotosuit.photoeditor.Erase_Photo_Activity;

public class EraseSetupRunnable implements Runnable {
    public final Erase_Photo_Activity activity;
    public EraseSetupRunnable(Erase_Photo_Activity activity){this.activity=activity;}
    @Override
    public void run() {
        activity.viewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        activity.viewHeight = activity.layoutHeight;
        // height of the bitmap scaled to the screen width, capped at the layout height
        int scaledHeight = (Resources.getSystem().getDisplayMetrics().widthPixels * activity.sourceBitmap.getHeight()) / activity.sourceBitmap.getWidth();
        if (scaledHeight <= activity.viewHeight) {
            EditorState.imageHeight = scaledHeight;
        } else {
            EditorState.imageHeight = activity.viewHeight;
        }
        // The width follows from the chosen height while keeping the aspect ratio, rounded up. In
        // the example, ceil(1500*2000/3000) = 1000; when the height was not capped, this comes
        // back to about the screen width.
        activity.scaledWidth = (int) Math.ceil((float) EditorState.imageHeight * activity.sourceBitmap.getWidth() / activity.sourceBitmap.getHeight());
        activity.sourceBitmap = Bitmap.createScaledBitmap(activity.sourceBitmap, activity.scaledWidth, EditorState.imageHeight, false);
        activity.eraseView = new EraseImageView(activity, activity.sourceBitmap, activity.scaledWidth, EditorState.imageHeight, activity.viewWidth, activity.viewHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.viewWidth, activity.viewHeight);
        activity.eraseView.setLayoutParams(params);
        activity.mainLayout.addView(activity.eraseView);
        // EraseCircleSeekListener only applies its bar in mode 0. The offset and spacing start at
        // 50 and 0 until a seek bar changes them.
        activity.eraseView.switchMode(0);
        activity.eraseView.setEraseOffset(50);
        activity.eraseView.setCircleSpace(0);
    }
}

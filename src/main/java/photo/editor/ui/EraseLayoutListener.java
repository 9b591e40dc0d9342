/*
 * Waits for the erase screen's main layout to be measured, then records its height, loads the
 * image to be erased into the activity's sourceBitmap, and calls onBitmapLoaded. It unregisters
 * itself first, so each registration runs only once. If the image file cannot be opened or read,
 * the activity finishes and onBitmapLoaded is not reached.
 */
package photo.editor.ui;

import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.landefen.mantraditionalphotosuit.photoeditor.Erase_Photo_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class EraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Erase_Photo_Activity activity;
    public EraseLayoutListener(Erase_Photo_Activity activity) {this.activity=activity;}

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass. Without removing the listener first, the file
        // load and the hand-off would repeat on each pass.
        activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The measured height is only valid after layout, which is why this work waits for the
        // callback. EraseSetupRunnable uses this height as the view height and as the cap on the
        // image height.
        activity.layoutHeight = activity.mainLayout.getMeasuredHeight();
        Log.e("TAG", "relative height view tree:==>" + activity.layoutHeight);
        Log.e("TAG", "isAlive baaar");
        // With a "cropfile" extra, profile.png is read from that directory. Otherwise it is read
        // from the app-private "imageDir". Without that file there is nothing to erase, and the
        // screen closes.
        if (activity.getIntent().hasExtra("cropfile")){

            try {
                // The extra holds a directory path; a missing profile.png in it throws
                // FileNotFoundException, which the IOException handler below catches.
                FileInputStream in = new FileInputStream(new File(activity.getIntent().getStringExtra("cropfile"), "profile.png"));
                activity.sourceBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                activity.finish();
                return;
            }
            Log.e("TAG", "bitmap height:===>" + activity.sourceBitmap.getHeight());
            Log.e("TAG", "bitmap width:===>" + activity.sourceBitmap.getWidth() );

        }else {

            try {
                ContextWrapper contextWrapper = new ContextWrapper(activity.getApplicationContext());
                // getDir creates "imageDir" under app-private storage if it is missing, so here
                // the failure case is a missing profile.png, not a missing directory.
                File directory = contextWrapper.getDir("imageDir", android.content.Context.MODE_PRIVATE);
                FileInputStream in = new FileInputStream(new File(directory, "profile.png"));
                activity.sourceBitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                activity.finish();
                return;
            }
        }
        // Called in both branches once the file was read.
        Erase_Photo_Activity.onBitmapLoaded(activity);
    }
}

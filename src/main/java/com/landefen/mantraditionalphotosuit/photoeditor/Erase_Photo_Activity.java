/*
 * Hosts the background eraser. onCreate hands this activity to the layout listener and the two
 * seek-bar listeners, which share its public fields. Done copies the view's erased bitmap into
 * EditorState.faceBitmap and then hands over to the frame screen through Global. onBitmapLoaded
 * brings setup back onto the UI thread by running EraseSetupRunnable there.
 */
package com.landefen.mantraditionalphotosuit.photoeditor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.landefen.mantraditionalphotosuit.photoeditor.Common.Global;
import com.photo.editor.ui.state.EditorState;
import com.photo.editor.ui.view.EraseImageView;

import photo.editor.ui.EraseCircleSeekListener;
import photo.editor.ui.EraseLayoutListener;
import photo.editor.ui.EraseOffsetSeekListener;
import photo.editor.ui.EraseSetupRunnable;

/**
 * Erases the cropped photo's background by touch; Done hands the face to the frame screen.
 */
public class Erase_Photo_Activity extends AppCompatActivity {

    public EraseImageView eraseView;
    public RelativeLayout mainLayout;
    public int layoutHeight;
    public Bitmap sourceBitmap;
    public int viewWidth;
    public int viewHeight;
    public int scaledWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase_photo_activity);
        mainLayout = findViewById(R.id.relative_main);
        // The bitmap is loaded once mainLayout has its height.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EraseLayoutListener(this));
        ((SeekBar) findViewById(R.id.seekbar_offset)).setOnSeekBarChangeListener(new EraseOffsetSeekListener(this));
        ((SeekBar) findViewById(R.id.seekbar_circle)).setOnSeekBarChangeListener(new EraseCircleSeekListener(this));
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBitmap returns the view's erased copy, so the face keeps its transparent
                // areas. The frame screen has to read it from EditorState, because no extra
                // carries it.
                EditorState.faceBitmap = eraseView.getBitmap();
                Global.currentActivity = Erase_Photo_Activity.this;
                Global.nextActivity = Select_Frame_Activity.class;
                // Cleared so that a path left by an earlier hand-over is not passed on as the
                // "imagePath" extra.
                Global.imagePath = "";
                // "finish" makes openNext close this screen after starting the frame screen, so
                // Back from there does not come back here.
                Global.afterAction = "finish";
                Global.openNext(Global.currentActivity);
            }
        });
    }

    /**
     * It is static so a helper that holds only the activity can call it. runOnUiThread runs the
     * runnable at once when already on the UI thread, and otherwise posts it.
     */
    public static void onBitmapLoaded(Erase_Photo_Activity activity) {
        activity.runOnUiThread(new EraseSetupRunnable(activity));
    }
}

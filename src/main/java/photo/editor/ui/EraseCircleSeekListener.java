/*
 * Turns a seek bar's progress into the erase view's circle spacing, at twice the progress value.
 * This happens only while the erase view reports mode 0; in any other mode, moving the bar changes
 * nothing.
 */
package photo.editor.ui;

import android.widget.SeekBar;

import com.landefen.mantraditionalphotosuit.photoeditor.Erase_Photo_Activity;

public class EraseCircleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Erase_Photo_Activity activity;

    public EraseCircleSeekListener(Erase_Photo_Activity activity){this.activity=activity;}
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraseView.getMode() == 0) {
            // Example: progress 15 sets a spacing of 30, and progress 0 sets 0.
            if (progress == 0) {
                activity.eraseView.setCircleSpace(0);
            } else {
                activity.eraseView.setCircleSpace(progress * 2);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

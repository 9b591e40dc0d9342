/*
 * Passes the seek bar's progress straight to the erase view as its erase offset on every change,
 * whether the user or code moved the bar. The start and stop tracking callbacks do nothing.
 */
package photo.editor.ui;

import android.widget.SeekBar;

import com.landefen.mantraditionalphotosuit.photoeditor.Erase_Photo_Activity;

public class EraseOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Erase_Photo_Activity activity;
    public EraseOffsetSeekListener(Erase_Photo_Activity activity){this.activity=activity;}
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraseView.setEraseOffset(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

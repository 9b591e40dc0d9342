/*
 * Receives the media scanner's completion for a scanned file and does nothing with it; the
 * activity passed to the constructor is not kept.
 */
package photo.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Edit_Activity;

public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCallback(Image_Edit_Activity activity){}

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}

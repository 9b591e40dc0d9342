package photo.editor.ui.main;

import android.content.DialogInterface;

import com.landefen.mantraditionalphotosuit.photoeditor.Select_Frame_Activity;

/**
 * OK on the "No Internet Connection" dialog leaves the frame screen the way back does.
 */
public class ConnectionDialogListener implements DialogInterface.OnClickListener {

    public final Select_Frame_Activity activity;

    public ConnectionDialogListener(Select_Frame_Activity activity){this.activity=activity;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onBackPressed();
    }
}

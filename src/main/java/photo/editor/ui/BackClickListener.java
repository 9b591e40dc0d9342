/*
 * Forwards a click on whatever view it is attached to into the activity's onBackPressed, so that
 * view acts like the system back key.
 */
package photo.editor.ui;

import android.view.View;

import com.landefen.mantraditionalphotosuit.photoeditor.MyCreation_Activity;

public class BackClickListener implements View.OnClickListener {

    public final MyCreation_Activity activity;
    public BackClickListener(MyCreation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

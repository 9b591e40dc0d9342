package com.landefen.mantraditionalphotosuit.photoeditor.Common;

import android.app.Activity;
import android.content.Intent;

/**
 * The hand-over between screens: the caller sets the fields, then openNext moves on.
 */
public class Global {

    public static Activity currentActivity;
    public static Class<?> nextActivity;
    /** Passed to the next screen as the extra "imagePath". */
    public static String imagePath = "";
    /** "finish" closes the current screen after the next one is started. */
    public static String afterAction = "";

    /**
     * Starts nextActivity, when there is one, with imagePath, then finishes the given activity
     * when afterAction is "finish".
     */
    public static void openNext(Activity activity) {
        if (nextActivity != null) {
            Intent intent = new Intent(activity, nextActivity);
            intent.putExtra("imagePath", imagePath);
            activity.startActivity(intent);
        }
        if ("finish".equals(afterAction)) {
            activity.finish();
        }
    }
}

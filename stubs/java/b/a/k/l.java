package b.a.k;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class that the screens extend. The framework
 * Activity does all the work.
 */
public class l extends Activity {
}

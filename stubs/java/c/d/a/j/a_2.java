// Stand-in for the colour-picker library's class c.d.a.j.a_2: the listener of the dialog's OK
// button, given the selected colour and all the picker's colours. A no-op unless overridden.
package c.d.a.j;

import android.content.DialogInterface;

public interface a_2 {

    default void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
    }
}

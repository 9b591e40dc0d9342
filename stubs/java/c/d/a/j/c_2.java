// Stand-in for the colour-picker library's class c.d.a.j.c_2: the colour-picker dialog builder.
// It holds the dialog builder (a), the content layout (b) with the wheel view (c_4) and the
// optional sliders, hex field and preview row the caller adds, and the initial colours (n).
package c.d.a.j;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class c_2 {

    public final DialogBuilder a;
    public final LinearLayout b;
    public final c.d.a.c_2 c_4;
    public c.d.a.l.c_2 d;
    public c.d.a.l.b_2 e;
    public EditText f_2;
    public LinearLayout g;
    /** Whether the dialog shows a lightness slider, an alpha slider, a hex field, a preview row. */
    public boolean h = true;
    public boolean i = true;
    public boolean j = true;
    public boolean k = true;
    /** How many preview swatches the preview row shows at most. */
    public int l = 5;
    /** The initial colours; null until set. */
    public Integer[] n = new Integer[5];

    public c_2(Context context) {
        a = new DialogBuilder(context, this);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        b.setPadding(padding, padding, padding, 0);
        c_4 = new c.d.a.c_2(context);
        b.addView(c_4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The index of the last non-null colour, 0 when there is none. */
    public Integer b(Integer[] colors) {
        int index = 0;
        for (int position = 0; position < colors.length; position++) {
            if (colors[position] != null) {
                index = position;
            }
        }
        return index;
    }

    /** The colour at index b(colors), white when there is none. */
    public int a(Integer[] colors) {
        Integer color = colors.length == 0 ? null : colors[b(colors)];
        return color != null ? color : 0xFFFFFFFF;
    }

    /** The dimension resource in pixels. */
    public static int a(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** Builds the AlertDialog around the owner's content layout. */
    public static class DialogBuilder {

        /** The dialog parameters; f is the title. */
        public static class Params {
            public CharSequence f;
        }

        public final Params a = new Params();
        private final Context context;
        private final c_2 owner;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        DialogBuilder(Context context, c_2 owner) {
            this.context = context;
            this.owner = owner;
        }

        /** Sets the positive button. */
        public DialogBuilder b(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public DialogBuilder a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Context b() {
            return context;
        }

        /** Builds the dialog (not shown). */
        public AlertDialog a() {
            ViewGroup parent = (ViewGroup) owner.b.getParent();
            if (parent != null) {
                parent.removeView(owner.b);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(a.f)
                    .setView(owner.b);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.create();
        }
    }
}

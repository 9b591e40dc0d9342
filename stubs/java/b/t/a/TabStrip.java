package b.t.a;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's tab strip: a row of titled tabs over a pager (b_2). c(i)
 * gives tab i; a tap on a tab, or its a(), selects it and shows its page.
 */
public class TabStrip extends LinearLayout {

    /**
     * One tab: its title view and position.
     */
    public class Tab {
        public final TextView view;
        public final int position;

        Tab(TextView view, int position) {
            this.view = view;
            this.position = position;
        }

        /**
         * Selects this tab: it is highlighted, the others are not, and the pager shows its page.
         */
        public void a() {
            for (Tab tab : tabs) {
                tab.view.setSelected(tab == this);
                tab.view.setBackgroundColor(tab == this ? selectedColor : Color.TRANSPARENT);
            }
            if (pager != null) {
                pager.setCurrentItem(position);
            }
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private b_2 pager;
    private int selectedColor = Color.DKGRAY;

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Adds one tab per title for the pager's pages and selects the first.
     */
    public void a(b_2 pager, int selectedColor, String... titles) {
        this.pager = pager;
        this.selectedColor = selectedColor;
        for (String title : titles) {
            TextView view = new TextView(getContext());
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setPadding(0, 24, 0, 24);
            final Tab tab = new Tab(view, tabs.size());
            view.setOnClickListener(v -> tab.a());
            tabs.add(tab);
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        tabs.get(0).a();
    }

    public Tab c(int index) {
        return tabs.get(index);
    }
}

package b.t.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's view pager: its child views are the pages, one shown at a
 * time. A horizontal swipe of a quarter of its width moves to the next or previous page.
 */
public class b_2 extends FrameLayout {

    /**
     * Page change listener: a(state) when a swipe starts (1) or ends (0), a(position, offset,
     * pixels) while it is dragged, b(position) when a page is selected.
     */
    public interface j {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }

    private final List<j> listeners = new ArrayList<>();
    private final int touchSlop;
    private int currentItem = 0;
    private float downX;
    private boolean dragging;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void a(j listener) {
        listeners.add(listener);
    }

    /**
     * Shows page item; listeners hear b(item) only when the page changes.
     */
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        boolean changed = item != currentItem;
        currentItem = item;
        showCurrent();
        if (changed) {
            for (j listener : listeners) {
                listener.b(item);
            }
        }
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showCurrent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            for (j listener : listeners) {
                listener.a(1);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (j listener : listeners) {
                    listener.a(currentItem, Math.min(1f, Math.abs(dx) / getWidth()), (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                }
                dragging = false;
                for (j listener : listeners) {
                    listener.a(0);
                }
                return true;
            default:
                return true;
        }
    }
}

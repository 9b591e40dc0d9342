package photo.editor.ui;

import b.t.a.b_2;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Select_Activity;

/**
 * Only b(position) acts; it calls tabLayout.c(position).a(). The other two callbacks do nothing.
 */
public class PagerChangeListener implements b_2.j {

    public final Image_Select_Activity activity;

    public PagerChangeListener(Image_Select_Activity activity) {
        this.activity=activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        activity.tabLayout.c(position).a();
    }
}

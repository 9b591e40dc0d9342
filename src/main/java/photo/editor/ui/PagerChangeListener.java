/*
 * Makes the activity's tab strip follow swipes in its view pager, relying on page indexes and tab
 * indexes being the same.
 */
package photo.editor.ui;

import androidx.viewpager.widget.ViewPager;

import com.landefen.mantraditionalphotosuit.photoeditor.Image_Select_Activity;

/**
 * Only onPageSelected acts; it selects the page's tab. The other two callbacks do nothing.
 */
public class PagerChangeListener implements ViewPager.OnPageChangeListener {

    public final Image_Select_Activity activity;

    public PagerChangeListener(Image_Select_Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for an index with no tab, so the pager must not have more pages
        // than the tab layout has tabs.
        activity.tabLayout.getTabAt(position).select();
    }
}

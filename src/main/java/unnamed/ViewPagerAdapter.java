/*
 * Pages a fixed list of ImageViews, adding the view for a position to the pager container when
 * asked and removing it when that page is dropped.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Each page object is the ImageView itself, so isViewFromObject can compare by identity.
 */
public final class ViewPagerAdapter extends PagerAdapter {
    private List<ImageView> views;
    ImageView currentView;
    static int currentPosition = 0;

    public ViewPagerAdapter(List<ImageView> imageViewList) {
        this.views = imageViewList;
    }

    public final Object instantiateItem(ViewGroup container, int position) {
        this.currentView = this.views.get(position);
        // ViewPager also instantiates off-screen neighbours, so this records the last page
        // created, not necessarily the one shown.
        currentPosition = position;
        // addView throws if the ImageView still has a parent, so each view can be attached to only
        // one container at a time.
        container.addView(this.currentView);
        return this.currentView;
    }

    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView(this.views.get(position));
    }

    public final int getCount() {
        return this.views.size();
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}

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

    public final Object instantiateItem(ViewGroup v, int i) {
        this.currentView = (ImageView) this.views.get(i);
        // Static: records the last index passed here, shared across all instances.
        currentPosition = i;
        v.addView(this.currentView);
        return this.currentView;
    }

    public final void destroyItem(ViewGroup v, int i, Object obj) {
        v.removeView((View) this.views.get(i));
    }

    public final int getCount() {
        return this.views.size();
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}

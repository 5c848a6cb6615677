package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of page views that also hands out the view of a page, so
 * ScalePageListener can scale it.
 */
public class PageViewAdapter extends PagerAdapter {
    public final List<View> views;

    public PageViewAdapter(List<View> views) {
        // The list is kept as given; if it changes later, notifyDataSetChanged must be called.
        this.views = views;
    }

    /**
     * Returns null rather than throwing for a position outside the list, such as -1 or
     * views.size().
     */
    public View getPageView(int position) {
        return position >= 0 && position < views.size() ? views.get(position) : null;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so the pager must destroy a page before instantiating
        // it again.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

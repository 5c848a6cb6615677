/*
 * Zooms ViewPager pages during a swipe. While scaling is on, the page being left shrinks from 1.1
 * toward 1.0 and the page being entered grows from 1.0 toward 1.1, in step with the scroll offset.
 * applyScale animates the current page when the setting changes, and the page views come from
 * PageViewAdapter.getPageView.
 */
package app.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.PageViewAdapter;

public class ScalePageListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Starts false, so no page is scaled until applyScale(true) is called.
     */
    public boolean scaled;
    public PageViewAdapter adapter;
    public ViewPager pager;
    public float lastOffset;

    /**
     *
     * @param viewPager  需要使用该方法的viewPage
     * @param adapter 其adapter
     */
    public ScalePageListener(ViewPager viewPager, PageViewAdapter adapter) {
        this.adapter = adapter;
        this.pager = viewPager;
        // The listener registers itself here, so constructing it is all the setup needed.
        pager.addOnPageChangeListener(this);
    }

    /**
     *
     * @param isScale  是否启用放大效果
     */
    public void applyScale(boolean isScale) {
        // Animates only when the setting actually changes; repeating the same value leaves the
        // current page as it is.
        if (scaled && !isScale) {
            View view = adapter.getPageView(pager.getCurrentItem());
            if (view != null) {
                view.animate().scaleY(1.0f);
                view.animate().scaleX(1.0f);
            }

        } else if (!scaled && isScale) {
            View view = adapter.getPageView(pager.getCurrentItem());
            if (view != null) {
                view.animate().scaleY(1.1f);
                view.animate().scaleX(1.1f);
            }
        }
        scaled = isScale;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A falling offset means the swipe is heading back toward position, so the roles swap: c
        // is the page being left, p the page being entered, and percent is the progress toward p.
        boolean hasmoved = lastOffset > positionOffset;
        int c;
        int p;
        float percent;
        if (hasmoved) {
            c = position + 1;
            p = position;
            percent = 1 - positionOffset;
        } else {
            p = position + 1;
            c = position;
            percent = positionOffset;
        }
        // Returns when position + 1 is past the last page, so the final page has no neighbour to
        // scale.
        if (p > adapter.getCount() - 1 || c > adapter.getCount() - 1) return;
        View current = adapter.getPageView(c);
        if (current != null&&scaled) {
            // With percent 0.3, the page being left is at 1.07 and the page being entered (below)
            // is at 1.03.
            float positionPlus = (float) (1.0 + 0.1 * (1 - percent));
            current.setScaleX(positionPlus);
            current.setScaleY(positionPlus);
        }
        View toScale = adapter.getPageView(p);
        if (toScale != null&&scaled) {
            float positionPlus = (float) (1.0 + 0.1 * (percent));
            toScale.setScaleX(positionPlus);
            toScale.setScaleY(positionPlus);
        }
        // Saved so the next callback can tell the swipe direction.
        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void transformPage(@NonNull View page, float position) {


    }
}

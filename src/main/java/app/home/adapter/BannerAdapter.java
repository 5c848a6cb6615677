/*
 * Feeds a ViewPager banner that cycles through a list of drawables. Each page is a freshly
 * inflated layout whose root constraint layout takes one drawable as its background. Pages are
 * created and removed on demand, and the page view itself is the key object the pager tracks.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    public List<Drawable> drawables;

    public BannerAdapter(Context context,List<Drawable> drawables){

        this.drawables = drawables;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A practically unbounded count lets the user keep swiping in one direction, and the
        // modulo in instantiateItem maps every page back onto the drawables.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = View.inflate(container.getContext(),
                R.layout.bannner_item_layout,null);

        ConstraintLayout layout = view.findViewById(R.id.banner_item1);

        // Wraps the page index around the list: with three drawables, page 7 uses 7 % 3 = 1. An
        // empty list would make this a division by zero, so the list must hold at least one
        // drawable.
        layout.setBackground(drawables.get(position % drawables.size()));

        container.addView(view);

        return view;
    }
}

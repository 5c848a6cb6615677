/*
 * Builds an AnyLayer for the given layout and background that ignores the back key; it comes back
 * unshown, so the caller must call show().
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import per.goweii.anylayer.AnyLayer;

public class LayerFactory {
    public static AnyLayer createLayer(Activity activity, Integer layoutId, Drawable bgDrawable) {
        return AnyLayer.with(activity)
                .contentView(layoutId)
                .cancelableOnClickKeyBack(false)
                .backgroundDrawable(bgDrawable);
    }
}

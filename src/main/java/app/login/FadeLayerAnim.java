/*
 * Supplies AnyLayer with alpha fade-in and fade-out animators from AnimHelper, used when a layer's
 * view is shown and hidden.
 */
package app.login;

import android.animation.Animator;
import android.view.View;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

/**
 * Fade in and out animation for layers.
 */
public class FadeLayerAnim implements LayerManager.IAnim {
    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createAlphaInAnim(view);
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createAlphaOutAnim(view);
    }
}

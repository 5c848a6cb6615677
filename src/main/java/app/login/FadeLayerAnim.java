package app.login;

import android.animation.Animator;
import android.view.View;

import com.raldator.login.BfyAccountSecurityActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;

/**
 * Fade in and out animation for layers; the activity argument is not used.
 */
public class FadeLayerAnim implements LayerManager.IAnim {
    public FadeLayerAnim(BfyAccountSecurityActivity activity) {
    }

    @Override
    public Animator inAnim(View view) {
        return AnimHelper.createAlphaInAnim(view);
    }

    @Override
    public Animator outAnim(View view) {
        return AnimHelper.createAlphaOutAnim(view);
    }
}

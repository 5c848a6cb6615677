// Stand-in for the AnyLayer overlay library (per.goweii.anylayer), written from the app's calls:
// a layer inflates its content view over the activity's content, on a tinted background, binds
// its data and click listeners on show, and is removed again on dismiss.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnyLayer {
    private final Activity activity;
    private int contentId;
    private Drawable background = new ColorDrawable(0);
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();
    private final Map<Integer, Boolean> dismissOnClick = new LinkedHashMap<>();
    private FrameLayout container;
    private View content;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        contentId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        background = new ColorDrawable(color);
        return this;
    }

    public AnyLayer backgroundDrawable(Drawable drawable) {
        background = drawable;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        dismissOnClick.put(viewId, false);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        dismissOnClick.put(viewId, true);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public boolean isShow() {
        return container != null && container.getParent() != null;
    }

    /** Callers may fill the content's views before show, so it is inflated at the first need. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        if (content == null) {
            content = LayoutInflater.from(activity).inflate(contentId, new FrameLayout(activity), false);
        }
        return (V) content.findViewById(viewId);
    }

    public void show() {
        if (isShow()) {
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        container.setBackground(background);
        container.setClickable(true);
        container.setFocusableInTouchMode(true);
        getView(0);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getLayoutParams());
        params.gravity = gravity;
        container.addView(content, params);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content.setClickable(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && cancelableOnClickKeyBack) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> click : clicks.entrySet()) {
            View view = content.findViewById(click.getKey());
            if (view == null) {
                continue;
            }
            boolean dismiss = dismissOnClick.get(click.getKey());
            view.setOnClickListener(v -> {
                if (dismiss) {
                    dismiss();
                }
                if (click.getValue() != null) {
                    click.getValue().onClick(this, v);
                }
            });
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        if (contentAnim != null) {
            contentAnim.inAnim(content).start();
        }
    }

    public void dismiss() {
        if (!isShow()) {
            return;
        }
        FrameLayout shown = container;
        if (contentAnim == null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
            return;
        }
        Animator out = contentAnim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (shown.getParent() != null) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
            }
        });
        out.start();
    }
}

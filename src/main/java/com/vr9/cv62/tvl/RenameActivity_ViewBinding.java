/*
 * Connects RenameActivity to its layout. It assigns the two annotated view fields and attaches a
 * debouncing listener on the back view that forwards to onViewClicked. unbind clears the fields
 * and the listener; a missing id fails at bind time.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RenameActivity_ViewBinding implements Unbinder {
  public RenameActivity target;

  /**
   * The back view is kept only so unbind can detach its listener.
   */
  public View ivBackView;

  @UiThread
  public RenameActivity_ViewBinding(final RenameActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw, naming the field, if the id is absent or the view has the
    // wrong type.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rv_template = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rv_template'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameActivity target = this.target;
    // A second unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.rv_template = null;

    // Detaching the listener stops later clicks from reaching the unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

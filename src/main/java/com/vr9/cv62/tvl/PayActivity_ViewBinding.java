/*
 * Connects PayActivity to its layout. It assigns the eight annotated view fields and attaches one
 * debouncing click listener to each of three views, each forwarding to onViewClicked. unbind
 * undoes both. Every lookup is required, so a layout without one of these ids fails at bind time,
 * naming the field or method.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * This is nulled by unbind, and a second unbind uses that to detect that bindings were already
   * cleared.
   */
  public PayActivity target;

  /**
   * These click-source views are kept only so that unbind can detach their listeners.
   */
  public View payBtmView;

  public View payIllustrateView;

  public View imgCostArrowView;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field name, when the id is absent or the view has
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pay_rec, "field 'recyclerView'", RecyclerView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_cost_text1, "field 'tv_pay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.pay_tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.pay_tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.pay_tv_second, "field 'tvSecond'", TextView.class);
    target.line_btm = Utils.findRequiredViewAsType(source, R.id.pay_btm_1, "field 'line_btm'", LinearLayout.class);
    target.img_hand = Utils.findRequiredViewAsType(source, R.id.pay_img_hand, "field 'img_hand'", ImageView.class);
    target.con_btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_cost_pay, "field 'con_btn_pay'", ConstraintLayout.class);
    // A view that only carries a click handler is looked up with findRequiredView and is not
    // assigned to a field on the activity.
    view = Utils.findRequiredView(source, R.id.pay_btm, "method 'onViewClicked'");
    payBtmView = view;
    // Clicks pass through the library's debouncing listener before the activity's own isFastClick
    // check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_illustrate, "method 'onViewClicked'");
    payIllustrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cost_arrow, "method 'onViewClicked'");
    imgCostArrowView = view;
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
    PayActivity target = this.target;
    // A second unbind call throws here, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from reaching views after unbinding.
    target.recyclerView = null;
    target.tv_pay = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.line_btm = null;
    target.img_hand = null;
    target.con_btn_pay = null;

    // Removing the listeners means the views no longer call back into the unbound activity.
    payBtmView.setOnClickListener(null);
    payBtmView = null;
    payIllustrateView.setOnClickListener(null);
    payIllustrateView = null;
    imgCostArrowView.setOnClickListener(null);
    imgCostArrowView = null;
  }
}

/*
 * Connects ChatActivity's fields to the views of its layout. The constructor looks up each
 * required view in source, casts it to the field's type and stores it on the activity. It also
 * routes the send, back and more buttons to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the activity fields and removing the three listeners; it may run only
 * once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released, and a second unbind
   * throws IllegalStateException.
   */
  public ChatActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  public View sendView;

  public View backView;

  public View moreView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rec, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.chat_send, "field 'btn_send'", Button.class);
    sendView = view;
    // The debouncing listener filters repeated clicks before they reach onViewClicked, in addition
    // to the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edit_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'edit_input'", EditText.class);
    target.cl_ai = Utils.findRequiredViewAsType(source, R.id.cl_ai, "field 'cl_ai'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.img_chat_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_chat_back, "field 'img_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // img_chat_more has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.img_chat_more, "method 'onViewClicked'");
    moreView = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_send = null;
    target.edit_input = null;
    target.cl_ai = null;
    target.img_back = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Removing the listeners stops the views from calling into the released activity.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}

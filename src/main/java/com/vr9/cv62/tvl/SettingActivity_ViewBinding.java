/*
 * Connects SettingActivity to its layout. The constructor looks up twelve views in source, stores
 * them in the activity's fields, and attaches a debouncing click listener to ten views that
 * forwards each click to onViewClicked. Views that carry a listener are also kept in this object's
 * own fields so unbind can detach them. unbind clears every activity field and listener and drops
 * the target; it can succeed only once after construction, and the activity's view fields are null
 * afterwards.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  public SettingActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  public View viewRlAboutAccount;

  public View viewSetConPay;

  public View viewSetCon;

  public View viewSetIllustrate;

  public View viewSetImgBack;

  public View viewRlSettingScore;

  public View viewRlSettingInvited;

  public View viewRlTestGoogle;

  public View viewRlAboutNotice;

  public View viewRlAboutUpdate;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.set_tv_name, "field 'tv_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.set_tv_state, "field 'tv_state'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.set_tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_token = Utils.findRequiredViewAsType(source, R.id.set_tv_token, "field 'tv_token'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.set_tv_text, "field 'tv_set'", TextView.class);
    target.con_item = Utils.findRequiredViewAsType(source, R.id.setting_item, "field 'con_item'", ConstraintLayout.class);
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rl_about_account, "field 'rl_account' and method 'onViewClicked'");
    target.rl_account = Utils.castView(view, R.id.rl_about_account, "field 'rl_account'", RelativeLayout.class);
    viewRlAboutAccount = view;
    // The anonymous listener holds target, so unbind must detach it. DebouncingOnClickListener
    // filters clicks that arrive in quick succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_con_pay, "field 'con_pay' and method 'onViewClicked'");
    target.con_pay = Utils.castView(view, R.id.set_con_pay, "field 'con_pay'", ConstraintLayout.class);
    viewSetConPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_sdk = Utils.findRequiredViewAsType(source, R.id.set_sdk_version, "field 'tv_sdk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_con, "field 'con_set' and method 'onViewClicked'");
    target.con_set = Utils.castView(view, R.id.set_con, "field 'con_set'", LinearLayout.class);
    viewSetCon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining seven clickable views have no field in the activity, only a click binding.
    view = Utils.findRequiredView(source, R.id.set_illustrate, "method 'onViewClicked'");
    viewSetIllustrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_img_back, "method 'onViewClicked'");
    viewSetImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    viewRlSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewRlSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    viewRlAboutUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    viewRlTestGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
    viewRlAboutNotice = view;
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
    SettingActivity target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above catches any later call.
    this.target = null;

    // Nulling the fields lets the views be freed; the activity must not touch them afterwards.
    target.tv_name = null;
    target.tv_state = null;
    target.tv_vip = null;
    target.tv_token = null;
    target.iv_new_update = null;
    target.viewTag = null;
    target.tv_set = null;
    target.con_item = null;
    target.rl_account = null;
    target.con_pay = null;
    target.tv_sdk = null;
    target.con_set = null;

    // Removing each listener breaks the reference from the view back to the activity.
    viewRlAboutAccount.setOnClickListener(null);
    viewRlAboutAccount = null;
    viewSetConPay.setOnClickListener(null);
    viewSetConPay = null;
    viewSetCon.setOnClickListener(null);
    viewSetCon = null;
    viewSetIllustrate.setOnClickListener(null);
    viewSetIllustrate = null;
    viewSetImgBack.setOnClickListener(null);
    viewSetImgBack = null;
    viewRlSettingScore.setOnClickListener(null);
    viewRlSettingScore = null;
    viewRlSettingInvited.setOnClickListener(null);
    viewRlSettingInvited = null;
    viewRlAboutUpdate.setOnClickListener(null);
    viewRlAboutUpdate = null;
    viewRlTestGoogle.setOnClickListener(null);
    viewRlTestGoogle = null;
    viewRlAboutNotice.setOnClickListener(null);
    viewRlAboutNotice = null;
  }
}

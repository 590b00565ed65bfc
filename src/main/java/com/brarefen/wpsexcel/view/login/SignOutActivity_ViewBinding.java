/*
 * Binds SignOutActivity's annotated fields to views found under a source view and routes clicks on
 * the back, send-code and sign-out views to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. The three clickable views
 * are kept in fields so that unbind can detach their listeners. unbind clears the target's fields
 * and can succeed only once.
 */
package com.brarefen.wpsexcel.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wpsexcel.R;

public class SignOutActivity_ViewBinding implements Unbinder {
  private SignOutActivity target;

  private View view7f080124;

  private View view7f080212;

  private View view7f0801ab;

  public SignOutActivity_ViewBinding(SignOutActivity target) {
    // Needs the activity's content to be set, so it is called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SignOutActivity_ViewBinding(final SignOutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f080124 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType both finds the view and checks that it is a TextView, throwing on a
    // mismatch.
    target.tvPhone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'tvPhone_et'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'tvSend_Code' and method 'onViewClicked'");
    target.tvSend_Code = Utils.castView(view, R.id.send_code, "field 'tvSend_Code'", TextView.class);
    view7f080212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'Code_et'", EditText.class);
    target.tvPhone_pwd = Utils.findRequiredViewAsType(source, R.id.phone_pwd, "field 'tvPhone_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.over_check, "field 'tvSignOut' and method 'onViewClicked'");
    target.tvSignOut = Utils.castView(view, R.id.over_check, "field 'tvSignOut'", TextView.class);
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rb_agree_btn = Utils.findRequiredViewAsType(source, R.id.rb_agree_btn, "field 'rb_agree_btn'", CheckBox.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_gaozhi, "field 'tvContract'", TextView.class);
  }

  @Override
  public void unbind() {
    SignOutActivity target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tvPhone_et = null;
    target.tvSend_Code = null;
    target.Code_et = null;
    target.tvPhone_pwd = null;
    target.tvSignOut = null;
    target.rb_agree_btn = null;
    target.tvContract = null;

    // Listeners are detached because each anonymous listener holds the target activity.
    view7f080124.setOnClickListener(null);
    view7f080124 = null;
    view7f080212.setOnClickListener(null);
    view7f080212 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
  }
}

/*
 * Looks up six input views of the register screen and three clickable views. Every click on
 * iv_back, tv_commit and tv_sign_in goes to the activity's single onViewClicked, which receives
 * the clicked view. The click views are kept in fields so that unbind can detach their listeners.
 * unbind must run exactly once, and afterwards the activity holds no view references from this
 * binding.
 */
package com.brarefen.wpsexcel.view.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wpsexcel.R;

/**
 * ButterKnife binding for RegisterUserActivity, in the form the annotation processor writes. It
 * looks up the views, wires the clicks and releases both in unbind.
 */
public class RegisterUserActivity_ViewBinding implements Unbinder {
  private RegisterUserActivity target;

  private View view7f080115;

  private View view7f08011a;

  private View view7f08011b;

  public RegisterUserActivity_ViewBinding(RegisterUserActivity target) {
    // Binds against the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterUserActivity_ViewBinding(final RegisterUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source or the view is not of the given
    // type; the quoted string names the member in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPhoneAgain = Utils.findRequiredViewAsType(source, R.id.et_phone_again, "field 'etPhoneAgain'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.rb_agree_btn = Utils.findRequiredViewAsType(source, R.id.rb_agree_btn, "field 'rb_agree_btn'", CheckBox.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080115 = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view7f08011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterUserActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPhoneAgain = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.rb_agree_btn = null;
    target.tvContract = null;

    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f08011a.setOnClickListener(null);
    view7f08011a = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
  }
}

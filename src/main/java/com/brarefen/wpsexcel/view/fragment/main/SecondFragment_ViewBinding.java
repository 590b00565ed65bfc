/*
 * Binds SecondFragment's seven radio buttons and its ad container from the inflated root into the
 * fragment's fields, and clears them again on unbind.
 */
package com.brarefen.wpsexcel.view.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarefen.wpsexcel.R;

/**
 * ButterKnife binding for SecondFragment, in the form the annotation processor writes.
 */
public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  public SecondFragment_ViewBinding(SecondFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description in
    // its message, when the id is missing or the view has another type. A layout change therefore
    // fails at bind time rather than later.
    target.rb_caiwu = Utils.findRequiredViewAsType(source, R.id.rb_caiwu, "field 'rb_caiwu'", RadioButton.class);
    target.rb_gante = Utils.findRequiredViewAsType(source, R.id.rb_gante, "field 'rb_gante'", RadioButton.class);
    target.rb_jiaoxue = Utils.findRequiredViewAsType(source, R.id.rb_jiaoxue, "field 'rb_jiaoxue'", RadioButton.class);
    target.rb_product = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rb_product'", RadioButton.class);
    target.rb_work = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rb_work'", RadioButton.class);
    target.rb_xiangmu = Utils.findRequiredViewAsType(source, R.id.rb_xiangmu, "field 'rb_xiangmu'", RadioButton.class);
    target.rb_xiaoshou = Utils.findRequiredViewAsType(source, R.id.rb_xiaoshou, "field 'rb_xiaoshou'", RadioButton.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment instance
    // lives on, for example when its view is destroyed but the fragment is kept on the back stack.
    target.rb_caiwu = null;
    target.rb_gante = null;
    target.rb_jiaoxue = null;
    target.rb_product = null;
    target.rb_work = null;
    target.rb_xiangmu = null;
    target.rb_xiaoshou = null;
    target.layoutAd = null;
  }
}

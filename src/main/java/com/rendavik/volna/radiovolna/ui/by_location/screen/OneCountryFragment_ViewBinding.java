/*
 * Sets OneCountryFragment's tabLayout and viewPager fields to the views with those ids in the
 * inflated layout when ButterKnife.bind runs in onCreateView. On unbind it sets both fields back
 * to null.
 */
package com.rendavik.volna.radiovolna.ui.by_location.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class OneCountryFragment_ViewBinding implements Unbinder {
  private OneCountryFragment target;

  @UiThread
  public OneCountryFragment_ViewBinding(OneCountryFragment target, View source) {
    this.target = target;

    // Both views are looked up as required, so the layout must contain both ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneCountryFragment target = this.target;
    // target is null after the first unbind, so a second call throws IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

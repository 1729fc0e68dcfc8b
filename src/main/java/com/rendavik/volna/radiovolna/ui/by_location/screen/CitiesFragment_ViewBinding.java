/*
 * Sets CitiesFragment's recyclerView field to the RecyclerView found by its id in the inflated
 * layout when ButterKnife.bind runs in onCreateView. On unbind it sets the field back to null.
 */
package com.rendavik.volna.radiovolna.ui.by_location.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class CitiesFragment_ViewBinding implements Unbinder {
  private CitiesFragment target;

  @UiThread
  public CitiesFragment_ViewBinding(CitiesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

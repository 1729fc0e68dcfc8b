/*
 * ButterKnife.bind in StationsFragment.onCreateView runs this constructor. It looks up the
 * RecyclerView by id and stores it in the fragment's package-visible field. unbind clears that
 * field through the kept target, so it works only once.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

/**
 * Fills the rvStations field of a StationsFragment from the inflated layout, and clears it again
 * in unbind.
 */
public class StationsFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  private StationsFragment target;

  @UiThread
  public StationsFragment_ViewBinding(StationsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.rvStations = Utils.findRequiredViewAsType(source, R.id.rvStations, "field 'rvStations'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationsFragment target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null the fragment holds no reference to the released view.
    target.rvStations = null;
  }
}

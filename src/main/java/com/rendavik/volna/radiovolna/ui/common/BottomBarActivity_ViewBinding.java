/*
 * Connects BottomBarActivity's seven view fields to views found by id in a source view, and clears
 * them on unbind. Each lookup is required and cast to the field's type, so a layout missing an id,
 * or holding a view of another type, fails at bind time with the quoted field name in the message.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class BottomBarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the binding as cleared.
   */
  private BottomBarActivity target;

  public BottomBarActivity_ViewBinding(BottomBarActivity target, View source) {
    this.target = target;

    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.bottomToolbar, "field 'bottomToolbar'", Toolbar.class);
    target.layStation = Utils.findRequiredViewAsType(source, R.id.layStation, "field 'layStation'", ViewGroup.class);
    target.ivBottomToolbarLogo = Utils.findRequiredViewAsType(source, R.id.ivBottomToolbarLogo, "field 'ivBottomToolbarLogo'", ImageView.class);
    target.btnBottomToolbarControl = Utils.findRequiredViewAsType(source, R.id.btnBottomToolbarControl, "field 'btnBottomToolbarControl'", ImageButton.class);
    target.playerProgressBar = Utils.findRequiredViewAsType(source, R.id.playerProgressBar, "field 'playerProgressBar'", CircularProgressView.class);
    target.tvBottomToolbarName = Utils.findRequiredViewAsType(source, R.id.tvBottomToolbarName, "field 'tvBottomToolbarName'", TextView.class);
    target.tvBottomToolbarDescription = Utils.findRequiredViewAsType(source, R.id.tvBottomToolbarDescription, "field 'tvBottomToolbarDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomBarActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object stops referring to the activity even as the fields are nulled.
    this.target = null;

    target.bottomToolbar = null;
    target.layStation = null;
    target.ivBottomToolbarLogo = null;
    target.btnBottomToolbarControl = null;
    target.playerProgressBar = null;
    target.tvBottomToolbarName = null;
    target.tvBottomToolbarDescription = null;
  }
}

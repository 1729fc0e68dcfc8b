/*
 * Looks up the progress bar and the container in the inflated view and assigns them to the
 * activity's fields, after the parent binding has set its own. Both views are required, so a
 * missing id or a wrong view type fails at bind time instead of leaving a null field.
 */
package com.rendavik.volna.radiovolna.ui.by_location;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BottomBarActivity_ViewBinding {
  private LocationActivity activity;

  public LocationActivity_ViewBinding(LocationActivity activity, View view) {
    super(activity, view);

    this.activity = activity;

    activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    activity.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", FrameLayout.class);
  }
}

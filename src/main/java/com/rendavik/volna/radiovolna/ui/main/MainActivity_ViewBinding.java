/*
 * Fills MainActivity's view fields from the given source view once the parent binding has run,
 * looking up each one by id and checking its type. A missing view or a view of the wrong type
 * makes the binding fail at that field, so the layout must hold every id used here, including the
 * custom search view.
 */
package com.rendavik.volna.radiovolna.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity_ViewBinding;
import com.rendavik.volna.radiovolna.ui.custom.CustomSearchView;

public class MainActivity_ViewBinding extends BottomBarActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpStations = Utils.findRequiredViewAsType(source, R.id.vpStations, "field 'vpStations'", ViewPager.class);
    target.rvFoundStations = Utils.findRequiredViewAsType(source, R.id.rvFoundStations, "field 'rvFoundStations'", RecyclerView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.miSearch = Utils.findRequiredViewAsType(source, R.id.miSearch, "field 'miSearch'", CustomSearchView.class);
    // emptyView is bound as a plain View, so only its presence is checked, not its type.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }
}

/*
 * Binds OneStationActivity's progressBar, tabLayout and viewPager fields to views in the source
 * view, after the superclass has bound the BottomBarActivity part. Each lookup uses
 * findRequiredViewAsType, which throws an error naming the field when the id is missing or the
 * view has a different type.
 */
package com.rendavik.volna.radiovolna.ui.stations;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity_ViewBinding;

public class OneStationActivity_ViewBinding extends BottomBarActivity_ViewBinding {
    private OneStationActivity target;

    public OneStationActivity_ViewBinding(OneStationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }
}

/*
 * Connects a StationListAdapter.StationHolder to its row: the constructor looks up ivLogo, tvName,
 * tvRF and tvDescription in the row view and stores them in the holder, and unbind sets them back
 * to null. Each lookup throws an error naming the field when the id is absent or the view type
 * differs.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class StationListAdapter$StationHolder_ViewBinding implements Unbinder {
    private StationListAdapter.StationHolder target;

    public StationListAdapter$StationHolder_ViewBinding(StationListAdapter.StationHolder target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvRF = Utils.findRequiredViewAsType(source, R.id.tvRF, "field 'tvRF'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call cleared target.
     */
    @Override
    public void unbind() {
        StationListAdapter.StationHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvName = null;
        target.tvRF = null;
        target.tvDescription = null;
    }
}

/*
 * Fills the tvName field of a StationCitiesAdapter.StationCityHolder from its row view and clears
 * it on unbind. findRequiredViewAsType throws an error naming the field when tvName is missing. No
 * click handler is bound here, because the holder registers itself as the row's listener.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class StationCitiesAdapter$StationCityHolder_ViewBinding implements Unbinder {
    private StationCitiesAdapter.StationCityHolder target;

    public StationCitiesAdapter$StationCityHolder_ViewBinding(StationCitiesAdapter.StationCityHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    /**
     * A second unbind throws IllegalStateException. tvName is null afterwards.
     */
    @Override
    public void unbind() {
        StationCitiesAdapter.StationCityHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}

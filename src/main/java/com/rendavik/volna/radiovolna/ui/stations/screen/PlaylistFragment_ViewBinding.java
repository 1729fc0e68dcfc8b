/*
 * Binds PlaylistFragment's RecyclerView field by id from the inflated layout and clears it on
 * unbind, failing if unbind runs twice.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    private PlaylistFragment target;

    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        this.target = target;

        // The layout id is rvStations, while the field it fills is rvSongs.
        target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rvStations, "field 'rvSongs'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSongs = null;
    }
}

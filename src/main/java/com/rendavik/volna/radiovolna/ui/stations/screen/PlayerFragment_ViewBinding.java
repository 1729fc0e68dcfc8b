/*
 * Binds PlayerFragment's annotated view fields to views found by id in an inflated layout, and
 * clears them again. The constructor fills every field and fails if a view is missing or has the
 * wrong type. unbind nulls each field and may run only once.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlayerFragment_ViewBinding implements Unbinder {
    private PlayerFragment target;

    /**
     * Each lookup names the field in its error message, so a layout lacking a view or holding the
     * wrong type fails at bind time.
     */
    public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
        this.target = target;

        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tvStationName, "field 'tvStationName'", TextView.class);
        target.tvStationDescription = Utils.findRequiredViewAsType(source, R.id.tvStationDescription, "field 'tvStationDescription'", TextView.class);
        target.tvSong = Utils.findRequiredViewAsType(source, R.id.tvSong, "field 'tvSong'", TextView.class);
        target.tvSinger = Utils.findRequiredViewAsType(source, R.id.tvSinger, "field 'tvSinger'", TextView.class);
        target.playerProgressBar = Utils.findRequiredViewAsType(source, R.id.playerProgressBar, "field 'playerProgressBar'", CircularProgressView.class);
        target.btnPlayerControl = Utils.findRequiredViewAsType(source, R.id.btnPlayerControl, "field 'btnPlayerControl'", ImageButton.class);
        target.chbFavorite = Utils.findRequiredViewAsType(source, R.id.chbFavorite, "field 'chbFavorite'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops references to the views so they are not held past the
        // fragment's view.
        target.ivLogo = null;
        target.tvStationName = null;
        target.tvStationDescription = null;
        target.tvSong = null;
        target.tvSinger = null;
        target.playerProgressBar = null;
        target.btnPlayerControl = null;
        target.chbFavorite = null;
    }
}

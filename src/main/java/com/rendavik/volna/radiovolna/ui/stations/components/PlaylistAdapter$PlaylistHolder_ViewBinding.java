/*
 * Connects a PlaylistAdapter.PlaylistHolder to its row: the constructor fills ivLogo, tvSong,
 * tvSinger, tvTime and ivMore from the row view and puts a click listener on ivMore that calls the
 * holder's onMoreClick. unbind reverses this by clearing the fields and detaching the listener.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavik.volna.radiovolna.R;

public class PlaylistAdapter$PlaylistHolder_ViewBinding implements Unbinder {
    private PlaylistAdapter.PlaylistHolder target;

    /**
     * Kept apart from target.ivMore because unbind nulls that field but still needs the view to
     * remove its click listener.
     */
    private View ivMoreView;

    public PlaylistAdapter$PlaylistHolder_ViewBinding(final PlaylistAdapter.PlaylistHolder target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);

        target.tvSong = Utils.findRequiredViewAsType(source, R.id.tvSong, "field 'tvSong'", TextView.class);
        target.tvSinger = Utils.findRequiredViewAsType(source, R.id.tvSinger, "field 'tvSinger'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);

        // ivMore is looked up once as a plain View and then cast, so the same view serves as both
        // the field and the click source.
        view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'onMoreClick'");
        target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);

        ivMoreView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap gives a single onMoreClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onMoreClick();
            }
        });
    }

    /**
     * A second unbind throws IllegalStateException. The holder's view fields are null afterwards,
     * and the click listener is removed from ivMore.
     */
    @Override
    public void unbind() {
        PlaylistAdapter.PlaylistHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvSong = null;
        target.tvSinger = null;
        target.tvTime = null;
        target.ivMore = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
    }
}

/*
 * Shows a station's playlist as a list of song rows. onCreateViewHolder and onBindViewHolder
 * forward to inflateViewHolder and bindViewHolder, which inflate adapter_playlist rows and fill
 * them with song title, artist, time and a cover image loaded by Glide. Each holder keeps the song
 * it was last bound to, so a tap on its more icon reports that song and the icon view to the
 * listener set with setOnMoreClickListener.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.station.Song;
import com.bumptech.glide.Glide;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the first parent that creates a row, then reused for inflating rows and for
     * Glide.
     */
    private Context context;
    /**
     * Held by reference; getItemCount reads its current size each time.
     */
    private List<Song> songs;
    private OnMoreClickListener moreClickListener;

    public interface OnMoreClickListener {
        void onMoreClicked(View view, Song song);
    }

    public PlaylistAdapter(List<Song> songs) {
        this.songs = songs;
    }

    public PlaylistHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_playlist, parent, false);

        return new PlaylistHolder(view);
    }

    public void bindViewHolder(PlaylistHolder viewHolder, int position) {
        Song song = songs.get(position);

        // Stored first, because holders are reused across positions and a click must report the
        // song of the current binding.
        viewHolder.setSong(song);

        viewHolder.tvSong.setText(song.getSong());
        viewHolder.tvSinger.setText(song.getArtist());
        viewHolder.tvTime.setText(song.getTime());

        //Загружаем фотографию плэйлиста в ImageView
        if (song.getImage() == null) {
            Glide.with(context)
                    .load(R.drawable.empty_song_image_small)
                    .into(viewHolder.ivLogo);
        } else {
            Glide.with(context)
                    .load("https://images.stations.example/_files/" + song.getImage())
                    .into(viewHolder.ivLogo);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((PlaylistHolder) viewHolder, position);
    }

    @Override public int getItemCount() {
        return songs.size();
    }


    /**
     * Holders read this field when clicked, so setting it later still applies to rows already on
     * screen; null turns the clicks off.
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        moreClickListener = listener;
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        private Song song;
        @BindView(R.id.ivLogo) ImageView ivLogo;
        @BindView(R.id.ivMore) ImageView ivMore;
        @BindView(R.id.tvSong) TextView tvSong;
        @BindView(R.id.tvSinger) TextView tvSinger;
        @BindView(R.id.tvTime) TextView tvTime;

        void setSong(Song song) {
            this.song = song;
        }

        PlaylistHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.ivMore) void onMoreClick() {
            // Without a listener the tap is ignored.
            if (moreClickListener != null) {
                moreClickListener.onMoreClicked(ivMore, song);
            }
        }
    }
}

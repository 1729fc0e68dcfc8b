/*
 * Shows one station's logo, title, description and last song, with a play/stop button and a
 * favorite checkbox. Playback goes through MediaPlayerService's static calls. The fragment learns
 * the player's state from broadcasts received by playerReceiver, which is registered in
 * onCreateView and unregistered in onDestroyView. The favorite state is read from and written to
 * the app database away from the main thread.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.OneStation;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.services.MediaPlayerService;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayerFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvStationName)
    TextView tvStationName;
    @BindView(R.id.tvStationDescription)
    TextView tvStationDescription;
    @BindView(R.id.tvSong)
    TextView tvSong;
    @BindView(R.id.tvSinger)
    TextView tvSinger;
    @BindView(R.id.playerProgressBar)
    CircularProgressView playerProgressBar;
    @BindView(R.id.btnPlayerControl)
    ImageButton btnPlayerControl;
    @BindView(R.id.chbFavorite)
    CheckBox chbFavorite;

    /**
     * activity is cast from the host in onCreateView, so this fragment can only be hosted by
     * OneStationActivity.
     */
    private OneStationActivity activity;
    private OneStation oneStation;
    private Station station;
    /**
     * This mirrors the button icon; togglePlayback reads it to choose between pause and play.
     */
    private boolean playing;

    /**
     * The station travels as a Parcelable argument, so it is restored with the fragment.
     */
    public static PlayerFragment newInstance(OneStation station) {
        Bundle args = new Bundle();
        args.putParcelable("station", station);
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            oneStation = args.getParcelable("station");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no station argument, no view is created and nothing is bound or registered.
        if (oneStation == null) return null;
        activity = (OneStationActivity) getActivity();

        // The Station form is what the favorites DAO calls take.
        station = Station.fromOneStation(oneStation);
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);

        // The logo is loaded by Glide from a fixed address prefix joined to the station's image
        // name.
        Glide.with(this).load("https://images.stations.example/_files/" + oneStation.getImage()).into(ivLogo);
        tvStationName.setText(oneStation.getTitle());
        tvStationDescription.setText(oneStation.getDescription());
        showLastSong(oneStation.getLastSong());
        btnPlayerControl.setOnClickListener(this);

        // This picks up playback that is already running for this station, so the button shows
        // stop on return to the screen.
        if (MediaPlayerService.isPlaying() && MediaPlayerService.getPlayingStationId() == oneStation.getId()) {
            setPlaying(true);
        }

        observeFavorite();
        // Registered here and unregistered in onDestroyView(), so the two calls must stay paired.
        MediaPlayerService.registerStateReceiver(getContext(), playerReceiver);

        return view;
    }

    @SuppressLint("CheckResult")
    private void observeFavorite() {
        // The query runs on the io scheduler and its result is delivered on the main thread, where
        // the checkbox may be touched.
        ThisApp.getDatabase().favoriteStationDao().isFavorite(station.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavorite -> {
                    chbFavorite.setChecked(isFavorite);
                    // The listener is attached only after setChecked, so setting the stored value
                    // does not write it back to the database.
                    chbFavorite.setOnCheckedChangeListener(PlayerFragment.this);
                }, error -> chbFavorite.setOnCheckedChangeListener(this));
    }

    @Override
    public void onDestroyView() {
        MediaPlayerService.unregisterStateReceiver(getContext(), playerReceiver);
        super.onDestroyView();
    }

    private void showLastSong(LastSong lastSong) {
        if (lastSong != null) {
            tvSong.setText(lastSong.toString());
        }
    }

    /**
     * Switching to playing also asks the activity to show its interstitial ad if one has loaded.
     */
    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            activity.showInterstitialAdIfLoaded();
            btnPlayerControl.setImageResource(R.drawable.ic_stop_white_24dp);
        } else {
            btnPlayerControl.setImageResource(R.drawable.ic_play_white_24dp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlayerControl:
                togglePlayback();
                break;
        }
    }

    private void togglePlayback() {
        if (playing) {
            // When playing, the button pauses; the icon changes only when a broadcast reports the
            // new state.
            MediaPlayerService.pause(getContext());
        } else {
            // The ad is loaded before play starts, so it may be ready by the time setPlaying(true)
            // runs.
            activity.loadInterstitialAd();
            // The spinner stays visible until a broadcast arrives with a state other than
            // buffering.
            playerProgressBar.setVisibility(View.VISIBLE);
            MediaPlayerService.playStation(getContext(), oneStation);
        }
    }

    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra is treated as stopped, and a missing flag as not playing.
            int playerState = intent.getIntExtra(MediaPlayerService.PLAYER_STATE, MediaPlayerService.PLAYER_STATE_STOPPED);
            boolean isPlaying = intent.getBooleanExtra(MediaPlayerService.IS_PLAYING, false);
            ShortStation station = intent.getParcelableExtra(MediaPlayerService.STATION);
            if (playerState != MediaPlayerService.PLAYER_STATE_BUFFERING) {
                playerProgressBar.setVisibility(View.INVISIBLE);
            }
            showLastSong(station.getLastSong());
            // A broadcast about another station counts as not playing here; for example, station 7
            // playing while this shows 5 gives the play icon.
            setPlaying(isPlaying && station.getId() == PlayerFragment.this.oneStation.getId());
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isFavorite) {
        if (isFavorite) {
            // Each change starts its own thread, so DAO writes stay off the main thread.
            new Thread(() -> ThisApp.getDatabase().favoriteStationDao().addFavorite(station)).start();
        } else {
            new Thread(() -> ThisApp.getDatabase().favoriteStationDao().removeFavorite(station)).start();
        }
    }

}

/*
 * Base activity that adds a shared bottom player bar and an optional banner ad to a subclass's
 * layout. Each setContentView overload sets the layout, then binds and wires the bar, fills it
 * from the last saved station, registers for player broadcasts and starts an ad load. From then
 * on, broadcasts drive updateBottomToolbar, which stores the shown station in currentStation. The
 * click handlers act on that station, so taps do nothing until a station has been shown.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.data.prefs.LastStation;
import com.rendavik.volna.radiovolna.model.LastSong;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.services.MediaPlayerService;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;
import com.bumptech.glide.Glide;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public abstract class BottomBarActivity extends AppCompatActivity {

    @BindView(R.id.bottomToolbar) Toolbar bottomToolbar;
    @BindView(R.id.layStation) ViewGroup layStation;
    @BindView(R.id.ivBottomToolbarLogo) ImageView ivBottomToolbarLogo;
    @BindView(R.id.btnBottomToolbarControl) ImageButton btnBottomToolbarControl;
    @BindView(R.id.playerProgressBar) CircularProgressView playerProgressBar;
    @BindView(R.id.tvBottomToolbarName) TextView tvBottomToolbarName;
    @BindView(R.id.tvBottomToolbarDescription) TextView tvBottomToolbarDescription;

    /**
     * Null until updateBottomToolbar first gets a non-null station; its id also decides whether
     * the logo is reloaded.
     */
    private ShortStation currentStation;

    /**
     * State ints here match the switch in updateBottomToolbar. A missing PLAYER_STATE extra reads
     * as stopped.
     */
    private BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int playerState = intent.getIntExtra(MediaPlayerService.PLAYER_STATE, MediaPlayerService.PLAYER_STATE_STOPPED);
            ShortStation station = intent.getParcelableExtra(MediaPlayerService.STATION);
            // togglePlayback shows the spinner when starting; any later state except buffering
            // hides it, and buffering leaves it as is.
            if (playerState != MediaPlayerService.PLAYER_STATE_BUFFERING) {
                playerProgressBar.setVisibility(View.INVISIBLE);
            }
            // A broadcast without a STATION extra yields null, and updateBottomToolbar then
            // returns without changing the bar.
            updateBottomToolbar(station, playerState);
        }
    };

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The bar's views exist only once the layout is set, so binding and ad setup must come
        // after the super call.
        initViews();
        setupAds();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        setupAds();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
        setupAds();
    }

    /**
     * Binding fails if the current layout lacks any bar id; an override must call this version or
     * the bar stays unbound and unwired.
     */
    protected void initViews() {
        ButterKnife.bind(this);

        layStation.setOnClickListener(v -> {
            if (currentStation != null) {
                openStation(currentStation);
            }
        });
        btnBottomToolbarControl.setOnClickListener(v -> {
            if (currentStation != null) {
                togglePlayback(currentStation);
            }
        });
        // Fills the bar before any broadcast arrives, so a newly opened screen shows what the
        // service already reports.
        ShortStation station = LastStation.load(this);
        if (station != null) {
            updateBottomToolbar(station, MediaPlayerService.getPlayerState());
        }
        MediaPlayerService.registerStateReceiver(this, playerReceiver);
    }

    private void openStation(ShortStation station) {
        Intent i = new Intent(this, OneStationActivity.class);
        i.putExtra("station_id", station.getId());
        i.putExtra("station_title", station.getTitle());
        i.putExtra("station_rf", station.getRF());
        startActivity(i);
    }

    /**
     * Decides by the service's playing flag, not by the icon shown.
     */
    private void togglePlayback(ShortStation station) {
        if (MediaPlayerService.isPlaying()) {
            MediaPlayerService.stop(this);
        } else {
            playerProgressBar.setVisibility(View.VISIBLE);
            MediaPlayerService.startPlayback(this, station);
        }
    }

    /**
     * Example: playing with an empty song text shows the generic playing string and a stop icon;
     * stopped or error show a play icon. Buffering sets only the description, so the previous icon
     * stays, and an unknown state leaves both unchanged.
     */
    private void updateBottomToolbar(ShortStation station, int playerState) {
        if (station == null) {
            return;
        }
        if (bottomToolbar.getVisibility() != View.VISIBLE) {
            bottomToolbar.setVisibility(View.VISIBLE);
        }
        tvBottomToolbarName.setText(station.getTitle());
        switch (playerState) {
            case MediaPlayerService.PLAYER_STATE_PLAYING:
                LastSong lastSong = station.getLastSong();
                String songName = lastSong != null ? lastSong.toString() : null;
                if (songName == null || songName.isEmpty()) {
                    tvBottomToolbarDescription.setText(R.string.player_state_playing);
                } else {
                    tvBottomToolbarDescription.setText(songName);
                }
                btnBottomToolbarControl.setImageResource(R.drawable.ic_stop_white_24dp);
                break;

            case MediaPlayerService.PLAYER_STATE_BUFFERING:
                tvBottomToolbarDescription.setText(R.string.player_state_buffering);
                break;

            case MediaPlayerService.PLAYER_STATE_STOPPED:
                tvBottomToolbarDescription.setText(R.string.player_state_stopped);
                btnBottomToolbarControl.setImageResource(R.drawable.ic_play_white_24dp);
                break;

            case MediaPlayerService.PLAYER_STATE_ERROR:
                tvBottomToolbarDescription.setText(R.string.player_state_error);
                btnBottomToolbarControl.setImageResource(R.drawable.ic_play_white_24dp);
                break;
        }
        // Skips reloading the logo when broadcasts repeat the same station id; the image name is
        // appended to a fixed base address.
        if (currentStation == null || currentStation.getId() != station.getId()) {
            Glide.with(this).load("https://images.station-logos.example/_files/" + station.getImage()).into(ivBottomToolbarLogo);
        }
        currentStation = station;
    }

    private void setupAds() {
        // Layouts without this id skip ads; the banner stays hidden until a load succeeds, so a
        // failed load takes no space.
        final AdView adview = findViewById(R.id.adView);
        if (adview != null) {
            adview.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
            adview.setAdListener(new AdListener() {
                @Override public void onAdFailedToLoad(int error) {
                    adview.setVisibility(View.GONE);
                }

                @Override public void onAdLoaded() {
                    adview.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        MediaPlayerService.unregisterStateReceiver(this, playerReceiver);
    }
}

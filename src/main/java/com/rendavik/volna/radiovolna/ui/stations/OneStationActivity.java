/*
 * Shows one radio station's screen: onCreate reads the station id, title and frequency from the
 * Intent extras, sets the toolbar title, prepares an interstitial ad, then creates a presenter for
 * that id, attaches this screen and asks it to load. showLoading, hideLoading and showStation are
 * the OneStationScreen callbacks; showStation builds the pager with a player page, an optional
 * playlist page and same-genre and same-city station lists, and records the visit. Clicking
 * another station in a list opens a new copy of this screen, while clicking the current one
 * returns to the player page. When the back_to_main extra is set and this is the only activity in
 * its task, back opens MainActivity instead of leaving.
 */
package com.rendavik.volna.radiovolna.ui.stations;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ThisApp;
import com.rendavik.volna.radiovolna.data.prefs.AdsPrefs;
import com.rendavik.volna.radiovolna.model.OneStation;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.model.station.StationPlaylist;
import com.rendavik.volna.radiovolna.ui.common.BottomBarActivity;
import com.rendavik.volna.radiovolna.ui.common.CheckablePagerAdapter;
import com.rendavik.volna.radiovolna.ui.common.IndeterminateProgress;
import com.rendavik.volna.radiovolna.ui.main.MainActivity;
import com.rendavik.volna.radiovolna.ui.stations.presenter.OneStationPresenter;
import com.rendavik.volna.radiovolna.ui.stations.presenter.OneStationScreen;
import com.rendavik.volna.radiovolna.ui.stations.screen.PlayerFragment;
import com.rendavik.volna.radiovolna.ui.stations.screen.PlaylistFragment;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsTabFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Serves as the progress indicator, the presenter's screen and the station-list listener, so all
 * three interfaces act on this one activity's progress bar and pager.
 */
public class OneStationActivity extends BottomBarActivity implements IndeterminateProgress, OneStationScreen, StationsFragment.StationListListener {
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * Id of the station on display, or -1 when the Intent carried none; onStationClick compares
     * clicked stations against it.
     */
    private int stationId;
    /**
     * Read from the back_to_main extra; when true, onBackPressed may replace this screen with
     * MainActivity.
     */
    private boolean backToMain;
    private OneStationPresenter presenter;

    /**
     * Null when full ads are switched off, and reset to null after an ad has been shown, so load
     * and show calls become no-ops.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set when a show was requested before the ad finished loading, so the listener in
     * loadInterstitialAd shows it as soon as it arrives.
     */
    private boolean showAdWhenLoaded;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Получаем данные текущей радиостанции из Intent
        stationId = getIntent().getIntExtra("station_id", -1);
        String title = getIntent().getStringExtra("station_title");
        String frequency = getIntent().getStringExtra("station_rf");

        backToMain = getIntent().getBooleanExtra("back_to_main", false);

        //Если данные не получены, ничего не показываем
        if (stationId == -1) {
            // Returning before setContentView leaves the activity without a layout, bound views or
            // presenter; presenter stays null, which onDestroy checks for.
            return;
        }

        setContentView(R.layout.activity_one_station);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        //Делаем toolbar видимым в Activity
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Включаем кнопку "назад"
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // For example, title "Volna" with frequency "101.2" gives the title "Volna 101.2"; with no
        // station_rf extra only "Volna" is shown.
        if (frequency != null) {
            setTitle(title + " " + frequency);
        } else {
            setTitle(title);
        }

        initInterstitialAds(stationId);

        // The adapter has at most four pages (player, playlist, genre list, city list), so a limit
        // of four keeps every page alive and no tab fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);

        //Инициализируем Presenter
        presenter = OneStationPresenter.forStation(stationId);
        //Добавляем View к Presenter'у
        presenter.attachView(this);
        // Called after attachView, so the presenter already has this screen when loading begins.
        presenter.load();
    }

    @SuppressLint("CheckResult")
    private void initInterstitialAds(int stationId) {
        Timber.tag("AdTag").d("initInterstitialAds()  stationId = " + stationId);
        // With full ads switched off (one was already shown since launch), interstitialAd stays
        // null, and loadInterstitialAd and showInterstitialAdIfLoaded then do nothing.
        if (!AdsPrefs.shouldShowFullAds(this)) {
            return;
        }

        // Starts the Mobile Ads SDK with the app id and creates the interstitial for the ad unit;
        // no ad is requested until loadInterstitialAd runs.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * Registers the listener before requesting the ad, so a show request made while the ad is
     * still loading is served in onAdLoaded. Does nothing when interstitialAd is null.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    // If no show was requested, the loaded ad waits until
                    // showInterstitialAdIfLoaded is called.
                    if (showAdWhenLoaded) {
                        showAndReleaseInterstitialAd();
                    }
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the ad at once when it has loaded; otherwise it records the request, which the
     * listener set in loadInterstitialAd serves on load.
     */
    public void showInterstitialAdIfLoaded() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                showAndReleaseInterstitialAd();
            } else {
                showAdWhenLoaded = true;
            }
        }
    }

    /**
     * Switches full ads off in AdsPrefs until the next launch and drops the reference, so one
     * activity shows at most one interstitial and later load or show calls do nothing.
     */
    private void showAndReleaseInterstitialAd() {
        interstitialAd.show();
        AdsPrefs.disableFullAds(this);
        interstitialAd = null;
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so the back_to_main handling applies to
     * it as well.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Without back_to_main this is plain back navigation. With it, the task is inspected through
     * getAppTasks above API 23 (M) and through getRunningTasks on API 23 and below.
     */
    @Override public void onBackPressed() {
        if (!backToMain) {
            super.onBackPressed();
        } else {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // If the activity service cannot be obtained, the default back behaviour is used.
            if (manager == null) {
                super.onBackPressed();
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    returnToMainFromAppTasks(manager);
                } else {
                    //noinspection deprecation
                    returnToMainFromRunningTasks(manager);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void returnToMainFromAppTasks(ActivityManager manager) {
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        // Uses the first task holding exactly one activity whose top is this class; if no task
        // matches, the default back runs.
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo taskInfo = task.getTaskInfo();

            // For example, a task holding only OneStationActivity has numActivities 1 and a
            // matching top, so MainActivity is started; a task MainActivity then
            // OneStationActivity has 2 and falls through to normal back.
            if (taskInfo.numActivities == 1
                    && taskInfo.topActivity.getClassName().equals(getClass().getName())) {
                startActivity(new Intent(this, MainActivity.class));
                // finish after startActivity removes this screen, so MainActivity is left as the
                // task's only screen.
                finish();
                return;
            }
        }

        super.onBackPressed();
    }

    private void returnToMainFromRunningTasks(ActivityManager manager) {
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(10);

        if (tasks.get(0).numActivities == 1
                && tasks.get(0).topActivity.getClassName().equals(getClass().getName())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * showProgress here only makes the progress bar visible.
     */
    @Override public void showLoading() {
        showProgress();
    }

    @Override public void hideLoading() {
        hideProgress();
    }

    /**
     * Builds a new adapter, and so new page fragments, for each station that is shown.
     */
    @Override public void showStation(OneStation station) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), station);

        // Tabs appear only when there is more than one page; for example, no playlist and both
        // similar-station lists empty gives one page and no tab strip.
        if (viewPagerAdapter.getCount() > 1) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        }

        viewPager.setAdapter(viewPagerAdapter);

        //Скрываем Progress bar
        hideProgress();
        // Every station shown is recorded as a visit. recordVisit writes on its own new thread, so
        // the main thread never touches the database here.
        saveToRecentStations(station);
    }

    private void saveToRecentStations(OneStation station) {
        ThisApp.getDatabase().earlyVisitedStationDao().recordVisit(Station.fromOneStation(station));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The last presenter stays in a static field, so it lets go of this screen here. It is
        // null when no station id was given.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The new screen gets no back_to_main extra, so back from it behaves normally, and each click
     * on a different station stacks one more copy of this screen.
     */
    @Override public void onStationClick(Station station, int pos) {
        //Если кликнули на другую станцию, то запускаем Activity с новой станцией,
        // иначе показываем первую вкладку с Player'ом
        if (station.getId() != stationId) {
            Intent intent = new Intent(this, OneStationActivity.class);
            intent.putExtra("station_id", station.getId());
            intent.putExtra("station_title", station.getTitle());
            intent.putExtra("station_rf", station.getRF());
            startActivity(intent);
        } else {
            // Page 0 is always the player, since the adapter adds the player page first and never
            // skips it.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * The similar-station pages are short lists that are not paged, so list events are ignored.
     */
    @Override public void onListEvent(int listType) {
    }

    /**
     * Builds the page list once in its constructor; fragments and titles grow together, so index i
     * of one matches index i of the other. Pages are added in the order player, playlist, genre
     * list, city list, and skipped pages shift later ones: without a playlist, the genre list
     * becomes page 1.
     */
    class ViewPagerAdapter extends CheckablePagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm, OneStation station) {
            super(fm);
            addPlayerPage(station);
            addPlaylistPage(station.getPlaylist(), station.getId());
            addGenrePage(station.getSimilarGenreStations());
            addCityPage(station.getSimilarCityStations());
        }

        private void addPlayerPage(OneStation station) {
            fragments.add(PlayerFragment.newInstance(station));
            titles.add(getString(R.string.player));
        }

        private void addPlaylistPage(StationPlaylist playlist, int id) {
            //Если данные по плэйлисту не пришли, то не добавляем страницу с плэйлистом
            if (playlist == null) {
                return;
            }

            // Only the station id goes to the fragment; the playlist object just decides whether
            // the page exists.
            fragments.add(PlaylistFragment.newInstance(id));
            titles.add(getString(R.string.playlist));
        }

        private void addGenrePage(List<Station> stations) {
            //Если список станций того же жанра пуст, то не добавляем страниц с этим списком
            if (stations.isEmpty()) {return;}

            StationsTabFragment stationsTabFragment = StationsTabFragment.newInstance(0);
            // The stations are passed to the fragment before it is handed to the pager.
            stationsTabFragment.showStations(stations);
            fragments.add(stationsTabFragment);
            titles.add(getString(R.string.channels));
        }

        private void addCityPage(List<Station> stations) {
            //Если список станций такого же города пуст, то не добавляем страниц с этим списком
            if (stations.isEmpty()) {return;}

            StationsTabFragment stationsTabFragment = StationsTabFragment.newInstance(1);
            stationsTabFragment.showStations(stations);
            fragments.add(stationsTabFragment);
            titles.add(getString(R.string.cities));
        }

        @Override public Fragment getItem(int position) {
            // Fragments are created once in the constructor, not on each getItem call.
            return checkFragment(fragments.get(position), position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Shows a station's playlist in a RecyclerView and pages more songs in as the user scrolls. It
 * acts as the PlaylistScreen for the shared PlaylistPresenter. The presenter's callbacks add songs
 * to the songs list, and a posted refresh redraws the adapter. Each song row's menu opens a web
 * search, a YouTube search or a share chooser for that song.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.station.Song;
import com.rendavik.volna.radiovolna.ui.common.IndeterminateProgress;
import com.rendavik.volna.radiovolna.ui.stations.components.PlaylistAdapter;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistPresenter;
import com.rendavik.volna.radiovolna.ui.stations.presenter.PlaylistScreen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaylistFragment extends Fragment implements PlaylistAdapter.OnMoreClickListener, PlaylistScreen {

    @BindView(R.id.rvStations)
    RecyclerView rvSongs;

    private PlaylistPresenter presenter;
    private int stationId;

    /**
     * The adapter is built on this same list, so changes to it show after notifyDataSetChanged; it
     * is saved in onSaveInstanceState.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private PlaylistAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * When true, scrolling does not trigger another page; addSongs clears it.
     */
    private boolean loading;

    public static PlaylistFragment newInstance(int stationId) {
        Bundle args = new Bundle();
        args.putInt("stationId", stationId);
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            stationId = args.getInt("stationId");
        }
        // After recreation, the saved songs are restored, and onCreateView then skips the
        // first-page load.
        if (savedInstanceState != null) {
            songs = savedInstanceState.getParcelableArrayList("songList");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("songList", songs);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_station_list, container, false);
        ButterKnife.bind(this, view);

        // forStation returns the shared presenter, now pointed at this fragment's station.
        presenter = PlaylistPresenter.forStation(stationId);

        adapter = new PlaylistAdapter(songs);
        adapter.setOnMoreClickListener(this);

        layoutManager = new LinearLayoutManager(getContext());
        rvSongs.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        rvSongs.addItemDecoration(dividerItemDecoration);
        rvSongs.setAdapter(adapter);
        rvSongs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkLoadMore();
            }
        });

        // The view attaches after the adapter exists, so early callbacks have a list to fill.
        presenter.attachView(this);

        if (savedInstanceState == null) {
            presenter.loadFirstPage();
        }

        return view;
    }

    // requests the next page once the last visible item is within five of the end
    private void checkLoadMore() {
        int totalItemCount = layoutManager.getItemCount();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Example: with 20 items and item 16 last visible, 20 < 21 holds, so the next page is
        // requested.
        if (!loading && totalItemCount < (lastItem + 5)) {
            loadMore();
            // loading blocks repeat triggers while scrolling. It is cleared in addSongs, when the
            // page arrives.
            loading = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is shared, so it lets go of this fragment here. Songs that arrive while
        // only the view is gone still reach it.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void loadMore() {
        // When the presenter has no more pages, nothing is requested, but loading is still set by
        // checkLoadMore and stays true.
        if (presenter.getHasMore()) {
            presenter.loadNextPage();
        }
    }

    private void showProgress() {
        // Progress goes through the host activity, and only if it implements
        // IndeterminateProgress.
        if (getActivity() != null && getActivity() instanceof IndeterminateProgress) {
            ((IndeterminateProgress) getActivity()).showProgress();
        }
    }

    private void hideProgress() {
        if (getActivity() != null && getActivity() instanceof IndeterminateProgress) {
            ((IndeterminateProgress) getActivity()).hideProgress();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showSongs(List<Song> songs) {
        // The first page starts the list over, so a view made again for this fragment shows no
        // song twice.
        this.songs.clear();
        addSongs(songs);
        hideProgress();
    }

    @Override
    public void appendSongs(List<Song> songs, int page) {
        // The page number is not used; songs are simply added to the end.
        addSongs(songs);
        hideProgress();
    }

    private void addSongs(List<Song> songs) {
        this.songs.addAll(songs);
        // Without a bound RecyclerView, songs are stored but loading stays set and no refresh is
        // posted.
        if (rvSongs == null) return;
        // Cleared now: a layout that runs before the posted refresh must still ask for the next page.
        loading = false;
        // The adapter refresh runs later from the view's message queue, on the UI thread.
        rvSongs.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onMoreClicked(View anchorView, Song song) {
        // The popup is anchored to the tapped row's view and acts on that row's song.
        PopupMenu popupMenu = new PopupMenu(getContext(), anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.playlist_more_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.more_menu_google:
                    openGoogleSearch(song);
                    break;
                case R.id.more_menu_youtube:
                    openYoutubeSearch(song);
                    break;
                case R.id.more_menu_share:
                    shareSong(song);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    private void openGoogleSearch(Song song) {
        // The query is the artist and title separated by a space, and it is URL-encoded as UTF-8
        // before being appended to the search address.
        String query = String.format(Locale.getDefault(), "%s %s", song.getArtist(), song.getSong());
        try {
            Uri uri = Uri.parse("http://www.google.com/#q=" + URLEncoder.encode(query, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void openYoutubeSearch(Song song) {
        final String YOUTUBE = "com.google.android.youtube";

        // The package lookup comes first, so a missing YouTube app gets a toast instead of an
        // intent with no target.
        if (!isPackageInstalled(YOUTUBE)) {
            Toast.makeText(getContext(), R.string.youtube_is_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        String query = String.format(Locale.getDefault(), "%s %s", song.getArtist(), song.getSong());
        Intent intent = new Intent(Intent.ACTION_SEARCH);
        intent.setPackage(YOUTUBE);
        intent.putExtra("query", query);
        // NEW_TASK starts the YouTube search in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        try {
            // Any answer means the package is installed; NameNotFoundException means it is not.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareSong(Song song) {
        // The shared text is "artist - title", sent as plain text through a chooser titled with
        // the share string.
        String shareText = String.format(Locale.getDefault(), "%s - %s", song.getArtist(), song.getSong());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        share.setType("text/plain");
        share = Intent.createChooser(share, getResources().getText(R.string.share));
        startActivity(share);
    }

}

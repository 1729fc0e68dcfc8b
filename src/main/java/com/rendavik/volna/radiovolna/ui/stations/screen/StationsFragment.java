/*
 * This fragment owns one mutable station list and shows it through a StationListAdapter built on
 * that same list object. It reports taps and near-end scrolls to a listener it looks up when the
 * view is made. Data may arrive through setStations, addStations or showStations at any time: the
 * list always changes, and the adapter is notified only once it exists. The loading flag links the
 * scroll check to the data setters, since the check sets it and every delivery clears it. The list
 * survives recreation through the saved-instance Bundle.
 */
package com.rendavik.volna.radiovolna.ui.stations.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Station;
import com.rendavik.volna.radiovolna.ui.stations.components.StationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Station list shared by the home tabs, favorites, genre and location screens. A tapped station
 * and "scrolled near the end" go to the parent fragment or activity that implements
 * StationListListener, if either does. The list type is kept in the arguments and comes back with
 * every list event, so one host can tell several lists apart.
 */
public class StationsFragment extends Fragment implements StationListAdapter.OnStationClickListener {
  /**
   * This is the argument key, and when arguments are missing listType stays 0.
   */
  private static final String ARG_LIST_TYPE = "listType";
  /**
   * A list event is sent once the last visible row is within this many rows of the end.
   */
  private static final int LOAD_MORE_THRESHOLD = 5;

  @BindView(R.id.rvStations) RecyclerView rvStations;

  /**
   * This is null until onCreateView and whenever no host implements StationListListener, so every
   * use checks it first.
   */
  private StationListListener listener;
  private StationListAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * The adapter is built on this same list object, so it is changed in place and never
   * reassigned once the adapter exists.
   */
  private ArrayList<Station> stations = new ArrayList<>();
  private int listType;
  /**
   * It is set when a near-end event goes out, so a run of scroll callbacks sends that event only
   * once.
   */
  private boolean loading;

  /**
   * A list of type 0, for hosts that show a single station list.
   */
  public static StationsFragment newInstance() {
    return forListType(0);
  }

  /**
   * The type is reported back unchanged in onListEvent; MainActivity uses 1 for recommended and 3
   * for visited stations.
   */
  public static StationsFragment forListType(int listType) {
    Bundle args = new Bundle();
    args.putInt(ARG_LIST_TYPE, listType);

    StationsFragment fragment = new StationsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Brings back the list kept in onSaveInstanceState, so stations given before recreation are
   * shown again without another load.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      listType = args.getInt(ARG_LIST_TYPE);
    }
    if (savedInstanceState != null) {
      // The field may be swapped only here, before onCreateView builds the adapter on it; after
      // that the list must be changed in place.
      ArrayList<Station> saved = savedInstanceState.getParcelableArrayList("stations");
      if (saved != null) {
        stations = saved;
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // The list object itself is stored, with every page appended so far, so a recreated fragment
    // comes back with all of them.
    outState.putParcelableArrayList("stations", stations);
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_station_list, container, false);
    ButterKnife.bind(this, view);
    // Looked up on every view creation. It is null when neither the parent fragment nor the
    // activity implements StationListListener.
    listener = findListener();

    // Stations given before the view existed are already in this list.
    adapter = new StationListAdapter(stations);
    adapter.setOnStationClickListener(this);

    layoutManager = new LinearLayoutManager(getContext());
    rvStations.setLayoutManager(layoutManager);
    DividerItemDecoration divider =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    // The app's list_divider drawable replaces DividerItemDecoration's default divider.
    divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
    rvStations.addItemDecoration(divider);
    rvStations.setAdapter(adapter);
    // Every scroll callback, however small, runs the near-end check; the loading flag is what
    // limits it to one event per page.
    rvStations.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkNearEnd();
      }
    });

    return view;
  }

  private StationListListener findListener() {
    // The parent fragment wins over the activity, so a nested list reports to the screen that
    // holds it.
    if (getParentFragment() != null && getParentFragment() instanceof StationListListener) {
      return (StationListListener) getParentFragment();
    } else if (getActivity() instanceof StationListListener) {
      return (StationListListener) getActivity();
    }
    return null;
  }

  /**
   * Sends one list event when the last visible row comes within LOAD_MORE_THRESHOLD rows of the
   * end. loading then blocks repeats until new stations arrive or setLoading(false) is called. An
   * empty list sends nothing.
   */
  private void checkNearEnd() {
    // The guards are, in order: an event already pending, no one to tell, or no layout manager
    // because the view was never made.
    if (loading || listener == null || layoutManager == null) return;
    int totalItemCount = layoutManager.getItemCount();
    if (totalItemCount == 0) return;
    int lastVisible = layoutManager.findLastVisibleItemPosition();
    // With 20 rows the bound is 20 - 5 = 15, so the event fires once zero-based row 15 or later is
    // the last visible one; with 3 rows the bound is -2, so any scroll callback fires it.
    if (lastVisible >= totalItemCount - LOAD_MORE_THRESHOLD) {
      loading = true;
      listener.onListEvent(listType);
    }
  }

  @Override public void onStationClicked(Station station) {
    // Without a listener, clicks are ignored. The position is the station's place in this list.
    if (listener != null) {
      // indexOf gives the first element equal to the station, or -1 if the list no longer holds
      // it.
      listener.onStationClick(station, stations.indexOf(station));
    }
  }

  /**
   * Replaces the shown list. This may run before the view exists; the list is then shown when
   * the view is made. It also ends the loading state.
   */
  public void setStations(List<Station> stations) {
    // Clearing and refilling keeps the object the adapter wraps; the argument must not be this
    // fragment's own list, or clear would empty it before the copy.
    this.stations.clear();
    this.stations.addAll(stations);
    // Any delivery, even an empty page, clears loading, so the next near-end scroll asks again.
    loading = false;
    notifyChanged();
  }

  /**
   * Appends and does not replace. This may run before the view exists; only the list grows then.
   * It also ends the loading state.
   */
  public void addStations(List<Station> stations) {
    this.stations.addAll(stations);
    loading = false;
    notifyChanged();
  }

  /**
   * Same as addStations: each page given here is added after the stations already shown.
   */
  public void showStations(List<Station> stations) {
    addStations(stations);
  }

  /**
   * While true, scrolling near the end sends no list event.
   */
  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  private void notifyChanged() {
    // Before onCreateView there is no adapter, and the data shows once the adapter is built on
    // this list.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public interface StationListListener {
    /**
     * The position is the station's index in the reporting fragment's list, found when the tap is
     * handled.
     */
    void onStationClick(Station station, int position);

    /**
     * Sent when the list is scrolled near its end, with the list type given in forListType.
     */
    void onListEvent(int listType);
  }
}

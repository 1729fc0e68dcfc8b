/*
 * Each tab fragment keeps one station list and shows it with one of two adapters, chosen by the
 * type argument. Both adapters wrap the same list object, so showStations only changes it in place
 * and notifies. A tap travels from the adapter to this fragment and then to the host activity. The
 * list is also kept in the Bundle, so a recreated tab still has its stations.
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
import com.rendavik.volna.radiovolna.ui.stations.components.StationCitiesAdapter;
import com.rendavik.volna.radiovolna.ui.stations.components.StationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One similar-stations page of OneStationActivity. Type 0 lists stations of the same genre as
 * full rows; type 1 lists stations of the same city by city and frequency. A tapped station goes
 * to the host activity when it implements StationsFragment.StationListListener.
 */
public class StationsTabFragment extends Fragment implements StationListAdapter.OnStationClickListener {
  /**
   * This is the argument key, and when arguments are missing type stays 0.
   */
  private static final String ARG_TYPE = "type";

  @BindView(R.id.rvStations) RecyclerView rvStations;

  /**
   * Filled by showStations, usually before the fragment is attached, and shown when the view is
   * made. The adapter is built on this same list object.
   */
  private ArrayList<Station> stations = new ArrayList<>();
  /**
   * It is declared as the base type because it holds either adapter kind, and it stays null until
   * onCreateView.
   */
  private RecyclerView.Adapter adapter;
  /**
   * Any value other than 1 picks the full-row adapter, so 0 and missing arguments behave alike.
   */
  private int type;

  /**
   * 0 = same genre, 1 = same city.
   */
  public static StationsTabFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt(ARG_TYPE, type);

    StationsTabFragment fragment = new StationsTabFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The list is also kept in the saved state, because after recreation the pager hands back the
   * restored fragment rather than the one showStations filled.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      type = args.getInt(ARG_TYPE);
    }
    if (savedInstanceState != null) {
      ArrayList<Station> saved = savedInstanceState.getParcelableArrayList("stations");
      if (saved != null) {
        // The field may be swapped only here, before an adapter wraps it.
        stations = saved;
      }
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // The stored list is whatever showStations last put in, or what was restored in onCreate.
    outState.putParcelableArrayList("stations", stations);
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_station_list, container, false);
    ButterKnife.bind(this, view);

    // Both adapters report clicks through StationListAdapter's listener type.
    if (type == 1) {
      StationCitiesAdapter citiesAdapter = new StationCitiesAdapter(stations);
      citiesAdapter.setOnStationClickListener(this);
      adapter = citiesAdapter;
    } else {
      StationListAdapter listAdapter = new StationListAdapter(stations);
      listAdapter.setOnStationClickListener(this);
      adapter = listAdapter;
    }

    rvStations.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration divider =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.list_divider));
    rvStations.addItemDecoration(divider);
    rvStations.setAdapter(adapter);

    return view;
  }

  /**
   * Replaces the list. Before the view exists only the list changes; it is shown when the view
   * is made.
   */
  public void showStations(List<Station> stations) {
    // Clearing and refilling keeps the object the adapter wraps; the argument must not be this
    // same list, or clear would empty it first.
    this.stations.clear();
    this.stations.addAll(stations);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onStationClicked(Station station) {
    // Without a listening host activity, clicks are ignored.
    if (getActivity() instanceof StationsFragment.StationListListener) {
      ((StationsFragment.StationListListener) getActivity())
          .onStationClick(station, stations.indexOf(station));
    }
  }
}

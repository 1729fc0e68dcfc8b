/*
 * Shows a list of cities and passes a tapped city to the host that implements CityListListener,
 * checking the parent fragment first and then the activity. Cities come in from outside through
 * addCities and may arrive before the view exists. The list is kept across recreation in the saved
 * state under the key "cities".
 */
package com.rendavik.volna.radiovolna.ui.by_location.screen;

import android.graphics.drawable.Drawable;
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
import com.rendavik.volna.radiovolna.model.City;
import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitiesFragment extends Fragment
    implements CategoryAdapter.OnItemClickListener<City>{
  private CityListListener listener;
  private CategoryAdapter<City> adapter;
  /**
   * Starts empty and is only ever appended to. It outlives the view, so cities added before
   * onCreateView are shown once the adapter is built from it.
   */
  private ArrayList<City> cities = new ArrayList<>();

  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  public static CitiesFragment newInstance() {
    Bundle args = new Bundle();

    CitiesFragment fragment = new CitiesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Puts back the list saved in onSaveInstanceState in place of the empty one from the field
      // initializer.
      cities = savedInstanceState.getParcelableArrayList("cities");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelableArrayList("cities", cities);
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    ButterKnife.bind(this, view);
    // When neither the parent fragment nor the activity implements CityListListener, this stays
    // null and onItemClick does nothing.
    listener = findListener();
    adapter = new CategoryAdapter<>(cities);
    adapter.setOnItemClickListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    DividerItemDecoration divider =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable = getResources().getDrawable(R.drawable.list_divider);
    divider.setDrawable(dividerDrawable);
    recyclerView.addItemDecoration(divider);
    recyclerView.setAdapter(adapter);

    return view;
  }

  private CityListListener findListener() {
    if (getParentFragment() != null && getParentFragment() instanceof CityListListener) {
      return (CityListListener) getParentFragment();
    } else if (getActivity() instanceof CityListListener) {
      return (CityListListener) getActivity();
    }
    return null;
  }

  @Override public void onItemClick(City item) {
    if (listener != null) {
      listener.onCityClick(item);
    }
  }

  public void addCities(List<City> cities) {
    this.cities.addAll(cities);
    // Before onCreateView the adapter is still null, so the cities are only stored and appear once
    // the adapter is built. addAll appends, so a second call with the same cities lists them
    // twice.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public interface CityListListener {
    void onCityClick(City city);
  }
}

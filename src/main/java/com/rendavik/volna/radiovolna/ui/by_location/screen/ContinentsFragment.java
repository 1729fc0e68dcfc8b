/*
 * Lists the continents as the view of ContinentsPresenter. Each time its view is made, it attaches
 * to the presenter and asks it to load, and the presenter answers through showLoading,
 * showContinents and hideLoading. The progress bar, the title and navigation belong to the host
 * LocationActivity, and a tapped continent goes to its openContinent. The attach in onCreateView
 * is matched by detachView in onDestroyView.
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
import com.rendavik.volna.radiovolna.model.Continent;
import com.rendavik.volna.radiovolna.ui.by_location.LocationActivity;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.ContinentsPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.ContinentsScreen;
import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ContinentsFragment extends Fragment
    implements CategoryAdapter.OnItemClickListener<Continent>, ContinentsScreen {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  private ArrayList<Continent> continents;
  private CategoryAdapter<Continent> adapter;
  private LocationActivity activity;
  private ContinentsPresenter presenter;

  public static Fragment newInstance() {
    return new ContinentsFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Timber.d("onCreate");
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Timber.d("onCreateView");
    View view = inflater.inflate(R.layout.fragment_list, container, false);
    ButterKnife.bind(this, view);
    presenter = ContinentsPresenter.getInstance();
    // Attached before loadContinents is called below, so results have a view to reach. It is
    // detached again in onDestroyView.
    presenter.attachView(this);
    // The host must be a LocationActivity, or this cast throws ClassCastException.
    activity = (LocationActivity) getActivity();
    activity.setTitle(R.string.continents);
    // A fresh list is made for each view. showContinents refills this list, the one passed to the
    // adapter, in place instead of assigning a new one.
    continents = new ArrayList<>();
    adapter = new CategoryAdapter<>(continents);
    adapter.setOnItemClickListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration divider =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    Drawable dividerDrawable = getResources()
        .getDrawable(R.drawable.list_divider);
    divider.setDrawable(dividerDrawable);
    recyclerView.addItemDecoration(divider);
    recyclerView.setAdapter(adapter);

    // Runs on every view creation, including after recreation, because no part of the list is
    // saved.
    presenter.loadContinents();

    return view;
  }

  @Override public void onItemClick(Continent continent) {
    activity.openContinent(continent);
  }

  /**
   * Loading is shown by the activity's progress bar; this screen shows no progress of its own.
   */
  @Override public void showLoading() {
    activity.showProgress();
  }

  /**
   * Clears before adding, so a repeated call shows only the latest continents; then the activity's
   * progress bar is hidden.
   */
  @Override public void showContinents(List<Continent> continentsList) {
    continents.clear();
    continents.addAll(continentsList);
    adapter.notifyDataSetChanged();
    activity.hideProgress();
  }

  @Override public void hideLoading() {
    activity.hideProgress();
  }

  @Override public void onDestroyView() {
    presenter.detachView();
    super.onDestroyView();
  }
}

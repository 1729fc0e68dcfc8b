/*
 * Lists the countries of one continent as the view of CountriesPresenter. newInstance puts the
 * continent id and name into the arguments, and onCreate reads them back. onCreateView uses the id
 * to get the presenter and the name as the activity title, then starts loading. Results come back
 * through showCountries, progress goes through the host LocationActivity, and a tapped country
 * goes to its openCountry. The presenter is attached while the view exists and detached in
 * onDestroyView.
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
import com.rendavik.volna.radiovolna.model.Country;
import com.rendavik.volna.radiovolna.ui.by_location.LocationActivity;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.CountriesPresenter;
import com.rendavik.volna.radiovolna.ui.by_location.presenter.CountriesScreen;
import com.rendavik.volna.radiovolna.ui.common.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CountriesFragment extends Fragment implements CategoryAdapter.OnItemClickListener<Country>, CountriesScreen {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private int continentId;
    private String continentName;
    private ArrayList<Country> countries;
    private CategoryAdapter<Country> adapter;
    private LocationActivity activity;
    private CountriesPresenter presenter;

    /**
     * The arguments Bundle is kept by the fragment framework, so the id and name are still there
     * when the system recreates the fragment.
     */
    public static Fragment newInstance(int continentId, String continentName) {
        Bundle args = new Bundle();
        args.putInt("continentId", continentId);
        args.putString("continentName", continentName);
        Fragment fragment = new CountriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. A missing continentId reads as 0 and a missing name as null.
        Bundle args = getArguments();
        if (args != null) {
            continentId = args.getInt("continentId");
            continentName = args.getString("continentName");
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        // The presenter is chosen by continentId, which onCreate has already set, because onCreate
        // runs before onCreateView.
        presenter = CountriesPresenter.getInstance(continentId);
        presenter.attachView(this);
        // The host must be a LocationActivity, or this cast throws ClassCastException.
        activity = (LocationActivity) getActivity();
        activity.setTitle(continentName);
        countries = new ArrayList<>();
        adapter = new CategoryAdapter<>(countries);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider =
            new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.list_divider);
        divider.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        // Loads on every view creation, including after recreation, because the country list is
        // not saved.
        presenter.loadCountries();

        return view;
    }

    @Override public void showCountries(List<Country> countryList) {
        countries.clear();
        countries.addAll(countryList);

        // These three lines only log the list size and both adapter counts under the tag
        // Continents; they change no state.
        Timber.tag("Continents").d("countries size = " + countries.size());
        Timber.tag("Continents").d("adapter getItemCount = " + adapter.getItemCount());
        Timber.tag("Continents").d(
            "recyclerView adapter getItemCount = " + recyclerView.getAdapter().getItemCount());
        // The adapter taken from the RecyclerView is the one set in onCreateView, so this notifies
        // the same adapter the field holds.
        recyclerView.getAdapter().notifyDataSetChanged();

        activity.hideProgress();
    }

    @Override public void showLoading() {
        activity.showProgress();
    }

    @Override public void hideLoading() {
        activity.hideProgress();
    }

    @Override public void onItemClick(Country country) {
        activity.openCountry(country);
    }

    @Override public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }
}

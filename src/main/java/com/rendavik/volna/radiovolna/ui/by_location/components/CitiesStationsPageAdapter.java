/*
 * Backs a pager that shows either two pages, with cities at 0 and stations at 1, or, when
 * getCount() is 1, only the stations page at position 0. The base class decides when to create new
 * fragments or hand back restored ones. This class only maps positions to its two fields and to
 * page titles, and exposes the fields so the host can feed data to them. Subclasses supply the
 * Resources used for titles.
 */
package com.rendavik.volna.radiovolna.ui.by_location.components;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.ui.by_location.screen.CitiesFragment;
import com.rendavik.volna.radiovolna.ui.common.RecoverableFragmentPagerAdapter;
import com.rendavik.volna.radiovolna.ui.stations.screen.StationsFragment;

public abstract class CitiesStationsPageAdapter extends RecoverableFragmentPagerAdapter {

    private CitiesFragment citiesFragment;
    private StationsFragment stationsFragment;

    /**
     * Null until createMissingFragment or setFragmentAt has filled the field.
     */
    public StationsFragment getStationsFragment() {
        return stationsFragment;
    }

    public CitiesFragment getCitiesFragment() {
        return citiesFragment;
    }

    protected CitiesStationsPageAdapter(FragmentManager fm, SparseArray<FragmentTag> tagsStorage) {
        super(fm, tagsStorage);
    }

    // ------------------------------ Basic FragmentPageAdapter's logic ------------------------------

    // with a single page only the stations list is shown
    @Override protected void createMissingFragment(int position) {
        if (getCount() == 1) {
            stationsFragment = StationsFragment.newInstance();
            return;
        }
        switch (position) {
            case 0: citiesFragment = CitiesFragment.newInstance(); break;
            case 1: stationsFragment = StationsFragment.newInstance(); break;
        }
    }

    /**
     * Receives a fragment the base class recovered, so the cast must follow the same position
     * mapping as createMissingFragment; with two pages, the fragment at position 1 is taken as the
     * stations list.
     */
    @Override protected void setFragmentAt(int position, Fragment fragment) {
        if (getCount() == 1) {
            stationsFragment = (StationsFragment) fragment;
            return;
        }
        switch (position) {
            case 0: citiesFragment = (CitiesFragment) fragment; break;
            case 1: stationsFragment = (StationsFragment) fragment; break;
        }
    }

    /**
     * Each branch mirrors the mapping in createMissingFragment; a position past the known pages
     * passes null to checkFragment.
     */
    @Override public Fragment getItem(int position) {
        if (getCount() == 1) {
            return checkFragment(stationsFragment, position);
        }
        switch (position) {
            case 0: return checkFragment(citiesFragment, position);
            case 1: return checkFragment(stationsFragment, position);
        }
        return checkFragment(null, position);
    }

    /**
     * With one page, position 0 is titled stations, not cities; a position out of range gets no
     * title.
     */
    @Override public CharSequence getPageTitle(int position) {
        if (getCount() == 1) {
            return getResources().getString(R.string.stations);
        }
        switch (position) {
            case 0: return getResources().getString(R.string.cities);
            case 1: return getResources().getString(R.string.stations);
        }
        return null;
    }

    protected abstract Resources getResources();
}

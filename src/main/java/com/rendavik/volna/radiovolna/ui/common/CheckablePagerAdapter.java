/*
 * Fragment pager base whose checkFragment lets subclasses reject a null fragment, naming its
 * position in the message, and otherwise returns the fragment.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class CheckablePagerAdapter extends FragmentPagerAdapter {

    public CheckablePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected Fragment checkFragment(Fragment fragment, int position) {
        if (fragment == null) throw new NullPointerException("Null fragment for position " + position);
        return fragment;
    }
}

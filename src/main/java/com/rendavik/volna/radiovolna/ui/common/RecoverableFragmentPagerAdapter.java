/*
 * Pager adapter base that keeps its fragments across recreation by their FragmentManager tags.
 * With no saved tags it asks the subclass to create every page; otherwise it looks up each saved
 * tag and hands found fragments to setFragmentAt, creating the rest. saveFragmentTags builds the
 * array to store and pass back in. The subclass's getCount and callbacks run from this
 * constructor, before the subclass's own field initializers.
 */
package com.rendavik.volna.radiovolna.ui.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

public abstract class RecoverableFragmentPagerAdapter extends CheckablePagerAdapter {

    protected RecoverableFragmentPagerAdapter(FragmentManager fm,  SparseArray<FragmentTag> savedFragments) {
        super(fm);
        if (savedFragments == null) {
            for (int i = 0; i < getCount(); i++) {
                createMissingFragment(i);
            }
        } else {
            restoreFragments(fm, savedFragments);
        }
    }

    private void restoreFragments(FragmentManager fm, SparseArray<FragmentTag> savedFragments) {
        for (int i = 0; i < getCount(); i++) {
            // Pages past the saved count are new: with 3 pages and 2 saved tags, page 2 is
            // created.
            if (i >= savedFragments.size()) {
                createMissingFragment(i);
            } else {
                // valueAt reads in key order; saveFragmentTags uses keys 0 to count-1, so index
                // and page position match.
                Fragment fragment = fm.findFragmentByTag(savedFragments.valueAt(i).tag);
                // A saved tag that finds no fragment in the manager gets a freshly created page.
                if (fragment == null) {
                    createMissingFragment(i);
                } else {
                    setFragmentAt(i, fragment);
                }
            }
        }
    }

    public SparseArray<FragmentTag> saveFragmentTags() {
        SparseArray<FragmentTag> savedFragments = new SparseArray<>();
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = getItem(i);
            // The tag comes from whatever getItem returns, so a fragment not yet added to a
            // manager saves a null tag.
            savedFragments.put(i, new FragmentTag(fragment.getTag()));
        }
        return savedFragments;
    }

    protected abstract void setFragmentAt(int position, Fragment fragment);

    protected abstract void createMissingFragment(int position);

    /**
     * Parcelable so the tag array can be stored in saved state and read back.
     */
    public static class FragmentTag implements Parcelable {

        private String tag;

        private FragmentTag(String tag) {
            this.tag = tag;
        }

        protected FragmentTag(Parcel in) {
            tag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FragmentTag> CREATOR = new Creator() {
            @Override
            public FragmentTag createFromParcel(Parcel in) {
                return new FragmentTag(in);
            }

            @Override
            public FragmentTag[] newArray(int size) {
                return new FragmentTag[size];
            }
        };
    }
}

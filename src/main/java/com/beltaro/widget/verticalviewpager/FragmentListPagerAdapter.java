/*
 * Feeds a fixed, ordered list of fragments to a FragmentPagerAdapter. The Builder collects
 * fragments with addFragment in paging order, and build hands its list and manager to the private
 * constructor. getItem and getCount then read that list by page index.
 */
package com.beltaro.widget.verticalviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, put together with its Builder.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public static class Builder {
        private FragmentManager fm;
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public Builder(FragmentManager fm) {
            this.fm = fm;
        }

        public Builder addFragment(Fragment fragment) {
            fragments.add(fragment);
            return this;
        }

        public FragmentListPagerAdapter build() {
            // The adapter keeps this very list, not a copy, so a later addFragment on the same
            // Builder also changes its pages.
            return new FragmentListPagerAdapter(fm, fragments);
        }
    }
}

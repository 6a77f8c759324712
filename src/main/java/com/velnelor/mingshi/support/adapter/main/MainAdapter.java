/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which can
 * destroy and rebuild page state as pages leave and return. The count and the pages come straight
 * from that list.
 */
package com.velnelor.mingshi.support.adapter.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getCount() > 0 ? fragments.get(position) : null;
    }
}

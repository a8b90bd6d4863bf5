/*
 * Supplies fragments to a pager in the order addFragment is called, using two lists kept the same
 * length. Page count and page lookup read only the fragment list; titles are stored beside it by
 * index.
 */
package com.mitenex.kascallerbookid.g;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Grows in step with fragments, because addFragment is the only method that appends to either
     * list.
     */
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }


    // Number of pages.
    @Override
    public int getCount() {
        return this.fragments.size();
    }

    // Fragment shown at the given position.
    @Override
    public Fragment getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position at or beyond getCount.
        return this.fragments.get(position);
    }

    /**
     * Each call appends one page at the end, so the call order sets the tab order.
     */
    public void addFragment(Fragment fragment ,String title)
    {
        this.fragments.add(fragment);
        this.titles.add(title);
    }




}

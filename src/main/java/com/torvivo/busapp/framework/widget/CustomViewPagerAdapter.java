/*
 * Serves the fragment at each position straight from the list passed in; the list is kept by
 * reference, not copied.
 */
package com.torvivo.busapp.framework.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of page fragments.
 */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public CustomViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager asks for no items.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}

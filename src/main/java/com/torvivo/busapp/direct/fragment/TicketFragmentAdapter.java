/*
 * Feeds a ViewPager with one fragment per title in mDataList, all built up front in the
 * constructor and kept in fragments. Index 0 gets a DayFragment, index 1 a WeekFragment and every
 * later index a MonthFragment. getItem returns these prebuilt instances, and getCount and
 * getPageTitle read the title list.
 */
package com.torvivo.busapp.direct.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TicketFragmentAdapter extends FragmentPagerAdapter {
    private Fragment vpFragment;
    private List<String> mDataList;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * mDataList must not be null here, since the loop reads its size.
     */
    public TicketFragmentAdapter(FragmentManager fm, List<String> mDataList) {
        super(fm);
        this.mDataList = mDataList;
        //根据传入的数据来决定有多少个Fragment
        for (int i = 0; i < mDataList.size(); i++) {

            if (i == 0) {
                vpFragment = new DayFragment();

            } else if (i == 1) {


                vpFragment = new WeekFragment();

            } else {


                vpFragment = new MonthFragment();
            }

            Bundle bundle = new Bundle();


            // The "type" argument is "" for index 0 and i-1 otherwise, so index 1 gives "0" and
            // index 2 gives "1".
            if (i == 0) {
                bundle.putString("type", "");
            } else
                bundle.putString("type", (i - 1) + "");


            vpFragment.setArguments(bundle);
            fragments.add(vpFragment);
        }

    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same prebuilt instance each time. The index must be below the title count.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //返回对应页的标题
        return mDataList.get(position);
    }
}

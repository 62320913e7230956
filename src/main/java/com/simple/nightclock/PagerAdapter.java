/*
 * Supplies clock pages to a view pager through the support-library FragmentPagerAdapter.
 * Add_Fragments records a fragment and its tab title in two parallel lists. getPageTitle reads the
 * title list and getCount returns the size of the fragment list, while getItem builds a new clock
 * fragment from the position alone. The order and number of Add_Fragments calls therefore set the
 * titles and the page count.
 */
package com.simple.nightclock;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.simple.nightclock.Fragments.Clock1;
import com.simple.nightclock.Fragments.Clock2;
import com.simple.nightclock.Fragments.Clock3;
import com.simple.nightclock.Fragments.Clock4;
import com.simple.nightclock.Fragments.Clock5;
import com.simple.nightclock.Fragments.Clock6;
import com.simple.nightclock.Fragments.Clock7;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> tab_titles = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Call this once per page before the pager uses the adapter. getPageTitle throws
     * IndexOutOfBoundsException for a position beyond the calls made.
     */
    public void Add_Fragments(Fragment fragment, String name) {
        fragments.add(fragment);
        tab_titles.add(name);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tab_titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold a
        // fragment for that position.
        Fragment fragment = null;

        // Positions 0 to 6 map to Clock1 to Clock7; any other position leaves fragment null and
        // returns it. getCount should therefore not exceed seven.
        switch (position) {
            case 0:
                try {
                    fragment = new Clock1();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    fragment = new Clock2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    fragment = new Clock3();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    fragment = new Clock4();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    fragment = new Clock5();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    fragment = new Clock6();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    fragment = new Clock7();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return fragment;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

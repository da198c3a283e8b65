package com.gardetia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * One page per fragment. A fragment is added into the pager the first time its page is needed, and
 * its view is the page. Fragments are never removed: a destroyed page only takes its view out of the
 * pager, and the page shows it again when it comes back.
 */
public class GKFragmentViewPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<? extends Fragment> fragments;

    public GKFragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
                                      List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            // The fragment manager puts the view into the pager once the view exists.
            fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        } else if (fragment.getView() != null && fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((Fragment) object).getView());
    }
}

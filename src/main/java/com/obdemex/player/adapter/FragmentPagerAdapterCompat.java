/*
 * Tracks the fragment pages that the pager currently has alive. Each fragment is stored by
 * position when it is created and removed when it is destroyed. getFragment can then return the
 * live page for a position.
 */
package com.obdemex.player.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obdemex.player.fragment.BaseFragment;
import com.obdemex.player.fragment.VideoDetailJiFragment;

public abstract class FragmentPagerAdapterCompat extends FragmentPagerAdapter {

    //保存fragment对象
    private SparseArray<BaseFragment> fragments = new SparseArray<>(getCount());

    public FragmentPagerAdapterCompat(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment baseFragment = (BaseFragment) super.instantiateItem(container, position);
        // super.instantiateItem returns either the fragment the FragmentManager already holds or a
        // new one, so the map always points at the instance in use.
        fragments.put(position, baseFragment);
        return baseFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After a page is destroyed, getFragment for that position returns null.
        fragments.remove(position);
    }

    public VideoDetailJiFragment getFragment(int position) {
        // Every page must be a VideoDetailJiFragment. Any other BaseFragment causes a
        // ClassCastException here.
        return (VideoDetailJiFragment) fragments.get(position);
    }


}

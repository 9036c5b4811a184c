/*
 * Base for ViewPager adapters whose pages come from a fixed list of fragments that the subclass
 * fills during construction. The constructor hands the empty list to init, and getItem and
 * getCount then read from that list. setPrimaryItem records the page the pager is showing, which
 * getCurrentFragment returns.
 */
package com.dalbelix.wechat_creater.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> mFragments = new ArrayList<>();

    private T mCurrentFragment;

    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // init runs inside the superclass constructor, before subclass field initializers run, so
        // it must not rely on subclass fields.
        init(fragmentManager, mFragments);
    }

    public BaseFragmentPagerAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager());
    }

    public BaseFragmentPagerAdapter(Fragment fragment){
        this(fragment.getChildFragmentManager());
    }

    protected abstract void init(FragmentManager fragmentManager, List<T> mFragments);

    @Override
    public T getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The field changes only when the shown page changes. The cast assumes the pager only
        // passes fragments from this adapter.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((T) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public List<T> getAllFragment(){
        return mFragments;
    }

    public T getCurrentFragment() {
        return mCurrentFragment;
    }
}

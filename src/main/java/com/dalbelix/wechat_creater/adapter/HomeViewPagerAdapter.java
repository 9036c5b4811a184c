/*
 * Supplies the home screen's pager with two fragments, a main page and a personal-center page,
 * each carrying its own tab title. The base class calls init to fill the fragment list, and
 * getPageTitle reads the title back from whichever fragment sits at the requested position.
 */
package com.dalbelix.wechat_creater.adapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalbelix.wechat_creater.ui.fragment.BaseNewFragment;
import com.dalbelix.wechat_creater.ui.fragment.NewMainFragment;
import com.dalbelix.wechat_creater.ui.fragment.PersonalCenterFragment;

import java.util.List;

public final class HomeViewPagerAdapter extends BaseFragmentPagerAdapter<BaseNewFragment> {

    public HomeViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * The order of the add calls sets the page order: index 0 is the main fragment and index 1 is
     * the personal-center fragment, so a tab's title matches its fragment's position.
     */
    @Override
    protected void init(FragmentManager fm, List<BaseNewFragment> fragments) {
        BaseNewFragment newMainFragment = NewMainFragment.newInstance();
        newMainFragment.titleString = "首页";
        PersonalCenterFragment personalCenterFragment = PersonalCenterFragment.newInstance();
        personalCenterFragment.titleString = "我的";

        fragments.add(newMainFragment);
        fragments.add(personalCenterFragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItem(position).titleString;
    }
}

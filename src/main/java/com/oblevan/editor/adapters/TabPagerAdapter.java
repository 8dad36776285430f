/*
 * Holds pager pages as fragments plus titles. addFragment appends both together so the two lists
 * stay aligned by index. getCount, getItem and getPageTitle then read them by position.
 * createTabView inflates a custom tab layout showing the stored title in lower case.
 */
package com.oblevan.editor.adapters;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.oblevan.editor.R;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private List<Integer> icons;
    private TabLayout tabLayout;
    private LayoutInflater inflater;
    private int tabCount;

    public TabPagerAdapter(LayoutInflater inflater, FragmentManager fm, TabLayout tabLayout, int tabCount) {
        super(fm);
        this.inflater = inflater;
        this.titles = new ArrayList<>();
        this.fragments = new ArrayList<>();
        this.icons = new ArrayList<>();
        this.tabLayout = tabLayout;
        this.tabCount = tabCount;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // Returns null until a title has been added; after that, pos must be below the number of
        // added pages.
        return titles.isEmpty() ? null : titles.get(pos);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public View createTabView(final int position) {
        // Passing tabLayout as parent with attachToRoot false resolves the layout's params against
        // it without adding the view to it.
        View tabView = inflater.inflate(
                R.layout.tabs_icons_text_ascii, tabLayout, false);
        final AppCompatTextView tabTitle = tabView.findViewById(R.id.tab_text);
        tabTitle.setText(titles.get(position).toLowerCase());
        return tabView;
    }

}

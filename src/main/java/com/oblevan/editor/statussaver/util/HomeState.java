/*
 * Static fields holding the home screen's selected tab index (initially 0), pager adapter and
 * ViewPager.
 */
package com.oblevan.editor.statussaver.util;

import androidx.viewpager.widget.ViewPager;

import com.oblevan.editor.statussaver.ui.HomeTab;

public class HomeState {


    public static int homeTabIndex = 0;
    public static HomeTab.StatusPagerAdapter homePagerAdapter;
    public static ViewPager homeViewPager;

}

package com.oblevan.editor.statussaver.util;

import androidx.viewpager.widget.ViewPager;

import com.oblevan.editor.statussaver.ui.HomeTab;

public class HomeState {


    public static int homeTabIndex = 0;
    public static HomeTab.StatusPagerAdapter homeTabListener;
    public static ViewPager homeViewPager;

}

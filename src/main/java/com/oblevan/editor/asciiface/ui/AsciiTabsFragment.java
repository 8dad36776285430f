package com.oblevan.editor.asciiface.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblevan.editor.R;
import com.oblevan.editor.adapters.TabPagerAdapter;
import com.oblevan.editor.utils.AppState;

public class AsciiTabsFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    private Animation tabAnimation;

    private ViewPager viewPager;
    private int currentTab;
    public static LinearLayout toolbar;
    private boolean animateTabs;
    String happyTitle, angryTitle, otherTitle;


    /**
     * Set the alpha on the tab view: full when selected, dimmed otherwise.
     *
     * @param v View to set alpha on
     */
    private void setTabAlpha(View v, boolean selected) {
        if (selected) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AlphaAnimation alphaUp = new AlphaAnimation(1.0f, 1.0f);
                alphaUp.setDuration(0);
                alphaUp.setFillAfter(true);
                v.startAnimation(alphaUp);
            } else {
                v.setAlpha(1.0f);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AlphaAnimation alphaUp = new AlphaAnimation(0.7f, 0.7f);
                alphaUp.setDuration(0);
                alphaUp.setFillAfter(true);
                v.startAnimation(alphaUp);
            } else {
                v.setAlpha(0.5f);
            }
        }
    }

    private TabPagerAdapter createTabAdapter(TabLayout tabs, int currentTabMode, int numTabs) {
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity().getLayoutInflater(), getChildFragmentManager(), tabs, 0);

        for (int i = 0; i < numTabs; i++) {
            if (i == 0) {
                Fragment fragment = new SmileyFacesFragment();
                Bundle args = new Bundle();
                args.putString("tab", (i + 1) + "");
                fragment.setArguments(args);
                adapter.addFragment(fragment, happyTitle);
            }
            if (i == 1) {
                Fragment fragment = new AngryFacesFragment();
                Bundle args = new Bundle();
                args.putString("tab", (i + 1) + "");
                fragment.setArguments(args);
                adapter.addFragment(fragment, angryTitle);
            }
            if (i == 2) {
                Fragment fragment = new OtherFacesFragment();
                Bundle args = new Bundle();
                args.putString("tab", (i + 1) + "");
                fragment.setArguments(args);
                adapter.addFragment(fragment, otherTitle);
            }
        }
        return adapter;
    }

    private int configureTabLayout(TabLayout tabs, final int tabMode) {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        return 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tabs_parent_ascii, container, false);
        ImageView btnBack = view.findViewById(R.id.btnBackMain);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        toolbar = view.findViewById(R.id.toolbar);

        TextView title = view.findViewById(R.id.ascii_titile);

        if (AppState.language.equals("English")){
            happyTitle = "HAPPY"; angryTitle = "ANGRY"; otherTitle = "OTHER"; title.setText("Ascii Faces");
        }else {
            happyTitle = "senang"; angryTitle = "marah"; otherTitle = "lain"; title.setText("wajah ascii");
        }

        viewPager = view.findViewById(R.id.viewpager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);


        int tabMode = 0;
        int numTabs;

        Bundle args = getArguments();
        if (args != null) {
            tabMode = args.getInt("tab_mode");
            animateTabs = tabMode == 3;
        }

        numTabs = configureTabLayout(tabLayout, tabMode);
        TabPagerAdapter adapter = createTabAdapter(tabLayout, tabMode, numTabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = adapter.createTabView(i);

            if (tabView != null && tab != null) {
                tab.setCustomView(tabView);

                // Set first tab alpha
                if (i == 0) {
                    setTabAlpha(tabView, true);
                } else {
                    setTabAlpha(tabView, false);
                }
            }
        }

        // Setup the listeners
        tabLayout.setOnTabSelectedListener(this);

        // Restore the state
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("current_tab");
            if (currentTab != 0) {
                TabLayout.Tab tab = tabLayout.getTabAt(currentTab);
                if (tab != null)
                    tab.select();
            }
        }

        return view;

    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        if (view != null) {
            setTabAlpha(view, false);
            Animation animation = view.getAnimation();
            if (animation != null)
                animation.cancel();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        if (view != null) {
            setTabAlpha(view, true);
            if (animateTabs)
                view.startAnimation(tabAnimation);
        }

        // Remember the selected tab and sync the view pager
        currentTab = tab.getPosition();
        if (viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.grow_fade_in_from_bottom);
    }
}

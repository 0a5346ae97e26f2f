/*
 * Builds the main page's bottom tab bar during construction: it inflates a layout holding a
 * FragmentTabHost, picks three or four tabs from AppConfig flags, and adds one tab per fragment
 * class, tagged with the class's simple name. The tab-change listener maps a tag back to its index
 * in currentTab and tells a CategoryFragment when its tab is shown. Per-tab click listeners switch
 * tabs, or on a tap of the already current tab tell a CategoryFragment it was tapped again. The
 * context must be a FragmentActivity, since its support fragment manager is used.
 */
package com.android.moonvideo.mainpage.base.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.android.moonvideo.mainpage.view.fragments.CategoryFragment;
import com.android.moonvideo.mainpage.view.fragments.HomeFragment;
import com.android.moonvideo.mainpage.view.fragments.MyFragment;
import com.android.moonvideo.mainpage.view.fragments.OfflineCacheFragment;
import com.coolm889.svideo.R;

import app.config.AppConfig;

public class MainPageLayout extends FrameLayout  {
    /**
     * Parallel arrays: the same index gives a tab's fragment class, icon and title, so
     * configureTabs must fill all three with equal lengths.
     */
    public Class[] tabClasses = null;
    public int[] tabIcons = null;
    public String[] tabTitles = null;
    public FragmentTabHost tabHost;
    /**
     * Starts at 0, the index of the first tab added.
     */
    public int currentTab;
    public Context hostContext;

    public MainPageLayout(Context context) {
        this(context, null);
    }

    public MainPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All set-up runs in the constructor, so the activity's fragment manager is used as soon
        // as the view is built.
        initLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void initLayout() {

        hostContext = getContext();
        inflate(getContext(), R.layout.layout_main_page_internal, this);
        setupTabs();
    }

    public final void configureTabs() {
        // Only checkUpdateEnabled true with checkDomainEnabled false gives three tabs without
        // offline cache; every other combination gives four, which shifts the My tab from index 2
        // to 3.
        if (AppConfig.checkUpdateEnabled && !AppConfig.checkDomainEnabled) {
            tabClasses = new Class[] {HomeFragment.class, CategoryFragment.class,
                    MyFragment.class};
            tabIcons = new int[] {R.drawable.sl_tab_home,
                    R.drawable.sl_tab_category,
                    R.drawable.sl_tab_my};
            tabTitles = new String[] { "主页",
                    "频道", "我的"};
        } else {
            tabClasses = new Class[] {HomeFragment.class, CategoryFragment.class,
                    OfflineCacheFragment.class, MyFragment.class};
            tabIcons = new int[] {R.drawable.sl_tab_home,
                    R.drawable.sl_tab_category,R.drawable.sl_tab_localcache,
                    R.drawable.sl_tab_my};
            tabTitles = new String[] { "主页",
                    "频道", "离线缓存","我的"};
        }
    }

    public final void setupTabs() {
        tabHost = findViewById(android.R.id.tabhost);
        // The cast throws ClassCastException when the view's context is not a FragmentActivity.
        tabHost.setup(hostContext, ((FragmentActivity)hostContext).getSupportFragmentManager(), android.R.id.tabcontent);
        // A null divider drawable removes the lines between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);
        configureTabs();



        TabHost.TabSpec tabSpec;
        for (int i = 0; i < tabClasses.length; i++) {
            ItemTabView itemTabView = new ItemTabView(hostContext, tabIcons[i], tabTitles[i]);
            // The simple class name serves as the tab tag, and both listeners below look tabs and
            // fragments up by it.
            tabSpec = tabHost.newTabSpec(tabClasses[i].getSimpleName()).setIndicator(itemTabView);
            Bundle bundle = new Bundle();

            tabHost.addTab(tabSpec, tabClasses[i], bundle);

        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Linear search from tag to index; a tag with no match leaves currentTab
                // unchanged.
                for(int i = 0; i < tabClasses.length; ++i){
                    if (tabId.equals(tabClasses[i].getSimpleName())) {
                        currentTab = i;
                        // Relies on FragmentTabHost adding each tab's fragment under the tab's
                        // tag.
                        Fragment fragment = ((FragmentActivity)hostContext).getSupportFragmentManager().findFragmentByTag(tabClasses[currentTab].getSimpleName());
                        if (fragment instanceof CategoryFragment) {
                            ((CategoryFragment) fragment).onTabChecked();
                        }
                        break;
                    }
                }
            }
        });
        // Setting a click listener on each indicator replaces the one TabWidget installed, so the
        // else branch below has to switch tabs itself.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // Final copy of the index so the anonymous listener can capture it.
            final int tabPosition = i;
            tabHost.getTabWidget().getChildAt(i)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // currentTab already equals this index only when the tapped tab is
                            // showing, which marks a repeated tap.
                            if (currentTab == tabPosition) {
                                // pop doubletap fragment call some function
                                Fragment fragment = ((FragmentActivity)hostContext).
                                        getSupportFragmentManager().
                                        findFragmentByTag(tabClasses[tabPosition].getSimpleName());
                                if (fragment instanceof CategoryFragment) {
                                    ((CategoryFragment) fragment).onTabDoubleClicked();
                                }
                            } else {
                                tabHost.setCurrentTab(tabPosition);
                            }
                        }
                    });
        }

    }
}

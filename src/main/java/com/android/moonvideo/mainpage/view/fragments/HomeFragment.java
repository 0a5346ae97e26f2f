/*
 * The home tab, a TitleFragment that shows the tab_home string centred.
 */
package com.android.moonvideo.mainpage.view.fragments;

import com.coolm889.svideo.R;

public class HomeFragment extends TitleFragment {
    public HomeFragment() {
        super(R.string.tab_home);
    }
}

/*
 * The personal tab, a TitleFragment that shows the tab_my string centred.
 */
package com.android.moonvideo.mainpage.view.fragments;

import com.coolm889.svideo.R;

public class MyFragment extends TitleFragment {
    public MyFragment() {
        super(R.string.tab_my);
    }
}

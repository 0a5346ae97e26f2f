/*
 * The offline tab, a TitleFragment that shows the tab_offline string centred.
 */
package com.android.moonvideo.mainpage.view.fragments;

import com.coolm889.svideo.R;

public class OfflineCacheFragment extends TitleFragment {
    public OfflineCacheFragment() {
        super(R.string.tab_offline);
    }
}

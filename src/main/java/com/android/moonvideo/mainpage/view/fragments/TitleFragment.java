/*
 * Builds each tab page as one centred TextView that holds the string resource given to the
 * constructor. Subclasses only choose the resource and supply the no-argument constructor that the
 * fragment manager uses to recreate a fragment.
 */
package com.android.moonvideo.mainpage.view.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A tab page that shows its title. */
public class TitleFragment extends Fragment {
    /**
     * A string resource id, read each time the view is created, so a recreated view shows the same
     * title.
     */
    public final int titleRes;

    public TitleFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses no layout file and no container; the inflater's context carries the host's theme to
        // the text.
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(titleRes);
        return view;
    }
}

/*
 * Reached through the router path /moon/detail. Shows only a text view that formats the videoId
 * and videoType extras into R.string.detail_video. Having no toolbar, it gets no back icon from
 * BaseActivity.
 */
package com.android.moonvideo.detail.view;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.moonvideo.core.BaseActivity;
import com.coolm889.svideo.R;

/** The detail page of the video it was opened for. */
@Route(path = "/moon/detail")
public class DetailActivity extends BaseActivity {
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = new TextView(this);
        // A missing videoId gives null and a missing videoType gives 0.
        titleView.setText(getString(R.string.detail_video, getIntent().getStringExtra("videoId"),
                getIntent().getIntExtra("videoType", 0)));
        setContentView(titleView);
    }
}

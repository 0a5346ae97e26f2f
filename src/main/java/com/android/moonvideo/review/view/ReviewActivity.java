/*
 * Shows hot-template titles, one per line, in a single TextView that fills the screen. onCreate
 * observes the view model's hot templates before it starts a fetch, so even a quick answer is
 * caught. The current time in milliseconds is the time token.
 */
package com.android.moonvideo.review.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.moonvideo.core.BaseActivity;
import com.android.moonvideo.review.model.HotTempBean;

import app.review.ReviewViewModel;

/** The review page: lists the hot templates. */
@Route(path = "/moon/review")
public class ReviewActivity extends BaseActivity {
    /**
     * Public so that callers can read what is shown; it stays empty until the first result
     * arrives.
     */
    public TextView itemsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsView = new TextView(this);
        setContentView(itemsView);
        ReviewViewModel model = new ViewModelProvider(this).get(ReviewViewModel.class);
        // With this activity as owner, updates stop once it is destroyed, and the view model kept
        // across recreation delivers its last value again.
        model.getHotTemps().observe(this, bean -> {
            StringBuilder text = new StringBuilder();
            for (HotTempBean.Item item : bean.items) {
                text.append(item.title).append('\n');
            }
            itemsView.setText(text);
        });
        // Runs on every onCreate, including recreation, and sends the millisecond count as a
        // decimal string.
        model.fetchHotTemps(String.valueOf(System.currentTimeMillis()));
    }
}

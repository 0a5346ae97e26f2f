/*
 * A tab indicator that inflates a layout holding an icon and a title, fills them from the
 * constructor arguments, and gives the title a colour state list.
 */
package com.android.moonvideo.mainpage.base.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.coolm889.svideo.R;

public class ItemTabView extends FrameLayout {

    public ImageView iconView;
    public TextView titleView;



    public ItemTabView(Context context, int imgId, String name) {
        super(context);
        initView(imgId, name);
    }


    public final void initView(int imgId, String name) {
        inflate(getContext(), R.layout.layout_item_tabview, this);
        iconView = findViewById(R.id.tab_img);
        ImageView pointView = findViewById(R.id.tab_point);
        titleView = findViewById(R.id.tab_name);
        iconView.setImageResource(imgId);
        if (titleView != null) {
            titleView.setText(name);
        }
        // A colour state list lets the title colour follow the view state, such as selected,
        // without extra code.
        titleView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sl_tab_commcolor));
    }

}

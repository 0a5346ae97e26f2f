/*
 * Banner list that ad items can be inserted into by position.
 */
package com.android.moonvideo.mainpage.model;

import java.util.ArrayList;
import java.util.List;

public class BannerItemList {
    public List<Item> items = new ArrayList<>();

    /** Inserts at pos; a pos past the end appends. */
    public void addItem(Item item, int pos) {
        // Clamps pos into 0..size: with 3 items, pos 5 appends at 3 and pos -2 inserts at the
        // front.
        items.add(Math.max(0, Math.min(pos, items.size())), item);
    }

    public static class Item {
        public String id;
        public String title;
        public String image;
        public String url;
    }
}

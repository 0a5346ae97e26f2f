/*
 * The hot-template reply: the time token that was asked for and a list of items, each an id and a
 * title.
 */
package com.android.moonvideo.review.model;

import java.util.ArrayList;
import java.util.List;

public class HotTempBean {
    public String timeToken;
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String id;
        public String title;
    }
}

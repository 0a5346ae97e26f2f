/*
 * Gson model of getChannels; CategoryFragment lists each item's name.
 */
package com.android.moonvideo.mainpage.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelItemList {
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String id;
        public String name;
    }
}

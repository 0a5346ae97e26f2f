/*
 * Gson model of getChannelItems: one flat list in which each item names its channel by channelId.
 */
package com.android.moonvideo.mainpage.model;

import java.util.ArrayList;
import java.util.List;

/** The items shown under each channel. */
public class ChannelItem2List {
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String channelId;
        public String videoId;
        public String title;
    }
}

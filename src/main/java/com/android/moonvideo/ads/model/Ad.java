/*
 * Gson model of one ad; AdFocusItem.fromAd copies it into a banner item.
 */
package com.android.moonvideo.ads.model;

public class Ad {
    public String id;
    public String title;
    public String image;
    public String url;
    /** Where the ad goes in the banner list. */
    public int pos;
}

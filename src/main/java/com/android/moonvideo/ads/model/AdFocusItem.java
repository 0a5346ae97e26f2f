/*
 * Copies an ad into a banner item and keeps its pos, so the caller can place it with
 * BannerItemList.addItem.
 */
package com.android.moonvideo.ads.model;

import com.android.moonvideo.mainpage.model.BannerItemList;

/** An ad shown as a banner item. */
public class AdFocusItem extends BannerItemList.Item {
    public int pos;

    public static AdFocusItem fromAd(Ad ad) {
        AdFocusItem item = new AdFocusItem();
        item.id = ad.id;
        item.title = ad.title;
        item.image = ad.image;
        item.url = ad.url;
        item.pos = ad.pos;
        return item;
    }
}

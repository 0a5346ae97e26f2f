/*
 * Gson model of getAds; ads starts empty, so a missing field gives an empty list.
 */
package com.android.moonvideo.ads.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public List<Ad> ads = new ArrayList<>();
}

/*
 * Holds the share settings read from one JSON object, where each known key fills one field and any
 * other key is skipped, so the reader always moves on to the next name. The string fields start
 * empty, so a missing key leaves a non-null value. The key "p" fills extraParam, the same name
 * Gson uses through @SerializedName. hasShareType reports whether shareType is non-zero.
 */
package com.android.moonvideo.share.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import app.update.JsonFieldMatcher;

import base.ConfigItem;

public class ShareInfo implements ConfigItem {

  public String content = "";
  public String notice = "";
  @SerializedName("p")
  public String extraParam = "";
  public int shareType = 0;//0 不弹窗
  public String title = "";//标题
  public String url = "";

  @Override
  public void readFromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      String nextName = reader.nextName();
      if (JsonFieldMatcher.matches("content", nextName, reader)) {
        content = reader.nextString();
      } else if (JsonFieldMatcher.matches("notice", nextName, reader)) {
        notice = reader.nextString();
      } else if (JsonFieldMatcher.matches("p", nextName, reader)) {
        extraParam = reader.nextString();
      } else if (JsonFieldMatcher.matches("shareType", nextName, reader)) {
        // A shareType value that cannot be read as an int is not consumed by nextInt, so skipValue
        // moves past it and shareType keeps its earlier value.
        try {
          shareType = reader.nextInt();
        } catch (NumberFormatException e) {
          reader.skipValue();
          e.printStackTrace();
        }
      } else if (JsonFieldMatcher.matches("title", nextName, reader)) {
        title = reader.nextString();
      } else if (JsonFieldMatcher.matches("url", nextName, reader)) {
        url = reader.nextString();
      } else {
        // An unknown value, including a nested object or array, must be consumed before the next
        // nextName call.
        reader.skipValue();
      }
    }
    reader.endObject();
  }


  public boolean hasShareType() {
    return shareType != 0;
  }
}

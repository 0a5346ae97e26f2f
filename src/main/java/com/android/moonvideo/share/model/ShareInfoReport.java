/*
 * Pairs a result status (Ret) with a ShareInfo, both read from the "ret" and "info" keys of one
 * object. Each nested readFromJson opens and closes its own object. Gson uses
 * ShareInfoReportJsonAdapter for this type through @JsonAdapter. isRetValid is false while
 * errorCode still holds -100, for example when "ret" is missing or its errorCode could not be
 * read. isShareEnabled gives the same answer as info.hasShareType.
 */
package com.android.moonvideo.share.model;

import com.android.moonvideo.share.model.adapter.ShareInfoReportJsonAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import app.update.JsonFieldMatcher;

import base.ConfigItem;

@JsonAdapter(ShareInfoReportJsonAdapter.class)
public  class ShareInfoReport implements ConfigItem {

  /**
   * Both parts are created up front, so readFromJson fills them in place and the accessors never
   * meet null.
   */
  public ShareInfoReport.Ret ret = new ShareInfoReport.Ret();
  public ShareInfo info = new ShareInfo();

  public boolean isShareEnabled() {
    return info.shareType != 0;
  }

  public boolean isRetValid() {
    return ret.errorCode != -100;
  }

  @Override
  public void readFromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    while (reader.hasNext()) {
      String nextName = reader.nextName();
      if (JsonFieldMatcher.matches("info", nextName, reader)) {
        info.readFromJson(reader);
      } else if (JsonFieldMatcher.matches("ret", nextName, reader)) {
        ret.readFromJson(reader);
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
  }

  /**
   * An inner, non-static class, so each Ret belongs to an outer report instance.
   */
  public  final class Ret implements ConfigItem {
    /**
     * -100 marks "not received", which isRetValid tests for.
     */
    public int errorCode = -100;

    @Override
    public void readFromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      while (reader.hasNext()) {
        String nextName = reader.nextName();
        if ("msg".equals(nextName)) {
          // The msg value is read and thrown away so the reader moves to the next name.
          reader.nextString();//跳过
        } else if ("errorCode".equals(nextName)) {
          try {
            errorCode = reader.nextInt();
          } catch (Throwable e) {
            reader.skipValue();
            e.printStackTrace();
          }
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
    }
  }
}

/*
 * Gson adapter for ShareInfoReport. Writing emits only ret's errorCode and the info object, while
 * reading hands the stream to the report's own readFromJson.
 */
package com.android.moonvideo.share.model.adapter;

import com.android.moonvideo.share.model.ShareInfo;
import com.android.moonvideo.share.model.ShareInfoReport;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ShareInfoReportJsonAdapter extends TypeAdapter<ShareInfoReport> {

    @Override
    public void write(JsonWriter writer, ShareInfoReport report) throws IOException {
        writer.beginObject();
        // Only errorCode is written, so other ret fields are lost in a round trip: ret
        // {"msg":"ok","errorCode":0} comes back as {"errorCode":0}.
        writer.name("ret").beginObject().name("errorCode").value(report.ret.errorCode).endObject();
        writer.name("info");
        // info is written by a new default Gson rather than the caller's, so settings on the outer
        // Gson do not apply to it.
        new Gson().toJson(report.info, ShareInfo.class, writer);
        writer.endObject();
    }

    @Override
    public ShareInfoReport read(JsonReader reader) throws IOException {
        ShareInfoReport report = new ShareInfoReport();
        report.readFromJson(reader);
        return report;
    }
}

/*
 * Gson type adapter for AppInfo: read creates a fresh AppInfo and lets readFromJson fill it, while
 * write emits a fixed set of keys with shareInfo as a nested object.
 */
package com.android.moonvideo.mainpage.base.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class AppInfoAdapter extends TypeAdapter<AppInfo> {

	@Override
	public void write(JsonWriter writer, AppInfo appInfo) throws IOException {
		writer.beginObject();
		// Eight top-level keys plus shareInfo are written; appMessage, the two recommend page
		// ints, appStoreUrl and version are not.
		writer.name("app_id").value(appInfo.appId);
		writer.name("helpVideoUrl").value(appInfo.helpVideoUrl);
		writer.name("prom").value(appInfo.promEnabled);
		writer.name("promote").value(appInfo.promoteEnabled);
		writer.name("rUrl").value(appInfo.redirectUrl);
		writer.name("recommendIds").value(appInfo.recommendIds);
		writer.name("rsk").value(appInfo.riskStatus);
		writer.name("st").value(appInfo.status);
		// Dereferences shareInfo, which the field initialiser keeps non-null unless it is
		// reassigned.
		writer.name("shareInfo").beginObject();
		writer.name("content").value(appInfo.shareInfo.content);
		writer.name("notice").value(appInfo.shareInfo.notice);
		writer.name("p").value(appInfo.shareInfo.extraParam);
		writer.name("shareType").value(appInfo.shareInfo.shareType);
		writer.name("title").value(appInfo.shareInfo.title);
		writer.name("url").value(appInfo.shareInfo.url);
		writer.endObject();
		writer.endObject();
	}

	@Override
	public AppInfo read(JsonReader jsonReader) throws IOException {
		// A new instance per read means no values carry over from an earlier parse.
		AppInfo appInfo = new AppInfo();
		appInfo.readFromJson(jsonReader);
		return appInfo;
	}
}

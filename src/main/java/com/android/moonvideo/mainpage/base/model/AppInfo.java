/*
 * Holds app configuration values read from one JSON object, with Gson routed through
 * AppInfoAdapter into readFromJson. readFromJson walks the object's keys, matching each through
 * JsonFieldMatcher and filling the corresponding field; the nested shareInfo object is parsed into
 * the existing ShareInfo instance, and unrecognised keys are skipped. isRiskFree turns riskStatus
 * into a yes/no check.
 */
package com.android.moonvideo.mainpage.base.model;

import com.android.moonvideo.share.model.ShareInfo;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import app.update.JsonFieldMatcher;

import base.ConfigItem;

/**
 * Gson reads and writes this type through AppInfoAdapter, whose read delegates to readFromJson.
 */
@JsonAdapter(AppInfoAdapter.class)
public class AppInfo implements ConfigItem {

	public String appId;
	public String appMessage;
	public int recommendHomePage;
	public int recommendSettingPage;
	public String appStoreUrl;
	public String helpVideoUrl;
	public String version;
	public boolean promEnabled;
	public boolean promoteEnabled;
	public String redirectUrl;
	public String recommendIds;
	public int riskStatus;
	public int status;
	/**
	 * Never null by default. readFromJson fills it in place, and the adapter's write dereferences
	 * it.
	 */
	public ShareInfo shareInfo = new ShareInfo();

	@Override
	public String toString() {
		return "AppInfo{" +
				"app_id='" + appId + '\'' +
				", appMessage='" + appMessage + '\'' +
				", appRecommendHomePage=" + recommendHomePage +
				", appRecommendSettingPage=" + recommendSettingPage +
				", appStoreUrl='" + appStoreUrl + '\'' +
				", helpVideoUrl='" + helpVideoUrl + '\'' +
				", version='" + version + '\'' +
				", prom=" + promEnabled +
				", promote=" + promoteEnabled +
				", rUrl='" + redirectUrl + '\'' +
				", recommendIds='" + recommendIds + '\'' +
				", rsk=" + riskStatus +
				", st=" + status +
				", shareInfo=" + shareInfo +
				'}';
	}

	@Override
	public void readFromJson(JsonReader reader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// Branches are tried in order and the first match wins, so each key fills at most one
			// field.
			String name = reader.nextName();
			if (JsonFieldMatcher.matches("app_id", name, reader)) {
				appId = reader.nextString();
			} else if (JsonFieldMatcher.matches("appMessage", name, reader)) {
				appMessage = reader.nextString();
			} else if (JsonFieldMatcher.matches("appRecommendHomePage", name, reader)) {
				// nextInt and nextBoolean throw when the token cannot be read as that type, which
				// ends the whole parse with an exception.
				recommendHomePage = reader.nextInt();
			} else if (JsonFieldMatcher.matches("appRecommendSettingPage", name, reader)) {
				recommendSettingPage = reader.nextInt();
			} else if (JsonFieldMatcher.matches("helpVideoUrl", name, reader)) {
				helpVideoUrl = reader.nextString();
			} else if (JsonFieldMatcher.matches("version", name, reader)){
				version = reader.nextString();
			} else if (JsonFieldMatcher.matches("prom", name, reader)) {
				promEnabled = reader.nextBoolean();
			} else if (JsonFieldMatcher.matches("promote", name, reader)) {
				promoteEnabled = reader.nextBoolean();
			} else if (JsonFieldMatcher.matches("rUrl", name, reader)) {
				redirectUrl = reader.nextString();
			} else if (JsonFieldMatcher.matches("recommendIds", name, reader)) {
				recommendIds = reader.nextString();
			} else if (JsonFieldMatcher.matches("rsk", name, reader)) {
				riskStatus = reader.nextInt();
			} else if (JsonFieldMatcher.matches("st", name, reader)) {
				status = reader.nextInt();
			} else if (JsonFieldMatcher.matches("shareInfo", name, reader)) {
				// Parses into the existing instance, so when the key is absent the object keeps
				// its default values.
				shareInfo.readFromJson(reader);
			} else {
				// Skips the whole value, nested objects or arrays included, so the reader lands on
				// the next key.
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	/**
	 * A missing "rsk" key leaves the int default 0, so such a config counts as risk free; any
	 * other value, e.g. 1 or -1, does not.
	 */
	public boolean isRiskFree() {
	    return riskStatus == 0;
	}
}

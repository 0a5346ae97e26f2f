/*
 * Gson model of reportInstall's answer; code stays -1 when the field is absent, and data carries
 * an apuid.
 */
package com.android.moonvideo.core.data;

public class AppInstall {
    public int code = -1;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String apuid;

        public String getApuid() {
            return apuid;
        }
    }
}

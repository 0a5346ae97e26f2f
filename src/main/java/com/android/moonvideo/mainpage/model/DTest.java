/*
 * getDTest returns it as a Call; code defaults to -1, so a missing field never reads as usable.
 */
package com.android.moonvideo.mainpage.model;

/** The domain probe's answer: code 0 means the host is usable; ret.type 2 asks the app to exit. */
public class DTest {
    public int code = -1;
    public Ret ret;

    public static class Ret {
        public int type;
    }
}

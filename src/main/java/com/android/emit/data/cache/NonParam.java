/*
 * The private constructor leaves INSTANCE as the only value; fetchers that take it ignore it.
 */
package com.android.emit.data.cache;

/** The parameter of fetches that take none. */
public final class NonParam {
    public static final NonParam INSTANCE = new NonParam();

    private NonParam() {
    }
}

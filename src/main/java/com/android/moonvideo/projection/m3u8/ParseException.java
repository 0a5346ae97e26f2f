/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package com.android.moonvideo.projection.m3u8;

/** A playlist that is not M3U8. */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}

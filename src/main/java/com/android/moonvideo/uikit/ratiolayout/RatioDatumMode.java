/*
 * Maps the integer datumRatio attribute to a mode by ordinal.
 */
package com.android.moonvideo.uikit.ratiolayout;

/** Which side a ratio layout measures from; the values are those of the datumRatio attribute. */
public enum RatioDatumMode {
    DATUM_AUTO, DATUM_WIDTH, DATUM_HEIGHT;

    public static RatioDatumMode valueOf(int value) {
        // Out-of-range values fall back: 1 gives DATUM_WIDTH, while 3 or -1 gives DATUM_AUTO.
        return value >= 0 && value < values().length ? values()[value] : DATUM_AUTO;
    }
}

/*
 * Set by AppUtils and read per request by AppHeaderInterceptor; null means not known.
 */
package base;

/** This install's identity: uuid made on first launch, apuid given by install attribution. */
public final class DeviceInfo {
    public static String uuid;
    public static String apuid;
}

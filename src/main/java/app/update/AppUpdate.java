/*
 * Filled by Gson from getAppUpdate; BaseActivity.isNewer compares its version.
 */
package app.update;

/** The server's newest app version and where to get it. */
public class AppUpdate {
    public String version;
    public String url;
    public String message;
}

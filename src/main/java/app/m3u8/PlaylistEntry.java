/*
 * M3u8Parser builds one only after its line passes the URI syntax check.
 */
package app.m3u8;

/** One media URI of a playlist, as written in it. */
public class PlaylistEntry {
    private final String url;

    public PlaylistEntry(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * getEntries returns the very list passed in, not a copy.
 */
package app.m3u8;

import java.util.List;

public class Playlist {
    private final List<PlaylistEntry> entries;

    public Playlist(List<PlaylistEntry> entries) {
        this.entries = entries;
    }

    public List<PlaylistEntry> getEntries() {
        return entries;
    }
}

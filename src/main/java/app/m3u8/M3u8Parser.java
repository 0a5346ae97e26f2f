/*
 * Reads the stream line by line as UTF-8 and closes it when done, returning the entries in file
 * order.
 */
package app.m3u8;

import com.android.moonvideo.projection.m3u8.ParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the URI lines of an M3U8 playlist; tags (#...) and blank lines are passed over. */
public final class M3u8Parser {

    public static Playlist parse(InputStream in) throws ParseException {
        List<PlaylistEntry> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // The first line must be exactly #EXTM3U after trimming; an empty stream fails the
            // same way.
            if (line == null || !line.trim().equals("#EXTM3U")) {
                throw new ParseException("missing #EXTM3U header");
            }
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    // Only checks URI syntax; the line is stored as written, so relative paths
                    // pass and stay unresolved.
                    new URI(line);
                } catch (URISyntaxException e) {
                    throw new ParseException("not a URI: " + line);
                }
                entries.add(new PlaylistEntry(line));
            }
        } catch (IOException e) {
            // Read failures become a ParseException with just the message, so callers handle a
            // single exception type.
            throw new ParseException(e.getMessage());
        }
        return new Playlist(entries);
    }
}

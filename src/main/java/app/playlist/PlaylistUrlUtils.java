/*
 * Turns relative segment URLs in an M3U8 playlist into absolute ones. rewritePlaylist parses the
 * text, then for each entry replaces every line holding just that URL with the result of
 * resolveUrl. resolveUrl keeps URLs starting with http and joins root paths to the base host. It
 * hands any other path to makePart, which appends it to the base URL's directory.
 */
package app.playlist;

import com.android.moonvideo.projection.m3u8.ParseException;

import app.m3u8.M3u8Parser;
import app.m3u8.PlaylistEntry;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger2;

public class PlaylistUrlUtils {

    /**
     * Example: base path /a/b.m3u8 with part c.ts gives /a/c.ts on the same host and port, with
     * the base query dropped; a malformed base or an empty path gives null.
     */
    public static String makePart(String baseUrl, String part) {
        String simpleUrl = null;
        try {
            URL url = new URL(baseUrl);
            String path = url.getPath();
            if (path.lastIndexOf("/") > -1) {
                path = path.substring(0, path.lastIndexOf("/"));
                simpleUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), path).toString();
            }
        } catch (MalformedURLException e) {
            //Ignore
        }
        if (simpleUrl != null) {
            return simpleUrl + "/" + part;
        }
        return null;
    }

    public static String resolveUrl(String inputUrl, String baseUrl) {
        if (inputUrl == null) {
            return null;
        }
        // Any value starting with http, https included, is returned unchanged.
        if (inputUrl.startsWith("http")) {
            return inputUrl;
        }
        // A root path keeps the base protocol, host and port but replaces the whole base path; a
        // malformed base gives null.
        if (inputUrl.startsWith("/")) {
            String simpleUrl = null;
            try {
                URL url = new URL(baseUrl);
                simpleUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), inputUrl).toString();
            } catch (MalformedURLException e) {
                //ignore
            }
            return simpleUrl;
        }
        return makePart(baseUrl, inputUrl);
    }

    public static String rewritePlaylist(String baseUrl, String playlist) {
        ByteArrayInputStream bais = new ByteArrayInputStream(playlist.getBytes());
        try {
            List<PlaylistEntry> entries = M3u8Parser.parse(bais).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                String entryUrl = entries.get(i).getUrl().toString();
                // The URL must fill the whole line apart from horizontal spaces, and $1 keeps the
                // leading spaces; quoting stops regex or $ characters in the URL from being read
                // as syntax.
                playlist = playlist.replaceAll("(?m)^(\\h*)" + Pattern.quote(entryUrl) + "(?=\\h*$)",
                        "$1" + Matcher.quoteReplacement(resolveUrl(entryUrl, baseUrl)));
            }
            return playlist;
        } catch (ParseException e) {
            // Parsing fails before any replacement, so the playlist is returned exactly as given.
            Logger2.INSTANCE.logError("parseError", e);
        }
        return playlist;
    }
}

/*
 * An immutable event posted on EventBus; PlaybackManager keeps the id and type only while url is
 * non-empty.
 */
package projection;

/** Projection of a video started (url set) or stopped (url empty). */
public class ProjectionEvent {
    public final String url;
    public final String videoId;
    public final int videoType;

    public ProjectionEvent(String url, String videoId, int videoType) {
        this.url = url;
        this.videoId = videoId;
        this.videoType = videoType;
    }
}

/*
 * Keeps the projected video in a static field that is updated from ProjectionEvent posts on the
 * default EventBus. A non-empty url sets it from the event's id and type, and an empty or null url
 * clears it. init must run before events are posted or they are missed; release unregisters and
 * clears the field.
 */
package playback;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import projection.ProjectionEvent;

/** Tracks the video being projected. */
public final class PlaybackManager {
    public static Video currentVideo;
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public static synchronized void init() {
        // The check makes repeated init calls harmless, since EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    public static synchronized void release() {
        EventBus.getDefault().unregister(INSTANCE);
        currentVideo = null;
    }

    @Subscribe
    public void onProjection(ProjectionEvent event) {
        currentVideo = TextUtils.isEmpty(event.url) ? null : new Video(event.videoId, event.videoType);
    }

    public static class Video {
        public final String videoId;
        public final int videoType;

        public Video(String videoId, int videoType) {
            this.videoId = videoId;
            this.videoType = videoType;
        }
    }
}

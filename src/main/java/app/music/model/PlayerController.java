package app.music.model;

/**
 * Extends PlaybackListener and MediaCallback with accessors for a media item and the media session.
 */
public interface PlayerController extends playback.PlaybackListener, playback.MediaCallback {

    MediaItem getQueue();

    BaseMediaSession getSession();
}

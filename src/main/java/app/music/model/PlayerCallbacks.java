/*
 * Combines the queue and control listener contracts with item-change notification and session
 * access.
 */
package app.music.model;

public interface PlayerCallbacks extends playback.QueueListener, playback.ControlCallback {

    void onItemChanged(MediaItem mediaItem);

    BaseMediaSession getSession();
}

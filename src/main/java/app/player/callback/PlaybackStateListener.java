/*
 * Callback for playback lifecycle events: start, pause, stop, completion, and progress with
 * position and duration.
 */
package app.player.callback;

public interface PlaybackStateListener {
    void onCompleted();

    void onPaused();

    void onProgress(long position, long duration);

    void onStarted();

    void onStopped();
}

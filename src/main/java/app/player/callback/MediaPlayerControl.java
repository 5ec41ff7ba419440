/*
 * Contract for a media player controller. It covers playback commands such as play, pause, resume,
 * seekTo, stop and release, and state queries such as isPlaying, isPrepared, isReleased and
 * isCompleted. It also offers position, duration and buffer getters, and exposes the underlying
 * MediaEngine and the PlayerViewCallback that shows the output.
 */
package app.player.callback;

import com.bykv.vk.openvk.pA.pA.pA.KZx.KZx;

import media.MediaEngine;

public interface MediaPlayerControl {
    boolean isCompleted();

    long getTotalDuration();

    boolean isPaused();

    long getCurrentPosition();

    void pause();

    void setMuted(boolean muted);

    void seekTo(long position);

    long getDuration();

    void setAutoPlay(boolean autoPlay);

    void resume();

    void setLooping(boolean looping);

    void setStartPosition(long position);

    void prepare(KZx model);

    int getBufferPercentage();

    int getPlayCount();

    boolean isPlaying();

    MediaEngine getMediaEngine();

    PlayerViewCallback getViewCallback();

    void stop();

    void setFullScreen(boolean fullScreen);

    boolean isReleased();

    boolean isPrepared();

    void release();

    void setLastPosition(long position);

    /**
     * Listener setters take the single-method callback interfaces of this package, one setter for
     * each listener type.
     */
    void setBooleanListener(BooleanListener listener);

    void setIntPairListener(IntPairListener listener);

    void setPositionListener(PositionListener listener);

    void setControlsVisible(boolean visible);

    void finish(boolean immediate, int code);

    boolean play(KZx model);

    long getBufferedPosition();
}

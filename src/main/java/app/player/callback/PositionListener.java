/*
 * Receives playback position events: range, reset, seek with a controller id, and updates.
 */
package app.player.callback;

public interface PositionListener {
    void onRange(long duration, long bufferedPosition);

    void onReset();

    void onSeek(long snapped, int controllerId);

    void onUpdate(long position, int duration);
}

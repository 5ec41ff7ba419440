/*
 * Callback interface notified with a pair of int values on each change.
 */
package app.player.callback;

public interface IntPairListener {
    void onChanged(int first, int second);
}

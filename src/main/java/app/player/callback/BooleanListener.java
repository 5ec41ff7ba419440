/*
 * Callback interface that receives a single boolean value on each change.
 */
package app.player.callback;

public interface BooleanListener {
    void onChanged(boolean value);
}

/*
 * Single-method hook that binds a PlayerViewCallback to a given Android View.
 */
package app.player.callback;

import android.view.View;

public interface ViewBinder {
    void bind(PlayerViewCallback callback, View view);
}

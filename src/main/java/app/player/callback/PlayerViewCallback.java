/*
 * View-side contract for a video component: it exposes its Android View, attach and detach hooks,
 * artwork and visibility, and binds itself to a target passed with a WeakReference.
 */
package app.player.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import video.VideoComponent;

public interface PlayerViewCallback extends VideoComponent {
    View getView();

    void onAttach();

    void onDetach();

    void setArtwork(Drawable drawable);

    void bindTarget(Object unit, WeakReference weakReference, boolean b);

    void setVisible(boolean visible);
}

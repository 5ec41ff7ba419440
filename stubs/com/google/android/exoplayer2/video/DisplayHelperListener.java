// Stand-in for an ExoPlayer 2.19.1 internal that the library keeps private (obfuscated name; called members only). VideoFrameReleaseHelper.DisplayHelper.Listener.
package com.google.android.exoplayer2.video;

import android.view.Display;

public interface DisplayHelperListener {
    void onDefaultDisplayChanged(Display defaultDisplay);
}

// Stand-in for an ExoPlayer 2.19.1 internal that the library keeps private (obfuscated name; called members only). MediaSourceList.ForwardingEventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class f0_2 {
    public final Sources t;

    public f0_2(Sources sources) {
        this.t = sources;
    }

    /** The owning media source list: {@code h} is its event listener. */
    public static final class Sources {
        public final DrmSessionEventListener h;

        public Sources(DrmSessionEventListener eventListener) {
            this.h = eventListener;
        }
    }
}

// Stand-in for a shrunk ExoPlayer 2.19.1 internal (obfuscated name): a state holder whose n.P is the media metadata.
package com.google.android.exoplayer2;

public final class D_2 {
    public final State n;

    public D_2(MediaMetadata metadata) { n = new State(metadata); }

    public static final class State {
        public final MediaMetadata P;

        public State(MediaMetadata metadata) { P = metadata; }
    }
}

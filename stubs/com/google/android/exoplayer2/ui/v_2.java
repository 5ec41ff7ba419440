// Stand-in for a shrunk ExoPlayer 2.19.1 UI internal (obfuscated name): the text track selection adapter; x is its control view.
package com.google.android.exoplayer2.ui;

public class v_2 {
    public final StyledControlViewInternals x;

    public v_2(StyledControlViewInternals controlView) { x = controlView; }
}

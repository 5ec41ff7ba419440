// Stand-in for a shrunk ExoPlayer 2.19.1 UI internal (obfuscated name): the settings adapter's row subtexts in w.
package com.google.android.exoplayer2.ui;

public class t_2 {
    public final String[] w;

    public t_2(String[] subTexts) { w = subTexts; }
}

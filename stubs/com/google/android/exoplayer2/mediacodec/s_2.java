// Stand-in for an ExoPlayer 2.19.1 internal that the library keeps private (obfuscated name; called members only). MediaCodecUtil.ScoreProvider.
package com.google.android.exoplayer2.mediacodec;

public interface s_2 {
    int c(@javax.annotation.Nullable Object decoderInfo);
}

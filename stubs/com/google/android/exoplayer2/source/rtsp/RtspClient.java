// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only).
package com.google.android.exoplayer2.source.rtsp;

public final class RtspClient {
    public final RtspMessageChannel B = new RtspMessageChannel();
}

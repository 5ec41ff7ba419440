// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only). v = client, N = uses RTP over TCP, m() = set up the tracks when all are ready.
package com.google.android.exoplayer2.source.rtsp;

public final class RtspMediaPeriod {
    public final RtspClient v = new RtspClient();
    public boolean N;
    public int tracksReady;

    public void m() {
        tracksReady++;
    }
}

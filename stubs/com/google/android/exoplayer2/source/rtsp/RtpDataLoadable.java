// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only).
package com.google.android.exoplayer2.source.rtsp;

import rtp.DataChannel;

public final class RtpDataLoadable {
    private RtpDataLoadable() {}

    public interface EventListener {
        void onTransportReady(String transport, DataChannel rtpDataChannel);
    }
}

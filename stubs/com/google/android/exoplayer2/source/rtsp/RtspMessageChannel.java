// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only).
package com.google.android.exoplayer2.source.rtsp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RtspMessageChannel {
    public final Map<Integer, InterleavedBinaryDataListener> listeners = new ConcurrentHashMap<>();

    public interface InterleavedBinaryDataListener {
        void onInterleavedBinaryDataReceived(byte[] data);
    }
}

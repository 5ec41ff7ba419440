// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only). RtpDataChannel.
package rtp;

import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;

public interface DataChannel {
    RtspMessageChannel.InterleavedBinaryDataListener getInterleavedListener();

    int getLocalPort();
}

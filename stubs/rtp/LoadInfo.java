// Stand-in for ExoPlayer RTSP 2.19.1 (exoplayer-rtsp is not served; called members only). RtspMediaPeriod.RtpLoadInfo.
package rtp;

import com.google.android.exoplayer2.source.rtsp.RtspMediaPeriod;

public final class LoadInfo {
    public final RtspMediaPeriod period;
    public String transport;

    public LoadInfo(RtspMediaPeriod period) {
        this.period = period;
    }
}

// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.downloader;

public interface AssetDownloadListener {
    void onError(DownloadError error, DownloadRequest request);

    class DownloadError {
    }
}

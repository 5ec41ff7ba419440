// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.downloader;

public class AssetDownloader {
    public static void a(DownloadRequest request, AssetDownloader downloader, AssetDownloadListener listener) {
        listener.onError(new AssetDownloadListener.DownloadError(), request);
    }
}

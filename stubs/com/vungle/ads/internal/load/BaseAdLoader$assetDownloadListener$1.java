// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void b(BaseAdLoader loader, DownloadRequest request, AssetDownloadListener.DownloadError error) {
    }
}

/*
 * A Runnable that passes a cm request to the b method of one of three ad loaders, chosen by an
 * integer mode fixed at construction.
 */
package app.ads.loader;

import com.ironsource.cm;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadTask implements Runnable {

    public final cm request;

    public final int mode;

    public AdLoadTask(cm request, int type) {
        this.mode = type;
        this.request = request;
    }

    @Override
    public final void run() {
        // Mode 0 picks banner and 1 picks interstitial; any other value, such as 2 or -1, falls
        // through to rewarded.
        switch (this.mode) {
            case 0:
                BannerAdLoader.b(this.request);
                break;
            case 1:
                InterstitialAdLoader.b(this.request);
                break;
            default:
                RewardedAdLoader.b(this.request);
                break;
        }
    }
}

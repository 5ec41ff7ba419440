// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.protos;

public final class Sdk {
    private Sdk() {}

    public static final class SDKError {
        public enum Reason { UNKNOWN_ERROR, ASSET_DOWNLOAD_ERROR }
    }
}

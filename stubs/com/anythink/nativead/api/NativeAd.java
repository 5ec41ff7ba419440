// Stand-in for a TopOn (AnyThink) native ad (see com.anythink.core.api.ATSDK): a plain ad whose
// title is "Ad".
package com.anythink.nativead.api;

public class NativeAd {
    private final String placementId;

    public NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() { return "Ad"; }
    public String getPlacementId() { return placementId; }
}

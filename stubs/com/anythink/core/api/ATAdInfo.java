// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo (see ATSDK): which placement an event is for.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() { return placementId; }
}

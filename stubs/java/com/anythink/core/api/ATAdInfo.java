// Stand-in for the ad SDK's info on a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String id;

    public ATAdInfo(String placementId) {
        id = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + id + "}";
    }
}

// Stand-in for the ad SDK's ad record: holds the ad's info.
package com.kwad.sdk.core.response.model;

public class AdTemplate {
    public AdInfo adInfo = new AdInfo();
}

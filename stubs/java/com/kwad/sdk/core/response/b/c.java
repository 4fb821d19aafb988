// Stand-in for the ad SDK's reads of an AdTemplate: its AdInfo and the advertiser's portrait.
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public class c {
    public static AdInfo h(AdTemplate ad) {
        return ad.adInfo;
    }

    public static String k(AdTemplate ad) {
        return ad.adInfo.advertiserInfo.portraitUrl;
    }
}

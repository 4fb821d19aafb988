// Stand-in for the ad SDK's served config: the seconds before an interstitial video may be skipped
// and the skip text, as the host sets them.
package com.kwad.sdk.core.config;

public class c {
    public static int skipSeconds = 5;
    public static String skipText = "跳过";

    public static int ad() {
        return skipSeconds;
    }

    public static String ae() {
        return skipText;
    }
}

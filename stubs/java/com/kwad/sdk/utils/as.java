// Stand-in for the ad SDK's screen helper: dp to pixels.
package com.kwad.sdk.utils;

import android.content.Context;

public class as {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

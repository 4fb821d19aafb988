// Stand-in for the ad SDK's entry point (log switch, check, channel, init).
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static String channel;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void init(Context context, String appId, String appKey) {
    }
}

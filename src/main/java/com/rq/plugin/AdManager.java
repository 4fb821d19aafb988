package com.rq.plugin;

/**
 * The game's account: a login (event 0 of TrackHelper.rqSendEvent) is passed on to the ad
 * analytics.
 */
public class AdManager {
    public static void login(String content) {
        ThinkingAnalytics.login(content);
    }
}

/*
 * Builds log messages for ad callbacks: newLogBuilder seeds a StringBuilder with a prefix, and
 * logAdInfo appends the ad info's text and sends the whole string to RqGameInside.log.
 */
package com.taldalor.rqtopon;

import com.anythink.core.api.ATAdInfo;
import com.taldalor.rqgame.RqGameInside;

public class AdLogUtil {

    public static StringBuilder newLogBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static void logAdInfo(ATAdInfo adInfo, StringBuilder builder, RqGameInside.LogType logType, String tag) {
        builder.append(adInfo.toString());
        RqGameInside.log(logType, tag, builder.toString());
    }
}

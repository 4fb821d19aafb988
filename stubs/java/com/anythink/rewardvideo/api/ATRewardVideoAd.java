// Stand-in for the ad SDK's rewarded video; a show plays 3 s, rewards, closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    public ATRewardVideoListener listener;
    private final String id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        id = placementId;
    }

    public void setAdListener(ATRewardVideoListener l) {
        listener = l;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        // Loads nothing in this stub: readiness comes only from a non-empty placement id, where
        // the SDK requests an ad over the network.
        main.post(() -> {
            ready = id != null && !id.isEmpty();
            if (ready) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(new AdError("no placement id"));
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(id);
        main.post(() -> listener.onRewardedVideoAdPlayStart(info));
        main.postDelayed(() -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }, 3000);
    }
}

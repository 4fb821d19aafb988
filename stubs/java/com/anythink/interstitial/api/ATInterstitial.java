// Stand-in for the ad SDK's interstitial; a show plays 3 s, then closes.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    public ATInterstitialListener listener;
    private final String id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        id = placementId;
    }

    public void setAdListener(ATInterstitialListener l) {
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
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(new AdError("no placement id"));
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(id);
        main.post(() -> {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
        });
        main.postDelayed(() -> {
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        }, 3000);
    }
}

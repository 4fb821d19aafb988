// Stand-in for the ad SDK's splash; a show adds a plain view, dismisses after 3 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    public final ATSplashAdListener listener;
    private final String id;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        id = placementId;
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = id != null && !id.isEmpty();
            if (ready) {
                listener.onAdLoaded();
            } else {
                listener.onNoAdError(new AdError("no placement id"));
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(id);
        main.post(() -> {
            // Adds an empty View in this stub, where the SDK renders the served splash creative
            // into the container.
            container.addView(new View(container.getContext()));
            listener.onAdShow(info);
        });
        main.postDelayed(() -> listener.onAdDismiss(info), 3000);
    }
}

// Stand-in for the ad SDK's banner view; a load adds a plain child view.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    public ATBannerListener listener;
    private String id;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        id = placementId;
    }

    public void setBannerAdListener(ATBannerListener l) {
        listener = l;
    }

    public void loadAd() {
        // Requests nothing over the network in this stub; the result depends only on a non-empty
        // placement id, unlike the SDK, which fetches an ad from its servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onBannerFailed(new AdError("no placement id"));
                return;
            }
            removeAllViews();
            addView(new View(getContext()));
            listener.onBannerLoaded();
            if (getParent() != null) {
                listener.onBannerShow(new ATAdInfo(id));
            }
        });
    }
}

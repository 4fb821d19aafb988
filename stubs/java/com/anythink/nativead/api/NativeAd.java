// Stand-in for the ad SDK's loaded native ad; renders through the game's renderer.
package com.anythink.nativead.api;

import android.view.View;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import java.util.List;

public class NativeAd {
    public ATNativeEventListener eventListener;
    public ATNativeDislikeListener dislikeListener;
    private final CustomNativeAd content;
    private ATNativeAdView adView;

    NativeAd(String placementId) {
        content = new CustomNativeAd(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener l) {
        eventListener = l;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener l) {
        dislikeListener = l;
    }

    /**
     * Registers no click views in this stub, so no clicks or impressions reach eventListener,
     * unlike the SDK, which binds these views to the ad.
     */
    public void prepare(ATNativeAdView view, List<View> clickViews, Object unused) {
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        View item = renderer.createView(view.getContext(), 0);
        view.removeAllViews();
        view.addView(item);
        renderer.renderAdView(item, content);
    }

    public void destory() {
        if (adView != null) {
            adView.removeAllViews();
        }
        adView = null;
        eventListener = null;
        dislikeListener = null;
    }
}

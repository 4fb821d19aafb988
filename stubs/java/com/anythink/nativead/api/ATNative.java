// Stand-in for the ad SDK's native loader; a load makes one NativeAd from the id.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATNative {
    public final ATNativeNetworkListener listener;
    private final String id;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        id = placementId;
        this.listener = listener;
    }

    /**
     * Ignores the extras in this stub; the SDK applies them to the load request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onNativeAdLoadFail(new AdError("no placement id"));
            } else {
                loaded = new NativeAd(id);
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}

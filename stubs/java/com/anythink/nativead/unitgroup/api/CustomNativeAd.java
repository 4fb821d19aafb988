// Stand-in for the ad SDK's native ad content; plain, made from the id.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;
import com.anythink.nativead.unitgroup.a;

public class CustomNativeAd extends a {
    private final String id;

    public CustomNativeAd(String placementId) {
        id = placementId;
    }

    /**
     * Fixed values in this stub: null views, and texts and URLs built from the placement id
     * instead of served ad content.
     */
    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return "icon/" + id;
    }

    public String getAdChoiceIconUrl() {
        return "choice/" + id;
    }

    public String getMainImageUrl() {
        return "image/" + id;
    }

    public String getTitle() {
        return "title " + id;
    }

    public String getDescriptionText() {
        return "description " + id;
    }

    public String getCallToActionText() {
        return "action " + id;
    }

    public String getAdFrom() {
        return "";
    }
}

// Stand-in for the ad SDK's ad-logo view: keeps the ad it is given.
package com.kwad.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsLogoView extends View {
    private AdTemplate ad;

    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(AdTemplate ad) {
        this.ad = ad;
    }
}

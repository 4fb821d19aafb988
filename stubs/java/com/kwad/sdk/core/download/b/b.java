// Stand-in for the ad SDK's download helper: keeps the ad and its state listener; every helper made is
// kept in `made` for the host's download side to fire.
package com.kwad.sdk.core.download.b;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class b {
    public static final List<b> made = new ArrayList<>();
    public final AdTemplate ad;
    public final Object extra;
    public final c listener;

    public b(AdTemplate ad, Object extra, c listener) {
        this.ad = ad;
        this.extra = extra;
        this.listener = listener;
        made.add(this);
    }
}

// Stand-in for the ad SDK's image loader: nothing is fetched; the url is kept as the view's tag.
package com.kwad.sdk.core.imageloader;

import android.widget.ImageView;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KSImageLoader {
    public static void loadImage(ImageView view, String url, AdTemplate ad) {
        view.setTag(url);
    }

    public static void loadAppIcon(ImageView view, String url, AdTemplate ad, int radius) {
        view.setTag(url);
    }
}

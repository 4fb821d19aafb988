// Stand-in for the ad SDK's ad info: plain fields the host fills in.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public int materialType; // 1 video, 2 image
    public int videoDuration; // seconds
    public boolean isDownload; // an app-download ad
    public String appName;
    public String appIconUrl;
    public String productName;
    public String adDescription;
    public String actionText;
    public String installText;
    public String openText;
    public AdMaterialInfo adMaterialInfo = new AdMaterialInfo();
    public AdvertiserInfo advertiserInfo = new AdvertiserInfo();

    public static class AdMaterialInfo {
        public MaterialFeature materialFeature = new MaterialFeature();

        public static class MaterialFeature {
            public String materialUrl;
            public String coverUrl; // the video's first frame
            public int width;
            public int height;

            public String a() {
                return coverUrl;
            }
        }
    }

    public static class AdvertiserInfo {
        public String adAuthorText;
        public String portraitUrl;
    }
}

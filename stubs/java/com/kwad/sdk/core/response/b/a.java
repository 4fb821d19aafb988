// Stand-in for the ad SDK's reads of an AdInfo: each returns a field the host filled in.
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Fields are read straight off the AdInfo; F and G test materialType for 1 and 2, and B, C and T
 * all return the same materialFeature object.
 */
public class a {
    public static boolean F(AdInfo info) { // video
        return info.materialType == 1;
    }

    public static boolean G(AdInfo info) { // image
        return info.materialType == 2;
    }

    public static AdInfo.AdMaterialInfo.MaterialFeature B(AdInfo info) { // the image
        return info.adMaterialInfo.materialFeature;
    }

    public static AdInfo.AdMaterialInfo.MaterialFeature C(AdInfo info) { // the video
        return info.adMaterialInfo.materialFeature;
    }

    public static AdInfo.AdMaterialInfo.MaterialFeature T(AdInfo info) { // the video's first frame
        return info.adMaterialInfo.materialFeature;
    }

    public static int b(AdInfo info) {
        return info.videoDuration;
    }

    public static boolean v(AdInfo info) {
        return info.isDownload;
    }

    public static String m(AdInfo info) {
        return info.adDescription;
    }

    public static String n(AdInfo info) {
        return info.appIconUrl;
    }

    public static String o(AdInfo info) {
        return info.appName;
    }

    public static String p(AdInfo info) {
        return info.productName;
    }

    public static String u(AdInfo info) {
        return info.actionText;
    }

    public static String j(AdInfo info) {
        return info.openText;
    }

    public static String a(AdTemplate ad) {
        return c.h(ad).installText;
    }

    public static String a(int progress) {
        return progress + "%";
    }

    public static String b(int progress) {
        return progress + "%";
    }
}

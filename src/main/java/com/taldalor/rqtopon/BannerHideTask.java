/*
 * Hides the shared banner view with GONE, so it takes no layout space but stays attached for
 * BannerShowTask to reveal again.
 */
package com.taldalor.rqtopon;

import android.view.View;

public class BannerHideTask implements Runnable {
    public final BannerManager outer;
    public BannerHideTask(BannerManager parent){
        outer = parent;
    }
    @Override
    public void run() {
        outer.bannerView.setVisibility(View.GONE);
    }
}

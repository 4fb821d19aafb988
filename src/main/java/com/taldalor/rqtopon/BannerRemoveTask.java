package com.taldalor.rqtopon;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

public class BannerRemoveTask implements Runnable {
    public final BannerManager outer;
    public final ATBannerView oldBannerView;
    public BannerRemoveTask(BannerManager parent, ATBannerView oldBannerView){
        outer = parent;
        this.oldBannerView = oldBannerView;
    }
    @Override
    public void run() {
        // Takes the replaced banner off the screen; a view that was never attached is left as is.
        if(oldBannerView.getParent() != null){
            ((ViewGroup)oldBannerView.getParent()).removeView(oldBannerView);
        }
    }
}

/*
 * Shows the shared banner. It attaches the view to the activity content with the manager's stored
 * params only if the view has no parent yet, then makes it visible.
 */
package com.taldalor.rqtopon;

import android.view.View;

public class BannerShowTask implements Runnable {
        public final BannerManager outer;
        public BannerShowTask(BannerManager parent){
            outer = parent;
        }
        @Override
        public void run() {
            if(outer.bannerView.getParent() == null){
                TopOnAdController.instance.activity.addContentView(outer.bannerView,outer.layoutParams);
            }
            outer.bannerView.setVisibility(View.VISIBLE);
        }
    }

/*
 * Moves the shared banner to a new position. It detaches the view from any parent, builds
 * full-width, wrap-height params with bottom and center gravity and the given margins, stores them
 * on the manager, and re-adds the view to the activity content.
 */
package com.taldalor.rqtopon;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerPlaceTask implements Runnable {
        public final BannerManager outer;
        public final int left,right,top,bottom;
        public BannerPlaceTask(BannerManager parent,int left,int right,int top,int bottom){
            outer = parent;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
        @Override
        public void run() {
            // A view can have only one parent, so re-adding it without this removal would throw
            // IllegalStateException.
            if(outer.bannerView.getParent() != null){
                ((ViewGroup)outer.bannerView.getParent()).removeView(outer.bannerView);
            }
            // Storing the params on the manager lets a later BannerShowTask reattach the view at
            // this same position.
            outer.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            outer.layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
            outer.layoutParams.leftMargin = left;
            outer.layoutParams.rightMargin = right;
            outer.layoutParams.topMargin = top;
            outer.layoutParams.bottomMargin = bottom;

            TopOnAdController.instance.activity.addContentView(outer.bannerView,outer.layoutParams);
        }
    }

/*
 * A Runnable that adds the manager's native ad view to the manager's container, then swaps in the
 * layout params given at construction.
 */
package com.taldalor.rqtopon;

import android.widget.RelativeLayout;

public class AddContainerTask implements Runnable {
    public final NativeAdManager host;
    public final RelativeLayout.LayoutParams layoutParams;

    public AddContainerTask(NativeAdManager manager, RelativeLayout.LayoutParams layoutParams) {
        this.host = manager;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // The host's params apply only while adding; the next line replaces them on the view.
        this.host.container.addView(this.host.nativeAdView, this.host.layoutParams);
        this.host.nativeAdView.setLayoutParams(this.layoutParams);
    }
}

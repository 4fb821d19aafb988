// Stand-in for the ad SDK's video view: keeps its sound switch and whether it was stopped.
package com.kwad.sdk.core.video.videoview;

import android.content.Context;
import android.view.View;

public class b extends View {
    private boolean soundEnable;
    private boolean stopped;

    public b(Context context) {
        super(context);
    }

    public void setVideoSoundEnable(boolean enable) {
        soundEnable = enable;
    }

    public boolean isVideoSoundEnable() {
        return soundEnable;
    }

    public boolean i() {
        return stopped;
    }

    public void j() {
        stopped = true;
    }

    public void l() {
        stopped = true;
    }
}

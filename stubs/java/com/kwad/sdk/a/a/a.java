// Stand-in for the ad SDK's interstitial caller context: what the host gives its presenters (ad,
// listener, dialog, root view, play config, video view), the host's click handler, and the show
// and video-play listeners the presenters register, kept for the host to fire.
package com.kwad.sdk.a.a;

import android.app.Dialog;
import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class a {
    public AdTemplate a_4;
    public Listener b_3;
    public Dialog c_3;
    public View e;
    public PlayConfig f = new PlayConfig();
    public com.kwad.sdk.core.video.videoview.b h;
    public final List<a_2> showListeners = new ArrayList<>();
    public final List<com.kwad.sdk.core.video.videoview.a.a_2> videoListeners = new ArrayList<>();

    /** The host's click handler; the host overrides it. */
    public void a(View view, boolean download) {
    }

    public void a(a_2 listener) {
        showListeners.add(listener);
    }

    public void a(com.kwad.sdk.core.video.videoview.a.a_2 listener) {
        videoListeners.add(listener);
    }

    public interface a_2 {
        void a();
    }

    public interface Listener {
        void onAdClosed();

        void onPageDismiss();
    }

    public static class PlayConfig {
        public boolean videoSoundEnable;

        public boolean isVideoSoundEnable() {
            return videoSoundEnable;
        }
    }
}

/*
 * Binds one ad's data to a layout and drives its playback page. a() looks up the views under
 * callerContext.e and fills the title, description, icon and download button through
 * bindDownloadInfo or bindAdInfo. It also registers a callback whose a() later runs onShow. onShow
 * either shows a still image, or re-parents the video view held by callerContext into this layout.
 * In the video case it wires sound, a skip count-down and an end page shown after a skip or the
 * video callback's c(). Clicks on the root view, the download buttons, the image and the video all
 * end in callerContext.a(view, isDownloadButton).
 */
package com.kwad.sdk.a.a;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.page.widget.TextProgressBar;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.feed.widget.base.RatioFrameLayout;
import com.kwad.sdk.mvp.Presenter;
import com.kwad.sdk.utils.as;
import com.kwad.sdk.widget.KsLogoView;

import org.json.JSONObject;

public class b extends Presenter implements View.OnClickListener {
    private RatioFrameLayout videoContainer;
    private KsLogoView logoView;
    /**
     * Created only by bindDownloadInfo; it stays null on the bindAdInfo path.
     */
    private com.kwad.sdk.core.download.b.b downloadHelper;
    private ImageView firstFrameView;
    private com.kwad.sdk.core.video.videoview.b videoView;
    private TextProgressBar downloadButton;
    private a callerContext;
    private AdInfo adInfo;
    private AdTemplate adTemplate;
    private ViewGroup playingLayout;
    private ViewGroup playEndLayout;
    private ImageView muteButton;
    private ImageView closeButton;
    private ImageView playButton;
    private TextView countDownView;
    private ImageView endIconView;
    private TextView endDescView;
    private TextProgressBar endDownloadButton;
    /**
     * Read from callerContext.f when onShow runs. The mute button flips it and pushes the new
     * value to the video view.
     */
    private boolean soundEnabled;
    /**
     * Set only by the progress callback once playback reaches the threshold. It is never reset, so
     * once skipping is allowed it stays allowed for this presenter.
     */
    private boolean skipAllowed = false;

    /**
     * Picks the page from a.G(adInfo). When that holds, only the image is shown and the close
     * button appears at once; otherwise the video path runs. The close listener at the end is set
     * on both paths.
     */
    private void onShow() {
        if (com.kwad.sdk.core.response.b.a.G(adInfo)) {
            String materialUrl = com.kwad.sdk.core.response.b.a.B(adInfo).materialUrl;
            KSImageLoader.loadImage(firstFrameView, materialUrl, adTemplate);
            // Image taps go to callerContext.a with false, the same flag onClick uses for
            // non-download views.
            firstFrameView.setClickable(true);
            firstFrameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callerContext.a(firstFrameView, false);
                }
            });
            playingLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            playingLayout.setVisibility(View.VISIBLE);
            String imageUrl = com.kwad.sdk.core.response.b.a.T(adInfo).a();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Clearing the drawable first keeps an earlier image from showing while the new
                // one loads.
                firstFrameView.setImageDrawable(null);
                KSImageLoader.loadImage(firstFrameView, imageUrl, adTemplate);
                firstFrameView.setVisibility(View.VISIBLE);
            } else {
                firstFrameView.setVisibility(View.GONE);
            }
            videoView = callerContext.h;
            // A view can have only one parent, so the video view is detached from its old parent
            // before it is added here; otherwise addView would throw.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            if (com.kwad.sdk.core.response.b.a.F(adInfo)) {
                // The float cast avoids integer division: a video 720 wide and 1280 high gives
                // 1280 / 720 ≈ 1.78.
                float ratio = (float) com.kwad.sdk.core.response.b.a.C(adInfo).height / com.kwad.sdk.core.response.b.a.C(adInfo).width;
                videoContainer.setRatio(ratio);
                videoContainer.addView(videoView);
                // Clears the top margin and sets both sizes to match parent, so the video fills
                // the ratio-sized container.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoView.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(layoutParams);
            }
            videoContainer.setClickable(true);
            videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callerContext.a(videoView, false);
                }
            });
            soundEnabled = callerContext.f.isVideoSoundEnable();
            // The icon reflects the current state: the unmute drawable is shown while sound is on.
            muteButton.setImageResource(soundEnabled ? R.drawable.ksad_interstitial_unmute : R.drawable.ksad_interstitial_mute);
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundEnabled = !soundEnabled;
                    videoView.setVideoSoundEnable(soundEnabled);
                    muteButton.setImageResource(soundEnabled ? R.drawable.ksad_interstitial_unmute
                            : R.drawable.ksad_interstitial_mute);
                }
            });
            countDownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // skipping is only allowed once the count-down says so
                    if (skipAllowed) {
                        // When videoView.i() is false, j() runs first. Then the skip is reported
                        // and the end page replaces the playing layout with close shown, the same
                        // switch the callback's c() makes.
                        if (!videoView.i()) {
                            videoView.j();
                        }
                        com.kwad.sdk.core.report.a.i(callerContext.a_4, null);
                        playingLayout.setVisibility(View.GONE);
                        playEndLayout.setVisibility(View.VISIBLE);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Read once here and captured by the progress callback below.
            int totalSeconds = com.kwad.sdk.core.response.b.a.b(adInfo);
            callerContext.a(new com.kwad.sdk.core.video.videoview.a.a_2() {
                @Override
                public void a() {
                    playButton.setVisibility(View.GONE);
                    playingLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(long position) {
                    // Position is treated as milliseconds and truncated to whole seconds: with
                    // totalSeconds 15 and position 4500, remaining is 15 − 4 = 11. Below c.ad() ×
                    // 1000 only the number is shown. From that point on, the text is c.ae() plus
                    // the number and skipping is unlocked; with c.ad() at 5, the switch happens at
                    // position 5000.
                    int remaining = totalSeconds - (int) (position / 1000L);
                    TextView view;
                    String text;
                    if (position < com.kwad.sdk.core.config.c.ad() * 1000L) {
                        view = countDownView;
                        text = String.valueOf(remaining);
                    } else {
                        skipAllowed = true;
                        view = countDownView;
                        text = com.kwad.sdk.core.config.c.ae() + " " + remaining;
                    }
                    view.setText(text);
                }

                @Override
                public void b() {
                    // Only the first call changes anything; later calls find the image already
                    // hidden.
                    if (firstFrameView.getVisibility() == View.VISIBLE) {
                        firstFrameView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void c() {
                    // The same end-page switch as a skip tap, plus hiding the video view and
                    // calling l() on it.
                    videoView.setVisibility(View.GONE);
                    videoView.l();
                    playingLayout.setVisibility(View.GONE);
                    playEndLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
            ImageView iconView;
            String iconUrl;
            // Both branches set the same default icon and visibility. They differ only in where
            // the icon URL comes from: a.n(adInfo) or c.k(adTemplate).
            if (com.kwad.sdk.core.response.b.a.v(adInfo)) {
                endIconView.setVisibility(View.VISIBLE);
                endIconView.setImageResource(R.drawable.ksad_default_app_icon);
                iconView = endIconView;
                iconUrl = com.kwad.sdk.core.response.b.a.n(adInfo);
            } else {
                endIconView.setVisibility(View.VISIBLE);
                endIconView.setImageResource(R.drawable.ksad_default_app_icon);
                iconView = endIconView;
                iconUrl = com.kwad.sdk.core.response.b.c.k(adTemplate);
            }
            KSImageLoader.loadAppIcon(iconView, iconUrl, adTemplate, 8);
            endDescView.setText(com.kwad.sdk.core.response.b.a.m(adInfo));
            endDownloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
            endDownloadButton.setOnClickListener(this);
            // The video path starts with close and play hidden and the playing layout visible.
            // Close appears only after a skip or the callback's c().
            closeButton.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            playingLayout.setVisibility(View.VISIBLE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through callerContext.c_3 and reports with value 1. If
                // callerContext.b_3 is set, it then calls onAdClosed before onPageDismiss.
                callerContext.c_3.dismiss();
                com.kwad.sdk.core.report.a.a(adTemplate, 1, (JSONObject) null);
                if (callerContext.b_3 != null) {
                    callerContext.b_3.onAdClosed();
                    callerContext.b_3.onPageDismiss();
                }
            }
        });
    }

    /**
     * Fills the header when a.v(adInfo) is false. The material counts as portrait only if its
     * height exceeds its width, so a 500 × 500 square counts as landscape. The icon is shown only
     * for non-portrait material with a non-empty a.n(adInfo), and its image is loaded from
     * c.k(adTemplate).
     */
    private void bindAdInfo() {
        ImageView iconView = (ImageView) callerContext.e.findViewById(R.id.ksad_app_icon);
        boolean isVideo = com.kwad.sdk.core.response.b.a.F(adInfo);
        boolean isPortrait = true;
        if (isVideo) {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.C(adInfo);
            if (feature.height <= feature.width) {
                isPortrait = false;
            }
        } else {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.B(adInfo);
            if (feature.height <= feature.width) {
                isPortrait = false;
            }
        }
        if (isPortrait || TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.n(adInfo))) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ksad_default_app_icon);
            KSImageLoader.loadAppIcon(iconView, com.kwad.sdk.core.response.b.c.k(adTemplate), adTemplate, 8);
        }
        TextView titleView = (TextView) callerContext.e.findViewById(R.id.ksad_app_title);
        TextView descView = (TextView) callerContext.e.findViewById(R.id.ksad_app_desc);
        // Title fallback order: a.p(adInfo), then the advertiser's adAuthorText, then a fixed
        // default text. An empty string counts as missing at each step.
        titleView.setText(!TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.p(adInfo)) ? com.kwad.sdk.core.response.b.a.p(adInfo)
                : !TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText) ? adInfo.advertiserInfo.adAuthorText
                : "可爱的广告君");
        titleView.setVisibility(View.VISIBLE);
        descView.setText(com.kwad.sdk.core.response.b.a.m(adInfo));
        downloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
        downloadButton.setOnClickListener(this);
    }

    /**
     * Used when a.v(adInfo) holds. It fills the header like bindAdInfo, with a.o(adInfo) first in
     * the title fallback and the icon loaded from a.n(adInfo), then attaches a download helper.
     */
    private void bindDownloadInfo() {
        ImageView iconView = (ImageView) callerContext.e.findViewById(R.id.ksad_app_icon);
        TextView titleView = (TextView) callerContext.e.findViewById(R.id.ksad_app_title);
        TextView descView = (TextView) callerContext.e.findViewById(R.id.ksad_app_desc);
        titleView.setText(!TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.o(adInfo)) ? com.kwad.sdk.core.response.b.a.o(adInfo)
                : !TextUtils.isEmpty(adInfo.advertiserInfo.adAuthorText) ? adInfo.advertiserInfo.adAuthorText
                : "可爱的广告君");
        titleView.setVisibility(View.VISIBLE);
        boolean isVideo = com.kwad.sdk.core.response.b.a.F(adInfo);
        boolean isPortrait = true;
        if (isVideo) {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.C(adInfo);
            if (feature.height <= feature.width) {
                isPortrait = false;
            }
        } else {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.B(adInfo);
            if (feature.height <= feature.width) {
                isPortrait = false;
            }
        }
        if (isPortrait || TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.n(adInfo))) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(R.drawable.ksad_default_app_icon);
            KSImageLoader.loadAppIcon(iconView, com.kwad.sdk.core.response.b.a.n(adInfo), adTemplate, 8);
            iconView.setVisibility(View.VISIBLE);
        }
        descView.setText(com.kwad.sdk.core.response.b.a.m(adInfo));
        downloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
        downloadButton.setOnClickListener(this);
        // Every helper callback writes the same text and progress to both downloadButton and
        // endDownloadButton, so the header and end page show one state. Failure and idle reset
        // both buttons to a.u(adInfo) with progress 0.
        downloadHelper = new com.kwad.sdk.core.download.b.b(adTemplate, null, new com.kwad.sdk.core.download.b.c() {
            @Override
            public void a(int progress) {
                downloadButton.a(com.kwad.sdk.core.response.b.a.b(progress), progress);
                endDownloadButton.a(com.kwad.sdk.core.response.b.a.b(progress), progress);
            }

            @Override
            public void onDownloadFailed() {
                downloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
                endDownloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
            }

            @Override
            public void onDownloadFinished() {
                String text = com.kwad.sdk.core.response.b.a.a(adTemplate);
                downloadButton.a(text, 0);
                endDownloadButton.a(text, 0);
            }

            @Override
            public void onIdle() {
                downloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
                endDownloadButton.a(com.kwad.sdk.core.response.b.a.u(adInfo), 0);
            }

            @Override
            public void onInstalled() {
                downloadButton.a(com.kwad.sdk.core.response.b.a.j(adInfo), 0);
                endDownloadButton.a(com.kwad.sdk.core.response.b.a.j(adInfo), 0);
            }

            @Override
            public void onProgressUpdate(int progress) {
                downloadButton.a(com.kwad.sdk.core.response.b.a.a(progress), progress);
                endDownloadButton.a(com.kwad.sdk.core.response.b.a.a(progress), progress);
            }
        });
    }

    /**
     * Views are looked up and adTemplate and adInfo assigned before either bind method runs,
     * because both read them and bindDownloadInfo's callbacks touch endDownloadButton. onShow is
     * left to the registered callback rather than called here.
     */
    @Override
    protected void a() {
        super.a();
        callerContext = (a) k();
        videoContainer = (RatioFrameLayout) callerContext.e.findViewById(R.id.ksad_video_container);
        firstFrameView = (ImageView) callerContext.e.findViewById(R.id.ksad_video_first_frame_container);
        logoView = (KsLogoView) callerContext.e.findViewById(R.id.ksad_ad_interstitial_logo);
        playingLayout = (ViewGroup) callerContext.e.findViewById(R.id.ksad_interstitial_playing);
        playEndLayout = (ViewGroup) callerContext.e.findViewById(R.id.ksad_interstitial_play_end);
        downloadButton = (TextProgressBar) callerContext.e.findViewById(R.id.ksad_interstitial_download_btn);
        closeButton = (ImageView) callerContext.e.findViewById(R.id.ksad_interstitial_close);
        downloadButton.setTextDimen(as.a(l(), 10.0F));
        downloadButton.setTextColor(Color.WHITE);
        muteButton = (ImageView) callerContext.e.findViewById(R.id.ksad_interstitial_mute);
        playButton = (ImageView) callerContext.e.findViewById(R.id.ksad_interstitial_play);
        countDownView = (TextView) callerContext.e.findViewById(R.id.ksad_interstitial_count_down);
        endIconView = (ImageView) callerContext.e.findViewById(R.id.ksad_interstitial_logo);
        endDescView = (TextView) callerContext.e.findViewById(R.id.ksad_interstitial_desc);
        endDownloadButton = (TextProgressBar) callerContext.e.findViewById(R.id.ksad_app_download_btn);
        adTemplate = callerContext.a_4;
        adInfo = com.kwad.sdk.core.response.b.c.h(callerContext.a_4);
        logoView.a(callerContext.a_4);
        if (com.kwad.sdk.core.response.b.a.v(com.kwad.sdk.core.response.b.c.h(callerContext.a_4))) {
            bindDownloadInfo();
        } else {
            bindAdInfo();
        }
        callerContext.e.setOnClickListener(this);
        callerContext.a(new a.a_2() {
            @Override
            public void a() {
                onShow();
            }
        });
    }

    @Override
    protected void b() {
        super.b();
    }

    @Override
    protected void c() {
        super.c();
    }

    /**
     * Shared by the root view and both download buttons; the second argument is true only for a
     * download button.
     */
    @Override
    public void onClick(View view) {
        callerContext.a(view, view == downloadButton || view == endDownloadButton);
    }
}

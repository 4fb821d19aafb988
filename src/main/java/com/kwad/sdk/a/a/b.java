package com.kwad.sdk.a.a;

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
    private RatioFrameLayout a_5;
    private KsLogoView b_4;
    private com.kwad.sdk.core.download.b.b c_4;
    private ImageView d;
    private com.kwad.sdk.core.video.videoview.b e;
    private TextProgressBar f;
    private a g;
    private AdInfo h;
    private AdTemplate i;
    private ViewGroup j;
    private ViewGroup k;
    private ImageView l;
    private ImageView m;
    private ImageView n;
    private TextView o;
    private ImageView p;
    private TextView q;
    private TextProgressBar r;
    private boolean s;
    private boolean t = false;

    private void e() {
        if (com.kwad.sdk.core.response.b.a.G(h)) {
            String materialUrl = com.kwad.sdk.core.response.b.a.B(h).materialUrl;
            KSImageLoader.loadImage(d, materialUrl, i);
            d.setClickable(true);
            d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b.this.g.a(b.this.d, false);
                }
            });
            j.setVisibility(8);
            m.setVisibility(0);
            n.setVisibility(8);
        } else {
            j.setVisibility(0);
            String imageUrl = com.kwad.sdk.core.response.b.a.T(h).a();
            if (!TextUtils.isEmpty(imageUrl)) {
                d.setImageDrawable(null);
                KSImageLoader.loadImage(d, imageUrl, i);
                d.setVisibility(0);
            } else {
                d.setVisibility(8);
            }
            e = g.h;
            if (e.getParent() != null) {
                ((ViewGroup) e.getParent()).removeView(e);
            }
            if (com.kwad.sdk.core.response.b.a.F(h)) {
                float ratio = (float) com.kwad.sdk.core.response.b.a.C(h).height / com.kwad.sdk.core.response.b.a.C(h).width;
                a_5.setRatio(ratio);
                a_5.addView(e);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) e.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.width = -1;
                layoutParams.height = -1;
                e.setLayoutParams(layoutParams);
            }
            a_5.setClickable(true);
            a_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b.this.g.a(b.this.e, false);
                }
            });
            this.s = g.f.isVideoSoundEnable();
            l.setImageResource(this.s ? R.drawable.ksad_interstitial_unmute : R.drawable.ksad_interstitial_mute);
            l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b presenter = b.this;
                    presenter.s = !presenter.s;
                    b.this.e.setVideoSoundEnable(b.this.s);
                    b.this.l.setImageResource(b.this.s ? R.drawable.ksad_interstitial_unmute
                            : R.drawable.ksad_interstitial_mute);
                }
            });
            o.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // skipping is only allowed once the count-down says so
                    if (b.this.t) {
                        if (!b.this.e.i()) {
                            b.this.e.j();
                        }
                        com.kwad.sdk.core.report.a.i(b.this.g.a_4, null);
                        b.this.j.setVisibility(8);
                        b.this.k.setVisibility(0);
                        b.this.m.setVisibility(0);
                    }
                }
            });
            int totalSeconds = com.kwad.sdk.core.response.b.a.b(h);
            g.a(new com.kwad.sdk.core.video.videoview.a.a_2() {
                @Override
                public void a() {
                    b.this.n.setVisibility(8);
                    b.this.j.setVisibility(0);
                }

                @Override
                public void a(long l) {
                    int remaining = totalSeconds - (int) (l / 1000L);
                    TextView view;
                    String text;
                    if (l < com.kwad.sdk.core.config.c.ad() * 1000L) {
                        view = b.this.o;
                        text = String.valueOf(remaining);
                    } else {
                        b.this.t = true;
                        view = b.this.o;
                        text = com.kwad.sdk.core.config.c.ae() + " " + remaining;
                    }
                    view.setText(text);
                }

                @Override
                public void b() {
                    if (b.this.d.getVisibility() == 0) {
                        b.this.d.setVisibility(8);
                    }
                }

                @Override
                public void c() {
                    b.this.e.setVisibility(8);
                    b.this.e.l();
                    b.this.j.setVisibility(8);
                    b.this.k.setVisibility(0);
                    b.this.m.setVisibility(0);
                }
            });
            ImageView iconView;
            String iconUrl;
            if (com.kwad.sdk.core.response.b.a.v(h)) {
                this.p.setVisibility(0);
                this.p.setImageResource(R.drawable.ksad_default_app_icon);
                iconView = this.p;
                iconUrl = com.kwad.sdk.core.response.b.a.n(h);
            } else {
                this.p.setVisibility(0);
                this.p.setImageResource(R.drawable.ksad_default_app_icon);
                iconView = this.p;
                iconUrl = com.kwad.sdk.core.response.b.c.k(i);
            }
            KSImageLoader.loadAppIcon(iconView, iconUrl, i, 8);
            q.setText(com.kwad.sdk.core.response.b.a.m(h));
            r.a(com.kwad.sdk.core.response.b.a.u(h), 0);
            r.setOnClickListener(this);
            m.setVisibility(8);
            n.setVisibility(8);
            j.setVisibility(0);
        }
        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.this.g.c_3.dismiss();
                com.kwad.sdk.core.report.a.a((AdTemplate) b.this.i, 1, (JSONObject) null);
                if (b.this.g.b_3 != null) {
                    b.this.g.b_3.onAdClosed();
                    b.this.g.b_3.onPageDismiss();
                }
            }
        });
    }

    private void m() {
        ImageView iconView = (ImageView) g.e.findViewById(R.id.ksad_app_icon);
        boolean isVideo = com.kwad.sdk.core.response.b.a.F(h);
        // 1 when the material is taller than wide
        int isPortrait = 1;
        if (isVideo) {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.C(h);
            if (feature.height <= feature.width) {
                isPortrait = 0;
            }
        } else {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.B(h);
            if (feature.height <= feature.width) {
                isPortrait = 0;
            }
        }
        if (isPortrait != 0 || TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.n(h))) {
            iconView.setVisibility(8);
        } else {
            iconView.setVisibility(0);
            iconView.setImageResource(R.drawable.ksad_default_app_icon);
            KSImageLoader.loadAppIcon(iconView, com.kwad.sdk.core.response.b.c.k(this.i), this.i, 8);
        }
        TextView titleView = (TextView) g.e.findViewById(R.id.ksad_app_title);
        TextView descView = (TextView) g.e.findViewById(R.id.ksad_app_desc);
        titleView.setText(!TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.p(h)) ? com.kwad.sdk.core.response.b.a.p(h)
                : !TextUtils.isEmpty(h.advertiserInfo.adAuthorText) ? h.advertiserInfo.adAuthorText
                : "可爱的广告君");
        titleView.setVisibility(0);
        descView.setText(com.kwad.sdk.core.response.b.a.m(h));
        f.a(com.kwad.sdk.core.response.b.a.u(h), 0);
        f.setOnClickListener(this);
    }

    private void n() {
        ImageView iconView = (ImageView) g.e.findViewById(R.id.ksad_app_icon);
        TextView titleView = (TextView) g.e.findViewById(R.id.ksad_app_title);
        TextView descView = (TextView) g.e.findViewById(R.id.ksad_app_desc);
        titleView.setText(!TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.o(h)) ? com.kwad.sdk.core.response.b.a.o(h)
                : !TextUtils.isEmpty(h.advertiserInfo.adAuthorText) ? h.advertiserInfo.adAuthorText
                : "可爱的广告君");
        titleView.setVisibility(0);
        boolean isVideo = com.kwad.sdk.core.response.b.a.F(h);
        // 1 when the material is taller than wide
        int isPortrait = 1;
        if (isVideo) {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.C(h);
            if (feature.height <= feature.width) {
                isPortrait = 0;
            }
        } else {
            AdInfo.AdMaterialInfo.MaterialFeature feature = com.kwad.sdk.core.response.b.a.B(h);
            if (feature.height <= feature.width) {
                isPortrait = 0;
            }
        }
        if (isPortrait != 0 || TextUtils.isEmpty(com.kwad.sdk.core.response.b.a.n(h))) {
            iconView.setVisibility(8);
        } else {
            iconView.setImageResource(R.drawable.ksad_default_app_icon);
            KSImageLoader.loadAppIcon(iconView, com.kwad.sdk.core.response.b.a.n(h), this.i, 8);
            iconView.setVisibility(0);
        }
        descView.setText(com.kwad.sdk.core.response.b.a.m(h));
        f.a(com.kwad.sdk.core.response.b.a.u(h), 0);
        f.setOnClickListener(this);
        c_4 = new com.kwad.sdk.core.download.b.b(this.i, null, new com.kwad.sdk.core.download.b.c() {
            @Override
            public void a(int progress) {
                b.this.f.a(com.kwad.sdk.core.response.b.a.b(progress), progress);
                b.this.r.a(com.kwad.sdk.core.response.b.a.b(progress), progress);
            }

            @Override
            public void onDownloadFailed() {
                b.this.f.a(com.kwad.sdk.core.response.b.a.u(b.this.h), 0);
                b.this.r.a(com.kwad.sdk.core.response.b.a.u(b.this.h), 0);
            }

            @Override
            public void onDownloadFinished() {
                String text = com.kwad.sdk.core.response.b.a.a(b.this.i);
                b.this.f.a(text, 0);
                b.this.r.a(text, 0);
            }

            @Override
            public void onIdle() {
                b.this.f.a(com.kwad.sdk.core.response.b.a.u(b.this.h), 0);
                b.this.r.a(com.kwad.sdk.core.response.b.a.u(b.this.h), 0);
            }

            @Override
            public void onInstalled() {
                b.this.f.a(com.kwad.sdk.core.response.b.a.j(b.this.h), 0);
                b.this.r.a(com.kwad.sdk.core.response.b.a.j(b.this.h), 0);
            }

            @Override
            public void onProgressUpdate(int progress) {
                b.this.f.a(com.kwad.sdk.core.response.b.a.a(progress), progress);
                b.this.r.a(com.kwad.sdk.core.response.b.a.a(progress), progress);
            }
        });
    }

    @Override
    protected void a() {
        super.a();
        g = (a) k();
        a_5 = (RatioFrameLayout) g.e.findViewById(R.id.ksad_video_container);
        d = (ImageView) g.e.findViewById(R.id.ksad_video_first_frame_container);
        b_4 = (KsLogoView) g.e.findViewById(R.id.ksad_ad_interstitial_logo);
        j = (ViewGroup) g.e.findViewById(R.id.ksad_interstitial_playing);
        k = (ViewGroup) g.e.findViewById(R.id.ksad_interstitial_play_end);
        f = (TextProgressBar) g.e.findViewById(R.id.ksad_interstitial_download_btn);
        m = (ImageView) g.e.findViewById(R.id.ksad_interstitial_close);
        f.setTextDimen(as.a(l(), 10.0F));
        f.setTextColor(-1);
        l = (ImageView) g.e.findViewById(R.id.ksad_interstitial_mute);
        n = (ImageView) g.e.findViewById(R.id.ksad_interstitial_play);
        o = (TextView) g.e.findViewById(R.id.ksad_interstitial_count_down);
        p = (ImageView) g.e.findViewById(R.id.ksad_interstitial_logo);
        q = (TextView) g.e.findViewById(R.id.ksad_interstitial_desc);
        r = (TextProgressBar) g.e.findViewById(R.id.ksad_app_download_btn);
        i = g.a_4;
        h = com.kwad.sdk.core.response.b.c.h(g.a_4);
        b_4.a(g.a_4);
        if (com.kwad.sdk.core.response.b.a.v(com.kwad.sdk.core.response.b.c.h(g.a_4))) {
            n();
        } else {
            m();
        }
        g.e.setOnClickListener(this);
        g.a(new a.a_2() {
            @Override
            public void a() {
                b.this.e();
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

    @Override
    public void onClick(View view) {
        g.a(view, view == f || view == r);
    }
}

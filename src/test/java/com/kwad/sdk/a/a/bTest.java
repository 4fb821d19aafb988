/*
 * Checks what the ksad_interstitial layout shows and reports after new b().bind(...) runs on it.
 * show builds an AdTemplate with fixed text, icon and material values, puts the layout into a
 * dialog and fills a context whose a(View, boolean) records every click into seen. It then binds,
 * shows the dialog and fires the first show listener by hand. Each test reads views by id through
 * v and icon. The cases cover image ads, video muting, the countdown and skip, the end card, the
 * download button states, and closing.
 */
package com.kwad.sdk.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.config.c;
import com.kwad.sdk.core.page.widget.TextProgressBar;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.feed.widget.base.RatioFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    /**
     * Records, in order, the view and download flag of each click the context hears, and in k4 the
     * close callbacks, so one list proves the order of calls.
     */
    private final List<Object> seen = new ArrayList<>();
    private Dialog dialog;
    private View root;
    private a ctx;

    // the host's part: a dialog with the layout, the caller context, b bound, the show hook fired
    private AdTemplate show(int materialType, boolean download, int width, int height) {
        AdTemplate ad = new AdTemplate();
        AdInfo info = ad.adInfo;
        info.materialType = materialType;
        info.isDownload = download;
        // The countdown starts from this duration: after 2 s it reads 15 - 2 = 13.
        info.videoDuration = 15;
        info.appName = "App";
        info.appIconUrl = "icon://app";
        info.adDescription = "Desc";
        info.actionText = "Get";
        info.installText = "Install";
        info.openText = "Open";
        info.adMaterialInfo.materialFeature.materialUrl = "img://ad";
        // The video box ratio is height over width: 720 / 1280 = 0.5625 in k2.
        info.adMaterialInfo.materialFeature.width = width;
        info.adMaterialInfo.materialFeature.height = height;
        // The activity is fully set up so the dialog has a window to show in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = LayoutInflater.from(activity).inflate(R.layout.ksad_interstitial, null);
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        ctx = new a() {
            @Override
            public void a(View view, boolean toDownload) {
                seen.add(view);
                seen.add(toDownload);
            }
        };
        ctx.a_4 = ad;
        ctx.c_3 = dialog;
        ctx.e = root;
        ctx.h = new com.kwad.sdk.core.video.videoview.b(activity);
        new b().bind(activity, ctx);
        dialog.show();
        // get(0) needs bind to have registered at least one show listener, or it throws
        // IndexOutOfBoundsException.
        ctx.showListeners.get(0).a();
        return ad;
    }

    /**
     * Generic, so callers can assign straight to ImageView, TextView or TextProgressBar; a wrong
     * type fails with ClassCastException at the assignment.
     */
    private <T extends View> T v(int id) {
        return root.findViewById(id);
    }

    private int icon(int id) {
        // Compares the resource id the drawable was created from, as recorded by Robolectric's
        // shadow, because Drawable does not override equals.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void k1ImageAdShowsImageAndClickReachesHost() {
        // Material type 2 without download gives the image path: the image carries its URL as the
        // tag, close shows at once and the playing overlay stays hidden.
        show(2, false, 720, 1280);
        ImageView image = v(R.id.ksad_video_first_frame_container);
        assertTrue(image.isShown());
        assertEquals("img://ad", image.getTag());
        assertTrue(v(R.id.ksad_interstitial_close).isShown());
        assertFalse(v(R.id.ksad_interstitial_playing).isShown());
        image.performClick();
        // The image click reaches the host as the image view paired with download false.
        assertEquals(Arrays.<Object>asList(image, false), seen);
    }

    @Test
    public void k2VideoAdMutesCountsDownAndSkipsToEndCard() {
        // skipSeconds 5 sets when skipping becomes allowed. At 2 s the button only counts and a
        // click does nothing. At 6 s it shows the c.ae() text before 9, and a click skips to the
        // end card.
        c.skipSeconds = 5;
        show(1, false, 1280, 720);
        com.kwad.sdk.core.video.videoview.b video = ctx.h;
        RatioFrameLayout box = v(R.id.ksad_video_container);
        assertSame(box, video.getParent());
        assertEquals(720f / 1280f, box.getRatio(), 1e-6f);
        // The video starts muted; one click swaps to the unmute icon and turns sound on.
        assertEquals(R.drawable.ksad_interstitial_mute, icon(R.id.ksad_interstitial_mute));
        v(R.id.ksad_interstitial_mute).performClick();
        assertEquals(R.drawable.ksad_interstitial_unmute, icon(R.id.ksad_interstitial_mute));
        assertTrue(video.isVideoSoundEnable());

        com.kwad.sdk.core.video.videoview.a.a_2 play = ctx.videoListeners.get(0);
        TextView skip = v(R.id.ksad_interstitial_count_down);
        play.a(2000L);
        assertEquals("13", skip.getText().toString());
        skip.performClick(); // not yet allowed
        assertFalse(v(R.id.ksad_interstitial_play_end).isShown());
        play.a(6000L);
        assertEquals(c.ae() + " 9", skip.getText().toString());
        skip.performClick();
        assertTrue(video.i());
        assertTrue(v(R.id.ksad_interstitial_play_end).isShown());
        assertTrue(v(R.id.ksad_interstitial_close).isShown());
        assertFalse(v(R.id.ksad_interstitial_playing).isShown());
    }

    @Test
    public void k2VideoAdEndShowsEndCard() {
        show(1, false, 1280, 720);
        // The test expects that after c() on the first video listener, the video view hides while
        // the end card and close button show.
        ctx.videoListeners.get(0).c();
        assertFalse(ctx.h.isShown());
        assertTrue(v(R.id.ksad_interstitial_play_end).isShown());
        assertTrue(v(R.id.ksad_interstitial_close).isShown());
    }

    @Test
    public void k3DownloadAdShowsAppAndButtonsFollowDownload() {
        // With download true, the app title, description and icon are filled from the ad, with the
        // icon URL kept as the tag.
        show(1, true, 1280, 720);
        assertEquals("App", ((TextView) v(R.id.ksad_app_title)).getText().toString());
        assertEquals("Desc", ((TextView) v(R.id.ksad_app_desc)).getText().toString());
        assertTrue(v(R.id.ksad_app_icon).isShown());
        assertEquals("icon://app", v(R.id.ksad_app_icon).getTag());
        // The most recently recorded download helper is taken, and its listener is fed the
        // download states by hand.
        List<com.kwad.sdk.core.download.b.b> helpers = com.kwad.sdk.core.download.b.b.made;
        com.kwad.sdk.core.download.b.c download = helpers.get(helpers.size() - 1).listener;
        // Both buttons follow every state together: Get at 0, then 40% at 40, then Install after
        // finishing, Open after install, and Get again after a failure.
        buttons("Get", 0);
        download.onProgressUpdate(40);
        buttons("40%", 40);
        download.onDownloadFinished();
        buttons("Install", 0);
        download.onInstalled();
        buttons("Open", 0);
        download.onDownloadFailed();
        buttons("Get", 0);
    }

    private void buttons(String text, int progress) {
        for (int id : new int[]{R.id.ksad_interstitial_download_btn, R.id.ksad_app_download_btn}) {
            TextProgressBar button = v(id);
            assertEquals(text, button.getText());
            assertEquals(progress, button.getProgress());
        }
    }

    @Test
    public void k4CloseDismissesReportsAndTellsHost() {
        AdTemplate ad = show(2, false, 720, 1280);
        // The close listener is attached after show, just before the close click.
        ctx.b_3 = new a.Listener() {
            @Override
            public void onAdClosed() {
                seen.add("onAdClosed");
            }

            @Override
            public void onPageDismiss() {
                seen.add("onPageDismiss");
            }
        };
        v(R.id.ksad_interstitial_close).performClick();
        assertFalse(dialog.isShowing());
        List<Object[]> reports = com.kwad.sdk.core.report.a.reports;
        // The last report recorded must equal this tuple exactly, with the shown ad in second
        // place.
        assertArrayEquals(new Object[]{"a", ad, 1, null}, reports.get(reports.size() - 1));
        // onAdClosed is expected before onPageDismiss, after the dialog has been dismissed.
        assertEquals(Arrays.<Object>asList("onAdClosed", "onPageDismiss"), seen);
    }
}

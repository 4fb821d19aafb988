/*
 * Builds and fills the view the ad SDK shows for a native ad. createView inflates one layout once
 * and returns that same instance on every call, detached from any earlier parent; renderAdView
 * then clears it and fills it from the ad. Template ads show only the media view with the other
 * fields hidden. Self-rendered ads show text, icon, choice logo, source label and a media view or
 * main image, and the views filled then are recorded in renderedViews.
 */
package com.taldalor.rqtopon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewRenderer implements ATNativeAdRenderer {
    public Context context;
    /**
     * Single inflated layout shared by all ads rendered through this renderer, so only one ad can
     * be on screen with it at a time.
     */
    public View cachedView;
    /**
     * Reset at the start of every render; stays empty for template ads, and for self-rendered ads
     * holds the views created or filled here.
     */
    public List<View> renderedViews = new ArrayList<View>();

    public NativeAdViewRenderer(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {

        if (cachedView == null) {
            cachedView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }
        // A View can have only one parent, and adding one that still has a parent throws, so the
        // cached view is detached before reuse.
        if (cachedView.getParent() != null) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        return cachedView;
    }
    @Override
    public void renderAdView(View view, com.anythink.nativead.unitgroup.a baseAd) {

        // The SDK's base ad type is cast straight to CustomNativeAd; any other subtype would throw
        // ClassCastException here.
        final CustomNativeAd customNativeAd = (CustomNativeAd) baseAd;

        renderedViews.clear();

        TextView titleTv = (TextView) view.findViewById(R.id.native_ad_title);
        TextView textTv = (TextView) view.findViewById(R.id.native_ad_desc);
        TextView ctaTv = (TextView) view.findViewById(R.id.native_ad_install_btn);
        TextView adFrom = (TextView) view.findViewById(R.id.native_ad_from);

        FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageContainer = (FrameLayout) view.findViewById(R.id.native_ad_image);
        ATNativeImageView adLogoIv = (ATNativeImageView) view.findViewById(R.id.native_ad_logo);

        // 每次先清空内容再展示
        titleTv.setText("");
        textTv.setText("");
        ctaTv.setText("");
        adFrom.setText("");
        titleTv.setText("");
        // Containers are emptied because the same cached view is reused; otherwise the previous
        // ad's media and icon would stay beside the new ones.
        videoContainer.removeAllViews();
        imageContainer.removeAllViews();
        adLogoIv.setImageDrawable(null);

        /*** 视频或大图 ***/
        View mediaView = customNativeAd.getAdMediaView(videoContainer, videoContainer.getWidth());

        if (customNativeAd.isNativeExpress()) { //模板渲染
            titleTv.setVisibility(View.GONE);
            textTv.setVisibility(View.GONE);
            ctaTv.setVisibility(View.GONE);
            adLogoIv.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);

            // Same rule as in createView: a media view still attached elsewhere cannot be added
            // here. A template ad with no media view leaves the area empty.
            if (mediaView != null) {
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                videoContainer.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else { //自渲染

            titleTv.setVisibility(View.VISIBLE);
            textTv.setVisibility(View.VISIBLE);
            ctaTv.setVisibility(View.VISIBLE);
            adLogoIv.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);

            View sourceContainerView = customNativeAd.getAdIconView();
            // A fresh image view is made on each render but used only when the ad supplies no icon
            // view of its own.
            ATNativeImageView adIconIv = new ATNativeImageView(context);
            if (sourceContainerView == null) {//如果返回的为空，所以直接加载图片展示
                imageContainer.addView(adIconIv);
                adIconIv.setImage(customNativeAd.getIconImageUrl());
                renderedViews.add(adIconIv);
            } else {
                // The ad's own icon view is added as is and, unlike the fallback image, is not
                // recorded in renderedViews.
                imageContainer.addView(sourceContainerView);
            }

            if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
                adLogoIv.setImage(customNativeAd.getAdChoiceIconUrl());
            }

            if (mediaView != null) { //视频或者多图

                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
                videoContainer.addView(mediaView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
            } else { //大图
                // With no media view, the main image URL fills the whole media area and the image
                // view joins renderedViews.
                ATNativeImageView mainImageView = new ATNativeImageView(context);

                mainImageView.setImage(customNativeAd.getMainImageUrl());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mainImageView.setLayoutParams(layoutParams);
                videoContainer.addView(mainImageView, layoutParams);
                renderedViews.add(mainImageView);
            }

            titleTv.setText(customNativeAd.getTitle());
            textTv.setText(customNativeAd.getDescriptionText());
            ctaTv.setText(customNativeAd.getCallToActionText());
            // A missing or empty source label hides the field entirely rather than showing a blank
            // line.
            if (!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
                adFrom.setText(customNativeAd.getAdFrom() != null ? customNativeAd.getAdFrom() : "");
                adFrom.setVisibility(View.VISIBLE);
            } else {
                adFrom.setVisibility(View.GONE);
            }

            //将view添加到集合
            renderedViews.add(titleTv);
            // Only the three text views are added here; the choice logo and source label are never
            // recorded.
            renderedViews.add(textTv);
            renderedViews.add(ctaTv);
        }

    }


}

/*
 * Base full-screen ad layout with a black background, a clickable full-size image, a
 * call-to-action button at the bottom centre and a small close button at the top right. The ad
 * constructor stores the ad and listener and maps orientation keys to the static image URLs. It
 * then calls initView, which subclasses override and extend; that call runs before subclass field
 * initializers. Helpers resolve cached file paths in the cache directory. The onAd methods forward
 * lifecycle events to the listener and record impressions and clicks on the ad.
 */
package com.galnelix.inhouse.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnelix.common.Utilities;
import com.galnelix.inhouse.Ad;
import com.galnelix.inhouse.drawable.BackgroundButtonClose;
import com.galnelix.inhouse.drawable.BackgroundButtonDownload;
import com.galnelix.inhouse.listeners.AdEventListener;

import java.io.File;
import java.util.HashMap;

public abstract class InHouseView extends RelativeLayout {
    protected ImageView mImageAdView;
    protected Button mBtnDownload;
    protected Button mBtnClose;

    /**
     * Empty until setOrientationShow is called; it is used as the key into mImageURLMap.
     */
    protected String mOrientationShow = "";
    /**
     * Holds the keys image_l and image_p for the landscape and portrait image URLs.
     */
    protected HashMap<String, String> mImageURLMap = new HashMap<String, String>();
    protected Ad mAd;
    private AdEventListener mAdEventListener;

    /**
     * The layout-inflation constructors leave mAd null and build no child views.
     */
    public InHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InHouseView(Context context, Ad ad, AdEventListener adEventListener) {
        super(context);

        mAd = ad;
        mAdEventListener = adEventListener;

        // ad.getStatic() must be non-null here, and again in initView for the button text.
        mImageURLMap.put("image_l", ad.getStatic().getImageLandscape());
        mImageURLMap.put("image_p", ad.getStatic().getImagePortrait());

        // The background is set before initView adds the children.
        prepareRootView();
        initView(mAdEventListener);
    }

    protected void initView(final AdEventListener listener) {
        mImageAdView = new ImageView(getContext());
        mImageAdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridable clickAd, so the video subclass also reports the
                // click.
                clickAd();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mImageAdView, params);

        LayoutParams paramsRL;

        //Download Button
        paramsRL = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRL.addRule(ALIGN_PARENT_BOTTOM);
        paramsRL.addRule(CENTER_HORIZONTAL);
        paramsRL.setMargins(0, 0, 0, 50);
        mBtnDownload = new Button(getContext());
        mBtnDownload.setTag("BUTTON_NAME_DOWNLOAD");
        mBtnDownload.setText(mAd.getStatic().getCta());
        mBtnDownload.setBackgroundDrawable(new BackgroundButtonDownload());
        mBtnDownload.setTextColor(Color.WHITE);
        addView(mBtnDownload, paramsRL);

        //Close Button
        paramsRL = new LayoutParams(80, 80);
        paramsRL.addRule(ALIGN_PARENT_RIGHT);
        paramsRL.addRule(ALIGN_PARENT_TOP);
        paramsRL.setMargins(0, 20, 20, 0);
        mBtnClose = new Button(getContext());
        mBtnClose.setTag("BUTTON_NAME_CLOSE");
        mBtnClose.setText("X");
        mBtnClose.setBackgroundDrawable(new BackgroundButtonClose());
        mBtnClose.setTextColor(Color.BLACK);
        mBtnClose.setPadding(6, 6, 6, 6);
        addView(mBtnClose, paramsRL);
    }

    protected void prepareRootView() {
        setBackgroundColor(Color.BLACK);
    }

    protected String getTempDestinationFolder() {
        File f = getContext().getCacheDir();
        // Creates the directory if it is missing before returning its path.
        if (!f.exists()) {
            f.mkdir();
        }
        return f.getAbsolutePath();
    }

    protected String getFileNameFromUrl(String value) {
        // Returns the last path segment: a/b/c.png gives c.png. A trailing slash drops the empty
        // tail, so a/b/ gives b. Input made only of slashes gives a zero-length array and an empty
        // name.
        String[] arr = value.split("/");
        return arr.length != 0 ? arr[arr.length - 1] : "";
    }

    public void clickAd() {
        String storeId = mAd.getStoreId();
        String clickId = mAd.getClickId();

        // The click id is saved only when both the store id and the click id are non-empty.
        if (storeId != null && storeId.length() != 0 && clickId != null && clickId.length() != 0) {
            Utilities.saveInHouseClickId(getContext(), storeId, clickId);
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(mAd.getClickUrl()));
        getContext().startActivity(i);
    }

    public abstract void prepareForShow();

    public abstract void closeView();

    public String getOrientationAd() {
        // The video orientation wins when it is non-empty; otherwise the static one is used.
        // getVideo() must be non-null.
        return mAd.getVideo().getOrientation().length() != 0 ?
                mAd.getVideo().getOrientation() :
                mAd.getStatic().getOrientation();
    }

    public void setOrientationShow(String orientationShow) {
        mOrientationShow = orientationShow;
    }

    public abstract void setClickListener(OnClickListener listener);

    /**
     * Calling this method when ad is showed successful.
     */
    void onAdShow() {
        // The impression is recorded only when a listener is set, not otherwise.
        if (mAdEventListener != null) {
            mAd.registerImpression();
            mAdEventListener.onAdShow();
        }
    }

    /**
     * Calling this method when ad is showed fail.
     */
    void onAdShowFailed() {
        if (mAdEventListener != null) {
            mAdEventListener.onAdShowFailed();
        }
    }

    /**
     * Calling this method when ad is clicked.
     */
    void onAdClick() {
        if (mAdEventListener != null) {
            // As with impressions, the click is recorded only when a listener exists.
            mAd.registerClick();
            mAdEventListener.onAdClick();
        }
    }

    /**
     * Calling this method when ad is closed.
     */
    void onAdClose() {
        if (mAdEventListener != null) {
            mAdEventListener.onAdClose();
        }
    }

    /**
     * Calling this method when a reward ad has completed.
     */
    void onAdRewardComplete() {
        if (mAdEventListener != null) {
            mAdEventListener.onAdRewardComplete();
        }
    }
}

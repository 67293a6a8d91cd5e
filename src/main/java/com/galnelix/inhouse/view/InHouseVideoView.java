/*
 * Plays a cached video ad full screen on top of the image layout that the base view builds. It
 * adds skip and mute buttons and a countdown label, and switches to the image's download and close
 * buttons when the video ends or is skipped. initView builds the widgets. prepareForShow loads the
 * cached image and/or video file and schedules playback on the main thread. Once playing, a Timer
 * runs a VideoTimerTask every 500 ms against this view. Completion, skip and detach all go through
 * destroyVideoView, which cancels the timer and drops the VideoView, so a null mVideoView means
 * playback is over.
 */
package com.galnelix.inhouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.galnelix.inhouse.Ad;
import com.galnelix.inhouse.InterstitialAd;
import com.galnelix.inhouse.common.VideoTimerTask;
import com.galnelix.inhouse.drawable.BackgroundButtonVideoSettings;
import com.galnelix.inhouse.listeners.AdEventListener;

import java.io.File;
import java.util.Timer;

public class InHouseVideoView extends InHouseView {
    private InterstitialAd mInterstitialAd;
    private TextView mVideoTimeline;
    private Button mBtnSkip;
    private Button mBtnMute;
    private VideoView mVideoView;
    /**
     * Assigned only in onPrepared, so it stays null until the video is prepared and toggleMute can
     * only flip the flag before then.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created when playback starts; cancelled and nulled on completion or teardown.
     */
    private Timer mVideoTimer;
    private Boolean isVideoMute = false;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * Bound to the main looper, so the delayed start runs on the UI thread whatever thread calls
     * prepareForShow.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public InHouseVideoView(Context mContext, Ad mAd, InterstitialAd mInterstitialAd, AdEventListener mAdEventListener) {
        super(mContext, mAd, mAdEventListener);
        this.mInterstitialAd = mInterstitialAd;
    }

    @Override
    protected void initView(final AdEventListener listener) {
        super.initView(listener);
        // The listeners must exist before they are attached to the VideoView below.
        createVideoViewListeners();

        // These stay hidden while the video plays; showImage reveals them afterwards.
        mBtnDownload.setVisibility(GONE);
        mBtnClose.setVisibility(GONE);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the base image and buttons, so it draws above them and hides the image until
        // it is removed; the skip, mute and timeline views added later sit above it.
        mVideoView = new VideoView(getContext());

        mVideoView.setOnPreparedListener(onPreparedListener);
        mVideoView.setOnCompletionListener(onCompletionListener);
        addView(mVideoView, params);

        RelativeLayout.LayoutParams paramsRL;

        //Skip Button
        paramsRL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRL.addRule(ALIGN_PARENT_TOP);
        paramsRL.addRule(ALIGN_PARENT_LEFT);
        paramsRL.setMargins(20, 20, 0, 0);
        mBtnSkip = new Button(getContext());
        mBtnSkip.setTag("BUTTON_NAME_SKIP");
        mBtnSkip.setText("Skip");
        mBtnSkip.setBackgroundDrawable(new BackgroundButtonVideoSettings());
        mBtnSkip.setTextColor(Color.DKGRAY);
        addView(mBtnSkip, paramsRL);

        //Mute Button
        paramsRL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRL.addRule(ALIGN_PARENT_RIGHT);
        paramsRL.addRule(ALIGN_PARENT_TOP);
        paramsRL.setMargins(0, 20, 20, 0);
        mBtnMute = new Button(getContext());
        mBtnMute.setTag("BUTTON_NAME_MUTE");
        mBtnMute.setText("Mute");
        mBtnMute.setBackgroundDrawable(new BackgroundButtonVideoSettings());
        mBtnMute.setTextColor(Color.DKGRAY);
        addView(mBtnMute, paramsRL);

        //TimeLine
        mVideoTimeline = new TextView(getContext());
        // Stays empty until the first updateTimeLine call.
        mVideoTimeline.setText("");
        paramsRL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsRL.addRule(ALIGN_PARENT_LEFT);
        paramsRL.addRule(ALIGN_PARENT_BOTTOM);
        paramsRL.setMargins(20, 0, 0, 20);
        addView(mVideoTimeline, paramsRL);
    }

    private void createVideoViewListeners() {
        onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                // Stop the timer first so no more timeline updates run against a view that is
                // about to be torn down.
                if (mVideoTimer != null) {
                    mVideoTimer.cancel();
                    mVideoTimer = null;
                }

                // The mVideoView check skips the switch when skipVideo or detaching has already
                // destroyed the video.
                if (mInterstitialAd.isImageTypeInitialized() && mImageAdView != null && mVideoView != null) {
                    hideVideo();
                    showImage();
                }

                // The reward is reported only on natural completion; skipVideo never calls this.
                if (mInterstitialAd.isRewardTypeInitialized()) {
                    onAdRewardComplete();
                }
            }
        };

        onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so toggleMute can set the volume, which VideoView itself does not expose.
                mMediaPlayer = mp;
            }
        };
    }

    @Override
    public void prepareForShow() {
        // The image branch reports show or failure only when there is no video. When a video
        // exists, the video branch reports instead, so a missing image file with a present video
        // goes unreported.
        if (mInterstitialAd.isImageTypeInitialized()) {
            // mOrientationShow must be one of the map's keys; otherwise the lookup returns null
            // and the file name cannot be derived.
            File file = new File(String.format("%s/%s", getTempDestinationFolder(), getFileNameFromUrl(mImageURLMap.get(mOrientationShow))));
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                mImageAdView.setImageBitmap(myBitmap);

                if (!mInterstitialAd.isVideoTypeInitialized()) {
                    onAdShow();
                }
            } else {
                if (!mInterstitialAd.isVideoTypeInitialized()) {
                    onAdShowFailed();
                }
            }
        }

        if (mInterstitialAd.isVideoTypeInitialized()) {
            File file = new File(String.format("%s/%s", getTempDestinationFolder(), getFileNameFromUrl(mAd.getVideo().getDownload())));
            if (file.exists()) {
                mVideoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
                // Playback begins 700 ms later on the main thread.
                startVideoAd(700);
            } else {
                onAdShowFailed();
            }
        }
    }

    private void startVideoAd(int waiting) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The view may have been detached during the delay, in which case a failed show is
                // reported instead.
                if (mVideoView != null) {
                    onAdShow();
                    mVideoView.start();

                    mVideoTimer = new Timer();
                    // The first tick comes after 500 ms, then one every 500 ms; the cast requires
                    // the context to be an Activity.
                    mVideoTimer.scheduleAtFixedRate(new VideoTimerTask((Activity) getContext(), InHouseVideoView.this), 500, 500);
                } else {
                    onAdShowFailed();
                }
            }
        };

        startRunnable(runnable, waiting);
    }

    private void startRunnable(Runnable runnable, int waiting) {
        // Zero posts without delay; any other value is a delay in milliseconds.
        if (waiting != 0) {
            mHandler.postDelayed(runnable, waiting);
        } else {
            mHandler.post(runnable);
        }
    }

    public void updateTimeLine() {
        if (mVideoView != null) {
            // Remaining milliseconds are divided as a double and rounded up, so partial seconds
            // count as whole ones: duration 15000, position 12300 gives 2.7 and shows 3.
            long time = Math.round(Math.ceil((mVideoView.getDuration() - mVideoView.getCurrentPosition()) / 1000.0));
            mVideoTimeline.setText(String.format("%s seconds remaining...", time));
        }
    }

    @Override
    public void clickAd() {
        // The base opens the click URL; this class then also reports the click event.
        super.clickAd();
        onAdClick();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // All four buttons share one listener; their distinct tags, set in initView, are what set
        // them apart.
        mBtnDownload.setOnClickListener(listener);
        mBtnClose.setOnClickListener(listener);
        mBtnMute.setOnClickListener(listener);
        mBtnSkip.setOnClickListener(listener);
    }

    @Override
    public void closeView() {
        // Only reports the close event; the video is released in onDetachedFromWindow.
        onAdClose();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyVideoView();
    }

    private void destroyVideoView() {
        // Each step is guarded by a null check and clears its field, so repeated calls do nothing
        // extra.
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if (mVideoView != null) {
            // suspend releases the underlying player before playback is stopped and the view is
            // removed.
            mVideoView.suspend();
            mVideoView.stopPlayback();
            mVideoView.setVisibility(GONE);
            removeView(mVideoView);
            mVideoView = null;
        }
    }

    /**
     * Unlike completion, this reports no reward and switches to the image whether or not an image
     * ad was initialized.
     */
    public void skipVideo() {
        hideVideo();
        showImage();
    }

    private void showImage() {
        // Only the buttons need showing; the image view underneath becomes visible once the
        // VideoView is removed.
        mBtnDownload.setVisibility(VISIBLE);
        mBtnClose.setVisibility(VISIBLE);
    }


    private void hideVideo() {
        destroyVideoView();

        mVideoTimeline.setVisibility(GONE);
        mBtnSkip.setVisibility(GONE);
        mBtnMute.setVisibility(GONE);
    }

    public void toggleMute() {
        // Volume 0 silences both channels and 1 restores full volume.
        isVideoMute = !isVideoMute;

        if (mMediaPlayer != null) {
            if (isVideoMute) {
                mMediaPlayer.setVolume(0, 0);
            } else {
                mMediaPlayer.setVolume(1, 1);
            }
        }
    }
}

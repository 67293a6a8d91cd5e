/*
 * Timer tick that refreshes the video view's timeline. Timer threads must not touch views, so run
 * queues one update on the activity's UI thread for each tick.
 */
package com.galnelix.inhouse.common;

import android.app.Activity;

import com.galnelix.inhouse.view.InHouseVideoView;

import java.util.TimerTask;

public class VideoTimerTask extends TimerTask {

    private Activity mActivity;
    private InHouseVideoView mVideoView;

    public VideoTimerTask(Activity activity, InHouseVideoView videoView) {
        mActivity = activity;
        mVideoView = videoView;
    }

    @Override
    public void run() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoView.updateTimeLine();
            }
        });
    }
}

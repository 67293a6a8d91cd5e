/*
 * Hosts the game screen. On create it sets up the Chartboost wrapper, initializes the ads manager
 * and starts a subscription check task. It then forwards each lifecycle step and the back key to
 * that wrapper. Other code can read the wrapper and register a double-reward listener, which stays
 * null until it is set.
 */
package com.weldaren.gamemachine.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.weldaren.gamemachine.ads.AdsManager;
import com.weldaren.gamemachine.ads.managers.ChartboostAd;
import com.weldaren.gamemachine.license.CheckSubscriptionTask;

public class GameActivity extends Activity {
    private ChartboostAd chartboostAd;
    /**
     * Null until setDoubleRewardListener is called, so anyone reading it through the getter must
     * handle null.
     */
    private DoubleRewardListener doubleRewardListener;

    public interface DoubleRewardListener {
        void received();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chartboostAd = new ChartboostAd();
        chartboostAd.init(this);
        AdsManager.init(this);
        new CheckSubscriptionTask(this).execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        chartboostAd.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chartboostAd.onResume();
    }

    @Override
    protected void onPause() {
        chartboostAd.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        chartboostAd.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        chartboostAd.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key goes to Chartboost first; the default back action, which finishes the
        // activity, runs only when Chartboost reports it did not handle the key.
        if (!chartboostAd.onBackPressed())
            super.onBackPressed();
    }

    public ChartboostAd getChartboostAd() {
        return chartboostAd;
    }

    public DoubleRewardListener getDoubleRewardListener() {
        return doubleRewardListener;
    }

    public void setDoubleRewardListener(DoubleRewardListener doubleRewardListener) {
        this.doubleRewardListener = doubleRewardListener;
    }
}

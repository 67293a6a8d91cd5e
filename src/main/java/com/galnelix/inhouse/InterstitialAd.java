/*
 * Loads one cached in-house full-screen ad of a given type and reports progress to an
 * AdEventListener. The constructor reads the ad list stored locally under
 * "providerInHouseParams_<type>" and takes its first entry. It then starts background downloads
 * into the activity's cache directory: the landscape and portrait images and, for every type but
 * "image", the video. A counter of pending downloads decides readiness, and when the last one
 * finishes, isReady is set and success is reported. showAd hands the ad to InHouseActivity; the
 * activity is held weakly and can be replaced through resume.
 */
package com.galnelix.inhouse;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import com.galnelix.common.Utilities;
import com.galnelix.inhouse.listeners.AdEventListener;
import com.galnelix.inhouse.requests.FileLoaderTask;
import com.galnelix.inhouse.requests.FileRequestCallback;
import com.galnelix.requests.ServerResponseStatus;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd {

    /**
     * The weak reference keeps this ad from holding a finished activity in memory; each method
     * that needs the activity checks for null.
     */
    private WeakReference<Activity> mActivityRef = new WeakReference<Activity>(null);

    /**
     * These flags record which media kinds were set up, not whether their downloads finished.
     */
    protected Boolean
            isImageTypeInitialized = false,
            isVideoTypeInitialized = false,
            isRewardTypeInitialized = false;

    private Ad mAd;
    private String mAdType;
    private AdEventListener mListener;
    private boolean isReady;
    private int mPendingFiles;


    public InterstitialAd(Activity activity, String adType, AdEventListener listener) {
        mActivityRef = new WeakReference<>(activity);
        mAdType = adType;
        mListener = listener;
        parseSettingsFromJSON();
    }

    public String getAdType() {
        return mAdType;
    }

    Ad getAd() {
        return mAd;
    }

    public Boolean isImageTypeInitialized() {
        return isImageTypeInitialized;
    }

    public Boolean isVideoTypeInitialized() {
        return isVideoTypeInitialized;
    }

    public Boolean isRewardTypeInitialized() {
        return isRewardTypeInitialized;
    }

    public void showAd() {
        Activity activity = mActivityRef.get();
        if (activity != null) {
            InHouseActivity.start(activity, this, mListener);
        } else {
            // With the activity gone there is nothing to start the ad screen from, so the listener
            // is told at once.
            mListener.onAdShowFailed();
        }
    }

    public boolean isReadyToShow() {
        return isReady;
    }

    private void refreshSettings(String adType) {
        Activity activity = mActivityRef.get();
        if (activity != null) {
            FensaTiaInHouse.refreshSettings(activity, getMaskByAdType(adType));
        }
    }

    /**
     * Matching uses contains, so one type name can set several bits. For example,
     * "image_interstitial" gives 0x04 | 0x01 = 0x05, and "reward_video" gives 0x02 | 0x08 = 0x0A.
     */
    private int getMaskByAdType(String adType) {
        int mask = 0;
        if (adType.contains("interstitial")) {
            mask |= 0x04;
        }
        if (adType.contains("image")) {
            mask |= 0x01;
        }
        if (adType.contains("video")) {
            mask |= 0x02;
        }
        if (adType.contains("reward")) {
            mask |= 0x08;
        }
        if (adType.contains("banner")) {
            mask |= 0x20;
        }
        return mask;
    }

    public void resume(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    private void parseSettingsFromJSON() {
        mAd = getAdByType(mAdType);
        if (mAd != null) {
            getStaticImageUrl(mAd);
            // Only type "image" stops after the pictures; "video", "reward" and any other type
            // also load the video.
            if (!mAdType.equals("image")) {
                getInterstitialVideo(mAd);
            }
        } else {
            onAdLoadFailure(String.format("Inhouse error init for %s ads type", mAdType));
        }
    }

    private void getStaticImageUrl(Ad ad) {
        if (!downloadAdSourceFile(ad)) {
            onAdLoadFailure(String.format("%sInHouse: Fail to load static images", mAdType));
        } else {
            isImageTypeInitialized = true;
        }
    }

    private void getInterstitialVideo(Ad ad) {
        String videoUrl = ad.getVideo().getDownload();
        // The video flag is set before any download. An empty download URL still counts as set up
        // and adds no pending file, so readiness then rests on the images alone.
        isVideoTypeInitialized = true;
        isRewardTypeInitialized = mAdType.equals("reward");
        if (videoUrl != null && videoUrl.length() != 0 && !downloadAdSourceFile(videoUrl)) {
            onAdLoadFailure(String.format("%sInHouse: Fail to load video", mAdType));
        }
    }

    Ad getAdByType(String type) {
        Ad ad = null;
        try {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                // Malformed stored data throws JSONException, which is caught and leaves ad null.
                // The constructor then reports its generic init failure.
                JSONArray jsonArray = new JSONArray(Utilities.readStringLocalData(activity, String.format("providerInHouseParams_%s", type)));
                if (jsonArray != null) {
                    if (jsonArray.length() != 0) {
                        JSONObject json = jsonArray.getJSONObject(0);
                        if (json != null) {
                            ad = Ad.get(json);
                        } else {
                            onAdLoadFailure(String.format("No data in the collection for init %s ads type", type));
                        }
                    } else {
                        // An empty list triggers two failure reports: this one, and the init
                        // failure in parseSettingsFromJSON, because ad stays null. It also asks
                        // for fresh settings so a later attempt may find fill.
                        onAdLoadFailure(String.format("No fill for %s ads type", type));
                        refreshSettings(type);
                    }
                } else {
                    onAdLoadFailure(String.format("No data for init %s ads type", type));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ad;
    }

    protected String getTempDestinationFolder() {
        String destinationFolder = null;
        Activity activity = mActivityRef.get();
        if (activity != null) {
            File f = activity.getCacheDir();
            if (!f.exists()) {
                f.mkdir();
            }
            destinationFolder = f.getAbsolutePath();
        }
        return destinationFolder;
    }

    protected String getFileNameFromUrl(String value) {
        // The file name is the last path segment, so "a/b/c.png" gives "c.png". An empty URL
        // splits into one empty element, yielding "", and the download is then skipped.
        String[] arr = value.split("/");
        return arr.length != 0 ? arr[arr.length - 1] : "";
    }

    protected boolean downloadAdSourceFile(Ad ad) {
        boolean isImageLoaded = downloadAdSourceFile(ad.getStatic().getImageLandscape());
        // The non-short-circuit | starts both image downloads even when the first one was queued;
        // the result is true if either was.
        return isImageLoaded | downloadAdSourceFile(ad.getStatic().getImagePortrait());
    }

    protected boolean downloadAdSourceFile(String url) {
        boolean isLoaded = false;
        String path = getTempDestinationFolder();
        if (path != null) {
            String fileName = getFileNameFromUrl(url);
            if (fileName.length() != 0) {
                taskExecute(new FileLoaderTask(url, String.format("%s/%s", path, fileName), new FileRequestCallback() {
                    @Override
                    public void onTaskDone(File file) {
                        // Each finished file lowers the counter, and only the last one makes the
                        // ad ready. For example, two images and a video set the counter to 3, and
                        // success fires on the third completion.
                        if (--mPendingFiles == 0) {
                            isReady = true;
                            onAdLoadSuccess();
                        }
                    }

                    @Override
                    public void onTaskError(String error, ServerResponseStatus serverResponseStatus) {
                        // A failed file reports an error but does not lower the counter, so the ad
                        // never becomes ready after any download fails.
                        onAdLoadFailure(error);
                    }
                }));
                // The counter counts queued downloads, and the callback above brings it back to 0.
                mPendingFiles++;
                isLoaded = true;
            }
        }
        return isLoaded;
    }

    protected void taskExecute(FileLoaderTask task) {
        // From Honeycomb on, the thread-pool executor lets the image and video downloads run in
        // parallel instead of one after another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    void onAdLoadSuccess() {
        if (mListener != null) {
            mListener.onAdLoadSuccess();
        }
    }

    void onAdLoadFailure(String error) {
        if (mListener != null) {
            mListener.onAdLoadFailure(error);
        }
    }
}

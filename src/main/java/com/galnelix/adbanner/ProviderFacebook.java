/*
 * Shows Facebook Audience Network banners inside the shared banner container mBac. init prepares
 * the SDK and requests the first banner, the AdListener callbacks report the outcome to the base
 * class through loadSuccess or failLoad, and adToView attaches the loaded view. Each loadNextAd
 * call builds a fresh AdView and replaces the field, so adToView and DESTROY act on the newest
 * one.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class ProviderFacebook extends BannerProviderBase implements AdListener {

	private AdView adView;

	/**
	 * Probing for the class by name lets the caller skip this provider when the Facebook ads
	 * library is not in the build.
	 */
	static boolean isProviderInstalled() {
		boolean isInstalled = true;
		try {
			Class.forName("com.facebook.ads.AdView");
		} catch (ClassNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	ProviderFacebook(AdProviderDTO adProviderDTO) {
		super(adProviderDTO);
	}

	@Override
	void init(Context context) {
		AdSettings.addTestDevice("56c29dbc09169a18417a80f79a6c4d88");
		// The check keeps repeated init calls from running SDK setup again, and the application
		// context is passed rather than the given context.
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(context.getApplicationContext());
		}
		
		loadNextAd();
	}

	@Override
	void adToView() {
		// The banner fills the container's width and takes only the height it needs, which is the
		// 50 dp size requested in loadNextAd.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mBac.addView(adView, params);
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {

		// The null check covers a DESTROY that arrives before init has created any AdView; other
		// actions are ignored.
		if(adView != null) {
			switch (action) {
			case DESTROY:
				adView.destroy();
				break;
			}
		}
	}

	@Override
	public void loadNextAd() {
		adView = new AdView(mBac.getContext(), getProviderDTO().getAppKey(), AdSize.BANNER_HEIGHT_50); // Create a new banner
		adView.setAdListener(this);
		adView.loadAd(); // Request to Load Banner
	}// loadNextAd

	@Override
	public void onError(Ad ad, AdError adError) {
		failLoad(adError.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		loadSuccess();
	}

	@Override
	public void onAdClicked(Ad ad) {
		mBac.notifyBannerClicked();
	}
}

/*
 * Shows Millennial Media inline banners in the container mBac. init sets up the SDK once, with
 * age, gender and keyword targeting taken from the FensaTia context, then creates an InlineAd
 * bound to mBac and requests a banner. The SDK then drives results through the InlineListener
 * callbacks, which report success, failure and clicks to the base class and the container.
 * loadNextAd, adToView and updateProviderSDK do nothing, since the InlineAd is created with mBac
 * as its container and refreshes on its own interval.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.FensaTiaContext;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.init.FensaTia;
import com.millennialmedia.InlineAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMSDK;
import com.millennialmedia.UserData;

public class ProviderMMedia extends BannerProviderBase implements InlineAd.InlineListener {

	private InlineAd inlineAd;

	static boolean isProviderInstalled() {
		boolean isInstalled = true;
		try {
			Class.forName("com.millennialmedia.MMSDK");
		} catch (ClassNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	ProviderMMedia(AdProviderDTO adProviderDTO) {
		super(adProviderDTO);
	}

	@Override
	void init(Context context) {

		if (!MMSDK.isInitialized()) {
			
			try {
				FensaTiaContext fensaTiaContext = FensaTia.getFensaTiaContextForBanner(mBac.manager);
				
				MMSDK.initialize(fensaTiaContext.getActivity().getApplication());
				
				String age = fensaTiaContext.getTargetingParam("age");
				String gender = fensaTiaContext.getTargetingParam("gender");
				String kw = fensaTiaContext.getTargetingParam("keywords");
				
				// Do Targeting
				UserData userData = new UserData();
				// Age is stored as text and parsed here, so "25" becomes 25.
				if(age != null) userData.setAge(Integer.parseInt(age));
				
				if(gender != null) {
					// Only the exact lowercase values "female" and "male" set a gender; any other
					// value, such as "Male", leaves it unset.
					if(gender.equals("female")) userData.setGender(UserData.Gender.FEMALE);
					else if (gender.equals("male")) userData.setGender(UserData.Gender.MALE);
				}
				
				if(kw != null) userData.setKeywords(kw);
				
				MMSDK.setUserData(userData);
				
			} catch (MMException e) {
				// The crash is reported to the manager. The state check means the manager moves to
				// the next provider only once.
				e.printStackTrace();
				mBac.manager.initializeProviderCrash(providerDTO.getProviderName(), (Activity) context);
				// 2 marks the provider as crashed
				if(initializationState != 2) {
					initializationState = 2;
					mBac.manager.nextProviderToShowAd();
				}
			}
			
		}

		// This block runs even after SDK setup failed above. A second failure here finds the state
		// already at 2 and does not advance the manager again.
		try {
			
			inlineAd = InlineAd.createInstance(getProviderDTO().getAppKey(), mBac);
			
			inlineAd.setListener(this);
			
			// With auto refresh off, the container's own interval is applied; with it on, no
			// interval is set here, and setAutoRefresh later writes 0.
			if(!autoRefresh) inlineAd.setRefreshInterval(mBac.getRefreshInterval());
			
			InlineAd.InlineAdMetadata inlineAdMetadata = new InlineAd.InlineAdMetadata().setAdSize(InlineAd.AdSize.BANNER);
			inlineAd.request(inlineAdMetadata);
			
		} catch (MMException e) {
			e.printStackTrace();
			mBac.manager.initializeProviderCrash(providerDTO.getProviderName(), (Activity) context);
			if(initializationState != 2) {
				initializationState = 2;
				mBac.manager.nextProviderToShowAd();
			}
		}
	}

	@Override
	public void setAutoRefresh(boolean autoRefresh) {
		super.setAutoRefresh(autoRefresh);
		
		// Before init has created the ad, only the flag is stored in the base class, and init
		// applies it when it builds the InlineAd.
		if(inlineAd != null) inlineAd.setRefreshInterval(autoRefresh ? 0 : mBac.getRefreshInterval());
	}
	
	@Override
	public void loadNextAd() {
	}

	@Override
	void adToView() {
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
	}

	@Override
	public void onRequestSucceeded(InlineAd ad) {
		loadSuccess();
	}

	@Override
	public void onRequestFailed(InlineAd ad, InlineAd.InlineErrorStatus errorStatus) {
		failLoad(errorStatus.getDescription());
	}

	@Override
	public void onResize(InlineAd ad, int width, int height) {}

	@Override
	public void onResized(InlineAd ad, int width, int height, boolean toOriginalSize) {}

	@Override
	public void onExpanded(InlineAd ad) {}

	@Override
	public void onCollapsed(InlineAd ad) {}

	@Override
	public void onClicked(InlineAd ad) {
		mBac.notifyBannerClicked();
	}

	@Override
	public void onAdLeftApplication(InlineAd ad) {}
}

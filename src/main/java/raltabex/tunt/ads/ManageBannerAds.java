/*
 * Finds the AdView in the activity's current layout and starts loading an ad at once, so it must
 * be built after setContentView; a missing id makes findViewById return null, and loadAd then
 * throws.
 */
package raltabex.tunt.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of the screen, found by its view id. pContext must be the Activity showing it.
 */
public class ManageBannerAds {
	AdView mAdView;

	public ManageBannerAds(Context pContext, int pAdViewId) {
		mAdView = ((Activity) pContext).findViewById(pAdViewId);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public AdView GetAdView() {
		return mAdView;
	}
}

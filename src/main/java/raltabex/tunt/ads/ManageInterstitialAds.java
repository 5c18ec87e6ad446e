/*
 * StartGame creates a new InterstitialAd and starts loading it, and ShowInterstitial shows that ad
 * only once it has loaded. Calling ShowInterstitial first, or before loading completes, does
 * nothing, and each StartGame replaces the previous ad.
 */
package raltabex.tunt.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A full-screen ad for the given unit: StartGame loads it, ShowInterstitial shows it once loaded.
 */
public class ManageInterstitialAds {
	Context vContext;
	String vAdUnitId;
	InterstitialAd mInterstitialAd;

	public ManageInterstitialAds(Context pContext, String pAdUnitId) {
		vContext = pContext;
		vAdUnitId = pAdUnitId;
	}

	public void StartGame() {
		mInterstitialAd = new InterstitialAd(vContext);
		mInterstitialAd.setAdUnitId(vAdUnitId);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void ShowInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
}

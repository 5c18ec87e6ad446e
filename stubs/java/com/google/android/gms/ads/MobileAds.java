// Stand-in for the mobile ads SDK (not served by any registry): nothing to initialise, and a
// rewarded video stand-in for each caller.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new instance each call; the SDK returns one singleton.
        return new RewardedVideoAd();
    }
}

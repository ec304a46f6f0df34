// Stand-in for the Unity Ads SDK: initialize() reports the placement ready at once on the caller's
// thread; no ad is fetched or shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
	public enum FinishState { SKIPPED, COMPLETED }

	public enum UnityAdsError { }

	public static final String PLACEMENT_ID = "rewardedVideo";

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		listener.onUnityAdsReady(PLACEMENT_ID);
	}
}

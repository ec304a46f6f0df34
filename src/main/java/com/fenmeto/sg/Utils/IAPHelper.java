package com.fenmeto.sg.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenmeto.sg.util.IabHelper;
import com.fenmeto.sg.util.IabResult;
import com.fenmeto.sg.util.Purchase;

/**
 * Wraps IabHelper for one activity: sets billing up, then queries the inventory, and starts
 * purchases and consumes.
 */
public class IAPHelper {

	public static final int RC_REQUEST = 10001;

	private static final String BASE64_PUBLIC_KEY = "REPLACE_WITH_PLAY_CONSOLE_PUBLIC_KEY";

	private final Activity activity;
	private final IabHelper helper;
	private final IabHelper.QueryInventoryFinishedListener inventoryListener;

	private IAPHelper(Activity _activity, Context context,
			final IabHelper.OnIabSetupFinishedListener setupListener,
			IabHelper.QueryInventoryFinishedListener _inventoryListener) {
		activity = _activity;
		inventoryListener = _inventoryListener;
		helper = new IabHelper(context, BASE64_PUBLIC_KEY);

		// Setup starts on the main thread once the caller holds this helper, so listeners that
		// call back into it (e.g. to consume an owned item) can reach it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						setupListener.onIabSetupFinished(result);
						if (result.isSuccess()) {
							queryInventory();
						}
					}
				});
			}
		});
	}

	/**
	 * Returns a new helper bound to this activity and these listeners.
	 */
	public static IAPHelper getInstance(Activity activity, Context context,
			IabHelper.OnIabSetupFinishedListener setupListener,
			IabHelper.QueryInventoryFinishedListener inventoryListener) {
		return new IAPHelper(activity, context, setupListener, inventoryListener);
	}

	public void purchaseItem(String sku, IabHelper.OnIabPurchaseFinishedListener listener) {
		helper.launchPurchaseFlow(activity, sku, RC_REQUEST, listener);
	}

	public void consumeItem(Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
		helper.consumeAsync(purchase, listener);
	}

	public void queryInventory() {
		helper.queryInventoryAsync(inventoryListener);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return helper.handleActivityResult(requestCode, resultCode, data);
	}
}

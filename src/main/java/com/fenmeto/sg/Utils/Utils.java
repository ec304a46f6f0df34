package com.fenmeto.sg.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.fenmeto.sg.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Settings kept across runs (gems, sound, best score, the Facebook user) and small helpers.
 */
public class Utils {

	public static int getGems(Context context) {
		return MyPrefs.getPrefs(context).getInt("gems", 0);
	}

	public static void updateGems(int gems, Context context) {
		MyPrefs.getEditor(context).putInt("gems", getGems(context) + gems)
				.commit();
	}

	public static boolean isSoundOn(Context context) {
		return MyPrefs.getPrefs(context).getBoolean("isSoundOn", true);
	}

	public static void soundOn(Context context) {
		MyPrefs.getEditor(context).putBoolean("isSoundOn", true).commit();
	}

	public static void soundOff(Context context) {
		MyPrefs.getEditor(context).putBoolean("isSoundOn", false).commit();
	}

	public static int GetScore(Context context) {
		return MyPrefs.getPrefs(context).getInt("bestScore", 0);
	}

	public static void UpdateScore(Context context, int score) {
		MyPrefs.getEditor(context).putInt("bestScore", score).commit();
	}

	public static String getFBid(Context context) {
		return MyPrefs.getPrefs(context).getString("userFBID", "");
	}

	public static String getFBName(Context context) {
		return MyPrefs.getPrefs(context).getString("userName", "");
	}

	public static boolean isLoggedIn() {
		return AccessToken.getCurrentAccessToken() != null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when (x, y) lies in the box from (left, top) to (right, bottom).
	 */
	public static boolean isDragging(float left, float top, float right,
			float bottom, float x, float y) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public static float pointDiff(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	public static void showToast(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Nothing in the game shows a loading dialog yet, so there is nothing to dismiss.
	 */
	public static void dismissLoading() {
	}

	/**
	 * Loads the user's profile picture off the UI thread from the address in
	 * R.string.fb_picture_url. The view keeps its image when none comes.
	 */
	public static void loadImage(final Activity activity, String FBid,
			final ImageView imageView) {
		final String address = activity.getString(R.string.fb_picture_url, FBid);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream in = new URL(address).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}
}

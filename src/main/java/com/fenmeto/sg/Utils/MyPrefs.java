/*
 * Every caller shares one private SharedPreferences file, so values written through getEditor are
 * read back by getPrefs anywhere in the app.
 */
package com.fenmeto.sg.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's one SharedPreferences file.
 */
public class MyPrefs {

	private static final String PREFS_NAME = "sg_prefs";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}
}

/*
 * Creates a random UUID only when the key is absent, and commit writes it at once, so the first id
 * survives later launches and is never replaced.
 */
package com.jaltalin.kdsg;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps a persistent device id in the app's preferences: the first sync makes it, later ones keep it.
 */
public class OpenUDID_manager {
	public static final String PREFS_NAME = "openudid_prefs";
	public static final String PREF_KEY = "openudid";

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (!prefs.contains(PREF_KEY))
			prefs.edit().putString(PREF_KEY, UUID.randomUUID().toString()).commit();
	}
}

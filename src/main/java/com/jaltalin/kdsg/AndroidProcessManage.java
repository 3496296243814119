/*
 * Compares every running process name against a fixed list and, on the first match, ends the game
 * through scpay.killProcess and returns. The list is filled only by init, so a check made before
 * init always passes.
 */
package com.jaltalin.kdsg;

import android.app.ActivityManager;
import android.content.Context;

import com.jaltalin.rxkd.yxd8849x.downjoy.kdsg;

/**
 * Ends the game when a memory or speed editor that players cheat with runs beside it.
 */
public class AndroidProcessManage {
	// Empty until init, so a check before it finds nothing.
	private static String[] killAppNames = {};

	public static void init() {
		killAppNames = new String[] { "catch_.me_.if_.you_.can_", "com.cih.game_cih", "com.huluxia.gametools" };
	}

	public static void checkKillAppNameIsRunning() {
		ActivityManager am = (ActivityManager) kdsg.GetAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses())
			for (String name : killAppNames)
				if (name.equals(process.processName)) {
					scpay.killProcess();
					return;
				}
	}
}

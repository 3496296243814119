// Stand-in for the game's native engine (the libraries that kdsg loads): a Robolectric shadow that
// answers scpay's native methods and keeps what the engine was given.
package org.cocos2dx.lib;

import com.jaltalin.kdsg.scpay;
import com.jaltalin.rxkd.yxd8849x.downjoy.kdsg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(scpay.class)
public class ShadowScpay {
	public static String token, appTag;
	public static int platformType;
	public static boolean returnedMain;
	/** What scOfflinePrompt answers; a run sets it. */
	public static int offlinePrompt;

	@Implementation
	protected static void EnterGame(String token, String appTag, int platformType) {
		ShadowScpay.token = token;
		ShadowScpay.appTag = appTag;
		ShadowScpay.platformType = platformType;
	}

	/** The game's resource folder on the device's storage. */
	@Implementation
	protected static String scGetResourcesPath() {
		return kdsg.GetAppContext().getExternalFilesDir(null) + "/";
	}

	@Implementation
	protected static int scOfflinePrompt() {
		return offlinePrompt;
	}

	@Implementation
	protected static void scReturnMain() {
		returnedMain = true;
	}
}

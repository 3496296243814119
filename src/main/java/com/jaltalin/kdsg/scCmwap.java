/*
 * Exposes one compile-time constant through a static getter, and nothing changes it at run time.
 */
package com.jaltalin.kdsg;

public class scCmwap {
	// This build's platform (channel) type, handed to EnterGame and shown by scIsLogin.
	private static final int APP_PLATFORM_TYPE = 8849;

	public static int getAppPlatformType() {
		return APP_PLATFORM_TYPE;
	}
}

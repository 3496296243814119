/*
 * Robolectric tests that start kdsg and check what its setup connects: the app context, the layout
 * views, the progress dialog, EEFN's activity, listener and resume flag, and the stored device id.
 * The rest drive scpay's static menu, shop, wake-lock and quit helpers. EEFN and
 * Cocos2dxGLSurfaceView keep their calls in public fields, which the assertions read.
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;

import com.jaltalin.rxkd.yxd8849x.downjoy.R;
import com.jaltalin.rxkd.yxd8849x.downjoy.kdsg;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KdsgTest {
	/**
	 * Reads the id from the preferences OpenUDID_manager writes; null means none was stored.
	 */
	private static String deviceId(Context context) {
		return context.getSharedPreferences(OpenUDID_manager.PREFS_NAME, Context.MODE_PRIVATE)
				.getString(OpenUDID_manager.PREF_KEY, null);
	}

	@Test
	public void launch() {
		ActivityController<kdsg> controller = Robolectric.buildActivity(kdsg.class).setup();
		kdsg activity = controller.get();
		assertSame(activity, kdsg.GetAppContext());
		assertEquals("com.jaltalin.rxkd.yxd8849x.downjoy", activity.getAppPackageName());
		Cocos2dxGLSurfaceView glView = activity.findViewById(R.id.game_gl_surfaceview);
		assertSame(activity.findViewById(R.id.textField), glView.textField);
		assertNotNull(activity.progressDialog);
		assertSame(activity, scpay.eefn.activity);
		assertNotNull(scpay.eefn.accountListener);
		String id = deviceId(activity);
		assertNotNull(id);
		assertTrue(scpay.eefn.resumed);

		controller.pause();
		assertTrue(glView.paused);
		controller.resume();
		assertFalse(glView.paused);
		// Only stop clears EEFN's resumed flag, because EEFN has no pause handler, so a pause
		// alone would leave the flag true.
		controller.pause().stop();
		assertFalse(scpay.eefn.resumed);

		// A second launch syncs again on the same preferences, and the id must still match because
		// sync writes only when the key is missing.
		Robolectric.buildActivity(kdsg.class).setup();
		assertEquals(id, deviceId(activity));
	}

	@Test
	public void loadingIndicator() {
		kdsg activity = Robolectric.setupActivity(kdsg.class);
		ProgressDialog dialog = activity.progressDialog;
		activity.showLoading();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.isIndeterminate());
		assertFalse(shadowOf(dialog).isCancelable());
		activity.hideLoading();
		assertFalse(dialog.isShowing());
		activity.showLoading();
		// Tears down a dialog that is still showing and clears the field.
		activity.desProgressDialog();
		assertFalse(dialog.isShowing());
		assertNull(activity.progressDialog);
	}

	@Test
	public void userCenterMenu() {
		Robolectric.setupActivity(kdsg.class);
		assertEquals("切换账号", scpay.getUserCenterMenuMSG(1));
		assertEquals("切换服务器", scpay.getUserCenterMenuMSG(2));
		// An index with no menu text gives a single space; clicking 6 shows no toast, while
		// clicking 7 shows the not-yet-open notice.
		assertEquals(" ", scpay.getUserCenterMenuMSG(6));
		scpay.scClickUserCenter(6);
		assertNull(ShadowToast.getLatestToast());
		scpay.scClickUserCenter(7);
		assertEquals("功能暂未开放，尽情期待！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shopAndPlatformSettings() throws Exception {
		assertEquals("人民币", scpay.getMoneyTypeName());
		assertEquals("元", scpay.getMoneyUnitName());
		assertEquals(9, scpay.getMoneyAmount());
		// There are nine tiers, indices 0 to 8, so 9 and -1 lie outside them and both fall back to
		// 10.
		assertEquals(1000, scpay.getMoneyByIndex(8));
		assertEquals(10, scpay.getMoneyByIndex(9));
		assertEquals(10, scpay.getMoneyByIndex(-1));
		assertEquals(0, scpay.BePlatformRecharge());
		assertEquals(1, scpay.BeOpenPlatformWindow());
		assertEquals(1, scpay.getSDKConfig(1));
		assertEquals(0, scpay.getSDKConfig(3));
		assertEquals(-1, scpay.getSDKConfig(2));
		assertEquals(0, scpay.isMobile());

		scpay.scSetExpandData("extra");
		// szData is private with no getter, so reflection reads it.
		java.lang.reflect.Field szData = scpay.class.getDeclaredField("szData");
		szData.setAccessible(true);
		assertEquals("extra", szData.get(null));
	}

	@Test
	public void screenKeptOn() {
		Robolectric.setupActivity(kdsg.class);
		// Releasing before any acquire must not throw.
		scpay.setScreenUnlock(0);
		scpay.setScreenUnlock(1);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// Two acquires and one release leave the lock free, so requests do not stack, and the same
		// lock is reused.
		scpay.setScreenUnlock(1);
		assertSame(wakeLock, ShadowPowerManager.getLatestWakeLock());
		assertTrue(wakeLock.isHeld());
		scpay.setScreenUnlock(0);
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void quit() {
		kdsg activity = Robolectric.setupActivity(kdsg.class);
		scpay.killProcess();
		assertTrue(activity.isFinishing());
		// Robolectric records the kill instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(0));
	}
}

/*
 * Each test starts kdsg, which gives scpay a new EEFN. It then clears scpay's static token and
 * offline dialog and the shadow's return flag, so nothing leaks from an earlier test. ShadowScpay
 * answers scpay's native calls and records their arguments, and the assertions read those records
 * and EEFN's public fields.
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.eefngame.multisdk.api.EEFN_Listener;
import com.jaltalin.rxkd.yxd8849x.downjoy.kdsg;
import com.sdk8849game.EEFN;

import org.cocos2dx.lib.ShadowScpay;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** scpay as the engine calls it, on a game that Robolectric started. */
@RunWith(RobolectricTestRunner.class)
public class ScpayTest {
	private kdsg activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(kdsg.class);
		// A non-empty tokenString makes the next scPayLogin pass it on without signing in, as the
		// panel case below shows.
		scpay.tokenString = "";
		scpay.dialog = null;
		ShadowScpay.returnedMain = false;
	}

	/**
	 * Makes the parent folders first, since writeSDFile does not, and returns the full path.
	 */
	private static String file(String name, String text) {
		String path = scpay.scGetResourcesPath() + name;
		new File(path).getParentFile().mkdirs();
		FileManage.writeSDFile(path, text);
		return path;
	}

	@Test
	public void loginAndAccountSwitchedFromPanel() {
		scpay.scPayLogin(0);
		String sdkToken = ShadowScpay.token;
		assertTrue(scpay.eefn.loggedIn);
		assertFalse(sdkToken.isEmpty());
		assertEquals("_YOUR_APP_ID", ShadowScpay.appTag);
		assertEquals(scCmwap.getAppPlatformType(), ShadowScpay.platformType);

		Bundle ext = new Bundle();
		ext.putString("token", "panel");
		scpay.eefn.accountListener.onSuccess(ext);
		// A panel switch first hands EnterGame placeholders: a space for the token and the tag,
		// and -999. It then returns the engine to its main screen and restarts kdsg with
		// CLEAR_TOP.
		assertEquals(" ", ShadowScpay.token);
		assertEquals(" ", ShadowScpay.appTag);
		assertEquals(-999, ShadowScpay.platformType);
		assertTrue(ShadowScpay.returnedMain);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(kdsg.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The panel's token is kept. With loggedIn false, the next login sends "panel" without
		// calling gameLogin, and only the call after that signs in afresh with a new token.
		scpay.eefn.loggedIn = false;
		scpay.scPayLogin(0);
		assertEquals("panel", ShadowScpay.token);
		assertFalse(scpay.eefn.loggedIn);
		scpay.scPayLogin(0);
		assertTrue(scpay.eefn.loggedIn);
		assertNotEquals("panel", ShadowScpay.token);
	}

	@Test
	public void loginFailureShowsToast() {
		EEFN_Listener none = new EEFN_Listener() {
			public void onSuccess(Bundle ext) {}

			public void onFailture(int code, String message) {}
		};
		// The override makes every sign-in fail, while its constructor still calls the empty
		// listener once.
		scpay.eefn = new EEFN(activity, "", "", none) {
			@Override
			public void gameLogin(EEFN_Listener listener) {
				listener.onFailture(1, "refused");
			}
		};
		scpay.scPayLogin(0);
		assertEquals("用户登录失败，请重新登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void switchAccount() {
		scpay.scPayLogin(0);
		String first = ShadowScpay.token;
		scpay.scPayLogin(1);
		// Mode 1 goes through changeAccount, which moves EEFN to account 2 with a new token.
		assertEquals(2, scpay.eefn.account);
		assertNotEquals(first, ShadowScpay.token);
	}

	@Test
	public void loginState() {
		assertEquals("0 0 0 " + scCmwap.getAppPlatformType(), scpay.scIsLogin());
	}

	@Test
	public void enterServer() {
		scpay.scEnterGame("r1", "hero", "10", "one", 12, 3, 1001);
		EEFN sdk = scpay.eefn;
		assertEquals("one", sdk.server);
		assertEquals(Arrays.asList("r1", "hero", "10", 12, "one"),
				Arrays.asList(sdk.roleId, sdk.roleName, sdk.level, sdk.serverId, sdk.serverName));
	}

	@Test
	public void payIsRefusedUnpaid() {
		scpay.scOnPay("r1", "hero", "10", "one", 12, 3, 1001);
		// For server id 12 with 3 and 1001, the order id reads 3_12_1001_, then 32 hex digits,
		// then more digits, and the server sent is "S12".
		assertTrue(scpay.eefn.orderId.matches("3_12_1001_[0-9a-f]{32}\\d+"));
		assertEquals("S12", scpay.eefn.payServer);
		// EEFN refuses every payment here, and its refusal text, which holds the order id, becomes
		// the toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(scpay.eefn.orderId));
	}

	@Test
	public void offlinePromptAndExit() {
		ShadowScpay.offlinePrompt = 0;
		scpay.offlinePramptDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		scpay.offlinePramptDialog();
		assertSame(dialog, scpay.dialog);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dismissal that a button click posts runs only once the main looper idles.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());

		ShadowScpay.offlinePrompt = 1;
		scpay.offlinePramptDialog();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还可以完成：", shadowOf(dialog).getTitle());
		assertEquals("正在统计中。。。", shadowOf(dialog).getMessage());
		// Replacing the text dismisses the placeholder dialog and shows a new one.
		scpay.setOfflinePromptMSG("三个任务");
		assertFalse(dialog.isShowing());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("三个任务", shadowOf(dialog).getMessage());

		scpay.setScreenUnlock(0);
		scpay.setScreenUnlock(1);
		scpay.eefn.loggedIn = true;
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(scpay.eefn.loggedIn);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(0));
	}

	@Test
	public void launchVideoPlaysOnce() {
		// An empty file is enough: isPlayVideo only needs the file to exist, and Robolectric's
		// VideoView does not decode it.
		String video = file("common/video/launchvideo.mp4", "");
		String ini = file("common/video/isPlayVideo.ini", "isPlayVideo=\"1\"");
		scpay.ScPlayVideo();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric only records startActivity, so the intent is replayed to build the player.
		PlayVideo player = Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
		VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(video, shadowOf(videoView).getVideoPath());
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		assertEquals("isPlayVideo=\"0\"", FileManage.readSDFile(ini));
		assertTrue(player.isFinishing());
		assertEquals(0, scpay.isPlayVideo());
	}

	@Test
	public void launchVideoFlags() {
		String ini = file("common/video/isPlayVideo.ini", "isPlayVideo=\"2\"");
		// With the flag at 2, a missing video file still gives 0; once the file exists, the stored
		// 2 comes back.
		assertEquals(0, scpay.isPlayVideo());
		file("common/video/launchvideo.mp4", "");
		assertEquals(2, scpay.isPlayVideo());
		// Unlike the 1 that playback completion resets, a 2 is left unchanged.
		scpay.processPlayVideoFinish();
		assertEquals("isPlayVideo=\"2\"", FileManage.readSDFile(ini));

		// Without quotes the value is not read as 1, so no player starts; with no ini at all the
		// answer is 0.
		file("common/video/isPlayVideo.ini", "isPlayVideo=1");
		scpay.ScPlayVideo();
		assertNull(shadowOf(activity).getNextStartedActivity());
		new File(ini).delete();
		assertEquals(0, scpay.isPlayVideo());
	}

	@Test
	public void loginAnimationSetting() {
		// No config file gives 0, "1" gives 1, and other values such as "2" also give 0.
		assertEquals(0, scpay.getIsShowLoginAnimation());
		file("common/config/loginAnimationConfig.ini", "isShow=\"1\"");
		assertEquals(1, scpay.getIsShowLoginAnimation());
		file("common/config/loginAnimationConfig.ini", "isShow=\"2\"");
		assertEquals(0, scpay.getIsShowLoginAnimation());
	}

	@Test
	public void processCheck() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.example.notes";
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(process));
		// IsNeedUpdateVersion runs the process check and still answers 0. An unlisted name leaves
		// the game running, and a listed one ends it.
		assertEquals(0, scpay.IsNeedUpdateVersion());
		assertFalse(activity.isFinishing());
		process.processName = "catch_.me_.if_.you_.can_";
		assertEquals(0, scpay.IsNeedUpdateVersion());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(0));
	}
}

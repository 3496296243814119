// Stand-in for the channel's sign-in and payment SDK, which no registry serves: accounts are local,
// callbacks come at once on the caller's thread, and nothing is ever paid.
package com.sdk8849game;

import android.app.Activity;
import android.os.Bundle;

import com.eefngame.multisdk.api.EEFN_Listener;

import java.util.UUID;

public class EEFN {
	public final Activity activity;
	/** Called by the SDK's account panel; with no panel here, a run calls it in the panel's place. */
	public EEFN_Listener accountListener;
	public boolean resumed, loggedIn;
	public int account = 1;
	public String server, roleId, roleName, level, serverName, orderId, payServer;
	public int serverId;

	public EEFN(Activity activity, String appId, String appKey, EEFN_Listener listener) {
		this.activity = activity;
		listener.onSuccess(new Bundle());
	}

	public void onResume() {
		resumed = true;
	}

	public void onStop() {
		resumed = false;
	}

	public void gameLogin(EEFN_Listener listener) {
		loggedIn = true;
		Bundle ext = new Bundle();
		ext.putString("userid", String.valueOf(account));
		ext.putString("username", "player" + account);
		ext.putString("token", UUID.randomUUID().toString());
		listener.onSuccess(ext);
	}

	public void changeAccount(Activity activity, EEFN_Listener listener) {
		account++;
		gameLogin(listener);
	}

	public void gameSetAccountListener(EEFN_Listener listener) {
		accountListener = listener;
	}

	public void gameServer(String server) {
		this.server = server;
	}

	public void submitExtendData(String roleId, String roleName, String level, int serverId, String serverName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.level = level;
		this.serverId = serverId;
		this.serverName = serverName;
	}

	public void gamePay(int amount, String orderId, String server, EEFN_Listener listener) {
		this.orderId = orderId;
		payServer = server;
		listener.onFailture(1, "订单" + orderId + "未支付");
	}

	public void gameLogout(Activity activity, EEFN_Listener listener) {
		loggedIn = false;
		listener.onSuccess(new Bundle());
	}
}

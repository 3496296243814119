/*
 * Bridges the game's native code and the EEFN SDK, with every SDK call made on the kdsg.instance
 * activity. initSDK must run first, because login, payment, role reporting, account-change and
 * logout calls all use the eefn field it assigns. A token saved by the account-change listener in
 * GameSetAccount is held in tokenString, so the next scPayLogin can enter the game without asking
 * the SDK again. The exit prompts share one dialog field and the screen lock uses one wake-lock
 * field. Video playback and the login animation are switched on or off by quoted flags in ini
 * files under the native resource path.
 */
package com.jaltalin.kdsg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import com.eefngame.multisdk.api.EEFN_Listener;
import com.sdk8849game.EEFN;
import com.jaltalin.rxkd.yxd8849x.downjoy.kdsg;

import java.util.UUID;

public class scpay {
	/**
	 * APP_ID goes to the EEFN constructor and, with an underscore in front, is the app tag given
	 * to EnterGame.
	 */
	private static final String APP_ID="YOUR_APP_ID";
	private static final String APP_KEY="YOUR_APP_KEY";
    public static EEFN eefn;
    /**
     * Holds a token from the account-change listener until scPayLogin uses it; an empty string
     * means no token is waiting.
     */
    static String tokenString = "";
    static private String szData;
    /**
     * Shared by offlinePramptDialog and setOfflinePromptMSG; it stays null until the first prompt
     * is shown.
     */
    public static Dialog dialog=null;
	static private Thread thread=null;
	/**
	 * Non-null only between a nonzero setScreenUnlock call and a later release.
	 */
	static private PowerManager.WakeLock wakeLock=null;

    public static void scSetExpandData(String szDataTemp)
    {
    	szData = szDataTemp;
    }
    public static void initSDK(){
		// eefn is assigned only when this runnable runs on the UI thread, so every other method
		// that uses eefn relies on it having run first.
		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				eefn=new EEFN(kdsg.instance, APP_ID, APP_KEY, new EEFN_Listener() {
					@Override
					public void onSuccess(Bundle ext) {

					}

					@Override
					public void onFailture(int paramInt, String paramString) {

					}
				});
			}

		});
    	
        
    }
    public static void scPayInit() { }
    
    public static int isMobile() { 
    	return 0; 
    }
    
    public static void killProcess() {

        // The activity is finished before the process is killed; nothing after killProcess runs.
        kdsg.instance.finish();
        System.gc();
    	android.os.Process.killProcess(android.os.Process.myPid()); 
    }

    public static void scPayLogin(int isSwitch) {
		// A waiting token is used once and then cleared, so the next login goes back through the
		// SDK.
		if (!tokenString.isEmpty()) {
			EnterGame(tokenString, "_"+APP_ID, scCmwap.getAppPlatformType());

			tokenString="";

			return;
		}

		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				// With isSwitch set to 1, changeAccount is called and gameLogin still runs right
				// after it, because nothing returns in between.
				if (isSwitch == 1) {
					eefn.changeAccount(kdsg.instance, new EEFN_Listener() {
						@Override
						public void onSuccess(Bundle ext) {
			    			tokenString="";
							// The SDK passes the login token under the "token" key in the result
							// Bundle.
							String token = ext.getString("token");
							EnterGame(token, "_"+APP_ID, scCmwap.getAppPlatformType());
			    		}

						@Override
						public void onFailture(int paramInt, String paramString) {

						}
					});
				}

				eefn.gameLogin(new EEFN_Listener(){

					@Override
					public void onSuccess(Bundle ext) {
						tokenString="";
						String token = ext.getString("token");

						EnterGame(token, "_"+APP_ID, scCmwap.getAppPlatformType());
						
		    		}

					@Override
					public void onFailture(int paramInt, String paramString) {
						Toast.makeText(kdsg.instance, "用户登录失败，请重新登录！", Toast.LENGTH_LONG).show();
					}
					
				});
			}
		});
    }
    
    public static String scIsLogin() {
    	// Gives a fixed prefix plus the platform type; for type 3 the result is "0 0 0 3".
    	return "0 0 0 "+scCmwap.getAppPlatformType();
    }
    
    public static int IsNeedUpdateVersion() {
    	// The process checks run on each call, but the result is always 0.
    	AndroidProcessManage.init();
        AndroidProcessManage.checkKillAppNameIsRunning();
    	return 0; 
        }
    
    public static void ScAppVersionUpdate() { }
    public static void setUserLevel(int level) { }
    public static void scEnterGame(final String strRoleId,
    		final String strRoleName,
    		final String StrLevel,
    		final String serverName,
    		final int nServerId,
    		final int nGameId,
    		final int idAccount) {

		kdsg.instance.runOnUiThread(new Runnable() {
			@Override
			public void run(){

				// The server name is sent before the role data, both on the UI thread.
				eefn.gameServer(serverName);
				eefn.submitExtendData(strRoleId, strRoleName, StrLevel, nServerId, serverName);

			}

		});
    }

    public static void ScPlayVideo()
    {
    	// Both flag values 1 and 2 start the video activity.
    	if(isPlayVideo()>0)
    	{
    		Intent intent=new Intent();	
    		intent.setClass(kdsg.instance, PlayVideo.class);
    		kdsg.instance.startActivity(intent);
    	}
    }
    /**
     * Returns 0 when the video file or the ini file is missing, or when the flag is neither 1 nor
     * 2.
     */
    public static byte isPlayVideo()
    {
    	byte result=0;
    	String videoPath=scGetResourcesPath()+"common/video/launchvideo.mp4";
    	if(FileManage.fileIsExists(videoPath, false))
    	{
    		videoPath=scGetResourcesPath()+"common/video/isPlayVideo.ini";
    		if(FileManage.fileIsExists(videoPath, false))
    		{
    			String videoIniFileMSG=FileManage.readSDFile(videoPath);
    			String isPlayVideoFlag="0";
    			// The flag is the text between the first two double quotes: isPlayVideo="2" splits
    			// into "isPlayVideo=" and "2", giving 2. With no quote the split has one element
    			// and the flag stays "0".
    			String[] iniFile=videoIniFileMSG.split("\"");
    			if(iniFile.length>1)
    				isPlayVideoFlag=iniFile[1];
    			if(isPlayVideoFlag.equals("1"))
    				result=1;
    			else if(isPlayVideoFlag.equals("2"))
    				result=2;
    		}
    	}
    	
    	return result;
    }
    public static void processPlayVideoFinish()
    {
    	// Flag 2 keeps the video playing on every launch. Any other value rewrites the ini to "0",
    	// so later isPlayVideo calls return 0.
    	if(isPlayVideo()!=2)
    	{
	    	String videoPath=scGetResourcesPath()+"common/video/isPlayVideo.ini";
			if(FileManage.fileIsExists(videoPath, false))
			{
				FileManage.deleteFolderFile(videoPath, false);
				String fileString="isPlayVideo=\"0\"";
				FileManage.writeSDFile(videoPath, fileString);
			}
    	}
    }
    public static String getUserCenterMenuMSG(int index)
    {
    	String btnString=" ";
    	// Only indexes 1 and 2 get labels; 3 to 6 and any other index give a single space.
    	switch(index)
    	{
    	case 1:btnString="切换账号";break;
    	case 2:btnString="切换服务器";break;
    	case 3:return " ";
    	case 4:return " ";
    	case 5:return " ";
    	case 6:return " ";
    	}
    	return btnString;
    }
    public static void scClickUserCenter(int index)
    {
    	kdsg.instance.runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	           // Indexes 1 to 6 do nothing here; any other index shows a toast.
	           switch(index)
	           {
	           case 1:
	           case 2:
	           case 3:
	           case 4:
	           case 5:
	           case 6:
	        	   break;
            default:
               Toast.makeText(kdsg.instance, "功能暂未开放，尽情期待！", Toast.LENGTH_LONG).show();
               break;
			}
	        }
	        
	    });
    }
    public static int BePlatformRecharge() { 
    	return 0; 
    }
    public static void DoPlatformRecharge() {}
    public static String getMoneyTypeName() { 
    	return "人民币";
    }
    public static String getMoneyUnitName() { 
    	return "元";
    }
    
    public static int getMoneyAmount() {
    	// Matches the nine entries in the vecPrice table of getMoneyByIndex.
    	return 9;
    }
    
    public static int getMoneyByIndex(int index) {
    	int[] vecPrice = { 10, 20, 30, 50, 100, 200, 300, 500, 1000 };
    	// Out-of-range indexes fall back to 10: index 4 gives 100, while index 9 or -1 gives 10.
    	if(index >= 0 && index < vecPrice.length){
        	return vecPrice[index];	
        }
    	return 10;
    }

    public static int BeOpenPlatformWindow() {
    	return 1;
    }
    
    public static void scOnPay(final String strRoleId, 
    		final String strRoleName,
    		final String StrLevel,
    		final String serverName,
    		final int nServerId,
    		final int nGameId,
    		final int idAccount) {

    	String uuid= UUID.randomUUID().toString().replaceAll("-", "");
		// A UUID with hyphens removed is 32 hex characters, so game 7, server 12 and account 345
		// give "7_12_345_" followed by those characters and the current milliseconds.
		final String idOrder = nGameId + "_" + nServerId + "_" + idAccount + "_" + uuid+System.currentTimeMillis();
		System.out.println("----------------------订单号："+idOrder);

		// Server 12 becomes "S12".
		final String server = "S"+nServerId;

		kdsg.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The amount argument is passed as 0, and on failure the SDK's error text is shown
				// as a toast.
				eefn.gamePay(0,idOrder, server, new EEFN_Listener() {

					@Override
					public void onSuccess(Bundle ext) {

					}

					@Override
					public void onFailture(int statusCode, String errorString) {
						Toast.makeText(kdsg.instance, errorString, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
    }
    
    public static native void EnterGame(String token, String appTag, int platformType);

	private static native void OpenPlatformPayWindow();
    
    public static native String scGetResourcesPath();
    
    public static void DoPlatformPay(
    		final String strRoleId, 
    		final String strRoleName,
    		final String StrLevel,
    		final String serverName,
    		final int tag,
    		final int nServerId,
    		final int nGameId,
    		final int idAccount) {

    }

    public static void GameSetAccount() {

		// Only registers the listener and does not post to the UI thread; eefn must already exist.
		eefn.gameSetAccountListener(new EEFN_Listener() {

			@Override
			public void onSuccess(Bundle ext) {
				// keep the new token for the next login, then return to the main screen and restart the activity
				tokenString=ext.getString("token");
				// EnterGame is called with blank arguments and -999 before scReturnMain.
				EnterGame(" ", " ", -999);
				scReturnMain();
				Intent intent=kdsg.instance.getPackageManager().getLaunchIntentForPackage(kdsg.instance.getPackageName());
				// CLEAR_TOP brings the launch activity forward and clears any activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				kdsg.instance.startActivity(intent);
			}

			@Override
			public void onFailture(int paramInt, String paramString) {

			}
		});
    }

    public static native int scOfflinePrompt();
    public static void offlinePramptDialog()
    {
    	// A new dialog is built only when none exists or the current one is closed, so prompts
    	// never stack.
    	if(dialog==null||!dialog.isShowing())
    	{
    		int flag=scOfflinePrompt();
    		AlertDialog.Builder builder = new AlertDialog.Builder(kdsg.instance);
    		// Flag 1 from the native side picks the statistics title; any other value picks a
    		// plain exit confirmation.
    		if(flag==1)
    		{
    			builder.setTitle("您还可以完成：");
            	builder.setMessage("正在统计中。。。");
    		}else{
            	builder.setMessage("确定退出吗？");
                builder.setTitle("提示");
    		}
            builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	adExitGame();
                    }
            });
            builder.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
            });
            // The shown dialog is kept so setOfflinePromptMSG can replace it.
            dialog = builder.show();
    	}
    } 
    public static void setOfflinePromptMSG(final String msg)
    {
    	// The runnable also checks for null, so a message replaces the prompt only when a dialog
    	// exists, and it is rebuilt with the given text.
    	if(dialog==null||dialog.isShowing())
    	{
        	kdsg.instance.runOnUiThread(new Runnable() {
	
    	        @Override
    	        public void run() {
    	        	if(dialog!=null)
    	        	{
	    	        	dialog.dismiss();
	    	        	AlertDialog.Builder builder = new AlertDialog.Builder(kdsg.instance);
	    	        	builder.setMessage(msg);
	    	            builder.setTitle("您还可以完成：");
	    	            builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
	    	                    @Override
	    	                    public void onClick(DialogInterface dialog, int which) {
		    	                    dialog.dismiss();
		    	                    adExitGame();
	    	                    }
	    	            });
	    	            builder.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
	    	                    @Override
	    	                    public void onClick(DialogInterface dialog, int which) {
	    	                            dialog.dismiss();
	    	                    }
	    	            });
	    	            dialog = builder.show();
    	        	}
    	        }
    	    });
    	}
    }

    public static int getSDKConfig(int index)
    {
    	int config=-1;
    	// Index 1 gives 1, index 3 gives 0, and any other index gives -1.
    	switch(index)
    	{
    	case 1:config=1;break;
    	case 3:config=0;break;
    	}
    	return config;
    }
    public static int getIsShowLoginAnimation()
    {
    	int isShowAnimation=0;
    	String loginAnimationConfig=scGetResourcesPath()+"common/config/loginAnimationConfig.ini";
    	if(FileManage.fileIsExists(loginAnimationConfig, false))
    	{
    		String configFileMSG=FileManage.readSDFile(loginAnimationConfig);
    		String isShowAnimationMSG="0";
    		// Uses the same quote parsing as isPlayVideo, but only "1" turns the animation on.
    		String[] iniFile=configFileMSG.split("\"");
    		if(iniFile.length>1)
    			isShowAnimationMSG=iniFile[1];
    		if(isShowAnimationMSG.equals("1"))
    			isShowAnimation=1;
    	}
    	
    	return isShowAnimation;
    }
	public static void adExitGame() {

		// The process ends only when logout succeeds; on failure nothing happens.
		eefn.gameLogout(kdsg.instance, new EEFN_Listener() {

			@Override
			public void onSuccess(Bundle ext) {

				// The wake lock is released before the process is killed.
				setScreenUnlock(0);
				kdsg.instance.finish();
				System.gc();
				android.os.Process.killProcess(android.os.Process.myPid());

			}

			@Override
			public void onFailture(int paramInt, String paramString) {

			}
		});
	}
    public static void setScreenUnlock(int lockScreen)
    {
    	// Zero releases a held lock and clears the field; any other value acquires a new lock only
    	// when the field is null.
    	if(lockScreen==0)
    	{
    		if(wakeLock!=null)
    		{
    			if (wakeLock.isHeld()) 
    			{
    				wakeLock.release();
    				wakeLock=null;
    			}
    		}
    	}
    	else
    	{
			if(wakeLock==null)
			{
				PowerManager pm=(PowerManager)kdsg.instance.getSystemService(Context.POWER_SERVICE);
				// A screen-dim lock keeps the screen on but dimmed, tagged with the activity's
				// class name; acquire has no timeout, so it holds until released.
				wakeLock=pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,  
	                kdsg.instance.getClass().getCanonicalName());
				wakeLock.acquire();
			}
    	}
    }

	public static native void scReturnMain();
}

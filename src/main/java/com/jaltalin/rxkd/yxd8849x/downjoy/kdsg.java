/*
 * Hosts a Cocos2d-x game in an Android activity. The static block loads the native libraries when
 * the class is initialized. onCreate publishes the instance in a static field, inflates the
 * layout, links the GL surface view to its text field, then calls the scpay setup steps. Lifecycle
 * callbacks forward pause and resume to the GL view, and resume and stop to scpay.eefn when it is
 * set.
 */
package com.jaltalin.rxkd.yxd8849x.downjoy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jaltalin.kdsg.AndroidProcessManage;
import com.jaltalin.kdsg.OpenUDID_manager;
import com.jaltalin.kdsg.scpay;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class kdsg extends Cocos2dxActivity{

	// native engine and game libraries
	static
	{
		// These libraries load in this order when the class is initialized; a missing library
		// throws UnsatisfiedLinkError.
		System.loadLibrary("lua");
		System.loadLibrary("cocosdenshion");
		System.loadLibrary("cocos2dx");
		System.loadLibrary("scengine");
		System.loadLibrary("game");
		System.loadLibrary("entryex");
		
	}
	
	private static String packageName;
	public static kdsg instance;
	private Cocos2dxGLSurfaceView mGLView;
	public ProgressDialog progressDialog;
	public static Context GetAppContext(){
		
		// Returns null until onCreate has run.
		return instance;
	}
	public String getAppPackageName(){return packageName;}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		instance = this;
		
		packageName = getApplication().getPackageName();
		super.setPackageName(packageName);
		setContentView(R.layout.game_demo);
		
		mGLView = findViewById(R.id.game_gl_surfaceview);
		
		mGLView.setTextField(findViewById(R.id.textField));
		
		progressDialog = new ProgressDialog(this);
		
		OpenUDID_manager.sync(this);
		scpay.initSDK();
		scpay.GameSetAccount();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		AndroidProcessManage.checkKillAppNameIsRunning();

    }
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		if(scpay.eefn!=null)
			scpay.eefn.onResume();
	 }
	 
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(scpay.eefn!=null)
		    scpay.eefn.onStop(); 
	}
	
	public void showLoading() {
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	public void hideLoading() {
		progressDialog.cancel();
	}
	public void desProgressDialog() {
		if(progressDialog!=null)
			progressDialog.dismiss();
		// Once this sets the dialog to null, showLoading and hideLoading need a new onCreate
		// before they can be called.
		progressDialog = null;
	}
	 

}

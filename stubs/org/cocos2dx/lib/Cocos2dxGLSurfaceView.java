// Stand-in for the Cocos2d-x engine's GL view, which no registry serves: no renderer, it only keeps
// its text field and whether it is paused.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxEditText textField;
	public boolean paused;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		this.textField = textField;
	}

	/**
	 * Skips GLSurfaceView.onPause, which pauses the render thread, so only the flag changes.
	 */
	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
	}
}

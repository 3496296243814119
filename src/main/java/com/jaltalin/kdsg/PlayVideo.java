/*
 * Builds its whole view in code as one VideoView and starts it at once on
 * common/video/launchvideo.mp4 under scpay's resource path.
 */
package com.jaltalin.kdsg;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the launch video full screen (the manifest's theme); when it ends, tells scpay and closes,
 * back to the game.
 */
public class PlayVideo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoPath(scpay.scGetResourcesPath() + "common/video/launchvideo.mp4");
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// scpay hears of the end before the activity closes; in ScpayTest this turns the
				// ini flag from 1 to 0.
				scpay.processPlayVideoFinish();
				finish();
			}
		});
		videoView.start();
	}
}

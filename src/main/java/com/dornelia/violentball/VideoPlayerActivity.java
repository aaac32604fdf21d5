/*
 * Plays a video asset full screen and tells native code how it ended. onCreate opens the asset
 * named by the "file" extra, sets up a MediaPlayer on it and prepares it. Playback starts only
 * once the VideoView's surface exists. A touch stops playback and closes with result 1, while
 * playing to the end closes with result 0.
 */
package com.dornelia.violentball;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.VideoView;

import java.io.IOException;

public class VideoPlayerActivity extends Activity {
	private MediaPlayer player;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(getResources().getIdentifier("video_player", "layout", getPackageName()));
		player = new MediaPlayer();
		
		try {
			Bundle bundle = this.getIntent().getExtras();
			// If the asset cannot be opened, the IOException is caught below before any listener
			// is attached, so the activity stays open with nothing playing.
			AssetFileDescriptor afd = this.getAssets().openFd(bundle.getString("file"));
			VideoView videoPlayer = this.findViewById(getResources().getIdentifier("videoPlayer", "id", getPackageName()));
			videoPlayer.setMediaController(null);
			videoPlayer.requestFocus();
			videoPlayer.setOnTouchListener(new View.OnTouchListener(){

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					player.stop();
					player.release();					
					VideoPlayerActivity.this.finish();
					Native.videoFinished(1);
					return false;
				}});	
			videoPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
		
				}
				
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					// Playback starts here, not in onCreate, because the player needs this surface
					// to draw into.
					player.setDisplay(holder);
					player.start();	
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,
						int height) {
				}
			});
			
			// Offset and length select the asset's part of the package file; MediaPlayer allows
			// the descriptor to be closed once setDataSource returns.
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					VideoPlayerActivity.this.finish();
					Native.videoFinished(0);
				} 
			});
			player.prepare();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}	
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.release();
	}
}

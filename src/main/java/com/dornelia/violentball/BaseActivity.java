/*
 * Hosts the native game library inside a GL activity and publishes the live activity through a
 * static reference that native code and the other helpers use as their context. The static block
 * loads the native library before any instance exists. onCreate then fills the audio manager and
 * the static reference. Each activity builds its own social service, wired to the auth and post
 * listeners.
 */
package com.dornelia.violentball;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.umeng.socialize.controller.UMSocialService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BaseActivity extends Cocos2dxActivity{
    private AudioManager mAudioManager;
    private final UMSocialService mController = new UMSocialService(new ShareAuthListener(), new SharePostListener());
    
	static  
    {  
        System.loadLibrary("cocos2dcpp"); 
    }
    
	/**
	 * Null before the first onCreate; afterwards it holds the most recently created activity.
	 */
	public static Context STATIC_REF = null;
	
	//static method to use in native
	public static Context getContext() { return STATIC_REF; }	
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView; 
	}
	
	public UMSocialService getUmengSocialService()
	{
		return mController;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onKeyDown reads this field, so it has to be set before any key event arrives.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        STATIC_REF = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		boolean result = true;
		// Volume keys always move the music stream by one step and show the system volume UI.
		// Returning true keeps the default handler from also acting on them.
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch(keyCode)
	    {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume + 1, AudioManager.FLAG_SHOW_UI);
		break;	    		
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume - 1, AudioManager.FLAG_SHOW_UI);
		break;
		default:
			// Any other key goes to the parent handler, and its return value is passed on.
			result = super.onKeyDown(keyCode, event);
		break;
	    }
		return result;		
	}
}

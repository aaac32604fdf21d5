/*
 * Shows a splash screen, then hands off to the game. Two runnables are posted on the main looper.
 * After one second the splash image is put into the layout, and after two seconds the splash
 * finishes and starts GameActivity.
 */
package com.dornelia.violentball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Splash extends Activity{   
    @Override
    final protected void onCreate(Bundle savedInstanceState) 
    {        
		super.onCreate(savedInstanceState);
		// The layout, views and drawable are found by name at runtime, so renaming those resources
		// fails only when the app runs; getIdentifier returns 0 for an unknown name.
		this.setContentView(getResources().getIdentifier("splash", "layout", getPackageName()));
        
    	Handler mainHandler = new Handler(this.getMainLooper()); 
    	Runnable delayAddSplashImage = new Runnable() {
			@Override
			public void run() 
			{   
				LinearLayout splashLayout = findViewById(getResources().getIdentifier("TheSplashLayout", "id", getPackageName()));
				// Each view is checked for null, so a layout missing either view just skips that
				// step.
				if(splashLayout != null)
				{
					splashLayout.setBackgroundColor(Color.TRANSPARENT);
				}
				
				ImageView splashImageView = findViewById(getResources().getIdentifier("SplashImageView", "id", getPackageName()));
				if(splashImageView != null)
				{
					splashImageView.setImageResource(getResources().getIdentifier("splash", "drawable", getPackageName()));
					splashImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}				
			}
		};
		
        int delayMillis = 1000;
        mainHandler.postDelayed(delayAddSplashImage, delayMillis);  
        
    	Handler delayToLoadScene = new Handler(this.getMainLooper()); 
    	Runnable delayStartGameScene = new Runnable() {
			@Override
			public void run() 
			{   			
				// Finishing the splash keeps back navigation from the game from returning to it.
				Splash.this.finish();
				Intent gamePlayIntent = new Intent();
				gamePlayIntent.setClass(Splash.this, GameActivity.class);
				Splash.this.startActivity(gamePlayIntent);				
			}
		};
		
        // This has to stay longer than the one-second image delay, or the game starts before the
        // image shows.
        int delayMillisToLoadScene = 2000;
        delayToLoadScene.postDelayed(delayStartGameScene, delayMillisToLoadScene);     
    }
}

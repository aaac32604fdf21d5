/*
 * Static helpers that native game code calls for device information, asset listing, URLs and APKs,
 * social sharing, video playback and closing the activity. Each helper reaches the current
 * activity through BaseActivity.getContext, so an activity must have been created first. The
 * native methods declared here let Java report video, share and exit events back.
 */
package com.dornelia.violentball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gamemenu.engine.SDK;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.dornelia.utils.VpUtil;

import java.io.IOException;
import java.util.ArrayList;

public class Native {
	public static Object getAssetManager() { return BaseActivity.getContext().getAssets(); }

	public static String getSystemVersion() { 
		return VpUtil.getSystemVersion(); 
	}
	
	public static String getRunningAppInfo() { 
		return VpUtil.getSignatureString(BaseActivity.getContext()); 
	}
	
	public static String getRunningAppVersion() { 
		return VpUtil.getRunningAppVersion(BaseActivity.getContext()); 
	}

	public static boolean isTablet()
	{
		return VpUtil.isTablet(BaseActivity.getContext());
	}

	public static void openUrl(String url)
	{
		VpUtil.openUrl(BaseActivity.getContext(), url);
	}

	public static String getDeviceId()
	{
		return VpUtil.getDeviceId(BaseActivity.getContext());
	}

	public static void sendSms(String destPath){
		SDK.onShowMore();
	}	
	
	/**
	 * Returns the asset names under assetFolder. Unless extensionName is empty, only names ending
	 * with it are kept: with ".ogg", "hit.ogg" stays and "hit.wav" is dropped. If listing throws
	 * IOException, the empty array from the first line is returned.
	 */
	public static String[] getFileNamesInAssets(String assetFolder, String extensionName)
	{		
		String[] fileNames = new String[0];
		try {
			fileNames = BaseActivity.getContext().getAssets().list(assetFolder);
			if(extensionName.length() > 0)
			{
				ArrayList<String> newFileNamesArray = new ArrayList<String>();
				for(String fileName : fileNames)
				{
					if( fileName.endsWith(extensionName) )
					{
						newFileNamesArray.add(fileName);
					}
				}
				fileNames = newFileNamesArray.toArray(new String[newFileNamesArray.size()]);
			}
		} catch (IOException e) { }  
		return fileNames;		
	}	
	
	/**
	 * Native receiver: 0 when the video plays to its end, 1 when a touch stopped it.
	 */
	public static native void videoFinished(int result);
	/**
	 * Native receiver for share outcomes: 0 for a successful post, 1 for an auth or post error, 2
	 * for a cancelled auth.
	 */
	public static native void socialShareResult(int result);
	public static native void exitGame();
	public static void finishGameActivity()
	{
		((Activity)BaseActivity.getContext()).finish();
	}
	
	/**
	 * The runnable below reads these fields only when it runs, so a second socialShare call before
	 * then overwrites both values.
	 */
	private static String sImageToShareString = "";
	private static String sContentToShare = "";
	public static void socialShare(String content, String imagePath)
	{
		sContentToShare = content;
		sImageToShareString = imagePath;
		// Posting to the main looper opens the share UI on the UI thread whatever thread
		// socialShare is called from. The zero delay still queues the work behind pending
		// messages.
		Handler mainHandler = new Handler(BaseActivity.getContext().getMainLooper()); 
		Runnable openShare = new Runnable()
		{
			public void run()
			{
				BaseActivity thisActivity = (BaseActivity)BaseActivity.getContext();
				UMSocialService umengSocialService = thisActivity.getUmengSocialService();
				umengSocialService.setShareContent(sContentToShare);
				if(sImageToShareString.length() > 0)
				{
					UMImage shareIconImage = new UMImage(thisActivity, sImageToShareString);
					umengSocialService.setShareImage(shareIconImage);
				}				
				umengSocialService.openShare(thisActivity, false);	
			}
		};
		mainHandler.postDelayed(openShare, 0);
	}
	
	public static native void setUmengChannel(String channel);
	
	/**
	 * Passes the asset path under the "file" extra, the key VideoPlayerActivity reads back; how
	 * the video ended comes back through videoFinished.
	 */
	public static void playVideo(String aFilePath)
	{
		Intent videoPlayerIntent = new Intent(BaseActivity.getContext(), VideoPlayerActivity.class);		
		Bundle bundle = new Bundle();
		bundle.putString("file", aFilePath);
		videoPlayerIntent.putExtras(bundle);	
		BaseActivity.getContext().startActivity(videoPlayerIntent);
	}
	
	public static void installApk(String apkDownloadUrl)
	{
		VpUtil.downloadApkAndOpen(BaseActivity.getContext(), apkDownloadUrl);
	}
}

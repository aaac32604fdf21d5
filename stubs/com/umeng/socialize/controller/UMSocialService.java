package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the share SDK's service (a sign-in service): openShare logs what it would share,
 * then tells the listeners it was handed that sign-in and post went through (post code 200).
 */
public class UMSocialService {
	private final SocializeListeners.UMAuthListener authListener;
	private final SocializeListeners.SnsPostListener postListener;
	private String content;
	private UMImage image;

	public UMSocialService(SocializeListeners.UMAuthListener authListener, SocializeListeners.SnsPostListener postListener) {
		this.authListener = authListener;
		this.postListener = postListener;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	/**
	 * The real service shows a share panel and waits for the user; this one shows nothing and
	 * calls both listeners before returning.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		Log.i("UMSocialService", "openShare content=" + content + " image=" + image);
		authListener.onStart(SHARE_MEDIA.GENERIC);
		authListener.onComplete(new Bundle(), SHARE_MEDIA.GENERIC);
		postListener.onStart();
		postListener.onComplete(SHARE_MEDIA.GENERIC, 200, new SocializeEntity());
	}
}

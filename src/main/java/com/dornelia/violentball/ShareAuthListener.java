/*
 * Reacts to the authorization step of a social share. Cancel and error report codes 2 and 1 to
 * native code, error and completion also show a short toast, and every event is logged.
 */
package com.dornelia.violentball;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class ShareAuthListener implements SocializeListeners.UMAuthListener {
	@Override
	public void onCancel(SHARE_MEDIA platform) {
		com.umeng.socom.Log.d("TestData", "OauthCallbackListener onCancel");
		Native.socialShareResult(2);
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// Unlike cancel and error, a completed authorization sends no native result.
		Toast.makeText(BaseActivity.getContext(), "授权完成", Toast.LENGTH_SHORT).show();
		com.umeng.socom.Log.d("TestData", "OauthCallbackListener onComplete");
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(BaseActivity.getContext(), "授权错误", Toast.LENGTH_SHORT).show();
		com.umeng.socom.Log.d("TestData", "OauthCallbackListener onError");	
		Native.socialShareResult(1);
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		com.umeng.socom.Log.d("TestData", "OauthCallbackListener onStart");
	}
}

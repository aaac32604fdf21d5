/*
 * Turns the result of a share post into a toast and a native result code: 0 on success, 1
 * otherwise.
 */
package com.dornelia.violentball;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class SharePostListener implements SocializeListeners.SnsPostListener {
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) 
	{
		// Only code 200 counts as success; any other code, such as 400, is shown in the toast and
		// reported as 1.
		if( eCode == 200 )
		{
			Toast.makeText(BaseActivity.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
			Native.socialShareResult(0);
		}
		else
		{
			String showText = "分享失败，错误代码:" + eCode;
			Toast.makeText(BaseActivity.getContext(), showText, Toast.LENGTH_SHORT).show();
			Native.socialShareResult(1);
		}
	}
}

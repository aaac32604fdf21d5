/*
 * Tests that Native.socialShare reaches the share service and how the share listeners turn
 * outcomes into toasts and native results. The share runs only when the main looper idles, so
 * nothing is logged right after the call. The listeners are also called directly to cover failure,
 * cancel and error, which UMSocialService here never reports.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Before
	public void startGame() {
		// As in the other Native tests, a built GameActivity must exist before Native is called.
		Robolectric.buildActivity(GameActivity.class).setup();
	}

	@Test
	public void shareReachesServiceOnMainLooperAndReportsSuccess() {
		Native.socialShare("text only", "");
		// Empty right after the call, so the share was posted to the main looper rather than run
		// at once.
		assertEquals(List.of(), BillingTest.log("UMSocialService"));
		shadowOf(Looper.getMainLooper()).idle();
		// An empty path gave image=null in the first share, so an image is set only when a path is
		// given.
		Native.socialShare("my score", "/sdcard/score.png");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("openShare content=text only image=null", "openShare content=my score image=/sdcard/score.png"),
				BillingTest.log("UMSocialService"));
		assertTrue(ShadowToast.showedToast("分享成功"));
		// Post code 200 yields the success toast and socialShareResult(0) once per share.
		assertEquals(List.of("Native.socialShareResult(0)", "Native.socialShareResult(0)"), BillingTest.log("cocos2dcpp"));
	}

	@Test
	public void failedPostAndAuthCancelOrErrorReportToTheGame() {
		// Code 500 shows up in the failure toast text and reaches the game as result 1.
		new SharePostListener().onComplete(SHARE_MEDIA.GENERIC, 500, null);
		assertEquals("分享失败，错误代码:500", ShadowToast.getTextOfLatestToast());
		// Cancel reports 2 and an auth error reports 1, in the expected list's order.
		new ShareAuthListener().onCancel(SHARE_MEDIA.GENERIC);
		new ShareAuthListener().onError(new SocializeException(), SHARE_MEDIA.GENERIC);
		assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Native.socialShareResult(1)", "Native.socialShareResult(2)", "Native.socialShareResult(1)"),
				BillingTest.log("cocos2dcpp"));
	}
}

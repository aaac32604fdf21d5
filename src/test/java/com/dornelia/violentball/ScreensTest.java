/*
 * Robolectric tests of the two screens. The splash shows its image after one second and hands over
 * to GameActivity after two. The game activity shows the engine's GL view, registers itself as
 * context and payment callback, and handles the volume keys. Time moves only through the main
 * looper's idleFor, so delayed posts run at exact moments. id looks resources up by name and is
 * shared with NativeTest.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void splashShowsImageAtOneSecondAndStartsGameAtTwo() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ViewGroup layout = splash.findViewById(id(splash, "TheSplashLayout", "id"));
		ImageView image = splash.findViewById(id(splash, "SplashImageView", "id"));
		// With no looper time passed the image is still empty, so it is set by a delayed post
		// rather than in onCreate.
		assertNull(image.getDrawable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A colour of 0 is fully transparent, and it is checked at the one-second mark.
		assertEquals(0, ((ColorDrawable) layout.getBackground()).getColor());
		// The drawable must come from the "splash" drawable resource.
		assertEquals(id(splash, "splash", "drawable"), shadowOf(image.getDrawable()).getCreatedFromResId());
		assertFalse(splash.isFinishing());
		// A second more, two in all, finishes the splash and starts GameActivity by explicit
		// component.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameShowsGlViewAndBecomesContextAndPaymentCallback() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// Cocos2dxActivity sets the view from onCreateView as the content, so it is the first
		// child of android.R.id.content.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(game, BaseActivity.getContext());
		// Both statics hold the newest GameActivity, which is why the other tests build one before
		// calling Native or Billing.
		assertSame(game, GameActivity.gPaymentCb);
	}

	@Test
	public void volumeKeysMoveMusicOneStepAndOtherKeysGetDefaultHandling() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 makes each step visible: one up gives 6, then two downs give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// true means the key was consumed. A null event works here, so the volume path never reads
		// the event.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Other keys get default Activity handling, which reads the event and returns false for A,
		// leaving the volume at 4.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * Returns the id in the app's package, or 0 when no resource has that name and type.
	 */
	static int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

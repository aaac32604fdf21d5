/*
 * Robolectric tests of Native's bridge: device facts, opening links, listing assets, playing the
 * intro video and installing a downloaded package. Each test builds a GameActivity, fakes what the
 * device would supply, calls Native, then checks started intents, activity state or the
 * "cocos2dcpp" log. Asynchronous work is driven by hand. The main looper is advanced with idle or
 * idleFor, the fake surface's callbacks are fired to start playback, and a local HTTP server
 * serves the download.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeTest {
	private GameActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void deviceFacts() {
		// The signature is set after the activity exists, so it must be read at call time; its hex
		// text comes back unchanged.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures = new Signature[] { new Signature("3082abcd") };
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e7c0ffee0beef");
		assertEquals(Build.VERSION.RELEASE, Native.getSystemVersion());
		assertEquals("3082abcd", Native.getRunningAppInfo());
		assertEquals("1.0", Native.getRunningAppVersion());
		assertEquals("5d1e7c0ffee0beef", Native.getDeviceId());
		// assertSame requires the activity's own AssetManager instance, not an equal one.
		assertSame(game.getAssets(), Native.getAssetManager());
		// The default Robolectric screen is normal size, below LARGE.
		assertFalse(Native.isTablet());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenIsTablet() {
		assertTrue(Native.isTablet());
	}

	@Test
	public void openUrlStartsView() {
		Native.openUrl("https://example.com/news");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
	}

	@Test
	public void assetNamesFilteredByExtension() {
		// Only names ending in the extension are kept, without the folder. An empty extension
		// keeps both files, and a missing folder yields an empty array, not null.
		assertArrayEquals(new String[] { "intro.mp4" }, Native.getFileNamesInAssets("video", ".mp4"));
		assertArrayEquals(new String[] { "intro.mp4", "intro.png" }, Native.getFileNamesInAssets("video", ""));
		assertArrayEquals(new String[0], Native.getFileNamesInAssets("missing", ".mp4"));
	}

	@Test
	public void videoPlaysToTheEndThenFinishes() {
		VideoPlayerActivity video = playVideo();
		// Robolectric never creates the surface, so firing surfaceCreated by hand is what starts
		// playback. The copy keeps the iteration apart from callbacks that change the list.
		for (SurfaceHolder.Callback callback : List.copyOf(shadowOf(videoView(video)).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(videoView(video).getHolder());
		}
		assertFalse(video.isFinishing());
		// playVideo's provider gives 2000 ms, so three seconds of looper time pass the end of the
		// clip and completion finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(video.isFinishing());
		// A video that played to its end reaches the game as 0; touchEndsVideo shows 1 for a
		// skipped one.
		assertEquals(List.of("Native.videoFinished(0)"), BillingTest.log("cocos2dcpp"));
		video.onDestroy();
		// ShadowMediaPlayer reaches State.END only after release, so this checks that onDestroy
		// released the player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(video, "player")).getState());
	}

	@Test
	public void touchEndsVideo() {
		VideoPlayerActivity video = playVideo();
		// No surface callback is fired here, so a single down event ends the video before it
		// plays.
		videoView(video).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(video.isFinishing());
		assertEquals(List.of("Native.videoFinished(1)"), BillingTest.log("cocos2dcpp"));
	}

	@Test
	public void apkIsDownloadedAndInstallerOpened() throws Exception {
		// Port 0 lets the system pick a free port, read back from getAddress; backlog 0 takes the
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			// Length 3 matches the three bytes written, so the body is complete when the exchange
			// closes.
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write(new byte[] { 'a', 'p', 'k' });
			exchange.close();
		});
		server.start();
		try {
			Intent installer = install("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
			assertEquals("application/vnd.android.package-archive", installer.getType());
			// The installer's data is a file URI, so its path names the downloaded file, which
			// holds exactly the served bytes.
			assertEquals("apk", new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
			// Only /game.apk has a handler, so HttpServer answers 404, openStream throws, VpUtil
			// logs, and no activity starts.
			assertNull(install("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk"));
		} finally {
			// stop(0) closes at once without waiting for open exchanges.
			server.stop(0);
		}
	}

	/** Runs installApk until the installer starts or the download fails; returns what started. */
	private Intent install(String url) throws InterruptedException {
		// Clears earlier entries so that a VpUtil log line from a previous install cannot end this
		// wait early.
		ShadowLog.clear();
		Native.installApk(url);
		// Waits up to 100 rounds of 50 ms, about five seconds. Sleeping lets the download thread
		// run, and idle runs the launch it posted.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(game).getNextStartedActivity();
			// An intent means the installer opened; a VpUtil entry means the download failed and
			// nothing will start.
			if (started != null || !ShadowLog.getLogsForTag("VpUtil").isEmpty()) {
				return started;
			}
		}
		throw new AssertionError("no answer from " + url);
	}

	private VideoPlayerActivity playVideo() {
		// Set before the player opens the source, so the 2000 ms duration applies to it.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		Native.playVideo("video/intro.mp4");
		// Native only records the started intent; the activity is built from it so that it
		// receives what the intent carries.
		return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private static VideoView videoView(VideoPlayerActivity video) {
		return video.findViewById(ScreensTest.id(video, "videoPlayer", "id"));
	}
}

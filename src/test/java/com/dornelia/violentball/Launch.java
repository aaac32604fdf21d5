/*
 * Runs as a single Robolectric test that boots the app from its splash screen, then replays
 * scripted calls into Billing or Native as the native side would. It prints results, started
 * intents, toasts and all log output to standard out. Device facts are faked first. runFor then
 * advances the main looper while sleeping real time, so that background threads progress, and it
 * builds every activity the app asked for, because Robolectric does not launch them itself. Each
 * call is parsed by a regex and sent by reflection to a static method with a matching name and
 * argument count.
 */
package com.dornelia.violentball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.widget.Toast;
import android.widget.VideoView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric, then makes the calls that the property "calls" lists
 * (separated by ";") as the native game would. String arguments hold no comma.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	/**
	 * Group 1 is the class, group 2 the method and group 3 the text inside the outer parentheses:
	 * "Billing.exchangeGift(11)" gives Billing, exchangeGift and "11".
	 */
	private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Counts the toasts already printed, so each pass prints only new ones.
	 */
	private int toastsShown;

	@Test
	public void run() throws Exception {
		// Sends every Log call, including the shadows' "cocos2dcpp" entries, to the console as it
		// happens.
		ShadowLog.stream = System.out;
		// What the device gives: a signing certificate, an ANDROID_ID, and media info to the player.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("3082010a0282010100c0ffee") };
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e7c0ffee0beef");
		// Every source reports 3000 ms and no preparation delay, so a video ends after three
		// seconds of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));

		Robolectric.buildActivity(Splash.class).setup();
		// 2500 ms covers the splash screen's two seconds, so GameActivity is built before the
		// first call.
		runFor(2500);
		// Empty or blank pieces are skipped, such as the single "" that an unset property gives.
		for (String call : System.getProperty("calls", "").split(";")) {
			if (!call.isBlank()) {
				Object result = call(call.trim());
				// String arrays are printed by their contents, because their toString shows only
				// type and hash.
				System.out.println(">> " + call.trim() + " returned " + (result instanceof String[] ? Arrays.toString((String[]) result) : result));
				// Four seconds after each call give downloads, posted work and a three-second
				// video time to finish.
				runFor(4000);
			}
		}
	}

	/** Lets the app run: real time for its threads, the main looper's for its handlers. */
	private void runFor(long millis) throws Exception {
		// ShadowToast keeps the text in a private field, which is read by reflection.
		Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		// Each pass advances 100 ms of looper time but sleeps only 20 ms, so runFor(4000) makes 40
		// passes in about 0.8 s of real time.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Polls until nothing is left, so an activity started while another was being built is
			// also picked up in this pass.
			for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
				start(intent);
			}
			List<Toast> toasts = shadowOf(app).getShownToasts();
			for (; toastsShown < toasts.size(); toastsShown++) {
				System.out.println(">> toast: " + text.get(Shadow.extract(toasts.get(toastsShown))));
			}
		}
	}

	/** Builds the activity that the app started, as Android would; other intents are only printed. */
	private void start(Intent intent) {
		System.out.println(">> started " + intent);
		// Implicit intents, such as a URL view, have no component; they get an empty name and are
		// only printed.
		String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
		if (name.equals(GameActivity.class.getName())) {
			// Passing the intent gives the new activity its extras, as a real launch would.
			Robolectric.buildActivity(GameActivity.class, intent).setup();
		} else if (name.equals(VideoPlayerActivity.class.getName())) {
			VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
			VideoView view = video.findViewById(video.getResources().getIdentifier("videoPlayer", "id", video.getPackageName()));
			// Robolectric never creates the surface, so surfaceCreated is called by hand to let
			// the VideoView start. The copy keeps the iteration apart from callbacks that change
			// the list.
			for (SurfaceHolder.Callback callback : List.copyOf(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
				callback.surfaceCreated(view.getHolder());
			}
		}
	}

	/** Calls a public static method of Billing or Native by name, with int and String arguments. */
	private static Object call(String call) throws Exception {
		Matcher m = CALL.matcher(call);
		if (!m.matches()) {
			throw new IllegalArgumentException("not a call: " + call);
		}
		// Without arguments this gives an empty array rather than one blank string. Arguments are
		// split on every comma, which is why strings may hold none.
		String[] args = m.group(3).isBlank() ? new String[0] : m.group(3).split(",");
		for (Method method : Class.forName("com.dornelia.violentball." + m.group(1)).getMethods()) {
			// The first public method with this name and argument count is called; overloads with
			// the same count are not told apart.
			if (method.getName().equals(m.group(2)) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					// Trims, then strips one leading and one trailing quote, so a quoted "title"
					// becomes title.
					String arg = args[i].trim().replaceAll("^\"|\"$", "");
					// Only int parameters are parsed; every other parameter gets the text.
					values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(arg) : arg;
				}
				// The target is null because the methods are static; void methods return null,
				// which run prints.
				return method.invoke(null, values);
			}
		}
		throw new NoSuchMethodException(call);
	}
}

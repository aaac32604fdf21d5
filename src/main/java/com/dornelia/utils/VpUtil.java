/*
 * Gathers device and package facts from Android's system services, and starts the activities that
 * open a link or install a downloaded package. Every method is static and needs the caller's
 * Context. Package lookups that throw NameNotFoundException give an empty string instead. Only
 * downloadApkAndOpen uses threads: a worker thread writes the file, and only after the copy ends
 * does it post the installer launch to the main looper.
 */
package com.dornelia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Device facts and helpers that the game's native code reaches through Native. */
public class VpUtil {
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The package's first signing certificate as hex text. */
	public static String getSignatureString(Context context) {
		try {
			// Signature's toCharsString gives the hex text of the certificate bytes, so a
			// certificate built from "3082abcd" reads back as "3082abcd".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getRunningAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isTablet(Context context) {
		// Masking keeps only the size bits of screenLayout. These rise from SMALL (1) through
		// NORMAL (2) and LARGE (3) to XLARGE (4), so a large or xlarge screen gives true and a
		// normal one false.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void openUrl(Context context, String url) {
		// No component is named, so Android picks an app that handles the parsed URI; the intent
		// keeps the action and data as given.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Downloads off the main thread, then opens the package installer; a failure opens nothing. */
	public static void downloadApkAndOpen(final Context context, final String url) {
		// Network reads on the main thread throw NetworkOnMainThreadException, so the copy runs on
		// a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The file name is fixed, so each download replaces the previous one.
				final File apk = new File(context.getFilesDir(), "download.apk");
				// The input opens first. A URL that fails to open, such as a 404 that throws
				// FileNotFoundException, therefore never truncates the file. Both streams are
				// closed before the catch runs.
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					// NativeTest waits for a log entry under this tag to know that a download
					// failed.
					Log.e("VpUtil", "download failed: " + url, e);
					return;
				}
				// The post runs only after the try block has closed the file, so the installer
				// sees the whole file; startActivity then runs on the UI thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}

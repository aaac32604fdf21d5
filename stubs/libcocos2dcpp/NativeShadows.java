package libcocos2dcpp;

import android.util.Log;

import com.dornelia.violentball.Billing;
import com.dornelia.violentball.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libcocos2dcpp (the engine and the game's C++): Robolectric shadows of the natives
 * of Billing and Native that log each call under the tag "cocos2dcpp".
 */
public class NativeShadows {
	/**
	 * The real natives run the game's C++ code; these shadows only log, so tests read the calls
	 * back from ShadowLog under this tag.
	 */
	private static void log(String call) {
		Log.i("cocos2dcpp", call);
	}

	@Implements(Billing.class)
	public static class OfBilling {
		@Implementation
		protected static void purchaseCallback(int result) {
			log("Billing.purchaseCallback(" + result + ")");
		}

		@Implementation
		protected static void exchangeCallback(int giftId, int result) {
			log("Billing.exchangeCallback(" + giftId + ", " + result + ")");
		}
	}

	@Implements(Native.class)
	public static class OfNative {
		@Implementation
		protected static void videoFinished(int result) {
			log("Native.videoFinished(" + result + ")");
		}

		@Implementation
		protected static void socialShareResult(int result) {
			log("Native.socialShareResult(" + result + ")");
		}

		@Implementation
		protected static void exitGame() {
			log("Native.exitGame()");
		}

		@Implementation
		protected static void setUmengChannel(String channel) {
			log("Native.setUmengChannel(" + channel + ")");
		}
	}
}

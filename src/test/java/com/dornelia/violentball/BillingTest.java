/*
 * Robolectric tests of Billing and Native as the game's native code would call them. Each test
 * builds a GameActivity first, acts, then reads back what reached the logged native shadows under
 * "cocos2dcpp" or the SDK under "SDK". PaymentJoy answers every charge with code 2, so purchases
 * and gifts come back as failures unless a test calls PaymentResult itself.
 */
package com.dornelia.violentball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private GameActivity game;

	@Before
	public void startGame() {
		// ScreensTest shows the built GameActivity becoming the context and payment callback,
		// which Billing calls need.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void unpaidPurchaseReportsFailureToTheGame() {
		Billing.purchase(3);
		// PaymentJoy's code 2 reaches the game as purchaseCallback(1), the same mapping that the
		// next test shows for every code other than 1, 16 and 128.
		assertEquals(List.of("Billing.purchaseCallback(1)"), log("cocos2dcpp"));
	}

	@Test
	public void paymentResultCountsCodes1_16_128AsSuccessAndSendsIdsAbove10ToExchange() {
		// Each code is sent with id 10 and then id 11. Id 10 gives a purchaseCallback, and id 11
		// gives an exchangeCallback carrying 11. Codes 1, 16 and 128 give result 0 and code 2
		// gives result 1, so the eight entries follow in this order.
		for (int code : new int[] { 1, 16, 128, 2 }) {
			game.PaymentResult(code, new String[] { "10" });
			game.PaymentResult(code, new String[] { "11" });
		}
		assertEquals(List.of("Billing.purchaseCallback(0)", "Billing.exchangeCallback(11, 0)", "Billing.purchaseCallback(0)",
				"Billing.exchangeCallback(11, 0)", "Billing.purchaseCallback(0)", "Billing.exchangeCallback(11, 0)",
				"Billing.purchaseCallback(1)", "Billing.exchangeCallback(11, 1)"), log("cocos2dcpp"));
	}

	@Test
	public void giftAndFreeKeyReportTheirIds() {
		Billing.exchangeGift(11);
		Billing.getFreeKey(12);
		// Both go through PaymentJoy.startCharge, so both fail with result 1 but keep their ids.
		assertEquals(List.of("Billing.exchangeCallback(11, 1)", "Billing.exchangeCallback(12, 1)"), log("cocos2dcpp"));
	}

	@Test
	public void exitMenuAndNativeEndTheGame() {
		Billing.exitGame();
		assertTrue(game.isFinishing());
		// The first activity is already finishing, so a fresh one replaces the field before the
		// second check.
		startGame();
		Native.finishGameActivity();
		assertTrue(game.isFinishing());
	}

	@Test
	public void sdkAnswersQuestions() {
		assertTrue(Billing.isHasMoreGame() && Billing.isHasGift() && Billing.isMusicOn());
	}

	@Test
	public void moreGamesShareAndAdsReachTheSdk() {
		Billing.moreGame();
		Billing.review();
		Native.sendSms("");
		Billing.share("title", "text", "");
		Billing.showAd();
		Billing.hideAd();
		Billing.showGamestartAd();
		Billing.showGamegiftAd();
		Billing.showGamepauseAd();
		Billing.showGameexitAd();
		// review and sendSms both open the more-games screen, and showGameexitAd logs onExit
		// before its ad. The list therefore holds three onShowMore entries and eleven entries in
		// all.
		assertEquals(List.of("onShowMore", "onShowMore", "onShowMore", "onShare", "onShowBanner", "onHideBanner", "onShowAd gamestart",
				"onShowAd gamegift", "onShowAd gamepause", "onExit", "onShowAd gameexit"), log("SDK"));
	}

	/**
	 * Returns only the messages, in logging order. Robolectric resets ShadowLog between tests, so
	 * each test sees only its own calls.
	 */
	static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}

package com.joymeng.PaymentSdkV2;

import android.app.Activity;

/**
 * Stand-in for the payment SDK (a billing service). Nothing is ever paid here: every charge, gift
 * and free key is answered at once with a failure code. The exit menu always chooses exit.
 */
public class PaymentJoy {
	private static final int FAILED = 2;
	private final PaymentCb cb;

	private PaymentJoy(PaymentCb cb) {
		this.cb = cb;
	}

	public static PaymentJoy getInstance(PaymentCb cb) {
		return new PaymentJoy(cb);
	}

	/**
	 * A real charge first shows a payment screen; here the callback runs before this call returns.
	 */
	public void startCharge(PaymentParam param) {
		cb.PaymentResult(FAILED, new String[] { String.valueOf(param.id) });
	}

	public void preExchangeGift(Activity activity, PaymentParam param) {
		startCharge(param);
	}

	public void preGetFreeKey(Activity activity, PaymentParam param) {
		startCharge(param);
	}

	public void preExitGame(Activity activity) {
		activity.finish();
	}

	public boolean isHasMoreGame() {
		return true;
	}

	public boolean isHasGift() {
		return true;
	}

	public static boolean isMusicon() {
		return true;
	}
}

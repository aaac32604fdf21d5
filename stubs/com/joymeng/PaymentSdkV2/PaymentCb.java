package com.joymeng.PaymentSdkV2;

/** Stand-in for the payment SDK's result callback. */
public interface PaymentCb {
	void PaymentResult(int resultCode, String[] params);
}

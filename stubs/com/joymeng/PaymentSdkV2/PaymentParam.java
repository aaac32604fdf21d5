package com.joymeng.PaymentSdkV2;

/** Stand-in for the payment SDK's charge request: the id of what is bought. */
public class PaymentParam {
	final int id;

	public PaymentParam(int id) {
		this.id = id;
	}
}

/*
 * Game activity that also receives payment results. It publishes itself as the static callback the
 * billing helpers pass to the payment SDK, and turns each result into a native callback.
 */
package com.dornelia.violentball;

import android.os.Bundle;

import com.joymeng.PaymentSdkV2.PaymentCb;

public class GameActivity extends BaseActivity implements PaymentCb{
	public static PaymentCb gPaymentCb = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gPaymentCb = this;
	}
	
	@Override
	public void PaymentResult(int resultCode, String[] params) {
		// A first parameter that is not an integer makes parseInt throw here, before any callback
		// runs.
		int id = Integer.parseInt(params[0]);
		// ids up to 10 are purchases, larger ones are gifts
		if(id <= 10){
			if(1 ==resultCode || 16 ==resultCode || 128 ==resultCode){
				Billing.purchaseCallback(0);
			}else{
				Billing.purchaseCallback(1);
			}
		}else{
			if(1 ==resultCode || 16 ==resultCode || 128 ==resultCode){
				Billing.exchangeCallback(id,0);
			}else{
				Billing.exchangeCallback(id,1);
			}
		}
	}
}

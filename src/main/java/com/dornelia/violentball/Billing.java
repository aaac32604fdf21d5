/*
 * Static bridge that native game code calls for payments, gifts, the exit menu, ads and sharing.
 * Each request is forwarded to the payment SDK or the menu SDK. Every payment call builds the SDK
 * instance with the callback stored by GameActivity.onCreate, so that activity must exist first.
 * Results come back later through GameActivity.PaymentResult, which calls the two native callbacks
 * declared here.
 */
package com.dornelia.violentball;

import android.app.Activity;

import com.gamemenu.engine.SDK;
import com.joymeng.PaymentSdkV2.PaymentJoy;
import com.joymeng.PaymentSdkV2.PaymentParam;

public class Billing {
    public static void onAppCreate(){
    }
        
        //支付调用
    public static void purchase(int purchaseID) {
    	
    	PaymentJoy paymentJoy = PaymentJoy.getInstance(GameActivity.gPaymentCb);	
    	PaymentParam param = new PaymentParam(purchaseID);
    	paymentJoy.startCharge(param);

    }
	
	//礼包调用
    public static void exchangeGift( int giftID ) {
    	// check if has gift
        if (isHasGift()) {
        	PaymentJoy paymentJoy = PaymentJoy.getInstance(GameActivity.gPaymentCb);
        	PaymentParam param = new PaymentParam(giftID);
        	// The cast expects the static context to be an activity, which holds because
        	// BaseActivity.onCreate stores the activity itself.
        	paymentJoy.preExchangeGift((Activity)BaseActivity.getContext(), param);
        }
    }    
    public static void getFreeKey(int giftID)
    {
    	if (isHasGift()) {
        	PaymentJoy paymentJoy = PaymentJoy.getInstance(GameActivity.gPaymentCb);	
        	PaymentParam param = new PaymentParam(giftID);
        	paymentJoy.preGetFreeKey((Activity)BaseActivity.getContext(), param);
        }
    }
    
    //弹出退出菜单
    public static void exitGame(){
    	PaymentJoy paymentJoy = PaymentJoy.getInstance(GameActivity.gPaymentCb);
    	paymentJoy.preExitGame((Activity)BaseActivity.getContext());
    }

    //是否 有更多游戏
    public static boolean isHasMoreGame()
    {
    	return PaymentJoy.getInstance(GameActivity.gPaymentCb).isHasMoreGame();
    }
    
    //判断有没有礼包
    public static boolean isHasGift(){
    	return PaymentJoy.getInstance(GameActivity.gPaymentCb).isHasGift();
    }
    
    
    //背景音乐是否开启
    public static boolean isMusicOn(){
    	return PaymentJoy.isMusicon();
    }
    
    public static void review() {
    	SDK.onShowMore();
    }
    
    public static void moreGame(){
    	SDK.onShowMore();
    }
    
    /**
     * Implemented in native code; receives 0 when GameActivity maps the payment result to success
     * and 1 otherwise.
     */
    public static native void purchaseCallback(int result);
    /**
     * Native receiver for gift results: the gift id, then 0 on success or 1 otherwise.
     */
    public static native void exchangeCallback(int giftId, int result);

    public static void share(String msgTitle, String msgText, String destPath)
    {
    	SDK.onShare();
    }
    
    public static void showAd()
    {
    	SDK.onShowBanner();
    }
    
    public static void hideAd()
    {
    	SDK.onHideBanner();
    }
    
    /**
     * The string given to onShowAd picks the ad slot, and the ad methods mostly differ only in
     * that name.
     */
    public static void showGamestartAd(){
    	SDK.onShowAd("gamestart");
    }
    
    public static void showGamegiftAd(){
		SDK.onShowAd("gamegift");
    }
    
    public static void showGamepauseAd(){
		SDK.onShowAd("gamepause");
    }

    /**
     * Runs the SDK exit hook before asking for the gameexit ad, unlike the other ad methods, which
     * only request their slot.
     */
    public static void showGameexitAd(){
		SDK.onExit();
    	SDK.onShowAd("gameexit");
    }
}

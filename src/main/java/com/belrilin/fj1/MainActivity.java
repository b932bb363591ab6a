/*
 * Extends the base Activity with in-app payments through the billing SDK's GameInterface. onCreate
 * initializes the SDK and builds a static callback, and doBilling later uses that callback with
 * the static activity to start a purchase. The callback forwards success to Recharge.paySucces,
 * forwards failure or cancel to Recharge.onCloseRecharge, and shows a toast. The back key runs the
 * SDK's exit flow in place of the base dialog.
 */
package com.belrilin.fj1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

public class MainActivity extends MID {
	public static MainActivity _mainActivity;
	/**
	 * Shared by every doBilling call; it is null until onCreate has run.
	 */
	public static GameInterface.IPayCallback _payCallback;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_mainActivity=this;
		
		/** 初始化计费SDK */
		GameInterface.initializeApp(this);
		// 初始化计费回调接口
		_payCallback = new GameInterface.IPayCallback() {
			
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = "";
				switch (resultCode) {
				// Result code 1 counts as success, 2 as failure, and any other code as a cancel.
				case 1:
					// 购买道具 billingIndex
					Recharge.paySucces(billingIndex);
					result = "购买道具：[" + PayName(billingIndex) + "] 成功！";
					break;
				case 2:
					result = "购买道具：[" + PayName(billingIndex) + "] 失败！";
					Recharge.onCloseRecharge();
					break;
				default:
					 // 取消购买道具 billingIndex
					result = "购买道具：[" + PayName(billingIndex) + "] 取消！";
					Recharge.onCloseRecharge();
					break;
				}
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		};
	}


	/**
	 * Returns the same item name for every billingIndex.
	 */
	public String PayName(String billingIndex){
	    String payWareName="宝石";
	    return payWareName;
	}
	
	public static void doBilling(int v){
        String billingIndex = getBillingIndex(v);
        // 使用(IPayCallback)_payCallback购买道具 billingIndex
        GameInterface.doBilling(_mainActivity, 2, 2, billingIndex, null, _payCallback);
    }

    /**
     * Pads the 1-based index to three digits: v = 0 gives "001", v = 8 gives "009", v = 9 gives
     * "010"; from v = 99 the result has four digits.
     */
    private static String getBillingIndex(int v){
        String billingIndex = "";
        int currIndex = v;
        if (currIndex < 9) {
            billingIndex = "00" + (currIndex + 1);
        } else {
            billingIndex = "0" + (currIndex + 1);
        }
        return billingIndex;
    }
    
    public void onResume() {
    	super.onResume();
    }
    
    /**
     * 游戏退出
     */
    private void exitGame() {
        GameInterface.exit(this, new GameInterface.GameExitCallback() {
            public void onConfirmExit() { // 用户选择退出
            	finish();System.exit(0);
            }
            public void onCancelExit() { // 用户选择不退出
                Toast.makeText(MainActivity.this,
                        "取消退出", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }
    
	/**
	 * Replaces the base class's confirm dialog, so the back key goes only to the SDK exit flow.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			exitGame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the billing SDK's GameInterface: only the members fj1 calls. No billing service
 * can be reached here, so every purchase answers unpaid.
 */
public class GameInterface {
	/** Result code the stand-in gives every purchase: failed, nothing paid. */
	public static final int BILLING_FAILED = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	/** The SDK's music setting; here music is always allowed. */
	public static boolean isMusicEnabled() {
		return true;
	}

	/** Answers unpaid on the UI thread, as the SDK calls back there whoever asked. */
	public static void doBilling(Context context, int type, int count, final String billingIndex, Object obj,
			final IPayCallback callback) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				callback.onResult(BILLING_FAILED, billingIndex, null);
			}
		});
	}

	/** Asks with its own confirm dialog: confirm calls onConfirmExit, cancel onCancelExit. */
	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.setCancelable(false)
				.show();
	}
}

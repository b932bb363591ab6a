/*
 * Reaches Recharge (canvasIndex 115) through the shop's short-of-gems alert and buys gem packs
 * through MainActivity.doBilling. The billing answer is read from MainActivity._payCallback. Tests
 * replace it to force a paid answer or to record the pack index asked for, and a restart checks
 * that paid gems were saved.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.cmgame.billing.api.GameInterface;

/** Recharge, reached from the shop's short-of-gems alert; packs bought through MainActivity.doBilling. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	@Test
	public void rechargeClosesToTheShopAndAPackThroughTheBillingStandInIsUnpaidAndAddsNothing() throws Exception {
		MC mc = Menus.menu();
		// Pet 1 not owned and no gems, so buying it must raise the short-of-gems alert.
		SelectPet.petNote[1] = 0;
		Data.gem = 0;
		Menus.open(615, 35, 108);
		openRecharge(mc);
		Menus.tapUntil(() -> mc.canvasIndex == 108, 400, 432);
		Host.frames(5);
		// Closing Recharge asks for no payment, so no toast.
		assertNull(ShadowToast.getLatestToast());

		openRecharge(mc);
		Menus.tapUntil(() -> mc.canvasIndex == 108, 659, 97);
		Host.frames(5);
		assertEquals("购买道具：[宝石] 失败！", ShadowToast.getTextOfLatestToast());
		// An unpaid answer leaves the gems unchanged.
		assertEquals(0, Data.gem);
	}

	/** The shop's first pet costs 10 gems: buying it short raises the alert, whose left button opens Recharge. */
	private static void openRecharge(MC mc) throws InterruptedException {
		// Taps the pet's cell and the popup's buy button in turn until the alert shows.
		Menus.tapUntil(() -> mc.alert.isAlert, 247, 154, 582, Menus.shopButtonY());
		Menus.tapUntil(() -> mc.canvasIndex == 115, 270, Menus.alertButtonY());
		Host.frames(10);
	}

	@Test
	public void aPaidAnswerAddsThePacksGemsAndTheySurviveARestart() throws Exception {
		Host.start();
		GameInterface.IPayCallback app = MainActivity._payCallback;
		// Keeps the app's own callback but answers it with code 1, a paid result.
		MainActivity._payCallback = (code, index, obj) -> app.onResult(1, index, obj);
		Data.gem = 5;
		// the third pack, as Recharge asks for it
		MainActivity.doBilling(2);
		Host.frames(2);
		// 5 held plus 48 for the third pack.
		assertEquals(53, Data.gem);
		assertEquals("购买道具：[宝石] 成功！", ShadowToast.getTextOfLatestToast());

		// A value no save would hold, so 53 after the restart can only come from the saved data.
		Data.gem = -1;
		Host.start();
		assertEquals(53, Data.gem);
	}

	@Test
	public void billingIndicesNumberThePacksFromOneInThreeDigits() throws Exception {
		Host.start();
		List<String> asked = new ArrayList<>();
		MainActivity._payCallback = (code, index, obj) -> asked.add(index);
		MainActivity.doBilling(0);
		MainActivity.doBilling(8);
		MainActivity.doBilling(9);
		shadowOf(Looper.getMainLooper()).idle();
		// Indices go up by one and are padded to three digits: 0 becomes 001, 8 becomes 009, 9
		// becomes 010.
		assertEquals(Arrays.asList("001", "009", "010"), asked);
	}
}

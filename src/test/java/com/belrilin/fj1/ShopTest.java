/*
 * Buys a pet and then a hero with gems, checking the price of each and that the spend survives a
 * restart. It also checks that too few gems raise the alert, and that tapping an owned pet's cell
 * opens no buy popup.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop sells pets 1..9 and heroes 1..2 for gems. Cells: (247,154) first, (403,154) second. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Test
	public void theShopSellsAPetAndAHeroForGems() throws Exception {
		MC mc = Menus.menu();
		SelectPet.petNote[1] = 0;
		SelectRole.roleNote[1] = 0;
		Data.gem = 1000;
		Menus.open(615, 35, 108);
		// The first cell opens pet 1's popup and the button at (582, shopButtonY) buys it: 1000 −
		// 10 = 990.
		Menus.tapUntil(() -> SelectPet.petNote[1] == 1, 247, 154, 582, Menus.shopButtonY());
		assertEquals(990, Data.gem);
		// The tap at (76, 166) comes first, so that the first cell then holds hero 1: 990 − 200 =
		// 790.
		Menus.tapUntil(() -> SelectRole.roleNote[1] == 1, 76, 166, 247, 154, 582, Menus.shopButtonY());
		assertEquals(790, Data.gem);
		assertFalse(mc.alert.isAlert);

		// No save holds −1, so 790 after the restart shows the purchase was saved.
		Data.gem = -1;
		Host.start();
		assertEquals(790, Data.gem);
	}

	@Test
	public void shortGemsRaiseTheAlertAndAnOwnedOneDoesNotOpen() throws Exception {
		MC mc = Menus.menu();
		SelectPet.petNote[1] = 1;
		SelectPet.petNote[2] = 0;
		Data.gem = 100;
		Menus.open(615, 35, 108);
		// pet 2 costs 200 gems
		Menus.tapUntil(() -> mc.alert.isAlert, 403, 154, 582, Menus.shopButtonY());
		// The failed buy spends nothing and leaves pet 2 unowned.
		assertEquals(100, Data.gem);
		assertEquals(0, SelectPet.petNote[2]);
		Menus.tapUntil(() -> !mc.alert.isAlert, 534, Menus.alertButtonY());

		// pet 1, owned, costs 10: had its popup opened, the buy button would spend them
		Host.tap(247, 154);
		Host.tap(582, Menus.shopButtonY());
		assertEquals(100, Data.gem);
		assertFalse(mc.alert.isAlert);
	}
}

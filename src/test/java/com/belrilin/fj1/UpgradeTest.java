/*
 * Upgrades hero 0 in its upgrade screen and pet 0 in its own, checking what each step costs in
 * money and stars. It checks that the new levels and balances come back after a restart. It also
 * checks that an upgrade blocked by a short balance, a maxed level or a missing slot spends
 * nothing, and that only a shortage raises the alert.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upgrades of hero 0 (RoleAgg) and pet 0 (PetAgg), paid with money and stars. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	@Test
	public void heroAndPetUpgradesSpendMoneyAndStarsRaiseTheLevelAndAreSaved() throws Exception {
		MC mc = Menus.menu();
		Data.money = 1000;
		Data.stars = 10;
		Menus.open(70, 148, 102);
		// (612, 442) on the hero select screen opens its upgrade screen (113); the row at y 180
		// upgrades levels[0].
		Menus.open(612, 442, 113);
		Menus.tapUntil(() -> Data.players[0].levels[0] == 2, 633, 180);
		// hero 0 (quality 0, max level 20), life level 1 to 2: 200 money, 1 star
		assertEquals(800, Data.money);
		assertEquals(9, Data.stars);

		// Two taps at (769, 35) go back through hero select to the menu, before pet select and its
		// upgrade screen (114).
		Menus.open(769, 35, 102);
		Menus.open(769, 35, 100);
		Menus.open(70, 103, 103);
		Menus.open(612, 442, 114);
		Menus.tapUntil(() -> Data.pets[0].levels[0] == 2, 633, 143);
		// pet 0 (quality 0, max level 40), slot 0 level 1 to 2: 200 money, 2 stars
		assertEquals(600, Data.money);
		assertEquals(7, Data.stars);
		assertFalse(mc.alert.isAlert);

		// No save holds −1 money, so 600 after the restart can only come from the saved values.
		Data.money = -1;
		Host.start();
		assertEquals(600, Data.money);
		assertEquals(7, Data.stars);
		assertEquals(2, Data.players[0].levels[0]);
		assertEquals(2, Data.pets[0].levels[0]);
	}

	@Test
	public void upgradesThatCannotBeMadeSpendNothingAndOnlyShortStuffRaisesTheAlert() throws Exception {
		MC mc = Menus.menu();
		Menus.open(70, 148, 102);
		Menus.open(612, 442, 113);
		// With 199 money falling short, the row at y 292 (levels[1]) raises the alert and spends
		// nothing.
		Data.money = 199;
		Data.stars = 10;
		Menus.tapUntil(() -> mc.alert.isAlert, 633, 292);
		assertEquals(199, Data.money);
		assertEquals(1, Data.players[0].levels[1]);
		Menus.tapUntil(() -> !mc.alert.isAlert, 534, Menus.alertButtonY());

		Data.money = 100000;
		// 20 is the max level for quality 0, so the row at y 404 refuses quietly, with no alert
		// and no spend.
		Data.players[0].levels[2] = 20;
		Host.tap(633, 404);
		assertFalse(mc.alert.isAlert);
		assertEquals(100000, Data.money);
		assertEquals(20, Data.players[0].levels[2]);

		Menus.open(769, 35, 102);
		Menus.open(769, 35, 100);
		Menus.open(70, 103, 103);
		Menus.open(612, 442, 114);
		// Money is ample but 1 star is short of the 2 the step costs, so this alert comes from
		// stars.
		Data.stars = 1;
		Menus.tapUntil(() -> mc.alert.isAlert, 633, 143);
		assertEquals(100000, Data.money);
		assertEquals(1, Data.pets[0].levels[0]);
		Menus.tapUntil(() -> !mc.alert.isAlert, 534, Menus.alertButtonY());

		// pet 0 has one skill slot: the rows of slots 1 to 3 do nothing
		Data.stars = 100;
		// With money and stars ample, unchanged balances and no alert show that these rows are
		// ignored rather than refused for cost, and the screen stays 114.
		Host.tap(633, 243);
		Host.tap(633, 343);
		Host.tap(633, 443);
		assertFalse(mc.alert.isAlert);
		assertEquals(100000, Data.money);
		assertEquals(100, Data.stars);
		assertEquals(114, mc.canvasIndex);
	}
}

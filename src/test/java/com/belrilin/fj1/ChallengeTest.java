/*
 * Drives the challenge screen (canvasIndex 104) from the main menu with taps in the 800x480 space.
 * It checks three things: option 0 opens only when StoryMode.datas holds enough stars for map 0
 * stage 9; START spends the option's energy and loads its map; energy short of the selected
 * option's cost raises the alert and leaves energy as it was.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Challenge mode. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	@Test
	public void anOptionOpenedByStoryProgressCostsItsEnergyAndStartsItsMap() throws Exception {
		// two stars on map 0 stage 9 open option 0
		StoryMode.datas[0][9] = 4;
		MC mc = Menus.menu();
		Menus.open(180, 435, 104);
		Route.energy(120);
		Host.tap(138, 200);
		Host.tap(402, 442);
		Host.await(20, 60);
		// 120 before the taps, less option 0's cost of 50, leaves 70.
		assertEquals(70, Data.energy);
		assertEquals(100, StoryMode.mapIndex);
		assertEquals(1, MainMenu.modeType);
		// xl/z100_0.txt: 8 waves
		assertEquals(8, mc.game.nm.zl.data.length);
	}

	@Test
	public void aLockedOptionDoesNotStart() throws Exception {
		// Datas keeps stars plus 2, so 3 is one star, below the two that open option 0.
		StoryMode.datas[0][9] = 3;
		MC mc = Menus.menu();
		Menus.open(180, 435, 104);
		Route.energy(120);
		Host.tap(138, 200);
		Host.tap(402, 442);
		// frames rather than await: the screen must stay on 104, so there is nothing to wait for.
		Host.frames(20);
		assertEquals(104, mc.canvasIndex);
		assertFalse(mc.alert.isAlert);
		assertEquals(120, Data.energy);
	}

	@Test
	public void energyBelowTheOptionsOwnCostRaisesTheAlertAndSpendsNothing() throws Exception {
		MC mc = Menus.menu();
		Menus.open(180, 435, 104);
		// 79 is more than option 0's 50, so the alert has to come from the cost of the option
		// tapped next, not from option 0's.
		Route.energy(79);
		Host.tap(322, 282);
		Host.tap(402, 442);
		Host.frames(10);
		assertTrue(mc.alert.isAlert);
		assertEquals(104, mc.canvasIndex);
		assertEquals(79, Data.energy);
	}
}

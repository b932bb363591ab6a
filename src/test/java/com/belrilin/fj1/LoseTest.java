/*
 * Loses a level by ramming enemies, then uses the lose screen's buttons: continue revives the hero
 * three times and the fourth loss sends it back to the menu (100). It also pauses a level (112),
 * checking that the background stops, that resume moves it again and that the pause menu quits.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Losing a level, and pausing one. */
@RunWith(RobolectricTestRunner.class)
public class LoseTest {
	@Test
	public void continueRevivesTheHeroShieldedInTheSameLevelThreeTimesThenTheLossLeavesForTheMenu() throws Exception {
		MC mc = Route.level(421, 299);
		Game game = mc.game;
		for (int loss = 1; loss <= 3; loss++) {
			Route.ram(mc, 1500);
			int enemies = game.npc_znum;
			Host.frames(5);
			// Continue on the lose screen.
			Host.tap(576, 407);
			Host.await(20, 20);
			Host.frames(2);
			// A revive gives full hp and a shield time, and never lowers the level's enemy total.
			assertEquals(game.hp_max, game.hp, 0);
			assertTrue(game.player.bht > 0);
			assertTrue(game.npc_znum >= enemies);
		}
		// A fourth loss: continue no longer revives.
		Route.ram(mc, 1500);
		Host.frames(5);
		Host.tap(576, 407);
		Host.await(100, 30);
	}

	@Test
	public void leaveOnTheLoseScreenGoesBackToTheMenu() throws Exception {
		MC mc = Route.level(421, 299);
		Route.ram(mc, 1500);
		Host.frames(5);
		// Leave on the lose screen.
		Host.tap(283, 407);
		Host.await(100, 30);
	}

	@Test
	public void pauseHoldsTheLevelResumeGoesOnAndMenuQuits() throws Exception {
		MC mc = Route.level(281, 273);
		Host.tap(775, 40);
		Host.await(112, 5);
		float scroll = mc.game.bg.x1;
		Host.frames(20);
		assertEquals(scroll, mc.game.bg.x1, 0);
		// Resume; 462, 248 below is the pause menu's quit button.
		Host.tap(338, 248);
		Host.await(20, 10);
		Host.frames(10);
		assertNotEquals(scroll, mc.game.bg.x1, 0);

		Host.tap(775, 40);
		Host.await(112, 5);
		Host.tap(462, 248);
		Host.await(100, 10);
	}
}

/*
 * Checks the story mode's start rules. An open stage costs five energy and loads its waves, and
 * too little energy raises a yes/no alert. Locked stages and maps do not start. A stage chosen on
 * one map falls back to stage 0 on a next map where that stage is locked.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Story mode. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	@Test
	public void startOnAnOpenStageSpendsFiveEnergyAndPlaysThatStagesWaves() throws Exception {
		// Stage 1 of map 0 gets a value above 0, so tapping it at (281, 273) selects it.
		StoryMode.datas[0][1] = 3;
		MC mc = Menus.menu();
		Menus.open(410, 435, 101);
		Route.energy(50);
		Host.tap(281, 273);
		Host.tap(402, 442);
		Host.await(20, 60);
		// 50 − 5 = 45 for the one start.
		assertEquals(45, Data.energy);
		assertEquals(0, StoryMode.mapIndex);
		assertEquals(1, StoryMode.sceneIndex);
		// xl/z0_1.txt: 5 waves and boss 101; its first wave, 40 frames in, brings 2 enemies
		assertEquals(5, mc.game.nm.zl.data.length);
		assertEquals(101, mc.game.nm.zl.boss);
		// Waits for the first enemies of the wave, then one more frame before the count is
		// checked.
		for (int i = 0; i < 100 && mc.game.npc_znum == 0; i++) {
			Host.frames(1);
		}
		Host.frames(1);
		assertEquals(2, mc.game.npc_znum);
	}

	@Test
	public void shortEnergyRaisesTheYesNoAlertWhoseNoClosesItAndYesOpensRecharge() throws Exception {
		MC mc = Menus.menu();
		Menus.open(410, 435, 101);
		Route.energy(4);
		// 4 energy is one short of the 5 a start costs.
		Host.tap(402, 442);
		Host.frames(10);
		assertTrue(mc.alert.isAlert);
		assertEquals(4, Data.energy);
		// This button is the alert's no: it closes the alert and stays on the map screen (101).
		Host.tap(534, Menus.alertButtonY());
		assertFalse(mc.alert.isAlert);
		Host.frames(10);
		assertEquals(101, mc.canvasIndex);

		Host.tap(402, 442);
		Host.frames(10);
		assertTrue(mc.alert.isAlert);
		// This button is yes: it leads to canvas 115, and energy stays 4 since nothing is bought.
		Host.tap(270, Menus.alertButtonY());
		Host.await(115, 20);
		assertFalse(mc.alert.isAlert);
		assertEquals(4, Data.energy);
	}

	@Test
	public void lockedStagesAndMapsDoNotStart() throws Exception {
		// stage 1 not reached yet; map 1 opens once every stage of map 0 has a star, and stage 0 has none
		StoryMode.datas[0][0] = 1;
		StoryMode.datas[0][1] = 0;
		StoryMode.mapNote[0] = 0;
		StoryMode.mapNote[1] = 0;
		MC mc = Menus.menu();
		Menus.open(410, 435, 101);
		Route.energy(50);
		// Stage 1 holds 0, so the tap leaves sceneIndex at 0.
		Host.tap(281, 273);
		assertEquals(0, StoryMode.sceneIndex);

		// (764, 240) moves to the next map, and mapIndex becomes 1 even though it is locked. START
		// there does nothing: there is no game, no alert, and energy stays 50.
		Host.tap(764, 240);
		Host.frames(15);
		assertEquals(1, StoryMode.mapIndex);
		Host.tap(402, 442);
		Host.frames(20);
		assertEquals(101, mc.canvasIndex);
		assertFalse(mc.alert.isAlert);
		assertEquals(50, Data.energy);
	}

	@Test
	public void aStageChosenOnOneMapStartsAsTheFirstStageOfANextMapWhereItIsLocked() throws Exception {
		Menus.menu();
		// map 0 cleared, map 1 just opened at its first stage
		Arrays.fill(StoryMode.datas[0], 3);
		Arrays.fill(StoryMode.datas[1], 0);
		StoryMode.datas[1][0] = 1;
		Menus.open(410, 435, 101);
		Route.energy(50);
		// Selects stage 9 on map 0, then moves to map 1, where only stage 0 holds a value. START
		// plays map 1 at stage 0 for 5 energy.
		Host.tap(683, 247);
		assertEquals(9, StoryMode.sceneIndex);
		Host.tap(764, 240);
		Host.frames(15);
		Host.tap(402, 442);
		Host.frames(20);
		assertEquals(45, Data.energy);
		assertEquals(1, StoryMode.mapIndex);
		assertEquals(0, StoryMode.sceneIndex);
	}
}

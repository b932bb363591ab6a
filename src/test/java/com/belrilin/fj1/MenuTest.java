/*
 * Taps the main menu's buttons. The settings panel switches the joystick, Game.haveKey, and the
 * sound, MC.isSound with menump playing. Each menu button opens its screen, and the back button at
 * 769, 35 returns to menu 100. On the menu itself that button finishes the activity.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, its settings panel and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void settingsTurnTheJoystickAndTheSoundOffAndOn() throws Exception {
		Game.haveKey = true;
		MC.isSound = true;
		Menus.menu();
		// settings, then joystick off
		Menus.tapUntil(() -> !Game.haveKey, 692, 35, 583, 234);
		Host.tap(413, 234);
		assertTrue(Game.haveKey);
		assertTrue(MC.menump.isPlaying());
		Host.tap(413, 296);
		assertFalse(MC.isSound);
		assertFalse(MC.menump.isPlaying());
		// 583 turns a setting off and 413 on for the joystick row; on the sound row it is the
		// other way round.
		Host.tap(583, 296);
		assertTrue(MC.isSound);
		assertTrue(MC.menump.isPlaying());
	}

	@Test
	public void buttonsOpenShopHeroesPetsStoryChallengeAndEndlessAndExitFinishes() throws Exception {
		Menus.menu();
		int[][] buttons = { { 615, 35, 108 }, { 70, 148, 102 }, { 70, 103, 103 }, { 410, 435, 101 },
				{ 180, 435, 104 }, { 640, 435, 105 } };
		for (int[] b : buttons) {
			Menus.open(b[0], b[1], b[2]);
			// The back button returns to the menu before the next button is tried.
			Menus.open(769, 35, 100);
		}
		// On the menu, the same button finishes the activity.
		Menus.tapUntil(() -> Host.activity.isFinishing(), 769, 35);
	}
}

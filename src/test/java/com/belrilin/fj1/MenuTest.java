package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the main menu, its settings panel, its buttons and its energy. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void settingsTurnTheJoystickAndTheSoundOffAndOn() throws Exception {
		Game.haveKey = true;
		MC.isSound = true;
		menu(60, Data.energy_max);
		Host.tap(692, 35);
		Host.tap(583, 234);
		assertFalse(Game.haveKey);
		Host.tap(413, 234);
		assertTrue(Game.haveKey);
		assertTrue(MC.menump.isPlaying());
		Host.tap(413, 296);
		assertFalse(MC.isSound);
		assertFalse(MC.menump.isPlaying());
		Host.tap(583, 296);
		assertTrue(MC.isSound);
		assertTrue(MC.menump.isPlaying());
	}

	@Test
	public void buttonsOpenShopHeroesPetsStoryChallengeAndEndlessAndExitFinishes() throws Exception {
		menu(60, Data.energy_max);
		int[][] buttons = { { 615, 35, 108 }, { 70, 148, 102 }, { 70, 103, 103 }, { 410, 435, 101 },
				{ 180, 435, 104 }, { 640, 435, 105 } };
		for (int[] b : buttons) {
			open(b[0], b[1], b[2]);
			open(769, 35, 100);
		}
		for (int i = 0; i < 30 && !Host.activity.isFinishing(); i++) {
			Host.tap(769, 35);
			Host.frames(10);
		}
		assertTrue(Host.activity.isFinishing());
	}

	@Test
	public void energyComesBackOneEveryFiveMinutesUpTo120() throws Exception {
		// Left 700 s ago with 100 s to the next point: three points came back meanwhile.
		menu(700, 100);
		assertEquals(103, Data.energy);
		menu(700, 119);
		assertEquals(Data.energy_max, Data.energy);
		assertEquals(Data.energy_time_max, Data.energy_time);
	}

	/**
	 * Starts the app as a player who saw the cutscene, took today's reward and left the menu
	 * secondsAway ago (at least 1) with the given energy, 100 s before the next point; enters the
	 * menu and waits until it takes touches.
	 */
	static void menu(int secondsAway, int energy) throws Exception {
		Host.start();
		long left = System.currentTimeMillis() / 1000 - secondsAway;
		Data.needKC = false;
		Data.server_time = left;
		Data.old_day = (int) ((left + secondsAway) / 86400);
		Data.old_energy = energy;
		Data.server_energy_time = 100000;
		Host.tap(400, 240);
		Host.await(100, 40);
		// The menu reads the time after its intro and then takes touches.
		for (int i = 0; i < 100 && Data.server_time == left; i++) {
			Host.frames(1);
		}
		Host.frames(3);
	}

	/** Taps (x, y) until the screen canvasIndex opens: a screen takes touches once its intro is over. */
	static void open(float x, float y, int canvasIndex) throws Exception {
		for (int i = 0; i < 30 && Host.activity.mc.canvasIndex != canvasIndex; i++) {
			Host.tap(x, y);
			for (int j = 0; j < 10 && Host.activity.mc.canvasIndex != canvasIndex; j++) {
				Host.frames(1);
			}
		}
		assertEquals(canvasIndex, Host.activity.mc.canvasIndex);
	}
}

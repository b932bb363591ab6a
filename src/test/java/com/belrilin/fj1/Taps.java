package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

/** A player's ways through the screens, for the tests that pass them on their way. */
class Taps {
	/** Taps (x, y) until the screen canvasIndex opens: a screen takes touches once its opening has played. */
	static void until(float x, float y, int canvasIndex) throws InterruptedException {
		for (int i = 0; i < 30 && Host.activity.mc.canvasIndex != canvasIndex; i++) {
			Host.tap(x, y);
		}
		assertEquals(canvasIndex, Host.activity.mc.canvasIndex);
	}

	/** From the cover to the main menu, through the cutscene and the daily reward when they come. */
	static void menu() throws InterruptedException {
		MC mc = Host.activity.mc;
		for (int i = 0; i < 30 && mc.canvasIndex == 99; i++) {
			Host.tap(400, 240);
		}
		if (mc.canvasIndex == 1) {
			Host.tap(140, 450);
			Host.await(107, 80);
		}
		if (mc.canvasIndex == 107) {
			until(400, 432, 100);
		}
		Host.await(100, 20);
	}
}

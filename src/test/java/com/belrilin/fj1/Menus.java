package com.belrilin.fj1;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** A player's way through the menus, for the tests of upgrades, shop, recharge and rewards. */
class Menus {
	/** Starts the app and taps through the cover to the main menu, today's reward already taken. */
	static MC menu() throws Exception {
		MC mc = Host.start();
		Data.needKC = false;
		Data.server_time = System.currentTimeMillis() / 1000;
		Data.old_day = (int) (Data.server_time / (60 * 60 * 24));
		tapUntil(() -> mc.canvasIndex == 100, 400, 240);
		return mc;
	}

	/** Taps (x, y) until the screen canvasIndex shows, then lets its intro play. */
	static void open(float x, float y, int canvasIndex) throws InterruptedException {
		tapUntil(() -> Host.activity.mc.canvasIndex == canvasIndex, x, y);
		Host.frames(20);
	}

	/** Taps the points xy (x1, y1, x2, y2, ...) in turn until done holds, as a player tries again on a screen not ready yet. */
	static void tapUntil(BooleanSupplier done, float... xy) throws InterruptedException {
		for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
			for (int j = 0; j < xy.length && !done.getAsBoolean(); j += 2) {
				Host.tap(xy[j], xy[j + 1]);
			}
			Host.frames(3);
		}
		assertTrue(done.getAsBoolean());
	}

	/** y of the yes/no alert's buttons (left: recharge, right: close), which sit below its frame. */
	static float alertButtonY() {
		return 138 + frameHeight(1) + 50;
	}

	/**
	 * y inside the lower half of the shop popup's buttons (left: cancel, right: buy), below the cells
	 * of the grid, so that a tap there opens no cell when the popup is closed.
	 */
	static float shopButtonY() {
		return 80 + frameHeight(3) + 40 + 25;
	}

	/** Height of the alert frame, alert/fr0..fr2.png, with h middle pieces. */
	private static int frameHeight(int h) {
		return Utils.createImage("alert/fr0.png").getHeight() + h * Utils.createImage("alert/fr1.png").getHeight()
				+ Utils.createImage("alert/fr2.png").getHeight();
	}
}

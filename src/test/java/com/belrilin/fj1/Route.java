package com.belrilin.fj1;

import android.view.MotionEvent;

import com.belrilin.fj1.game.npc.NPC;

/** A player's way through the screens, shared by the play tests. */
class Route {
	/**
	 * Launches the game and goes on to the menu, through the cover, the cutscene (skipped) and the
	 * daily reward (claimed) as they come, then taps the menu at (x, y) until screen shows.
	 */
	static MC start(float x, float y, int screen) throws InterruptedException {
		MC mc = Host.start();
		for (int i = 0; i < 150 && mc.canvasIndex != screen; i++) {
			switch (mc.canvasIndex) {
			case 99:
				Host.tap(400, 240);
				break;
			case 1:
				Host.tap(140, 450);
				break;
			case 107:
				Host.tap(400, 432);
				break;
			case 100:
				Host.tap(x, y);
				break;
			default:
				Host.frames(1);
			}
		}
		Host.await(screen, 40);
		// the screen's opening animation, during which it takes no touches
		Host.frames(15);
		return mc;
	}

	/** Sets the energy, with the next point 5 minutes away. */
	static void energy(int energy) {
		Data.energy = energy;
		Data.energy_time = Data.energy_time_max;
	}

	/** From the menu into story stage (x, y) of the map shown first, then START; waits for the level. */
	static MC level(float x, float y) throws InterruptedException {
		MC mc = start(410, 435, 101);
		Host.tap(x, y);
		Host.tap(402, 442);
		Host.await(20, 60);
		return mc;
	}

	/** Taps a dialogue on, if one shows. */
	static void talk(MC mc) throws InterruptedException {
		if (mc.canvasIndex == 5) {
			Host.frames(12);
			if (mc.canvasIndex == 5) {
				Host.tap(400, 240);
			}
		}
	}

	/** Drags the hero towards (x, y): a touch at (400, 240) moved by the way still to go. */
	static void steer(Game game, float x, float y) {
		Host.touch(MotionEvent.ACTION_DOWN, 400, 240);
		Host.touch(MotionEvent.ACTION_MOVE, 400 + x - game.player.x, 240 + y - game.player.y);
	}

	/** Flies into the nearest enemy, once the hero is in play and unshielded, until the lose screen. */
	static void ram(MC mc, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames && mc.canvasIndex != 111; i++) {
			talk(mc);
			Game game = mc.game;
			NPC npc = game.nm.l > 0 ? game.nm.npc[0] : null;
			if (mc.canvasIndex == 20 && npc != null && game.player.m == 10 && game.player.bht <= 0) {
				steer(game, Math.min(750, npc.x), Math.max(50, Math.min(430, npc.y)));
			}
			Host.frames(1);
		}
		Host.await(111, 1);
	}
}

package com.belrilin.fj1;

import android.view.MotionEvent;

import com.belrilin.fj1.game.npc.NPC;

/** A player's way through the screens, shared by the play tests. */
class Route {
	/** Sets the energy, with the next point 5 minutes away. */
	static void energy(int energy) {
		Data.energy = energy;
		Data.energy_time = Data.energy_time_max;
	}

	/** From the menu into story stage (x, y) of the map shown first, then START with energy to spare; waits for the level. */
	static MC level(float x, float y) throws Exception {
		MC mc = Menus.menu();
		Menus.open(410, 435, 101);
		energy(120);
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

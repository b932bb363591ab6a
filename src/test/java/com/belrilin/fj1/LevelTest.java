/*
 * Plays story levels through real screens. One test wins map 0 stage 0 with hero 2, then checks
 * stars, unlocks and gold, and that they survive a restart. Another steers the hero by dragging
 * and checks the clamp at the field's edge. The last two call Player.render and NZDManager.create
 * directly; they pass if nothing throws.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.belrilin.fj1.game.Player;
import com.belrilin.fj1.game.bullet.NZDManager;
import com.belrilin.fj1.game.npc.NPC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A story level played to its win, and steering. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	@Test
	public void stageWonGetsItsStarsOpensTheNextStageAddsTheGoldAndIsSaved() throws Exception {
		// hero 2, bought in the shop; stage 1 not reached yet
		SelectRole.roleNote[2] = 1;
		MainMenu.roleIndex = 2;
		StoryMode.datas[0][0] = 1;
		StoryMode.datas[0][1] = 0;
		StoryMode.mapNote[0] = 0;
		StoryMode.mapNote[1] = 0;
		MC mc = Route.level(255, 375);
		int money = Data.money;
		boolean skill = false;
		// Up to 2500 frames, ending on the win (110) or the loss (111) screen.
		for (int i = 0; i < 2500 && mc.canvasIndex != 110 && mc.canvasIndex != 111; i++) {
			Route.talk(mc);
			NPC boss = mc.game.nm.npc[0];
			// The skill is used once, as soon as the boss has entered past x 700.
			if (!skill && Game.isBOSS && boss != null && boss.x < 700) {
				Host.tap(740, 430);
				skill = true;
			}
			Host.frames(1);
		}
		Host.await(110, 1);
		assertTrue(skill);
		// tap to finish the count, then back to the story map
		Host.tap(400, 240);
		// Taps up to 30 times, as the result screen may ignore taps during its count.
		for (int i = 0; i < 30 && mc.canvasIndex != 101; i++) {
			Host.tap(126, 422);
		}
		Host.await(101, 20);

		Game game = mc.game;
		// Same rule as GameWin: 19 of 20 killed gives 19 >= 20*95/100 = 19, two stars; 16 gives
		// one.
		int stars = game.npc_num >= game.npc_znum * 95 / 100 ? 2 : game.npc_num >= game.npc_znum * 80 / 100 ? 1 : 0;
		assertEquals(stars + 2, StoryMode.datas[0][0]);
		assertEquals(1, StoryMode.datas[0][1]);
		assertArrayEquals(new int[] {0, 1}, StoryMode.mapNote);
		assertTrue(game.gold > 0);
		assertEquals(money + game.gold, Data.money);

		int won = Data.money;
		// Clears the values in memory; a restart that brings them back shows they were saved and
		// loaded.
		Data.money = 0;
		StoryMode.datas[0][0] = 0;
		StoryMode.datas[0][1] = 0;
		Host.start();
		assertEquals(won, Data.money);
		assertEquals(stars + 2, StoryMode.datas[0][0]);
		assertEquals(1, StoryMode.datas[0][1]);
	}

	@Test
	public void aDragMovesTheHeroByItsLengthWithinTheField() throws Exception {
		MC mc = Route.level(281, 273);
		Game game = mc.game;
		for (int i = 0; i < 40 && game.player.m != 10; i++) {
			Host.frames(1);
		}
		assertEquals(200, game.player.x, 0);
		assertEquals(240, game.player.y, 0);
		// Touches, not taps: the finger stays down so the move steers the hero.
		Host.touch(MotionEvent.ACTION_DOWN, 400, 300);
		Host.touch(MotionEvent.ACTION_MOVE, 500, 200);
		Host.frames(10);
		// The drag of (+100, -100) moves the hero from (200, 240) to (300, 140).
		assertEquals(300, game.player.x, 0.5);
		assertEquals(140, game.player.y, 0.5);

		// A move far outside the screen stops the hero at the field's edge of (750, 50).
		Host.touch(MotionEvent.ACTION_MOVE, 1200, -200);
		Host.frames(40);
		assertEquals(750, game.player.x, 0);
		assertEquals(50, game.player.y, 0);
	}

	/** Run by the test while the game thread stays on the cover. */
	@Test
	public void hero4AtPowerLevel3IsDrawn() throws Exception {
		Player player = Host.start().game.player;
		player.init(4);
		player.hl_m = 3;
		player.render(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)), new Paint());
	}

	/** Run by the test while the game thread stays on the cover. */
	@Test
	public void aRingOfSixEnemyBulletsFillsThePoolsLastSixSlots() throws Exception {
		NZDManager nzm = Host.start().game.nzm;
		nzm.init();
		// 494 single bullets and the ring's 6 make 500, so the ring lands in the pool's last six
		// slots.
		for (int i = 0; i < 494; i++) {
			nzm.create(0, 400, 240, 180, 5, 0, 1);
		}
		nzm.create(100, 400, 240, 180, 5, 40, 1);
	}
}

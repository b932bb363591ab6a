package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrilin.fj1.game.npc.BOSS1;
import com.belrilin.fj1.game.npc.NPC;
import com.belrilin.fj1.game.npc.NPCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ZL, the waves of a story or challenge level: their timing, the boss, the end. */
@RunWith(RobolectricTestRunner.class)
public class ZLTest {
	private static final int[] BEE = { 0, 900, 200, 600, 0, 0, 1 };

	/** The level's waves, run by the test while the game thread stays on the cover. */
	private static NPCManager level(int boss, int bossTime, int[]... waves) throws Exception {
		MC mc = Host.start();
		StoryMode.mapIndex = 0;
		StoryMode.sceneIndex = 0;
		mc.game.init();
		NPCManager nm = mc.game.nm;
		nm.zl.data = waves;
		nm.zl.boss = boss;
		nm.zl.bossTime = bossTime;
		nm.reset();
		return nm;
	}

	private static int[] wave(int delay, int[]... npcs) {
		int[] w = new int[1 + 7 * npcs.length];
		w[0] = delay;
		for (int i = 0; i < npcs.length; i++) {
			System.arraycopy(npcs[i], 0, w, 1 + 7 * i, 7);
		}
		return w;
	}

	@Test
	public void eachWaveComesItsDelayAfterThePreviousOneAndTheBossBossTimeAfterTheLast() throws Exception {
		NPCManager nm = level(101, 4, wave(3, BEE), wave(2, BEE, BEE));
		int[] alive = new int[11];
		for (int i = 0; i < alive.length; i++) {
			nm.zl.update();
			alive[i] = nm.l;
		}
		assertArrayEquals(new int[] { 0, 0, 1, 1, 3, 3, 3, 3, 3, 4, 4 }, alive);
		assertTrue(nm.npc[3] instanceof BOSS1);
	}

	@Test
	public void aLevelWithoutBossIsWonAfterBossTimeOrOnceTheScreenIsClear() throws Exception {
		NPCManager nm = level(-1, 3, wave(1, BEE));
		Game game = Host.activity.mc.game;
		for (int i = 0; i < 4; i++) {
			nm.zl.update();
		}
		assertEquals(0, game.win_time);
		nm.zl.update();
		assertEquals(10, game.win_time);

		nm = level(-1, 1000, wave(1, BEE));
		game = Host.activity.mc.game;
		nm.zl.update();
		// the bee goes (shot down or flown off) and the next frame clears it
		nm.npc[0].visible = false;
		nm.upData();
		assertEquals(0, game.win_time);
		nm.zl.update();
		assertEquals(10, game.win_time);
	}

	@Test
	public void aWolfOfLevel2Takes30DamageToFall() throws Exception {
		NPCManager nm = level(-1, 1000, wave(0, new int[] { 20, 900, 240, 600, 0, 0, 2 }));
		nm.zl.update();
		NPC wolf = nm.npc[0];
		nm.isHit(wolf.x, wolf.y, 20);
		assertTrue(wolf.visible);
		nm.isHit(wolf.x, wolf.y, 10);
		assertFalse(wolf.visible);
	}

	@Test
	public void aWaveStoneWaitsItsWholeDelayWhileItFires() throws Exception {
		// type 16 waits 100 frames, then flies left
		NPCManager nm = level(-1, 1000, wave(0, new int[] { 16, 900, 240, 100, 30, 0, 1 }));
		for (int i = 0; i < 60; i++) {
			nm.upData();
		}
		assertEquals(900, nm.npc[0].x, 0);
	}

	@Test
	public void theButterflysThreeWayVolleysBringOneMarkerEach() throws Exception {
		NPCManager nm = level(-1, 10000, wave(0, new int[] { 105, 0, 0, 0, 0, 0, 1 }));
		nm.initNPC(105);
		nm.zl.update();
		NPC boss = nm.npc[0];
		// below three quarters of its hp it picks its attacks, the three-way volleys among them
		boss.isHit(boss.x + 97, boss.y + 29, 400);
		int most = 0;
		for (int i = 0; i < 4000; i++) {
			nm.upData();
			most = Math.max(most, nm.l);
		}
		assertTrue("NPCs at most " + most, most <= 3);
	}
}

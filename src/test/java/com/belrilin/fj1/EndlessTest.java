package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrilin.fj1.game.npc.BOSS1;
import com.belrilin.fj1.game.npc.BOSS3;
import com.belrilin.fj1.game.npc.NPCManager;
import com.belrilin.fj1.game.npc.Npc_Boos_Robot;
import com.belrilin.fj1.game.npc.Wolof_x;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Endless mode, its ranking from the game server, map 200's rounds of waves and bosses. */
@RunWith(RobolectricTestRunner.class)
public class EndlessTest {
	@Test
	public void theServersRankingShowsThenStartPlaysMap200UntilTheSecondDeathOpensTheResult() throws Exception {
		MC mc = Menus.menu();
		// another player's best score, sent as the game sends it
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fj1.server") + "score.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write("id=-1&pass=0&player=3&score=700".getBytes());
		}
		assertEquals(200, c.getResponseCode());
		Menus.open(640, 435, 105);
		for (int i = 0; i < 40 && Endless.rowCount == 0; i++) {
			Host.frames(1);
		}
		assertEquals(1, Endless.userNums);
		assertArrayEquals(new int[] { 3, 700 }, Endless.rankingDatas[0]);

		Host.tap(625, 427);
		Host.await(20, 20);
		assertEquals(200, StoryMode.mapIndex);
		for (int i = 0; i < 100 && mc.game.nm.l == 0; i++) {
			Host.frames(1);
		}
		assertTrue(mc.game.nm.l > 0);

		// a fatal hit, once revived, then another
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(111, 10);
		Host.tap(576, 407);
		Host.await(20, 10);
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(106, 10);
	}

	/** Map 200's waves, run by the test while the game thread stays on the cover. */
	@Test
	public void eachRoundIsTenWavesThenTheNextBossOf101_103_104AndTheWavesKeepTheCommonEnemiesImages() throws Exception {
		MC mc = Host.start();
		StoryMode.mapIndex = 200;
		StoryMode.sceneIndex = 0;
		mc.game.init();
		NPCManager nm = mc.game.nm;
		// each wave a wolf, drawn from the common enemies' images (npc.hs)
		nm.zl.data = new int[21][];
		Arrays.fill(nm.zl.data, new int[] { 0, 20, 900, 240, 600, 0, 0, 1 });
		nm.reset();
		List<Class<?>> came = new ArrayList<>();
		for (int i = 0; i < 44; i++) {
			for (int j = 0; j < 300 && nm.l == 0; j++) {
				nm.zl.update();
			}
			came.add(nm.npc[0].getClass());
			// it goes (shot down or flown off) and the next frame clears it
			nm.npc[0].visible = false;
			nm.upData();
		}
		List<Class<?>> rounds = new ArrayList<>();
		for (Class<?> boss : Arrays.asList(BOSS1.class, BOSS3.class, Npc_Boos_Robot.class, BOSS1.class)) {
			rounds.addAll(Collections.nCopies(10, Wolof_x.class));
			rounds.add(boss);
		}
		assertEquals(rounds, came);
	}
}

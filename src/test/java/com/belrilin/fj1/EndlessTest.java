package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belrilin.fj1.game.npc.NPCManager;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: endless mode, its ranking from the game server, map 200 until its one revive is spent. */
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
		for (int i = 0; i < 40 && Endless.l == 0; i++) {
			Host.frames(1);
		}
		assertEquals(1, Endless.userNums);
		assertArrayEquals(new int[] { 3, 700 }, Endless.rankingDatas[0]);

		Host.tap(625, 427);
		Host.await(20, 20);
		assertEquals(200, StoryMode.mapIndex);
		// the first wave comes, and the common enemies' images (npc.hs) stay for the next
		for (int i = 0; i < 100 && mc.game.nm.l == 0; i++) {
			Host.frames(1);
		}
		assertTrue(mc.game.nm.l > 0);
		Field images = NPCManager.class.getDeclaredField("images");
		images.setAccessible(true);
		assertNotNull(((Bitmap[][]) images.get(mc.game.nm))[0]);

		// a fatal hit, once revived, then another
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(111, 10);
		Host.tap(576, 407);
		Host.await(20, 10);
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(106, 10);
	}
}

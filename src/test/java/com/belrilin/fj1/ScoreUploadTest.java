package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result screen's buttons send the endless score to the game server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreUploadTest {
	@Test
	public void bothButtonsSendTheScoreWhichTheServerKeepsForTheNextRanking() throws Exception {
		MC mc = Menus.menu();
		// savings unlike the run's gold: the result's count ends at the run's gold all the same
		Data.money = 1000;
		Menus.open(640, 435, 105);
		Menus.open(625, 427, 20);
		for (int i = 0; i < 400 && mc.game.score == 0; i++) {
			Host.frames(1);
		}
		int score = mc.game.score;
		assertTrue(score > 0);
		end(mc);
		// play again, one tap: the ranking shows the kept score
		Host.tap(126, 422);
		Host.await(105, 60);
		assertTrue(Data.userId > 0);
		for (int i = 0; i < 40 && Endless.rowCount == 0; i++) {
			Host.frames(1);
		}
		assertEquals(score, Endless.score);
		assertArrayEquals(new int[] { MainMenu.roleIndex, score }, Endless.rankingDatas[0]);

		Menus.open(625, 427, 20);
		end(mc);
		Menus.open(338, 422, 100);
	}

	@Test
	public void offlineTheMenuButtonStillLeavesForTheMenu() throws Exception {
		MC mc = Menus.menu();
		Menus.open(640, 435, 105);
		Menus.open(625, 427, 20);
		end(mc);
		Host.server.stop();
		try {
			Menus.open(338, 422, 100);
		} finally {
			Host.server.start();
		}
	}

	/** Spends the revive and opens the result screen, whose count then finishes by itself. */
	private static void end(MC mc) throws InterruptedException {
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Menus.open(576, 407, 20);
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(106, 10);
		Host.frames(60);
	}
}

package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the result screen's buttons send the endless score to the game server. */
@RunWith(RobolectricTestRunner.class)
public class ScoreUploadTest {
	@Test
	public void bothButtonsSendTheScoreWhichTheServerKeepsForTheNextRanking() throws Exception {
		MC mc = Host.start();
		Taps.menu();
		Taps.until(640, 435, 105);
		Taps.until(625, 427, 20);
		for (int i = 0; i < 400 && mc.game.score == 0; i++) {
			Host.frames(1);
		}
		int score = mc.game.score;
		assertTrue(score > 0);
		end(mc);
		// play again: the ranking shows the kept score
		Taps.until(126, 422, 105);
		assertTrue(Data.userName > 0);
		for (int i = 0; i < 40 && Endless.l == 0; i++) {
			Host.frames(1);
		}
		assertEquals(score, Endless.score);
		assertArrayEquals(new int[] { MainMenu.roleIndex, score }, Endless.rankingDatas[0]);

		Taps.until(625, 427, 20);
		end(mc);
		Taps.until(338, 422, 100);
	}

	/** Spends the revive and opens the result screen with its count finished. */
	private static void end(MC mc) throws InterruptedException {
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Taps.until(576, 407, 20);
		Host.inGame(() -> mc.game.hitPlayer(mc.game.hp));
		Host.await(106, 10);
		Host.frames(10);
		Host.tap(400, 240);
	}
}

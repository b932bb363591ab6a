package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game server's replies with ok 0: the player and the ranking stay as they were. */
@RunWith(RobolectricTestRunner.class)
public class ServerReplyTest {
	@Test
	public void aScoreReplyWithOk0KeepsTheIdAndPass() {
		Data.userId = 42;
		Data.password = 7;
		assertFalse(HttpTools.scoreCallBack("{\"ok\":0,\"id\":1,\"pass\":2}"));
		assertEquals(42, Data.userId);
		assertEquals(7, Data.password);
	}

	@Test
	public void aRankingTheServerRefusesLeavesTheRankingAndEndlessGoesBackToTheMenuWithAnAlert() throws Exception {
		MC mc = Menus.menu();
		// a player the server does not know
		Data.userId = 42;
		Data.password = 7;
		Menus.tapUntil(() -> mc.canvasIndex == 105, 640, 435);
		Host.await(100, 60);
		assertTrue(mc.alert.isAlert);
		assertEquals(42, Data.userId);
		assertEquals(0, Endless.rowCount);
	}
}

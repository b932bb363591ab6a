package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stars GameWin gives a story stage for the share of its enemies killed. */
@RunWith(RobolectricTestRunner.class)
public class GameWinRuleTest {
	@Test
	public void underEightyPercentKilledGivesNoStarEightyOneNinetyFiveTwoAndTheBestIsKept() throws Exception {
		MC mc = Host.start();
		// No level was played: the game thread, which would draw one under the win screen, ends.
		Host.Screen.off = true;
		Host.Screen.drawer.join(2000);
		MainMenu.modeType = 0;
		StoryMode.mapIndex = 0;
		StoryMode.sceneIndex = 3;
		StoryMode.datas[0][3] = 1;
		int[] killed = { 15, 16, 18, 19, 0 };
		int[] stage = { 2, 3, 3, 4, 4 };
		for (int i = 0; i < killed.length; i++) {
			mc.game.npc_znum = 20;
			mc.game.npc_num = killed[i];
			mc.win.init();
			assertEquals("killed " + killed[i] + " of 20", stage[i], StoryMode.datas[0][3]);
		}
	}
}

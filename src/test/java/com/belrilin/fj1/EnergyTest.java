package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The energy a challenge costs, against the menu's energy regeneration (Data.upDataServerTime). */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
	@Test
	public void theEnergyAChallengeCostsStaysSpentAtTheNextMenuEntry() throws Exception {
		Menus.menu();
		// opens the first challenge, which costs 50
		StoryMode.datas[0][9] = 4;
		Data.energy = 100;
		Data.energy_time = Data.energy_time_max;
		Data.saveServerTime((int) (System.currentTimeMillis() / 1000));
		Menus.open(180, 435, 104);
		Menus.tapUntil(() -> Data.energy == 50, 402, 442);
		Data.upDataServerTime((int) (System.currentTimeMillis() / 1000));
		assertEquals(50, Data.energy);
	}
}

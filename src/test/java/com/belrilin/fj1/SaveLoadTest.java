/*
 * Starts with no save file and checks the new-game values, then changes progress in memory and
 * lets the cutscene's skip and the menu write the save. It then wipes those fields by hand and
 * starts again, expecting each changed value back from Data.load.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Progress written by Data.save is read back by Data.load when the app starts again. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	@Test
	public void aMissingSaveStartsANewGameAndSavedProgressComesBackOnRestart() throws Exception {
		Host.start();
		// The save file under the app's files directory; it must not exist yet, so the values
		// checked below are the new-game defaults.
		File save = new File(Host.activity.getFilesDir(), "hsfj4");
		assertFalse(save.exists());
		// needKC is true on a new game and must be false after the reload below.
		assertTrue(Data.needKC);
		assertEquals(0, Data.money + Data.gem + Data.stars);
		assertEquals(1, StoryMode.datas[0][0]);
		assertArrayEquals(new int[] { 1, 1, 1 }, Data.players[5].levels);
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, Data.pets[19].levels);

		// Each value differs from its default, so it can only match after the restart if it was
		// written and read back.
		Data.money = 12345;
		Data.gem = 67;
		Data.stars = 89;
		StoryMode.datas[2][5] = 4;
		SelectRole.roleNote[2] = 1;
		SelectPet.petNote[7] = 1;
		Data.players[2].levels = new int[] { 5, 6, 7 };
		Data.pets[19].levels[3] = 8;
		MainMenu.roleIndex = 2;
		MainMenu.petIndex = 7;
		MC.isSound = false;
		StoryMode.extraAwardNote[3] = 1;
		// The cutscene's skip saves; the menu then saves again and offers the day's reward.
		Host.tap(400, 240);
		// Waits for canvas 1, the cutscene; the tap at (140, 450) skips it.
		Host.await(1, 40);
		Host.tap(140, 450);
		Host.await(107, 100);
		// The file can only be there once the skip or the menu has saved.
		assertTrue(save.exists());

		// Because these are reset here, a match after Host.start can only come from the loaded
		// save.
		Data.money = Data.gem = Data.stars = 0;
		StoryMode.datas[2][5] = 0;
		SelectRole.roleNote[2] = 0;
		SelectPet.petNote[7] = 0;
		MainMenu.roleIndex = MainMenu.petIndex = 0;
		MC.isSound = true;
		StoryMode.extraAwardNote[3] = 0;
		Host.start();
		assertFalse(Data.needKC);
		assertEquals(12345, Data.money);
		assertEquals(67, Data.gem);
		assertEquals(89, Data.stars);
		assertEquals(4, StoryMode.datas[2][5]);
		assertEquals(1, SelectRole.roleNote[2]);
		assertEquals(1, SelectPet.petNote[7]);
		assertArrayEquals(new int[] { 5, 6, 7 }, Data.players[2].levels);
		assertEquals(8, Data.pets[19].levels[3]);
		assertEquals(2, MainMenu.roleIndex);
		assertEquals(7, MainMenu.petIndex);
		assertFalse(MC.isSound);
		assertEquals(1, StoryMode.extraAwardNote[3]);
	}
}

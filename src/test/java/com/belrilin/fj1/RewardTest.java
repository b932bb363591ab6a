package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The story mode's award box and the daily reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
	@Test
	public void eachStoryAwardClaimPaysOnce() throws Exception {
		Menus.menu();
		// maps 0..2 cleared with full stars: clear awards 0..2 and extra award 0 are due, no more
		for (int[] stages : StoryMode.datas) {
			Arrays.fill(stages, 0);
		}
		for (int map = 0; map < 3; map++) {
			Arrays.fill(StoryMode.datas[map], 4);
		}
		Arrays.fill(StoryMode.passAwardNote, 0);
		Arrays.fill(StoryMode.extraAwardNote, 0);
		Data.money = 0;
		Data.stars = 0;
		Data.gem = 0;
		Menus.open(410, 435, 101);
		Menus.tapUntil(() -> Data.money > 0, 52, 124, 400, 208);
		assertEquals(2000, Data.money);
		assertEquals(5, Data.stars);
		assertEquals(10, Data.gem);

		// the next claims pay the next due awards, then nothing
		for (int i = 0; i < 3; i++) {
			Host.tap(400, 208);
		}
		assertEquals(2000 + 5000 + 8000, Data.money);
		assertEquals(5 + 10 + 15, Data.stars);
		assertEquals(10 + 20 + 30, Data.gem);
		for (int i = 0; i < 2; i++) {
			Host.tap(400, 354);
		}
		assertEquals(15000 + 15000, Data.money);
		assertEquals(30 + 50, Data.stars);
		assertEquals(60 + 100, Data.gem);
		assertEquals(Arrays.toString(new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0}), Arrays.toString(StoryMode.passAwardNote));
		assertEquals(Arrays.toString(new int[] {1, 0, 0, 0}), Arrays.toString(StoryMode.extraAwardNote));
	}

	@Test
	public void theDailyRewardPaysTheStreakDaysRewardOnceADay() throws Exception {
		MC mc = Host.start();
		Data.needKC = false;
		Data.server_time = -1;
		Data.money = 0;
		Menus.tapUntil(() -> mc.canvasIndex == 107, 400, 240);
		Menus.tapUntil(() -> mc.canvasIndex == 100, 400, 432);
		assertEquals(1, Data.loginStreak);
		assertEquals(1, Data.money);

		// back in the menu the same day: no reward; the menu opens the shop
		Menus.open(615, 35, 108);
		Menus.open(769, 35, 100);
		Menus.open(615, 35, 108);
		assertEquals(1, Data.money);

		// the next day: day 2 of the streak
		Data.old_day--;
		Menus.open(769, 35, 100);
		Host.await(107, 100);
		Menus.tapUntil(() -> mc.canvasIndex == 100, 400, 432);
		assertEquals(2, Data.loginStreak);
		assertEquals(1 + 10, Data.money);
	}
}

/*
 * Checks Data's static formulas directly: upgrade costs, the money and star check, the level cap,
 * hero and pet stats, energy regeneration and the daily login streak. The streak and regeneration
 * tests call upDataServerTime with made-up server times, built from whole days so that day
 * boundaries fall where each case needs them.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Data's rules that upgrades, the menu's energy and the daily reward rest on. */
public class DataRulesTest {
	/**
	 * Seconds in a day, so 20000 * DAY is exactly the start of day 20000 and t / DAY gives that
	 * day's index.
	 */
	private static final int DAY = 60 * 60 * 24;

	@Before
	public void newHeroesAndPets() {
		// The tests change levels in Data's static players and pets, so each one starts from
		// reset().
		new Data().reset();
	}

	@Test
	public void upgradeCostsRiseWithLevelAndQualityAndNeedBothMoneyAndStarsBelowTheMaxLevel() {
		assertEquals(200, Data.getGoldR(Data.players[0], 0));
		assertEquals(1, Data.getStarR(Data.players[0], 0));
		Data.PlayerData hero = Data.players[5];
		hero.levels[1] = 10;
		// quality 5, max level 99: 100*(11 + 25 + 16/5) money, 11/5*(7/2) + 100/20 stars
		assertEquals(3900, Data.getGoldR(hero, 1));
		assertEquals(11, Data.getStarR(hero, 1));
		Data.PetData pet = Data.pets[17];
		pet.levels[3] = 4;
		// quality 4, max level 99: 100*(5 + 16 + 9/5) money, 5/5*(6/2) + 100/20 stars
		assertEquals(2200, Data.getGoldP(pet, 3));
		assertEquals(8, Data.getStarP(pet, 3));

		// Money exactly at the cost but one star short must fail; each resource is checked at its
		// exact boundary.
		Data.money = 3900;
		Data.stars = 10;
		assertFalse(Data.isEnoughStuffR(hero, 1));
		Data.stars = 11;
		assertTrue(Data.isEnoughStuffR(hero, 1));
		Data.money = 3899;
		assertFalse(Data.isEnoughStuffR(hero, 1));

		// Max level is 99 here, so 98 still allows an upgrade.
		hero.levels[1] = 98;
		assertFalse(Data.isRoleLevelMax(hero, 1));
		hero.levels[1] = 99;
		assertTrue(Data.isRoleLevelMax(hero, 1));
		pet.levels[3] = 99;
		assertTrue(Data.isPetLevelMax(pet, 3));
	}

	@Test
	public void statsRiseWithLevelAndAPetAddsToAStatOnlyThroughASlotOfItsType() {
		Data.PlayerData hero = Data.players[2];
		hero.levels[0] = 10;
		hero.levels[1] = 5;
		hero.levels[2] = 3;
		// quality 2: 1000 + 2000 + 300*9 life, 100 + 200 + 50*4 attack, 600 + 150*2 skill attack
		assertEquals(5700, Data.getRoleLifeData(hero));
		assertEquals(500, Data.getRoleAttData(hero));
		assertEquals(900, Data.getRoleSkillData(hero));
		// pet 0's one slot is its own attack: 10*(1 + 0 + 4) + 1*5*(5/2)
		assertEquals(60, Data.getPetSkillData(0, 0));
		// Pet 0's slot adds only to its own attack, so the hero's totals with it equal the bare
		// stats above.
		assertEquals(5700, Data.getTotalLife(2, 0), 0);
		assertEquals(500, Data.getTotalBasalAtt(2, 0), 0);
		assertEquals(900, Data.getTotalSkillAtt(2, 0), 0);
		// pet 10, slot 2 life at level 2: 10*3*8/5*2 + 100
		Data.pets[10].levels[2] = 2;
		assertEquals(5700 + 196, Data.getTotalLife(2, 10), 0);
		// pet 11, slot 2 attack: 10*3*11/4 + 100
		assertEquals(500 + 182, Data.getTotalBasalAtt(2, 11), 0);
		// pet 5, slot 1 skill attack: 70/10*2*5/4 + 200
		assertEquals(900 + 217, Data.getTotalSkillAtt(2, 5), 0);
	}

	@Test
	public void energyComesBackAPointEveryFiveMinutesUpTo120HoweverLongTheAbsence() {
		// Starting at midnight keeps old_day equal to the current day, so no day change
		// interferes.
		int t = 20000 * DAY;
		Data.server_time = t;
		Data.old_day = t / DAY;
		Data.old_energy = 100;
		Data.server_energy_time = 100000;
		// 100 s to the first point, then one every 300 s
		Data.upDataServerTime(t + 650);
		assertEquals(102, Data.energy);
		// Two more hours would add 24 points, but energy stops at 120 and the timer goes back to
		// its full period.
		Data.upDataServerTime(t + 650 + 2 * 3600);
		assertEquals(120, Data.energy);
		assertEquals(Data.energy_time_max, Data.server_energy_time);

		// Thirty days away from zero still ends at 120: the cap holds for any length of absence.
		Data.old_energy = 0;
		Data.upDataServerTime(t + 30 * DAY);
		assertEquals(120, Data.energy);
		assertEquals(Data.energy_time_max, Data.server_energy_time);
	}

	@Test
	public void theLoginStreakCountsDaysInARowWrapsAfterSevenAndRestartsAfterAMissedDay() {
		// One hour past midnight, so t + 3600 is the same day.
		int t = 20000 * DAY + 3600;
		// -1 stands for no earlier login, so the first call counts day 1.
		Data.server_time = -1;
		assertEquals(1, Data.upDataServerTime(t));
		// A second call on the same day returns 0, which is no new streak day.
		assertEquals(0, Data.upDataServerTime(t + 3600));
		for (int day = 2; day <= 7; day++) {
			assertEquals(day, Data.upDataServerTime(t + (day - 1) * DAY));
		}
		// The eighth day in a row wraps back to 1.
		assertEquals(1, Data.upDataServerTime(t + 7 * DAY));
		assertEquals(2, Data.upDataServerTime(t + 8 * DAY));
		// Day 9 is skipped, so day 10 restarts the streak at 1.
		assertEquals(1, Data.upDataServerTime(t + 10 * DAY));
		assertEquals(1, Data.loginStreak);
	}
}

package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: choosing the hero and the pet the game uses. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	@Test
	public void anOwnedHeroCanBeChosenALockedOneCannot() throws Exception {
		SelectRole.roleNote = new int[] { 1, 0, 1, 0, 0, 0 };
		MainMenu.roleIndex = 0;
		MenuTest.menu(60, Data.energy_max);
		MenuTest.open(70, 148, 102);
		for (int i = 0; i < 30 && Host.activity.mc.role.cursorIndex != 2; i++) {
			Host.tap(62, 206);
		}
		assertEquals(2, Host.activity.mc.role.cursorIndex);
		Host.tap(187, 251);
		assertEquals(2, Host.activity.mc.role.cursorIndex);
		MenuTest.open(188, 442, 100);
		assertEquals(2, MainMenu.roleIndex);
		// The menu shows it once its init, which follows the screen change, is through.
		for (int i = 0; i < 100 && Host.activity.mc.menu.player.id != 2; i++) {
			Host.frames(1);
		}
		assertEquals(2, Host.activity.mc.menu.player.id);
	}

	@Test
	public void anOwnedPetCanBeChosenALockedOneCannot() throws Exception {
		SelectPet.roleNote = new int[20];
		SelectPet.roleNote[0] = 1;
		SelectPet.roleNote[3] = 1;
		MainMenu.petIndex = 0;
		MenuTest.menu(60, Data.energy_max);
		MenuTest.open(70, 103, 103);
		// The list's second row: pet 3 on the right, pet 2 on the left.
		for (int i = 0; i < 30 && Host.activity.mc.pet.cursorIndex != 3; i++) {
			Host.tap(190, 254);
		}
		assertEquals(3, Host.activity.mc.pet.cursorIndex);
		Host.tap(60, 209);
		assertEquals(3, Host.activity.mc.pet.cursorIndex);
		MenuTest.open(188, 442, 100);
		assertEquals(3, MainMenu.petIndex);
		// The menu shows it once its init, which follows the screen change, is through.
		for (int i = 0; i < 100 && Host.activity.mc.menu.pet.id != 3; i++) {
			Host.frames(1);
		}
		assertEquals(3, Host.activity.mc.menu.pet.id);
	}
}

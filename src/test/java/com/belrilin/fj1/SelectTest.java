package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the hero and the pet the game uses. */
@RunWith(RobolectricTestRunner.class)
public class SelectTest {
	@Test
	public void anOwnedHeroCanBeChosenALockedOneCannot() throws Exception {
		SelectRole.roleNote = new int[] { 1, 0, 1, 0, 0, 0 };
		MainMenu.roleIndex = 0;
		MC mc = Menus.menu();
		Menus.open(70, 148, 102);
		Menus.tapUntil(() -> mc.role.cursorIndex == 2, 62, 206);
		Host.tap(187, 251);
		assertEquals(2, mc.role.cursorIndex);
		// choose: the menu comes back with that hero
		Menus.tapUntil(() -> mc.menu.player.id == 2, 188, 442);
		assertEquals(2, MainMenu.roleIndex);
	}

	@Test
	public void anOwnedPetCanBeChosenALockedOneCannot() throws Exception {
		SelectPet.petNote = new int[20];
		SelectPet.petNote[0] = 1;
		SelectPet.petNote[3] = 1;
		MainMenu.petIndex = 0;
		MC mc = Menus.menu();
		Menus.open(70, 103, 103);
		// The list's second row: pet 3 on the right, pet 2 on the left.
		Menus.tapUntil(() -> mc.pet.cursorIndex == 3, 190, 254);
		Host.tap(60, 209);
		assertEquals(3, mc.pet.cursorIndex);
		Menus.tapUntil(() -> mc.menu.pet.id == 3, 188, 442);
		assertEquals(3, MainMenu.petIndex);
	}
}

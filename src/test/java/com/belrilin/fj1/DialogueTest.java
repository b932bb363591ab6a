/*
 * Plays map 0 stage 0 until its dialogue screen (canvasIndex 5) appears. Taps page through the
 * lines only once the shown line has faded in. The level's background scroll, bg.x1, stays still
 * until the last line's tap returns to the level (canvasIndex 20).
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dialogue of map 0 stage 0, where the pet meets the hero. */
@RunWith(RobolectricTestRunner.class)
public class DialogueTest {
	@Test
	public void threeTapsPageThroughThePetsLinesWhileTheLevelWaitsThenItGoesOn() throws Exception {
		MC mc = Route.level(255, 375);
		Host.await(5, 100);
		Host.frames(15);
		// The background position is the proof the level is held: it must not move while the
		// dialogue shows.
		float scroll = mc.game.bg.x1;
		Host.tap(400, 240);
		Host.tap(400, 240);
		Host.frames(15);
		assertEquals(5, mc.canvasIndex);
		assertEquals(scroll, mc.game.bg.x1, 0);

		Host.tap(400, 240);
		Host.await(20, 30);
		Host.frames(10);
		assertEquals(20, mc.canvasIndex);
		assertNotEquals(scroll, mc.game.bg.x1, 0);
	}

	@Test
	public void aTapBeforeTheLineHasFadedInDoesNotPage() throws Exception {
		MC mc = Route.level(255, 375);
		Host.await(5, 100);
		// A tap at once, before the first line has faded in, must not count, so three more taps
		// are still needed below.
		Host.tap(400, 240);
		Host.frames(15);
		Host.tap(400, 240);
		Host.tap(400, 240);
		Host.frames(20);
		assertEquals(5, mc.canvasIndex);
		Host.tap(400, 240);
		Host.await(20, 30);
	}
}

/*
 * Drives the start sequence. The first start shows canvas 99, a tap plays the cutscene, and its
 * skip reaches the menu and clears needKC, so a later start goes straight to the menu. Other tests
 * check the frame pace without a surface, and the back key's exit dialog with cancel. The last one
 * steps the cutscene by hand and compares two renders pixel by pixel.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.belrilin.fj1.game.KC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, cutscene, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartPlaysTheCutsceneWhoseSkipOpensTheMenuAndLaterStartsGoStraightThere() throws Exception {
		MC mc = Host.start();
		assertEquals(99, mc.canvasIndex);
		Host.tap(400, 240);
		Host.await(1, 20);
		Host.tap(140, 450);
		Host.await(100, 40);
		assertFalse(Data.needKC);

		mc = Host.start();
		assertEquals(99, mc.canvasIndex);
		Host.tap(400, 240);
		// needKC is now false, so the same tap reaches the menu (100) with no cutscene.
		Host.await(100, 20);
	}

	@Test
	public void withoutItsSurfaceTheGameKeepsItsFramePace() throws Exception {
		Host.start();
		// With the surface gone, fewer than 30 locks over 18 frames shows the loop keeps pace
		// instead of retrying at once.
		Host.Screen.gone = true;
		int locks = Host.Screen.locks;
		Host.frames(18);
		assertTrue(Host.Screen.locks - locks < 30);
	}

	@Test
	public void backAsksToExitAndCancelShowsAToastAndTheGameGoesOn() throws Exception {
		MC mc = Host.start();
		assertTrue(Host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button is the dialog's cancel; idling the main looper lets the toast it
		// leads to be posted before its text is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		Host.tap(400, 240);
		Host.frames(5);
		// The game still runs after cancel: the tap moves it off canvas 99.
		assertNotEquals(99, mc.canvasIndex);
	}

	/** The cutscene run by the test while the game thread stays on the cover. */
	@Test
	public void theCutscenesRisingPicVanishesWhenItsScaleReachesZero() throws Exception {
		KC kc = Host.start().kc;
		Data.needKC = true;
		// needKC is set before init so that init sets up the cutscene, whose state then depends
		// only on the calls to update below.
		kc.init();
		Bitmap[] frames = new Bitmap[2];
		// stage 14 begins after 203 ticks; its pic has shrunk to nothing by its sixth tick
		for (int i = 1; i <= 212; i++) {
			kc.update();
			// Ticks 209 and 212 are the sixth and ninth of stage 14 (203 + 6, 203 + 9). Both come
			// after the pic reached scale zero, so their top 420 rows must match.
			if (i == 209 || i == 212) {
				Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
				kc.render(new Canvas(frame), new Paint());
				// above the blinking skip hint
				frames[i == 209 ? 0 : 1] = Bitmap.createBitmap(frame, 0, 0, 800, 420);
			}
		}
		assertTrue(frames[0].sameAs(frames[1]));
	}
}

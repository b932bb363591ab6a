package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import tyzj.Server;

/**
 * The parts of a device that Robolectric lacks, and a player's hands: a screen for MC's
 * SurfaceView, media info for MediaPlayer, the game's server, the main looper idled while the game
 * runs, taps in the game's 800x480 space.
 */
public class Host {
	/** The display: its holder hands MC a Canvas over a display-sized Bitmap. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		static Bitmap frame;
		/** The game thread that drew last; a new start ends it. */
		static Thread drawer;
		static boolean off;
		/** No surface (not yet created, or destroyed): lockCanvas gives null, as Android's does. */
		static boolean gone;
		/** lockCanvas calls so far, one a frame. */
		static int locks;
		/** Work for the game thread, done as it begins to draw its next frame. */
		static volatile Runnable task;

		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				if (off && Thread.currentThread() == drawer) {
					// MC's loop catches only Exceptions: the screen going away ends its thread.
					throw new ThreadDeath();
				}
				drawer = Thread.currentThread();
				locks++;
				if (gone) {
					return null;
				}
				Runnable t = task;
				if (t != null) {
					task = null;
					t.run();
				}
				if (frame == null) {
					frame = Bitmap.createBitmap(MID.SW, MID.SH, Bitmap.Config.ARGB_8888);
				}
				return new Canvas(frame);
			}

			@Override
			public Canvas lockCanvas() {
				return lockCanvas(null);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	public static MainActivity activity;
	/** The game's server: the stand-in on this machine, which the settings fj1.server and fj1.images name. */
	public static Server server;

	/** Launches MainActivity as the launcher does, ending the game thread of an earlier start. */
	public static MC start() throws Exception {
		if (server == null) {
			server = new Server(new File("stubs/server/bg3"));
			String head = server.start();
			System.setProperty("fj1.server", head);
			System.setProperty("fj1.images", head + "bg3/");
		}
		if (Screen.drawer != null) {
			Screen.off = true;
			Screen.drawer.join(2000);
		}
		Screen.off = false;
		Screen.gone = false;
		Screen.drawer = null;
		Screen.frame = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		frames(2);
		return activity.mc;
	}

	/** Lets n game frames pass, running what the game posted to the main thread meanwhile. */
	public static void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(MC.WAIT_TIME);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs r on the game thread between two of its frames, as the game's own events run, then lets two frames pass. */
	public static void inGame(Runnable r) throws InterruptedException {
		Screen.task = r;
		frames(2);
	}

	/** A press and a release at (x, y) of the game's 800x480 space, then a few frames. */
	public static void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(4);
	}

	/** A finger pressed at (x, y), moved to (x2, y2) over ten frames, and lifted. */
	public static void drag(float x, float y, float x2, float y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			frames(1);
			touch(MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, y + (y2 - y) * i / 10);
		}
		frames(1);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(4);
	}

	static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * MID.SW / MC.SW, y * MID.SH / MC.SH, 0);
		activity.mc.onTouchEvent(e);
		e.recycle();
	}

	/** Waits up to max frames for the screen canvasIndex, and fails if it does not come. */
	public static void await(int canvasIndex, int max) throws InterruptedException {
		for (int i = 0; i < max && activity.mc.canvasIndex != canvasIndex; i++) {
			frames(1);
		}
		assertEquals(canvasIndex, activity.mc.canvasIndex);
	}

	/** Writes the display's last frame as PNG. */
	public static void save(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Screen.frame.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

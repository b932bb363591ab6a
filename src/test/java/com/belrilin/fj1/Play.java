package com.belrilin.fj1;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as a player would and replays the taps given in -Dtaps, each
 * "x,y[,frames]" in the game's 800x480 space, or a drag "x,y>x2,y2[,frames]", with a wait of
 * frames (default 20) after it; prints the screen index after each and writes the last frame to
 * target/frame.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		MC mc = Host.start();
		Host.frames(20);
		System.out.println("start: canvasIndex " + mc.canvasIndex);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) {
				continue;
			}
			String[] p = tap.split("[,>]");
			if (tap.contains(">")) {
				Host.drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
			} else {
				Host.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
			}
			Host.frames(p.length % 2 == 1 ? Integer.parseInt(p[p.length - 1]) : 20);
			System.out.println("tap " + tap + ": canvasIndex " + mc.canvasIndex);
		}
		Host.save(new File("target/frame.png"));
	}
}

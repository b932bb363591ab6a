/*
 * Plays map 1, whose backgrounds must come from the image server named by fj1.images. The first
 * test stops the shared Host.server so the download fails and the alert shows, then restarts it
 * and expects every image fetched and the level started. The second test serves the same files
 * chunked from a server of its own.
 */
package com.belrilin.fj1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A map's first play downloads its backgrounds from the game server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	@Test
	public void map1sFirstPlayDownloadsItsBackgroundsThenStartsAndWithTheServerDownGoesBackToTheMenu() throws Exception {
		MC mc = Menus.menu();
		// stage 0 of map 0 won: map 1 opens
		StoryMode.datas[0][0] = 3;

		Host.server.stop();
		playMap1();
		Host.await(100, 40);
		assertTrue(mc.alert.isAlert);

		Host.server.start();
		playMap1();
		Host.await(20, 300);
		// tid reaching the length of map 1's URL list means every image was fetched.
		assertEquals(DownloadImages.url[1].length, DownloadImages.tid);
		assertEquals(2, mc.game.bg.level);
		assertNotNull(mc.game.bg.im);
	}

	@Test
	public void backgroundsSentChunkedWithoutAContentLengthAreDownloadedToo() throws Exception {
		MC mc = Menus.menu();
		StoryMode.datas[0][0] = 3;
		// Port 0 lets the system pick a free port on loopback.
		HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		chunked.createContext("/", e -> {
			// length 0: chunked transfer encoding
			e.sendResponseHeaders(200, 0);
			// Serves files from the same folder as Host.server, chosen by the request path.
			e.getResponseBody().write(Files.readAllBytes(new File("stubs/server/bg3" + e.getRequestURI().getPath()).toPath()));
			e.close();
		});
		chunked.start();
		// The property is set back in finally so later tests download from Host.server again.
		String images = System.getProperty("fj1.images");
		System.setProperty("fj1.images", "http://127.0.0.1:" + chunked.getAddress().getPort() + "/");
		try {
			playMap1();
			Host.await(20, 300);
		} finally {
			System.setProperty("fj1.images", images);
			chunked.stop(0);
		}
		assertEquals(DownloadImages.url[1].length, DownloadImages.tid);
		assertNotNull(mc.game.bg.im);
	}

	/** Story mode, the arrow to map 1, START: its backgrounds aren't shipped. */
	private static void playMap1() throws InterruptedException {
		Menus.open(410, 435, 101);
		// Taps the right arrow until map 1 is selected, since the screen may ignore early taps.
		Menus.tapUntil(() -> StoryMode.mapIndex == 1, 764, 240);
		Route.energy(120);
		Host.frames(10);
		Host.tap(402, 442);
		Host.await(-50, 40);
	}
}

package com.belrilin.fj1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level format as Tools.getIntsFromFile reads it for ZL.load. */
@RunWith(RobolectricTestRunner.class)
public class LevelFormatTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aLevelFileGivesItsNumbersInOrderAndAMissingOneGivesNull() throws Exception {
		// Waves 2, no boss (-1), 40 frames; wave 1: delay 30, one NPC; wave 2: delay 15, two NPCs,
		// the first carrying drop 3. Words, commas, tabs and CRLF separate; the last number ends the file.
		Context level = assets("xl/z9_9.txt", "2 -1 40\r\n# first wave\r\n30 1\t1,900,200,600,0,0,1\r\n"
				+ "15 2  30031 900 100 600 0 0 2   0 900 300 500 0 0 3");
		assertArrayEquals(new int[] { 2, -1, 40, 30, 1, 1, 900, 200, 600, 0, 0, 1, 15, 2, 30031, 900, 100, 600,
				0, 0, 2, 0, 900, 300, 500, 0, 0, 3 }, Tools.getIntsFromFile("xl/z9_9.txt", level));
		assertNull(Tools.getIntsFromFile("xl/z9_8.txt", level));
	}

	/** A Context whose assets hold one file, as an app's assets do. */
	private Context assets(String name, String text) throws Exception {
		File apk = dir.newFile("level.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/" + name));
			zip.write(text.getBytes("UTF-8"));
		}
		AssetManager am = new AssetManager();
		am.addAssetPath(apk.getPath());
		Resources app = RuntimeEnvironment.getApplication().getResources();
		final Resources res = new Resources(am, app.getDisplayMetrics(), app.getConfiguration());
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Resources getResources() {
				return res;
			}
		};
	}
}

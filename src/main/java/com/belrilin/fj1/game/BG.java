/*
 * Draws and scrolls a layered, looping backdrop for one of nine background ids, some with props,
 * drifting sprites and a boss backdrop. init picks the id and loads its bitmaps and per-id arrays,
 * and reset seeds positions and speeds. After that, update moves everything once per frame, render
 * draws the layered scenery and renderUp draws a second pass of props for ids 1 to 4. All methods
 * switch on the shared level field and index the shared im array by fixed slots, so init must run
 * before reset, and reset before update or render. boss switches ids 2, 3 and 5 into a slowing
 * boss approach that brings the scrolling to a stop.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.StoryMode;
import com.belrilin.fj1.Tools;

public class BG {

	/**
	 * Bitmaps for the current id; each slot has a fixed role per id, for example slot 0 drawn
	 * full-screen at the origin on most ids.
	 */
	public Bitmap[] im;
	public int level;
	/**
	 * x1 and v1 drive one tiled strip and x2 and v2 another; update subtracts the speed each frame
	 * and wraps the offset by that strip's tile width, while ids 7 and 8 treat x2 as a single
	 * moving image instead.
	 */
	public float x1, v1, x2, v2;
	/**
	 * boss sets this and reset clears it for ids 2, 3 and 5; while it is true the boss backdrop is
	 * drawn and, on ids 3 and 5, props stop recycling.
	 */
	public boolean isBoss;
	public float pb_x;// x position of the boss backdrop

	Yun[] yun;
	Game game;

	public BG(Game game) {
		this.game = game;
	}

	/**
	 * Prop queues for ids 1 to 4: ids pick an image slot and x values run left to right, each
	 * placed after the previous image's width plus a random gap. The second pair is used only by
	 * ids 3 and 4.
	 */
	int[] dj_id, dj_id2;
	float[] dj_x, dj_x2;
	// maps the requested level index to a background id
	final int[] levelIds = new int[] { 0, 2, 1, 4, 3, 8, 5, 6, 7 };

	/**
	 * Values 0 to 8 go through levelIds, 100 and 101 choose ids 0 and 2, 200 picks at random, and
	 * any other value keeps the level from the previous call. Each case loads numbered asset files
	 * into im and sizes the arrays that reset fills.
	 */
	public void init(int forceLevel) {
		if (forceLevel < levelIds.length) {
			level = levelIds[forceLevel];
		} else if (forceLevel == 100) {
			level = 0;
		} else if (forceLevel == 101) {
			level = 2;
		} else if (forceLevel == 200) {
			// Picks a random table index from 0 to StoryMode.mapNote[0] + 1 as Tools.getInteger
			// defines the range, then maps it through levelIds like an explicit level.
			int random = Tools.getInteger(0, StoryMode.mapNote[0] + 1);
			level = levelIds[random];
		}
		switch (level) {
		case 0:
			// Id 0 gets its whole image array from a single file instead of numbered PNGs.
			im = Tools.getImagesFromFile("bg/bg0.hs", MID.mid);
			break;
		case 1:
			im = new Bitmap[6];
			for (int i = 0; i < im.length; i++) {
				im[i] = Tools.getImageFromAssetsFile("bg/bg10" + (i + 1)
						+ ".png", MID.mid);
				// On the first file that fails to load, the whole array is dropped to null; the
				// later methods index im directly, so they rely on every file of the id loading.
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			dj_id = new int[5];
			dj_x = new float[dj_id.length];
			break;
		case 2:
			im = new Bitmap[9];
			for (int i = 0; i < im.length; i++) {
				im[i] = Tools.getImageFromAssetsFile("bg/bg20" + (i + 1)
						+ ".png", MID.mid);
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			dj_id = new int[20];
			dj_x = new float[dj_id.length];
			break;
		case 3:
			im = new Bitmap[15];
			for (int i = 0; i < im.length; i++) {
				im[i] = Tools.getImageFromAssetsFile("bg/bg30" + (i + 1)
						+ ".png", MID.mid);
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			dj_id = new int[5];
			dj_x = new float[dj_id.length];
			dj_id2 = new int[4];
			dj_x2 = new float[dj_id2.length];
			break;
		case 4:
			im = new Bitmap[10];
			for (int i = 0; i < im.length; i++) {
				im[i] = Tools.getImageFromAssetsFile("bg/bg40" + (i + 1)
						+ ".png", MID.mid);
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			dj_id = new int[4];
			dj_x = new float[dj_id.length];
			dj_id2 = new int[8];
			dj_x2 = new float[dj_id2.length];
			yun = new Yun[8];
			break;
		case 5:
			im = new Bitmap[9];
			for (int i = 0; i < im.length; i++) {
				// Slot 0 of ids 5, 7 and 8 is a JPEG, the other slots PNGs.
				if (i == 0) {
					im[i] = Tools.getImageFromAssetsFile("bg/bg50" + (i + 1)
							+ ".jpg", MID.mid);
				} else {
					im[i] = Tools.getImageFromAssetsFile("bg/bg50" + (i + 1)
							+ ".png", MID.mid);
				}
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			// Ids 5 and 8 use the independently moving tk sprites instead of prop queues.
			tkid = new int[5];
			tkx = new float[tkid.length];
			tky = new float[tkid.length];
			tkv = new float[tkid.length];
			yun = new Yun[8];
			break;
		case 6:
			im = new Bitmap[4];
			for (int i = 0; i < im.length; i++) {
				im[i] = Tools.getImageFromAssetsFile("bg/bg60" + (i + 1)
						+ ".png", MID.mid);
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			break;
		case 7:
			im = new Bitmap[9];
			for (int i = 0; i < im.length; i++) {
				if (i == 0) {
					im[i] = Tools.getImageFromAssetsFile("bg/bg70" + (i + 1)
							+ ".jpg", MID.mid);
				} else {
					im[i] = Tools.getImageFromAssetsFile("bg/bg70" + (i + 1)
							+ ".png", MID.mid);
				}
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			yun = new Yun[10];
			break;
		case 8:
			im = new Bitmap[10];
			for (int i = 0; i < im.length; i++) {
				if (i == 0) {
					im[i] = Tools.getImageFromAssetsFile("bg/bg80" + (i + 1)
							+ ".jpg", MID.mid);
				} else {
					im[i] = Tools.getImageFromAssetsFile("bg/bg80" + (i + 1)
							+ ".png", MID.mid);
				}
				if (im[i] == null) {
					im = null;
					break;
				}
			}
			tkid = new int[7];
			tkx = new float[tkid.length];
			tky = new float[tkid.length];
			tkv = new float[tkid.length];
			yun = new Yun[10];
			break;
		}
	}

	/**
	 * After this, init has to run again before the next render or update, since those index im.
	 */
	public void free() {
		if (im != null) {
			for (int i = 0; i < im.length; i++) {
				im[i] = null;
			}
		}
		im = null;
	}

	/**
	 * Restores offsets and speeds for the current id and lays out its props, so it needs the im
	 * and arrays that init built for the same id.
	 */
	public void reset() {
		switch (level) {
		case 0:
			x1 = 0;
			v1 = 7;
			x2 = 0;
			v2 = 3;
			break;
		case 1:
			x1 = 0;
			v1 = 4;
			x2 = 0;
			v2 = 2;
			// The first prop starts at a random x in 0..300 and each next one after the previous
			// image's width plus a gap up to 300; a 120-wide image at 50 with a gap of 80 puts the
			// next at 250.
			float x = MC.ran.nextFloat() * 300;
			for (int i = 0; i < dj_id.length; i++) {
				dj_id[i] = Tools.getInteger(2, 5);
				dj_x[i] = x;
				x += im[dj_id[i]].getWidth()
						+ MC.ran.nextFloat() * 300;
			}
			break;
		case 2:
			x1 = 0;
			v1 = 4;
			x2 = 0;
			v2 = 1;
			x = MC.ran.nextFloat() * 200;
			for (int i = 0; i < dj_id.length; i++) {
				dj_id[i] = Tools.getInteger(2, 8);
				dj_x[i] = x;
				x += im[dj_id[i]].getWidth()
						+ MC.ran.nextFloat() * 200;
			}
			isBoss = false;
			pb_x = 1600;
			break;
		case 3:
			x1 = 0;
			v1 = 4;
			x2 = 0;
			v2 = 1;
			// A negative start lets the first prop already overlap the left edge.
			x = -MC.ran.nextFloat() * 200;
			for (int i = 0; i < dj_id.length; i++) {
				dj_id[i] = Tools.getInteger(0, 6);
				dj_x[i] = x;
				// The id modulo 3 picks image slot 5, 6 or 7; render and upDataDJ use the same
				// mapping.
				x += im[dj_id[i] % 3 + 5].getWidth()
						+ MC.ran.nextFloat() * 200;
			}
			x = -MC.ran.nextFloat() * 300;
			for (int i = 0; i < dj_id2.length; i++) {
				dj_id2[i] = Tools.getInteger(0, 4);
				dj_x2[i] = x;
				// The second row picks slot 3 or 4 via modulo 2, with gaps up to 50.
				x += im[dj_id2[i] % 2 + 3].getWidth()
						+ MC.ran.nextFloat() * 50;
			}
			isBoss = false;
			pb_x = 1000;
			pb_fi = 0;
			break;
		case 4:
			x1 = 0;
			v1 = 6;
			x2 = 0;
			v2 = 3;
			x = -MC.ran.nextFloat() * 200;
			for (int i = 0; i < dj_id.length; i++) {
				dj_id[i] = Tools.getInteger(0, 2);
				dj_x[i] = x;
				// Every id-4 front prop uses image 2, so spacing is its width plus up to 400.
				x += im[2].getWidth() + MC.ran.nextFloat() * 400;
			}
			x = -MC.ran.nextFloat() * 40;
			for (int i = 0; i < dj_id2.length; i++) {
				dj_id2[i] = Tools.getInteger(0, 8);
				dj_x2[i] = x;
				x += im[dj_id2[i] % 4 + 3].getWidth()
						+ MC.ran.nextFloat() * 200;
			}
			// Yun objects are built here, after level and im are set, because their constructor
			// reads both.
			for (int i = 0; i < yun.length; i++) {
				yun[i] = new Yun();
			}
			break;
		case 5:
			x1 = 0;
			v1 = 10;
			x2 = 0;
			v2 = 3;
			for (int i = 0; i < tkid.length; i++) {
				tkid[i] = Tools.getInteger(2, 5);
				// Each sprite starts somewhere in 0..900, with a height band and speed chosen by
				// its image slot.
				tkx[i] = MC.ran.nextFloat() * 900;
				switch (tkid[i]) {
				case 2:
					tky[i] = MC.ran.nextFloat() * 160 + 90;
					tkv[i] = MC.ran.nextFloat() * 4 + 2;
					break;
				case 3:
					tky[i] = MC.ran.nextFloat() * 100 + 110;
					tkv[i] = MC.ran.nextFloat() * 3 + 1;
					break;
				case 4:
					tky[i] = MC.ran.nextFloat() * 200 + 70;
					tkv[i] = MC.ran.nextFloat() * 7 + 1;
					break;
				}
			}
			isBoss = false;
			pb_x = 1100;
			for (int i = 0; i < yun.length; i++) {
				yun[i] = new Yun();
			}
			break;
		case 6:
			x1 = 0;
			v1 = 4;
			x2 = 0;
			v2 = 4;
			break;
		case 7:
			x1 = 0;
			v1 = 15;
			// Id 7 uses x2 for a single image that starts at the right edge and moves left 1 px
			// per frame.
			x2 = 800;
			v2 = 1;
			for (int i = 0; i < yun.length; i++) {
				yun[i] = new Yun();
			}
			break;
		case 8:
			x1 = 0;
			v1 = 6;
			x2 = Tools.getInteger(0, 800);
			v2 = 2;
			for (int i = 0; i < tkid.length; i++) {
				tkid[i] = Tools.getInteger(3, 8);
				tkx[i] = MC.ran.nextFloat() * 900;
				switch (tkid[i]) {
				case 2:
					tky[i] = MC.ran.nextFloat() * 100;
					tkv[i] = MC.ran.nextFloat() * 4 + 2;
					break;
				case 3:
					tky[i] = MC.ran.nextFloat() * 200 + 50;
					tkv[i] = MC.ran.nextFloat() * 6 + 2;
					break;
				case 4:
					tky[i] = MC.ran.nextFloat() * 150;
					tkv[i] = MC.ran.nextFloat() * 1 + 3;
					break;
				case 5:
					tky[i] = MC.ran.nextFloat() * 150;
					tkv[i] = MC.ran.nextFloat() * 1 + 1;
					break;
				case 6:
				case 7:
					tky[i] = 0;
					tkv[i] = MC.ran.nextFloat() * 2 + 1;
					break;
				}
			}
			break;
		}
	}

	/**
	 * Each tiled strip draws copies at its offset plus i times the tile width and skips any copy
	 * starting at or past x 800; id 0 with x1 = -300 draws image 2 at -300 and 642.
	 */
	public void render(Canvas g, Paint paint) {
		switch (level) {
		case 0:
			g.drawBitmap(im[0], 0, 0, paint);
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 815 < 800) {
					g.drawBitmap(im[1], x2 + i * 815, 205, paint);
				}
			}
			for (int i = 0; i < 2; i++) {
				if (x1 + i * 942 < 800) {
					g.drawBitmap(im[2], x1 + i * 942, 234, paint);
				}
			}
			break;
		case 1:
			g.drawBitmap(im[0], 0, 0, paint);
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 928 < 800) {
					g.drawBitmap(im[1], x2 + i * 928, 160, paint);
				}
			}
			break;
		case 2:
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 871 < 800) {
					g.drawBitmap(im[0], x2 + i * 871, 0, paint);
				}
			}
			for (int i = 0; i < 3; i++) {
				if (x1 + i * 698 < 800) {
					g.drawBitmap(im[1], x1 + i * 698, 254, paint);
				}
			}
			// The boss backdrop appears once boss has set isBoss and pb_x has moved left of 800.
			if (isBoss && pb_x < 800) {
				g.drawBitmap(im[8], pb_x, 0, paint);
			}
			break;
		case 3:
			g.drawBitmap(im[0], 0, 0, paint);
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 888 < 800) {
					g.drawBitmap(im[1], x2 + i * 888, 123, paint);
				}
			}
			if (isBoss && pb_x < 800) {
				g.drawBitmap(im[8], pb_x, 0, paint);
				// The animated frame 10 + pb_fi sits 167 px right of the backdrop, so it is drawn
				// once pb_x + 167 is below 800; image 9, 111 px right, is drawn with the flicker
				// alpha ch_alp.
				if (pb_x < 633)
					g.drawBitmap(im[10 + pb_fi], pb_x + 167, 0, paint);
				if (pb_x < 689) {
					paint.setAlpha(ch_alp);
					g.drawBitmap(im[9], pb_x + 111, 57, paint);
					paint.setAlpha(255);
				}

			}

			for (int i = 0; i < dj_id.length; i++) {
				if (dj_x[i] < 800) {
					// Ids below 2 use drawBitmap, the others Tools.paintMImage, on the same image
					// slot.
					if (dj_id[i] < 2) {
						g.drawBitmap(im[dj_id[i] % 3 + 5], dj_x[i], 0, paint);
					} else {
						Tools.paintMImage(g, im[dj_id[i] % 3 + 5], dj_x[i], 0,
								paint);
					}
				}
			}

			for (int i = 0; i < 3; i++) {
				if (x1 + i * 888 < 800) {
					g.drawBitmap(im[2], x1 + i * 888, 214, paint);
				}
			}
			break;
		case 4:
			g.drawBitmap(im[0], 0, 0, paint);

			for (int i = 0; i < dj_id.length; i++) {
				if (dj_x[i] < 800) {
					if (dj_id[i] == 0)
						g.drawBitmap(im[2], dj_x[i], 0, paint);
					else {
						Tools.paintMImage(g, im[2], dj_x[i], 0, paint);
					}
				}
			}
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 870 < 800) {
					g.drawBitmap(im[1], x2 + i * 870, 0, paint);
				}
			}

			for (int i = 0; i < yun.length; i++) {
				yun[i].render(g, paint);
			}
			break;
		case 5:
			g.drawBitmap(im[0], 0, 0, paint);

			for (int i = 0; i < tkid.length; i++) {
				// Two passes draw slot-3 sprites first, so the other slots are drawn over them.
				if (tkid[i] == 3 && tkx[i] < 800) {
					g.drawBitmap(im[3], tkx[i], tky[i], paint);
				}
			}
			for (int i = 0; i < tkid.length; i++) {
				if (tkid[i] != 3 && tkx[i] < 800) {
					g.drawBitmap(im[tkid[i]], tkx[i], tky[i], paint);
				}
			}
			if (isBoss && pb_x < 800) {
				g.drawBitmap(im[5], pb_x, 0, paint);
			}

			for (int i = 0; i < 2; i++) {
				if (x1 + i * 799 < 800) {
					g.drawBitmap(im[1], x1 + i * 799, 230, paint);
				}
			}

			for (int i = 0; i < yun.length; i++) {
				yun[i].render(g, paint);
			}
			break;
		case 6:
			g.drawBitmap(im[0], 0, 0, paint);
			for (int i = 0; i < 2; i++) {
				if (x2 + i * 814 < 800) {
					g.drawBitmap(im[1], x2 + i * 814, 0, paint);
				}
			}
			for (int i = 0; i < 5; i++) {
				if (x1 + i * 232 < 800) {
					g.drawBitmap(im[2], x1 + i * 232, 382, paint);
				}
			}

			for (int i = 0; i < 3; i++) {
				// Image 3 follows the x2 strip shifted 450 px right and starts one tile to the
				// left so no gap shows at the left edge; with x2 = 0 the copies land at -364 and
				// 450.
				if (x2 + i * 814 + 450 - 814 < 800) {
					g.drawBitmap(im[3], x2 + i * 814 + 450 - 814, 0, paint);
				}
			}
			break;
		case 7:
			g.drawBitmap(im[0], 0, 0, paint);
			for (int i = 0; i < yun.length; i++) {
				yun[i].render(g, paint);
			}
			// Image 3 is drawn once at x2 without tiling, then image 1 is laid over it at the
			// origin.
			g.drawBitmap(im[3], x2, 0, paint);
			g.drawBitmap(im[1], 0, 0, paint);
			for (int i = 0; i < 3; i++) {
				if (x1 + i * 448 < 800) {
					g.drawBitmap(im[2], x1 + i * 448, 324, paint);
				}
			}
			break;
		case 8:
			g.drawBitmap(im[0], 0, 0, paint);
			// Slots run from 7 down to 3, so higher slots are drawn first and lower slots end up
			// on top.
			for (int i = 7; i >= 3; i--) {
				for (int j = 0; j < tkid.length; j++) {
					if (tkid[j] == i && tkx[j] < 800) {
						g.drawBitmap(im[i], tkx[j], tky[j], paint);
					}
				}
			}
			for (int i = 0; i < 3; i++) {
				if (x2 + i * 1000 < 800) {
					g.drawBitmap(im[2], x2 + i * 1000, 0, paint);
				}
			}
			for (int i = 0; i < 3; i++) {
				if (x1 + i * 800 < 800) {
					g.drawBitmap(im[1], x1 + i * 800, 201, paint);
				}
			}
			break;
		}
	}

	/**
	 * Ids 1 and 4 stand their props on y 480 by drawing at 480 minus the image height; ids 2 and 3
	 * draw from the top.
	 */
	public void renderUp(Canvas g, Paint paint) {
		switch (level) {
		case 1:
			for (int i = 0; i < dj_id.length; i++) {
				if (dj_x[i] < 800) {
					g.drawBitmap(im[dj_id[i]], dj_x[i], 480
							- im[dj_id[i]].getHeight(), paint);
				}
			}
			break;
		case 2:
			for (int i = 0; i < dj_id.length; i++) {
				if (dj_x[i] < 800) {
					g.drawBitmap(im[dj_id[i]], dj_x[i], 0, paint);
				}
			}
			break;
		case 3:
			for (int i = 0; i < dj_id2.length; i++) {
				if (dj_x2[i] < 800) {
					if (dj_id2[i] < 2) {
						g.drawBitmap(im[dj_id2[i] % 2 + 3], dj_x2[i], 0, paint);
					} else {
						Tools.paintMImage(g, im[dj_id2[i] % 2 + 3], dj_x2[i],
								0, paint);
					}
				}
			}
			break;
		case 4:
			for (int i = 0; i < dj_id2.length; i++) {
				if (dj_x2[i] < 800) {
					if (dj_id2[i] < 4) {
						g.drawBitmap(im[dj_id2[i] % 4 + 3], dj_x2[i], 480
								- im[dj_id2[i] % 4 + 3].getHeight(), paint);
					} else {
						Tools.paintMImage(g, im[dj_id2[i] % 4 + 3], dj_x2[i],
								480
										- im[dj_id2[i] % 4 + 3].getHeight(),
								paint);
					}
				}
			}
			break;
		}
	}

	/**
	 * For id 0, x1 starting at 0 with v1 = 7 reaches -945 on frame 135, which is below -942, so it
	 * wraps to -3.
	 */
	public void update() {
		switch (level) {
		case 0:
			x1 = x1 - v1;
			if (x1 < -942) {
				x1 += 942;
			}
			x2 = x2 - v2;
			if (x2 < -815) {
				x2 += 815;
			}
			break;
		case 1:
			x1 = x1 - v1;
			if (x1 < -872) {
				x1 += 872;
			}
			x2 = x2 - v2;
			if (x2 < -928) {
				x2 += 928;
			}
			upDataDJ();
			break;
		case 2:
			if (isBoss) {
				pb_x -= v1;
				// Once the backdrop passes x 237, both speeds fall each frame; from v1 = 4 and v2
				// = 1 that takes 8 frames and leaves both at 0, which also freezes the props moved
				// by v1.
				if (pb_x < 237 && v1 > 0) {
					v1 -= 0.5;
					v2 -= 0.125;
					if (v1 <= 0) {
						v1 = v2 = 0;
					}
				}
			}

			x1 = x1 - v1;
			if (x1 < -698) {
				x1 += 698;
			}
			x2 = x2 - v2;
			if (x2 < -871) {
				x2 += 871;
			}
			upDataDJ();
			break;
		case 3:
			if (isBoss) {
				pb_fi++;
				if (pb_fi >= 5)
					pb_fi = 0;

				// ch_alp takes a random step of up to ch_alp_v per frame, the compound +=
				// truncating back to int, and is clamped to 150..255 with the step direction
				// flipped at either bound.
				ch_alp += ch_alp_v * MC.ran.nextFloat();
				if (ch_alp > 255) {
					ch_alp = 255;
					ch_alp_v = -Math.abs(ch_alp_v);
				} else if (ch_alp < 150) {
					ch_alp = 150;
					ch_alp_v = Math.abs(ch_alp_v);
				}

				pb_x -= v1;
				// From v1 = 4, v1 drops 1 and v2 drops 0.3 per frame, so on the fourth frame v1
				// reaches 0 and the v2 value of -0.2 is zeroed with it.
				if (pb_x < 150 && v1 > 0) {
					v1 -= 1;
					v2 -= 0.3;
					if (v1 <= 0) {
						v1 = v2 = 0;
					}
				}
			}

			x1 = x1 - v1;
			if (x1 < -888) {
				x1 += 888;
			}
			x2 = x2 - v2;
			if (x2 < -888) {
				x2 += 888;
			}
			upDataDJ();
			break;
		case 4:
			// Id 4 only scrolls x2; x1 is never moved, and v1 instead drives the second prop row
			// in upDataDJ.
			x2 = x2 - v2;
			if (x2 < -870) {
				x2 += 870;
			}
			for (int i = 0; i < yun.length; i++) {
				yun[i].upData();
			}
			upDataDJ();
			break;
		case 5:
			if (isBoss) {
				// Id 5 moves the backdrop by v2, not v1; from v1 = 10 and v2 = 3 the slowdown
				// takes 10 frames, and v2, at 0.5 by then, is zeroed together with v1.
				pb_x -= v2;
				if (pb_x < 255 && v1 > 0) {
					v1 -= 1;
					v2 -= 0.25;
					if (v1 <= 0) {
						v1 = v2 = 0;
					}
				}
			}

			x1 = x1 - v1;
			if (x1 < -799) {
				x1 += 799;
			}
			for (int i = 0; i < yun.length; i++) {
				yun[i].upData();
			}
			upDataDJ();
			break;
		case 6:
			x1 = x1 - v1;
			if (x1 < -232) {
				x1 += 232;
			}
			x2 = x2 - v2;
			if (x2 < -814) {
				x2 += 814;
			}
			break;
		case 7:
			x1 = x1 - v1;
			if (x1 < -448) {
				x1 += 448;
			}
			x2 = x2 - v2;
			// Once the single x2 image is more than 270 px past the left edge, it restarts at 814
			// instead of wrapping by a width.
			if (x2 < -270) {
				x2 = 814;
			}
			for (int i = 0; i < yun.length; i++) {
				yun[i].upData();
			}
			break;
		case 8:
			x1 = x1 - v1;
			if (x1 < -800) {
				x1 += 800;
			}
			x2 = x2 - v2;
			if (x2 < -329) {
				// Each time the x2 image passes -329 it jumps right by a random distance from
				// Tools.getInteger(800, 1000).
				x2 += Tools.getInteger(800, 1000);
			}
			upDataDJ();
			break;
		}
	}

	/**
	 * Prop queues shift every x left by a speed; when the front prop is wholly past the left edge,
	 * every entry moves down one index and a new prop is appended after the last at its x plus
	 * width plus a random gap, so the queue stays ordered and keeps its length.
	 */
	public void upDataDJ() {
		if (level == 3) {
			for (int i = 0; i < dj_id.length; i++) {
				dj_x[i] -= v1;
			}
			// On id 3 the front row stops recycling during the boss, so the props that boss parked
			// far to the right are never pulled back in.
			if (!isBoss && dj_x[0] < -im[dj_id[0] % 3 + 5].getWidth()) {
				for (int i = 0; i < dj_id.length - 1; i++) {
					dj_id[i] = dj_id[i + 1];
					dj_x[i] = dj_x[i + 1];
				}
				dj_id[dj_id.length - 1] = Tools.getInteger(0, 6);
				// After the shift, index length - 2 holds the previous last prop, so the new one
				// is spaced from it.
				dj_x[dj_id.length - 1] = dj_x[dj_id.length - 2]
						+ im[dj_id[dj_id.length - 2] % 3 + 5].getWidth()
						+ MC.ran.nextFloat() * 200;
			}

			for (int i = 0; i < dj_id2.length; i++) {
				dj_x2[i] -= v1;
			}
			if (dj_x2[0] < -im[dj_id2[0] % 2 + 3].getWidth()) {
				for (int i = 0; i < dj_id2.length - 1; i++) {
					dj_id2[i] = dj_id2[i + 1];
					dj_x2[i] = dj_x2[i + 1];
				}
				dj_id2[dj_id2.length - 1] = Tools.getInteger(0, 4);
				dj_x2[dj_id2.length - 1] = dj_x2[dj_id2.length - 2]
						+ im[dj_id2[dj_id2.length - 2] % 2 + 3].getWidth()
						+ MC.ran.nextFloat() * 50;
			}
		} else if (level == 4) {
			for (int i = 0; i < dj_id.length; i++) {
				// Id 4's first row moves at 0.8 of the strip speed v2, while its second row moves
				// at v1.
				dj_x[i] -= v2 * 0.8f;
			}
			if (dj_x[0] < -im[2].getWidth()) {
				for (int i = 0; i < dj_id.length - 1; i++) {
					dj_id[i] = dj_id[i + 1];
					dj_x[i] = dj_x[i + 1];
				}
				dj_id[dj_id.length - 1] = Tools.getInteger(0, 2);
				dj_x[dj_id.length - 1] = dj_x[dj_id.length - 2]
						+ im[2].getWidth() + MC.ran.nextFloat() * 400;
			}

			for (int i = 0; i < dj_id2.length; i++) {
				dj_x2[i] -= v1;
			}
			if (dj_x2[0] < -im[dj_id2[0] % 4 + 3].getWidth()) {
				for (int i = 0; i < dj_id2.length - 1; i++) {
					dj_id2[i] = dj_id2[i + 1];
					dj_x2[i] = dj_x2[i + 1];
				}
				dj_id2[dj_id2.length - 1] = Tools.getInteger(0, 8);
				dj_x2[dj_id2.length - 1] = dj_x2[dj_id2.length - 2]
						+ im[dj_id2[dj_id2.length - 2] % 4 + 3].getWidth()
						+ MC.ran.nextFloat() * 200;
			}
		} else if (level == 5) {
			for (int i = 0; i < tkid.length; i++) {
				// Each sprite moves by its own tkv scaled by v1 / 10, so at the starting v1 of 10
				// it moves tkv px per frame, and it stops once the boss slowdown zeroes v1.
				tkx[i] -= tkv[i] * v1 / 10;
				// A sprite past the left edge respawns at x 800..900 with a new slot, height and
				// speed, except during the boss, when it stays off screen.
				if (tkx[i] < -im[tkid[i]].getWidth() && !isBoss) {
					tkid[i] = Tools.getInteger(2, 5);
					tkx[i] = MC.ran.nextFloat() * 100 + 800;
					switch (tkid[i]) {
					case 2:
						tky[i] = MC.ran.nextFloat() * 160 + 90;
						tkv[i] = MC.ran.nextFloat() * 3 + 1;
						break;
					case 3:
						tky[i] = MC.ran.nextFloat() * 100 + 110;
						tkv[i] = MC.ran.nextFloat() * 1.5f + 0.5f;
						break;
					case 4:
						tky[i] = MC.ran.nextFloat() * 200 + 70;
						tkv[i] = MC.ran.nextFloat() * 4 + 0.5f;
						break;
					}
				}
			}
		} else if (level == 8) {
			for (int i = 0; i < tkid.length; i++) {
				tkx[i] -= tkv[i];
				if (tkx[i] < -im[tkid[i]].getWidth() && !isBoss) {
					tkid[i] = Tools.getInteger(3, 8);
					tkx[i] = MC.ran.nextFloat() * 100 + 800;
					switch (tkid[i]) {
					case 2:
						tky[i] = MC.ran.nextFloat() * 100;
						tkv[i] = MC.ran.nextFloat() * 4 + 2;
						break;
					case 3:
						tky[i] = MC.ran.nextFloat() * 200 + 50;
						tkv[i] = MC.ran.nextFloat() * 6 + 2;
						break;
					case 4:
						tky[i] = MC.ran.nextFloat() * 150;
						tkv[i] = MC.ran.nextFloat() * 1 + 3;
						break;
					case 5:
						tky[i] = MC.ran.nextFloat() * 150;
						tkv[i] = MC.ran.nextFloat() * 1 + 1;
						break;
					case 6:
					case 7:
						tky[i] = 0;
						tkv[i] = MC.ran.nextFloat() * 2 + 1;
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < dj_id.length; i++) {
				dj_x[i] -= v1;
			}
			if (dj_x[0] < -im[dj_id[0]].getWidth()) {
				for (int i = 0; i < dj_id.length - 1; i++) {
					dj_id[i] = dj_id[i + 1];
					dj_x[i] = dj_x[i + 1];
				}
				switch (level) {
				case 1:
					// Id 1 draws the new slot from Tools.getInteger(2, im.length) and leaves a gap
					// of 100 to 600.
					dj_id[dj_id.length - 1] = Tools.getInteger(2, im.length);
					dj_x[dj_id.length - 1] = dj_x[dj_id.length - 2]
							+ im[dj_id[dj_id.length - 2]].getWidth()
							+ MC.ran.nextFloat() * 500 + 100;
					break;
				case 2:
					dj_id[dj_id.length - 1] = Tools
							.getInteger(2, im.length - 1);
					dj_x[dj_id.length - 1] = dj_x[dj_id.length - 2]
							+ im[dj_id[dj_id.length - 2]].getWidth()
							+ MC.ran.nextFloat() * 200;
					break;
				case 3:
					dj_id[dj_id.length - 1] = Tools.getInteger(0, 6);
					dj_x[dj_id.length - 1] = dj_x[dj_id.length - 2]
							+ im[dj_id[dj_id.length - 2] % 3 + 5].getWidth()
							+ MC.ran.nextFloat() * 200;
					break;
				}
			}
		}
	}

	/**
	 * Flicker alpha for image 9 of the id-3 boss, its step size, and the boss animation frame
	 * index, which update cycles through 0..4.
	 */
	int ch_alp = 255, ch_alp_v = 10, pb_fi;

	/**
	 * On id 3 the backdrop is placed 150 px past the first prop beyond x 800, and that prop and
	 * all later ones are moved to 10000000, beyond every draw check; if no prop is beyond 800,
	 * pb_x keeps the value from reset. Ids 2 and 5 only set isBoss.
	 */
	public void boss() {
		if (level == 3) {
			isBoss = true;
			for (int i = 0; i < dj_id.length; i++) {
				if (dj_x[i] > 800) {
					pb_x = dj_x[i] + 150;
					for (int j = i; j < dj_id.length; j++) {
						dj_x[j] = 10000000;
					}
					break;
				}
			}
		} else if (level == 5 || level == 2) {
			isBoss = true;
		}
	}

	/**
	 * Sprites of ids 5 and 8, each with its own slot, position and speed and each moved and
	 * respawned on its own rather than as a queue.
	 */
	int[] tkid;
	float[] tkx, tky, tkv;

	/**
	 * Reads the outer level and im, so it must be built after init. On ids 4 and 5 it slides left
	 * at alpha 150 and respawns beyond the right edge; on id 7 it waits out a negative delay t,
	 * then either fades in and out in place (ids 0 to 2) or flies along heading n with a rotated
	 * image (ids 3 and 4).
	 */
	class Yun {
		int id, t;
		float x, y, v, n;// n: travel angle in degrees
		boolean isF;
		int alp, alpv;

		public Yun() {
			switch (level) {
			case 4:
				id = Tools.getInteger(0, 3);
				// v is still 0 here, so the first x lands in 0..800 and the sprites start spread
				// over the screen.
				x = MC.ran.nextFloat() * (v * 50 + 800);
				y = MC.ran.nextFloat()
						* (480 - im[7 + id].getHeight());
				v = MC.ran.nextFloat() * 70 + 10;
				break;
			case 5:
				id = Tools.getInteger(0, 3);
				x = MC.ran.nextFloat() * (v * 50 + 800);
				y = MC.ran.nextFloat()
						* (480 - im[6 + id].getHeight());
				v = MC.ran.nextFloat() * 10 + 10;
				break;
			case 7:
				// This calls Yun.reset, which hides the outer reset inside this class.
				reset();
				break;
			}
		}

		public void reset() {
			switch (level) {
			case 4:
				id = Tools.getInteger(0, 3);
				v = MC.ran.nextFloat() * 70 + 10;
				// The respawn x is 800 plus up to v * 50, so faster sprites start further out.
				x = MC.ran.nextFloat() * v * 50 + 800;
				y = MC.ran.nextFloat()
						* (480 - im[7 + id].getHeight());
				break;
			case 5:
				id = Tools.getInteger(0, 3);
				// Id 5 computes x from the previous v before drawing a new one.
				x = MC.ran.nextFloat() * v * 50 + 800;
				y = MC.ran.nextFloat()
						* (480 - im[6 + id].getHeight());
				v = MC.ran.nextFloat() * 10 + 10;
				break;
			case 7:
				id = Tools.getInteger(0, 5);
				switch (id) {
				case 0:
					x = MC.ran.nextFloat() * 280 + 320;
					y = MC.ran.nextFloat() * 120;
					break;
				case 1:
					x = MC.ran.nextFloat() * 500 + 150;
					y = MC.ran.nextFloat() * 90;
					break;
				case 2:
					x = MC.ran.nextFloat() * 800;
					y = MC.ran.nextFloat() * 70;
					break;
				case 3:
				case 4:
					// Ids 3 and 4 start above the top, at y -100..-80, with a 30..60 degree
					// heading and a speed from Tools.getInteger(20, 50).
					n = MC.ran.nextFloat() * 30 + 30;
					x = MC.ran.nextFloat() * 800 - 400;
					y = MC.ran.nextFloat() * 20 - 100;
					v = Tools.getInteger(20, 50);

					t = Tools.getInteger(-50, -5);
					alp = Tools.getInteger(150, 255);
					break;
				}
				// Ids 0 to 2 start fully transparent and fade in by alpv per frame once the delay
				// ends.
				if (id < 3) {
					t = Tools.getInteger(-50, -5);
					alpv = Tools.getInteger(5, 50);
					alp = 0;
				}
				break;
			}
		}

		public void render(Canvas g, Paint paint) {
			switch (level) {
			case 4:
				paint.setAlpha(150);
				g.drawBitmap(im[7 + id], x, y, paint);
				paint.setAlpha(255);
				break;
			case 5:
				paint.setAlpha(150);
				g.drawBitmap(im[6 + id], x, y, paint);
				paint.setAlpha(255);
				break;
			case 7:
				// Nothing is drawn while the start delay t is still negative.
				if (t < 0)
					return;
				if (id < 3) {
					paint.setAlpha(alp);
					g.drawBitmap(im[6 + id], x, y, paint);
					paint.setAlpha(255);
				} else if (id == 3) {
					paint.setAlpha(alp);
					Tools.paintRotateImage(g, im[4], x, y, n, 160, 79, paint);
					paint.setAlpha(255);
				} else if (id == 4) {
					paint.setAlpha(alp);
					Tools.paintRotateImage(g, im[5], x, y, n, 80, 79, paint);
					paint.setAlpha(255);
				}

				break;
			}
		}

		public void upData() {
			switch (level) {
			case 4:
				x -= v;
				if (x < -im[7 + id].getWidth()) {
					reset();
				}
				break;
			case 5:
				x -= v;
				if (x < -im[6 + id].getWidth()) {
					reset();
				}
				break;
			case 7:
				// t counts up from its negative start, so a delay of -50 keeps the sprite hidden
				// for about 50 frames.
				t++;
				if (t < 0) {
					return;
				}
				if (id < 3) {
					alp += alpv;
					// At full opacity the step turns negative, and once alpha falls below 0 the
					// sprite is reset with a new place and delay.
					if (alp > 255) {
						alp = 255;
						alpv = -Math.abs(alpv);
					} else if (alp < 0) {
						alp = 0;
						reset();
					}

				} else {
					// Moves v px per frame along heading n in degrees with y growing downward; v =
					// 20 at 45 degrees moves about 14.1 px right and 14.1 px down, and the sprite
					// resets once y passes 480.
					x += v * Math.cos(n * Math.PI / 180);
					y += v * Math.sin(n * Math.PI / 180);
					if (y > 480)
						reset();
				}
				break;
			}
		}
	}

}

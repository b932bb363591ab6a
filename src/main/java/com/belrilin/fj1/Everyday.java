/*
 * Daily sign-in reward screen: it shows a seven-day reward track, marks earlier days as claimed
 * and highlights today's cell. A press and release on the claim button fades the screen out,
 * credits today's reward and returns to the menu. update runs three states: 0 fades in, 1 waits
 * for input and 2 fades out and pays. Today's position is read from MainMenu.dayIdx once, in
 * reset.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Everyday implements MyScreen {
	private MC mainCanvas;

	private Bitmap bf;
	private Bitmap fr;
	private Bitmap bg;
	private Bitmap title;
	private Bitmap lu;
	private Bitmap ld;
	private Bitmap mark;

	private Bitmap[] nums;
	private Bitmap[] butts;
	private Bitmap[] icons;

	/**
	 * Zero-based day; it must be 0..6 to index AWARDS and FR_POS.
	 */
	private int dayIdx;
	private int state;
	private int selectIndex;
	private int note;
	private int bgAlpha;// 背景透明度

	/**
	 * Reward amount per day; the currency depends on the day, as chosen in update.
	 */
	private final int[] AWARDS = { 1, 10, 100, 1000, 2000, 3000, 4000 };
	/**
	 * Top-left corner of each day's cell: four on the upper row, three on the lower.
	 */
	private final float[][] FR_POS = { { 146, 104 }, { 275, 104 }, { 405, 104 }, { 535, 104 }, { 211, 237 }, { 340, 237 }, { 470, 237 } };
	private final float[] TOUCH_RANGE = { 334, 409, 466, 455 };// 领取按钮区域
	private final String[] BUTT_R = { "story/a_butt0.png", "story/a_butt1.png", };
	private final String[] ICON_R = { "everyday/icon0.png", "everyday/icon1.png", "everyday/icon2.png" };
	private final String[] NUM_R = { "everyday/num0.png", "everyday/num1.png" };
	public Everyday(MC mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	@Override
	public void init() {
		this.mainCanvas.canvasIndex = 107;
		bg = Utils.createImage("menu/bg.jpg");
		bf = Utils.createImage("everyday/bf.png");
		fr = Utils.createImage("everyday/fr.png");

		title = Utils.createImage("everyday/title.png");
		lu = Utils.createImage("srole/lu.png");
		ld = Utils.createImage("srole/ld.png");
		mark = Utils.createImage("everyday/mark.png");

		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		icons = Utils.createImages(ICON_R, ICON_R.length);
		nums = Utils.createImages(NUM_R, NUM_R.length);

		reset();
	}

	@Override
	public void free() {
		bg = null;
		bf = null;
		fr = null;
		title = null;
		lu = null;
		ld = null;

		butts = null;
		icons = null;
		nums = null;
	}

	@Override
	public void reset() {
		state = 0;
		selectIndex = -1;
		note = -1;
		bgAlpha = 5;

		// MainMenu.dayIdx is one-based here; for example, 3 gives dayIdx 2, the third cell.
		dayIdx = MainMenu.dayIdx - 1;
	}

	@Override
	public void render(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bg, 0, 0, paint);
		canvas.drawBitmap(lu, 0, 60, paint);
		canvas.drawBitmap(ld, 0, 400, paint);
		canvas.drawBitmap(title, 45, 10, paint);
		canvas.drawBitmap(bf, 121, 76, paint);

		Tools.paintNum(canvas, nums[0], 421, 363, 8, 2, -10, paint);
		Tools.paintNum(canvas, nums[0], 463, 363, 0, 2, -10, paint);
		for (int i = 0; i < FR_POS.length; i++) {
			// Centres each amount on x + 54 by subtracting half its drawn width; a cell at x 146
			// centres its amount on 200.
			Tools.paintNum2(canvas, nums[0], FR_POS[i][0] + 54 - Tools.getNumWidth(nums[0], AWARDS[i], -10) / 2, 92 + FR_POS[i][1], AWARDS[i], -10, paint);
			// Days before today get the claimed mark.
			if (i < dayIdx)
				Tools.paintScaleImage(canvas, mark, 59 + FR_POS[i][0], 61 + FR_POS[i][1], mark.getWidth() / 2, mark.getHeight() / 2, 1.0f, 1.0f, paint);
		}
		paintCellFr(canvas, paint, FR_POS[dayIdx][0], FR_POS[dayIdx][1]);

		STools.clickButton(butts, 0, 400, 432, 1.0f, 1.0f, selectIndex == 0, canvas, paint);

		canvas.drawColor(bgAlpha * 50 << 24);
	}

	private void paintCellFr(Canvas canvas, Paint paint, float x, float y) {
		canvas.drawBitmap(fr, x, y, paint);
		Tools.paintNum2(canvas, nums[1], x + 45, y + 4, dayIdx + 1, 0, paint);
		// The icon follows the currency credited in update: days 0, 1, 3 and 4 are money, days 2
		// and 5 are gems, day 6 is stars.
		switch (dayIdx) {
		case 0:
		case 1:
		case 3:
		case 4:
			Tools.paintScaleImage(canvas, icons[0], x + 59, y + 65, icons[0].getWidth() / 2, icons[0].getHeight() / 2, 1.0f, 1.0f, paint);
			break;
		case 2:
		case 5:
			Tools.paintScaleImage(canvas, icons[2], x + 59, y + 65, icons[2].getWidth() / 2, icons[2].getHeight() / 2, 1.0f, 1.0f, paint);
			break;
		case 6:
			Tools.paintScaleImage(canvas, icons[1], x + 59, y + 65, icons[1].getWidth() / 2, icons[1].getHeight() / 2, 1.0f, 1.0f, paint);
			break;

		}

		Tools.paintNum2(canvas, nums[0], 54 + x - Tools.getNumWidth(nums[0], AWARDS[dayIdx], -10) / 2, y + 92, AWARDS[dayIdx], -10, paint);

	}

	@Override
	public void update() {
		if (state == 0) {
			bgAlpha--;
			// Five ticks of fade-in, then touches are accepted in state 1.
			if (bgAlpha <= 0) {
				bgAlpha = 0;
				state = 1;
			}

		} else if (state == 2) {
			bgAlpha++;
			if (bgAlpha > 4) {// 淡出
				// note 0 is the only value touchUp sets. The reward is added before save so the
				// save includes it.
				switch (note) {
				case 0:
					switch (dayIdx) {
					case 0:
					case 1:
					case 3:
					case 4:
						Data.money += AWARDS[dayIdx];
						break;
					case 2:
					case 5:
						Data.gem += AWARDS[dayIdx];
						break;
					case 6:
						Data.stars += AWARDS[dayIdx];
						break;
					}
					free();
					mainCanvas.menu.init();
					mainCanvas.data.save();
					break;
				}
			}
		}
	}

	@Override
	public void touchDown(float x, float y, int id) {
		switch (state) {
		case 1:// 触屏
			// Sound and highlight start on press; the claim itself waits for the release.
			if (Utils.IsPointInRect(x, y, TOUCH_RANGE)) {
				MC.gameSound(0);
				selectIndex = 0;
			}
			break;
		}

	}

	@Override
	public void touchUp(float x, float y, int id) {
		switch (state) {
		case 1:

			if (selectIndex > -1) {
				if (Utils.IsPointInRect(x, y, TOUCH_RANGE)) {
					// Leaving state 1 makes later taps ignored, so one press-and-release credits
					// the reward only once during the fade.
					state = 2;
					note = selectIndex;
				}
			}
			selectIndex = -1;
			break;
		}
	}

	@Override
	public void touchMove(float x, float y, int id) {

	}
}

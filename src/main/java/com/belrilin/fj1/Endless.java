/*
 * Shows the endless-mode leaderboard. The screen fades in, slides in a side panel, shows the
 * chosen role and pet, then fetches the ranking over HTTP and lets the player scroll the list or
 * press one of four buttons. update runs a state machine: 0 is the intro, 10 waits for the server,
 * 1 is idle, 2 is dragging and 3 fades out to the next screen. The touch handlers only move
 * between states 1, 2 and 3. The ranking lives in public static fields that render reads every
 * frame, and getRanking's callback decides whether the screen becomes usable or fades back to the
 * menu. init must run before render or update because it loads every bitmap they draw.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Endless implements MyScreen {
	private MC mainCanvas;

	private Bitmap bg;
	private Bitmap title;
	private Bitmap lu;
	private Bitmap role;
	private Bitmap pet;
	private Bitmap plus;
	private Bitmap pnum;
	private Bitmap snum;
	private Bitmap ud;
	private Bitmap dd;

	private Bitmap[] https;
	private Bitmap[] heads;
	private Bitmap[] names;
	private Bitmap[] butts;
	private Bitmap[] pages;

	private Bitmap[] crowns;
	private Bitmap[] frs;
	private Bitmap[] formations;
	private Bitmap[] lightbs;
	private Bitmap[] lightts;
	private Bitmap[] effects;

	private int state;
	/**
	 * Tick counter: in state 0 it times each intro step; in state 10 it cycles 0..34 to animate
	 * the loading dots.
	 */
	private int counter;
	private int selectIndex;
	/**
	 * Button chosen on release (0 menu, 1 pet, 2 role, 3 start game); state 3 acts on it once the
	 * fade-out ends.
	 */
	private int note;
	private int page;
	private int bgAlpha;// 背景透明度
	private int roleAlpha;
	private float lu_x;// 左上框x
	private int backState;// 按钮缩放动画状态
	private float backScale;// 按钮缩放比例

	private int formationLoop;
	private int effectLoop;
	private int lightLoop;

	private boolean isDown;// 触屏状态
	private float indexY;// 列表滚动偏移
	private float nY;// 当前触点Y
	private float oY;// 上次触点Y
	private float moveY;// 累计滑动距离

	/**
	 * Player's own zero-based position: render prints ranking + 1, and a list row is highlighted
	 * when its absolute rank begin + index equals it.
	 */
	public static int ranking;
	/**
	 * Absolute rank of rankingDatas[0]; reset sets it to 0, so the first three rows are the ones
	 * that get crowns.
	 */
	public static int begin;
	public static int userNums;
	public static int score;
	/**
	 * Indexes heads and names directly, so it must be 0..5.
	 */
	public static int playerID;

	private final float INDEX_H = 67.0F;// 行高
	/**
	 * Number of rows drawn; it also sets how far the list can scroll.
	 */
	public static int rowCount;// 行数
	/**
	 * Each row is {head/name image index, score}. The index must be 0..5 to fit HEAD_R and NAME_R.
	 * Only the first rowCount rows are drawn.
	 */
	public static int[][] rankingDatas = new int[100][2];
	public static boolean isEndless;

	private final float[] DRAG_RANGE = { 19, 80, 466, 471 };// 可滑动区域
	private final float[][] BUTT_RANGE = { { 741, 7, 797, 63 }, { 483, 75, 623, 125 }, { 483, 125, 623, 175 }, { 519, 393, 731, 461 } };// 返回/更换宠物/更换主角/开始游戏按钮区域

	/**
	 * Each star frame appears twice, so the sparkle advances at half the tick rate while
	 * effectLoop walks these 10 entries.
	 */
	private int[] effect_actions = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
	private final String[] HTTP_R = { "http/0.png", "http/1.png" };
	private final String[] PAGE_R = { "endless/page0.png", "endless/page1.png", "endless/page2.png", "endless/page3.png", "endless/page4.png", "endless/page5.png" };
	private final String[] NAME_R = { "endless/name0.png", "endless/name1.png", "endless/name2.png", "endless/name3.png", "endless/name4.png", "endless/name5.png" };
	private final String[] HEAD_R = { "endless/h0.png", "endless/h1.png", "endless/h2.png", "endless/h3.png", "endless/h4.png", "endless/h5.png" };
	private final String[] CROWN_R = { "endless/crown0.png", "endless/crown1.png", "endless/crown2.png" };
	private final String[] FR_R = { "endless/fr0.png", "endless/fr1.png", "endless/fr2.png" };

	private final String[] ROLE_R = { "menu/role1.png", "menu/role3.png", "menu/role5.png", "menu/role7.png", "menu/role9.png", "menu/role11.png" };
	private final String[] FORMATION_R = { "menu/formation0.png", "menu/formation1.png", "menu/formation2.png", "menu/formation3.png", "menu/formation4.png" };
	private final String[] LIGHT_B_R = { "menu/lightb0.png", "menu/lightb1.png", "menu/lightb2.png", "menu/lightb3.png", "menu/lightb4.png" };
	private final String[] LIGHT_T_R = { "menu/lightt0.png", "menu/lightt1.png", "menu/lightt2.png", "menu/lightt3.png", "menu/lightt4.png" };
	private final String[] EFFECT_R = { "menu/star0.png", "menu/star1.png", "menu/star2.png", "menu/star3.png", "menu/star4.png" };
	private final String[] BUTT_R = { "story/butt0.png", "story/butt1.png", "menu/butt6.png", "menu/butt7.png", "menu/butt8.png", "menu/butt9.png", "story/start0.png", "story/start1.png" };

	public Endless(MC mainCanvas) {
		this.mainCanvas = mainCanvas;
	}

	@Override
	public void init() {
		this.mainCanvas.canvasIndex = 105;
		MainMenu.modeType = 5;
		bg = Utils.createImage("menu/bg.jpg");
		title = Utils.createImage("endless/title.png");
		lu = Utils.createImage("srole/lu.png");
		// MainMenu.roleIndex must be 0..5 to fit ROLE_R.
		role = Utils.createImage(ROLE_R[MainMenu.roleIndex]);
		pet = Utils.createImage("menu/pet" + MainMenu.petIndex + ".png");
		plus = Utils.createImage("endless/plus.png");
		pnum = Utils.createImage("endless/pnum.png");
		snum = Utils.createImage("endless/snum.png");
		ud = Utils.createImage("endless/ud.png");
		dd = Utils.createImage("endless/dd.png");

		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		formations = Utils.createImages(FORMATION_R, FORMATION_R.length);
		lightbs = Utils.createImages(LIGHT_B_R, LIGHT_B_R.length);
		lightts = Utils.createImages(LIGHT_T_R, LIGHT_T_R.length);
		effects = Utils.createImages(EFFECT_R, EFFECT_R.length);
		frs = Utils.createImages(FR_R, FR_R.length);
		heads = Utils.createImages(HEAD_R, HEAD_R.length);
		names = Utils.createImages(NAME_R, NAME_R.length);
		crowns = Utils.createImages(CROWN_R, CROWN_R.length);
		pages = Utils.createImages(PAGE_R, PAGE_R.length);
		https = Utils.createImages(HTTP_R, HTTP_R.length);

		// Loading ends with reset, so every entry replays the intro from state 0.
		reset();
	}

	@Override
	public void free() {
		bg = null;
		title = null;
		lu = null;
		role = null;
		pet = null;
		plus = null;
		pnum = null;
		snum = null;
		ud = null;
		dd = null;

		butts = null;
		effects = null;
		formations = null;
		lightbs = null;
		lightts = null;
		frs = null;
		heads = null;
		names = null;
		crowns = null;
		pages = null;
		https = null;
	}

	@Override
	public void reset() {
		state = 0;
		counter = 0;
		selectIndex = -1;
		page = 0;
		bgAlpha = 5;
		roleAlpha = 0;
		// The panel starts at x 800; from intro tick 2 on, update moves it with STools.MoveType.
		lu_x = 800;
		backState = 0;
		// Buttons are drawn at zero scale until the pop animation in update grows them.
		backScale = 0;

		formationLoop = 0;
		effectLoop = 0;
		lightLoop = 0;
		isDown = false;
		indexY = 0;
		begin = 0;
	}

	@Override
	public void render(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bg, 0, 0, paint);
		canvas.drawBitmap(title, 45, 10, paint);

		canvas.drawBitmap(frs[0], DRAG_RANGE[0], DRAG_RANGE[1], paint);
		paintCellPage(canvas, paint, DRAG_RANGE[0] + 19, DRAG_RANGE[1] + 16);

		// Animated layers appear from intro tick 7 on and stay once the state leaves 0.
		if (counter > 6 || state > 0)
			canvas.drawBitmap(formations[formationLoop], 610, 361, paint);
		if (counter > 6 || state > 0)
			canvas.drawBitmap(lightbs[lightLoop], 515, 298, paint);
		paint.setAlpha(255);
		// The role and pet fade in through roleAlpha; alpha goes back to 255 afterwards so later
		// layers draw opaque.
		paint.setAlpha(roleAlpha);// 人物出现
		canvas.drawBitmap(role, 568, 171, paint);
		canvas.drawBitmap(pet, 552, 212, paint);
		paint.setAlpha(255);
		if (counter > 6 || state > 0)
			canvas.drawBitmap(effects[effect_actions[effectLoop]], 533, 185, paint);
		if (counter > 6 || state > 0)
			canvas.drawBitmap(lightts[lightLoop], 515, 298, paint);
		canvas.drawBitmap(ud, 0, 0, paint);
		canvas.drawBitmap(dd, 0, 360, paint);
		canvas.drawBitmap(frs[2], 38, 393, paint);
		Tools.paintNum1(canvas, pnum, 110, 409, ranking + 1, 0, paint);
		canvas.drawBitmap(heads[playerID], 151, 400, paint);
		canvas.drawBitmap(names[playerID], 227, 400, paint);
		Tools.paintNum2(canvas, snum, 227, 422, score, 0, paint);

		canvas.drawBitmap(lu, lu_x, 60, paint);

		STools.clickButton(butts, 0, 769, 35, backScale, backScale, selectIndex == 0, canvas, paint);
		for (int i = 0; i < 2; i++) {
			STools.clickButton(butts, i * 2 + 2, 553, i * 50 + 100, backScale, backScale, selectIndex == i + 1, canvas, paint);
		}
		STools.clickButton(butts, 6, 625, 427, backScale, backScale, selectIndex == 3, canvas, paint);
		// Black fade overlay: the alpha byte is bgAlpha * 50, so 5 gives 250 (almost black), 2
		// gives 100 (the dim behind the loading popup) and 0 clears it.
		canvas.drawColor(bgAlpha * 50 << 24);

		// The loading popup is drawn after the overlay so the dimming does not cover it.
		if (state == 10)
			paintHttp(canvas, paint);
	}

	private void paintCellFr(Canvas canvas, Paint paint, int index, float x, float y) {
		// Compares absolute ranks, because index is only the position within the current
		// rankingDatas window.
		boolean isMe = ranking == begin + index;
		canvas.drawBitmap(isMe ? frs[2] : frs[1], x, y, paint);
		float xx = x + 31;
		float yy = y + 9;
		// Absolute ranks 0..2 use crown images 0..2. Later ranks are printed as a number at a
		// fixed x of 110; for example, begin 0 and index 5 prints 6.
		if (begin + index < 3) {
			canvas.drawBitmap(crowns[begin + index], xx, yy, paint);
		} else {
			Tools.paintNum1(canvas, pnum, 110, yy + 7, begin + index + 1, 0, paint);
		}
		xx += 82;
		yy -= 2;
		// rankingDatas is indexed by row, not by absolute rank.
		canvas.drawBitmap(heads[rankingDatas[index][0]], xx, yy, paint);
		xx += 76;
		canvas.drawBitmap(names[rankingDatas[index][0]], xx, yy, paint);
		yy += 22;
		Tools.paintNum2(canvas, snum, xx, yy, rankingDatas[index][1], 0, paint);
	}

	private void paintCellPage(Canvas canvas, Paint paint, float x, float y) {
		for (int i = 0; i < rowCount; i++) {

			if (i < rowCount) {
				// Row i's top is y + i * 67 + indexY, and indexY is at most 0, so scrolling moves
				// rows up. For example, y 96, i 2 and indexY -50 place the row at 180.
				paintCellFr(canvas, paint, i, x, i * INDEX_H + y + indexY);
			} else {

				if (isPageUp()) {
					STools.clickButton(pages, 0, DRAG_RANGE[0] + 61 + pages[0].getWidth() / 2, y + i * INDEX_H + indexY + 9 + pages[0].getHeight() / 2, 1.0f, 1.0f, selectIndex == 4, canvas, paint);
				} else {
					canvas.drawBitmap(pages[4], DRAG_RANGE[0] + 61, y + i * INDEX_H + indexY + 9, paint);
				}

				if (isPageDown()) {
					STools.clickButton(pages, 2, DRAG_RANGE[0] + 251 + pages[2].getWidth() / 2, y + i * INDEX_H + indexY + 9 + pages[2].getHeight() / 2, 1.0f, 1.0f, selectIndex == 5, canvas, paint);
				} else {
					canvas.drawBitmap(pages[5], DRAG_RANGE[0] + 251, y + i * INDEX_H + indexY + 9, paint);
				}
			}
		}
	}

	private void paintHttp(Canvas canvas, Paint paint) {
		canvas.drawBitmap(https[0], 260, 240, paint);
		// counter / 5 gives 0..6 dots as counter cycles 0..34, spaced 10 px apart from x 483.
		for (int i = 0; i < counter / 5; i++) {
			canvas.drawBitmap(https[1], i * 10 + 483, 251, paint);
		}
	}

	private boolean isPageDown() {
		// True while ranks exist past the current window; for example, begin 0, rowCount 10 and
		// userNums 25 give true.
		return begin + rowCount < userNums;
	}

	private boolean isPageUp() {
		return begin > 0;
	}

	@Override
	public void update() {
		if (state == 0) {
			// Counts bgAlpha down from 5 to 0, one step per tick, to fade in.
			bgAlpha--;
			if (bgAlpha <= 0) {
				bgAlpha = 0;
			}
			if (counter > 1)
				lu_x = STools.MoveType(0, lu_x, -1, 0, -1, -150, -1);
			if (counter > 2)
				roleAlpha = STools.AlphaType(1, roleAlpha, 25);

			if (counter > 5) {
				formationUpdate();
				lightUpdate();
				effectUpdate();
				// The shrink check comes before the grow check, so the tick that reaches 1.5 keeps
				// that scale for a frame. Scale runs 0.5, 1.0, 1.5, then 1.0 and stops in
				// backState 2.
				if (backState == 1) {
					backScale -= 0.5f;
					if (backScale <= 1) {
						backScale = 1;
						backState = 2;
					}
				}
				if (backState == 0) {
					backScale += 0.5f;
					if (backScale >= 1.5f) {
						backScale = 1.5f;
						backState = 1;
					}
				}
			}
			// This is first true on the twelfth tick (counter 11). bgAlpha 2 dims the screen while
			// the request runs.
			if (counter > 10) {
				state = 10;
				counter = 0;
				bgAlpha = 2;
				getRanking();// 获取排行
			}
			counter++;
		} else if (state == 1) {
			formationUpdate();
			lightUpdate();
			effectUpdate();

		} else if (state == 2) {
			formationUpdate();
			lightUpdate();
			effectUpdate();

			// Each tick applies only the finger movement since the last tick, because oY then
			// catches up to nY; moveY sums the absolute travel.
			indexY += nY - oY;
			moveY += Math.abs(nY - oY);
			oY = nY;

			// Keep the list between its top (0) and its last row touching the bottom of the
			// 264-pixel view. For example, rowCount = 10 is 670 px tall, giving a lower bound of -406. A
			// list shorter than the view stays at 0.
			if (indexY >= 0) {
				indexY = 0;
			} else if (indexY <= 264 - rowCount * INDEX_H) {
				if (rowCount * INDEX_H < 264) {
					indexY = 0;
				} else {
					indexY = 264 - rowCount * INDEX_H;
				}
			}

		} else if (state == 3) {
			// The fade-out goes from the bgAlpha each caller set (0) up to 5 before the chosen
			// action runs.
			bgAlpha++;
			if (bgAlpha > 4) {// 淡出
				switch (note) {
				case 0:
					free();
					this.mainCanvas.menu.init();
					break;
				case 1:
					// isEndless is set only on the pet and role paths; the menu and start paths
					// leave it as it is.
					isEndless = true;
					free();
					this.mainCanvas.pet.init();
					break;
				case 2:
					isEndless = true;
					free();
					this.mainCanvas.role.init();
					break;
				case 3:
					// Starts the endless game on map 200, scene 0. The game is initialised and
					// then reset, and this screen's bitmaps are not freed on this path.
					StoryMode.mapIndex = 200;
					StoryMode.sceneIndex = 0;
					this.mainCanvas.game.init();
					this.mainCanvas.game.reset();
					break;
				}
			}
		} else if (state == 10) {
			counter++;
			if (counter >= 35) {
				counter = 0;
			}
		}
	}

	private void lightUpdate() {
		// Cycles through frames 0..4 of lightbs; lightts is drawn with the same index.
		lightLoop++;
		if (lightLoop > lightbs.length - 1) {
			lightLoop = 0;
		}
	}

	private void effectUpdate() {
		effectLoop++;
		if (effectLoop > effect_actions.length - 1) {
			effectLoop = 0;
		}
	}

	private void formationUpdate() {
		formationLoop++;
		if (formationLoop > formations.length - 1) {
			formationLoop = 0;
		}
	}

	@Override
	public void touchDown(float x, float y, int id) {
		switch (state) {
		case 1:// 触屏
			// A press inside the list starts a drag. Setting oY = nY = y makes the first drag tick
			// move by zero.
			if (Utils.IsPointInRect(x, y, DRAG_RANGE)) {
				isDown = true;
				oY = nY = y;
				moveY = 0;
				state = 2;
			}
			// Button rects are tested in order and the first hit wins; none overlaps the drag
			// area, so a press either drags or selects.
			for (int i = 0; i < BUTT_RANGE.length; i++) {
				if (Utils.IsPointInRect(x, y, BUTT_RANGE[i])) {
					selectIndex = i;
					break;
				}
			}
			break;
		}
	}

	float xx;
	float yy;

	@Override
	public void touchUp(float x, float y, int id) {
		xx = x;
		yy = y;
		switch (state) {
		case 1:
			// The action fires only if the finger lifts inside the rect it pressed, so sliding off
			// cancels it.
			if (selectIndex > -1 && selectIndex < 4) {
				if (Utils.IsPointInRect(x, y, BUTT_RANGE[selectIndex])) {
					state = 3;
					note = selectIndex;
				}
			}
			break;
		}
		// This ends a drag. It sits outside the switch because state is 2 during a drag, which
		// case 1 does not match.
		if (isDown)
			state = 1;
		isDown = false;
		selectIndex = -1;
	}

	@Override
	public void touchMove(float x, float y, int id) {
		// Only records the position while dragging; the next state-2 tick of update uses it.
		if (isDown)
			nY = y;
	}

	private void getRanking() {
		HttpTools.getRanking(MainMenu.roleIndex, new HttpCallBack() {

			@Override
			public void callback(int back, String result) {
				// Only a positive back code whose result HttpTools.rankingCallBack accepts makes
				// the screen usable and saves data. Every other outcome shows an alert and fades
				// back to the menu (note 0) from a clear overlay.
				if (back > 0) {
					if (HttpTools.rankingCallBack(result)) {
						state = 1;
						counter = 0;
						bgAlpha = 0;
						mainCanvas.data.save();
					} else {
						state = 3;
						note = 0;
						counter = 0;
						bgAlpha = 0;
						mainCanvas.alert.setAlert(GameAlert.ALERT_TYPE_AUTO, 20, GameAlert.HTTP_WRONG_INDEX);
					}
				} else {
					state = 3;
					note = 0;
					counter = 0;
					bgAlpha = 0;
					mainCanvas.alert.setAlert(GameAlert.ALERT_TYPE_AUTO, 20, GameAlert.HTTP_WRONG_INDEX);
				}
			}
		});
	}
}

/*
 * A challenge-selection screen driven by a state machine advanced by update(). In state 0 the
 * background fades in, the character and start button slide into place and the back button pops
 * in; in state 1 the player picks an option or presses a button. touchDown only records the
 * pressed button, and touchUp acts on it. Starting a challenge deducts energy and shows a progress
 * bar (state 100) until a server-time callback switches to state 2. State 2 fades the screen out,
 * then opens the menu or the game depending on note. init() must run before reset(), because reset
 * reads butts[2].
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ChallengeMode implements MyScreen {
	// 消耗能量
	private final int ENERGY_DATA[] = { 50, 80, 80, 80 };
	// 状态
	private int state;
	// 图像文件
	private Bitmap bg, lu, title;
	// 按钮文件，0-1返回，2-3开始与开始选中
	private Bitmap[] https, butts, ops;
	// 开始按钮y坐标
	private float start_y;
	// 人物图片x坐标
	private float lu_x;
	// 屏幕背景透明度
	private int bgAlpha;
	// 出现时返回按钮缩放
	private float backScale;
	private int backState;
	// 当前选中的挑战选项
	private int cursorIndex;
	// 挑战模式小关解锁条件
	private final int UnlockMark[][] = { { 0, 9, 4 }, { 1, 9, 4 },
			{ 3, 4, 3 }, { 3, 9, 3 } };
	// 计数器与待执行操作
	private int counter, note;
	// 用户选择按钮
	private int selectIndex;
	// 各项资源图片
	private final String[] HTTP_R = { "http/0.png", "http/1.png" };
	private final String[] BUTT_R = { "story/butt0.png", "story/butt1.png",
			"story/start0.png", "story/start1.png" };
	private final String[] OP_R = { "challenge/op0.png", "challenge/op1.png",
			"challenge/op2.png", "challenge/op3.png", "challenge/op4.png",
			"challenge/op5.png", "challenge/op6.png", "challenge/op7.png",
			"challenge/op8.png", "challenge/op9.png", "challenge/op10.png",
			"challenge/op11.png" };
	// 选项y坐标偏移
	private float[] opIndex_y;
	// 各选项上下摆动标志
	private int[] opState;
	// 坐标常量
	private final float[] BACK_RANGE = { 741, 7, 797, 63 },
			START_RANGE = { 296, 408, 508, 476 };
	/**
	 * Each OP_RANGE row is {left, top, right, bottom}, and its first two values equal the matching
	 * OP_POS entry.
	 */
	private final float[][] OP_RANGE = { { 53, 98, 223, 303 },
			{ 237, 180, 407, 385 },
			{ 413, 78, 583, 283 },
			{ 590, 178, 760, 383 } }, OP_POS = { { 53, 98 },
			{ 237, 180 },
			{ 413, 78 },
			{ 590, 178 } };
	// 主画布引用
	private MC mc;

	public ChallengeMode(MC mc) {
		this.mc = mc;
	}

	public void init() {
		mc.canvasIndex = 104;
		bg = Utils.createImage("menu/bg.jpg");
		lu = Utils.createImage("srole/lu.png");
		title = Utils.createImage("challenge/title.png");
		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		ops = Utils.createImages(OP_R, OP_R.length);
		https = Utils.createImages(HTTP_R, HTTP_R.length);

		reset();
	}

	public void free() {
		bg = null;
		lu = null;
		title = null;
		butts = null;
		ops = null;
		https = null;
	}

	public void reset() {
		state = 0;
		counter = 0;
		selectIndex = -1;
		cursorIndex = 0;
		lu_x = 800;
		bgAlpha = 5;
		// Places the start button half its height below y=480, so it can slide up into view.
		start_y = 480 + butts[2].getHeight() / 2;

		backState = 0;
		backScale = 0f;

		opState = new int[4];
		for (int i = 0; i < opState.length; i++) {
			// Alternates the bob direction, so options 0 and 2 first move up and options 1 and 3
			// first move down.
			opState[i] = i % 2;
		}

		opIndex_y = new float[4];
	}

	public void render(Canvas c, Paint p) {
		c.drawBitmap(bg, 0, 0, p);
		for (int i = 0; i < 4; i++) {
			// The selected option is drawn without its bob offset, so it stays still.
			paintCellOp(c, p, cursorIndex == i, i, OP_POS[i][0], OP_POS[i][1]
					+ (cursorIndex == i ? 0f : opIndex_y[i]));
		}
		c.drawBitmap(title, 45, 10, p);
		c.drawBitmap(lu, lu_x, 60, p);
		// 返回键按下
		STools.clickButton(butts, 0, 769, 35, backScale, backScale,
				selectIndex == 0, c, p);
		if (isUnlock(cursorIndex)) {
			STools.clickButton(butts, 2, 402, start_y, 1f, 1f,
					selectIndex == 1, c, p);
		}
		// bgAlpha times 0x32 becomes the alpha byte of a black overlay: 5 gives alpha 250 (almost
		// opaque), 2 gives 100, and 0 gives a clear screen.
		c.drawColor(bgAlpha * 0x32 << 24);

		// 加载进度画面
		if (state == 100) {
			paintHttp(c, p);
		}
	}

	private void paintHttp(Canvas c, Paint p) {
		c.drawBitmap(https[0], 260, 240, p);
		// counter stays within 0 to 34, so at most 34/5 = 6 bar segments are drawn, spaced 10px
		// apart from x=483.
		for (int i = 0; i < counter / 5; i++) {
			c.drawBitmap(https[1], i * 10 + 483, 251, p);
		}
	}

	// 绘制单个挑战选项
	private void paintCellOp(Canvas c, Paint p, boolean isTouch, int type,
			float x, float y) {
		if (isUnlock(type)) {
			if (isTouch) {
				// ops holds three images per option: locked, unlocked, and selected.
				c.drawBitmap(ops[type * 3 + 2], x, y, p);
			} else {
				c.drawBitmap(ops[type * 3 + 1], x, y, p);
			}
		} else {
			c.drawBitmap(ops[type * 3], x, y, p);
		}
	}

	// 判断挑战模式关卡是否已经解锁
	private boolean isUnlock(int type) {
		return StoryMode.datas[UnlockMark[type][0]][UnlockMark[type][1]] >= UnlockMark[type][2];
	}

	public void update() {
		if (state == 0) {
			bgAlpha--;
			if (bgAlpha <= 0) {
				bgAlpha = 0;
			}
			if (counter > 1) {
				lu_x = STools.MoveType(0, lu_x, -1, 0, -1, -150, -1);
				start_y = STools.MoveType(1, -1, start_y, -1, 442, -1, -15);
			}
			if (counter > 6) {
				// This check comes before the grow step, so the frame that reaches 1.5 does not
				// also shrink. Scale goes 0, 0.5, 1.0, 1.5, then 1.0 and stops there.
				if (backState == 1) {
					backScale -= 0.5f;
					if (backScale <= 1.f) {
						backScale = 1.f;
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
			if (counter > 10) {
				state = 1;
				counter = 0;
			}
			counter++;
		} else if (state == 1) {
			for (int i = 0; i < opIndex_y.length; i++) {
				if (isUnlock(i)) {
					if (opState[i] == 0) {
						opIndex_y[i] -= Tools.getInteger(1, 2);
						// Keeps each unlocked option bobbing between about -5 and +5 pixels.
						if (opIndex_y[i] <= -5) {
							opState[i] = 1;
						}
					} else if (opState[i] == 1) {
						opIndex_y[i] += Tools.getInteger(1, 2);
						if (opIndex_y[i] >= 5) {
							opState[i] = 0;
						}
					}
				}
			}
		} else if (state == 2) {
			bgAlpha++;
			// Coming from state 100, bgAlpha starts at 2, so this triggers on the third frame (3,
			// 4, 5).
			if (bgAlpha > 4) {
				switch (note) {
				case 0:
					free();
					mc.menu.init();
					break;
				case 1:
					// Option 2, for example, gives modeType 3 and mapIndex 102.
					MainMenu.modeType = cursorIndex + 1;
					StoryMode.mapIndex = 100 + cursorIndex;
					StoryMode.sceneIndex = 0;
					mc.game.init();
					mc.game.reset();
					break;
				}
			}
		} else if (state == 100) {
			counter++;
			if (counter >= 35) {
				counter = 0;
			}
		}
	}

	public void touchDown(float x, float y, int index) {
		// While an alert is showing, it receives every touch.
		if (mc.alert.isAlert) {
			mc.alert.touchDown(x, y);
		} else if (state == 1) {
			if (Utils.IsPointInRect(x, y, BACK_RANGE)) {
				selectIndex = 0;
				MC.gameSound(0);
			} else if (Utils.IsPointInRect(x, y, START_RANGE)
					&& isUnlock(cursorIndex)) {
				selectIndex = 1;
				MC.gameSound(0);
			} else {
				for (int i = 0; i < OP_RANGE.length; i++) {
					if (Utils.IsPointInRect(x, y, OP_RANGE[i])) {
						// selectIndex codes: 0 is back, 1 is start, and 2–5 are options 0–3.
						selectIndex = i + 2;
						MC.gameSound(0);
						break;
					}
				}
			}
		}
	}

	public void touchUp(float x, float y, int index) {
		if (mc.alert.isAlert) {
			mc.alert.touchUp(x, y);
		} else if (state == 1) {
			// An action fires only if the release lands inside the same rectangle as the press.
			if (selectIndex == 0 && Utils.IsPointInRect(x, y, BACK_RANGE)) {
				state = 2;
				note = selectIndex;
			}
			if (selectIndex == 1 && Utils.IsPointInRect(x, y, START_RANGE)) {
				note = selectIndex;
				// Energy is refreshed from the clock before the cost is checked.
				Data.upDataEnergyTime();
				if (Data.energy >= ENERGY_DATA[cursorIndex]) {
					Data.energy -= ENERGY_DATA[cursorIndex];
					state = 100;
					bgAlpha = 2;
					updateEnergy();
				} else {
					// Without enough energy the screen stays in state 1 and the alert is shown
					// instead.
					mc.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.ENERGY_CUE_INDEX);
				}
			}
			if (selectIndex > 1
					&& selectIndex < 6
					&& Utils.IsPointInRect(x, y, OP_RANGE[selectIndex - 2])
					&& isUnlock(selectIndex - 2)) {
				cursorIndex = selectIndex - 2;
			}
			// Clears the press whether or not an action fired.
			selectIndex = -1;
		}
	}

	public void touchMove(float x, float y, int index) {
	}
	
	private void updateEnergy(){
		HttpTools.getTime(new HttpCallBack() {
			@Override
			public void callback(int result, String msg) {
				// Moves to the fade-out whether or not the request succeeded. Server time is saved
				// only when result is positive, and data is saved in both cases.
				state = 2;
				if (result > 0)
					Data.saveServerTime(HttpTools.gameCallBackTime(msg));
				mc.data.save();
			}
		});
	}
}

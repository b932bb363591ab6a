/*
 * A pet-selection screen with a scrolling, wrapping list of 20 pet heads in two columns, a large
 * view of the pet under the cursor and its name and skill lines. init loads every bitmap and calls
 * reset. update then drives a state machine once per frame: 0 plays a counter-timed intro, 1 waits
 * for touches, 2 scrolls the list while a finger drags, and 3 fades to black before handing over
 * to another screen. The touch handlers move between states 1, 2 and 3 and set cursorIndex,
 * selectIndex and note, which render reads. The static petNote and MainMenu.petIndex are shared
 * with other screens.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SelectPet implements MyScreen {
	/**
	 * Screen y of the top of list row 0 in the left column when y_index is 0; the right column
	 * sits half a row (45) lower.
	 */
	private final float TOP_Y = 74;
	private final int HEAD_LENGTH = 20;
	/**
	 * Row pitch of the head list; 10 rows of 90 give a scroll cycle of 900 that wraps.
	 */
	private final float INDEX_H = 90;

	private MC mc;
	/**
	 * One entry per pet, indexed by pet number 0..19. The value picks the frame bitmap in frs and
	 * the offset within that pet's three head bitmaps; 0 also draws mark over the head and blocks
	 * choosing that pet by tap.
	 */
	public static int[] petNote = { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };

	private Bitmap[] frs, heads, roles, buttons, backs, xs;
	private Bitmap[] formations, lightbs, lightts, effects;
	private Bitmap mark, bg, title, lu, ld, line;

	private final String[] INFO = { "宠物：", "攻击力： ", "技能1：", "技能2：", "技能3：" };
	/**
	 * Hit rectangles for the two bottom buttons; entry i sets selectIndex i + 1 and is drawn with
	 * buttons[i * 2].
	 */
	private final float[][] START_RANGE = { { 82, 408, 294, 476 },
			{ 506, 408, 718, 476 } };
	/**
	 * Area where a touch-down starts a list drag (state 2).
	 */
	private final float[] DRAG_RANGE = { 0, 72, 255, 401 };
	/**
	 * Entry 0 is the left column x, entry 2 the right column x and entry 3 the right column's
	 * vertical offset.
	 */
	private final float[] HEAD_POS = { 0, 74, 110, 45 };
	private final float[] BACK_RANGE = { 741, 7, 797, 63 };

	/**
	 * state is 0 intro, 1 idle, 2 dragging, 3 fading out. bgAlpha runs 0..5 and is scaled by 50
	 * for the black overlay. note holds the selectIndex that ended the screen.
	 */
	private int bgAlpha, counter, state, note, roleAlpha, attributeAlpha,
			backState, lightState;
	private float butt_y, lu_x, ld_x, role_x;
	private float backScale;
	public int cursorIndex;
	private int selectIndex;

	private int formationLoop;
	/**
	 * Star frame sequence that shows each of the five frames for two updates, giving a 10-update
	 * cycle.
	 */
	private int[] effect_actions = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 };
	private int effectLoop;
	private int lightLoop;
	private final String[] FORMATION_R = { "menu/formation0.png",
			"menu/formation1.png", "menu/formation2.png",
			"menu/formation3.png", "menu/formation4.png" };
	private final String[] LIGHT_B_R = { "menu/lightb0.png",
			"menu/lightb1.png", "menu/lightb2.png", "menu/lightb3.png",
			"menu/lightb4.png" };
	private final String[] LIGHT_T_R = { "menu/lightt0.png",
			"menu/lightt1.png", "menu/lightt2.png", "menu/lightt3.png",
			"menu/lightt4.png" };
	private final String[] EFFECT_R = { "menu/star0.png", "menu/star1.png",
			"menu/star2.png", "menu/star3.png", "menu/star4.png" };
	private final String[] X_R = { "srole/x.jpg", "srole/xx.jpg" };
	private final String[] BUTT_R = { "srole/butt0.png", "srole/butt1.png",
			"srole/butt2.png", "srole/butt3.png", "srole/butt4.png" };
	private float[] attribute_x;

	// 上下滚动
	private boolean isDown;
	/**
	 * ny is the latest finger y, oy the y already applied to the scroll, and move_y the total
	 * travel since touch-down.
	 */
	private float ny, oy, move_y;
	/**
	 * Scroll offset in pixels; it grows when the list moves up and may be negative or exceed 900,
	 * since paintHead and touchUp wrap it.
	 */
	private float y_index, idx_y;
	private int ID;
	private final String[] BACK_R = { "story/butt0.png", "story/butt1.png" };
	private final String[] FR_R = { "srole/fr0.png", "srole/fr1.png",
			"srole/fr2.png" };
	private final String[] HEAD_R = { "spet/h0.png", "spet/h1.png",
			"spet/h2.png", "spet/h3.png", "spet/h4.png", "spet/h5.png",
			"spet/h6.png", "spet/h7.png", "spet/h8.png", "spet/h9.png",
			"spet/h10.png", "spet/h11.png", "spet/h12.png", "spet/h13.png",
			"spet/h14.png", "spet/h15.png", "spet/h16.png", "spet/h17.png",
			"spet/h18.png", "spet/h19.png", "spet/h20.png", "spet/h21.png",
			"spet/h22.png", "spet/h23.png", "spet/h24.png", "spet/h25.png",
			"spet/h26.png", "spet/h27.png", "spet/h28.png", "spet/h29.png",
			"spet/h30.png", "spet/h31.png", "spet/h32.png", "spet/h33.png",
			"spet/h34.png", "spet/h35.png", "spet/h36.png", "spet/h37.png",
			"spet/h38.png", "spet/h39.png", "spet/h40.png", "spet/h41.png",
			"spet/h42.png", "spet/h43.png", "spet/h44.png", "spet/h45.png",
			"spet/h46.png", "spet/h47.png", "spet/h48.png", "spet/h49.png",
			"spet/h50.png", "spet/h51.png", "spet/h52.png", "spet/h53.png",
			"spet/h54.png", "spet/h55.png", "spet/h56.png", "spet/h57.png",
			"spet/h58.png", "spet/h59.png" };
	/**
	 * Two entries per pet: the even one is drawn full-screen at the right edge and the odd one is
	 * the sliding portrait.
	 */
	private final String[] ROLE_R = { "spet/role0.jpg", "spet/role1.png",
			"spet/role2.jpg", "spet/role3.png", "spet/role4.jpg",
			"spet/role5.png", "spet/role6.jpg", "spet/role7.png",
			"spet/role8.jpg", "spet/role9.png", "spet/role10.jpg",
			"spet/role11.png", "spet/role12.jpg", "spet/role13.png",
			"spet/role14.jpg", "spet/role15.png", "spet/role16.jpg",
			"spet/role17.png", "spet/role18.jpg", "spet/role19.png",
			"spet/role20.jpg", "spet/role21.png", "spet/role22.jpg",
			"spet/role23.png", "spet/role24.jpg", "spet/role25.png",
			"spet/role26.jpg", "spet/role27.png", "spet/role28.jpg",
			"spet/role29.png", "spet/role30.jpg", "spet/role31.png",
			"spet/role32.jpg", "spet/role33.png", "spet/role34.jpg",
			"spet/role35.png", "spet/role36.jpg", "spet/role37.png",
			"spet/role38.jpg", "spet/role39.png" };

	public SelectPet(MC p_mc) {
		mc = p_mc;
	}

	@Override
	public void init() {
		mc.canvasIndex = 103;
		bg = Utils.createImage("menu/bg.jpg");

		roles = Utils.createImages(ROLE_R, ROLE_R.length);
		heads = Utils.createImages(HEAD_R, HEAD_R.length);
		frs = Utils.createImages(FR_R, FR_R.length);

		mark = Utils.createImage("srole/mark.png");
		title = Utils.createImage("spet/title.png");
		lu = Utils.createImage("srole/lu.png");
		ld = Utils.createImage("srole/ld.png");

		formations = Utils.createImages(FORMATION_R, FORMATION_R.length);
		lightbs = Utils.createImages(LIGHT_B_R, LIGHT_B_R.length);
		lightts = Utils.createImages(LIGHT_T_R, LIGHT_T_R.length);
		effects = Utils.createImages(EFFECT_R, EFFECT_R.length);

		line = Utils.createImage("menu/line.png");
		buttons = Utils.createImages(BUTT_R, BUTT_R.length);

		backs = Utils.createImages(BACK_R, BACK_R.length);
		xs = Utils.createImages(X_R, X_R.length);
		// reset must run after loading because it reads the sizes of ld and buttons[0].
		reset();
	}

	@Override
	public void free() {
		// After this, render and reset would dereference null until init loads the bitmaps again.
		bg = null;
		roles = null;
		heads = null;
		frs = null;
		mark = null;
		title = null;
		lu = null;
		ld = null;
		formations = null;
		lightbs = null;
		lightts = null;
		effects = null;
		line = null;
		buttons = null;
		backs = null;
		xs = null;
	}

	@Override
	public void reset() {
		state = 0;
		counter = 0;
		selectIndex = -1;

		bgAlpha = 5;
		roleAlpha = 0;

		formationLoop = 0;
		attributeAlpha = 0;
		effectLoop = 0;
		lightLoop = 0;
		lu_x = 800;
		ld_x = -ld.getWidth();
		// Puts the buttons below the 480-pixel screen bottom so the intro can move them up.
		butt_y = buttons[0].getHeight() / 2 + 480;
		role_x = 800;
		backState = 0;
		backScale = 0;
		lightState = 0;
		attribute_x = new float[INFO.length];
		for (int i = 0; i < attribute_x.length; i++) {
			attribute_x[i] = 500 - 115;
		}
		cursorIndex = MainMenu.petIndex;
		// Puts the cursor's row at the top; integer division pairs pets, e.g. cursorIndex 5 gives
		// row 2 and y_index 180.
		y_index = cursorIndex / 2 * 90;
	}

	@Override
	public void render(Canvas g, Paint paint) {
		g.drawBitmap(bg, 0, 0, paint);

		// roleAlpha fades in the background pet image, the formation and the lower light; alpha is
		// set back to 255 afterwards.
		paint.setAlpha(roleAlpha);
		g.drawBitmap(roles[cursorIndex * 2], 800
				- roles[cursorIndex * 2].getWidth(), 0, paint);
		if (counter > 6 || state > 0) {
			g.drawBitmap(formations[formationLoop], 363 - 43, 418 - 87, paint);
		}
		// State 0 ends once counter passes 15, so the lower light only appears from state 1 on.
		if (counter > 20 || state > 0) {
			g.drawBitmap(lightbs[lightLoop], 268 - 43, 355 - 87, paint);
		}
		paint.setAlpha(255);
		g.drawBitmap(roles[cursorIndex * 2 + 1], role_x, 145, paint);

		if (counter > 6 || state > 0) {
			g.drawBitmap(effects[effect_actions[effectLoop]], 286 - 43,
					242 - 87, paint);
			g.drawBitmap(lightts[lightLoop], 268 - 43, 355 - 87, paint);
		}
		for (int i = 0; i < INFO.length; i++) {
			paintAttribute(g, paint, i, attribute_x[i], 248 + i * 24);
		}

		paintHead(g, paint);
		g.drawBitmap(xs[0], 0, 0, paint);
		g.drawBitmap(xs[1], 0, 480 - xs[1].getHeight(),
				paint);
		g.drawBitmap(title, 48 - 3, 7 + 3, paint);
		g.drawBitmap(lu, lu_x, 60, paint);
		g.drawBitmap(ld, ld_x, 400, paint);

		STools.clickButton(backs, 0, 769, 35, backScale, backScale,
				selectIndex == 0, g, paint);
		for (int i = 0; i < 2; i++) {
			STools.clickButton(buttons, i * 2, 188 + i * 424, butt_y, 1, 1,
					selectIndex == i + 1, g, paint);
		}
		// Full-screen black with alpha bgAlpha * 50 (multiplication binds before the shift): 5
		// gives 250, nearly opaque, and 0 gives none.
		g.drawColor(bgAlpha * 50 << 24);
	}

	private void paintHead(Canvas g, Paint paint) {
		// idx_y is y_index raised into the non-negative range so that idx_y % INDEX_H is the
		// sub-row offset; tid is floor(y_index / 90).
		idx_y = y_index;
		while (idx_y < 0) {
			idx_y += INDEX_H;
		}
		int tid = (int) (y_index / INDEX_H);
		// Example: y_index -30 gives idx_y 60 and (int) of -0.33 is 0, so tid becomes -1; rows
		// start at 8 (y -76), 9 (y 14), 0 (y 104).
		if (y_index < 0 && idx_y != 0) {
			tid--;
		}
		// Five rows starting one above tid cover the list area even when the top row is partly
		// scrolled off.
		for (int i = 0; i < 5; i++) {
			ID = tid - 1 + i;
			while (ID < 0) {
				ID += 10;
			}
			while (ID >= 10) {
				ID -= 10;
			}

			headCell(ID * 2 == cursorIndex, ID * 2, HEAD_POS[0], TOP_Y
					- idx_y % INDEX_H - INDEX_H + i * INDEX_H, g, paint);
			headCell(ID * 2 + 1 == cursorIndex, ID * 2 + 1, HEAD_POS[2], TOP_Y
					- idx_y % INDEX_H - INDEX_H / 2 + i * INDEX_H, g, paint);
			// Marks the pet currently stored in MainMenu.petIndex.
			if (ID * 2 == MainMenu.petIndex) {
				g.drawBitmap(buttons[4], HEAD_POS[0] + 79, TOP_Y - idx_y
						% INDEX_H - INDEX_H + i * INDEX_H + 43, paint);
			}
			if (ID * 2 + 1 == MainMenu.petIndex) {
				g.drawBitmap(buttons[4], HEAD_POS[0] + 189, TOP_Y - idx_y
						% INDEX_H - INDEX_H / 2 + i * INDEX_H + 43,
						paint);
			}
		}
	}

	/**
	 * Selected cells use frame 2 of frs and head frame 2; others use their petNote value for both.
	 */
	private void headCell(boolean isSelect, int idx, float x, float y,
			Canvas g, Paint paint) {
		if (isSelect) {
			g.drawBitmap(frs[2], x, y, paint);
			g.drawBitmap(heads[idx * 3 + 2], x, y, paint);
		} else {
			g.drawBitmap(frs[petNote[idx]], x, y, paint);
			g.drawBitmap(heads[idx * 3 + petNote[idx]], x, y, paint);
			if (petNote[idx] == 0) {
				g.drawBitmap(mark, x, y, paint);
			}
		}
	}

	private void paintAttribute(Canvas g, Paint paint, int index, float x,
			float y) {
		// Draws rows 0..skillNums only: row 0 shows the pet name and row i shows skill i - 1.
		if (index < Data.pets[cursorIndex].skillNums + 1) {
			paint.setColor(0xffe9daab);
			paint.setAlpha(attributeAlpha);
			g.drawBitmap(line, x, y, paint);

			String string = null;
			if (index > 0) {
				// Skill types 1, 2, 5, 6 and 7 append a percent sign; type 0 shows the value with
				// no SKILL_INFO prefix.
				switch (Data.getPetSkillType(cursorIndex, index - 1)) {
				case 0:
					string = INFO[index]
							+ Data.getPetSkillData(cursorIndex, index - 1);
					break;
				case 1:
					string = INFO[index]
							+ Data.SKILL_INFO[1]
							+ Data.getPetSkillData(cursorIndex, index - 1)
							+ "%";
					break;
				case 2:
					string = INFO[index]
							+ Data.SKILL_INFO[2]
							+ Data.getPetSkillData(cursorIndex, index - 1)
							+ "%";
					break;
				case 3:
					string = INFO[index]
							+ Data.SKILL_INFO[3]
							+ Data.getPetSkillData(cursorIndex, index - 1);
					break;
				case 4:
					string = INFO[index]
							+ Data.SKILL_INFO[4]
							+ Data.getPetSkillData(cursorIndex, index - 1);
					break;
				case 5:
					string = INFO[index]
							+ Data.SKILL_INFO[5]
							+ Data.getPetSkillData(cursorIndex, index - 1)
							+ "%";
					break;
				case 6:
					string = INFO[index]
							+ Data.SKILL_INFO[6]
							+ Data.getPetSkillData(cursorIndex, index - 1)
							+ "%";
					break;
				case 7:
					string = INFO[index]
							+ Data.SKILL_INFO[7]
							+ Data.getPetSkillData(cursorIndex, index - 1)
							+ "%";
					break;
				case 8:
					string = INFO[index]
							+ Data.SKILL_INFO[8]
							+ Data.getPetSkillData(cursorIndex, index - 1);
					break;
				}
			} else {
				string = INFO[index] + Data.PET_NAME[cursorIndex];
			}
			g.drawText(string, 11 + x, y - 4, paint);
		}
	}

	@Override
	public void update() {
		if (state == 0) {
			// The black overlay clears over five frames as bgAlpha goes from 5 to 0.
			bgAlpha--;
			if (bgAlpha <= 0) {
				bgAlpha = 0;
			}
			if (counter > 1) {
				lu_x = STools.MoveType(0, lu_x, -1, 0, -1, -150, -1);
				ld_x = STools.MoveType(0, ld_x, -1, 0, -1, 150, -1);
			}
			if (counter > 2) {
				roleAlpha = STools.AlphaType(1, roleAlpha, 25);
			}
			if (counter > 3) {
				role_x = STools.MoveType(0, role_x, -1, 800 - 488, -1,
						-100, -1);
			}

			if (counter > 4) {
				attributeAlpha = STools.AlphaType(1, attributeAlpha, 25);
			}
			// Each attribute row moves during two frames; e.g. skillNums 2 animates rows
			// 0,0,1,1,2,2 at counter 5..10.
			if (counter > 4
					&& counter < 2 * (Data.pets[cursorIndex].skillNums + 1) + 5) {
				attribute_x[(counter - 5) / 2] = STools.MoveType(0,
						attribute_x[(counter - 5) / 2], -1, 500 - 57, -1, 30,
						-1);
			}
			if (counter > 6) {
				formationUpdate();
				lightUpdate();
				effectUpdate();
				// Back button pulse: the scale grows by 0.5 to 1.5 over three frames, drops to 1.0
				// the next frame and then stays there (backState 2).
				if (backState == 1) {
					backScale -= 0.5f;
					if (backScale <= 1.0f) {
						backScale = 1.0f;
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
				butt_y = STools.MoveType(1, -1, butt_y, -1, 442, -1, -15);
				// Ends the intro and enables touch input; counter restarts and only the render
				// checks still read it.
				if (counter>15) {
					state=1;
					counter=0;
				}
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

			// Moves the list by the finger delta since the last update, so dragging down lowers
			// y_index and the list follows the finger.
			y_index -= (ny - oy);
			move_y += Math.abs(ny - oy);
			oy = ny;
		} else if (state == 3) {
			bgAlpha++;
			// Five frames after reaching 0, the overlay is dark again and the next screen is
			// loaded: note 0 or 1 goes to endless or the menu, note 2 to pAgg.
			if (bgAlpha > 4) {
				switch (note) {
				case 0:
				case 1:
					free();
					if(Endless.isEndless){
						mc.endless.init();						
					}else{
						mc.menu.init();
					}
					break;
				case 2:
					free();
					mc.pAgg.init();
					break;
				}

			}
		}
	}

	private void lightUpdate() {

		lightLoop++;
		// lightts is drawn with the same index, so it must have at least as many frames as
		// lightbs.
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
		if (state == 1) {
			// Touches only count in state 1, so input is ignored during the intro, drags and
			// fade-out.
			if (Utils.IsPointInRect(x, y, BACK_RANGE)) {
				selectIndex = 0;
				MC.gameSound(0);
			}
			for (int i = 0; i < START_RANGE.length; i++) {
				if (Utils.IsPointInRect(x, y, START_RANGE[i])) {
					selectIndex = i + 1;
					MC.gameSound(0);
					return;
				}
			}
			// Enters drag mode; ny and oy start equal so the first update moves nothing.
			if (Utils.IsPointInRect(x, y, DRAG_RANGE)) {
				isDown = true;
				ny = oy = y;
				move_y = 0;
				state = 2;
				MC.gameSound(0);
			}

		}
	}

	@Override
	public void touchUp(float x, float y, int id) {
		switch (state) {
		case 1:
			if (selectIndex > -1 && Utils.IsPointInRect(x, y, BACK_RANGE)) {
				state = 3;
				note = selectIndex;
			}

			// A start button only fires if the release lands inside the same button that was
			// pressed; note 1 also stores the cursor as the chosen pet.
			if (selectIndex > 0 && selectIndex < 3
					&& Utils.IsPointInRect(x, y, START_RANGE[selectIndex - 1])) {
				state = 3;
				note = selectIndex;
				if (note == 1) {
					MainMenu.petIndex = cursorIndex;
				}

			}
			break;
		case 2:
			// Travel under 10 pixels counts as a tap on a head; longer drags only scroll.
			if (move_y < 10) {
				if (x < HEAD_POS[0] + 135) {
					// 0,2,4,...
					float ty = y - TOP_Y;
					ty += y_index;

					// Same floor-and-wrap as paintHead. Example with y_index 0: a left-column tap
					// at y 200 gives ty 126, row 1, pet 2; with y_index -30, a tap at y 90 gives
					// ty -14, row -1 wrapped to 9, pet 18.
					int tid = (int) (ty / INDEX_H);
					if (ty < 0) {
						tid--;
					}
					while (tid < 0) {
						tid += 10;
					}
					while (tid >= 10) {
						tid -= 10;
					}
					if (petNote[tid * 2] > 0) {
						cursorIndex = tid * 2;
					}

				} else if (x < HEAD_POS[0] + 260) {
					// The right column is offset by HEAD_POS[3] (45), so the same y can map to a
					// different row than on the left.
					float ty = y - TOP_Y - HEAD_POS[3];
					ty += y_index;

					int tid = (int) (ty / INDEX_H);
					if (ty < 0) {
						tid--;
					}
					while (tid < 0) {
						tid += 10;
					}
					while (tid >= 10) {
						tid -= 10;
					}
					if (petNote[tid * 2 + 1] > 0) {
						cursorIndex = tid * 2 + 1;
					}
				}
			}
			state = 1;
			break;
		}
		// Cleared on every release so no press or drag outlives the touch.
		isDown = false;
		selectIndex = -1;
	}

	@Override
	public void touchMove(float x, float y, int id) {
		// Only records the position; update applies it so the scroll moves at most once per frame.
		if (isDown) {
			ny = y;
		}
	}

}

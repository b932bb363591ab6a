/*
 * Runs the story-mode stage-select screen. It draws the current map's ten stages, each with a mark
 * for its progress value, and lets the player page through nine maps, pick a stage, open a
 * settings panel or an award popup, and start a stage after spending energy. Progress lives in the
 * static datas table: 0 means locked, 1 means unlocked, and a cleared stage stores its star count
 * plus 2. update runs a state machine (0 intro, 1 idle, 2 map switch, 3 fade-out and leave, 10
 * award popup, 100 waiting for the server), and touchDown, touchUp and the server callback move it
 * between states. A tap acts only if touchDown recorded a target in selectIndex and touchUp lands
 * inside that same rectangle.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StoryMode implements MyScreen {
	/**
	 * Gives access to the alert dialog, the data store, and the shop, menu and game screens this
	 * screen hands over to.
	 */
	MC mc;
	/**剧情模式数据表*/
	public static int[][] datas = {
		{2,3,3,3,3,3,3,3,3,3},		
		{4,4,4,4,4,4,4,4,4,4},
		{4,4,4,4,4,4,4,4,4,4},
		{4,4,4,4,4,4,4,4,4,4},
		{1,0,0,0,0,0,0,0,0,0},
		{0,0,0,0,0,0,0,0,0,0},
		{0,0,0,0,0,0,0,0,0,0},
		{0,0,0,0,0,0,0,0,0,0},
		{0,0,0,0,0,0,0,0,0,0},		
	};
	
	/**领取通关奖励记录*/
	public static int[] passAwardNote = new int[9];
	/**领取额外奖励记录*/
	public static int[] extraAwardNote = new int[4];
	/**地图和关卡记录*/
	public static int[] mapNote = new int[2];
	/**地图标记和关卡标记(实际使用标记)*/
	public static int mapIndex = mapNote[0],sceneIndex = mapNote[1];
	/**是否是剧情模式*/
	public static boolean isStoryMode;
	
	/**
	 * Centre of each stage mark, indexed [map][stage]; render draws marks and the cursor 15 px
	 * above this y. Only the first two numbers of each entry are read, and maps 4 to 8 repeat map
	 * 0's layout.
	 */
	private final float[][][] G_POS = {{{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}},
									   {{136,260},{204,161},{316,149},{443,227},{521,149},{637,196},{691,316},{518,312},{378,322},{260,343}},
									   {{134,164},{217,243},{147,353},{364,156},{502,208},{378,285},{432,375},{575,320},{681,219},{597,160}},
									   {{132,148,132,148},{215,241,215,241},{177,327,177,327},{296,190,296,190},{357,247,357,247},{401,345,401,345},{501,262,501,262},{561,157,561,157},{698,264,698,264},{587,333,587,333}},
									   {{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}},
									   {{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}},
									   {{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}},
									   {{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}},
									   {{255,375},{281,273},{132,316},{206,228},{439,215},{370,151},{512,160},{615,133},{421,299},{683,247}}};
	
	/**箭头正相位*/
	private final float[] TURN_POS_X = {36,764};
	/**设置界面*/
	private final float[][] SET_RANGE = {{360,220,466,248},{530,220,636,248},{360,282,466,310},{530,282,636,310}};
	/**奖励框*/
	private final float[] BOX_RANGE = {0,80,104,168};
	/**领取按钮*/
	private final float[][] RECEIVE_RANGE = {{334,185,466,231},{334,331,466,377}};
	/**箭头*/
	private final float[][] TURN_RANGE = {{0,204,72,276},{728,204,800,276}};
	/**按钮*/
	private final float[][] BUTT_RANGE = {{587,7,643,63},{664,7,720,63},{741,7,797,63},{296,407,508,477}};
	/**关卡*/
	private final float[][][] G_RANGE = {{{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}},
										 {{86,205,186,315},{154,106,254,216},{266,94,366,204},{393,172,493,282},{471,94,571,204},{587,141,687,251},{641,261,741,371},{468,257,568,367},{328,267,428,377},{210,288,310,398}},
										 {{84,109,184,219},{167,188,267,298},{97,298,197,408},{314,101,414,211},{452,153,552,263},{328,230,428,340},{382,320,482,430},{525,265,625,375},{631,164,731,274},{547,105,647,215}},
										 {{82,93,182,203},{165,186,265,296},{127,272,227,382},{246,135,346,245},{307,192,407,302},{351,290,451,400},{451,207,551,317},{511,102,611,212},{648,209,748,319},{537,278,637,388}},
										 {{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}},
										 {{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}},
										 {{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}},
										 {{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}},
										 {{205,320,305,430},{231,218,331,328},{82,261,182,371},{156,173,256,283},{389,160,489,270},{320,96,420,206},{462,105,562,215},{565,78,665,188},{371,244,471,354},{633,192,733,302}}};
	/**
	 * Three slices of the settings panel frame: render draws a top, stacks the middle slice three
	 * times, then draws a bottom.
	 */
	private final String[] FRS_R = {"alert/fr0.png", "alert/fr1.png", "alert/fr2.png"};
	/**
	 * Box image plus the dot that paintHttp repeats while waiting.
	 */
	private final String[] HTTP_R = {"http/0.png","http/1.png"};
	private final String[] A_TITLE = {"story/a_title0.png", "story/a_title1.png"};
	private final String[] A_BUTTS = {"story/a_butt0.png", "story/a_butt1.png", "story/a_butt2.png"};
	private final String[] C_INFO = {"story/c_info0.png", "story/c_info1.png", "story/c_info2.png", "story/c_info3.png", "story/c_info4.png", "story/c_info5.png", "story/c_info6.png", "story/c_info7.png", "story/c_info8.png"};
	private final String[] E_INFO = {"story/e_info0.png", "story/e_info1.png", "story/e_info2.png", "story/e_info3.png"};
	private final String[] BOX_R = {"story/box0.png", "story/box1.png", "story/box2.png"};
	private final String[] TURN_R = {"story/turn0.png", "story/turn1.png", "story/turn2.png", "story/turn3.png"};
	private final String[] START_R = {"story/start0.png", "story/start1.png"};
	/**
	 * Read in pairs from even indexes, so six paths give the three top-right buttons; TURN_R
	 * likewise gives the two arrows.
	 */
	private final String[] BUTT_R = {"menu/butt0.png", "menu/butt1.png", "menu/butt2.png", "menu/butt3.png", "story/butt0.png", "story/butt1.png"};
	private final String[] CURSOR_R = {"story/cursor0.png", "story/cursor1.png", "story/cursor2.png", "story/cursor3.png"};
	/**
	 * Indexed directly by a datas value 0–4, while CURSOR_R is indexed by that value minus 1, so
	 * stored values must stay within 0–4.
	 */
	private final String[] MARK_R = {"story/mark0.png", "story/mark1.png", "story/mark2.png", "story/mark3.png", "story/mark4.png"};
	/**
	 * NAME_R and BG_R hold one entry per map and are indexed by storyIndex.
	 */
	private final String[] NAME_R = {"story/name0.png", "story/name1.png", "story/name2.png", "story/name3.png", "story/name4.png", "story/name5.png", "story/name6.png", "story/name7.png", "story/name8.png"};
	private final String[] BG_R = {"story/bg0.jpg", "story/bg1.jpg", "story/bg2.jpg", "story/bg3.jpg", "story/bg4.jpg", "story/bg5.jpg", "story/bg6.jpg", "story/bg7.jpg", "story/bg8.jpg"};
	private Bitmap[] names,marks,cursors,buttons,starts,turns,boxes,https,a_titles,a_butts,c_info,e_info,frs;
	private Bitmap bg,title,cue,a_bg,cut,set,mark;
	/**
	 * state codes are listed above; bgAlpha is the black overlay in steps of 50 alpha. selectIndex
	 * holds the target pressed in touchDown: 0–9 a stage, 10–11 the left/right arrow, 12–15 the
	 * BUTT_RANGE entries, 16 the award box, and in the popup 0/1 the receive buttons; -1 means
	 * none. buttNote keeps the selectIndex that started state 2 or 3, so update knows which way to
	 * turn or where to go.
	 */
	private int state,counter,bgAlpha,storyIndex,cursorIndex,selectIndex,storyAlpha,buttNote;
	/**
	 * reset places these just off the top and bottom edges so the intro slides them in.
	 */
	private float name_y,start_y;
	/**
	 * Intro pop phase per top-right button: 0 growing, 1 shrinking, 2 done.
	 */
	private int[] buttState;
	/**
	 * turn_x holds the current x of the two arrows, sliding from 0 toward TURN_POS_X.
	 */
	private float[] buttScale,turn_x;
	
	/**
	 * Settings option pressed in touchDown and applied in touchUp; -1 when none.
	 */
	private int setIndex = -1;
	/**
	 * While true, touches go only to the settings panel.
	 */
	private boolean isSet;
	
	public StoryMode(MC mc) {
		this.mc = mc;
	}
	
	@Override
	public void init() {
		mc.canvasIndex = 101;
		MainMenu.modeType = 0;
		// Reopens on the map and stage last recorded in mapNote by saveDatas.
		mapIndex = mapNote[0];
		sceneIndex = mapNote[1];
		// Only the current map's background is held; state 2 reloads it when the map changes.
		bg = Utils.createImage(BG_R[mapIndex]);
		title = Utils.createImage("story/title.png");
		names = Utils.createImages(NAME_R, NAME_R.length);
		marks = Utils.createImages(MARK_R, MARK_R.length);
		cursors = Utils.createImages(CURSOR_R, CURSOR_R.length);
		buttons = Utils.createImages(BUTT_R, BUTT_R.length);
		starts = Utils.createImages(START_R, START_R.length);
		turns = Utils.createImages(TURN_R, TURN_R.length);
		cue = Utils.createImage("story/cue.png");
		boxes = Utils.createImages(BOX_R, BOX_R.length);
		a_bg = Utils.createImage("story/a_bg.png");
		cut = Utils.createImage("ragg/cut.png");
		a_titles = Utils.createImages(A_TITLE, A_TITLE.length);
		a_butts = Utils.createImages(A_BUTTS, A_BUTTS.length);
		c_info = Utils.createImages(C_INFO, C_INFO.length);
		e_info = Utils.createImages(E_INFO, E_INFO.length);
		https = Utils.createImages(HTTP_R, HTTP_R.length);
		set = Utils.createImage("menu/set.png");
		mark = Utils.createImage("menu/mark.png");
		frs = Utils.createImages(FRS_R, FRS_R.length);
		// reset reads names[0] and starts[0] heights, so it must come after the loads.
		reset();
	}

	@Override
	public void free() {
		// After this, render and reset cannot run until init loads the bitmaps again.
		bg = null;
		title = null;
		names = null;
		marks = null;
		cursors = null;
		buttons = null;
		starts = null;
		turns = null;
		cue = null;
		https = null;
		boxes = null;
		a_bg = null;
		cut = null;
		a_titles = null;
		a_butts = null;
		c_info = null;
		e_info = null;
		set = null;
		mark = null;
		frs = null;
	}

	@Override
	public void reset() {
		state = 0;
		counter = 0;
		selectIndex = -1;
		// Starts at 5 (alpha 250); the intro lowers it one step per frame.
		bgAlpha = 5;
		storyAlpha = 255;
		name_y = -names[0].getHeight();
		start_y = starts[0].getHeight()/2+480;
		buttState = new int[3];
		buttScale = new float[3];
		buttNote = -1;
		// The shown map and cursor start from the static map and stage indexes.
		storyIndex = mapIndex;
		cursorIndex = sceneIndex;
		turn_x = new float[2];
	}
	
	@Override
	public void render(Canvas g, Paint paint) {
		// Every later draw uses this paint, so the whole scene fades with storyAlpha during a map
		// switch.
		paint.setAlpha(storyAlpha);
		g.drawBitmap(bg, 0, 0, paint);
		// One mark per stage, chosen by its datas value; e.g. value 3 draws marks[3].
		for (int i = 0; i < G_POS[storyIndex].length; i++) {
			Tools.paintScaleImage(g, marks[datas[storyIndex][i]], G_POS[storyIndex][i][0], G_POS[storyIndex][i][1]-15, marks[datas[storyIndex][i]].getWidth()/2, marks[datas[storyIndex][i]].getHeight()/2, 1, 1, paint);
		}
		// Locked stages (value 0) get no cursor.
		if (datas[storyIndex][cursorIndex] > 0) {
			Tools.paintScaleImage(g, cursors[datas[storyIndex][cursorIndex]-1], G_POS[storyIndex][cursorIndex][0], G_POS[storyIndex][cursorIndex][1]-15, cursors[datas[storyIndex][cursorIndex]-1].getWidth()/2, cursors[datas[storyIndex][cursorIndex]-1].getHeight()/2, 1, 1, paint);
		}
		g.drawBitmap(title, 45, 10, paint);
		g.drawBitmap(names[storyIndex], 270, name_y, paint);
		// The start button appears only on an unlocked map; the cue image appears otherwise.
		if (isMapUnlock(storyIndex)) {
			STools.clickButton(starts, 0, 402, start_y, 1, 1, selectIndex==15, g, paint);
		}
		if (!isMapUnlock(storyIndex)) {
			g.drawBitmap(cue, 0, 80, paint);
		}
		for (int i = 0; i < 2; i++) {
			STools.clickButton(turns, i*2, turn_x[i], 240, 1, 1, selectIndex==i+10, g, paint);
		}
		// buttons.length/2 gives three buttons at x 615, 692 and 769.
		for (int i = 0; i < buttons.length/2; i++) {
			STools.clickButton(buttons, i*2, i*77+615, 35, buttScale[i], buttScale[i], selectIndex==12+i, g, paint);
		}
		if (isReceiveAward_E() || isReceiveAward_P()) {
			g.drawBitmap(boxes[1], 0, 80, paint);
			g.drawBitmap(boxes[2], 0, 80, paint);
		}else {
			g.drawBitmap(boxes[0], 0, 80, paint);
		}
		if (state == 10) {
			paintAward(g, paint);
		}
		
		// bgAlpha*50 is shifted into the alpha byte of black: bgAlpha 2 gives alpha 100, 5 gives
		// 250, 0 draws nothing.
		g.drawColor(bgAlpha*50<<24);
		if (isSet) {
			g.drawBitmap(frs[0], 400-frs[0].getWidth()/2, 80, paint);
			for (int i = 0; i < 3; i++) {
				g.drawBitmap(frs[1], 400-frs[1].getWidth()/2, 80+frs[0].getHeight()+frs[1].getHeight()*i, paint);
			}
			g.drawBitmap(frs[2], 400-frs[2].getWidth()/2, 80+frs[0].getHeight()+frs[1].getHeight()*3, paint);
			
			//设置界面
			g.drawBitmap(set, 197, 118, paint);
			// The key tick sits left when on; the sound tick sits right when on, matching
			// SET_RANGE where index 2 (left) turns sound off and index 3 (right) turns it on.
			if (Game.haveKey) {
				g.drawBitmap(mark, 363, 216, paint);
			}else {
				g.drawBitmap(mark, 535, 216, paint);
			}
			if (MC.isSound) {
				g.drawBitmap(mark, 535, 279, paint);
			}else {
				g.drawBitmap(mark, 363, 279, paint);
			}
		}
		
		//弹出http表现
		if (state == 100) {
			paintHttp(g, paint);
		}
	}

	/**绘制服务器访问
	 * @param g
	 * @param paint
	 */
	private void paintHttp(Canvas g, Paint paint) {
		g.drawBitmap(https[0], 260, 240, paint);
		// counter cycles 0–34 in state 100, so 0 to 6 dots show, 10 px apart, one more every 5
		// frames.
		for (int i = 0; i < counter/5; i++) {
			g.drawBitmap(https[1], i*10+483, 251, paint);
		}
	}
	
	private void paintAward(Canvas g,Paint paint) {
		//奖励界面
		g.drawColor(0x78<<24);
		Tools.paintRotateImage(g, a_bg, 400, 88, 0, a_bg.getWidth()/2, 0, paint);
		Tools.paintRotateImage(g, a_titles[0], 400, 107, 0, a_titles[0].getWidth()/2, 0, paint);
		// Shows the first unclaimed pass award; its receive button is live only if
		// isReceiveAward_P holds.
		Tools.paintRotateImage(g, c_info[getAwardId_P()], 400, 154, 0, c_info[getAwardId_P()].getWidth()/2, 0, paint);
		if (isReceiveAward_P()) {
			STools.clickButton(a_butts, 0, 400, 208, 1, 1, selectIndex==0, g, paint);
		}else {
			Tools.paintRotateImage(g, a_butts[2], 400, 208, 0, a_butts[2].getWidth()/2, a_butts[2].getHeight()/2, paint);
		}
		Tools.paintRotateImage(g, cut, 400, 243, 0, cut.getWidth()/2, 0, paint);
		Tools.paintRotateImage(g, a_titles[1], 400, 259, 0, a_titles[1].getWidth()/2, 0, paint);
		Tools.paintRotateImage(g, e_info[getAwardId_E()], 400, 302, 0, e_info[getAwardId_E()].getWidth()/2, 0, paint);
		if (isReceiveAward_E()) {
			STools.clickButton(a_butts, 0, 400, 354, 1, 1, selectIndex==1, g, paint);
		}else {
			Tools.paintRotateImage(g, a_butts[2], 400, 354, 0, a_butts[2].getWidth()/2, a_butts[2].getHeight()/2, paint);
		}
	}
	
	/**获取可领取通关奖励id*/
	private int getAwardId_P() {
		// Awards are claimed in order, so the first zero entry is the next one; -1 once all nine
		// are taken.
		for (int i = 0; i < passAwardNote.length; i++) {
			if (passAwardNote[i] == 0) {
				return i;
			}
		}
		return -1;
	}
	
	/**是否可以领取通关奖励*/
	private boolean isReceiveAward_P() {
		// Pass award i needs stage 9 of map i cleared (value 2 or more); e.g. datas[0][9] starts
		// at 3, so award 0 is claimable while unclaimed.
		return (getAwardId_P() != -1) && (datas[getAwardId_P()][9] > 1);
	}
	
	/**获取可领取额外奖励id*/
	private int getAwardId_E() {
		for (int i = 0; i < extraAwardNote.length; i++) {
			if (extraAwardNote[i] == 0) {
				return i;
			}
		}
		return -1;
	}
	
	/**是否可以领取额外奖励*/
	private boolean isReceiveAward_E() {
		if (getAwardId_E() != -1) {
			// Extra award k needs every stage of the first 2k+3 maps at 4 or more (two stars or
			// better): k 0 covers maps 0–2, k 3 covers all nine. The empty branch passes, and any
			// lower value returns false.
			for (int i = 0; i < getAwardId_E()*2+3; i++) {
				for (int j = 0; j < datas[0].length; j++) {
					if (datas[i][j] >= 4) {
						
					}else{
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void update() {
		if (state == 0) {
			bgAlpha--;
			if (bgAlpha <= 0) {
				bgAlpha = 0;
			}
			// Slides begin from the third intro frame; the second argument set gives targets y 17
			// and 442 and the arrow positions.
			if (counter > 1) {
				name_y = STools.MoveType(1, -1, name_y, -1, 17, -1, 15);
			}
			if (counter > 1) {
				start_y = STools.MoveType(1, -1, start_y, -1, 442, -1, -15);
			}
			if (counter > 1) {
				for (int i = 0; i < turn_x.length; i++) {
					turn_x[i] = STools.MoveType(0, turn_x[i], -1, TURN_POS_X[i], -1, i==0?10:-10, -1);				
				}
			}
			// counter/3 pops button 0 on frames 0–2, button 1 on frames 3–5 and button 2 on frames
			// 6–7, each growing by 0.5. E.g. button 0 goes 0.5, 1.0, 1.5, then drops to 1 on frame
			// 3. Keeping counter below 8 keeps counter/3 within the three entries.
			if (counter < 8) {
				for (int i = 0; i < buttState.length; i++) {
					if (buttState[i] == 1) {
						buttScale[i] -= 0.5f;
						if (buttScale[i] <= 1) {
							buttScale[i] = 1;
							buttState[i] = 2;
						}
					}
				}
				if (buttState[counter/3] == 0) {
					buttScale[counter/3] += 0.5f;
					if (buttScale[counter/3] >= 1.5f) {
						buttScale[counter/3] = 1.5f;
						buttState[counter/3] = 1;
					}
				}
			}
			// counter is reset to 0 here, so the increment below leaves it at 1.
			if (counter >= 7) {
				state = 1;
				counter = 0;
			}
			counter++;
		}else if (state == 1) {
			// Finishes any slide still running, and slides the name and start button back in after
			// a map switch.
			if (start_y != 442) {
				name_y = STools.MoveType(1, -1, name_y, -1, 17, -1, 15);
				start_y = STools.MoveType(1, -1, start_y, -1, 442, -1, -15);
			}
			// Restores the map layer in steps of 55 after state 2 dimmed it.
			if (storyAlpha != 255) {
				storyAlpha = STools.AlphaType(1, storyAlpha, 55);
			}
		}else if (state == 2) {
			storyAlpha = STools.AlphaType(0, storyAlpha, 88);
			name_y = STools.MoveType(1, -1, name_y, -1, -names[0].getHeight(), -1, 20);
			start_y = STools.MoveType(1, -1, start_y, -1, starts[0].getHeight()/2+480, -1, -20);
			// The map index changes only once the layer is dimmed to 100 or less.
			if (storyAlpha <= 100) {
				switch (buttNote) {
				case 10:
					storyIndex --;
					break;
				case 11:
					storyIndex ++;
					break;
				}
				// Wraps to 0–8: going left from 0 gives (-1+9)%9 = 8, and going right from 8 gives
				// 0.
				storyIndex = (storyIndex+9)%9;
				// The static mapIndex follows the shown map, so saveDatas records into it.
				mapIndex = storyIndex;
				// A stage still locked on the shown map gives way to its first stage.
				if (datas[storyIndex][sceneIndex] == 0) {
					cursorIndex = sceneIndex = 0;
				}
				bg = Utils.createImage(BG_R[storyIndex]);
				state = 1;
			}
		}else if (state == 3) {
			// Darkens one step per frame; above 4 it hands over by buttNote: 12 to mc.shop, 14 to
			// mc.menu, 15 to mc.game.
			bgAlpha++;
			if (bgAlpha > 4) {
				switch (buttNote) {
				case 12:
					isStoryMode = true;
					free();
					mc.shop.init();
					break;
				case 14:
					free();
					mc.menu.init();
					break;
				case 15:
					// Unlike the other two paths, the game path does not call free.
					mc.game.init();
					mc.game.reset();
					break;
				}
			}
		}else if (state == 100) {
			//访问服务器，请稍后
			counter++;
			if (counter >= 35) {
				counter = 0;
			}
		}
	}

	@Override
	public void touchDown(float x, float y, int id) {
		// An open alert takes every touch.
		if (mc.alert.isAlert) {
			mc.alert.touchDown(x, y);
		}else {
			if (state == 1) {
				if (!isSet) {
					// The hit tests run in order and the last match wins; only unlocked stages
					// respond.
					for (int i = 0; i < datas[storyIndex].length; i++) {
						if (datas[storyIndex][i] > 0) {
							if (Utils.IsPointInRect(x, y, G_RANGE[storyIndex][i])) {
								selectIndex = i;
								MC.gameSound(0);
							}
						}
					}
					for (int i = 0; i < TURN_RANGE.length; i++) {
						if (Utils.IsPointInRect(x, y, TURN_RANGE[i])) {
							selectIndex = i+10;
							MC.gameSound(0);
						}
					}
					// BUTT_RANGE index 3 is the start button area, giving 15; touchUp checks the
					// map lock before acting.
					for (int i = 0; i < BUTT_RANGE.length; i++) {
						if (Utils.IsPointInRect(x, y, BUTT_RANGE[i])) {
							selectIndex = i+12;
							MC.gameSound(0);
						}
					}
					if (Utils.IsPointInRect(x, y, BOX_RANGE)) {
						selectIndex = 16;
						MC.gameSound(0);
					}
				}else {
					// Touches outside x 100–700 close the panel and clear the overlay; inside it,
					// only a press on an option is recorded.
					if (x < 100 || x > 700) {
						isSet = false;
						bgAlpha = 0;
					}else {
						for (int i = 0; i < SET_RANGE.length; i++) {
							if (Utils.IsPointInRect(x, y, SET_RANGE[i])) {
								MC.gameSound(0);
								setIndex = i;
								return;
							}
						}
					}
				}
			}else if (state == 10) {
				// Taps outside x 119–681 close the popup; the receive rectangles lie inside that
				// band, so the test below cannot also fire.
				if (x < 119 || x > 681) {
					state = 1;
				}
				for (int i = 0; i < RECEIVE_RANGE.length; i++) {
					if (Utils.IsPointInRect(x, y, RECEIVE_RANGE[i])) {
						MC.gameSound(0);
						switch (i) {
						case 0:
							// A receive button is armed only when its award is claimable, so
							// touchUp never pays an unavailable award.
							if (isReceiveAward_P()) {
								selectIndex = 0;
							}
							break;
						case 1:
							if (isReceiveAward_E()) {
								selectIndex = 1;
							}
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void touchUp(float x, float y, int id) {
		if (mc.alert.isAlert) {
			mc.alert.touchUp(x, y);
		}else {
			if (state == 1) {
				if (isSet) {
					// The option applies only if the release lands inside the same rectangle that
					// was pressed.
					if (setIndex > -1 && Utils.IsPointInRect(x, y, SET_RANGE[setIndex])) {
						switch (setIndex) {
						case 0:
							Game.haveKey = true;
							break;
						case 1:
							Game.haveKey = false;
							break;
						case 2:
							// Turning sound off pauses menump; turning it on restarts menump from
							// the beginning.
							if (MC.isSound) {
								if (MC.menump.isPlaying()) {
									MC.menump.pause();
								}
								MC.isSound = false;
							}
							break;
						case 3:
							if (!MC.isSound) {
								MC.isSound = true;
								if (!MC.menump.isPlaying()) {
									MC.menump.seekTo(0);
									MC.menump.start();
								}
							}
							break;
						}
					}
					// Returning skips the selectIndex reset; touchDown sets no selectIndex while
					// the panel is open.
					setIndex = -1;
					return;
				}
				// The selectIndex range picks which rectangle the release must still be inside.
				if (selectIndex > -1 && selectIndex < 10 && Utils.IsPointInRect(x, y, G_RANGE[storyIndex][selectIndex])) {
					cursorIndex = selectIndex;
					// sceneIndex is static, so this choice is the stage saveDatas later records.
					sceneIndex = cursorIndex;
				}
				if (selectIndex > 9 && selectIndex < 12 && Utils.IsPointInRect(x, y, TURN_RANGE[selectIndex-10])) {
					state = 2;
					// Tells state 2 whether 10 (left, map minus one) or 11 (right, map plus one)
					// was pressed.
					buttNote = selectIndex;
				}
				if (selectIndex > 11 && selectIndex < 16 && Utils.IsPointInRect(x, y, BUTT_RANGE[selectIndex-12])) {
					switch (selectIndex) {
					case 12:
					case 14:
						state = 3;
						buttNote = selectIndex;
						break;
					case 13:
						isSet = true;
						// The panel opens over a 100-alpha overlay.
						bgAlpha = 2;
						break;
					case 15:
						if (isMapUnlock(storyIndex)) {
							// Set to 15 so that when the server callback sets state 3, update
							// starts the game.
							buttNote = selectIndex;
							// Energy is refreshed before the check; a stage costs 5, which is
							// taken now and given back by updateEnergy if the request fails.
							Data.upDataEnergyTime();
							if (Data.energy >= 5) {
								Data.energy -= 5;
								state = 100;//疲劳值减少请求服务器时间状态
								bgAlpha = 2;
								updateEnergy();
							}else {
								mc.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.ENERGY_CUE_INDEX);
							}
						}
						break;
					}
				}
				if (selectIndex == 16 && Utils.IsPointInRect(x, y, BOX_RANGE)) {
					state = 10;
				}
			}else if (state == 10) {
				// In the popup, selectIndex is 0 or 1 and indexes RECEIVE_RANGE.
				if (selectIndex > -1 && Utils.IsPointInRect(x, y, RECEIVE_RANGE[selectIndex])) {
					switch (selectIndex) {
					case 0:
						// getAwardId_P is re-evaluated on each line, so the note must be set last;
						// marking it first would pay the next award's row.
						Data.money += Data.PassAward[getAwardId_P()][0];
						Data.stars += Data.PassAward[getAwardId_P()][1];
						Data.gem += Data.PassAward[getAwardId_P()][2];
						passAwardNote[getAwardId_P()] = 1;
						break;
					case 1:
						Data.money += Data.ExtraAward[getAwardId_E()][0];
						Data.stars += Data.ExtraAward[getAwardId_E()][1];
						Data.gem += Data.ExtraAward[getAwardId_E()][2];
						extraAwardNote[getAwardId_E()] = 1;
						break;
					}
					// Saves after either claim.
					mc.data.save();
				}
			}
			selectIndex = -1;
		}
	}

	@Override
	public void touchMove(float x, float y, int id) {
		
	}

	/**判断地图是否解锁
	 * @param mapIndex:地图id
	 * @return boolean:判断是否解锁地图
	 */
	private boolean isMapUnlock(int mapIndex) {
		// Only maps 0–4 can unlock. Map m needs every stage of maps 0 to m-1 above 2 (at least one
		// star), so map 0 is always open. With the starting table, map 1 stays locked because
		// datas[0][0] is 2. The parameter hides the static mapIndex.
		if (mapIndex <= 4) {
			for (int i = 0; i < mapIndex; i++) {
				for (int j = 0; j < datas[mapIndex].length; j++) {
					if (datas[i][j] <= 2) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**关卡结束后保存记录
	 * @param gs:表示获得星数
	 */
	public void saveDatas(int gs) {
		// Keeps the best result: gs 2 stores 4, and a later gs 1 (value 3) leaves the 4.
		if (datas[mapIndex][sceneIndex] < gs+2) {
			datas[mapIndex][sceneIndex] = gs + 2;
		}
		if (sceneIndex < 9) {//按顺序解锁小关
			// Opening the next stage also points mapNote at it, so init reopens there.
			if (datas[mapIndex][sceneIndex+1] == 0) {
				datas[mapIndex][sceneIndex+1] = 1;
				mapNote[0] = mapIndex;
				mapNote[1] = sceneIndex+1;
			}else if (isMapUnlock(mapIndex+1)) {
				// mapIndex < 8 keeps mapIndex+1 inside datas.
				if (mapIndex < 8 && datas[mapIndex+1][0] == 0) {
					mapNote[0] = mapIndex+1;
					mapNote[1] = 0;
					datas[mapNote[0]][0] = 1;
				}
			}
		}else {
			// After stage 9 only the next map can open; isMapUnlock is false above map 4, so this
			// path opens no map past 4.
			if (mapIndex < 8) {
				if (isMapUnlock(mapIndex+1)) {
					if (datas[mapIndex+1][0] == 0) {
						mapNote[0] = mapIndex+1;
						mapNote[1] = 0;
						datas[mapNote[0]][0] = 1;
					}
				}
			}
		}
		
		// Saves after every result, even when nothing changed.
		mc.data.save();
	}
	
	/**更新体力值*/
	private void updateEnergy() {
		HttpTools.getTime(new HttpCallBack() {
			@Override
			public void callback(int result, String msg) {
				// On success, state 3 with buttNote 15 (set in touchUp) makes update start the
				// game, and the server time is stored and saved.
				if (result > 0) {
					state = 3;
					Data.saveServerTime(HttpTools.gameCallBackTime(msg));
					mc.data.save();
				}else{
					// On failure, the screen returns to idle, the overlay clears, the 5 energy is
					// refunded and an auto alert is shown.
					state = 1;
					counter = 0;
					bgAlpha = 0;
					Data.energy += 5;
					mc.alert.setAlert(GameAlert.ALERT_TYPE_AUTO, 20, GameAlert.HTTP_WRONG_INDEX);
				}
			}
		});
	}
}

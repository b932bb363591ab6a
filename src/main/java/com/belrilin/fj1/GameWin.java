/*
 * Shows the results screen after a level. init pauses the level music, loads the art and calls
 * reset, then computeResult applies pet skill bonuses, grades the run, grants the mode's award and
 * saves. On each update the shown score and gold count up toward the game's final values, the
 * panels slide in and falling sprites spawn, and render draws all of it. A state field moves from
 * intro (0) through counting (1) and button wait (2) to leaving (3). In state 3, note picks either
 * the mode's screen or the main menu, and free drops the bitmaps.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GameWin implements MyScreen{
	private Bitmap bg,win,nums,record,awardNum,awardFrame;
	private Bitmap[] heads,butts,stars,awards,petNames,roleNames,fallSprites;
	private float bg_x,win_x,butt_y,star_x;
	/**
	 * state is 0 while panels slide in, 1 while numbers count up, 2 while waiting for a button and
	 * 3 once a button is released; score and gold hold the shown, still-rising values.
	 */
	private int score,gold,state,counter,selectIndex,headAlpha;
	/**
	 * Index into stars that getStarLevel sets to 0, 1 or 2; reset leaves it at -1 until
	 * computeResult runs.
	 */
	private int starLevel;
	private MC mainController;
	/**
	 * modeType 0 returns to story; 1 to 4 return to challenge and pick the award kind: gold,
	 * stars, a pet or a role. The add fields hold pet skill percentages gathered by addOdds.
	 */
	private int modeType,awardGold,awardStar,addGold,addStar,addRoleOdd,addPetOdd;
	/**
	 * awardPetID and awardRoleID stay -1 when the draw gives nothing, which hides the award cell;
	 * showCounter cycles 0 to 59 to pace sprite spawns.
	 */
	private int awardPetID,awardRoleID,tempNums,showCounter;
	/**
	 * Ten slots of {active flag, x, y, frame index} for the falling sprites.
	 */
	private float[][] shown;
	// pairs of {odds, id}
	private static final int[][] FALL_ODDS = {
		{500,0,300,1,200,2,150,3,100,4,100,5,100,6,100,7,50,8,30,9,30,10,30,11,30,12,25,13,25,14,20,15,20,16,5,17,5,18,1,19},
		{500,0,100,1,50,2,10,3,5,4,1,5}
	};
	/**
	 * Hit boxes for the two buttons, indexed like note; their horizontal midpoints 126 and 338
	 * match the x given to clickButton in render, and the vertical midpoint 422 is the value
	 * passed for butt_y in update.
	 */
	private final float[][] TOUCH_RANGE = {
		{ 20,388, 232,456}, {232,388, 444,456}
	};
	/**
	 * Button chosen on release: 0 continues to the mode's screen, 1 goes back to the main menu.
	 */
	private int note;
	private Paint overlayPaint;
	private final String[] F_R = {"win/f0.png","win/f1.png","win/f2.png","win/f3.png","win/f4.png","win/f5.png",
			"win/f6.png","win/f7.png","win/f8.png","win/f9.png","win/f10.png","win/f11.png","win/f12.png",
			"win/f13.png","win/f14.png"};
	private final String[] PET_NAME_R = {"win/pn0.png","win/pn1.png","win/pn2.png","win/pn3.png","win/pn4.png",
			"win/pn5.png","win/pn6.png","win/pn7.png","win/pn8.png","win/pn9.png","win/pn10.png","win/pn11.png",
			"win/pn12.png","win/pn13.png","win/pn14.png","win/pn15.png","win/pn16.png","win/pn17.png",
			"win/pn18.png","win/pn19.png"
			};
	private final String[] ROLE_NAME_R = {"win/rn0.png","win/rn1.png","win/rn2.png","win/rn3.png","win/rn4.png","win/rn5.png"};
	private final String[] AWARD_R = {"win/award0.png","win/award1.png","win/award2.png","win/award3.png"};
	private final String[] HEAD_R = {"win/head0.png","win/head1.png","win/head2.png","win/head3.png",
			"win/head4.png","win/head5.png"};
	private final String[] BUTT_R = {"win/butt0.png","win/butt1.png","win/butt2.png","win/butt3.png"};
	private final String[] STAR_R = {"win/star0.png","win/star1.png","win/star2.png"};
	public GameWin (MC mainCanvas){
		mainController = mainCanvas;
	}
	@Override
	public void init() {
		mainController.canvasIndex = 110;
		modeType = MainMenu.modeType;
		if(MC.isSound){
			if(MC.gamemp.isPlaying()){
				MC.gamemp.pause();
			}
			if(MC.bossmp.isPlaying()){
				MC.bossmp.pause();
			}
			// The win track restarts from the beginning only if it is not already playing.
			if(!MC.winmp.isPlaying()){
				MC.winmp.seekTo(0);
				MC.winmp.start();
			}
		}
		
		// Half-transparent black, drawn over the whole 800x480 screen behind the panels.
		overlayPaint = new Paint();
		overlayPaint.setColor(0x7f000000);
		bg = Utils.createImage("win/bg.png");
		win = Utils.createImage("win/win.png");
		nums = Utils.createImage("win/nums.png");
		record = Utils.createImage("win/record.png");
		heads = Utils.createImages(HEAD_R, HEAD_R.length);
		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		stars = Utils.createImages(STAR_R, STAR_R.length);
		awardNum = Utils.createImage("win/nums1.png");
		awards = Utils.createImages(AWARD_R, AWARD_R.length);
		roleNames = Utils.createImages(ROLE_NAME_R, ROLE_NAME_R.length);
		petNames = Utils.createImages(PET_NAME_R, PET_NAME_R.length);
		awardFrame = Utils.createImage("win/fr.png");
		fallSprites = Utils.createImages(F_R, F_R.length);
		// reset must follow the loads because it sizes win_x and butt_y from win and butts[0]. It
		// must precede computeResult because it clears the award and bonus fields that
		// computeResult fills.
		reset();
		computeResult();
	}
	@Override
	public void free() {
		bg = null;
		win = null;
		nums = null;
		record = null;
		heads = null;
		butts = null;
		stars = null;
		awardNum = null;
		awards = null;
		roleNames = null;
		petNames = null;
		awardFrame = null;
		fallSprites = null;
	}
	@Override
	public void render(Canvas g,Paint paint) {
		g.drawRect(0, 0, 800, 480, overlayPaint);
		g.drawBitmap(bg, bg_x, 0, paint);
		paint.setAlpha(headAlpha);
		// The head fades in through headAlpha; alpha goes back to 255 so later draws are opaque.
		g.drawBitmap(heads[MainMenu.roleIndex], 48, 48, paint);
		paint.setAlpha(255);
		g.drawBitmap(win, win_x, 222, paint);
		paintAwardCell(g,paint);
		// starLevel must already be 0 to 2 here, which computeResult in init ensures.
		g.drawBitmap(stars[starLevel], star_x, 100, paint);
		// butts holds two images per button, so four images give two buttons at x 126 and 338.
		for (int i = 0; i < butts.length/2; i++) {
			STools.clickButton(butts, i*2, i * 212 + 126, butt_y, 1, 1, selectIndex == i,g ,paint);
		}
		Tools.paintNum2(g, nums, 595, 342, score, 1,paint);
		Tools.paintNum2(g, nums, 595, 390, gold, 1,paint);
		// Inactive slots (flag 0) are skipped; column 3 selects the sprite image.
		for (int i = 0; i < shown.length; i++) {
			if (shown[i][0] != 0) {
				Tools.paintScaleImage(g, fallSprites[(int)shown[i][3]], shown[i][1], shown[i][2], fallSprites[(int)shown[i][3]].getWidth()/2, fallSprites[(int)shown[i][3]].getHeight()/2, 1, 1,paint);
			}
		}
	}
	private void paintAwardCell(Canvas g,Paint paint){
		// Story mode has no award cell, and pet and role modes draw none when their draw gave -1.
		if(modeType == 0) return;
		switch (modeType) {
		case 1:
		case 2:
			break;
		case 3:
			if(awardPetID==-1) return;
			break;
		case 4:
			if(awardRoleID==-1) return;
			break;
		}
		// The cell is laid out left to right from win_x - 16, so it slides with the win banner:
		// frame, label image 84 px in, then amount or name, then a suffix image except in role
		// mode, with 10 px gaps.
		float x = win_x-16;
		g.drawBitmap(awardFrame,x, 329, paint);
		x += 84;
		g.drawBitmap(awards[0], x, 342, paint);
		x += awards[0].getWidth() + 10;
		switch (modeType) {
		case 1:
			Tools.paintNum2(g, awardNum, x, 344, awardGold, 0, paint);
			x += Tools.getNumWidth(awardNum, awardGold, 0) + 10;
			g.drawBitmap(awards[1], x, 342, paint);
			break;
		case 2:
			Tools.paintNum2(g, awardNum, x, 344, awardStar, 0, paint);
			x += Tools.getNumWidth(awardNum, awardStar, 0) + 10;
			g.drawBitmap(awards[2], x, 342, paint);
			break;
		case 3:
			g.drawBitmap(petNames[awardPetID], x, 342, paint);
			x += petNames[awardPetID].getWidth() + 10;
			g.drawBitmap(awards[3], x, 342, paint);
			break;
		case 4:
			g.drawBitmap(roleNames[awardRoleID], x, 342, paint);
			break;
		}
	}
	@Override
	public void update() {
		// Counting runs from the first frame, even during the slide-in.
		resultUpdate();
		shownUpdate();
		// showCounter hits 0, 20 and 40 in each 60-frame cycle, so a sprite spawns every 20 frames
		// if a slot is free.
		if (showCounter % 20 == 0) {
			createShown();
		}
		showCounter++;
		if (showCounter >= 60) {
			showCounter = 0;
		}
		// Panels start off-screen (see reset) and STools moves them each frame. The star starts on
		// the sixth update (counter 5) and the buttons on the seventh; state 1 begins on the tenth
		// (counter 9).
		if (state == 0) {
			bg_x = STools.MoveType(0, bg_x, -1, 800 - bg.getWidth(), -1, -80, -1);
			win_x = STools.MoveType(0, win_x, -1, 0, -1, 100, -1);
			headAlpha = STools.AlphaType(1, headAlpha, 20);
			if (counter > 4) {
				star_x = STools.MoveType(0, star_x, -1, 520, -1, -60, -1);
			}
			if (counter > 5) {
				butt_y = STools.MoveType(1, -1, butt_y, -1, 422, -1, -80);
			}
			if (counter > 8) {
				state = 1;
			}
			counter++;
		} else if (state == 1) {

		} else if (state == 3) {
			// note 0 opens story for mode 0 or challenge for modes 1 to 4 and swaps the win track
			// for the menu track; note 1 also frees the game screen before opening the main menu.
			switch (note) {
			case 0:
				free();
				switch (modeType) {
				case 0:
					mainController.story.init();
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					mainController.challenge.init();
					break;
				}
				if(MC.isSound){
					if(MC.winmp.isPlaying()){
						MC.winmp.pause();
					}
					if(!MC.menump.isPlaying()){
						MC.menump.seekTo(0);
						MC.menump.start();
					}
				}
				break;
			case 1:
				if(MC.isSound){
					if(MC.winmp.isPlaying()){
						MC.winmp.pause();
					}
				}
				free();
				mainController.game.free();
				mainController.menu.init();
				break;
			}
		}
	}
	/**
	 * Advances each active sprite one frame and frees the slot once the index reaches
	 * fallSprites.length - 1 (14 with 15 images), so frames 0 to 13 are drawn.
	 */
	private void shownUpdate(){
		for (int i = 0; i < shown.length; i++) {
			if (shown[i][0] != 0) {
				shown[i][3]++;
				if (shown[i][3] >= fallSprites.length-1) {
					shown[i][0] = 0;
				}
			}
		}
	}
	/**
	 * Raises shown score and gold by a random step plus tempNums, clamped to the game's final
	 * values, which already include addOdds bonuses. Once both match during state 1 the screen
	 * moves to button wait.
	 */
	private void resultUpdate(){
		score += Utils.getARandomInt(1, 5)+tempNums;
		gold += Utils.getARandomInt(1, 5)+tempNums;
		if (score >= mainController.game.score) {
			score = mainController.game.score;
		}
		if (gold >= mainController.game.gold) {
			gold = mainController.game.gold;
		}
		if(score == mainController.game.score && gold == mainController.game.gold){
			if(state == 1){
				state = 2;
			}
		}
	}
	/**
	 * Fills only the first free slot at a random position; with all ten busy nothing spawns.
	 */
	private void createShown(){
		for (int i = 0; i < shown.length; i++) {
			if (shown[i][0] == 0) {
				shown[i][0] = 1;
				shown[i][1] = Utils.getARandomInt(50, 400);
				shown[i][2] = Utils.getARandomInt(0, 400);
				shown[i][3] = 0;
				break;
			}
		}
	}
	@Override
	public void reset() {
		// Every animated item starts off-screen: bg and star at x 800, win left of 0, buttons
		// below the 480-pixel bottom, head fully transparent.
		modeType = MainMenu.modeType;
		state = 0;
		counter = 0;
		selectIndex = -1;
		score = 0;
		gold = 0;
		bg_x = 800;
		win_x = -win.getWidth();
		butt_y = butts[0].getHeight() / 2 + 480;
		star_x = 800;
		headAlpha = 0;
		starLevel = -1;
		showCounter = 0;
		// A fresh slot array clears sprites left from an earlier visit.
		shown = new float[10][4];
		// -1 marks an award as not granted. addStar starts at -1, which adds nothing in
		// getAwardStar since 3*-1/100 is 0 in integer division.
		awardGold = -1;
		awardStar = -1;
		addGold = 0;
		addStar = -1;
		addRoleOdd = 0;
		addPetOdd = 0;
		awardRoleID = -1;
		awardPetID = -1;
	}
	@Override
	public void touchDown(float x, float y, int id) {
		switch (state) {
		case 1:
			// A tap while counting skips to the final numbers. Its touchUp then arrives in state 2
			// with selectIndex -1, so the same tap cannot press a button.
			score = mainController.game.score;
			gold = mainController.game.gold;
			state = 2;
			break;
		case 2:
			for (int i = 0; i < TOUCH_RANGE.length; i++) {
				if (Utils.IsPointInRect(x, y, TOUCH_RANGE[i])) {
					selectIndex = i;
				}
			}
			break;
		}
	}
	@Override
	public void touchUp(float x, float y, int id) {
		switch (state) {
		case 1:
			tempNums = 0;
			break;
		case 2:
			// A button fires only if the finger lifts inside the same box it went down in;
			// selectIndex is cleared either way.
			if (selectIndex > -1) {
				if (Utils.IsPointInRect(x, y, TOUCH_RANGE[selectIndex])) {
					state = 3;
					note = selectIndex;
					counter = 0;
				}
			}
			selectIndex = -1;
			break;
		}
	}
	@Override
	public void touchMove(float tx, float ty, int id) {
		
	}
	/**
	 * Type 1 raises game.score by a percentage, e.g. 2000 with 10 gives 2200. Type 2 does the same
	 * to game.gold and keeps the percent for the gold award. Types 5, 6 and 7 only store the star,
	 * pet and role bonuses; other types are ignored.
	 */
	private void addOdds(){
		for (int i = 0; i < Data.pets[MainMenu.petIndex].skillNums; i++) {
			switch (Data.getPetSkillType(MainMenu.petIndex, i)) {
			case 1:
				mainController.game.score += mainController.game.score *Data.getPetSkillData(MainMenu.petIndex, i)/100;
				break;
			case 2:
				addGold = Data.getPetSkillData(MainMenu.petIndex, i);
				mainController.game.gold += mainController.game.gold *Data.getPetSkillData(MainMenu.petIndex, i)/100;
				break;
			case 5:
				addStar = Data.getPetSkillData(MainMenu.petIndex, i);
				break;
			case 6:
				addPetOdd = Data.getPetSkillData(MainMenu.petIndex, i);
				break;
			case 7:
				addRoleOdd = Data.getPetSkillData(MainMenu.petIndex, i);
				break;
			}
		}
	}
	/**
	 * Two stars at 95% or more of npc_znum, one at 80%, else none; with npc_znum 40 the thresholds
	 * are 38 and 32.
	 */
	private int getStarLevel(){
		return mainController.game.npc_num >= mainController.game.npc_znum*95/100 ? 2 : mainController.game.npc_num >= mainController.game.npc_znum*80/100 ? 1 : 0;
	}
	/**
	 * Base gold is 10000, 8000 or 5000 by score against 95% and 80% of score_num, then raised by
	 * addGold percent, e.g. 8000 with 20 gives 9600, and added straight to Data.money.
	 */
	private void getAwardGold() {
		if (mainController.game.score >= mainController.game.score_num*95/100) {
			awardGold = 10000;
		} else if (mainController.game.score >= mainController.game.score_num*80/100) {
			awardGold = 8000;
		} else {
			awardGold = 5000;
		}
		awardGold += awardGold*addGold/100;
		Data.money += awardGold;
	}
	/**
	 * The same tiers give 3, 2 or 1 stars, raised by addStar percent in integer math, e.g. 3 with
	 * 50 gives 4.
	 */
	private void getAwardStar(){
		if (mainController.game.score >= mainController.game.score_num*95/100) {
			awardStar = 3;
		} else if (mainController.game.score >= mainController.game.score_num*80/100) {
			awardStar = 2;
		} else {
			awardStar = 1;
		}
		awardStar += awardStar*addStar/100;
		Data.stars += awardStar;
	}
	/**
	 * addPetOdd is scaled by 100 and added to every pet table entry. IDs 0 to 9 are recorded in
	 * SelectPet.petNote; higher IDs are shown but not recorded.
	 */
	private void getAwardPet(){
		awardPetID = getFallID(0, addPetOdd*100);
		if(awardPetID<10 && awardPetID!=-1) SelectPet.petNote[awardPetID] = 1;
	}
	/**
	 * Role IDs 0 to 2 are recorded in SelectRole.roleNote; 3 to 5 are only shown.
	 */
	private void getAwardRole(){
		awardRoleID = getFallID(1, addRoleOdd*100);
		if(awardRoleID<3 && awardRoleID!=-1) SelectRole.roleNote[awardRoleID] = 1;
	}
	/**
	 * addOdds runs first so the awards read its bonuses and the boosted score. The boosted level
	 * gold is added to Data.money after the award, and everything is saved once.
	 */
	private void computeResult(){
		addOdds();
		starLevel = getStarLevel();
		switch (modeType) {
		case 0:
			mainController.story.saveDatas(starLevel);
			break;
		case 1:
			getAwardGold();
			break;
		case 2:
			getAwardStar();
			break;
		case 3:
			getAwardPet();
			break;
		case 4:
			getAwardRole();
			break;
		}
		Data.money += mainController.game.gold;
		mainController.data.save();
	}
	/**
	 * Returns the ID of the first pair whose cumulative odds exceed a draw from
	 * Utils.getARandomInt(10000), or -1 past the total. For roles with no bonus the totals are
	 * 500, 600, 650, 660, 665 and 666, so 550 gives ID 1 and 700 gives -1.
	 */
	private int getFallID(int fallType,int extraOdds) {
		int ID = -1;
		int rate = Utils.getARandomInt(10000);
		// Number of {odds, id} pairs: 20 for pets, 6 for roles.
		int length = FALL_ODDS[fallType].length>>1;
		for (int i = 0; i < length; i+=1) {
			if (rate < getOdds(fallType, i, extraOdds)) {
				ID = FALL_ODDS[fallType][i*2+1];
				break;
			}
		}
		return ID;
	}
	// cumulative odds up to and including index
	private int getOdds(int fallType,int index,int extraOdds)
	{
		// extraOdds is added once per entry summed, so with 100 the role totals become 600, 800,
		// 950 and so on.
		int scale = 0;
		for (int i = 0; i < index + 1; i++) {
			scale += FALL_ODDS[fallType][i*2] + extraOdds;
		}

		return scale;
	}
}

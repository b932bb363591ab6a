/*
 * Runs the main menu screen: init loads every bitmap and calls reset, update advances a
 * frame-driven state machine, render draws whatever the current state and counter allow, and the
 * touch handlers turn presses into actions. State 0 plays an intro of about 28 frames, state 10
 * waits for the server-time request, state 1 is the interactive menu, and state 2 darkens the
 * screen and then hands control to another screen chosen by note. A button acts only when
 * touchDown and touchUp both land in the same rectangle. A small combat preview of player, pet and
 * mc.game.pzm keeps firing and updating behind the menu in states 0 and 1.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.game.Pet;
import com.belrilin.fj1.game.Player;

public class MainMenu implements MyScreen{
	MC mc;
	public boolean DEBUG = true;
	/**
	 * Set from the server-time callback; a value above zero sends the menu into the fade that
	 * opens the daily screen (note 100).
	 */
	public static int dayIdx;
	/**
	 * Index into ROLE_R pairs: roleIndex*2 is the background portrait and roleIndex*2+1 the
	 * sliding figure, so twelve images allow values 0 to 5.
	 */
	public static int roleIndex = 0;
	public static int petIndex = 0;
	/**
	 * Picks one of the three SCREEN_R images.
	 */
	public static int screenIndex = 0;
	public static int modeType = 0;
	public Player player;
	Pet pet;
	private Bitmap bg, shelter, line, mark, xx, set;
	private Bitmap[] roles, pets, selects, modes, buttons, fr, formations,lightbs,lightts,screens,
			icons, nums,effects,https,frs;
	private float role_x;
	private float pet_x;
	private float shelter_y, fr_y, mode_y;
	private float[] select_x;
	private int[] buttState;
	private float[] buttScale;
	private float[] attribute_x;
	/**
	 * state is 0 intro, 10 waiting for network, 1 interactive or 2 fading out; counter counts
	 * frames within a state; selectIndex and setIndex hold the pressed rectangle or -1; note names
	 * the screen to open after the fade.
	 */
	private int counter, state, selectIndex,note,setIndex;
	/**
	 * bgAlpha runs from 0 to 5 and is scaled by 50 into the alpha of the black overlay drawn in
	 * render.
	 */
	private int roleAlpha, attributeAlpha, screenAlpha,bgAlpha;
	private boolean isSet;
	private int formationLoop,lightLoop,effectLoop;
	/**
	 * Settings hit boxes, in the same order as the touchUp cases: key on, key off, sound off,
	 * sound on. The mark positions drawn in render fall inside them.
	 */
	private final float[][] SET_RANGE = {
			{ 80 + 280, 220, 466, 248 },
			{ 250 + 280, 220, 636, 248 },
			{ 80 + 280, 282, 466, 310 },
			{ 250 + 280, 282, 636, 310 }};
	/**
	 * Index equals selectIndex: 0 to 2 are the info frames, 3 to 5 the top buttons, 6 and 7 the
	 * side select buttons, and 8 to 10 the mode buttons, which matches the highlight tests in
	 * render.
	 */
	private final float[][] TOUCH_RANGE = {
		{ -3 , 9, 183, 61  },
		{ 185, 9, 371, 61  },
		{ 373, 9, 559, 61  },
		{ 80 + 507, 7, 643 , 63 },
		{ 80 + 584, 7, 720 , 63 },
		{ 80 + 661, 7, 797 , 63 },
		{ 0, 78, 140 , 128 }, 
		{ 0, 123, 140, 173 }, 
		{ 0 + 74 , 401, 286 , 469 }, 
		{ 0 + 304, 401, 516, 469 },
		{ 0 + 534, 401, 746, 469 }};
	private final String[] INFO = { "角色：", "职业：", "宠物：", "生命：", "攻击力：", "技能：" };
	/**
	 * Each star frame is listed twice, so the star animation advances once every two updates.
	 */
	private int[] effect_actions = {0,0,1,1,2,2,3,3,4,4};
	private final String[] FRS_R = {"alert/fr0.png","alert/fr1.png","alert/fr2.png"};
	private final String[] HTTP_R = {"http/0.png","http/1.png"};
	private final String[] FORMATION_R = {"menu/formation0.png","menu/formation1.png","menu/formation2.png",
			"menu/formation3.png","menu/formation4.png"};
	private final String[] LIGHT_B_R = {"menu/lightb0.png","menu/lightb1.png","menu/lightb2.png",
			"menu/lightb3.png","menu/lightb4.png"};
	private final String[] LIGHT_T_R = {"menu/lightt0.png","menu/lightt1.png","menu/lightt2.png",
			"menu/lightt3.png","menu/lightt4.png"};
	private final String[] EFFECT_R = {"menu/star0.png","menu/star1.png","menu/star2.png",
			"menu/star3.png","menu/star4.png"};
	private final String[] NUM_R = {"menu/num0.png","menu/num1.png","menu/num2.png","menu/num3.png"};
	private final String[] PET_R = {       
			"menu/pet0.png", "menu/pet1.png", "menu/pet2.png", "menu/pet3.png",
	        "menu/pet4.png", "menu/pet5.png", "menu/pet6.png", "menu/pet7.png",
	        "menu/pet8.png", "menu/pet9.png", "menu/pet10.png", "menu/pet11.png", 
	        "menu/pet12.png", "menu/pet13.png", "menu/pet14.png", "menu/pet15.png",
	        "menu/pet16.png", "menu/pet17.png", "menu/pet18.png", "menu/pet19.png"};
	private final String[] ICON_R = { "menu/icon0.png", "menu/icon1.png", "menu/icon2.png" };
	private final String[] SCREEN_R = { "menu/screen0.png", "menu/screen1.png", "menu/screen2.png" };
	private final String[] FR_R = { "menu/fr0.png", "menu/fr1.png", "menu/fr2.png" };
	private final String[] ROLE_R = { "menu/role0.png", "menu/role1.png",
			"menu/role2.png", "menu/role3.png", "menu/role4.png",
			"menu/role5.png", "menu/role6.png", "menu/role7.png",
			"menu/role8.png", "menu/role9.png", "menu/role10.png",
			"menu/role11.png" };
	private final String[] SELECT_R = { "menu/butt6.png", "menu/butt7.png",
			"menu/butt8.png", "menu/butt9.png" };
	private final String[] MODE_R = { "menu/butt10.png", "menu/butt11.png",
			"menu/butt12.png", "menu/butt13.png", "menu/butt14.png",
			"menu/butt15.png" };
	private final String[] BUTT_R ={
		"menu/butt0.png",  "menu/butt1.png" , "menu/butt2.png",              
		"menu/butt3.png", "menu/butt4.png", "menu/butt5.png"
    };

	public MainMenu(MC p_mc) {
		mc = p_mc;	
		player = new Player(mc.game);
		pet = new Pet(mc.game);
	}

	@Override
	public void init() {
		mc.canvasIndex = 100;
		// Restarts the menu music from the beginning only when sound is enabled and it is not
		// already playing.
		if(MC.isSound && !MC.menump.isPlaying()){
			MC.menump.seekTo(0);
			MC.menump.start();
		}
		player.init(roleIndex);
		pet.init(petIndex);
		mc.game.pzm.init();
		bg = Utils.createImage("menu/bg.jpg");
		selects = Utils.createImages(SELECT_R, SELECT_R.length);
		modes = Utils.createImages(MODE_R, MODE_R.length);
		buttons = Utils.createImages(BUTT_R, BUTT_R.length);
		roles = Utils.createImages(ROLE_R, ROLE_R.length);
		pets = Utils.createImages(PET_R, PET_R.length);
		shelter = Utils.createImage("menu/shelter.png");
		fr = Utils.createImages(FR_R, FR_R.length);
		formations = Utils.createImages(FORMATION_R, FORMATION_R.length);
		screens = Utils.createImages(SCREEN_R, SCREEN_R.length);
		icons = Utils.createImages(ICON_R, ICON_R.length);
		lightbs = Utils.createImages(LIGHT_B_R,LIGHT_B_R.length);
		lightts = Utils.createImages(LIGHT_T_R,LIGHT_T_R.length);
		line = Utils.createImage("menu/line.png");
		nums = Utils.createImages(NUM_R, NUM_R.length);
		xx = Utils.createImage("menu/xx.png");
		effects = Utils.createImages(EFFECT_R,EFFECT_R.length);
		https = Utils.createImages(HTTP_R, HTTP_R.length);
		set = Utils.createImage("menu/set.png");
		mark = Utils.createImage("menu/mark.png");
		frs = Utils.createImages(FRS_R, FRS_R.length);
		// reset must run after the bitmaps are loaded because it reads the sizes of pets[0],
		// fr[0], modes[0] and selects[0].
		reset();
	}

	@Override
	public void reset() {
		isSet = false;
		setIndex = -1;
		state = 0; counter = 0;
		selectIndex = -1; note = 0;
		bgAlpha = 5; roleAlpha = 0; 
		screenAlpha = 0; formationLoop = 0;
		attributeAlpha = 0;
		effectLoop = 0;
		lightLoop = 0;
		// Start positions lie outside the final layout; the intro in update slides each element to
		// its resting place.
		role_x = 800;
		pet_x = -pets[0].getWidth();
		shelter_y = 480;
		fr_y = -fr[0].getHeight() / 2;
		mode_y = modes[0].getHeight() / 2 + 480;
		select_x = new float[2];
		for (int i = 0; i < select_x.length; i++) {
			select_x[i] = -selects[0].getWidth() / 2;
		}
		// Scales start at 0, so the three top buttons appear only when the intro grows them.
		buttState = new int[3];
		buttScale = new float[3];
		attribute_x = new float[INFO.length];
		for (int i = 0; i < attribute_x.length; i++) {
			attribute_x[i] = 170;
		}
   		player.reset();
		pet.reset();
		pet.create();
		// Fixed positions for the preview fight drawn behind the menu.
		pet.x = 462; pet.y = 181;
		mc.game.pzm.reset();
		player.hl_m = 3;  player.bht = 0;
		player.m = 10;
		player.x = 500; player.y = 240;
	}

	@Override
	public void free() {
		// The screen-switch branches in update call free before init of the next screen, so render
		// must not run on this screen afterwards.
		bg = null; 
		buttons = null;
		fr = null; formations = null;
		shelter = null; screens = null; icons = null;
		roles = null; pets = null;
		selects = null;
		modes = null;lightbs=null;lightts=null;
		line = null;nums = null; xx = null;
		effects = null; https = null;
		set = null; mark = null; frs = null;
		player.free(); pet.free();
		mc.game.pzm.free();
	}

	@Override
	public void render(Canvas g, Paint paint) {
		/*bg*/
		g.drawBitmap(bg, 0, 0, paint);
 		// role
		paint.setAlpha(roleAlpha);
		// Even role index is the portrait, faded in with roleAlpha; the odd one is drawn later at
		// role_x.
		g.drawBitmap(roles[roleIndex * 2], 0, 50, paint);
		g.drawBitmap(shelter, 0, shelter_y, paint);
		// screen
		paint.setAlpha(screenAlpha);	
		g.drawBitmap(screens[screenIndex], 350, 115, paint);
		// The preview fight and its formation ring appear after frame 15 of the intro and stay
		// visible in every later state.
		if ((state == 0 && counter > 15) || (state > 0)) {
			mc.game.pzm.render(g, paint);
			player.render(g, paint);			
			pet.render(g, paint);
		}
		if(counter > 15 || state > 0){
			g.drawBitmap(formations[formationLoop], 97, 323, paint);
		}
		if(counter > 20 || state > 0){
			g.drawBitmap(lightbs[lightLoop], 0, 258, paint);
		}
		// attribute
		paint.setAlpha(255);
		for (int i = 0; i < INFO.length; i++) {
			paintAttribute(g, paint, i, attribute_x[i], i * 24 + 224);
		}
		g.drawBitmap(roles[roleIndex * 2 + 1], role_x, 140, paint);
		g.drawBitmap(pets[petIndex], pet_x, 190, paint);
		if(counter > 20 || state > 0){
			g.drawBitmap(effects[effect_actions[effectLoop]], -23, 85, paint);
			g.drawBitmap(lightts[lightLoop], 0, 258, paint);
		}
		// selects
		for (int i = 0; i < buttons.length / 2; i++) {
			paintCellFr(g, paint, selectIndex == i, i, i * 188 + 90, fr_y);
		}
		for(int i=0;i<modes.length/2;i++){
			STools.clickButton(modes, 0 + i * 2, 80 + 100 + i * 230, mode_y, 1, 1, 
					selectIndex == (i + 8), g, paint);
		}
		for (int i = 0; i < selects.length / 2; i++) {
			STools.clickButton(selects, 0 + i * 2, select_x[i], 103 + i * 45, 1, 1,
					selectIndex == i + 6, g, paint);
		}
		for(int i=0;i<buttons.length/2;i++){
			STools.clickButton(buttons, 0 + i * 2, 615 + i * 77, 35, buttScale[i], buttScale[i], 
					selectIndex == (i + 3), g, paint);
		}
		if ((state == 0 && counter > 15) || (state > 0)) {
			g.drawBitmap(xx, 725, 115, paint);
		}
		// set
		g.drawColor( bgAlpha*50 << 24); 
		if(isSet){
			// The settings panel is stacked from a top piece, three copies of the middle piece and
			// a bottom piece, each centred on x = 400.
			g.drawBitmap(frs[0],400-frs[0].getWidth()/2,80,paint);
			for(int j=0;j<3;j++){
				g.drawBitmap(frs[1],400-frs[1].getWidth()/2,frs[0].getHeight()+80+frs[1].getHeight()*j,paint);
			}
			g.drawBitmap(frs[2],400-frs[2].getWidth()/2,frs[0].getHeight()+80+frs[1].getHeight()*3,paint);
			g.drawBitmap(set,197,118,paint);
			// The mark sits on the active choice of each row: left or right for the key option,
			// right for sound on and left for sound off.
			if(Game.haveKey){
				g.drawBitmap(mark, 363, 216, paint);
			}else{
				g.drawBitmap(mark, 535, 216, paint);
			}
			if(MC.isSound){
				g.drawBitmap(mark, 535, 279, paint);
			}else{
				g.drawBitmap(mark, 363, 279, paint);
			}
		}
		if(state == 10){
			paintHttp(g,paint);
		}
	}
	private void paintHttp(Canvas g, Paint paint){
		g.drawBitmap(https[0], 260,240,paint);
		// Draws counter/5 progress dots; counter cycles 0 to 34 in state 10, so between 0 and 6
		// dots show.
		for(int j=0;j<counter/5;j++){
			g.drawBitmap(https[1],155+j*10+328,240+11,paint);
		}
	}
	private void paintCellFr(Canvas g, Paint paint, boolean isTouch,
			int type, float x, float y) {
		STools.clickButton(fr, 0, x, y, 1, 1, isTouch, g, paint);
		g.drawBitmap(icons[type], x - 75, y - 20, paint);
		switch (type) {
		case 0:
			// Energy is drawn right to left as "energy/120", ending 18 pixels left of x = 140:
			// first 120, then the slash (nums[1]), then Data.energy, each step moving x1 left by
			// the width just drawn.
			float x1 = 140 - Tools.getNumWidth(nums[0], 120, 0) - 18;	
			Tools.paintNum2(g, nums[0], x1, y - 10, 120 ,0, paint);x1 -= nums[1].getWidth();
 			g.drawBitmap(nums[1], x1, y - 10, paint);x1 -= Tools.getNumWidth(nums[0], Data.energy, 0);
			Tools.paintNum2(g, nums[0], x1, y - 10, Data.energy ,0, paint);
			g.drawBitmap(fr[2],x-fr[2].getWidth()/2,20+y,paint);x1 = x;
			// The refill timer sits below the frame: nums[2] at x, seconds as two digits at x+25
			// and minutes at x-5.
			g.drawBitmap(nums[2], x1, 26 + y, paint);x1 += 25;
			Tools.paintNum(g, nums[3], x1, 24 + y, Data.energy_second, 2, 0, paint);x1 -= 30;
			Tools.paintNum(g, nums[3], x1, 24 + y, Data.energy_minute, 2, 0, paint);
			break;
		case 1:
			// Money and gems are right-aligned to x = 324 and x = 510 by subtracting their drawn
			// width.
			Tools.paintNum2(g, nums[0], 324 - Tools.getNumWidth(nums[0], Data.money, 0), 
					y - 10, Data.money, 0, paint);
			break;
		case 2:
			Tools.paintNum2(g, nums[0], 510 - Tools.getNumWidth(nums[0], Data.gem, 0), 
					y - 10, Data.gem, 0, paint);
			break;
		default:
			break;
		}
	}

	private void paintAttribute(Canvas g, Paint paint, int index, float x,
			float y) {
		// setColor also sets alpha, so attributeAlpha has to be applied after it for the fade-in
		// to work.
		paint.setColor(0xffe9daab);
		paint.setAlpha(attributeAlpha);
		g.drawBitmap(line, x, y, paint);
		switch (index) {
		case 0:
			g.drawText(INFO[index] + Data.ROLE_NAME[roleIndex], x + 11, y - 4,
					paint);
			break;
		case 1:
			g.drawText(INFO[index] + Data.JOB_NAME[roleIndex], x + 11, y - 4,
					paint);
			break;
		case 2:
			g.drawText(INFO[index] + Data.PET_NAME[petIndex], x + 11, y - 4,
					paint);
			break;
		case 3:
			// Totals are cast to int so the text shows no fraction.
			g.drawText(INFO[index] + (int) Data.getTotalLife(roleIndex, petIndex), x + 11, y - 4, paint);
			break;
		case 4:
			g.drawText(INFO[index] + (int)Data.getTotalBasalAtt(roleIndex, petIndex), x + 11, y - 4, paint);
			break;
		case 5:
			g.drawText(INFO[index] + Data.SKILL_NAME[roleIndex], x + 11, y - 4, paint);
			break;
		default:
			break;
		}
	}

	@Override
	public void update() {
		// Each element of the intro starts on its own frame threshold, so the parts enter one
		// after another.
		if (state == 0) {
			// Takes the overlay from 5 down to 0 over the first frames, fading the menu in.
			bgAlpha--;if(bgAlpha <= 0){bgAlpha = 0;}
			if (counter > 2) {
				roleAlpha = STools.AlphaType(1, roleAlpha, 25);
			}
			if (counter > 1) {
				shelter_y =  STools
						.MoveType(1,-1, shelter_y,-1, 60,-1, -80);
			}
			if (counter > 7) {
				screenAlpha = STools.AlphaType(1, screenAlpha, 25);
			}
			if (counter > 10) {
				role_x = STools.MoveType(0, role_x, -1, 62, -1, -160, -1);
			}
			if (counter > 12) {
				pet_x = STools.MoveType(0, pet_x, -1, 64, -1, 30, -1);
			}
			// Frames 12 to 23 slide the six attribute rows in one by one, each row getting two
			// frames: (counter-12)/2 gives row 0 for frames 12 and 13, row 1 for 14 and 15, and so
			// on up to row 5.
			if (counter > 11 && counter < 24) {
				attributeAlpha = STools.AlphaType(1, attributeAlpha, 25);
				attribute_x[(counter - 12) / 2] = STools.MoveType(0,
						attribute_x[(counter - 12) / 2], -1, 228, -1, 30, -1);
			}
			if (counter > 15){
				formationUpdate();
				fr_y = STools.MoveType(1, -1, fr_y, -1, 35, -1, 5);
				mode_y = STools.MoveType(1, -1, mode_y, -1, 435, -1, -15);
			}
			if(counter > 20){
				lightUpdate();
				effectUpdate();
			}
			if (counter > 16) {
				select_x[0] = STools.MoveType(0, select_x[0], -1, 70, -1, 20,
						-1);
			}
			if (counter > 18) {
				select_x[1] = STools.MoveType(0, select_x[1], -1, 70, -1, 20,
						-1);
			}
			// Frames 17 to 24 pop the top buttons in turn, (counter-17)/3 picking button 0, 1 or
			// 2. A button grows by 0.5 per frame to 1.5 (buttState 1), then shrinks back to 1.0
			// (buttState 2). For example, button 0 reaches 0.5, 1.0 and 1.5 on frames 17 to 19 and
			// settles at 1.0 on frame 20.
			if (counter > 16 && counter < 25) {
				for (int i = 0; i < buttState.length; i++) {
					if (buttState[i] == 1) {
						buttScale[i] -= 0.5f;
						if (buttScale[i]<=1.0f) {
							buttScale[i]=1.0f;buttState[i] = 2;
						}
					}
				}
				if (buttState[(counter - 17) / 3] == 0) {
					buttScale[(counter - 17) / 3] += 0.5f;
					if (buttScale[(counter - 17) / 3] >= 1.5f) {
						buttScale[(counter - 17) / 3] = 1.5f;
						buttState[(counter - 17) / 3] = 1;
					}
				}
			}
			player.fire(mc.game.pzm);
			pet.fire(mc.game.pzm);
			mc.game.pzm.upData();
			// After frame 27 the menu dims to bgAlpha 2 and waits in state 10 while the server
			// time is requested; the callback chooses the next state.
			if (counter > 27) {
				state = 10; bgAlpha = 2;
				getSYSTime(); counter = 0;
			}
			counter++;
		} else if (state == 1) {
			Data.upDataEnergyTime();	
			formationUpdate();
			lightUpdate();
			effectUpdate();
			player.fire(mc.game.pzm);
			pet.fire(mc.game.pzm);
			mc.game.pzm.upData();
		} else if (state == 2) {
			// Darkens one step per frame; once bgAlpha passes 4 the target screen opens. note
			// holds a TOUCH_RANGE index for 3 and 5 to 10, 100 for the daily screen, or -1 after a
			// network failure.
			bgAlpha++;
			if (bgAlpha > 4) {
				switch (note) {
				case 3:
					StoryMode.isStoryMode = false;					
					free(); mc.shop.init();
					break;
				case 5:
					// Finishes the activity held by MID.mid.
					MID.mid.finish();
					break;
				case 6:
					Endless.isEndless = false;
					free(); mc.pet.init();
					break;
				case 7:
					Endless.isEndless = false;
					free(); mc.role.init();
					break;
				case 8:
					free(); mc.challenge.init();
					break;
				case 9:
					free();mc.story.init();
					break;
				case 10:
					free();mc.endless.init();
					break;
				case 100:
					free();mc.everyday.init();
					break;
				case -1:
					free();mc.cover.init();
					break;
				default:
					break;
				}
			}
		} else if (state == 10) {
			// Only cycles counter for the progress dots; the network callback leaves this state.
			counter++;
			if(counter >= 35){
				counter = 0;
			}
		}
	}
	private void lightUpdate(){
		lightLoop++;
		// The light, star and formation indices each wrap back to 0 after their last frame.
		if(lightLoop > (lightbs.length-1)){
			lightLoop = 0;
		}
		
	}

	private void effectUpdate() {
		effectLoop++;
		if(effectLoop>(effect_actions.length-1)){
			effectLoop = 0;
		}
	}

	private void formationUpdate(){
		formationLoop++;
		if(formationLoop>(formations.length-1)){
			formationLoop=0;
		}
	}
	
	@Override
	public void touchDown(float x, float y, int id) {
		if (state == 1) {
			if (!isSet) {
				// Only the first matching rectangle is taken, so where rectangles overlap (6 and 7
				// share y 123 to 128) the lower index wins.
				for (int i = 0; i < TOUCH_RANGE.length; i++) {
					if (Utils.IsPointInRect(x, y, TOUCH_RANGE[i])) {
						MC.gameSound(0);
						selectIndex = i;	
						break;
					}
				}
			}else{
				// A tap left of x = 100 or right of x = 700 closes the settings panel and clears
				// the overlay.
				if(x<100||x>700){
					isSet = false;bgAlpha = 0;
					return;
				}
				for (int i = 0; i < SET_RANGE.length; i++) {
					if (Utils.IsPointInRect(x, y, SET_RANGE[i])) {
						MC.gameSound(0);
						setIndex = i;	
						break;
					}
				}
			}
		}
	}

	@Override
	public void touchUp(float x, float y, int id) {
		if (state == 1) {
			if(isSet){
				// An option applies only if the release lands inside the rectangle that was
				// pressed; setIndex is cleared either way.
				if(setIndex > -1 && Utils.IsPointInRect(x, y, SET_RANGE[setIndex])){
					switch(setIndex){
					case 0: Game.haveKey = true;break;
					case 1: Game.haveKey = false;break;
					case 2:
						// Turning sound off pauses the music; turning it on restarts the track
						// from the beginning.
						if(MC.isSound){
							if(MC.menump.isPlaying()){
								MC.menump.pause();
							}
							MC.isSound = false;
						}
						break;
					case 3:
						if(!MC.isSound){
							MC.isSound = true;
							if(!MC.menump.isPlaying()){
								MC.menump.seekTo(0);
								MC.menump.start();
							}
						}
						break;
					}
				}
				setIndex = -1;
			}else{
				if (selectIndex > -1 &&  Utils.IsPointInRect(x, y,  TOUCH_RANGE[selectIndex])) {				
					switch(selectIndex){
					// Indices 0 to 2 only highlight on press and do nothing on release.
					case 3:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
						// The screen does not switch here: state 2 fades out in update and then
						// opens the screen stored in note.
						state = 2;counter = 0;note = selectIndex;
						break;
					case 4:
						isSet = true;bgAlpha = 2;
						break;
					}
				}
				selectIndex = -1;
			}
		}
	}

	@Override
	public void touchMove(float x, float y, int id) {
		
	}
	/**
	 * Requests the server time. If back > 0, the parsed time updates Data, the data is saved, and
	 * the menu either fades to the daily screen when dayIdx > 0 or becomes interactive. Otherwise
	 * an alert is shown and the menu fades back to the cover screen.
	 */
	private void getSYSTime(){
		HttpTools.getTime(new HttpCallBack(){
			@Override
			public void callback(int back, String data) {
				if(back > 0 ){	
					counter = 0;bgAlpha = 0;
					dayIdx = Data.upDataServerTime(HttpTools.gameCallBackTime(data));
					mc.data.save();
					if(dayIdx>0){
						state = 2; note = 100;
					}else{
						state = 1;
					}
				}else{
					state = 2; note = -1;counter = 0;bgAlpha = 0;
					mc.alert.setAlert(GameAlert.ALERT_TYPE_AUTO, 20, GameAlert.HTTP_WRONG_INDEX);
				}
			}
			
		});
	}
}

/*
 * Shows the skills of one pet, chosen by the pet cursor, and lets the player spend money and stars
 * to raise a skill's level. The screen loads its bitmaps in init and then calls reset. The update
 * method runs a state machine: state 0 plays a timed intro animation, state 1 accepts input and
 * pulses the light, and state 2 fades to black before handing control back to the pet screen.
 * render draws every frame from the animation fields. A press is recorded in touchDown and acted
 * on in touchUp only if the release stays in the same TOUCH_RANGE rectangle; while an alert is
 * showing, every touch goes to the alert instead.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class PetAgg implements MyScreen {
	
	/**CANVAS-INDEX:114*/
	private MC mainController;
	/**NOTE:2.返回菜单*/
	private int state,counter,selectIndex,note,petIndex;
	private Bitmap formation,slideImage,cut,levelSeparatorIcon,skillSeparatorIcon;
	private Bitmap valueIcon,bonusIcon,arrow,bg,light,title,levelLabel,max;
	private Bitmap attackIcon,extraIconL,extraIconO,extraIconS,goldIcon;
	/**
	 * bgAlpha is scaled by 50 into the alpha of the black overlay. lightState 0 means the light is
	 * brightening and 1 means it is dimming. backState 0 means the back button is growing, 1
	 * shrinking, and 2 settled.
	 */
	private int bgAlpha,formationAlpha,lightAlpha,lightState,backState;
	private int[] petAlpha;
	private float backScale,slideImageX,framesY;
	/**
	 * Rectangles are left, top, right, bottom, and each is centred on what it hits. Indices 0 and
	 * 1 are the money and star frames: (270+456)/2=363 matches 363+0*188. Index 2 is the back
	 * button, centred on (769,35). Indices 3 to 6 are the upgrade buttons for skills 0 to 3:
	 * (120+166)/2=143 matches space*100+143 for space 0.
	 */
	private final float[][] TOUCH_RANGE={
		{270,9,456,61},
		{458,9,644,61},
		{741,7,797,63},
		{567,120,699,166},
		{567,220,699,266},
		{567,320,699,366},
		{567,420,699,466}
	};
	private Bitmap[] options,pets,frames,icons,backs,bars,nums,butts;
	private final String[] BUTT_R={
		"story/butt0.png","story/butt1.png","ragg/butt0.png","ragg/butt1.png","ragg/butt2.png","ragg/butt3.png"
	};
	private final String[] NUM_R={
			"ragg/num0.png","ragg/num1.png","ragg/num2.png","ragg/num3.png",
			"menu/num0.png"
	};
	private final String[] BAR_R={
		"ragg/bar0.png","ragg/bar1.png","ragg/bar2.png"
	};
	private final String[] BACK_R={
			"story/butt0.png","story/butt1.png"
	};
	private final String[] ICON_R={
			"ragg/icon0.png","ragg/icon1.png"
	};
	private final String[] FR_R={
		"menu/fr0.png","menu/fr1.png"
	};
	/**
	 * Indexed by Data.getPetSkillType, whose cases in paintCellExpBar run from 0 to 8, matching
	 * these nine entries.
	 */
	private final String[] OP_R={
			"ragg/op1.png",
			"pagg/op0.png","pagg/op1.png","pagg/op2.png","pagg/op3.png",
			"pagg/op4.png","pagg/op5.png","pagg/op6.png","pagg/op7.png"
		};
	/**
	 * Two images per pet: pets[petIndex*2] is the right-aligned backdrop and pets[petIndex*2+1] is
	 * the foreground figure. These 40 entries cover petIndex 0 to 19.
	 */
	private final String[] PET_R={
			"spet/role0.jpg","spet/role1.png","spet/role2.jpg","spet/role3.png","spet/role4.jpg","spet/role5.png",
			"spet/role6.jpg","spet/role7.png","spet/role8.jpg","spet/role9.png","spet/role10.jpg","spet/role11.png",
			"spet/role12.jpg","spet/role13.png","spet/role14.jpg","spet/role15.png","spet/role16.jpg","spet/role17.png",
			"spet/role18.jpg","spet/role19.png","spet/role20.jpg","spet/role21.png","spet/role22.jpg","spet/role23.png",
			"spet/role24.jpg","spet/role25.png","spet/role26.jpg","spet/role27.png","spet/role28.jpg","spet/role29.png",
			"spet/role30.jpg","spet/role31.png","spet/role32.jpg","spet/role33.png","spet/role34.jpg","spet/role35.png",
			"spet/role36.jpg","spet/role37.png","spet/role38.jpg","spet/role39.png"
		};

	public PetAgg(MC mc){
		this.mainController=mc;
	}
	
	@Override
	public void init() {
		mainController.canvasIndex=114;
		bg=Utils.createImage("menu/bg.jpg");
		formation=Utils.createImage("menu/formation.png");
		light=Utils.createImage("menu/light.png");
		title=Utils.createImage("pagg/title.png");
		slideImage=Utils.createImage("srole/lu.png");
		arrow=Utils.createImage("ragg/arrow.png");
		levelLabel=Utils.createImage("ragg/lv.png");
		max=Utils.createImage("ragg/max.png");
		cut=Utils.createImage("ragg/cut.png");
		levelSeparatorIcon=Utils.createImage("ragg/i_j.png");
		skillSeparatorIcon=Utils.createImage("ragg/i_k.png");
		attackIcon=Utils.createImage("ragg/i_a.png");
		extraIconL=Utils.createImage("ragg/i_l.png");
		goldIcon=Utils.createImage("ragg/i_c.png");
		valueIcon=Utils.createImage("pagg/i_z.png");
		bonusIcon=Utils.createImage("pagg/i_b.png");
		extraIconO=Utils.createImage("pagg/i_o.png");
		extraIconS=Utils.createImage("pagg/i_s.png");
		
		options=Utils.createImages(OP_R,OP_R.length);
		pets=Utils.createImages(PET_R,PET_R.length);
		frames=Utils.createImages(FR_R,FR_R.length);
		icons=Utils.createImages(ICON_R,ICON_R.length);
		backs=Utils.createImages(BACK_R,BACK_R.length);
		bars=Utils.createImages(BAR_R,BAR_R.length);
		nums=Utils.createImages(NUM_R,NUM_R.length);
		butts=Utils.createImages(BUTT_R,BUTT_R.length);

		// reset reads frames[0].getHeight(), so it must run after the frame images are loaded.
		reset();
	}
	
	@Override
	public void free() {
		// Drops every bitmap reference; init has to run again before render is called.
		bg=null;
		title=null;
		formation=null;
		light=null;
		slideImage=null;
		arrow=null;
		levelLabel=null;
		max=null;
		cut=null;
		levelSeparatorIcon=null;
		skillSeparatorIcon=null;
		attackIcon=null;
		extraIconL=null;
		goldIcon=null;
		valueIcon=null;
		bonusIcon=null;
		extraIconO=null;
		extraIconS=null;
		options=null;
		pets=null;
		frames=null;
		icons=null;
		backs=null;
		bars=null;
		nums=null;
		butts=null;
	}

	@Override
	public void reset() {
		state=0;
		counter=0;
		selectIndex=-1;
		// Re-read on each reset, so the screen follows whichever pet the pet screen's cursor was
		// on.
		petIndex=mainController.pet.cursorIndex;
		bgAlpha=5;
		petAlpha=new int[2];
		formationAlpha=0;
		lightAlpha=0;
		// Start positions for the intro slides: slideImage begins off the right edge, and the
		// frames begin half their height above the top.
		slideImageX=800;
		framesY=-frames[0].getHeight()/2;

		lightState=0;
		backState=0;
		backScale=0;
	}
	
	@Override
	public void render(Canvas canvas,Paint paint) {
		// Draw order matters: the back button and skill rows come after paint's alpha is restored
		// to 255, and the black overlay is drawn last so the fade covers everything.
		canvas.drawBitmap(bg,0,0,paint);
		canvas.drawBitmap(title,45,10,paint);
		paint.setAlpha(petAlpha[0]);
		canvas.drawBitmap(pets[petIndex*2],800-pets[petIndex*2].getWidth(),0,paint);
		for(int i=0;i<2;i++)
			paintCellFr(canvas,paint,selectIndex==i,i,363+i*188,framesY);
		canvas.drawBitmap(slideImage,slideImageX,60,paint);
		paint.setAlpha(formationAlpha);
		canvas.drawBitmap(formation,80,328,paint);
		paint.setAlpha(lightAlpha);
		canvas.drawBitmap(light,43,265,paint);
		paint.setAlpha(petAlpha[1]);
		canvas.drawBitmap(pets[petIndex*2+1],62,150,paint);
		paint.setAlpha(255);
		// backScale grows from 0 during the intro, which gives the back button its pop-in effect.
		STools.clickButton(backs,0,769,35,backScale,backScale,selectIndex==2,canvas,paint);
		// One row per skill the pet has, 100 px apart from y=78, so a pet with two skills draws
		// rows at 78 and 178.
		for(int i=0;i<Data.pets[petIndex].skillNums;i++)
			paintCellExpBar(canvas,paint,Data.isPetLevelMax(Data.pets[petIndex],i),i,227,0+i*100+78);
		// Shifting left by 24 puts bgAlpha*50 in the alpha byte of a black colour: 5 gives 250
		// (almost opaque) and 0 gives a fully clear overlay.
		canvas.drawColor((bgAlpha*50)<<24);
	}
	
	/**
	 * Draws one resource frame centred on x. Type 0 shows Data.money and type 1 shows Data.stars,
	 * each right-aligned to x 410 or 602 by subtracting the number's width.
	 */
	private void paintCellFr(Canvas canvas,Paint paint,boolean isTouch,int type,float x,float y){
		STools.clickButton(frames,0,x,y,1,1,isTouch,canvas,paint);
		canvas.drawBitmap(icons[type],x-75,y-15,paint);
		switch(type){
		case 0:
			Tools.paintNum2(canvas,nums[4],410-Tools.getNumWidth(nums[4],Data.money,1),y-10,Data.money,1,paint);
			break;
		case 1:
			Tools.paintNum2(canvas,nums[4],602-Tools.getNumWidth(nums[4],Data.stars,1),y-10,Data.stars,1,paint);
			break;
		}
	}
	
	/**
	 * Draws one skill row. The top line holds the skill image, its level and a value built from
	 * icons chosen by skill type; xx is a running cursor that each drawn piece moves right. Below
	 * that come the gold and star cost, a level bar with current and next level labels, and the
	 * upgrade or max button.
	 */
	private void paintCellExpBar(Canvas canvas,Paint paint,boolean isMax,int space,float x,float y){
		canvas.drawBitmap(options[Data.getPetSkillType(petIndex,space)],x,y,paint);
		float xx=x+120;
		Tools.paintNum2(canvas,nums[2],xx,y+4,Data.pets[petIndex].levels[space],1,paint);
		xx+=Tools.getNumWidth(nums[2],Data.pets[petIndex].levels[space],1);
		canvas.drawBitmap(levelSeparatorIcon,xx,y+4,paint);
		xx+=30;
		switch(Data.getPetSkillType(petIndex,space)){
		case 0:
			canvas.drawBitmap(attackIcon,xx,y+4,paint);
			xx+=attackIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			break;
		case 1:
		case 2:
			canvas.drawBitmap(valueIcon,xx,y+4,paint);
			xx+=valueIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			canvas.drawBitmap(bonusIcon,xx,y+4,paint);
			xx+=bonusIcon.getWidth();
			break;
		case 3:
			canvas.drawBitmap(valueIcon,xx,y+4,paint);
			xx+=valueIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			canvas.drawBitmap(extraIconL,xx,y+4,paint);
			xx+=extraIconL.getWidth();
			break;
		case 4:
			canvas.drawBitmap(valueIcon,xx,y+4,paint);
			xx+=valueIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			canvas.drawBitmap(attackIcon,xx,y+4,paint);
			xx+=attackIcon.getWidth();
			break;
		case 5:
		case 6:
		case 7:
			canvas.drawBitmap(valueIcon,xx,y+4,paint);
			xx+=valueIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			canvas.drawBitmap(bonusIcon,xx,y+4,paint);
			xx+=bonusIcon.getWidth();
			canvas.drawBitmap(extraIconO,xx,y+4,paint);
			xx+=extraIconO.getWidth();
			break;
		case 8:
			canvas.drawBitmap(valueIcon,xx,y+4,paint);
			xx+=valueIcon.getWidth();
			Tools.paintNum2(canvas,nums[2],xx,y+5,Data.getPetSkillData(petIndex,space),1,paint);
			xx+=Tools.getNumWidth(nums[2],Data.getPetSkillData(petIndex,space),1);
			canvas.drawBitmap(extraIconS,xx,y+4,paint);
			xx+=extraIconS.getWidth();
			break;
		}
		canvas.drawBitmap(skillSeparatorIcon,xx,y+4,paint);
		// Moves down by the skill image's height so the cost line sits below it.
		y+=options[Data.getPetSkillType(petIndex,space)].getHeight();

		canvas.drawBitmap(goldIcon,9+x,y+5,paint);
		canvas.drawBitmap(icons[0],136+x,y+2,paint);	
		xx=x+170;
		// Each cost is drawn in nums[0] when affordable and nums[3] when not, but its width is
		// always measured with nums[0].
		if(Data.isEnoughGoldP(Data.pets[petIndex],space))
			Tools.paintNum2(canvas,nums[0],xx,y+6,Data.getGoldP(Data.pets[petIndex],space),1,paint);
		else
			Tools.paintNum2(canvas,nums[3],xx,y+6,Data.getGoldP(Data.pets[petIndex],space),1,paint);
		xx+=Tools.getNumWidth(nums[0],Data.getGoldP(Data.pets[petIndex],space),1)+30;
		canvas.drawBitmap(icons[1],xx,y+2,paint);
		xx+=34;
		if(Data.isEnoughStarP(Data.pets[petIndex],space))
			Tools.paintNum2(canvas,nums[0],xx,y+6,Data.getStarP(Data.pets[petIndex],space),1,paint);
		else
			Tools.paintNum2(canvas,nums[3],xx,y+6,Data.getStarP(Data.pets[petIndex],space),1,paint);
		y+=27;
		// bars[1] previews the next level and bars[2] the current one, clipped to 43 px high. With
		// level 2, maxLevel 10 and a BAR_W of 300, they get widths 90 and 60. Multiplying before
		// dividing keeps small levels from rounding down to 0.
		canvas.drawBitmap(bars[0],x,y,paint);
		if(!isMax)
			Tools.paintImage(canvas,bars[1],x,y,0,0,(Data.pets[petIndex].levels[space]+1)*Data.BAR_W/Data.pets[petIndex].maxLevel,43,paint);
		Tools.paintImage(canvas,bars[2],x,y,0,0,Data.pets[petIndex].levels[space]*Data.BAR_W/Data.pets[petIndex].maxLevel,43,paint);
		y+=8;
		canvas.drawBitmap(levelLabel,x+18,y,paint);
		Tools.paintNum2(canvas,nums[1],x+48,y,Data.pets[petIndex].levels[space],1,paint);

		// At max level the upgrade slot shows butts[4]. Otherwise it shows the clickable butts[2]
		// when the stuff is enough, highlighted when selectIndex is space+3, or butts[5] when it
		// is not. All of these sit at the centre of TOUCH_RANGE[space+3].
		if(isMax){
			canvas.drawBitmap(max,x+88,y,paint);
			Tools.paintScaleImage(canvas,butts[4],633,space*100+143,butts[4].getWidth()/2,butts[4].getHeight()/2,1,1,paint);
		}else{
			canvas.drawBitmap(arrow,x+88,y,paint);
			canvas.drawBitmap(levelLabel,x+128,y,paint);
			Tools.paintNum2(canvas,nums[1],x+158,y,Data.pets[petIndex].levels[space]+1,1,paint);
			if(Data.isEnoughStuffP(Data.pets[petIndex],space))
				STools.clickButton(butts,2,633,space*100+143,1,1,selectIndex==space+3,canvas,paint);
			else
				Tools.paintScaleImage(canvas,butts[5],633,space*100+143,butts[5].getWidth()/2,butts[5].getHeight()/2,1,1,paint);
		}
		y+=bars[0].getHeight();
		canvas.drawBitmap(cut,x,y,paint);
	}
	
	@Override
	public void update() {
		// Intro timeline by counter: the overlay clears over 5 ticks, and the slide image moves in
		// after tick 1. Pets, formation and frames appear after tick 2. The light pulse and back
		// button pop start after tick 5. state becomes 1 on the 17th call, when counter is 16.
		if(state==0){
			bgAlpha--;
			if(bgAlpha<=0)
				bgAlpha=0;
			if(counter>1)
				slideImageX=STools.MoveType(0,slideImageX,-1,0,-1,-150,-1);
			if(counter>2){
				petAlpha[0]=STools.AlphaType(1,petAlpha[0],25);
				petAlpha[1]=STools.AlphaType(1,petAlpha[1],25);
			}
			if(counter>2){
				formationAlpha=STools.AlphaType(1,formationAlpha,25);
				framesY=STools.MoveType(1,-1,framesY,-1,35,-1,10);
			}
			if(counter>5){
				lightUpdate();
				// The shrink branch comes first, so the tick that reaches 1.5 does not also
				// shrink. Starting from 0 the scale goes 0.5, 1.0, 1.5, then 1.0 and stops with
				// backState 2.
				if(backState==1){
					backScale-=0.5f;
					if(backScale<=1){
						backScale=1;
						backState=2;
					}
				}
				if(backState==0){
					backScale+=0.5f;
					if(backScale>=1.5f){
						backScale=1.5f;
						backState=1;
					}
				}
			}
			if(counter>15)
				state=1;
			counter++;
		}else if(state==1){
			lightUpdate();
		}else if(state==2){
			// The screen fades to black from bgAlpha 0. When bgAlpha reaches 5 after five ticks,
			// note 2 frees this screen, reinitialises the pet screen and saves.
			bgAlpha++;
			if(bgAlpha>4)
				switch(note){
				case 2:
					free();
					mainController.pet.init();
					mainController.data.save();
					break;
				}
		}
	}
	
	/**
	 * Pulses the light between 120 and 255, rising by 7 and falling by 10. From 0 it takes 37
	 * ticks to clamp at 255 and 14 ticks to fall back to 120.
	 */
	private void lightUpdate(){
		if(lightState==0){
			if(lightAlpha<255){
				lightAlpha+=7;
				if(lightAlpha>=255){
					lightAlpha=255;
					lightState=1;
				}
			}
		}else if(lightState==1){
			if(lightAlpha>120){
				lightAlpha-=10;
				if(lightAlpha<=120){
					lightAlpha=120;
					lightState=0;
				}
			}
		}
	}

	@Override
	public void touchDown(float x, float y, int id) {
		// Only state 1 takes presses, and the first rectangle that contains the point wins.
		if(mainController.alert.isAlert)
			mainController.alert.touchDown(x,y);
		else if(state==1)
			for(int i=0;i<TOUCH_RANGE.length;i++)
				if(Utils.IsPointInRect(x,y,TOUCH_RANGE[i])){
					MC.gameSound(0);
					selectIndex=i;
					break;
				}
	}
	
	@Override
	public void touchMove(float x, float y, int id) {
		
	}
	
	@Override
	public void touchUp(float x, float y, int id) {
		if(mainController.alert.isAlert)
			mainController.alert.touchUp(x,y);
		else if(state==1){
			// Acts only when the release lands in the rectangle that was pressed; selectIndex is
			// cleared afterwards in every case. Indices 0 and 1 do nothing here.
			if(selectIndex>-1&&Utils.IsPointInRect(x,y,TOUCH_RANGE[selectIndex]))
				switch(selectIndex){
				case 2:
					state=2;
					counter=0;
					note=selectIndex;
					break;
				case 3:
					// Skill 0 has no skillNums check, unlike skills 1 to 3. Rectangles for skills
					// the pet lacks do nothing.
					if(!Data.isPetLevelMax(Data.pets[petIndex],0))
						if(Data.isEnoughStuffP(Data.pets[petIndex],0)){
							Data.money-=Data.getGoldP(Data.pets[petIndex],0);
							Data.stars-=Data.getStarP(Data.pets[petIndex],0);
							Data.pets[petIndex].levels[0]++;
							mainController.data.save();
						}else
							mainController.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);
					break;
				case 4:
					if(Data.pets[petIndex].skillNums>1&&!Data.isPetLevelMax(Data.pets[petIndex],1)){
						if(Data.isEnoughStuffP(Data.pets[petIndex],1)){
							Data.money-=Data.getGoldP(Data.pets[petIndex],1);
							Data.stars-=Data.getStarP(Data.pets[petIndex],1);
							Data.pets[petIndex].levels[1]++;
							mainController.data.save();
						}else
							mainController.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);
					}
					break;
				case 5:
					if(Data.pets[petIndex].skillNums>2&&!Data.isPetLevelMax(Data.pets[petIndex],2)){
						if(Data.isEnoughStuffP(Data.pets[petIndex],2)){
							Data.money-=Data.getGoldP(Data.pets[petIndex],2);
							Data.stars-=Data.getStarP(Data.pets[petIndex],2);
							Data.pets[petIndex].levels[2]++;
							mainController.data.save();
						}else
							mainController.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);
					}
					break;
				case 6:
					if(Data.pets[petIndex].skillNums>3&&!Data.isPetLevelMax(Data.pets[petIndex],3)){
						if(Data.isEnoughStuffP(Data.pets[petIndex],3)){
							Data.money-=Data.getGoldP(Data.pets[petIndex],3);
							Data.stars-=Data.getStarP(Data.pets[petIndex],3);
							Data.pets[petIndex].levels[3]++;
							mainController.data.save();
						}else
							mainController.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);
					}
					break;
				}
			selectIndex=-1;
		}
	}

}

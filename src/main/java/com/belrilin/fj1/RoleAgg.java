/*
 * Shows the upgrade screen for one role's three stats (life, attack, skill), with the player's
 * gold and star totals, the cost of each next level and level bars. update() runs a timed fade-in
 * (state 0), then an idle state (1) where only the light pulses and touches are accepted, then a
 * fade-out (state 2) that hands control back to mc.role. touchDown only records which TOUCH_RANGE
 * rectangle was hit. touchUp acts on it if the release lands in the same rectangle: it either
 * starts the exit or spends Data.money and Data.stars to raise one level and saves.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RoleAgg implements MyScreen{
  private MC mc;
  private Bitmap bg;
  private Bitmap title;
  private Bitmap formation;
  private Bitmap light;
  private Bitmap lu;
  private Bitmap arrow;
  private Bitmap lv;
  private Bitmap max;
  private Bitmap cut;
  private Bitmap i_j;
  private Bitmap i_k;
  private Bitmap i_a;
  private Bitmap i_l;
  private Bitmap i_c;
  private int counter;
  private int bgAlpha;
  /**
   * Index 0 fades the large portrait drawn at the right edge and index 1 the one drawn at
   * (42,140); update raises both by the same steps.
   */
  private int roleAlpha[];
  private int formationAlpha;
  private int lightAlpha;
  private int lightState;
  private int backState;//0放大 1缩小 2结束
  private float backScale;
  private int roleIndex;
  private int state;/*0入 1待机 2出*/
  private float luX;
  private float frameY;
  /**
   * Index into TOUCH_RANGE set by touchDown, or -1 for none; render shows the pressed look for the
   * wallet frames (0,1), the back button (2) and the upgrade buttons (3..5, which is type+3).
   */
  private   int selectIndex;
  
  private Bitmap[] icons;
  private Bitmap[] fr;
  private Bitmap[] backs;
  private Bitmap[] bars;
  private Bitmap[] options;
  private Bitmap[] nums;
  private Bitmap[] butts;
  private Bitmap[] roles;
  /**
   * 菜单项的坐标范围
   */
  private final float[][] TOUCH_RANGE={
	/*金币 星 返回*/{270,9,456,61},{458,9,644,61},{741,7,797,63},
	/*生命 攻击 技能升级*/{567,157,699,203},{567,269,699,315},{567,381,699,427}
  };
  
  /**
   * Uses in the code: index 0 is an affordable cost, 3 an unaffordable cost, 1 level digits, 2
   * stat values, and 4 the wallet totals.
   */
  private final String NUM_R[]={"ragg/num0.png","ragg/num1.png","ragg/num2.png","ragg/num3.png","menu/num0.png"};
  private final String OP_R[]={"ragg/op0.png","ragg/op1.png","ragg/op2.png"};
  private final String BAR_R[]={"ragg/bar0.png","ragg/bar1.png","ragg/bar2.png"};
  private final String BACK_R[]={"story/butt0.png","story/butt1.png"};
  private final String ICON_R[]={"ragg/icon0.png","ragg/icon1.png"};
  private final String FR_R[]={"menu/fr0.png","menu/fr1.png"};
  private final String BUTT_R[]={"story/butt0.png","story/butt1.png","ragg/butt0.png","ragg/butt1.png","ragg/butt2.png","ragg/butt3.png"};
  /**
   * Two images per role, so twelve entries cover six roles; roleIndex*2 is drawn at the right edge
   * and roleIndex*2+1 at the left.
   */
  private final String ROLE_R[]={"menu/role0.png","menu/role1.png","menu/role2.png","menu/role3.png","menu/role4.png","menu/role5.png","menu/role6.png","menu/role7.png",
		  "menu/role8.png","menu/role9.png","menu/role10.png","menu/role11.png"};
  /**
   * Holds the TOUCH_RANGE index that started the fade-out; update only acts on value 2.
   */
  private int note;
  public RoleAgg(MC mc){
	  this.mc=mc;
  }

@Override
public void init() {
	mc.canvasIndex=113;
	bg=Utils.createImage("menu/bg.jpg");
	formation=Utils.createImage("menu/formation.png");
	light=Utils.createImage("menu/light.png");
	title=Utils.createImage("ragg/title.png");
	lu=Utils.createImage("srole/lu.png");
	arrow=Utils.createImage("ragg/arrow.png");
	lv=Utils.createImage("ragg/lv.png");
	max=Utils.createImage("ragg/max.png");
	cut=Utils.createImage("ragg/cut.png");
	i_j=Utils.createImage("ragg/i_j.png");
	i_k=Utils.createImage("ragg/i_k.png");
	i_a=Utils.createImage("ragg/i_a.png");
	i_l=Utils.createImage("ragg/i_l.png");
	i_c=Utils.createImage("ragg/i_c.png");
	
	
	// These must be loaded before reset() runs, because reset reads fr[0].getHeight() to place the
	// frames.
	roles=Utils.createImages(ROLE_R, ROLE_R.length);
	butts=Utils.createImages(BUTT_R, BUTT_R.length);
	fr=Utils.createImages(FR_R, FR_R.length);
	icons=Utils.createImages(ICON_R, ICON_R.length);
	backs=Utils.createImages(BACK_R, BACK_R.length);
	bars=Utils.createImages(BAR_R, BAR_R.length);
	options=Utils.createImages(OP_R, OP_R.length);
	nums=Utils.createImages(NUM_R, NUM_R.length);
	
	
	reset();
}



@Override
public void free() {
	// After this, reset or render would throw NullPointerException until init reloads the images.
	bg=null;
	title=null;
	roles=null;
	butts=null;
	formation=null;
	light=null;
	fr=null;
	lu=null;
	icons=null;
	backs=null;
	bars=null;
	options=null;
	arrow=null;
	nums=null;
	lv=null;
	max=null;
	cut=null;
	i_j=null;
	i_k=null;
	i_a=null;
	i_l=null;
	i_c=null;
}

@Override
public void reset() {
	state=0;
	counter=0;
	selectIndex=-1;
	// Shows the role currently selected in mc.role.
	roleIndex=mc.role.cursorIndex;
	// render paints a black overlay with alpha bgAlpha*50, so 5 gives 250; update then lowers it
	// by one per tick to 0.
	bgAlpha=5;
	roleAlpha=new int[2];
	formationAlpha=0;
	lightAlpha=0;
	// Starts at the right screen edge and slides in to x=0.
	luX=800;
	// Starts half a frame height above the top, so the frames slide down to y=35.
	frameY=-fr[0].getHeight()/2;
	lightState=0;
	backState=0;
	backScale=0;
}

@Override
public void render(Canvas g, Paint paint) {
	/**画背景**/
	g.drawBitmap(bg, 0, 0, paint);
	g.drawBitmap(title, 45, 10, paint);
	paint.setAlpha(roleAlpha[0]);
	// Right-aligned to an 800-pixel-wide screen.
	g.drawBitmap(roles[roleIndex*2], 800-roles[roleIndex*2].getWidth(), 0, paint);
	for(int i=0;i<2;i++){
		// Frame centres are at x=363 and x=551; the totals inside them end at 410 and 602.
		paintCellFr(g, paint, selectIndex==i, i, 363+i*188, frameY);
	}
	g.drawBitmap(lu, luX, 60, paint);
	paint.setAlpha(formationAlpha);
	g.drawBitmap(formation, 80, 328, paint);
	paint.setAlpha(lightAlpha);
	g.drawBitmap(light, 43, 265, paint);
	paint.setAlpha(roleAlpha[1]);
	g.drawBitmap(roles[roleIndex*2+1], 42, 140, paint);
	paint.setAlpha(255);
	// backScale starts at 0, so the back button stays hidden until update makes it pop.
	STools.clickButton(backs, 0, 769, 35, backScale, backScale, selectIndex==2, g, paint);
	for(int i=0;i<3;i++)
		paintCellExpBar(g, paint, Data.isRoleLevelMax(Data.players[roleIndex], i), i, 227, 142+i*112);
	// Shifting into the top byte gives an ARGB color with zero RGB, i.e. translucent black;
	// bgAlpha 5 becomes alpha 250.
	g.drawColor(bgAlpha*50<<24);
}

/**
 * 力 攻,技,剩余体力 槽
 * @param g
 * @param paint
 * @param type
 */
private void paintCellExpBar(Canvas g,Paint paint,boolean isMax,int type,float x,float y){
	/**绘制op**/
	g.drawBitmap(options[type], x+10, y-options[type].getHeight(), paint);
	// xx is a running cursor: each number or icon drawn moves it right by its width, so the pieces
	// line up at any digit count.
	float xx=x+140;
	Tools.paintNum2(g, nums[2], xx, y-23, Data.players[roleIndex].levels[type], 1, paint);
	xx+=Tools.getNumWidth(nums[2], Data.players[roleIndex].levels[type], 1);
	g.drawBitmap(i_j, xx, y-23, paint);
	xx+=30;
	// Types 1 and 2 both use the i_a icon; only the value differs.
	switch(type){		
		case 0:
			g.drawBitmap(i_l, xx, y-23, paint);
			xx+=i_l.getWidth();
			Tools.paintNum2(g, nums[2], xx, y-23, Data.getRoleLifeData(Data.players[roleIndex]), 1, paint);
			xx+=Tools.getNumWidth(nums[2], Data.getRoleLifeData(Data.players[roleIndex]), 1);
			break;
		case 1:
			g.drawBitmap(i_a, xx, y-23, paint);
			xx+=i_a.getWidth();
			Tools.paintNum2(g, nums[2], xx, y-23, Data.getRoleAttData(Data.players[roleIndex]), 1, paint);
			xx+=Tools.getNumWidth(nums[2], Data.getRoleAttData(Data.players[roleIndex]), 1);
			break;
		case 2:
			g.drawBitmap(i_a, xx, y-23, paint);
			xx+=i_a.getWidth();
			Tools.paintNum2(g, nums[2], xx, y-23, Data.getRoleSkillData(Data.players[roleIndex]), 1, paint);
			xx+=Tools.getNumWidth(nums[2], Data.getRoleSkillData(Data.players[roleIndex]), 1);
			break;
	}
	g.drawBitmap(i_k, xx, y-23, paint);
	/**绘制升级所需金币和星**/
	g.drawBitmap(i_c, x+20, y+6, paint);
	g.drawBitmap(icons[0], x+136, y+2, paint);
	xx=x+170;
	// Digits come from nums[0] when the player can pay this cost and from nums[3] when not.
	if(Data.isEnoughGoldR(Data.players[roleIndex], type))
	  Tools.paintNum2(g, nums[0], xx, y+6, Data.getGoldR(Data.players[roleIndex], type), 1, paint);
	else
	  Tools.paintNum2(g, nums[3], xx, y+6, Data.getGoldR(Data.players[roleIndex], type), 1, paint);
	xx+=Tools.getNumWidth(nums[0], Data.getGoldR(Data.players[roleIndex], type), 1)+30;
	g.drawBitmap(icons[1], xx, y+2, paint);
	xx+=34;
	if(Data.isEnoughStarR(Data.players[roleIndex], type))
		Tools.paintNum2(g, nums[0], xx, y+6, Data.getStarR(Data.players[roleIndex], type), 1, paint);
	else
	  Tools.paintNum2(g, nums[3], xx, y+6, Data.getStarR(Data.players[roleIndex], type), 1, paint);
	/**绘制经验槽**/
	g.drawBitmap(bars[0], x, y+26, paint);
	// The next-level fill goes down first and the current-level fill on top, so only the extra
	// segment shows. Widths are level*BAR_W/roleDatas[roleIndex][1] with integer division; for
	// example, with BAR_W 200 and a divisor of 10, level 2 gives 40 px for the current fill and 60
	// px for the next.
	if(!isMax)
	  Tools.paintImage(g, bars[1], x, y+26, 0, 0, ((Data.players[roleIndex].levels[type]+1)*Data.BAR_W/Data.roleDatas[roleIndex][1]), 43, paint);
	Tools.paintImage(g, bars[2], x, y+26, 0, 0, ((Data.players[roleIndex].levels[type]*Data.BAR_W/Data.roleDatas[roleIndex][1])), 43, paint);
	/**绘制文字**/
	g.drawBitmap(lv, x+18, y+34, paint);
	Tools.paintNum2(g, nums[1], x+48, y+34, Data.players[roleIndex].levels[type], 1, paint);
    if(isMax){
      g.drawBitmap(max, x+88, y+33, paint);
      // At max level the button is drawn with no pressed image; its centre y 180+type*112 (180,
      // 292, 404) matches the middle of TOUCH_RANGE rows 3..5.
      Tools.paintScaleImage(g, butts[4], 633, 180+type*112, butts[4].getWidth()/2, butts[4].getHeight()/2, 1, 1, paint);
    }else{
      /**绘制等级**/
      g.drawBitmap(arrow, x+88, y+34, paint);
      g.drawBitmap(lv, x+128, y+34, paint);
      Tools.paintNum2(g, nums[1], x+158, y+35, Data.players[roleIndex].levels[type]+1, 1, paint);
      // clickButton with idx 2 draws butts[2] normally and butts[3] while pressed.
      if(Data.isEnoughStuffR(Data.players[roleIndex], type))
        STools.clickButton(butts, 2, 633, 180+type*112, 1, 1, selectIndex==type+3, g, paint);
      else
    	  Tools.paintScaleImage(g, butts[5], 633, 180+type*112, butts[5].getWidth()/2, butts[5].getHeight()/2, 1, 1, paint);
    }
    g.drawBitmap(cut, x, y+65, paint);
}

/**
 * 绘制金币和星,星图标
 * @param g
 * @param paint
 * @param type
 */
private void paintCellFr(Canvas g,Paint paint,boolean isTouch,int type,float x,float y){
	STools.clickButton(fr, 0, x, y, 1, 1, isTouch, g, paint);
	g.drawBitmap(icons[type], x-75, y-15, paint);
	switch(type){
		case 0:
		  Tools.paintNum2(g, nums[4], 410-Tools.getNumWidth(nums[4], Data.money, 1), y-10, Data.money, 1, paint);
		  break;
		case 1:
		  Tools.paintNum2(g, nums[4], 602-Tools.getNumWidth(nums[4], Data.stars, 1), y-10, Data.stars, 1, paint);
		  break;
	}
}
@Override
public void update() {
    // Intro timeline by counter: from 2 lu moves 150 px per tick (800 to 0 takes 6 ticks). From 3
    // the portraits and formation gain 25 alpha per tick and the frames drop 10 px per tick. From
    // 6 the light pulses and the back button scales 0, 0.5, 1.0, 1.5, then back to 1.0.
    if(state==0){
    	bgAlpha--;
    	if(bgAlpha<=0)
    		bgAlpha=0;
    	if(counter>1)
    	  luX=STools.MoveType(0, luX, -1, 0, -1, -150, -1);
    	if(counter>2){
      	  roleAlpha[0]=STools.AlphaType(1, roleAlpha[0], 25);
    	  roleAlpha[1]=STools.AlphaType(1, roleAlpha[1], 25);
    	}
    	if(counter>2){
    		formationAlpha=STools.AlphaType(1, formationAlpha, 25);
    		frameY=STools.MoveType(1, -1, frameY, -1, 35, -1, 10);
    	}
    	if(counter>5){
    	  lightUpdate();
    	  if(backState==1){
    		  backScale-=0.5f;
    		  if(backScale<=1.0f){
    			  backScale=1.0f;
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
    	// Becomes true on the 17th call (counter 16), after every intro step has finished.
    	if(counter>15)
    		state=1;
    	counter++;
    }else if(state==1){
    	// Idle: only the light keeps pulsing.
    	lightUpdate();
    }else if(state==2){/*出**/
    	// Fade-out raises the overlay again; at bgAlpha 5 (alpha 250) it frees this screen,
    	// re-inits mc.role and saves.
    	bgAlpha++;
    	if(bgAlpha>4){
    		switch(note){
    		case 2:
    			this.free();
            	mc.role.init();
    			mc.data.save();
    			break;
    		}
    	}
    }
}
/**
 * Pulses lightAlpha between 120 and 255: it rises 7 per tick, clamping at 255 after 37 ticks from
 * 0, then falls 10 per tick to 120 in 14 ticks, and repeats.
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
	// While an alert is showing, it takes every touch and this screen ignores them.
	if(mc.alert.isAlert){
		mc.alert.touchDown(x, y);
	}else if(state==1){
    // The first rectangle containing the point wins; nothing else happens until touchUp.
    for(int i=0;i<TOUCH_RANGE.length;i++){
      if(Utils.IsPointInRect(x, y, TOUCH_RANGE[i])){
    	MC.gameSound(0);
    	selectIndex=i;
    	return;
      }
	}
	}
}

@Override
public void touchUp(float x, float y, int id) {
	if(mc.alert.isAlert){
		mc.alert.touchUp(x, y);
	}else if(state==1){
	   // The action runs only if the release is inside the same rectangle that was pressed.
	   // Indices 0 and 1 have no case, so they only highlight.
	   if(selectIndex>-1&&Utils.IsPointInRect(x, y, TOUCH_RANGE[selectIndex])){
		  switch(selectIndex){
          /**返回**/
		  case 2:
			  state=2;
			  counter=0;
			  // Records the back index so update knows to leave via mc.role.
			  note=selectIndex;
			  break;
		  // Cases 3..5 upgrade stat type index-3. The cost is read before the level is
		  // incremented, so the player pays the current level's price. Each upgrade is saved at
		  // once; without enough stuff a yes/no alert is shown instead.
		  case 3:
			  if(!Data.isRoleLevelMax(Data.players[roleIndex], 0)){
			    if(Data.isEnoughStuffR(Data.players[roleIndex], 0)){
		          Data.money-=Data.getGoldR(Data.players[roleIndex], 0);
		          Data.stars-=Data.getStarR(Data.players[roleIndex], 0);
			      Data.players[roleIndex].levels[0]++;
			      mc.data.save();
			    }else{
			      mc.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);	
			    }
			  }
			  break;
		  case 4:
			  if(!Data.isRoleLevelMax(Data.players[roleIndex], 1)){
				if(Data.isEnoughStuffR(Data.players[roleIndex], 1)){
		          Data.money-=Data.getGoldR(Data.players[roleIndex], 1);
		          Data.stars-=Data.getStarR(Data.players[roleIndex], 1);
				  Data.players[roleIndex].levels[1]++;
				  mc.data.save();
				}else{
			      mc.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);	
				}
			  }
			  break;
		  case 5:
			  if(!Data.isRoleLevelMax(Data.players[roleIndex], 2)){
				if(Data.isEnoughStuffR(Data.players[roleIndex], 2)){
		          Data.money-=Data.getGoldR(Data.players[roleIndex], 2);
		          Data.stars-=Data.getStarR(Data.players[roleIndex], 2);
				  Data.players[roleIndex].levels[2]++;
				  mc.data.save();
				}else{
			      mc.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.STUFF_CUE_INDEX);	
				}
			  }
			  break;
		  }
	   }
	  // Clears the press on every release in state 1, even one outside the rectangle, so a
	  // drag-off cancels the action.
	  selectIndex=-1;
	}
}

@Override
public void touchMove(float tx, float ty, int id) {
	
}

}

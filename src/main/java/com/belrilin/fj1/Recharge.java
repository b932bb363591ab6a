/*
 * Runs a recharge screen. init loads a background and ten two-frame buttons, then reset arms a
 * fade-in; after that the host drives update, render and the touch methods. In state 1 a press
 * highlights the tile under the finger, and a release inside any box starts the fade-out. When the
 * fade-out ends, update rebuilds the shop screen and then either starts billing for the chosen
 * item or just frees this screen. The static paySucces credits gems for a billing code and then
 * saves the data.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Recharge implements MyScreen{
	/**
	 * update moves state from 0 to 1 when the fade-in ends, and touchUp moves it from 1 to 2; only
	 * reset sets it back to 0.
	 */
	private int state;//状态	 0.开始动画			//alpha值减
//								1.正常逻辑
//								2.选完充值项目		//alpha值加
	
	private int selectIndex;						//选择的充值项目
	
	/**
	 * Copied from selectIndex on a valid release; update reads it once the fade-out finishes to
	 * pick billing or plain close.
	 */
	private int note;								//记录的按钮值
	
	private MC mc;
	
	public Recharge(MC mainCanvas){
		mc=mainCanvas;
	}
	
	@Override
	public void init(){
		bg=Utils.createImage("Recharge/bg.png");
		
		butts_1=Utils.createImages(BUTT_R_1,BUTT_R_1.length);
		butts_2=Utils.createImages(BUTT_R_2,BUTT_R_2.length);
		butts_3=Utils.createImages(BUTT_R_3,BUTT_R_3.length);
		butts_4=Utils.createImages(BUTT_R_4,BUTT_R_4.length);
		butts_5=Utils.createImages(BUTT_R_5,BUTT_R_5.length);
		butts_6=Utils.createImages(BUTT_R_6,BUTT_R_6.length);
		butts_7=Utils.createImages(BUTT_R_7,BUTT_R_7.length);
		butts_8=Utils.createImages(BUTT_R_8,BUTT_R_8.length);
		butts_9=Utils.createImages(BUTT_R_9,BUTT_R_9.length);
		butts=Utils.createImages(BUTT_R,BUTT_R.length);
		mc.canvasIndex=115;
		// reset restarts the fade at bgAlpha 5, so every init shows the screen fading in from
		// nearly black.
		reset();
	}
	
	@Override
	public void free(){
		// Drops the bitmap references; init must run again before render, which draws bg and
		// butts_1 to butts_9 without checks.
		bg=null;
		butts_1=null;
		butts_2=null;
		butts_3=null;
		butts_4=null;
		butts_5=null;
		butts_6=null;
		butts_7=null;
		butts_8=null;
		butts_9=null;
	}
	//====================初始化===================начало  инициализации//
	@Override
	public void reset(){
		state=0;
		selectIndex=-1;
		note=-1;
		// 5 steps of 50 give an alpha of 250 out of 255, so the first frame is almost black.
		bgAlpha=5;
		
	}
	//=================================遊戲繪製部分開始===================== игровой чертежа начале части//
	@Override
	public void render(Canvas g,Paint p){
		g.drawBitmap(bg,0,0,p);
		// Each tile is drawn pressed only while selectIndex matches it, that is between touchDown
		// and touchUp.
		STools.clickButton(butts_1, 0, 130,97,1,1, selectIndex==0,g,p);
		STools.clickButton(butts_2, 0, 395,97,1,1, selectIndex==1,g,p);
		STools.clickButton(butts_3, 0, 659,97,1,1, selectIndex==2,g,p);
		STools.clickButton(butts_4, 0, 130,226,1,1, selectIndex==3,g,p);
		STools.clickButton(butts_5, 0, 395,226,1,1, selectIndex==4,g,p);
		STools.clickButton(butts_6, 0, 659,226,1,1, selectIndex==5,g,p);
		STools.clickButton(butts_7, 0, 130,353,1,1, selectIndex==6,g,p);
		STools.clickButton(butts_8, 0, 395,353,1,1, selectIndex==7,g,p);
		STools.clickButton(butts_9, 0, 659,353,1,1, selectIndex==9-1,g,p);
    	STools.clickButton(butts, 0, 400,432,1,1, selectIndex==11-1,g,p);
    	// Black veil with alpha bgAlpha*50 shifted into the top byte and RGB zero: bgAlpha 3 gives
    	// 150<<24, about 59% black, and 0 draws nothing visible.
    	g.drawColor(((bgAlpha*50)<<24));
		
	}
	
	//========================遊戲數据计算部分開始======= игровые данные расчета части начале// 
	@Override
	public void update(){
		//1.先淡化
		//2.确定选的是哪一个
		//3.淡出
		if(state==0){				//开始时的动画
        	// Five updates take bgAlpha from 5 to 0; touches are accepted after that.
        	bgAlpha--;
        	if(bgAlpha<=0){
        		bgAlpha=0;
        		state=1;
        	}
		}else if(state==2){			//退出时的动画
        	bgAlpha++;
        	// Starting from 0, the fifth increment makes bgAlpha 5 and passes this test, so the
        	// fade-out lasts five updates.
        	if(bgAlpha>4){
				// The shop screen is freed and reloaded before billing starts or the close goes
				// through.
				mc.shop.free();
				mc.shop.init();
        		switch(note){
        		case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					// Billing receives the tile index; gems are credited only later, through
					// paySucces.
					MainActivity.doBilling(note);
					free();
        			break;
				// Index 10 is the button drawn at 400,432; it closes the screen without billing.
				case 10:
					free();
					break;
        		}
        	}
		}
		
	}
	
	//buy item success
	public static void paySucces(String billingIndex){
		// Each code adds a fixed gem amount, for example "005" adds 112; any other code adds
		// nothing, but the data is still saved.
		if(billingIndex.equals("001")){
			Data.gem++;
		}else if(billingIndex.equals("002")){
			Data.gem+=22;
		}else if(billingIndex.equals("003")){
			Data.gem+=48;
		}else if(billingIndex.equals("004")){
			Data.gem+=78;
		}else if(billingIndex.equals("005")){
			Data.gem+=112;
		}else if(billingIndex.equals("006")){
			Data.gem+=150;
		}else if(billingIndex.equals("007")){
			Data.gem+=192;
		}else if(billingIndex.equals("008")){
			Data.gem+=255;
		}else if(billingIndex.equals("009")){
			Data.gem+=360;
		}
		onCloseRecharge();
	}
	
	public static void onCloseRecharge(){
		// Saving goes through the static MC.mc instance, so paySucces needs no Recharge object.
		MC.mc.data.save();
	}
	
	/**
	 * Each range is written as x, y, x plus width, y plus height; tile 1 spans x 0 to 260 and y 40
	 * to 148.
	 */
	private final float[] TOUCH_RANGE_1={0,40,0+260,40+108};
	private final float[] TOUCH_RANGE_2={265,40,265+260,40+108};
	private final float[] TOUCH_RANGE_3={529,40,529+260,40+108};
	private final float[] TOUCH_RANGE_4={0,175,0+260,175+102};
	private final float[] TOUCH_RANGE_5={265,175,265+260,175+102};
	private final float[] TOUCH_RANGE_6={529,175,529+260,175+102};
	private final float[] TOUCH_RANGE_7={0,302,0+260,302+102};
	private final float[] TOUCH_RANGE_8={265,302,265+260,302+102};
	private final float[] TOUCH_RANGE_9={529,302,529+260,302+102};
	/**
	 * Both frames of each button use the same file, so the normal and pressed images look alike.
	 */
	private final String[] BUTT_R_1={"Recharge/mianban1.png","Recharge/mianban1.png"};
	private final String[] BUTT_R_2={"Recharge/mianban2.png","Recharge/mianban2.png"};
	private final String[] BUTT_R_3={"Recharge/mianban3.png","Recharge/mianban3.png"};
	private final String[] BUTT_R_4={"Recharge/mianban4.png","Recharge/mianban4.png"};
	private final String[] BUTT_R_5={"Recharge/mianban5.png","Recharge/mianban5.png"};
	private final String[] BUTT_R_6={"Recharge/mianban6.png","Recharge/mianban6.png"};
	private final String[] BUTT_R_7={"Recharge/mianban7.png","Recharge/mianban7.png"};
	private final String[] BUTT_R_8={"Recharge/mianban8.png","Recharge/mianban8.png"};

	/**
	 * Hit box of the close button, x 334 to 466 and y 409 to 455.
	 */
	private final float[] TOUCH_RANGE={334,409,334+132,409+46};
	private final String[] BUTT_R_9={"Recharge/mianban9.png","Recharge/mianban9.png"};
	private final String[] BUTT_R={"alert/butt3.png","alert/butt3.png"};
	private Bitmap bg;
	private Bitmap[] butts_1,butts_2,butts_3,butts_4,butts_5,butts_6,butts_7,butts_8,butts_9,butts;
	private int bgAlpha;
	@Override
	public void touchDown(float x, float y,int id) {
		// Touches are ignored during both fades; only state 1 selects.
		switch(state){
		case 1:
			if(Utils.IsPointInRect(x, y, TOUCH_RANGE_1)){
				selectIndex=0;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_2)){
				selectIndex=1;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_3)){
				selectIndex=2;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_4)){
				selectIndex=3;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_5)){
				selectIndex=4;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_6)){
				selectIndex=5;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_7)){
				selectIndex=6;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_8)){
				selectIndex=7;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_9)){
				selectIndex=9-1;
				MC.gameSound(0);
			}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE)){
				// The close button plays no click sound, unlike the nine tiles.
				selectIndex=11-1;
			}
			
			break;
		}
	}
	
	@Override
	public void touchUp(float x, float y,int id) {
		// A release counts only after a press selected something. The committed index is the
		// pressed tile, not the box under the release, so sliding from tile 1 to tile 4 still
		// commits tile 1.
		if(selectIndex>-1){
			switch(state){
			case 1:
				if(Utils.IsPointInRect(x, y, TOUCH_RANGE_1)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_2)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_3)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_4)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_5)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_6)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_7)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_8)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE_9)){
					state=2;
		    		note=selectIndex;
				}else if(Utils.IsPointInRect(x, y, TOUCH_RANGE)){
					state=2;
		    		note=selectIndex;
				}
				
				// Cleared whether or not the release hit a box, so lifting outside every box
				// cancels the choice.
				selectIndex=-1;
				break;
			}
			
		}
	}
	
	@Override
	public void touchMove(float x, float y,int id) {
	}
}

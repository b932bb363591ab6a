/*
 * Shows the end-of-run results: it pauses the game music, slides the panels in, counts the shown
 * score and gold up to the game's totals, and then offers two buttons. state runs 0 (intro slide),
 * 1 (counting), 2 (buttons active), 10 (waiting for the score upload) and 3 (leaving). Releasing a
 * button records its index in note and starts uploadScore(). The upload callback sets state 3, and
 * the next update() goes to endless mode (note 0) or to the main menu (note 1). init() must run
 * before reset(), because reset() reads bitmap sizes.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class EndResult implements MyScreen{

	private MC mc;
	
	private int state, counter;
	/**
	 * Extra step added to each frame's random 1–5 increase in resultUpdate().
	 */
	private int tempNums;
	private int selectIndex;
	private int score,gold;
	private float bg_x,over_x,butt_y;
	private int headAlpha;
	private int note;
	
	/**
	 * One hit rectangle per button; the index becomes selectIndex and then note.
	 */
	private final float[][] TOUCH_RANGE = {
			{20, 388, 232, 456},
			{232, 388, 444, 456},
	};
	
	private final String[] HTTP_R = {
			"http/0.png",
			"http/1.png"
	};
	
	private final String[] F_R ={
			"win/f0.png","win/f1.png","win/f2.png","win/f3.png","win/f4.png",
			"win/f5.png","win/f6.png","win/f7.png","win/f8.png","win/f9.png",
			"win/f10.png","win/f11.png","win/f12.png","win/f13.png","win/f14.png"
	};
	private final String[] HEAD_R = {"win/head0.png","win/head1.png","win/head2.png",
			"win/head3.png","win/head4.png","win/head5.png"};
	private final String[] BUTT_R = {"win/butt0.png","win/butt1.png","win/butt2.png"
			,"win/butt3.png"};
	private Bitmap bg,over,nums,num,record,title,head,fr;
	private Bitmap[] fallSprites,butts,https;
	private Paint overlayPaint;
	
	public EndResult(MC m){
		mc = m;
	}
	
	public void init(){
		mc.canvasIndex = 106;
		if(mc.isSound){
			if(mc.gamemp.isPlaying())	mc.gamemp.pause();
			if(mc.bossmp.isPlaying())	mc.bossmp.pause();
			if(!mc.winmp.isPlaying()){
				mc.lostmp.seekTo(0);
				mc.lostmp.start();
			}
		}
		overlayPaint = new Paint();
		overlayPaint.setColor(0x7F000000);
		bg = Utils.createImage("endresult/bg.png");
		over = Utils.createImage("endresult/over.png");
		nums = Utils.createImage("win/nums.png");
		num = Utils.createImage("endresult/num.png");
		record = Utils.createImage("win/record.png");
		title = Utils.createImage("endresult/title.png");
		head = Utils.createImage(HEAD_R[MainMenu.roleIndex]);
		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		fr = Utils.createImage("win/fr.png");
		fallSprites = Utils.createImages(F_R, F_R.length);
		https = Utils.createImages(HTTP_R, HTTP_R.length);
		// Called only after the bitmaps load, because it reads the widths and heights of over and
		// butts[0].
		reset();
	}
	
	public void free(){
		bg = null;
		over = null;
		nums =  null;
		record = null;
		title = null;
		head = null;
		butts = null;
		fr = null;
		fallSprites = null;
		https = null;
	}
	
	public void reset(){
		state = 0;
		counter = 0;
		selectIndex = -1;
		score = 0;
		gold = 0;
		// Panels start off screen: bg past the right edge of the 800-wide screen, over past the
		// left edge.
		bg_x = 800;
		over_x = -over.getWidth();
		// Buttons start half a button height below the 480-high screen.
		butt_y = butts[0].getHeight()/2 + 480;
		headAlpha = 0;
	}

	public void render(Canvas g, Paint p) {
		g.drawRect(0, 0, 800, 480,overlayPaint);
		g.drawBitmap(bg, bg_x, 0, p);
		g.drawBitmap(title, bg_x + 60, 28, p);
		Tools.paintNum2(g, num, bg_x + 60, 110, Endless.score, 0, p); 
		
		p.setAlpha(headAlpha);
		g.drawBitmap(head, 48, 48, p);
		p.setAlpha(255);
		g.drawBitmap(over, over_x, 222, p);
		
		// butts holds two images per button, so its four images make two buttons at x 126 and 338.
		for(int i=0; i<butts.length/2; i++){
			STools.clickButton(butts,i*2,i*212+126,
					butt_y,1,1,
					(selectIndex==i),g,p);
		}
		Tools.paintNum2(g, nums, 595, 342, score, 1, p);
		Tools.paintNum2(g, nums, 595, 390, gold, 1, p);
		if(state==10){
			g.drawColor(0x64000000);
			paintHttp(g,p);
		}
	}
	private void paintHttp(Canvas g, Paint p){
		g.drawBitmap(https[0], 260, 240, p);
		// counter cycles 0..34 in state 10, so 0 to 6 dots are drawn 10 px apart.
		for(int i=0; i<counter/5;i++){
			g.drawBitmap(https[1], 483 + i*10, 251, p);
		}
	}
	public void update() {
		resultUpdate();
		if(state==0){
			bg_x = STools.MoveType(0, bg_x,-1,800-bg.getWidth(),-1,-80, -1);
			over_x = STools.MoveType(0, over_x, -1, 0, -1, 100, -1);
			headAlpha = STools.AlphaType(1, headAlpha, 20);
			// Buttons start to rise after frame 5; the check comes before counter++, so state 1
			// begins on the tenth update.
			if(counter>5){
				butt_y = STools.MoveType(1, -1, butt_y, -1, 422, -1, -80);
			}
			if(counter>8){
				state = 1;
			}
			counter++;
		}else if (state==10){
			counter++;
			if(counter>=35)counter = 0;
		}else if(state==3){
			switch(note){
			case 0:
				free();
				mc.endless.init();
				if(mc.isSound){
					if(mc.lostmp.isPlaying())	mc.lostmp.pause();
					if(!mc.menump.isPlaying()){
						mc.menump.seekTo(0);
						mc.menump.start();
					}
				}
				break;
			case 1: 
				if(mc.isSound && mc.lostmp.isPlaying()){
					mc.lostmp.pause();
				}
				free();
				mc.game.free();
				
				mc.menu.init();
				break;
			}
		}
	}
	
	private void resultUpdate(){
		// Runs in every state. Each frame both values grow and are clamped to the game's totals;
		// once both match, a state of 1 moves to 2, so a game score of 12 is reached in 3 to 12
		// frames when tempNums is 0.
		score += Utils.getARandomInt(1, 5)+tempNums;
		gold += Utils.getARandomInt(1, 5)+tempNums;
		
		if(score >= mc.game.score)	score = mc.game.score;
		if(gold >= mc.game.gold)	gold = mc.game.gold;
		
		if(score == mc.game.score && gold == mc.game.gold){
			if(state==1)state =2;
		}
	}

	public void touchDown(float x, float y, int id) {
		switch(state){
		case 1:
			// A tap while counting jumps to the final totals.
			score = mc.game.score;
			gold = mc.game.gold;
			state = 2;
			break;
		case 2:
			for(int i=0; i<TOUCH_RANGE.length; i++){
				// If rectangles overlap, the last one that matches wins.
				if(Utils.IsPointInRect(x, y, TOUCH_RANGE[i])){
					selectIndex = i;
				}
			}
			break;
		}
	}

	public void touchMove(float tx, float ty, int id) {
		
	}

	public void touchUp(float x, float y, int id) {
		switch(state){
		case 1:
			tempNums = 0;
			break;
		case 2:
			if(selectIndex >-1 ){
				// The upload starts only if the release lands on the same button that was pressed;
				// any other release just clears the selection.
				if(Utils.IsPointInRect(x, y, TOUCH_RANGE[selectIndex])){
					state = 10;		//提交分数中
					note = selectIndex;
					counter = 0;
					uploadScore();
					
				}
			}
			selectIndex = -1;
			break;
		}
		
	}
	
	private void uploadScore(){
		HttpTools.sendScore(MainMenu.roleIndex, mc.game.score, new HttpCallBack(){
			public void callback(int back, String t) {
				// A failed send or a rejected reply still leaves as asked, with the alert.
				state = 3;
				// Either way, the next update() leaves according to note.
				if(back>0 && HttpTools.scoreCallBack(t)){
					counter = 0;
				}else{
					mc.alert.setAlert(GameAlert.ALERT_TYPE_AUTO, 20, GameAlert.HTTP_WRONG_INDEX);
				}
			}
		});
	}

}

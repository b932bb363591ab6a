/*
 * Shows the losing overlay over the game. It dims the screen, draws the result images and two
 * buttons, and switches music to the lost track. A press inside one button rect, followed by a
 * release inside that same rect, sets state and note. update then acts on note: 0 leaves to the
 * end result, the menu or the challenge screen, depending on MainMenu.modeType, and 1 revives the
 * player. Every committed release increments Game.reliveCount. Once the copy taken at init reaches
 * 3, the choice is forced to note 0.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GameLose implements MyScreen {
	//成员变量
	public static int reliveCount; 
	private MC mc;
	private int state,counter,selectIndex,note;
	private Bitmap[] butts,items;
	private Bitmap info,frame;
	private Paint overlayPaint;
	
	private final float[][] TOUCH_RANGE={
			{177,373,389,441},{434,373,646,441}};
	private final String[] ITEM_R={"lose/item0.png","lose/item1.png"};
	/**
	 * render passes index i*2 for button i, so images come in pairs per button.
	 */
	private final String[] BUTT_R={"win/butt2.png","win/butt3.png","lose/butt0.png","lose/butt1.png"};
	//构造函数
	public GameLose(MC mc)
	{
		this.mc=mc;
	}
	
	@Override
	public void init() {
		mc.canvasIndex=111;
		reliveCount=Game.reliveCount;
		if(MC.isSound)
		{
			// Pauses game and boss music, and restarts the lost track from the start unless it is
			// already playing.
			if(MC.gamemp.isPlaying())MC.gamemp.pause();
			if(MC.bossmp.isPlaying())MC.bossmp.pause();
			if(!MC.lostmp.isPlaying())
			{
				MC.lostmp.seekTo(0);
				MC.lostmp.start();
			}
		}
		overlayPaint=new Paint();
		overlayPaint.setColor(0x7f000000);
		butts=Utils.createImages(BUTT_R,BUTT_R.length);
		info=Utils.createImage("lose/info.png");
		items=Utils.createImages(ITEM_R,ITEM_R.length);
		frame=Utils.createImage("lose/fr.png");
		reset();
	}

	@Override
	public void free() {
		butts=null;
		info=null;
		items=null;
		frame=null;
	}

	@Override
	public void reset() {
		state=0;
		counter=0;
		selectIndex=-1;
	}

	@Override
	public void render(Canvas c, Paint p) {
		c.drawRect(0, 0, 800, 480, overlayPaint);
		c.drawBitmap(items[1], 300, 85, p);
		c.drawBitmap(items[0], 300, 85, p);
		c.drawBitmap(frame, 168, 233, p);
		c.drawBitmap(info, 270, 254, p);
		for(int i=0;i<butts.length/2;i++)
		{
			// Two buttons at x 283 and 540, highlighted while selectIndex matches.
			STools.clickButton(butts, i*2, 283+i*257, 407, 1, 1, selectIndex==i, c, p);
		}
		
	}

	@Override
	public void update() {
		if(state==1)
		{
			switch(note)
			{
			case 0:
				if(MC.isSound&&MC.lostmp.isPlaying())
				{
					MC.lostmp.pause();
				}
				free();
				// Mode 5 goes to endResult without freeing the game; mode 0 frees the game and
				// returns to the menu; any other mode frees it and opens the challenge screen.
				if(MainMenu.modeType==5)
				{
					mc.endResult.init();
				}else if(MainMenu.modeType==0)
				{
					mc.game.free();
					mc.menu.init();
				}else
				{
					mc.game.free();
					mc.challenge.init();
				}
				break;
			case 1:
				// Revive: the player is reset, then hl_m is set to 2 and bht and bht_max to 200,
				// and canvasIndex becomes 20, the same value GamePause sets for note 0.
				mc.game.player.reset();
				mc.canvasIndex=20;
				mc.game.player.hl_m=2;
				mc.game.player.bht_max=200;
				mc.game.player.bht=200;
				if(MC.isSound)
				{
					if(MC.lostmp.isPlaying())MC.lostmp.pause();
					if(!Game.isBOSS)
					{
						if(!MC.gamemp.isPlaying())MC.gamemp.start();
					}else
					{
						if(!MC.bossmp.isPlaying())MC.bossmp.start();
					}
				}
				break;
			
			}
		}
		
	}

	@Override
	public void touchDown(float tx, float ty,int id) {
		for(int i=0;i<TOUCH_RANGE.length;i++)
		{
			// When rects overlap the later one wins; a touch outside every rect leaves selectIndex
			// unchanged.
			if(Utils.IsPointInRect(tx, ty, TOUCH_RANGE[i]))
			{
				selectIndex=i;
			}
		}
	}

	@Override
	public void touchUp(float tx, float ty,int id) {
		if(selectIndex>-1)
		{
			if(Utils.IsPointInRect(tx, ty, TOUCH_RANGE[selectIndex]))
			{
				// With reliveCount already 3, pressing button 1 still yields note 0.
				if(reliveCount<3)
				{	state=1;
					note=selectIndex;					
				}else {
					state=1;
					note=0;
				}
				// Counted on every committed release, including the exit button.
				Game.reliveCount++;				
			}
		}
		selectIndex=-1;
	}

	@Override
	public void touchMove(float tx, float ty, int id) {
		
	}

}

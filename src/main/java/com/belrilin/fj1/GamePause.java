/*
 * Shows the pause overlay: it dims the screen and draws a frame with two buttons. A press followed
 * by a release inside the same button rect commits that button as note. update then frees this
 * screen and either sets canvasIndex to 20 (note 0), or pauses game and boss music, restarts menu
 * music, frees the game and inits the menu (note 1).
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GamePause implements MyScreen 
{
	private MC mc;
	private int state,counter,selectIndex,note;
	private Bitmap frame;
	private Bitmap[] butts;
	private Paint overlayPaint;
	
	private final String[] BUTT_R={"pause/butt0.png","pause/butt1.png","pause/butt2.png","pause/butt3.png"};	
	private final float[][] TOUCH_RANGE={
			{300,210,376,286},{424,210,500,286}};
	public GamePause(MC mc)
	{
		this.mc=mc;
	}
	
	@Override
	public void init() {
		overlayPaint=new Paint();
		overlayPaint.setColor(0x7f000000);
		frame=Utils.createImage("lose/fr.png");
		butts=Utils.createImages(BUTT_R, BUTT_R.length);
		reset();
		mc.canvasIndex=112;
	}

	@Override
	public void free() {
		frame=null;
		butts=null;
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
		c.drawBitmap(frame, 168, 193, p);
		for(int i=0;i<butts.length/2;i++)
		{
			// Two buttons at x 338 and 462, highlighted while selectIndex matches.
			STools.clickButton(butts, i*2, 338+i*124, 248, 1, 1, selectIndex==i, c, p);
		}
		
	}

	@Override
	public void update() {
		if(state==1)
		{
			switch(note)
			{
			case 0:
				free();
				mc.canvasIndex=20;
				break;
			case 1:
				free();
				mc.canvasIndex=100;
				if(MC.isSound)
				{
					if(MC.gamemp.isPlaying())MC.gamemp.pause();
					if(MC.bossmp.isPlaying())MC.bossmp.pause();
					// Menu music restarts from the beginning only if it isn't already playing.
					if(!MC.menump.isPlaying())
					{
						MC.menump.seekTo(0);
						MC.menump.start();
					}
				}
				mc.game.free();
				mc.menu.init();
				break;
			}
		}
	}

	@Override
	public void touchDown(float tx, float ty,int id) {
		for(int i=0;i<TOUCH_RANGE.length;i++)
		{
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
			// A release outside the pressed rect cancels the press.
			if(Utils.IsPointInRect(tx, ty, TOUCH_RANGE[selectIndex]))
			{
				state=1;
				note=selectIndex;				
			}
		}
		selectIndex=-1;
	}

	@Override
	public void touchMove(float tx, float ty,int id) {

	}

}

/*
 * Runs the animated title screen: a background, stars that twinkle at fixed spots, meteors falling
 * across at random, a title whose overlay layer pulses, and a blinking start prompt. Each update
 * pulses the title, moves the live stars and meteors, sometimes spawns a new one and advances a
 * counter that wraps after 60 ticks. Pressing and then releasing anywhere on screen sets state to
 * 1. The next update then drops the bitmaps and calls init and reset on mc.kc.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class GameCover implements MyScreen {
	//成员变量
	private MC mc;
	private int state,counter;
	private Bitmap bg,start;
	private Bitmap[] stars, meteors, titles;
	private int selectIndex,bgAlpha,titleAlpha,titleState;
	/**
	 * Ten slots, each holding {active flag, type 0 star or 1 meteor, x, y, frame or image index};
	 * a flag of 0 marks the slot free.
	 */
	private float[][] shown;
	
	/**
	 * Frame order for a star's image; a star is retired as soon as its frame reaches 5, so only
	 * stars 0,1,2,2,1 are drawn.
	 */
	private final int[] starActions={0,1,2,2,1,0};
	private final float[][] STAR_POS={{96,63},{247,47},{343,153},{318, 178},{409,82},{722,22},{755,64}};
	private final String[] TITLE_R={"cover/title0.png","cover/title1.png","cover/title2.png"};
	private final String[] STAR_R={"cover/star0.png","cover/star1.png","cover/star2.png"};
	private final String[] METEOR_R={"cover/meteor0.png","cover/meteor1.png"};
	//构造函数
	public GameCover(MC mc)
	{
		this.mc=mc;
		init();
	}
	//初始化
	@Override
	public void init() {
		mc.canvasIndex=99;
		bg=Utils.createImage("cover/bg.jpg");
		titles=Utils.createImages(TITLE_R, TITLE_R.length);
		stars=Utils.createImages(STAR_R, STAR_R.length);
		meteors=Utils.createImages(METEOR_R, METEOR_R.length);
		start=Utils.createImage("cover/start.png");
		reset();
	}

	@Override
	public void free() {
		bg=null;
		titles=null;
		stars=null;
		meteors=null;
		start=null;
	}
	@Override
	public void reset() {
		state=0;
		counter=0;
		selectIndex=-1;
		bgAlpha=255;
		titleAlpha=0;
		// A fresh zeroed array frees every slot, because the flag 0 means free.
		shown=new float[10][5];
	}

	@Override
	public void render(Canvas c, Paint p)
	{
		p.setColor(Color.BLACK);
		// Fills with black first so the background, drawn at bgAlpha, blends over black.
		c.drawRect(0, 0, 800, 480, p);
		p.setAlpha(bgAlpha);
		c.drawBitmap(bg, 0, 0, p);
		for(int i=0;i<shown.length;i++)
		{
			if(shown[i][0]==0)continue;
			if(shown[i][1]==0)
			{//如果是星星
				Tools.paintScaleImage(c,stars[starActions[(int) shown[i][4]]], shown[i][2], shown[i][3], stars[starActions[(int) shown[i][4]]].getWidth()/2, stars[starActions[(int) shown[i][4]]].getHeight()/2, 1, 1, p);
			}else if(shown[i][1]==1)
			{//陨石
				// Meteors flicker at a random alpha each frame; bgAlpha is set again afterwards so
				// later draws keep their alpha.
				p.setAlpha(Utils.getARandomInt(150, 255));
				c.drawBitmap(meteors[(int)shown[i][4]], shown[i][2], shown[i][3], p);
				p.setAlpha(bgAlpha);
			}
		}
		c.drawBitmap(titles[1], 30, 100, p);
		p.setAlpha(titleAlpha);
		// titles[2] is drawn over titles[1] at the pulsing titleAlpha.
		c.drawBitmap(titles[2], 30, 100, p);
		p.setAlpha(bgAlpha);
		c.drawBitmap(titles[0], 0, 185, p);
		// counter runs 0..59, so the start image shows for 7 of every 10 ticks.
		if(counter%10<7)
		{
			c.drawBitmap(start, 307, 416, p);
		}
	}

	@Override
	public void update() {
		titleUpdate();
		shownUpdate();
		// About a 10% chance per tick to spawn a star or meteor.
		if(Utils.getARandomInt(100)<10)
		{
			createShown(Utils.getARandomInt(2));
		}
		counter++;
		if(counter>59)counter=0;
		if(state==1)
		{
			free();
			mc.kc.init();
			mc.kc.reset();
		}
		
	}

	private void titleUpdate()
	{
		if(titleState==0)
		{
			// titleAlpha rises by 7 to 255, falls by 10 to 120, then rises again; from 0 it takes
			// 37 ticks (7*37=259, clamped to 255), then 14 ticks down (255-140=115, clamped to
			// 120).
			if(titleAlpha<255)
			{
				titleAlpha+=7;
				if(titleAlpha>=255)
				{
					titleAlpha=255;
					titleState=1;
				}
			}
		}else if(titleState==1)
		{
			if(titleAlpha>120)
			{
				titleAlpha-=10;
				if(titleAlpha<=120)
				{
					titleAlpha=120;
					titleState=0;
				}
			}
		}
	}
	private void shownUpdate()
	{
		for(int i=0;i<shown.length;i++)
		{
			if(shown[i][0]==0)continue;
			if(shown[i][1]==0)
			{//如果是星星
				shown[i][4]++;
				if(shown[i][4]>=starActions.length-1)
				{
					shown[i][0]=0;
				}
			}else if(shown[i][1]==1)
			{//陨石
				// Moves 50 left and 60 down per tick; starting at y=-63 it passes 540 on the 11th
				// tick (-63+660=597) and is freed.
				shown[i][2]-=50;
				shown[i][3]+=60;
				if(shown[i][3]>=540)
				{
					shown[i][0]=0;
				}
			}
		}
	}
	private void createShown(int type)
	{
		// Takes the first free slot; if all ten are busy the spawn is dropped.
		for(int i=0;i<shown.length;i++)
		{
			if(shown[i][0]!=0)continue;
			shown[i][0]=1;
			shown[i][1]=type;
			if(shown[i][1]==0)
			{//如果是星星
				int pos=Utils.getARandomInt(STAR_POS.length);
				shown[i][2]=STAR_POS[pos][0];
				shown[i][3]=STAR_POS[pos][1];
				shown[i][4]=0;
			}else if(shown[i][1]==1)
			{//陨石
				shown[i][2]=Utils.getARandomInt(50, 750);
				// Starts above the top edge; [4] picks which meteor image to use.
				shown[i][3]=-63;
				shown[i][4]=Utils.getARandomInt(2);
			}
			break;
		}
	}
	@Override
	public void touchDown(float tx, float ty,int id) {
		// Any touch counts, so the following touchUp always starts the handover.
		selectIndex=0;
		MC.gameSound(0);
	}

	@Override
	public void touchUp(float tx, float ty,int id) {
		if(selectIndex!=-1)state=1;
		selectIndex=-1;
	}

	@Override
	public void touchMove(float tx, float ty,int id) {
		

	}

}

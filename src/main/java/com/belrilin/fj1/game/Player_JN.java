/*
 * Runs one of three timed skill effects for the player, chosen by the id given to init, which
 * loads that skill's image set. create starts the effect. Each upData call then advances a phase
 * counter m and a tick counter t, hits npcs in game.nm and spawns effects through game.pzm. render
 * and renderDown draw whatever the current phase and tick describe. Every skill ends in phase 10,
 * a short fade after which game.nzm.allToDead() runs and visible goes false, so create can start
 * the skill again; hl, set in reset, scales every hit.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrilin.fj1.Data;
import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.MainMenu;
import com.belrilin.fj1.Tools;

public class Player_JN {
	public Bitmap[] im;
	int frameIndex;
	public int id;
	public boolean visible;
	Game game;
	public float hl = 1;//控制伤害
	/**
	 * Anchor offsets for skill 1, indexed like its images 0 to 4, so each frame is drawn with its
	 * own pivot on the point x, y.
	 */
	final int[] pivotX = { 137, 98, 115, 112, 77};
	final int[] pivotY = { 112, 220, 79, 79, 93 };
	float x,y;//控制坐标
	/**
	 * t counts ticks inside the current phase and m is the phase number: 0 build-up, 1 to 3 active
	 * stages, 10 fade-out; t goes back to 0 at each phase change.
	 */
	public int t;//控制效果时间片
	public int m;
	public Player_JN(Game _game){
		game = _game;
	}
	
	float velocityX,velocityY;
	float angle;
	
	/**
	 * Only ids 0 to 2 load images; any other id leaves im as it was.
	 */
	public void init(int _id){
		id = _id;
		switch(id){
		case 0:
			im = Tools.getImagesFromFile("player/pjn0.hs", MID.mid);
			break;
		case 1:
			im = Tools.getImagesFromFile("player/pjn1.hs", MID.mid);
			break;
		case 2:
			im = Tools.getImagesFromFile("player/pjn2.hs", MID.mid);
			break;
		}
	}
	
	/**
	 * Clears each slot and then the array itself, so init has to run again before any render or
	 * upData that reads im.
	 */
	public void free(){
		for(int i = 0;i < im.length;i++){
			im[i] = null;
		}
		im = null;
	}
	
	/**
	 * Damage scale from the total skill attack of the chosen role and pet: a total of 400 gives hl
	 * = 2.0. Also hides any running effect.
	 */
	public void reset(){
		hl = Data.getTotalSkillAtt(MainMenu.roleIndex, MainMenu.petIndex)/200.0f;
		visible = false;
	}
	
	/**
	 * Ignored while an effect is visible, so a running skill cannot be restarted; otherwise it
	 * rewinds to phase 0, tick 0 and frame 0.
	 */
	public void create(){
		if(!visible){
			m = 0;
			t = 0;
			frameIndex = 0;
			if(id == 2){
				x = game.player.x;
				y = game.player.y;
				// Splits the distance to screen point 400, 240 over the ten ticks of phase 0: from
				// x = 100 the step is 30, and ten steps land on 400.
				velocityX = (400 - x )/10;
				velocityY = (240 - y )/10;
			}
			game.m = 10;
			game.t = 13;
			visible = true;
		}
	}
	
	/**
	 * Full-screen layer drawn for skill 2 only; the other ids draw nothing here.
	 */
	public void renderDown(Canvas g,Paint paint){
		if(visible){
			switch(id){
			case 2:
				switch(m){
				case 0:
					// Alpha goes into the top byte of the ARGB colour: at t = 4 it is 100, and it
					// stays at most 250, so it fits in one byte.
					g.drawColor((t*25) << 24 | 0x11131e);//半透明背景
					Tools.paintScaleImage(g, im[0], x, y, 133, 133, t*0.1f, t*0.1f, paint);
					break;
				case 1:
					g.drawColor(0xFF11131E);//不透明背景
					Tools.paintRotateImage(g, im[4], x, y, Tools.getInteger(0, 360), 197, 197, paint);
					Tools.paintRotateImage(g, im[0], x, y, angle, 133, 133, paint);
					Tools.paintRotateImage(g, im[Tools.getInteger(1, 4)], x, y, Tools.getInteger(0, 360), 125, 125, paint);
					break;
				case 10:
					g.drawColor( (250 - t*25) << 24 | 0x11131e);//半透明背景
					paint.setAlpha(250 - t*25);
					Tools.paintRotateImage(g, im[4], x, y, angle, 197, 197, t*0.01f+1, t*0.01f+1, paint);
					Tools.paintRotateImage(g, im[0], x, y, angle, 133, 133, t*0.01f+1, t*0.01f+1, paint);
					paint.setAlpha(255);	
					break;
				}
				break;
			}
			
			
		}
	}
	
	/**
	 * Skills 0 and 1 follow the player, so x and y are taken again from game.player on each draw
	 * rather than kept from create.
	 */
	public void render(Canvas g,Paint paint){
		if(visible){
			switch(id){
			case 0:
				x = game.player.x + 60;
				y = game.player.y - 10;
				switch(m){
				case 0:
					if(t < 5){
						Tools.paintScaleImage(g, im[frameIndex], x, y, 42, 73, t*0.2f, t*0.2f, paint);	
					}else{
						g.drawBitmap(im[frameIndex], x - 42, y - 73, paint);
					}
					// The beam head and body open by 6 pixels of height per tick of t, and the
					// body always stretches to x = 800.
					g.drawBitmap(im[5], null, new RectF(x - t*2, y - t*3, x + 36 - t*2, y + t*3), paint);
					g.drawBitmap(im[6], null, new RectF(x - t*2 + 36, y - t*3, 800, y + t*3), paint);
					break;
				case 1:
					g.drawBitmap(im[frameIndex], x - 42, y - 73, paint);
					float dh = MC.ran.nextFloat() * 5;
					g.drawBitmap(im[5], null, new RectF(x - 20, y - 30 + dh, x + 36 - 20, y + 30 - dh), paint);
					g.drawBitmap(im[6], null, new RectF(x - 20 + 36, y - 30 + dh, 800, y + 30 - dh), paint);
					// Indexes frameIndex + 7 here and frameIndex + 12 below need skill 0's image
					// set to hold at least 17 bitmaps, since frameIndex reaches 4.
					Tools.paintScaleImage(g, im[frameIndex + 7], x - t*4, y - t*8, 22, 40, t*0.1f, t*0.1f, paint);
					Tools.paintScaleImage(g, im[frameIndex + 7], x - t*4, y + t*8, 22, 40, t*0.1f, t*0.1f, paint);
					break;
				case 2:
					g.drawBitmap(im[frameIndex], x - 42, y - 73, paint);
					dh = MC.ran.nextFloat() * 5;
					g.drawBitmap(im[5], null, new RectF(x - 20, y - 30 + dh, x + 36 - 20, y + 30 - dh), paint);
					g.drawBitmap(im[6], null, new RectF(x - 20 + 36, y - 30 + dh, 800, y + 30 - dh), paint);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22, y - 80 - 40, paint);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22, y + 80 - 40, paint);
					if(t > 7){
						Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y - 80, 0, 34, 0.3f*(t - 7), 0.3f*(t - 7) , paint);
						Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y + 80, 0, 34, 0.3f*(t - 7), -0.3f*(t - 7) , paint);
					}
					break;
				case 3:
					g.drawBitmap(im[frameIndex], x - 42, y - 73, paint);
					dh = MC.ran.nextFloat() * 5;
					g.drawBitmap(im[5], null, new RectF(x - 20, y - 30 + dh, x + 36 - 20, y + 30 - dh), paint);
					g.drawBitmap(im[6], null, new RectF(x - 20 + 36, y - 30 + dh, 800, y + 30 - dh), paint);
					paint.setAlpha(150);
					Tools.paintScaleImage(g, im[frameIndex + 12], x - 20, y, 0, 34, 1, 1 , paint);
					paint.setAlpha(255);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22 - MC.ran.nextFloat() * 10, y - 80 - 40, paint);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22 - MC.ran.nextFloat() * 10, y + 80 - 40, paint);
					Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y - 80, 0, 34, 1, 1 , paint);
					Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y + 80, 0, 34, 1, -1, paint);
					break;
				case 10:
					// t stays at or below 10 during the fade, so alpha falls toward 5 while the
					// beam strip narrows by 4 pixels per tick.
					paint.setAlpha(255 - t*25);
					Tools.paintScaleImage(g, im[frameIndex], x, y, 42, 73, t*0.02f+1, t*0.02f+1, paint);
					g.drawBitmap(im[5], null, new RectF(x - 20, y - 30 + t*2, x + 36 - 20, y + 30 - t*2), paint);
					g.drawBitmap(im[6], null, new RectF(x - 20 + 36, y - 30 + t*2, 800, y + 30 - t*2), paint);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22, y - 80 - 40 - t*4, paint);
					g.drawBitmap(im[frameIndex + 7], x - 40 - 22, y + 80 - 40 + t*4, paint);
					Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y - 80 - t*4, 0, 34, 1, 1 - t*0.1f , paint);
					Tools.paintScaleImage(g, im[frameIndex + 12], x - 40, y + 80 + t*4, 0, 34, 1, t*0.1f - 1, paint);
					paint.setAlpha(255);
					break;
				}
				break;
			case 1:
				x = game.player.x;
				y = game.player.y - 50;
				switch(m){
				case 0:
					Tools.paintScaleImage(g, im[0], x, y, pivotX[0], pivotY[0], 0.1f*t, 0.1f*t, paint);
					break;
				case 1:
					// frameIndex cycles 0 to 3 in this phase, so this picks images 1 to 4 together
					// with their matching pivots.
					g.drawBitmap(im[frameIndex + 1], x - pivotX[frameIndex + 1], y - pivotY[frameIndex + 1], paint);
					if(frameIndex == 1){
						g.drawBitmap(im[5], x - 37, y - 262, paint);
					}else if(frameIndex == 3){
						g.drawBitmap(im[6], x + 72, y - 77, paint);
					}
					break;
				case 10:
					paint.setAlpha(255 - t*25);
					Tools.paintScaleImage(g, im[0], x, y, pivotX[0], pivotY[0], t*0.02f+1, t*0.02f+1, paint);
					paint.setAlpha(255);
					break;
				}
				break;
			}
		}
	}
	
	
	/**
	 * Advances the running skill by one tick and does nothing while it is hidden. Hit tests run
	 * before the phase switch, so they see the phase and frame left by the previous tick.
	 */
	public void upData(){
		if(visible){
			switch(id){
			case 0:
				frameIndex ++;
				if(frameIndex >= 5){
					frameIndex = 0;
				}
				if(m > 0){
					for(int i = 0;i < game.nm.l;i++){
						if(game.nm.npc[i].visible && game.nm.npc[i].x > game.player.x - 40){
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.player.y - 10, hl);
						}
					}
				}
				if(m > 2){
					for(int i = 0;i < game.nm.l;i++){
						if(game.nm.npc[i].visible && game.nm.npc[i].x > game.player.x - 20){
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.player.y - 10, hl*2);
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.player.y - 10 - 80, hl*2);
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.player.y - 10 + 80, hl*2);
						}
					}
				}
				// Phase lengths in ticks: phases 0 and 1 take six each because t climbs by 2 past
				// 10, phase 2 takes eleven, phase 3 fifty-one and the fade six.
				switch(m){
				case 0:
					t += 2;
					if(t > 10){
						t = 0;
						m = 1;
					}else{
						if(t == 2){
							MC.gameSound(10);
						}
					}
					break;
				case 1:
					t += 2;
					if(t > 10){
						t = 0;
						m = 2;
					}
					break;
				case 2:
					t ++;
					if(t > 10){
						t = 0;
						m = 3;
					}else{
						if(t == 8){
							MC.gameSound(11);
						}
					}
					break;
				case 3:
					t ++;
					if(t > 50){
						t = 0;
						m = 10;
					}
					break;
				case 10:
					t += 2;
					if(t > 10){
						game.nzm.allToDead();
						t = 0;
						visible = false;
					}
					break;
				}
				break;
			case 1:
				x = game.player.x;
				y = game.player.y - 50;
				
				// Npcs ahead of the player and within 250 pixels vertically take hl times 10 on
				// swing frames 1 and 3.
				if(frameIndex == 1){
					for(int i = 0;i < game.nm.l;i++){
						if(game.nm.npc[i].visible &&game.nm.npc[i].x > x &&  Math.abs(y - game.nm.npc[i].y) < 250){
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.nm.npc[i].y, hl*10);
						}
					}
				}else if(frameIndex == 3 && m == 1){
					for(int i = 0;i < game.nm.l;i++){
						if(game.nm.npc[i].visible &&game.nm.npc[i].x > x &&  Math.abs(y - game.nm.npc[i].y) < 250){
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.nm.npc[i].y, hl*10);
						}
					}
				}
				

				switch(m){
				case 0:
					t ++;
					if(t >= 10){
						frameIndex = 0;
						t = 0;
						m = 1;
					}
					break;
				case 1:
					frameIndex ++;
					if(frameIndex >= 4){
						frameIndex = 0;
					}
					// Spawns the type 28 projectile once per four-frame cycle, when the frame
					// reaches 3.
					if(frameIndex == 3){
						game.pzm.create(28, x + 72, y, 70, 0, 0, hl);
					}
					
					t ++;
					if(t >= 55){
						t = 0;
						m = 10;
					}
					break;
				case 10:
					t += 2;
					if(t > 10){
						game.nzm.allToDead();
						t = 0;
						visible = false;
					}
					break;
				}
				break;
			case 2:
				
				switch(m){
				case 0:
					// Ten steps of the velocity set in create carry the effect to the screen point
					// 400, 240.
					x += velocityX;
					y += velocityY;
					t ++;
					if(t >= 10){
						angle = 0;
						t = 0;
						m = 1;
					}
					break;
				case 1:
					angle += 3;
					t ++;
					// Each tick of phase 1 spawns one type 29 effect at a random angle and hits
					// every visible npc at its own position for hl, for eighty ticks in all.
					game.pzm.create(29, x, y, Tools.getInteger(0, 360), Tools.getInteger(10, 20), 0, hl);
					for(int i = 0;i < game.nm.l;i++){
						if(game.nm.npc[i].visible ){
							game.nm.npc[i].isHit(game.nm.npc[i].x, game.nm.npc[i].y, hl);
						}
					}
					if(t >= 80){
						t = 0;
						m = 10;
					}
					break;
				case 10:
					t += 2;
					if(t > 10){
						game.nzm.allToDead();
						t = 0;
						visible = false;
					}
					break;
				}
				break;
			}
		}
	}
}

/*
 * A simple enemy that fades in from invisible, then speeds leftward across the screen. Once at
 * full speed it drifts toward the player's height. update() advances the fade and the movement,
 * isHit() applies damage, and dead() awards score.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Ghost_x extends NPC{
Bitmap image;
float bobAngle=0;
float velocity;
int mode;
int timer;
int alpha;
	public Ghost_x(Bitmap _image,float startX,float startY,int startLevel,Game g){
		image=_image;
		x=startX;
		y=startY;
		mode=0;
		timer=0;
		alpha=0;
		level=startLevel;
		hp=20+level*10;
		score=5+level*5;
		if(score<5){
			score=5;
		}
		id=92;
		visible=true;
		game=g;
	}
	@Override
	public boolean isHit(float zx, float zy,float hl) {
		// Cannot be hit while fading in. 2500 is 50 squared, so hits count within a 50 px radius.
		if(mode!=0 && ((x-zx)*(x-zx)+(y-zy)*(y-zy))<2500){
			hp-=hl;
			if(hp<=0){
				dead();
			}
			return true;
		}
		return false;
	}
	@Override
	public void dead() {
		super.dead();
		if(visible){
			for(int i=0;i<5;i++){
				game.tm.create(0,(x+Tools.getInteger(-50,50)),(y+Tools.getInteger(-50,50)),10,Tools.getInteger(-5,1),0,0);
			}
			game.score+=score;
		}
		visible=false;
	}

	@Override
	public void render(Canvas g,Paint p) {
		p.setAlpha(alpha);
		g.drawBitmap(image, x-45,(float)(y-85+2*Math.sin(bobAngle)), p);
		p.setAlpha(255);
	}
	@Override
	public void update() {
		bobAngle+=0.3*MC.ran.nextFloat();
		switch(mode){
		case 0:
			// Alpha rises by a random 5..20 per frame and is clamped to 255 before movement
			// starts.
			alpha+=Tools.getInteger(5,20);
			if(alpha>=255){
				velocity=0;
				alpha=255;
				mode=1;
				timer=0;
			}
			break;
		case 1:
			x-=velocity;
			// Speed rises by 2 each frame. When it passes 20 it is capped there, and only then
			// does the ghost steer 3 px per frame toward the player's y.
			velocity+=2;
			if(velocity>20){
				velocity=20;
				if(y>game.player.y)
					y-=3;
				else if(y<game.player.y)
					y+=3;
			}
			if(x<-70){
				// Leaving the left edge hides the ghost without calling dead(), so no score is
				// given.
				visible=false;
			}
			break;
		}
	}

}

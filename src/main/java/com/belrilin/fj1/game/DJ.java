/*
 * A power-up that orbits its spawn point, spirals away, and gives a shield, full health or a
 * damage boost when the player touches it. The manager calls upData each tick and render to draw
 * it; upData scrolls the orbit centre with the background, steps a state machine and checks the
 * distance to the player, clearing visible on pickup or once the item is far off screen.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

class DJ {

	// 道具    0 护盾	1 回血     2 伤害加倍
	
	float x;
	float y;
	float halfWidth;
	float halfHeight;
	int id;
	
	boolean visible = false;
	
	Bitmap[]  images;
	
	float baseX;
	float baseY;

	float angle;
	float radius;
	float phase;
	
	int state;
	int timer;
	int frameIndex;
	
	float scale;
	float scaleStep;
	
	Game game;
	/**
	 * Frame sequence for id 2: each frame is held 4 ticks, playing 1, 2, 3, 2 in a loop.
	 */
	final int[]  frameOrder = {1, 1, 1, 1,  2, 2, 2, 2,  3, 3, 3, 3,  2, 2, 2, 2};
	
	public DJ(int _id, Bitmap[] _images, float _x, float _y, Game _game) {
		this.images  = _images;		
		id  = _id;
		this.baseX = _x;
		this.x =  _x; 

		this.baseY = _y; 
		this.y =  _y; 
		
		
		// The icon size comes from images[1], so every image set needs at least two entries.
		halfWidth = images[1].getWidth() / 2;
		halfHeight = images[1].getHeight() / 2;
		angle = 0;
		scale = 1F;
		scaleStep = 0.02F;
		state = 0;
		timer  = 0;
		frameIndex = 0;
		
		phase = (float) (Math.PI*MC.ran.nextFloat());
		radius = 0F;
		game  = _game;
		visible= true;
	}
	
	

	public void render(Canvas g, Paint paint) {
		// images[0] is the spinning, pulsing backdrop; the icon is drawn unrotated at its centre.
		Tools.paintRotateImage(g, this.images[0],  x, y, this.angle, 58, 56, scale, scale, paint);
		switch (id) {
		case 0:
		case 1:			
			g.drawBitmap(images[1], x - this.halfWidth, y - this.halfHeight, paint);			
			break;
		case 2:
			g.drawBitmap(images[this.frameOrder[this.frameIndex]], x - this.halfWidth, y - this.halfHeight, paint);
			break;
			default:
				break;
		}
	}

	public void upData() {
		angle = angle - 10;
		scale += scaleStep;
		// Scale bounces between 0.6 and 1 at 0.02 per tick, about 20 ticks each way.
		if(scale > 1){
			scale = 1;
			scaleStep = -Math.abs(scaleStep);
		}else if(scale < 0.6){
			scale = 0.6F;
			scaleStep = Math.abs(scaleStep);
		}
		
        baseX -= game.bg.v1;
        
        if(id == 2){
        	frameIndex++;
        	if(frameIndex >= frameOrder.length){
        		frameIndex = 0;
        	}        	
        }
		
        if(state < 10){
			// One full orbit takes 60 ticks.
			phase += 2*Math.PI/60;
			x = (float) (baseX + radius*Math.sin(phase));
			y =  (float) (baseY+radius*Math.cos(phase));
        } 

        switch (state) {
		case 0:
			radius++;
			// The radius grows by 1 per tick, so state 1 starts at radius 21.
			if(radius > 20){
				timer = Tools.getInteger(150, 200);
				state = 1;				
			}			
			break;
		case 1:
			timer--;
			if(timer <= 0){
				timer = 0;
				state = 2;
			}
			break;
		case 2:
			timer++;
			// With integer division the step is 1 while timer is 1 to 9 and 2 from 10, so the
			// spiral speeds up.
			radius = radius + (1 + timer/10);
			if(radius > 400){
				if(x < -70 || x > 870 || y < -70 || y > 550){
					visible = false;
				}
			}			
			break;
		case 10://吸收
			float xs = game.player.x - this.x;
			float ys = game.player.y - this.y;
			float dis = (float) Math.sqrt(xs*xs + ys*ys);
			float s = 30;
			x = x + s*xs/dis;
			y = y + s*ys/dis;
			break;
		default:
			break;
		}
		
		
		if((game.player.x - this.x)*(game.player.x - this.x) + (game.player.y - this.y)*(game.player.y - this.y)
				< (80*80)){
			if(this.visible){
				switch (id) {
				case 0://保护罩
					game.player.bht = game.player.bht_max = 100;
					break;
				case 1://生命
					game.hp = game.hp_max;
					break;
				case 2://伤害加倍					
					game.player.hl_m++;
					// The boost stacks to at most 3, and reaching the cap also sets hl_t to 100.
					if(game.player.hl_m >= 3){
						game.player.hl_m = 3;
						game.player.hl_t = 100;
					}
					break;
				default:
					break;
				}
				MC.gameSound(15);
			}
			this.visible = false;
		}else{
			// Only items in states 0 to 2 switch to homing, and only when within 200 px.
			if(state <= 2){
				if((game.player.x - this.x)*(game.player.x - this.x) + (game.player.y - this.y)*(game.player.y - this.y)
						< (200)*(200)){
					state = 10;
				}
			}
			
		}
	}
	
	

	 
}

/*
 * A coin that bursts from a spawn point, drifts with the scrolling background, then falls away,
 * and is collected when the player comes close. The manager calls update each tick and render to
 * draw it; on contact, update adds gold and clears visible so the manager drops the coin.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

class Coin {
	
	Bitmap[] images;
	boolean visible;
	
	float x;
	float y;
	
	float angle;
	float velocityX;
	float velocityY;
	
	int state;
	int timer;
	int frameIndex;
	
	float radians;
	int flag;
	
	
	
	public Coin(Bitmap[] _images, float _x, float _y, float _angle) {
		this.images = _images;
		this.x = _x;
		this.y = _y;
		this.angle = _angle;
		state  = 0;
		timer = 0;
		frameIndex = Tools.getInteger(0, 6);
		
		// The angle is in degrees with 0 pointing up, since y grows downward; 90 gives a velocity
		// of (3, about 0), straight right.
		radians = (float) (this.angle*Math.PI/180);
		velocityX = (float) (JBManager.v*Math.sin(radians));
		velocityY = (float) (-JBManager.v*Math.cos(radians));

		// The launch angle has been used for the velocity, so the field is reused as a random draw
		// rotation.
		this.angle = Tools.getInteger(0, 360);
		
		visible= true;
	}

	/***************************************************************************
	 * RENDER    要素
	 **************************************************************************/
	public void render(Canvas g, Paint paint) {
		Tools.paintRotateImage(g, images[frameIndex],  x, y, angle, JBManager.im_w, JBManager.im_h, paint);
	}
	 
	/***************************************************************************
	 * UPDATE   要素
	 **************************************************************************/
	public void update(Game _game) {
		 Player player  = _game.player;
		 
		 frameIndex++;
		 if(frameIndex >= images.length){
			 frameIndex = 0;
		 }
		 
		 // State 0 bursts outward for 10 ticks, 1 drifts with the background, 2 falls, and 10
		 // homes on the player.
		 switch (state) {
		case 0:
			this.x += velocityX;
			this.y += velocityY;
			timer++;
			if(timer >= 10){
				timer = Tools.getInteger(70, 100);
				state = 1;
			}			
			break;
		case 1:
			timer--;
			x = x - _game.bg.v1;
			if(timer < 0){
				// Starting at -2 with +1 gravity per tick gives a short hop before the fall.
				velocityY = -2;
				timer = 0;
				state = 2;				
			}
			break;
		case 2:
			this.y += velocityY;
			velocityY += 1;
			if(y > 500){
				visible  = false;
			}
			break;
			
		case 10://吸收
			float xs = player.x - this.x;
			float ys = player.y - this.y;
			float dis = (float) Math.sqrt(xs*xs + ys*ys);
			float s = 30;
			x = x + s*xs/dis;
			y = y + s*ys/dis;
			break;
		default:
			break;
		}
		 
		 // A squared distance under 2500 means within 50 px; the visible check counts the gold
		 // only once.
		 if((player.x - this.x)*(player.x - this.x) + (player.y - this.y)*(player.y - this.y)
					< (5*5)*(10*10)){
				if(this.visible){
					_game.gold++;
					MC.gameSound(12);
				}
				this.visible =false;
			}else{
				// Only coins in states 0 to 2 switch to homing, and only when within 150 px.
				if(state <= 2){
					if((player.x - this.x)*(player.x - this.x) + (player.y - this.y)*(player.y - this.y)
							< (150)*(150)){
						state = 10;
					}
				}				
			}
	}
	
}

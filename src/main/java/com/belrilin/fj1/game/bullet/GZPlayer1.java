package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

public class GZPlayer1 extends ZD
{
	/** The sprite's image */
	Bitmap image;
	/** The sprite's radian angle */
	float radians,angle;

	/** The sprite's velocity along the horizontal and vertical axes */
	float velocityX;
	float velocityY;

	/** The bullet's maximum and current speed */
	float max_v;
	float speed;

	/** The width and height, half */
	float halfWidth;
	float halfHeight;
	
	/** The bullet's state and timer counter */
	int	state;
	int	timer;

	/** Number of frames to wait before flying at the player */
	int waitTime;

	int dead_tx;
	
	/** 
	 * Constructs a new GZPlayer1 bullet object
	 */
	public GZPlayer1(Bitmap _im,float _x,float _y,float _t,float _v,float _hp, Game _game)
	{
		// Load the bullet's image
		// Set its initial location
        image = _im;
        x = _x;
        y = _y;


		hp = _hp;

		// Compute the sprite's width/height
        halfWidth  = image.getWidth() /2;
        halfHeight = image.getHeight() /2;
		

		
		// Set the wait time and maximum speed
		// Set the initial timer counter and state
        waitTime = (int)_t;
        max_v=_v;
        timer=0;
        state=0;
		
		// Since this sprite is now in the game, it is visible
		visible = true;
        game = _game;
	}
	
	/** Marks the bullet for destruction */
	@Override
	public void dead()
	{
		visible=false;
	}
	
	/** Draws the bullet */
	@Override
	public void render(Canvas g,Paint paint)
    {
        switch(state){
            case 0:
                // In state 0 the timer runs 0 to 10: alpha 0 to 250, rotation 180 down to 0
                // degrees, scale 1.5 down to 1.0.
                paint.setAlpha(25*timer);
                Tools.paintRotateImage(g, image, x, y, (10 - timer) * 18, halfWidth, halfHeight, 1.5f - 0.05f * timer, 1.5f - 0.05f * timer, paint);
                paint.setAlpha(255);
                break;
            case 1:
            case 2:
            case 3:
                Tools.paintRotateImage(g, image, x, y, angle, halfWidth, halfHeight, paint);
                break;
        }

    }
	
	/** Updates the bullet's state */
	@Override
	public void update()
	{
		switch(state){
            case 0:
                timer++;
                if(timer>10){
                    // The spin slows as timer drops 16, 14, ... 0, turning angle by 72 degrees in
                    // all before it stops.
                    timer=18;
                    state=1;
                }
                break;
            case 1:
                timer-=2;
                angle-=timer;
                if(timer<=0){
                    timer=0;
                    state=2;
                }
                break;
            case 2:
                timer++;
                // The bullet waits waitTime + 1 updates before aiming.
                if(timer>waitTime){
                    // Aim at the player's current position
                    radians=(float)Math.atan2(game.player.y-y,x-game.player.x);
                    timer=0;
                    state=3;
                }
                break;
            case 3:
                // Speed rises by 1 per update from 0 and stops at the first value not below max_v,
                // so max_v 4.5 gives 5.
                if(speed<max_v){
                    speed++;
                }
                x-=speed*Math.cos(radians);
                y+=speed*Math.sin(radians);
                if(x < -50|| x >850||y < -50|| y >530)
                    visible = false;
                break;
        }

	}
}

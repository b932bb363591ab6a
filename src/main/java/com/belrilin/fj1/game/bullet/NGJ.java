package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

/**
 * Defines a spinning bullet.
 */
public class NGJ extends ZD
{
	/** The bullet's array of animation frames */
	Bitmap[] frames;

	/** The current frame index */
	int	frameIndex;
	float angle;
	float speed;
	/** This bullet's half measurements */
	float   halfWidth;
    float   halfHeight;

	float radians;
	/** The sprite's velocity along the horizontal and vertical axes */
	float velocityX;
	float velocityY;
	
	/** Constructs an instance of spinning bullet */
	public NGJ(Bitmap[] _im,float _x,float _y,float _n,float _v, float _hp, Game _game)
	{
		// Load the spinning bullet's images
		// Set its initial location and power level
        frames = _im;
        x = _x;
        y = _y;
        hp = _hp;
        angle=_n;
        speed=_v;
        radians = (float)(angle * Math.PI / 180.0);
        // Angle 0 moves right and 90 moves down the screen.
        velocityX = (float)(speed * Math.cos(radians));
        velocityY = (float)(speed* Math.sin(radians));
		// Compute the sprite's width/height
		halfWidth   = 110;
		halfHeight  = 16.5f;
		// Compute a random frame index
		frameIndex  = Tools.getInteger(0, frames.length);
		// Since this bullet is now in the game, draw it
        game = _game;
		visible = true;
	}
	
	/** Marks the bullet for destruction */
	@Override
	public void dead()
	{
		// The effect spawns only on the first call, and only with a game set.
		if(visible&& game!=null) {
			game.tm.create(102,x,y,(int)angle,3,0,0);

		}
		visible=false;
	}
	
	/** Draws the spinning bullet */
	@Override
	public void render(Canvas g,Paint paint)
	{
        Tools.paintRotateImage(g, frames[frameIndex], x, y, angle, halfWidth, halfHeight, paint);
	}
	
	/** Updates the bullet's frame and location */
	@Override
	public void update()
	{
		frameIndex++;
		if(frameIndex>=frames.length)
		    frameIndex=0;

        x+=velocityX;
        y+=velocityY;
        // The margin here is 100 px around the 800 by 480 area, not 50.
        if(x < -100|| x >900||y < -100|| y >580)
            visible = false;
	}
}

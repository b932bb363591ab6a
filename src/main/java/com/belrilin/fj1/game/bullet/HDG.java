package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

/**
 * Represents a bullet that fades in after a short delay.
 */
public class HDG extends ZD
{
	/** The sprite's image and half of its width */
	Bitmap image;
	float halfWidth;
	float halfHeight;
	
	/** This bullet's angle, speed, and velocity */
	float angle;
	float speed;
	float velocityX;
	float velocityY;
	
	/** The bullet's timer counter */
	int timer;
	
	int dead_tx;
	
	/** The sprite's alpha */
	int alpha;
	
	/** Constructs a new instance of HDG */
	public HDG(Bitmap _im,float _x,float _y,float _n,float _v,float _hp, Game _game)
	{
		// Load the bullet's image
		image = _im;

		// Set its initial location and power level
        x=_x;
        y=_y;
		hp=_hp;
		// Compute the sprite's width/height
		halfWidth  = image.getWidth() /2;			
		halfHeight = image.getHeight() /2;			
		
		// Set the bullet's movement speed and angle
		angle = _n;
		speed = _v;
		
		// Compute the sprite's velocity along the horizontal and vertical axes
		float radians = (float)(angle * Math.PI / 180.0);
		// Angle 0 moves right and 90 moves down the screen.
		velocityX = (float)(speed * Math.cos(radians));
		velocityY = (float)(speed * Math.sin(radians));
		// Compute the initial timer counter
		timer	= Tools.getInteger(3, 10);
		
		// Start fully transparent
		alpha   = 0;
		
		// Since this sprite is now in the game, it is visible
		visible = true;
		game=_game;
	}
	
	/** Does nothing; the bullet only disappears when it leaves the screen */
	@Override
	public void dead()
	{
			
	}
	
	/** Renders the bullet */
	@Override
	public void render(Canvas g,Paint paint)
	{
		// At alpha 0 it is not drawn, though it keeps moving.
		if(alpha>0){
            paint.setAlpha(alpha);
            Tools.paintRotateImage(g, image, x, y, angle, halfWidth, halfHeight, paint);
            paint.setAlpha(255);
        }

	}
	
	/** Updates the bullet's state */
	@Override
	public void update()
	{
		if(timer>0) {
			timer--;
		}
		else {
			// A random step of 20 to 100 per update reaches 255 in about 3 to 13 updates.
			alpha += Tools.getInteger(20, 100);
			if(alpha>255) alpha=255;
		}
		// Move the bullet horizontally and vertically
		x += velocityX;
		y += velocityY;
        if(x < -50|| x >850||y < -50|| y >530)
            visible = false;
	}
}

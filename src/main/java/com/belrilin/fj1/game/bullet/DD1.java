package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

/**
 * Represents a diagonal dart.
 */
public class DD1 extends ZD
{
	/** The sprite's images */
    Bitmap image1;
    Bitmap image2;
	
	/** The sprite's current angle, speed, acceleration and maximum speed */
	float angle;
	float speed;
	float av;
    float max_v;
	
	/** The sprite's radian angle */
	float radians;
	
	/** The dart's state and timer counter */
	int state;
	int timer;
	
	/** Half of the image's width and height, used as the rotation pivot */
	final int halfWidth = 13;
	final int halfHeight = 20;
	
	/** 
	 * Constructs an instance of DD1 with the specified images,
	 * x-/y-coordinates, angle, maximum speed, acceleration and power.
	 */
	public DD1(Bitmap _im1,Bitmap _im2, float _x,float _y,float _n,float _v,float _a,float _hp, Game _game)
	{
		// Load the dart's image.
		// Set its initial position
		// Set its initial angle
		// Set the maximum velocity
		// Set the acceleration
        image1  = _im1;
        image2  = _im2;
        x       = _x;
        y   	= _y;
        angle	= _n;
        max_v	= _v;
        av 		= _a;
		hp		= _hp;
		// Compute the radian angle
		radians = (float)(angle * Math.PI / 180.0);
				
		// Set the initial state
		// Set the initial timer counter
		state	= 0;
		timer	= 0;
		
		// This sprite is visible
		visible = true;
        game = _game;
	}
	
	/** Marks the sprite to be destroyed */
	@Override
	public void dead()
	{
		visible=false;
	}

    /** Draws the angled dart */
    @Override
    public void render(Canvas g,Paint paint)
    {
        // A random pick of image each draw makes it flicker.
        if(MC.ran.nextFloat()<0.5) {
            Tools.paintRotateImage(g, image1, x, y, angle, halfWidth, halfHeight, paint);
        }
        else{
            Tools.paintRotateImage(g, image2, x, y, angle, halfWidth, halfHeight, paint);
        }
    }
	
	/** Updates the diagonal dart's state */
	@Override
	public void update()
	{
		switch(state)
		{
			case 0:
				timer++;
				// Angle 0 points up and 90 to the right, since x follows sin and y subtracts cos;
				// for 10 updates the dart drifts at half max_v, e.g. 5 px per update and 50 px in
				// all for max_v 10.
				x += max_v*Math.sin(radians)*0.5;					// Move the dart along its angle at half speed
                y -= max_v*Math.cos(radians)*0.5;
				
				if(timer >= 10)
				{
					speed = 0;
					timer = 0;
					state = 1;
				}
				break;
			// Then it holds still for 10 updates.
			case 1:
				timer++;
				if(timer>=10){
                    speed = 0;
					timer = 0;
					state = 10;
				}
				break;
            case 10:
                // From rest, speed grows by av each update and is capped at max_v.
                speed+=av;
                if(speed>=max_v){
                    speed=max_v;
                }
                x += speed*Math.sin(radians);					// Move the dart along its angle
                y -= speed*Math.cos(radians);
                // Removed 50 px beyond an 800 by 480 area.
                if(x < -50|| x >850||y < -50|| y >530)
                    visible = false;
                break;
		}
		
	}
}

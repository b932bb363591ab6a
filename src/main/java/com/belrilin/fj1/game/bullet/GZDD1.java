package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;
import com.belrilin.fj1.game.npc.NPC;

/**
 * Represents a homing dart.
 */
public class GZDD1 extends ZD
{
	/** The sprite's images */
	Bitmap image1;
    Bitmap image2;
	/** The sprite's current angle */
	float angle;
	/** The sprite's speed */
	float speed;
	/** The sprite's radian angle */
	float radians;
	
	/** The dart's current turn speed */
	float turnSpeed;
	/** The dart's velocity along the horizontal and vertical axes */
	float velocityX;
	float velocityY;
	
	/** The width and height, half */
	float halfWidth;
	float halfHeight;
	
	/** The dart's state and timer counter */
	int	state;
	int	timer;

	/** The target to attack */
	NPC		target;
	/** Relative angle from dart to target */
	float	targetAngle;
	
	/** 
	 * Constructs a new GZDD1 object with the
	 * specified parameters.
	 */
	public GZDD1(Bitmap _im1,Bitmap _im2,float _x,float _y,float _n,float _v,float _a,float _hp, Game _game)
	{
		// Load the dart's image
		// Set its initial location and angle
		// Set its turn speed and velocity
		// Set its power level
        image1 	= _im1;
        image2 	= _im2;
        x 		= _x;
        y		= _y;
        angle 	= _n;
        speed 	= _v;
        turnSpeed = _a;
        // Compute the sprite's width/height
        halfWidth  = image1.getWidth()/2;

        // For any other image width, halfHeight stays 0.
        if(image1.getWidth() == 13){
            halfHeight = 12;
        }
        else if(image1.getWidth() == 27){
            halfHeight = 20;
        }
		
		hp 		= _hp;
		
		// Compute the sprite's radian angle
		radians = (float)(angle * Math.PI / 180.0);
				
		// Set the initial state
		// Set the initial timer counter
		state	= 0;
		timer	= 0;
		
		// Compute the sprite's velocity along the horizontal and vertical axes
		velocityX	= (float)(speed * Math.sin(radians)*0.6);
		velocityY	= (float)(-speed * Math.cos(radians)*0.6);
		
		// Since this sprite is now in the game, it is visible
		visible = true;
        game=_game;
	}
	
	/** Marks the dart for destruction */
	@Override
	public void dead()
	{
		if(visible) {
			game.tm.create(103,x,y,0,0,0,0);
		}
		visible=false;
	}

    /** Draws the homing dart */
    @Override
    public void render(Canvas g,Paint paint)
    {
        if(MC.ran.nextFloat()<0.5){
            Tools.paintRotateImage(g, image1, x, y, angle,halfWidth,halfHeight, paint);
        }
        else{
            Tools.paintRotateImage(g,image2, x, y, angle,halfWidth,halfHeight, paint);
        }
    }

    /** Updates the dart's state */
    @Override
    public void update()
    {
        switch(state)
        {
            case 0:
            {
                timer++;
                x += velocityX;
                y += velocityY;
                if(timer >= 3)
                {
                    timer = 0;
                    state = 10;
                    // The target is chosen only when launch ends.
                    getMBNPC();
                }
                break;
            }
            case 10:
            {
                moveToNpc();
                // Only a null target triggers a new pick; a target that is no longer visible is
                // kept, and the dart steers toward 90 degrees.
                if(target==null)
                    getMBNPC();
                // If it moved off-screen, mark it as no longer active.
                if(x > 880)
                    visible = false;
                break;
            }
        }
    }

    public void getMBNPC()
    {
        // Outside canvasIndex 20 there is never a target, so the dart turns right and flies off.
        if(game.mc.canvasIndex==20) {
            target = game.nm.getRandomNpc();
        }
        else{
            target = null;
        }
    }

    public void moveToNpc()
    {
        // Compute the angle to the target NPC
        targetAngle = 90;
        if(target != null&&target.visible)
        {
            // atan2(dx, -dy) uses the same convention as the movement: 0 up, clockwise positive; a
            // target directly right gives 90, directly below gives 180.
            targetAngle = (float)Math.atan2(target.x - x, y - target.y);
            targetAngle = (float)(targetAngle * 180.0f / Math.PI);
            // Brings targetAngle into 0 to 360.
            if (targetAngle < 0) targetAngle =360+ targetAngle;
        }

        while(angle<0) angle+=360;
        while(angle>360) angle-=360;

        // Adjust the angle of the dart
        if(angle < targetAngle)				// If current < target...
        {
            // Turns the short way round; e.g. angle 350 and target 10 differ by 340, so angle
            // increases past 360 and is wrapped next frame.
            if((targetAngle-angle) < 180) { 				// If distance < 180 degrees
                // Adjust angle in a counter-clockwise motion (plus)
                angle += turnSpeed;							// Increase angle by 'turnSpeed'
                if(angle > targetAngle) angle = targetAngle;	// Clip to target angle
            }
            else {
                // Adjust angle in a clockwise motion (minus)
                angle -= turnSpeed;							// Decrease angle by 'turnSpeed'
                // No need to clip (handled next frame)		// Do not clip to target angle
            }
        }
        else if(angle > targetAngle)		// If current > target...
        {
            if((angle-targetAngle) < 180){ 					// If distance < 180 degrees
                // Adjust angle in a clockwise motion (minus)
                angle -= turnSpeed;							// Decrease angle by 'turnSpeed'
                if(angle < targetAngle) angle = targetAngle;	// Clip to target angle
            }
            else {
                // Adjust angle in a counter-clockwise motion (plus)
                angle += turnSpeed;							// Increase angle by 'turnSpeed'
                // No need to clip (handled next frame)		// Do not clip to target angle
            }
        }

        // Compute the radian angle
        radians = (float)(angle * Math.PI / 180.0);

        // Move the dart along its angle
        x += speed * Math.sin(radians);
        y -= speed * Math.cos(radians);
    }
}

package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;
import com.belrilin.fj1.game.npc.NPC;

/**
 * Represents a sweeping beam that damages the NPC's in front of it.
 */
public class JNDG extends ZD
{
	/** The bullet's images and half of its height */
	Bitmap	image1,image2;
	float   halfWidth;
    float   halfHeight;
	
	/** This bullet's speed */
	float	speed;
	
	/** Constructs an instance of sweeping bullet */
	public JNDG(Bitmap _im1,Bitmap _im2,float _x,float _y,float _vx,float _hp, Game _game)
	{
		// Load the sweeping beam's images
		// Set its initial location and power level
		image1  = _im1;
		image2  = _im2;

        x       = _x;
        y       = _y;

		hp      = _hp;
        speed    = _vx;

		// Compute the sprite's width/height
		halfWidth  = 0;
		halfHeight = image1.getHeight() / 2;
				
		// Since this bullet is now in the game, draw it
		visible = true;
		game=_game;
	}
	
	/** Does nothing; the beam only disappears when it leaves the screen */
	@Override
	public void dead()
	{
	}

    /** Draws the sweeping beam */
    @Override
    public void render(Canvas g,Paint paint)
    {
        g.drawBitmap(image1,x - halfWidth, y - halfHeight, paint);
        // image2 is overlaid at a random opacity each draw.
        paint.setAlpha( Tools.getInteger(0,255));
        g.drawBitmap(image2, x - halfWidth, y - halfHeight, paint);
    }
	
	/** Updates the bullet's position and hit collision */
	@Override
	public void update()
	{
		// Move the beam handle along the horizontal axis
		x += speed;
		
		// Hit every visible NPC in front of the beam
		int i;
		NPC n;
		for(i=0;i<game.nm.l;i++)
		{
			n=game.nm.npc[i];
			if(n.visible)
			    if(n.x>x&&n.x<x+400&&Math.abs(y-n.y)<150)
			        n.isHit(n.x,n.y,hp);
		}
		// If the beam leaves the screen, mark it as destroyed
		if(x < -50|| x >850||y < -50|| y >530)
			visible = false;
	}
}

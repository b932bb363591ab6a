package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

/**
 * Represents a bullet that bounces off its boundaries.
 */
public class FTZD extends ZD
{
    /** The sprite's image */
    Bitmap image;

    /** The sprite's velocity along the horizontal and vertical axes  */
    float velocityX;
    float velocityY;

    /** The sprite's x-/y-coordinate boundaries */
    float minX;
    float minY;
    float maxX;
    float maxY;

    /** The width and height, half */
    float halfWidth;
    float halfHeight;

    /** The number of times the sprite is allowed to bounce */
    int bounces;

    /** Constructs new bouncing-bullet sprite */
    public FTZD(Bitmap _im,float _x,float _y,float _n,float _v,float _hp, Game _game)
    {
        game=_game;
        // Load the bullet's image
        image = _im;

        // Set its initial location and power level
        x = _x;
        y = _y;
        hp = _hp;

        // Set its bounce boundaries and the number of times it's allowed to bounce
        if(game.mc.canvasIndex==100){
            minX = 350;
            minY = 115;
            maxX = 787;
            maxY = 353;
            bounces = 2;
        }
        else {
            minX = 0;
            minY = 0;
            maxX = 800;
            maxY = 480;
            bounces = 3;
        }
        // Compute the sprite's width/height
        halfWidth = image.getWidth() / 2;
        halfHeight = image.getHeight() / 2;

        // Compute the sprite's velocity along the horizontal and vertical axes
        float radians = (float)(_n * Math.PI / 180.0);
        // Angle 0 moves right and 90 moves down the screen.
        velocityX 	  = (float)(_v* Math.cos(radians));
        velocityY 	  = (float)(_v* Math.sin(radians));

        // Since this bullet is now in the game, draw it
        visible = true;
    }

    @Override
    public void dead(){
        // Only the first call while visible spawns effect 102; a bullet that ran out of bounces is
        // already invisible and spawns nothing.
        if(visible)
            game.tm.create(102,x,y,4,Tools.getInteger(0,360),0,0);
        visible=false;
    }

    /** Draws the bouncing bullet */
    @Override
    public void render(Canvas g,Paint paint)
    {
        g.drawBitmap(image, x - halfWidth, y - halfHeight, paint);
    }

    /** Updates the bullet's state */
    @Override
    public void update()
    {
        // Move the bullet
        x += velocityX;
        y += velocityY;

        // If the bullet touches the left/right boundary, bounce it along horizontal axis
        if(x < minX) {
            // Taking abs keeps the bullet heading inward if it is still outside next frame, but
            // every frame spent outside still costs a bounce.
            velocityX = Math.abs(velocityX);
            bounces--;
        }
        else if(x > maxX) {
            velocityX = -Math.abs(velocityX);
            bounces--;
        }

        if(y < minY) {
            velocityY = Math.abs(velocityY);
            bounces--;
        }
        else if(y > maxY) {
            velocityY = -Math.abs(velocityY);
            bounces--;
        }

        // If the bullet has not bounced any more times, mark it as destroyed
        if(bounces < 0)
            visible = false;
    }
}

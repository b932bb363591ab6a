package com.belrilin.fj1.game.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;

/**
 * Represents an animated sprite.
 */
public class TX0 extends TX
{
    /** The sprite's animation frames */
    Bitmap[] frames;

    /** Half of the width and height of the sprite's frames */
    float halfWidth;
    float halfHeight;

    /** The sprite's current frame index and number of animation frames */
    int     frameIndex;
    int     frameLength;

    /** Constructs an instance of TX0 with the specified parameters */
    public TX0(Bitmap[] _im,float _x,float _y,int _fl,int _fi, Game _game)
    {
        frames          = _im;
        x               = _x;
        y               = _y;
        frameLength     = _fl;
        frameIndex      = _fi;

        // Compute the width and height of the sprite frames
        halfWidth = frames[0].getWidth()/2;
        halfHeight = frames[0].getHeight()/2;

        // Indicate that this sprite is alive
        visible = true;
        game = _game;
    }

    /** Draws the animated sprite */
    @Override
    public void render(Canvas g,Paint paint)
    {
        // A negative starting frameIndex delays the first draw by that many updates.
        if(frameIndex>=0)
            g.drawBitmap( frames[(frameIndex * frames.length) / frameLength],x - halfWidth,y-halfHeight, paint);
    }

    /** Updates the animation frames */
    @Override
    public void update()
    {
        frameIndex++;
        // The effect lives frameLength minus its starting frameIndex updates.
        if(frameIndex >= frameLength)
            visible=false;

    }
}

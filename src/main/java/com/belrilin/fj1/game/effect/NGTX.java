package com.belrilin.fj1.game.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

/**
 * Represents an animated, rotating sprite.
 */
public class NGTX extends TX
{
    /** The sprite's animation frames */
    Bitmap[] frames;

    /** Half of the width and height of the sprite's frames */
    float halfWidth;
    float halfHeight;

    /** This sprite's rotation angle */
    float angle;

    /** The sprite's current frame index and number of animation frames */
    int     frameIndex;
    int     frameLength;

    /** The sprite's alpha value */
    int alpha;

    /** Constructs an instance of NGTX with the specified parameters */
    public NGTX(Bitmap[] _im,float _x,float _y,int _n,int _fl,int _fi, Game _game)
    {
        frames          = _im;
        x               = _x;
        y               = _y;
        frameLength     = _fl;
        frameIndex      = _fi;
        angle = _n;

        // Compute the width and height of the sprite frames
        halfWidth = 25;
        halfHeight = frames[0].getHeight() / 2;

        // Compute a alpha for rendering this object
        alpha = Tools.getInteger(150, 255);

        // Indicate that this sprite is alive
        visible = true;
        game = _game;
    }

    /** Draws the animated, rotating sprite */
    @Override
    public void render(Canvas g,Paint paint)
    {
        // A negative starting frameIndex delays the first draw by that many updates.
        if(frameIndex>=0){
            paint.setAlpha(alpha);
            // frameIndex * frames.length / frameLength spreads the lifetime evenly over the
            // frames; 4 ticks over 3 frames show 0, 0, 1, 2.
            Tools.paintRotateImage(g, frames[(frameIndex * frames.length) / frameLength], x, y, angle,halfWidth, halfHeight, paint);
            paint.setAlpha(255);
        }

    }

    /** Updates the animation frames */
    @Override
    public void update()
    {
        frameIndex++;
        if(frameIndex >= frameLength)
            visible=false;

    }
}

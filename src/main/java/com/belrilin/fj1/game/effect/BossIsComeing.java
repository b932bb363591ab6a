package com.belrilin.fj1.game.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.Tools;

/**
 * Represents the "BOSS is coming!" sprite.
 */
public class BossIsComeing extends TX
{
    /** The sprite's images */
    Bitmap image1;
    Bitmap image2;

    /** Half of the sprite's width and height */
    float halfWidth;
    float halfHeight;
    int state;
    int timer;
    int alpha;
    int alphaStep;

    /** Constructs a new "BOSS is coming" sprite */
    public BossIsComeing(Bitmap _im1,Bitmap _im2, Game _game)
    {
        image1 = _im1;
        image2=_im2;

        // Compute the width/height
        halfWidth = image1.getWidth() / 2;
        halfHeight = image1.getHeight() / 2;

        // Place the sprite off the right edge of the screen
        x = 1000;
        y = 240;
        state=0;
        timer=0;

        // Indicate this sprite is alive
        visible = true;
        game = _game;
    }

    /** Draws the sprite */
    @Override
    public void render(Canvas g,Paint paint)
    {
        switch(state){
            case 0:
            case 20:
                // Alpha is 50*timer+5: 5 to 205 while sliding in, then 255 down to 5 while sliding
                // out as timer counts 5 down to 0.
                paint.setAlpha(50*timer+5);
                Tools.paintScaleImage(g, image1, x, y, halfWidth, halfHeight, 1.5f-timer*0.1f, 0.2f*timer, paint);
                paint.setAlpha(255);
                break;
            case 10:
                g.drawBitmap(image1, x - halfWidth, y - halfHeight, paint);
                if(alpha>0){
                    paint.setAlpha(alpha);
                    g.drawBitmap(image2, x - halfWidth, y - halfHeight, paint);
                    paint.setAlpha(255);
                }
                break;
        }

    }

    /** Updates the sprite's state */
    @Override
    public void update()
    {
        // Slide in, blink a few times, then slide out to the left
        switch(state){
            case 0: {
                timer++;
                // Five steps of 120 bring x from 1000 to 400, where it blinks.
                x -= 120;
                if(timer >= 5) {
                    timer=0;
                    state=10;
                    alpha=0;
                    alphaStep=25;
                }
                break;
            }
            case 10: {
                alpha+=alphaStep;
                // Each clamp at 255 or 0 counts one bounce, so six bounces are three full blinks
                // of image2 before the exit.
                if(alpha>255){
                    alpha=255; alphaStep=-Math.abs(alphaStep);
                    timer++;
                }
                else if(alpha<0){
                    alpha=0; alphaStep=Math.abs(alphaStep);
                    timer++;
                }
                if(timer>=6){
                    // Restarting timer at 5 replays the entry fade and scale in reverse; six more
                    // steps of 120 take x from 400 to -320 before it dies.
                    timer=5;
                    state=20;
                }
                break;
            }
            case 20: {
                timer--;
                x -= 120;
                if(timer<0){
                    visible = false;
                }
                break;
            }
        }
    }
}

package com.belrilin.fj1.game.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

/**
 * Represents a manager class for all of the effect sprites in the game
 */
public class TXManager
{
    /** The current number of active sprites */
    int count;

    /** References to the image objects */
    Bitmap[][] images;

    /** The game's collection of sprites */
    public TX[] tx;

    /** References to game and resource objects. */
    Game game;

    /** Constructs a new sprite manager */
    public TXManager(int _max, Game _game)
    {
        // Only slots 0 to 5 are filled by init(); free() tolerates the null ones.
        images = new Bitmap[13][];
        // _max caps the live effects; create() drops requests once the array is full.
        tx = new TX[_max];
        game=_game;
    }


    /** Initializes the sprite manager */
    public void init()
    {
        images[0] = Tools.getImagesFromFile("tx01.hs",MID.mid);
        images[1]=new Bitmap[5];
        for(int i=0;i<images[1].length;i++){
            images[1][i] = Tools.getImageFromAssetsFile("tx/tx2_"+i+".png",MID.mid);
        }
        images[2]=new Bitmap[2];
        images[2][0] = Tools.getImageFromAssetsFile("tx/tx_boss1.png",MID.mid);
        images[2][1] = Tools.getImageFromAssetsFile("tx/tx_boss2.png",MID.mid);

        images[3] = new Bitmap[4];
        for(int i=0;i< images[3].length;i++){
            images[3][i] = Tools.getImageFromAssetsFile("tx/tx_dg_"+i+".png",MID.mid);
        }

        images[4] = new Bitmap[3];
        for(int i=0;i< images[4].length;i++){
            images[4][i] = Tools.getImageFromAssetsFile("tx/tx_nj_"+i+".png",MID.mid);
        }

        images[5] = new Bitmap[2];
        for(int i=0;i< images[5].length;i++){
            images[5][i] = Tools.getImageFromAssetsFile("tx/tx3_"+i+".png",MID.mid);
        }
    }

    /** Frees the sprite manager's resources */
    public void free()
    {
        // After free(), init() must run again before create(), since the effect constructors read
        // these arrays.
        for(int i=0;i<images.length;i++) {
            if (images[i] != null) {
                for (int j = 0; j < images[i].length; j++)
                    images[i][j] = null;
            }
            images[i] = null;
        }
    }

    public void reset(){
        for(int i=0;i<tx.length;i++)
        {
            tx[i] = null;
        }
        // Clearing slots drops the old sprites; count = 0 is what stops them being updated and
        // drawn.
        count = 0;
    }

    /** Draws the game's collection of sprites */
    public void render(Canvas g,Paint paint)
    {
            // Render the image for this sprite
        for(int i=0;i<count;i++)
        {
            tx[i].render(g, paint);
        }
    }

    /** Updates the game's collection of sprites */
    public void upData()
    {
        // Update the image for this sprite
        for(int i=0;i<count;i++)
        {
            tx[i].update();

            // If this sprite is dead, replace it with the one at the end of
            // the array and decrement the array's size
            if(!tx[i].visible)
            {
                // Swap-remove: order is not kept, and i-- makes the moved sprite get its update
                // this frame instead of being skipped.
                tx[i] = tx[count-1];
                count--;
                i--;
            }
        }
    }

    /** Creates a new sprite of the given type if there is room for it */
    public void create(int id,float x,float y,int frameLength,int angle,int att,int frameIndex)
    {
        // If the array is not full, create a new sprite and increment the count
        if(count < tx.length)
        {
            switch(id)
            {
                case 0:

                    tx[count] = new TX0(images[0],x,y,frameLength,frameIndex, game);
                    MC.gameSound(14);
                    break;
                case 100: tx[count] = new TX0(images[1],x,y,frameLength,frameIndex, game);
                    break;
                case 200:
                    // The boss banner ignores x and y and places itself.
                    tx[count] = new BossIsComeing(images[2][0],images[2][1], game);
                    MC.gameSound(16);
                    break;
                case 101: tx[count] = new TX0(images[3],x,y,frameLength,frameIndex , game);
                    break;
                case 102: tx[count] = new NGTX(images[4],x,y,angle,frameLength,frameIndex,game);
                    break;
                // Type 103 picks a random frameLength and ignores the caller's.
                case 103:tx[count] = new TX0(images[5],x,y,Tools.getInteger(2,5),frameIndex,game);
                    break;
            }
        if(tx[count] != null)
            count++;
        }
    }
}

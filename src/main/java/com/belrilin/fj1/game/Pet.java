/*
 * Drives one companion sprite that follows the player and spawns projectiles. init loads the
 * bitmaps and frame sequences for an id, reset reads the power multiplier and hides the pet, and
 * create places it off the left edge and shows it. init must run first, because render and fire
 * index into the arrays it fills. Each update moves the pet through a state machine held in m: fly
 * right, swing back past the player, brake, then trail a point behind the player while calling
 * fire every tick. fire advances the animation and a per-id fireTick cycle that decides when to
 * call pzm.create.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Data;
import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.StoryMode;
import com.belrilin.fj1.Tools;
import com.belrilin.fj1.game.bullet.PZDManager;

public class Pet {
    public float x;
    public float y;
    public float vx;
    public float vy;
    /**
     * Current speed toward the follow point in state 10, raised by 2 per tick.
     */
    public float v;
    public boolean visible;
    public int id;
    /**
     * Movement state read by update: 0 entering, 1 swinging back, 2 braking, 10 following; any
     * other value leaves the pet still and unclamped.
     */
    public int m;
    public int t;
    Game game;

    Bitmap images[];
    /**
     * Ticks since the current fire cycle began; each id resets it at its own cycle length.
     */
    int fireTick;
    /**
     * Frame sequences given as indexes into images; they stay null for ids that draw fixed frames,
     * and fire checks for that before advancing them.
     */
    int[] bodyFrames,headFrames;
    int bodyFrameIndex;
    int headFrameIndex;
    float halfWidth;
    float halfHeight;
    /**
     * Base offset added to the fourth pzm.create argument in id 9 bursts, reset at the end of each
     * cycle.
     */
    float angle;
    /**
     * Phase fed to Math.sin in render for the vertical bob; fire adds a random step to it each
     * tick.
     */
    float wobblePhase=0;
    /**
     * Multiplier handed to every pzm.create call; reset sets it from skill data.
     */
    float power=1;

    public Pet(Game game){
        this.game=game;
    }

    /**
     * Loads the bitmaps for this id from the pet folder of the assets and sets the frame sequences
     * that render uses. Ids outside 0 to 9 leave images null.
     */
    public void init(int id){
        this.id=id;
        switch (this.id) {
            case 0:
                images=new Bitmap[15];
                for (int i=0;i<images.length;i++)
                {
                    // Indexes below 10 are zero-padded, so id 0 loads pet1_00 to pet1_09 and then
                    // pet1_10 to pet1_14.
                    if (i<10)
                       images[i]=Tools.getImageFromAssetsFile("pet/pet1_0"+i+".png",MID.mid);
                    else
                       images[i]=Tools.getImageFromAssetsFile("pet/pet1_"+i+".png",MID.mid);
                }
                bodyFrames=new int[]{0,1,2,1};
                headFrames=new int[]{3,4,5,6,7,8,9,10,11,12,13,14};

                // Only id 0 draws centred on these halves. The division is done in int before the
                // float store, so a 31-pixel width gives 15.
                halfWidth=images[0].getWidth()/2;
                halfHeight=images[0].getHeight()/2;
                break;
            case 1:
                images=new Bitmap[4];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet2_"+i+".png",MID.mid);
                bodyFrames=new int[]{0,1,2,1};
                break;
            case 2:
                images=new Bitmap[14];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet3_"+i+".png",MID.mid);
                // Each frame is held for three ticks, running from 1 up to 6 and back down to 2,
                // so one loop lasts 30 ticks.
                bodyFrames=new int[]{1,1,1,2,2,2,3,3,3,4,4,4,5,5,5,6,6,6,5,5,5,4,4,4,3,3,3,2,2,2};
                headFrames=new int[]{7,9,11,13,11,9};
                break;
            case 3:
                images=new Bitmap[2];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet4_"+i+".png",MID.mid);

                bodyFrames=new int[]{0,0,0,1,1,1};
                break;
            case 4:
                images=new Bitmap[3];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet5_"+i+".png",MID.mid);
                break;
            case 5:
                images=new Bitmap[1];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet6_"+i+".png",MID.mid);
                break;
            case 6:
                images=new Bitmap[1];
                        for (int i=0;i<images.length;i++)
                           images[i]=Tools.getImageFromAssetsFile("pet/pet7_"+i+".png",MID.mid);
                break;
            case 7:
                images=new Bitmap[7];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet8_"+i+".png",MID.mid);
                // Each frame is held for two ticks, running from 0 up to 5 and back down to 1, so
                // one loop lasts 20 ticks.
                bodyFrames=new int[]{0,0,1,1,2,2,3,3,4,4,5,5,4,4,3,3,2,2,1,1};
                break;
            case 8:
                images=new Bitmap[1];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet9_"+i+".png",MID.mid);
                break;
            case 9:
                images=new Bitmap[1];
                for (int i=0;i<images.length;i++)
                   images[i]=Tools.getImageFromAssetsFile("pet/pet10_"+i+".png",MID.mid);
                break;
        }
    }
    /**
     * Drops the bitmap references and frame arrays; init must run again before render or fire can
     * be used.
     */
    public void free(){
        for (int i=0;i<images.length;i++)
            images[i]=null;
        images=null;
        bodyFrames=null;
        headFrames=null;
    }

    /**
     * Clears the firing and animation counters and hides the pet. The skill value is treated as a
     * percentage, so 150 gives a power of 1.5.
     */
    public void reset(){
        fireTick=0;
        bodyFrameIndex=0;
        headFrameIndex=0;
        visible=false;
        power=Data.getPetSkillData(id,0)/100f;
    }

    /**
     * Starts the entry run from x -100, y 350 in state 0; reset leaves m alone, so only this call
     * restarts the movement.
     */
    public void create(){
        m=0;
        t=0;
        x=-100;
        y=350;
        visible=true;
    }


    /**
     * Draws nothing while hidden. Offsets are fixed per id to place each sprite around x, y. Every
     * id adds a sine bob of 3 pixels driven by wobblePhase, or 2 pixels for ids 6 and 8.
     */
    public void render(Canvas g,Paint paint) {
        if (visible)
        {
            switch (id) {
                case 0:
                    // The head frame is drawn first, so the body frame lands on top of it.
                    g.drawBitmap(images[headFrames[headFrameIndex]],x-halfWidth,(float)(y-halfHeight+3*Math.sin(wobblePhase)),paint);
                    g.drawBitmap(images[bodyFrames[bodyFrameIndex]],x-halfWidth,(float)(y-halfHeight+3*Math.sin(wobblePhase)),paint);
                    break;
                case 1:
                    g.drawBitmap(images[3], x - 18, (float)(y - 25+3*Math.sin(wobblePhase)), paint);
                    g.drawBitmap(images[bodyFrames[bodyFrameIndex]],x-17,(float)(y-3+3*Math.sin(wobblePhase)),paint);
                    break;
                case 2:
                    // Three layers are drawn in order: the animated body below, then images[0],
                    // then the head frame on top.
                    g.drawBitmap(images[bodyFrames[bodyFrameIndex]],x-36,(float)(y+5+3*Math.sin(wobblePhase)),paint);
                    g.drawBitmap(images[0], x - 20, (float)(y - 22+3*Math.sin(wobblePhase)), paint);
                    g.drawBitmap(images[headFrames[headFrameIndex]],x-23,(float)(y-34+3*Math.sin(wobblePhase)),paint);
                    break;
                case 3:
                    g.drawBitmap(images[bodyFrames[bodyFrameIndex]],x-31,(float)(y-32+3*Math.sin(wobblePhase)),paint);
                    break;
                case 4:
                    // Adds a random shift of up to 10 pixels on each draw, so this layer jitters
                    // sideways.
                    g.drawBitmap(images[2], x - 36+MC.ran.nextFloat()*10, (float)(y - 3+3*Math.sin(wobblePhase)), paint);
                    g.drawBitmap(images[0], x - 19, (float)(y - 33+3*Math.sin(wobblePhase)), paint);
                    break;
                case 5:
                    g.drawBitmap(images[0], x - 19, (float)(y - 29+3*Math.sin(wobblePhase)), paint);
                    break;
                case 6:
                    g.drawBitmap(images[0], x - 21, (float)(y - 17+2*Math.sin(wobblePhase)), paint);
                    break;
                case 7:
                    g.drawBitmap(images[bodyFrames[bodyFrameIndex]], x - 14, (float)(y - 34+3*Math.sin(wobblePhase)), paint);
                    g.drawBitmap(images[6], x - 21, (float)(y - 24+3*Math.sin(wobblePhase)), paint);
                    break;
                case 8:
                    g.drawBitmap(images[0], x - 28, (float)(y - 31+2*Math.sin(wobblePhase)), paint);
                    break;
                case 9:
                    g.drawBitmap(images[0], x - 29, (float)(y - 26+3*Math.sin(wobblePhase)), paint);
                    break;
            }
        }
        
    }
    public void update(){
            if (visible)
            {
               switch(id){
                   case 0:
                   case 1:
                   case 2:
                   case 3:
                   case 4:
                   case 5:
                   case 6:
                   case 7:
                   case 8:
                   case 9:

                       switch (m){
                           case 0:
                               x+=40;
                               // Once the pet is past x 300, it switches to the swing-back with vx
                               // 40 and a vy that closes the vertical gap to the player in 10
                               // ticks.
                               if (x>300){
                                   vx=40;
                                   vy=(game.player.y-y)/10;
                                   t=0;
                                   m=1;
                               }
                               break;

                           case 1:
                               x+=vx;
                               // vx drops by 5 each tick, so from 40 it reaches 0 after 8 ticks
                               // and then carries the pet back to the left.
                               vx-=5;
                               y+=vy;
                               // On passing the player's x, vx is capped at -40 and vy becomes the
                               // vertical gap divided by -vx/4; with vx at -40 that is a tenth of
                               // the gap per tick.
                               if (x<game.player.x){
                                   if (vx<-40)
                                       vx=-40;
                                   vy=(game.player.y-y)/(-vx/4);
                                   t=0;
                                   m=2;
                               }
                               break;
                           case 2:
                               x+=vx;
                               // vx rises by 8 per tick; from -40 it reaches 0 after 5 ticks, and
                               // then the pet stops and enters state 10.
                               vx+=8;
                               y+=vy;
                               if (vx>=0)
                               { vx=0;
                                   vy=0;
                                   v=0;
                                   m=10;
                                   t=0;
                                   // Four specific map and scene pairs then call game.mc.dh.setID
                                   // with their own first argument; all other scenes skip the
                                   // call.
                                   if (StoryMode.mapIndex==0 && StoryMode.sceneIndex==0)
                                       game.mc.dh.setID(1,20);
                                   else if (StoryMode.mapIndex==0 && StoryMode.sceneIndex==9)
                                       game.mc.dh.setID(8,20);
                                   else if (StoryMode.mapIndex==1 && StoryMode.sceneIndex==4)
                                       game.mc.dh.setID(10,20);
                                   else if (StoryMode.mapIndex==1 && StoryMode.sceneIndex==9)
                                       game.mc.dh.setID(11,20);
                               }
                               break;
                           case 10:
                               // Fires on every tick while following; fire keeps its own timing in
                               // fireTick.
                               fire(game.pzm);
                               // The follow point sits 70 to the left of and 50 above the player.
                               float x1=game.player.x-70;
                               float y1=game.player.y-50;

                               float dx=x1-x;
                               float dy=y1-y;
                               float distance=(float)Math.sqrt(dx*dx+dy*dy);
                               // While the speed is below the remaining distance, the pet
                               // accelerates and steps along the unit direction. Because v is at
                               // least 0, reaching this branch means distance is positive, so the
                               // divisions never see zero.
                               if (v<distance){
                                   v+=2;
                                   // Starting from 0, v climbs 2, 4 and so on to 30; the next step
                                   // gives 32, which drops to 20, so v then cycles between 20 and
                                   // 30.
                                   if (v>30)
                                       v=20;
                                   x+=(v*dx/distance);
                                   y+=(v*dy/distance);
                               }else{
                                   // Once a step would reach or pass the follow point, the pet
                                   // snaps onto it and its speed restarts from 0.
                                   v=0;
                                   x=x1;
                                   y=y1;
                               }
                               break;
                       }

                       break;
               }

                //位置限制
                if (m==10){
                    // Only the following state is clamped to x 0 to 750 and y 50 to 430, so the
                    // entry run can start and swing off screen.
                    if (x<0)
                        x=0;
                    else if (x>750)
                        x=750;
                    if (y<50)
                        y=50;
                    else if (y>430)
                        y=430;
                }

            }
    }

    /**
     * Called once per tick from update in state 10. Advances the bob and both animation loops,
     * then counts fireTick and spawns through pzm on the ticks that each id's pattern picks.
     */
    public void fire(PZDManager pzm){
        // Adds a random step below 0.5, so the bob speed varies from tick to tick.
        wobblePhase+=0.5*MC.ran.nextFloat();

        // Each index wraps to 0 at its array length; ids without a sequence skip this.
        if (bodyFrames!=null) {
            bodyFrameIndex++;
            if (bodyFrameIndex >= bodyFrames.length)
                bodyFrameIndex = 0;
        }
        if (headFrames!=null) {
            headFrameIndex++;
            if (headFrameIndex >= headFrames.length)
                headFrameIndex = 0;
        }
        // The increment comes before the id checks, so fireTick is at least 1 whenever a pattern
        // tests it.
        fireTick++;

        switch (id){
            case 0:
                // Spawns at ticks 16, 18 and 20 with fourth arguments 60, 45 and 30, then restarts
                // the count, so the cycle is 20 ticks.
                if (fireTick==16)
                    pzm.create(1,x+30,y-30,60,25,10,power);
                else if (fireTick==18)
                    pzm.create(1,x+30,y-30,45,25,10,power);
                else if (fireTick==20){
                    pzm.create(1,x+30,y-30,30,25,10,power);
                    fireTick=0;
                }
                break;
            case 1:
                // Same timing as id 0, with the fourth argument rising 15, 18, 21 and the spawn
                // point at the pet's own y.
                if (fireTick==16)
                    pzm.create(11,x+30,y ,15,15,0 ,power);
                else if (fireTick==18)
                    pzm.create(11,x+30,y ,18,15,0 ,power);
                else if (fireTick==20){
                    pzm.create(11,x+30,y ,21,15,0 ,power);
                    fireTick=0;
                }
                break;
            case 2:
                // On each of ticks 16, 18 and 20, three spawns go out with fourth arguments 60, 90
                // and 120 at 0.3 power; the cycle is 30 ticks.
                if (fireTick==16 || fireTick==18 || fireTick==20){
                    pzm.create(12,x+30,y,90,20,6,power*0.3f);
                    pzm.create(12,x+30,y,60,20,6,power*0.3f);
                    pzm.create(12,x+30,y,120,20,6,power*0.3f);
                }
                if (fireTick>=30)
                    fireTick=0;
                break;
            case 3:
                // Ticks 1 and 4 spawn one projectile at y; tick 2 spawns two, at y-15 and y+15.
                // The cycle is 30 ticks.
                if (fireTick==1 || fireTick==4)
                {
                    pzm.create(100,x+15,y,90,15,0,power*1f);
                }else if (fireTick==2){
                    pzm.create(100,x+15,y-15,90,15,0,power*1f);
                    pzm.create(100,x+15,y+15,90,15,0,power*1f);
                }
                if (fireTick>=30)
                    fireTick=0;

                break;
            case 4:
                // Odd ticks 1 to 13 give seven spawns per 30-tick cycle.
                if (fireTick<15  && fireTick%2==1)
                    pzm.create(100,x ,y ,90,25,0,power*0.8f);

                if (fireTick>=30)
                    fireTick=0;
                break;
            case 5:
                // Three waves: 7 spawns with fourth argument 75 to 105 in steps of 5 at 0.6 power,
                // then 5 from 80 to 100 at 0.8, then 3 from 85 to 95 at full power.
                if (fireTick==2){
                    for (int i=0;i<7;i++) {
                        pzm.create(101, x + 15, y - 4, i*5+75, 15, 0, power*0.6f);
                    }
                }else if (fireTick==5){
                    for (int i=0;i<5;i++){
                        pzm.create(101, x + 15, y - 4, i*5+80, 20, 0, power*0.8f);
                    }
                }else if (fireTick==8){
                    for (int i=0;i<3;i++){
                        pzm.create(101, x + 15, y - 4, i*5+85, 25, 0, power*1f);
                    }
                }
                if (fireTick>=40)
                    fireTick=0;
                break;
            case 6:
                // Odd ticks 1 to 9 spawn a mirrored pair with fourth argument plus and minus
                // fireTick, widening from 1 to 9. Odd ticks 11 to 19 use 20-fireTick, narrowing
                // from 9 back to 1.
                if (fireTick<10 && fireTick%2==1){
                    pzm.create(102,x+20,3+y,-fireTick,25,0,power*1f);
                    pzm.create(102,x+20,3+y,fireTick,25,0,power*1f);

                }else if (fireTick<20 && fireTick%2==1){
                    pzm.create(102,x+20,3+y,-(20-fireTick),25,0,power*1f);
                    pzm.create(102,x+20,3+y,(20-fireTick),25,0,power*1f);
                }
                if (fireTick>=50)
                    fireTick=0;
                break;
            case 7:
                // Even ticks 2 to 14 each spawn three projectiles with fourth arguments 70, 90 and
                // 110; the cycle is 50 ticks.
                if (fireTick<15 && fireTick%2==0){
                    pzm.create(101,20+x,4+y,90,18,0,power*1f);
                    pzm.create(101,20+x,4+y,70,18,0,power*1f);
                    pzm.create(101,20+x,4+y,110,18,0,power*1f);
                }
                if (fireTick>=50)
                    fireTick=0;
                break;
            case 8:
                if (fireTick==2){
                    for (int i=0;i<5;i++){
                        // Five spawns with fourth argument -10, -5, 0, 5, 10; the three waves
                        // differ only in the fifth argument: 12, 17 and 22.
                        pzm.create(102,10+x,y,i*5-10,12,0,power*1f); //范围 -10到10
                    }
                }else if (fireTick==5){
                    for (int i=0;i<5;i++){
                        pzm.create(102,10+x,y,i*5-10,17,0,power*1f);
                    }
                }else if (fireTick==8){
                    for (int i=0;i<5;i++){
                        pzm.create(102,10+x,y,i*5-10,22,0,power*1f);
                    }
                }
                if (fireTick>=40)
                    fireTick=0;
                break;
            case 9:
                // Ticks 1 to 12 each spawn one projectile whose fourth argument is angle plus 30
                // per tick, sweeping 30 to 360 past angle, at triple power.
                if (fireTick<=12){
                    pzm.create(103,x,y,angle+fireTick*30,15,0,power*3f);
                }
                if (fireTick>=100){
                    // After 100 ticks the cycle restarts and angle is set from
                    // Tools.getInteger(0,360), so the next burst starts from a new offset.
                    fireTick=0;
                    angle= Tools.getInteger(0,360);
                }
                break;

        }
    }
}

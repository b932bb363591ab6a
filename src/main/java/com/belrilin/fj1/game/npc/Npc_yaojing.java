/*
 * Drives a flying enemy that slides left to mb_n and then attacks in a loop. zhuangtai_1 gates its
 * presence: render draws it and isHit accepts hits only in wd_off. Variant 0 drifts left while
 * bobbing, uses zhuangtai to flip its vertical acceleration, and makes two nzm calls each time
 * shou_n ramps to 50. Variant 1 fires a fan, fades npc_a out until hidden, reappears further left
 * while fading in, pauses, and repeats.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Npc_yaojing extends NPC{
  float rdn=0,shou_n=0;
  int gai_y;
  int vx,vy;
  int npc_a=255;
  public final static int up=0;
  public final static int down=1;
  int zhuangtai,zhuangtai_1;
  public final static int wd_on=3;//挖地
  public final static int wd_off=4;//飞行
  int m,t,fi,npc_id;
  boolean isIn;
  Bitmap im1,im2;
  float mb_n;
  public Npc_yaojing(int id,Bitmap im_1,Bitmap im_2,float x_,float y_,int mb_n_,int mx,int my,int level_,Game gg){
    npc_id=id;
    zhuangtai_1=wd_off;
    im1=im_1;
    im2=im_2;
    x=x_;
    y=y_;
    m=0;
    t=0;
    level=level_;
    visible=true;
    game=gg;
    switch(npc_id){
      case 0:
        mb_n=mb_n_;
        vx=-10;
        hp=level*9;
        m=0;
        t=0;
        break;
      case 1:
        mb_n=mb_n_;
        vx=-10;
        hp=level*9;
        npc_a=255;
        m=0;
        t=0;
        gai_y=5;
        break;
    }
    score=level*2;
    if(score<=5){score=5;}
  }
  public void render(Canvas canvas, Paint pt) {
    if(zhuangtai_1==wd_off){//飞行
      pt.setAlpha(npc_a);
      Tools.paintRotateImage(canvas,im2,40+x,(float)(70+y+3*Math.sin(rdn)),shou_n,34,41,pt);
      canvas.drawBitmap(im1,x+30,(float)(10+y+3*Math.sin(rdn)),pt);
      pt.setAlpha(255);
    }
  }
  public void update() {
    // gai_y climbs every frame and wraps from 60 back to 30, so after start-up it stays within
    // 30..59. Variant 1 uses it as the leftward step when reappearing.
    gai_y++;
    if(gai_y>=60){gai_y=30;}
    rdn+=0.5*MC.ran.nextFloat();
    switch(npc_id){
      case 0:
        switch(m){
          case 0://移动
            x+=vx;
            if(x<=mb_n){m=1;}
            break;
          case 1://到位的时候切换状态
            t+=1;
            if(t>=15){
              m=2;
              t=0;
            }
            break;
          case 2:
            x+=vx;
            // The first frame of phase 2 still moves by -10; after that the drift is 3 per frame.
            vx=-3;
            t+=1;
            if(zhuangtai==up){
              vy-=2;
              y+=vy;
              // vy swings between -20 and 20 in steps of 2, so y oscillates. zhuangtai starts at
              // up (0).
              if(vy<=-20){zhuangtai=down;}
            }else if(zhuangtai==down){
              vy+=2;
              y+=vy;
              if(vy>=20){zhuangtai=up;}
            }
            if(t>=20){
              m=3;
              t=0;
            }
            break;
          case 3:
            x+=vx;
            if(zhuangtai==up){
              vy-=2;
              y+=vy;
              if(vy<=-20){zhuangtai=down;}
            }else if(zhuangtai==down){
              vy+=2;
              y+=vy;
              if(vy>=20){zhuangtai=up;}
            }
            shou_n+=10;
            // shou_n rises by 10 per frame from 0 and is exactly 50 on the fifth frame, so the
            // equality test is met. It also rotates im2 in render.
            if(shou_n==50){
              game.nzm.create(0,x+5,y+30,-90,15,0,1);
              game.nzm.create(0,x+5,y+50,-90,15,0,1);
              m=2;
              shou_n=0;
            }
            
            if(x< -60||x>860||y< -60||y>540){t=0;visible=false;}
            break;
        }
      break;
      case 1:
        switch(m){
          case 0://移动
            x+=vx;
            if(x<=mb_n){m=1;}
            break;
          case 1:
            shou_n+=10;
            if(shou_n==50){
              for(int i=0;i<5;i++){
                game.nzm.create(1,x,y+40,i*10+160,13,16,1);
              }
              shou_n=0;
              m=2;
            }
            break;
          case 2://隐身
            // npc_a falls 255, 215, ... -25 over seven frames before the enemy becomes hidden and
            // unhittable.
            npc_a-=40;
            if(npc_a<=0){//隐形了再移动
              zhuangtai_1=wd_on;
              m=3;
            }
            break;
          case 3://移动
            t+=1;
            if(t>=20){
              //画面出现
              zhuangtai_1=wd_off;
              // The enemy stays hidden for 20 frames. Then each fade-in frame shifts x left by
              // gai_y while npc_a rises by 70, from -25 to 255 in four frames.
              x-=gai_y;
              //渐现动画
              npc_a+=70;
              if(npc_a>=255){
                npc_a=255;
                m=4;
                t=0;
              }
            }
            break;
          case 4:
            t+=1;
            if(t>=20){
              m=1;
              t=0;
            }
            if(x< -60||x>860||y< -60||y>540){t=0;visible=false;}
            break;
        }
        break;
    }
  }
  public boolean isHit(float hx,float hy,float harm){
    boolean b=false;
    if(zhuangtai_1==wd_off){
      // Hit circle of radius 33 around (x+50, y+50), tested only in wd_off.
      if((x+50-hx)*(x+50-hx)+(y+50-hy)*(y+50-hy)<33*33){
        if(x<MC.SW){
          hp-=harm;
          if(hp<=0){ dead(); }
        }
        b=true;
      }
    }
    return b;
  }
  public void dead(){
    super.dead();
    if(visible==true){
      game.tm.create(0,x+50,y+30,10,0,0,0);
      game.score+=score;
      for(int i=0;i<level;i++){
        game.jm.create(x,y,Tools.getInteger(0, 360));
      }
    }
    visible=false;
  }
}

/*
 * Drives a two-part enemy that rides the scrolling background. Each frame, update shifts x by
 * game.bg.v1 and then steps the phase m, with t as its sub-step or frame counter. render draws im1
 * rotated by shou_s and im2 rotated by shou_t, so changing shou_t animates the attack. Variant 0
 * climbs at a random tilt, swings shou_t through two widening arcs that each end in nzm.create
 * calls, falls, and respawns after a pause. Variant 1 climbs at a fixed tilt and fires one
 * randomized call every three frames until it is far enough left, then falls and respawns.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

public class Npc_desert_insect extends NPC{
  float rdn=0;
  float vx,vy,v;
  int npc_id,m,t;
  int fi;
  float zd_v,zd_n,zd_a;
  Bitmap im1,im2;
  float shou_s,shou_t;
  Random r_x;
  Random r_zd_v,r_zd_n;
  Random r_zd_a;
  int n;
  Bitmap im3;
  /**
   * Both variants start with hp level*10. score is level*3 raised to at least 5, so level 1 gives
   * 5 and level 4 gives 12. mx, my and ma are not read.
   */
  public Npc_desert_insect(int id,Bitmap im_1,Bitmap im_2,float x_,float y_,int mx,int my,int ma,int level_,Game gg){
    im1=im_1;
    im2=im_2;
    x=x_;
    y=y_;
    vx=0;
    vy=0;
    v=1;
    m=0;
    t=0;
    r_x=new Random();
    r_zd_v=new Random();
    r_zd_n=new Random();
    r_zd_a=new Random();
    npc_id=id;
    level=level_;
    switch(npc_id){
      case 0:
        m=0;
        t=0;
        hp=level*10;
        n=0;
      break;
      case 1:
        m=0;
        t=0;
        hp=level*10;
        zd_v=0;
        zd_n=0;
        n=0;
      break;
    }
    score=level*3;
    if(score<=5){score=5;}
    visible=true;
    game=gg;
  }
  public void dead(){
    super.dead();
    // visible is cleared below, so only the first call adds score and creates effects.
    if(visible==true){
      game.tm.create(0,x+20,y-40,10,0,0,0);
      game.tm.create(0,x+20,y+20,10,0,0,0);
      game.score+=score;
      for(int i=0;i<4;i++){
        game.jm.create(x+20,y-60,Tools.getInteger(0, 360));
      }
    }
    visible=false;
  }
  public void render(Canvas canvas, Paint pt) {
    //shou
    Tools.paintRotateImage(canvas, im1, x+37, y+23, shou_s, 37,23,pt);
    Tools.paintRotateImage(canvas,im2,x-20+57,(float)(y-140+152+3*Math.sin(rdn)),shou_t,57,148,pt);
  }
  public void update() {
    x-=game.bg.v1;
    switch(npc_id){
      case 0:
        switch(m){
          case 0://准备
            switch(t){
              case 0:
                // Picks a tilt from 0 to -44 degrees. Step 1 then climbs along it, with v growing
                // to at most 6, until y reaches 400.
                shou_s=-(Math.abs(r_x.nextInt())%45);
                shou_t=shou_s;
                t=1;
                break;
              case 1:
                float j=(float)(shou_s*3.141592653589793/180);
                vx=(float)(-v*Math.sin(j));
                vy=(float)(v*Math.cos(j)*3.141592653589793);
                x-=vx;
                y-=vy;
                v+=1;
                if(v>=6){v=6;}
                if(y<=400){
                  y=400;
                  m=1;
                  v=0;
                  t=0;
                }
                break;
            }
            break;
          case 1:
            // v grows before the swing uses it, so after a turn sets v to 2 the next frame already
            // moves by 3. The cap is 8.
            v+=1;
            if(v>=8){v=8;}
            switch(t){
              case 0:
                shou_t+=v;
                if(shou_t>=12){
                  t=1;
                  v=2;
                }
                break;
              case 1:
                shou_t-=v;
                if(shou_t<=-12){
                  game.nzm.create(4,x-30,y-140+46,230,13,1,1);
                  game.nzm.create(4,x-30,y-140+46,250,13,1,1);
                  t=2;
                  v=0;
                }
                break;
              case 2:
                shou_t+=v;
                if(shou_t>=26){
                  t=3;
                  v=2;
                }
                break;
              case 3:
                shou_t-=v;
                if(shou_t<=-26){
                  game.nzm.create(4,x-30-21,y-140+60,210,20,1,1);
                  game.nzm.create(4,x-30-21,y-140+60,220,20,1,1);
                  game.nzm.create(4,x-30-21,y-140+60,230,20,1,1);
                  game.nzm.create(4,x-30-21,y-140+60,240,20,1,1);
                  m=2;
                  v=0;
                  t=0;
                }
                break;
            }
            break;
          case 2:
            shou_t+=2;
            // Once shou_t is back at shou_s it is held there and t counts frames. From the tenth
            // frame the body falls, using the vx and vy left from the climb, until y reaches 628.
            if(shou_t>=shou_s){
              shou_t=shou_s;
              t+=1;
              if(t>=10){//蜥蜴掉落
                y+=vy;
                x+=vx;
                v+=1;
                if(v>=6){v=6;}
                if(y>=628){
                  y=628;
                  m=3;
                  t=0;
                }
              }
            }
            break;
          case 3://复活
            t+=1;
            if(t>=20){
              m=0;
              t=0;
              // Respawns at x 230 to 689. Phase 0 with t=0 then picks a new tilt.
              x=Math.abs(r_x.nextInt())%460+230;
            }
            break;
        }
        break;
      case 1:
        switch(m){
          case 0://准备
            shou_s=-25;
            shou_t=shou_s;
            // These call values are redrawn on every frame of phase 0: zd_n 200..259, zd_v 15..34,
            // zd_a 1..3.
            zd_n=Math.abs(r_zd_n.nextInt())%60+200;
            zd_v=Math.abs(r_zd_v.nextInt())%20+15;
            zd_a=Math.abs(r_zd_a.nextInt()%3)+1;//1-3
            float j=(float)(shou_s*3.141592653589793/180);
            vx=(float)(-v*Math.sin(j));
            vy=(float)(v*Math.cos(j)*3.141592653589793);
            x-=vx;
            y-=vy;
            v+=1;
            if(v>=6){v=6;}
            // t is not reset on the way back from phase 2. Once 10 frames have been spent at y
            // 400, the cycle 0, 1, 2 repeats and fires once every three frames.
            if(y<=400){
              t+=1;
              y=400;
              if(t>=10){
                m=1;
                v=0;
              }
            }
            break;
          case 1:
            game.nzm.create(4,x-30-21,y-140+60,zd_n, zd_v, zd_a, 1);
            m=2;
            break;
          case 2:
            // Between x 210 and 260 neither branch matches, so the insect stays in phase 2.
            if(x+50<=260){
              m=3;
            }else if(x>=260){
              m=0;
            }
            break;
          case 3://蜥蜴掉落
            j=(float)(shou_s*3.141592653589793/180);
            vx=(float)(-v*Math.sin(j));
            vy=(float)(v*Math.cos(j)*3.141592653589793);
            x+=vx;
            y+=vy;
            v+=1;
            if(v>=6){v=6;}
            if(y>=628){
              y=628;
              m=4;
              t=0;
            }
            break;
          case 4://复活
            t+=1;
            if(t>=20){
              m=0;
              t=0;
              x=Math.abs(r_x.nextInt())%200+500;
            }
            break;
        }
        break;
    }
  }
  
  public boolean isHit(float hx,float hy,float harm){ //判断火弹是否击中敌人
    boolean b=false;
    // Two circles are tested: radius 70 around (x+62, y-68) and radius 40 around (x+40, y+40). An
    // overlap returns true even when x is not below MC.SW, but hp only drops in that case.
    if((x-60+57+65-hx)*(x-60+57+65-hx)+(y-80-140+152-hy)*(y-80-140+152-hy)<70*70){
      if(x<MC.SW){
        hp-=harm;
        if(hp<=0){ dead(); }
      }
      b=true;
    }
    else if((x+40-hx)*(x+40-hx)+(y+40-hy)*(y+40-hy)<40*40){
      if(x<MC.SW){
        hp-=harm;
        if(hp<=0){ dead(); }
      }
      b=true;
    }
    return b;
  }
}

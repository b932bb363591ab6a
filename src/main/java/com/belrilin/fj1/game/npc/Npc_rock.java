/*
 * Runs an enemy that slides left to mb_x, fires a fan of nzm.create calls a set number of times,
 * then leaves. update steps the phase m with frame counter t and counts finished pauses in n;
 * firing ends when n equals stop. Each volley sets zhuangtai to gongji, which makes render play
 * the attack frame row once and fall back to the idle row. dead adds score and creates a full ring
 * of nzm calls.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Npc_rock extends NPC{
  float rdn=0;//快速振动
  int n=0;//发射道一段距离次数
  int stop=0;//到一段距离先停止
  public final static int jingzhi=0;//静止
  public final static int gongji=1;//攻击
  int zhuangtai;//两种状态：静止/攻击
  int fi,zdvx,zdvy;
  int v;
  float vx;
  float vy,jiao=0;
  Bitmap im[];
  int m,t;
  float mb_x;
  /**
   * Row 0 loops images 0 and 1. Row 1 shows images 2 to 5 for two renders each. fi is shared
   * between the rows, so the attack row starts one past wherever idle left it.
   */
  static int[][]fs={{0,1},{2,2,3,3,4,4,5,5}};
  int npc_id;
  public Npc_rock(int id,Bitmap img[],float x_,float y_,int mbx,int stop_,int v_,int level_,Game g){
    v=v_;
    zhuangtai=jingzhi;
    m=0;
    t=0;
    npc_id=id;
    im=img;
    x=x_;
    y=y_;
    level=level_;
    stop=stop_;
    mb_x=mbx;
    switch(npc_id){
      case 0:
        hp=level*10+10;
        mb_x=mbx;
        vx=-10;
        break;
      case 1:
        hp=level*10+10;
        mb_x=mbx;
        vx=-10;
        break;
    }
    score=level*2;
    if(score<=5){score=5;}
    id=npc_id;
    visible=true;
    game=g;
  }
  public void render(Canvas canvas, Paint pt) {
    switch(zhuangtai){
      case jingzhi://静止
        fi+=1;
        if(fi>=fs[0].length){fi=0;}
        canvas.drawBitmap(im[fs[0][fi]],x-70,(float)(y-70+3*Math.sin(rdn)),pt);
        break;
      case gongji://攻击
        fi+=1;
        if(fi>=fs[1].length){fi=0;zhuangtai=jingzhi;}
        canvas.drawBitmap(im[fs[1][fi]],x-70,(float)(y-70+3*Math.sin(rdn)),pt);
        break;
    }
  }
  public void update() {
    rdn+=0.5*MC.ran.nextFloat();
    switch(npc_id){
      case 0:
        switch(m){
          case 0://移动
            x+=vx;
            if(x<=mb_x){m=1;}
            break;
          case 1:
            t+=1;
            if(t>10){
              game.nzm.create(1,x-50,y+6,200,13,16,1);
              game.nzm.create(1,x-50,y+5,180,13,16,1);
              game.nzm.create(1,x-50,y+4,160,13,16,1);
              zhuangtai=gongji;
              m=2;
              t=0;
            }
            // This is checked after the firing test on every frame. With stop 0 the rock leaves
            // before its first volley; with stop 2 it fires twice.
            if(stop==n){m=3;}
            break;
          case 2://停顿
            t+=1;
            if(t>80){m=1;t=0;n++;}
            break;
          case 3:
            t+=1;
            // After 40 frames, subtracting vx (-10) moves it right by 10 per frame until it passes
            // the bounds.
            if(t>=40){x-=vx;}
            if(x< -60||x>860||y< -60||y>540){visible=false;t=0;}
            break;
        }
        break;
      case 1:
        switch(m){
          case 0://移动
            x+=vx;
            if(x<=mb_x){m=1;}
            break;
          case 1:
            t+=1;
            if(t>10){//10帧切换
              for(int i=0;i<5;i++){
                game.nzm.create(1,x+50,y+5,i*10+160,13,16,1);
              }
              zhuangtai=gongji;
              m=2;
              t=0;
            }
            if(stop==n){m=3;}
            break;
          case 2://停顿
            t+=1;
            if(t>40){m=1;t=0;n++;}
            break;
          case 3://誘導
            t+=1;
            if(t>=5){
              // Aims once. jiao is the angle to the player with x mirrored, so phase 4 reduces x
              // by the cosine and raises y by the sine at speed v*5, heading toward where the
              // player was.
              jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
              m=4;
            }
            break;
          case 4://發射
            zhuangtai=gongji;
            x=(float)(x-v*5*Math.cos(jiao));
            y=(float)(y+v*5*Math.sin(jiao));
            if(x< -60||x>860||y< -60||y>540){t=0;visible=false;}
            break;
        }
        break;
    }
  }
  public boolean isHit(float hx,float hy,float harm){
    boolean b=false;
    // Hit circle of radius 80 around (x,y). A hit is reported at any y, but damage applies only
    // while y is below 500.
    if((x-hx)*(x-hx)+(y-hy)*(y-hy)<80*80){
      if(y<500){
        hp-=harm;
        if(hp<=0){ dead(); }
      }
      b=true;
    }
    return b;
  }
  public void dead(){
    super.dead();
    if(visible==true){
      for(int i=0;i<3;i++){
        game.tm.create(0,x+Tools.getInteger(-35, 35),y+Tools.getInteger(-35, 35),10,Tools.getInteger(-5, 1),0,0);
      }
      game.score+=score;
      for(int i=0;i<level*7;i++){
        game.jm.create(x,y,Tools.getInteger(0, 360));
      }
      switch(npc_id){
        case 0:
          for(int i=0;i<13;i++){
            game.nzm.create(2,x+30,50+y,i*27,3,15,1);
          }
          break;
        case 1:
          for(int i=0;i<15;i++){
            game.nzm.create(2,x+30,50+y,i*24,3,15,1);
          }
          break;
      }
    }
    visible=false;
  }
}

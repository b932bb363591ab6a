/*
 * Bee_x is a lighter enemy with four npc_id variants, set up by the constructor and stepped once
 * per frame by update() through the shared state and timer fields. Variant 0 flies left to mb_x
 * and then speeds back out to the right, and variant 1 brakes after mb_x and then dives at the
 * player. Variant 2 follows the same delayed sine path as Bat variant 4, and variant 3 swings
 * along a circular arc around a fixed center. isHit() and dead() handle damage and the one-time
 * score award.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Bee_x extends NPC {
	
	int npc_id;
	/**
	 * Only images[0] and images[2] alternate; images[3] and images[4] are drawn on top.
	 */
	static int frameSeq[] = {0,2};
	int frameIndex;
	int state;
	int timer;
	float vx,vy;
	float mb_x, mb_y;
	float wc_n;

	float jiao;
	float originX;                      //圆心x座标
	float originY;                      //圆心y座标
	float orbitRadius;                //轨道半径
	float swingAngle;                //摆动角度
	float swingSpeed;                //摆动速度
	/**
	 * Variant 3 only: set once the bee has come inside the screen bounds, so a bee that starts
	 * off-screen is not removed before it arrives.
	 */
	boolean isIn;
	float rdn=0f;
	
	Bitmap images[];
	
	public Bee_x(int _npc_id,Bitmap _im[],float _x,float _y,int _param1,int _param2,int _param3,int _level,Game _game){
		npc_id=_npc_id;
		images=_im;
		x=_x;y=_y;
		state=0;
		timer=0;
		level=_level;
		wc_n=-20;
		switch(npc_id){
			case 0:
				mb_x=_param1;
				vx=-10;
				hp=2*level;
				break;
			case 1:
				mb_x=_param1;
				vx=-10;
				hp=4*level;
				break;
			case 2:
				mb_y=y;
				timer=_param1;vy=_param2;
				jiao=_param3;
				hp=2*level+1;
				break;
			case 3:
				originX=x;originY=y;
				timer=_param1;orbitRadius=_param2;swingAngle=_param3;
				// The sign of the start angle sets the swing direction, 2 degrees per update
				// toward zero; a zero angle leaves swingSpeed at 0.
				if(swingAngle>0){
					swingSpeed=-2f;
				}else if(swingAngle<0){
					swingSpeed=2f;
				}
				isIn=false;
				hp=2*level;
				// Places the bee on the arc at once: with angle 90 it starts orbitRadius straight
				// above the center.
				x=(float)(originX-orbitRadius*Math.cos(swingAngle*Math.PI/180));
				y=(float)(originY-orbitRadius*Math.sin(swingAngle*Math.PI/180));
				break;
		}
		// Score is 2 per level with a floor of 2, so level 0 and level 1 both give 2.
		score=2*level;if(score<=2)score=2;
		id=npc_id;
		visible=true;
		game=_game;
	}
	public boolean isHit(float zx,float zy,float hl){
		if((x-zx)*(x-zx)+(y-zy)*(y-zy)<30*30){
			if(x<MC.SW){
				hp-=hl;
				if(hp<=0){dead();}
			}
			return true;
		}else{return false;}
	}
	public void dead() {
		super.dead();
		if(visible){
			game.tm.create(0, x, y, 10, 0, 0, 0);
			game.score+=score;
			// Forcing level to at least 1 makes the loop below run at least once.
			if(level<1){level=1;}
			for(int i=0;i<level;i++){
				game.jm.create(x,y,Tools.getInteger(0, 360));
			}
		}
		visible=false;
		
	}
	public void render(Canvas g, Paint paint) {
		if(x>660+200||x<-60||y<-60||y>MC.SH+60){return;}
		frameIndex++;
		if(frameIndex>=frameSeq.length){frameIndex=0;}
		g.drawBitmap(images[frameSeq[frameIndex]], x, (float)(y-27+Math.sin(rdn)*3), paint);
		g.drawBitmap(images[3], x-17, (float)(y-23+Math.sin(rdn)*3), paint);
		Tools.paintRotateImage(g, images[4], 4+x, (float)(y+Math.sin(rdn)*3), wc_n, 8, 0, paint);
	}
	public void update() {
		rdn+=0.5*MC.ran.nextFloat();
		switch(npc_id){
			case 0:
				switch(state){
					case 0:
						x+=vx;
						if(x<=mb_x){
							state=1;
							timer=0;
						}
						break;
					case 1:
						x+=vx;
						// vx climbs by 1 per update from -10 to a cap of 15, so the bee turns
						// around and is removed past x=863.
						vx+=1;
						if(vx>15){vx=15;}
						if(x>863){
							visible=false;
						}
						break;
				}
				break;
			case 1:
				switch(state){
					case 0:
						x+=vx;
						if(x<=mb_x){
							state=1;
							timer=0;
						}
						break;
					case 1:
						x+=vx;
						// From -10, adding 2 per update reaches 6 after eight updates, which ends
						// braking and starts a wait drawn from Tools.getInteger(10, 30).
						vx+=2;
						if(vx>5){state=2;
							timer=Tools.getInteger(10, 30);}
						break;
					case 2:
						timer--;
						if(timer<=0){
							jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
							timer=0;
							state=3;
						}
						break;
					case 3:
						// Same aim and dive as Bat, but the speed ramps by 2 up to 20.
						if(timer<20){timer+=2;}
						x-=timer*Math.cos(jiao);
						y+=timer*Math.sin(jiao);
						if(x<-60||x>660+200||y<-60||y>MC.SH+60){
							visible=false;
						}
						break;
				}
				break;
			case 2:
				switch(state){
					case 0:
						timer--;
						if(timer<0){
							timer=0;state=1;
						}
						break;
					case 1:
						x-=10;
						y=(float)(mb_y+vy*Math.sin(jiao*Math.PI/180));
						jiao+=10;
						if(x<-60){
							visible=false;
						}
						break;
				}
				break;
			case 3:
				switch(state){
					case 0:
						timer--;
						if(timer<0){
							timer=0;
							state=1;
							isIn=false;
						}
						break;
					case 1:
						swingAngle += swingSpeed;                            //角度变化
						x=(float)(originX-orbitRadius*Math.cos(swingAngle*Math.PI/180));
						y=(float)(originY-orbitRadius*Math.sin(swingAngle*Math.PI/180));
						// Removal only applies after entry, so leaving the bounds before ever
						// entering them does not end the bee.
						if(isIn==false){
							if(y>-60&&y<MC.SH+60&&x>-60&&x<660+200){
								isIn=true;
							}
						}else{
							if(y<-60||y>MC.SH+60||x<-60||x>660+200){
								visible=false;
							}
						}
						break;
				}
				break;
		}
	}

}

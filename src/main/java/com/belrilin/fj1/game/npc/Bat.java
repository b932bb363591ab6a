/*
 * Bat is an enemy whose whole behaviour is chosen by npc_id. The constructor turns the three
 * params into a target point, speed, hit points and score for that variant. update(), called once
 * per frame, then runs a per-variant state machine on the shared state and timer fields. Variants
 * 0 to 3 fly to a target, pause while calling game.nzm.create, then dive along a straight line
 * aimed at the player; variant 4 slides left on a sine wave. render() draws the current position,
 * and isHit() and dead() turn nearby hits into lost hp, score and removal.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Bat extends NPC {
	
	/**
	 * Copied into id; it selects both the constructor branch and the update branch, so a value
	 * outside 0 to 4 leaves the bat with zero speed and no movement.
	 */
	int npc_id;
	/**
	 * Wing frames are played forward and back, so only images[1] to images[3] cycle and images[0]
	 * is drawn on top each time.
	 */
	static int frameSeq[] = {1,2,3,2};
	int frameIndex;
	int state;
	int timer;
	int dir;
	float vx,vy;
	/**
	 * Target point for the current movement leg; checkPos compares the position against it.
	 */
	float mb_x, mb_y;
	float wc_n;
	
	/**
	 * In the dive states this is a heading in radians from atan2; in variant 4 it is the sine
	 * phase in degrees.
	 */
	float jiao;
	float originX;                      //圆心x座标
	float originY;                      //圆心y座标
	float orbitRadius;                //轨道半径
	float swingAngle;                //摆动角度
	float swingSpeed;                //摆动速度
	boolean isIn;
	/**
	 * Phase for the bob of up to 3 pixels in render; it only grows, by 0 to 0.5 per update.
	 */
	float rdn=0f;
	
	Bitmap images[];
	
	public Bat(int _npc_id,Bitmap _im[],float _x,float _y,int _param1,int _param2,int _param3,int _level,Game _game){
		npc_id=_npc_id;
		images=_im;
		x=_x;y=_y;
		state=0;
		timer=0;
		level=_level;
		wc_n=-20;
		vx=0;vy=0;
		dir=_param3;
		score=5*level;
		switch(npc_id){
			case 0:
				mb_x=_param1;mb_y=_param2;
				// Each axis steps 10 per update toward the target on its own, so the axis with
				// less distance overshoots until the other arrives; state 0 snaps to the target to
				// undo that.
				if(x<mb_x){vx=10;}else if(x>mb_x){vx=-10;}
				if(y<mb_y){vy=10;}else if(y>mb_y){vy=-10;}
				hp=3*level;
				break;
			case 1:
				mb_x=_param1;mb_y=_param2;
				if(x<mb_x){vx=10;}else if(x>mb_x){vx=-10;}
				if(y<mb_y){vy=10;}else if(y>mb_y){vy=-10;}
				hp=8*level;
				break;
			case 2:
				mb_x=_param1;mb_y=_param2;
				if(x<mb_x){vx=10;}else if(x>mb_x){vx=-10;}
				if(y<mb_y){vy=10;}else if(y>mb_y){vy=-10;}
				hp=8*level;
				break;
			case 3:
				mb_x=_param1;mb_y=_param2;
				// One twentieth of the distance per update, so the bat arrives in about 20
				// updates: from x=800 to mb_x=400 gives vx=-20.
				vx=(mb_x-x)/20;vy=(mb_y-y)/20;
				hp=8*level;
				if(score<5)score=5;
				break;
			case 4:
				// Variant 4 waits _param1 updates, then rides y = mb_y + vy*sin(jiao degrees), so
				// _param2 is the wave height and _param3 its starting phase.
				mb_y=y;
				timer=_param1;vy=_param2;
				jiao=_param3;
				hp=3*level+2;
				break;
		}
		id=npc_id;
		visible=true;
		game=_game;
	}
	public void render(Canvas g, Paint paint) {
		// Off-screen bats are skipped, and the frame counter only advances while the bat is drawn.
		if(x>660+200||x<-60||y<-60||y>MC.SH+60){return;}
		frameIndex++;
		if(frameIndex>=frameSeq.length){frameIndex=0;}
		g.drawBitmap(images[frameSeq[frameIndex]], x-52, (float)(y-37+Math.sin(rdn)*3), paint);
		g.drawBitmap(images[0], x-30, (float)(y-22+Math.sin(rdn)*3), paint);
	}
	/**
	 * Per axis, arrival means having reached or passed the target in the direction of travel, and
	 * a zero velocity counts as arrived; vx=10, x=105, mb_x=100 gives true. Both axes must agree.
	 */
	private boolean checkPos(float vx,float vy,float mb_x,float mb_y){
		boolean xx=false;
		boolean yy=false;
		if(vx>0){if(x>=mb_x){xx=true;}}else if(vx<0){if(x<=mb_x){xx=true;}}else{xx=true;}
		if(vy>0){if(y>=mb_y){yy=true;}}else if(vy<0){if(y<=mb_y){yy=true;}}else{yy=true;}
		return xx&yy;
	}
	public void update() {
		rdn+=0.5*MC.ran.nextFloat();
		switch(npc_id){
			case 0:
				switch(state){
					case 0:
						if(!checkPos(vx,vy,mb_x,mb_y)){
							x+=vx;
							y+=vy;
						}else{
							vx=0;vy=0;
							x=mb_x;y=mb_y;
							state=1;
							timer=1;
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
						}
						break;
					case 1:
						// With timer starting at 1 this calls at timer 15, 30 and 45, then moves
						// on at 50.
						if(timer%15==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
						if(timer>49){state=2;timer=0;}
						timer++;
						break;
					case 2:
						if(timer>3){
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
							state=3;
							timer=30;
						}
						timer++;
						break;
					case 3:
						timer--;
						if(timer<=0){
							// The reversed x difference matches state 4, which subtracts cos and
							// adds sin: a player straight to the left at the same height gives
							// jiao=0 and the bat moves left.
							jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
							timer=0;
							state=4;
						}
						break;
					case 4:
						// Speed ramps by 5 per update up to 50, and leaving the screen bounds ends
						// the bat without going through dead().
						if(timer<50)timer+=5;
						x-=timer*Math.cos(jiao);
						y+=timer*Math.sin(jiao);
						if(x<-60||x>660+200||y<-60||y>MC.SH+60){
							visible=false;
						}
						break;
				}
				break;
			case 1:
				switch(state){
					case 0:
						if(!checkPos(vx,vy,mb_x,mb_y)){
							x+=vx;
							y+=vy;
						}else{
							// Diagonal leg to the point 34 left and 34 below the first target; at
							// 6 per step the bat passes it after six steps and is snapped back.
							vx=-6;vy=6;
							x=mb_x;y=mb_y;
							state=1;
							timer=1;
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
						}
						break;
					case 1:
						if(timer%15==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
						if(timer>49){state=2;}
						timer++;
						break;
					case 2:
						if(!checkPos(vx,vy,mb_x-34,mb_y+34)){
							x+=vx;
							y+=vy;
						}else{
							vx=0;vy=0;
							x=mb_x-34;y=mb_y+34;
							state=3;
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
							timer=10;
						}
						break;
					case 3:
						timer--;
						if(timer<=0){
							jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
							timer=0;
							state=4;
						}
						break;
					case 4:
						if(timer<50)timer+=5;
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
						if(!checkPos(vx,vy,mb_x,mb_y)){
							x+=vx;
							y+=vy;
						}else{
							// Mirror of variant 1: the leg goes 34 right and 34 below, and the
							// pause before the dive is 20 updates instead of 10.
							vx=6;vy=6;
							x=mb_x;y=mb_y;
							state=1;
							timer=1;
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
						}
						break;
					case 1:
						if(timer%15==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
						if(timer>49){state=2;}
						timer++;
						break;
					case 2:
						if(!checkPos(vx,vy,mb_x+34,mb_y+34)){
							x+=vx;
							y+=vy;
						}else{
							vx=0;vy=0;
							x=mb_x+34;y=mb_y+34;
							state=3;
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
							timer=20;
						}
						break;
					case 3:
						timer--;
						if(timer<=0){
							jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
							timer=0;
							state=4;
						}
						break;
					case 4:
						if(timer<50)timer+=5;
						x-=timer*Math.cos(jiao);
						y+=timer*Math.sin(jiao);
						if(x<-60||x>660+200||y<-60||y>MC.SH+60){
							visible=false;
						}
						break;
				}
				break;
			case 3:
				switch(state){
					case 0:
						if(!checkPos(vx,vy,mb_x,mb_y)){
							x+=vx;
							y+=vy;
						}else{
							vx=0;vy=0;
							x=mb_x;y=mb_y;
							state=1;
							timer=0;
						}
						break;
					case 1:
						if(timer==20){
							game.nzm.create(0,x-40,y+4,-90, 15,0,1);
							// dir picks the next offset; any other dir leaves vx and vy at zero
							// and the target unchanged, so state 2 finds the bat already arrived.
							switch(dir){
								case 0:
									mb_x+=47;mb_y-=24;
									// Dividing by 5 reaches the new point in about five steps,
									// once state 2 has waited its six updates.
									vx=(mb_x-x)/5;vy=(mb_y-y)/5;
									break;
								case 1:
									mb_y+=31;
									vx=(mb_x-x)/5;vy=(mb_y-y)/5;
									break;
								case 2:
									mb_x-=44;mb_y-=31;
									vx=(mb_x-x)/5;vy=(mb_y-y)/5;
									break;
							}
							state=2;
							timer=0;
						}
						timer++;
						break;
					case 2:
						if(timer>5){
							if(!checkPos(vx,vy,mb_x,mb_y)){
								x+=vx;
								y+=vy;
							}else{
								vx=0;vy=0;
								x=mb_x;y=mb_y;
								state=3;
								timer=0;
								// A center 100 to the left with angle 180 puts the start of the
								// arc exactly at the current point, since cos 180 is -1 and sin
								// 180 is 0; the angle then grows 5 degrees per update.
								originX=x-100;
								originY=y;
								// A delay of dir*24 updates staggers bats with different dir
								// values before they start orbiting.
								timer=dir*24;
								orbitRadius=100;
								swingAngle=180;
								swingSpeed=5;
							}
						}
						timer++;
						break;
					case 3:
						timer--;
						if(timer<0){
							swingAngle+=swingSpeed;
							x=(float) (originX-orbitRadius*Math.cos(swingAngle*Math.PI/180));
							y=(float) (originY-orbitRadius*Math.sin(swingAngle*Math.PI/180));
							// As timer runs negative the calls come faster: every 6th update down
							// to -19, every 5th to -39, every 4th to -59, every 3rd to -79 and
							// every 2nd to -99. From -100 there is a call on each update until
							// -500 starts the dive. Java gives 0 for the remainder of a negative
							// multiple, so these tests still match.
							if(timer>-100){
								if(timer>-99+79){
									if(timer%6==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
								}else if(timer>-99+59){
									if(timer%5==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
								}else if(timer>-99+39){
									if(timer%4==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
								}else if(timer>-99+19){
									if(timer%3==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
								}else{
									if(timer%2==0){game.nzm.create(0,x-40,y+4,-90, 15,0,1);}
								}
							}else{
								game.nzm.create(0,x-40,y+4,-90, 15,0,1);
							}
							if(timer<=-500){
								jiao=(float)Math.atan2(game.player.y-y,x-game.player.x);
								timer=0;
								state=4;
							}
						}
						break;
					case 4:
						if(timer<50)timer+=5;
						x-=timer*Math.cos(jiao);
						y+=timer*Math.sin(jiao);
						if(x<-60||x>660+200||y<-60||y>MC.SH+60){
							visible=false;
						}
						break;
				}
				break;
			case 4:
				switch(state){
					case 0:
						timer--;
						if(timer<0){
							timer=0;state=1;
						}
						break;
					case 1:
						x-=10;
						// jiao grows 10 degrees per update, so one wave takes 36 updates while x
						// falls by 10 each time.
						y=(float)(mb_y+vy*Math.sin(jiao*Math.PI/180));
						jiao+=10;
						if(x<-60){
							visible=false;
						}
						break;
				}
				break;
		}
	}
	public void dead() {
		super.dead();
		// visible is cleared at the end, so the score and the level-count loop happen once, and
		// never for a bat that already left the screen.
		if(visible){
			game.tm.create(0, x, y, 10, 0, 0, 0);
			for(int i=0;i<level;i++){
				game.jm.create(x,y,Tools.getInteger(0, 360));
			}
			game.score+=score;
		}
		visible=false;
	}
	public boolean isHit(float zx,float zy,float hl){
		// A hit is within 30 units of the center (squared distance under 900); it returns true
		// even when x is not below MC.SW and no hp is taken.
		if((x-zx)*(x-zx)+(y-zy)*(y-zy)<30*30){
			if(x<MC.SW){
				hp-=hl;
				if(hp<=0){dead();}
			}
			return true;
		}else{return false;}
	}
}

/*
 * A timed NPC that cannot be hit. It pulses its own transparency and, depending on a mode number
 * fixed at construction, wanders, drifts, stays on the player or fires bullet patterns through
 * game.nzm.create. hp works as a frame countdown: every mode lowers it by one per update and hides
 * the NPC when it reaches zero. delay holds back movement in modes 0 to 2, and render follows the
 * player instead of x,y in mode 3.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Boos_Butterfly_fa extends NPC {
	
	int timer,delay,initialDelay,state,angleDeg,secondAngleDeg;
	float angleRad,aimAngle,vx,vy,trailAngle;
	Bitmap image;
	int alpha;
	int alphaPhase;
	int npcMode;

	
	/**
	 * lifetime becomes hp, so it is the number of updates before the NPC hides itself; mode
	 * selects the branch taken in update.
	 */
	Boos_Butterfly_fa(int l,Bitmap _image,float lx,float ly,int lifetime,int _delay,int mode,Game g)
	{
	 game=g;
	 hp=lifetime;
	 timer=0;
	 state=0;
	 image=_image;
	 delay=_delay;
	 initialDelay=_delay;
	 x=lx;
	 y=ly;
	 angleDeg=0;
	 secondAngleDeg=0;
	 angleRad=0;
	 alpha=255;
	 alphaPhase=0;
	 npcMode=mode;
	 visible=true;
	}
	
	@Override
	public void render(Canvas g,Paint pa)
	{
	 // Alpha is reset to 255 after drawing so the shared Paint does not leave later draws
	 // translucent.
	 pa.setAlpha(alpha);
	 if(npcMode!=3)  g.drawBitmap(image,x,y,pa);
	 if(npcMode==3)  g.drawBitmap(image,game.player.x-25,game.player.y-60,pa);
	 pa.setAlpha(255);
	}
	
	@Override
	public boolean isHit(float zx,float zy,float hl)
	{
	 // Always false, so shots never damage this NPC.
	 return false;
	}
	
	@Override
	public void update()
	{
	 // pulse the alpha between 100 and 255
	 if(alphaPhase==1)
	 {
	  // Steps of 20 give about eight frames each way: 255 minus 8×20 is 95, which is clamped to
	  // 100.
	  alpha=alpha-20;
	  if(alpha<=100)  {alpha=100;alphaPhase=0;}
	 }else if(alphaPhase==0)
	 {
	  alpha=alpha+20;
	  if(alpha>=254) {alpha=255;alphaPhase=1;}
	 }
		 
	if(npcMode==0)
	{
	 hp=hp-1;
	 if(hp<=0) visible=false;
	 timer++;
	 // The timer runs 1 to 33 and then resets, so each burst covers frames 4, 5 and 6. Each frame
	 // makes 19 bullets at 0, 20 … 360 degrees, and the first and last share a direction.
	 if(timer>=4&&timer<=6)
	 for(int i=0;i<=18;i++)
	 game.nzm.create(5,x+25,y+25,i*20,15,25,1);
	 if(timer>=33) timer=0;
	 delay--;
	 if(delay<=0) 
	 {
	  // Case 0 picks a random heading, and case 10 moves along it until a box edge clamps the
	  // position and sends it back to case 0.
	  switch(state)
	  {
	   case 0:
		   angleDeg=Tools.getInteger(0,360);
		   state=10;
		   break;
	   case 10:
		   angleRad=(float)(angleDeg*Math.PI/180);
		   vx=(float)(-6*Math.sin(angleRad));
		   // vy is scaled by π, so vertical speed reaches about 18.85 against 6 horizontally. At
		   // 90°, vx is −6 and vy is about 0, so x grows by 6.
		   vy=(float)(6*Math.cos(angleRad)*Math.PI);
		   x=x-vx;y=y-vy;
		   if(x<=151)  {state=0;x=151;}
		   if(x>=740)  {state=0;x=740;}
		   if(y<=80)   {state=0;y=80;}
		   if(y>=429) {state=0;y=429;}
		   break;
	   case 1:
		   secondAngleDeg=Tools.getInteger(0,360);
		   state=11;
		   break;
	   case 11:
		   float secondAngleRad=(float)(secondAngleDeg*Math.PI/180);
		   vx=(float)(-6*Math.sin(secondAngleRad));
		   vy=(float)(6*Math.cos(secondAngleRad)*Math.PI);
		   x=x+vx;y=y+vy;
		   if(x<=0) {state=1;x=0;}
		   if(x>=740)  {state=1;x=740;}
		   if(y<=80)   {state=1;y=80;}
		   if(y>=429) {state=1;y=429;}
		   break;
	 }
	}
	}else if(npcMode==1)
	{
	 delay--;
	 if(delay<=0)
	 {
	  switch(state)
	  {
	   case 0:
		   // From 260 to 280 degrees, sin is near −1, so x falls by about 5 per frame. At 260°, vy
		   // is about −2.73, so y rises by about 2.73.
		   angleDeg=Tools.getInteger(260,280);
		   state=1;
		   break;
	   case 1:
		   angleRad=(float)(angleDeg*Math.PI/180);
		   vx=(float)(-5*Math.sin(angleRad));
		   vy=(float)(5*Math.cos(angleRad)*Math.PI);
		   x=x-vx;y=y-vy;
		   if(x<=0||x>=MC.SW||y<=0||y>=MC.SH) 
		   visible=false;
		   break;
	  }
	 }
	 hp=hp-1;
	 if(hp<=0) visible=false;
	 timer++;
	 // Every 10 frames it fires four bullets 90° apart, and each burst is rotated 20° from the
	 // last.
	 if(timer>=10)
	 {
	 game.nzm.create(5,x+25,y+25,trailAngle+20,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+200,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+110,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+290,0,15,1);
	 trailAngle=trailAngle+20;
	 timer=0;
	 }
	}else if(npcMode==2)
	{
	 // Behaves the same as mode 1.
	 delay--;
	 if(delay<=0)
	 {
	  switch(state)
	  {
	   case 0:
		   angleDeg=Tools.getInteger(260,280);
		   state=1;
		   break;
	   case 1:
		   angleRad=(float)(angleDeg*Math.PI/180);
		   vx=(float)(-5*Math.sin(angleRad));
		   vy=(float)(5*Math.cos(angleRad)*Math.PI);
		   x=x-vx;y=y-vy;
		   if(x<=0||x>=MC.SW||y<=0||y>=MC.SH) 
		   visible=false;
		   break;
	  }
	 }
	 hp=hp-1;
	 if(hp<=0) visible=false;
	 timer++;
	 if(timer>=10)
	 {
	 game.nzm.create(5,x+25,y+25,trailAngle+20,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+200,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+110,0,15,1);
	 game.nzm.create(5,x+25,y+25,trailAngle+290,0,15,1);
	 trailAngle=trailAngle+20;
	 timer=0;
	 }
	}else if(npcMode==3)
	{
	 // Only counts down; render supplies the position.
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==11)
	{
	 timer++;
	 if(timer>=30)
	 {
	  for(int i=0;i<=18;i++)
	   game.nzm.create(5,x+25,y+25,i*20+Tools.getInteger(10,20),15,25,1);
	  timer=0;
	 }
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==12)
	{
	 timer++;
	 if(timer>=25)
	 {
	  for(int i=0;i<=18;i++)
	   game.nzm.create(5,x+25,y+25,i*20-Tools.getInteger(10,20),15,25,1);
	  timer=0;
	 }
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==13)
	{
	 timer++;
	 // Aims at the player in radians on frames 2 and 17, and the aim is converted to degrees when
	 // firing. It fires two bullets on each of frames 20, 22, 24 and 26.
	 if(timer%15==2)aimAngle=(float)Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
	 else if(timer>=20&&timer<28&&timer%2==0)
	 {
	  game.nzm.create(1,x+25,y+25,aimAngle*180/3.1415F,18,0,1);
	  game.nzm.create(1,x+25,y+25,aimAngle*180/3.1415F,18,0,1);
	 }else if(timer>=30)timer=0;
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==14)
	{
	 timer++;
	 // Frame 2 is taken by aiming, so this mode fires on frames 4 and 6.
	 if(timer%15==2)aimAngle=(float)Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
	 else if(timer>=2&&timer<8&&timer%2==0)
	 {
	  game.nzm.create(1,x+25,y+25,aimAngle*180/3.1415F,18,0,1);
	  game.nzm.create(1,x+25,y+25,aimAngle*180/3.1415F,18,0,1);
	 }else if(timer>=30)timer=0;
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==15)
	{
	 timer++;
	 if(timer==35)aimAngle=(float)Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
	 // Starts at frame 35 of a 40-frame cycle. The 36° steps over j from 0 to 14 place 15 bullets
	 // on only 10 distinct points of a radius-20 circle.
	 if(timer==35)for(int j=0;j<15;j++)game.nzm.create(0,(float)(x+25+20*Math.sin(Math.PI*j/5)),(float)(y+25+20*Math.cos(Math.PI*j/5)),aimAngle*180/3.1415F+90,12,0,1);
	 if(timer>=40)timer=0;
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}else if(npcMode==16)
	{
	 timer++;
	 if(timer==5)aimAngle=(float)Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
	 // Same as mode 15, but fires at frame 5.
	 if(timer==5)for(int j=0;j<15;j++)game.nzm.create(0,(float)(x+25+20*Math.sin(Math.PI*j/5)),(float)(y+25+20*Math.cos(Math.PI*j/5)),aimAngle*180/3.1415F+90,12,0,1);
	 if(timer>=40)timer=0;
	 hp=hp-1;
	 if(hp<=0) visible=false;
	}
	}
}

/*
 * A boss enemy with two phases, each driven by a mode number and a frame timer that update()
 * advances once per frame. Phase 1 enters from the right and then picks random attacks: a
 * charge-up ring, a teleport, arm volleys or an aimed arm spin. Phase 0 follows once phase 1's
 * health runs out and uses faster variants of these attacks. isHit() takes damage, moves between
 * phases and starts the death spiral that ends in dead(). It also keeps the static Game
 * boss-health fields in step with its own hp.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class FatDog_z extends NPC{
	Bitmap[] images;
	
	float spinSpeed1;
	float spinSpeed2;
	float bobAngle=0;
	float velX;
	float velY;
	float targetAngle;
	float armAngle1;
	float armAngle2;
	float shou;
	float max_hp;
	float speed;
	int phase;
	int mode;
	int timer;
	
	float mbX;
	float mbY;
	float mbN;
	
	int alpha;

	/**
	 * Registers itself as the active boss in static Game fields. Health and score scale with
	 * level; for example, level 2 gives 900 hp and 600 score.
	 */
	public FatDog_z(Bitmap[] _images,float startX,float startY,int startLevel,Game g){
		images=_images;
		x=startX;
		y=startY;
		mode=0;
		timer=0;
		armAngle1=-90;
		armAngle2=-90;
		level=startLevel;
		phase=1;
		max_hp=300+level*300;
		hp=max_hp;
		score=200+level*200;
		if(score<200){
			score=200;
		}
		// Overrides the -90 set above, so both arms and the body tilt start level.
		armAngle1=armAngle2=shou=0;
		alpha=255;
		visible=true;
		game=g;
		Game.isBOSS=true;
		Game.boss_hp=Game.boss_hp_max=(int)max_hp;
		Game.boos_hpm_max=1;
	}

	@Override
	public void dead(){
		super.dead();
		if(visible){
			for(int i=0;i<20;i++){
				game.jm.create(x, y, Tools.getInteger(0,360));
			}
			game.score+=score;
			Game.boos_hp_now=0;
			Game.isBOSS=false;
		}
		visible=false;
	}

	@Override
	public boolean isHit(float zx, float zy,float hl) {
		if(Math.abs(x-zx)<70 && Math.abs(y-zy)<70){
			// No damage during the entry walk (mode 0).
			if(phase==1 && mode>0){
				hp-=hl;
				if(hp<=0){
					for(int i=0;i<5;i++){ 
						game.tm.create(0,(x+Tools.getInteger(-50,50)),(y+Tools.getInteger(-50,50)),10,0,0,Tools.getInteger(-10,0));  
					}
					// Phase 1's death refills hp and starts phase 0. The velocities move the boss
					// to (650,240) in 20 frames; from (700,300) that is -2.5 and -3 per frame.
					hp=max_hp;
					phase=0;
					
					velX=(650-x)/20;
					velY=(240-y)/20;
					
					Game.boos_hpm=0;
					Game.boos_hp_now=276;
					game.nzm.changeJB();
					mode=0;
					timer=0;
					
				}
			}else if(phase==0 && mode>0 && mode<50){
				hp-=hl;
				if(hp<=0){
					for(int i=0;i<5;i++){ 
						game.tm.create(0,(x+Tools.getInteger(-50,50)),(y+Tools.getInteger(-50,50)),10,0,0,Tools.getInteger(-10,0));  
					}
					game.nzm.changeJB();

					mode=50;
					timer=0;
				}
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public void render(Canvas g,Paint p) {	
		p.setAlpha(alpha);
	if(phase==1){
		// Every part shares the same sine bob offset, so body and arms move together.
		Tools.paintRotateImage(g,images[1], (x-38), (float)(y+Math.sin(bobAngle)*2), shou, 112, 108, p);

		Tools.paintRotateImage(g,images[2], (x-(42-23)), (float)(y-(200-86)+Math.sin(bobAngle)*2), armAngle1, 43, 26, p);
		g.drawBitmap(images[0], x-(120-44),(float)(y-(203-70)+Math.sin(bobAngle)*2), p);
		Tools.paintRotateImage(g,images[2], (x+(73-19)), (float)(y-116+Math.sin(bobAngle)*2), armAngle2, 43, 26, p);
	}else if(phase==0){
		Tools.paintRotateImage(g,images[1], (x-38), (float)(y+Math.sin(bobAngle)*2), shou, 112, 108, p);
		g.drawBitmap(images[0], x-(120-44),(float)(y-(203-70)+Math.sin(bobAngle)*2), p);
	}
		p.setAlpha(255);
	}

	@Override
	public void update() {
		bobAngle+=0.5*MC.ran.nextFloat();
		if(phase==1){
			switch(mode){
			case 0:
				// Walks left 10 px per frame until x reaches 650, then waits 5 frames.
				x-=10;
				if(x<=650){
					mode=1;
					timer=5;
				}
				break;
			case 1:
				timer--;
				if(timer<=0){
					// Four roughly equal bands of the roll choose the next attack. The last band
					// has no inner break, but the outer break ends the case.
					int p=Tools.getInteger(0, 100);
					if(p<25){
						timer=0;
						mode=2;//聚气
						break;
					}else if(p<50){
						timer=0;
						mode=3;//瞬移
						break;
					}else if(p<75){
						spinSpeed1=Tools.getInteger(-5,6);
						spinSpeed2=Tools.getInteger(-5,6);
						timer=0;
						mode=5;//定向弹幕
						break;
					}else{
						armAngle1=360*Tools.getInteger(1,3);
						timer=0;
						mode=6;//旋转
					}
				}
				break;
			case 2:
				timer++;
				// Body tilt cycles each 10 frames, since timer%10 runs 0..9 and gives 10 down to
				// -17.
				shou=10-(timer%10)*3;
				// Over 30 frames the spawn point steps 12° around a 160 px circle: 30 × 12 = 360,
				// one full ring.
				game.nzm.create(10, (float)(x-160*Math.cos((12*timer)*Math.PI/180)), (float)(y-160*Math.sin((12*timer)*Math.PI/180)), 5,22,0,0.4f*(0.9f+level*0.1f));
				if(timer>=30){
					shou=0;
					timer=Tools.getInteger(0, 20);
					mode=1;
				}
				break;
			case 3:
				timer++;
				// Fades out: timer 1..5 gives alpha 200..0. At 5 it fires 36 shots 10° apart, then
				// jumps inside x 600..750, y 180..300.
				alpha=250-timer*50;
				if(timer>=5){
					for(int i=0;i<36;i++){
						game.nzm.create(3, x, y, i*10,20,0,1f*(0.9f+level*0.1f));
					}
					x=Tools.getInteger(600,750);
					y=Tools.getInteger(180,300);
					timer=0;
					mode=4;
				}
				break;
			case 4:
				timer++;
				// Fades back in: 55, 105 ... 255, then waits 5..10 frames.
				alpha=5+timer*50;
				if(timer>=5){
					alpha=255;
					timer=Tools.getInteger(5,10);
					mode=1;
				}
				break;
			case 5:
				timer++;
				if(timer<=10){
					// The left arm fires on frames 1..10 and the right on frames 6..15. Shot speed
					// grows 1.2 per frame, and each arm turns by its random spin speed.
					game.nzm.create(0, (float)(x-19-50*Math.cos(armAngle1*Math.PI/180)),(float)(y-114-50*Math.sin(armAngle1*Math.PI/180)),armAngle1-90,10+timer*1.2f,0,1f*(0.9f+level*0.1f));
					armAngle1+=spinSpeed1;
				}
				if(timer>5 && timer<=15){
					game.nzm.create(0, (float)(x+54-50*Math.cos(armAngle2*Math.PI/180)),(float)(y-116-50*Math.sin(armAngle2*Math.PI/180)),armAngle2-90,10+(timer-5)*1.2f,0,1f*(0.9f+level*0.1f));
					armAngle2+=spinSpeed2;
				}
				if(timer>=20){
					// Returns to idle at frame 20.
					armAngle1=armAngle2=0;
					timer=Tools.getInteger(0, 10);
					mode=1;
				}
				break;
			case 6:
				// armAngle1 starts at a multiple of 360 and drops 50 per frame. It stops once it
				// passes the angle from the left arm pivot (x-19, y-114) to the player, so the arm
				// spins before locking on.
				armAngle1-=50;
				targetAngle=(float)(Math.atan2((y-114)-game.player.y, (x-19)-(game.player.x))*180/Math.PI);
				if(armAngle1<=targetAngle){
					armAngle2=360*Tools.getInteger(2, 5);
					armAngle1=targetAngle;
					timer=0;
					mode=7;
				}
				break;
			case 7:
				timer++;
				// Together with the second decrement below, the right arm turns 100° per frame
				// while it spins toward its target.
				armAngle2-=50;
				//左边手部
				if(timer<10){
				game.nzm.create(1, (float)(x-19-50*Math.cos(armAngle1*Math.PI/180)),(float)(y-114-50*Math.sin(armAngle1*Math.PI/180)),armAngle1-180,25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, (float)(x-19-50*Math.cos(armAngle1*Math.PI/180)),(float)(y-114-50*Math.sin(armAngle1*Math.PI/180)),armAngle1-180-timer,25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, (float)(x-19-50*Math.cos(armAngle1*Math.PI/180)),(float)(y-114-50*Math.sin(armAngle1*Math.PI/180)),armAngle1-180+timer,25,0,0.4f*(0.9f+level*0.1f));
				}
				//右边手部
				armAngle2-=50;
				// The target is measured from the left arm pivot, not the right one.
				targetAngle=(float)(Math.atan2((y-114)-game.player.y, (x-19)-(game.player.x))*180/Math.PI);
				if(armAngle2<=targetAngle){
					armAngle2=targetAngle;
					timer=0;
					mode=8;
				}
				break;
			case 8:        
				timer++;
				// The right arm fires spreads for 9 frames, then both arms are reset.
				if(timer<10){
				game.nzm.create(1, (float)(x+54-50*Math.cos(armAngle2*Math.PI/180)),(float)(y-116-50*Math.sin(armAngle2*Math.PI/180)),armAngle2-180,25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, (float)(x+54-50*Math.cos(armAngle2*Math.PI/180)),(float)(y-116-50*Math.sin(armAngle2*Math.PI/180)),armAngle2-180+timer,25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, (float)(x+54-50*Math.cos(armAngle2*Math.PI/180)),(float)(y-116-50*Math.sin(armAngle2*Math.PI/180)),armAngle2-180-timer,25,0,0.4f*(0.9f+level*0.1f));
				}else{
					if(timer>=10){
						timer=0;
						mode=9;
					}
				}
				break;
			case 9:
				// Each arm steps 10° toward zero and is clamped, so angles that are not multiples
				// of 10 still reach exactly 0 before idle resumes.
				if(armAngle1>0){
					armAngle1-=10;
					if(armAngle1<=0)
						armAngle1=0;
				}
				if(armAngle2>0){
					armAngle2-=10;
					if(armAngle2<=0)
						armAngle2=0;
				}
				if(armAngle1<0){
					armAngle1+=10;
					if(armAngle1>=0)
						armAngle1=0;
				}
				if(armAngle2<0){
					armAngle2+=10;
					if(armAngle2>=0)
						armAngle2=0;
				}
				if(armAngle1==0 && armAngle2==0){
					timer=Tools.getInteger(0, 10);
					mode=1;
				}
			}
		}else if(phase==0){
			switch(mode){
			case 0:
					timer++;
					// Glides for 20 frames to the spot set in isHit, holds still, then becomes
					// idle at frame 30.
					if(timer<=20){
					x+=velX;
					y+=velY;
					}
					for(int i=0;i<2;i++){
						game.tm.create(0,(x+Tools.getInteger(-50,50)),(y+Tools.getInteger(-50,50)),10,0,0,Tools.getInteger(-10,0));  
					}
					if(timer>=30){
						mode=1;
						timer=0;
					}
					
				break;
			case 1:
				timer--;
				if(timer<=0){		
					int p=Tools.getInteger(0, 100);
					// Phase 0 weights: under 30 charge, under 70 teleport, otherwise aimed bursts.
					if(p<30){
						timer=0;
						mode=2;//聚气
						break;
					}else if(p<70){
						timer=0;
						mode=3;//瞬移
						break;
					}else{
						targetAngle=Tools.getInteger(-60,60);
						timer=0;
						mode=5;//定向弹幕
						break;
					}
				}
				break;
			case 2:
				timer++;
				shou=10-(timer%10)*3;
				game.nzm.create(10, (float)(x-160*Math.cos((12*timer)*Math.PI/180)), (float)(y-160*Math.sin((12*timer)*Math.PI/180)), 5,22,0,0.4f*(0.9f+level*0.1f));
				// Adds a second ring at radius 100 that turns the opposite way.
				game.nzm.create(10, (float)(x-100*Math.cos(-(12*timer)*Math.PI/180)), (float)(y-100*Math.sin(-(12*timer)*Math.PI/180)), 5,22,0,0.4f*(0.9f+level*0.1f));
				if(timer>=30){
					shou=0;
					timer=Tools.getInteger(0, 20);
					mode=1;
				}
				break;
			case 3:
				timer++;
				alpha=250-timer*50;
				// Fires its ring at frame 3, when alpha is 100, with a random starting angle.
				// Frame 3 skips the teleport check; the jump happens at frame 5.
				if(timer==3){
					targetAngle=Tools.getInteger(0,360);
					for(int i=0;i<36;i++){
						game.nzm.create(3, x, y, targetAngle+i*10,20,0,1f*(0.9f+level*0.1f));
					}
					}else{
					if(timer>=5){
					x=Tools.getInteger(600,750);
					y=Tools.getInteger(180,300);
					timer=0;
					mode=4;
					}
				}
				break;
			case 4:
				timer++;
				alpha=5+timer*50;
				if(timer==3){
					targetAngle=Tools.getInteger(0,360);
					for(int i=0;i<36;i++){
						game.nzm.create(3, x, y, targetAngle+i*10,20,0,1f*(0.9f+level*0.1f));
					}
					}else{
					if(timer>=5){
					alpha=255;
					timer=Tools.getInteger(5,10);
					mode=1;
					}
				}
				break;
			case 5:
				timer++;
				// Picks a new aim within ±60° every 10 frames. Each frame fires three shots from
				// (x-85, y-40), spread by timer%10 degrees, for 50 frames.
				if(timer%10==0)
					targetAngle=Tools.getInteger(-60,60);
				game.nzm.create(1, x-85,y-40,targetAngle-180,25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, x-85,y-40,targetAngle-180-(timer%10),25,0,0.4f*(0.9f+level*0.1f));
				game.nzm.create(1, x-85,y-40,targetAngle-180+(timer%10),25,0,0.4f*(0.9f+level*0.1f));
				
				if(timer>=50){
					timer=Tools.getInteger(5, 10);
					mode=1;
				}
				break;
			case 50:
				timer++;
				for(int i=0;i<4;i++){
					// Four arms 90° apart spiral outward, with radius growing by 8 and 6 px per
					// frame. dead() runs once the timer passes 20.
					game.tm.create(0,(float)(x+(timer*8+10)*Math.sin(timer*0.3+Math.PI*i/2)),(float)(y+(timer*8+10)*Math.cos(timer*0.3+Math.PI*i/2)),10,0,0,0);
					game.jm.create((float)(x+(timer*6+10)*Math.sin(timer*0.3+Math.PI*i/2)),(float)(y+(timer*6+10)*Math.cos(timer*0.3+Math.PI*i/2)),0);
				}
				if(timer>20){
					dead();
				}
				break;
			}
		}
		// Updates the static boss health each frame so other code reads the current hp.
		Game.boss_hp=(int)(hp);
	}



}

/*
 * A three-phase boss enemy. update() runs a state machine for the current phase (3, then 2, then
 * 1) and spawns bullets and particles through game.nzm, game.nm, game.tm and game.jm. render()
 * draws layered body bitmaps, rotating two arm images by shou_q and shou_h. isHit() takes damage
 * and moves the machine to state 99 at zero hp. In phases 3 and 2, state 99 moves the boss off
 * screen, refills hp and drops to the next phase; in phase 1 it leads to a finishing sequence that
 * calls dead().
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Boos_Butterfly extends NPC {	
	
	/**
	 * Indices 0–2 are the leg and the two rotated arm pieces; wing frames use indices 3–8 through
	 * wingFrames, so the array needs at least nine entries.
	 */
	Bitmap images[];//蝶的各部分图片
	float wingPhase=0;
	
	/**
	 * Starts off screen at x=800 in phase 3 and state 0, which slides the boss in. It also sets
	 * the static Game boss flags and the boss hp bar.
	 */
	Boos_Butterfly(Bitmap img[],int _level,Game g){
		game=g;
		images=img;
		x=800;
		y=200;
		targetX=650;targetY=240;
		stop=0;
		state=0;
		timer=0;
		shotCounter=0;
		phase=3;
		spreadAngle=0;
		aimAngle=0;
		aimAngleAlt=0;
		
		level=_level;
		flyCounter=0;
		wingFrame=0;
		flapDirection=0;
		shou_q=0;
		shou_h=0;
		// With level 1, hp and max_hp become 900+400=1300 and score becomes 500+500=1000.
		hp=max_hp=900*level+400;
		score=500*level+500;
		Game.isBOSS=true;
		Game.boos_hpm_max=2;
		Game.boss_hp=Game.boss_hp_max=max_hp;
		visible=true;
	}
	
	//升级对是否为boos做个标识
	public void dead() {
		super.dead();
		// The visible flag makes the 50 particles, win() and the score award happen once, even
		// though phase-1 state 97 keeps calling dead() on every later update.
		if(visible) {//防止重复消灭	
			for(int i=0;i<50;i++) {
				game.jm.create(x+66+Tools.getInteger(-58, 120),y+198+Tools.getInteger(-170, 110),Tools.getInteger(0, 360));
			}
			game.win();
			game.score+=score;
			Game.isBOSS=false;

		}
		visible=false;
	}
	/**
	 * 24 entries that ping-pong 3→8→3; each frame shows for two updates, and frame 8 shows for
	 * six.
	 */
	static int wingFrames[]= {
		3,3,4,4,5,5,6,6,7,7,8,8,8,8,8,8,7,7,6,6,5,5,4,4//翅膀扇动的帧序列
	};
	
	
	int fi;
	int pao;
	//目标位置
	float targetX,targetY;
	float moveTimer; // 移动计时器 
	float velocityX, velocityY; // 移动速度
	int state;    // 状态机状态
	int timer;    // 状态计时器
	int shotCounter; // 射击计数器
	/**
	 * Counts down. isHit's state 99 is the only path from 3 to 2 and from 2 to 1.
	 */
	int phase;    // 当前阶段 (3,2,1)
	/**
	 * stop counts the volleys fired in the current attack; stop1 is the random volley count that
	 * ends it.
	 */
	int stop;
	int stop1;
	float spreadAngle; // 散弹角度偏移
	float aimAngle;    // 瞄准角度记忆
	float aimAngleAlt; // 替代瞄准角度
	
	
	int flyCounter;//飞行计时器
	int wingFrame;//翅帧
	int flapDirection;//方向
	/**
	 * shou_q rotates images[1] and shou_h rotates images[2]; shou_q stays within 0..140 and shou_h
	 * within -90..80.
	 */
	float shou_h,shou_q;//手部的角度
	int max_hp;
	
	// 渲染蝶
	public void render(Canvas g,Paint p){
		// Draw order is wings, images[2], leg, then images[1] on top. Phase 3 bobs the wings with
		// amplitude 6 and uses p throughout.
		if(phase==3) {			
			
			g.drawBitmap(images[wingFrames[wingFrame]],x-5,(float)(y-96+3+6*Math.sin(wingPhase)),p);//翅
			//1-2
			Tools.paintRotateImage(g,images[2],x-25+62,(float)(y+74+14+2*Math.sin(wingPhase)),shou_h,62,14,p);//翅到剑
			//0-1
			g.drawBitmap(images[0],x,(float)(y+2*Math.sin(wingPhase)),p);//腿
			Tools.paintRotateImage(g,images[1],x+48+16,(float)(y+64+3+22+2*Math.sin(wingPhase)),shou_q,16,25,p);//腿到剑


		}else if(phase==2) {
			// Phase 2 draws only the wings with MC.red instead of p, and the wing bob shrinks to
			// 2.
			g.drawBitmap(images[wingFrames[wingFrame]],x-5,(float)(y-96+3+2*Math.sin(wingPhase)),MC.red);//翅
			//1-2
			Tools.paintRotateImage(g,images[2],x-25+62,(float)(y+74+14+2*Math.sin(wingPhase)),shou_h,62,14,p);//翅到剑
			//0-1
			g.drawBitmap(images[0],x,(float)(y+2*Math.sin(wingPhase)),p);//腿
			Tools.paintRotateImage(g,images[1],x+48+16,(float)(y+64+3+22+2*Math.sin(wingPhase)),shou_q,16,25,p);//腿到剑
			
		}
		if(phase==1) {
			// Phase 1 draws every piece with MC.red.
			g.drawBitmap(images[wingFrames[wingFrame]],x-5,(float)(y-96+6*Math.sin(wingPhase)),MC.red);//翅
			//1-2
			Tools.paintRotateImage(g,images[2],x-25+62,(float)(y+74+14+2*Math.sin(wingPhase)),shou_h,62,14,MC.red);//翅到剑
			//0-1
			g.drawBitmap(images[0],x,(float)(y+2*Math.sin(wingPhase)),MC.red);//腿
			Tools.paintRotateImage(g,images[1],x+48+16,(float)(y+64+3+22+2*Math.sin(wingPhase)),shou_q,16,25,MC.red);//腿到剑

		}
		
	}
	
	// 更新蝶
	public void update() {
		// 动画更新
		//扇动
		wingPhase+=0.5*MC.ran.nextFloat();
		
		wingFrame++;
		// Wraps after the 24th entry, so one flap cycle takes 24 updates.
		if(wingFrame>=wingFrames.length) {
			wingFrame=0;
		}

		
		// 一阶段：蝶形态+无限弹
		if(phase==3) {
		//无限弹
		if(state!=0) {
			// Outside the entry state, fires at counts 15 and 25 and then resets, giving two
			// randomly offset shots every 25 updates.
			shotCounter++;
		
			if(shotCounter==15) {
				game.nzm.create(10, x-11+19+Tools.getInteger(-19, 9),y-96+105+Tools.getInteger(-105, 80),3,18,0,1);
			}
			if(shotCounter==25) {
				game.nzm.create(10, x-11+162+Tools.getInteger(-36, 21),y-96+127+Tools.getInteger(-104, 79),3,18,0,1);
				shotCounter=0;
			}
		}
			
			
			switch(state) {
			case 0:
				//从右向左
				x-=5;
				if(x<=700) {
					// timer is 0 here, so state 111 picks its first attack on the next update.
					state=111;
				}
				break;
			
			case 1:
				//等待决定下一个攻击
				timer--;
				if(timer<=0) {
					// Thresholds 20/40/60 choose the state-2 arm shot, the state-4 sweep, the
					// state-9 volleys, or a move.
					int p=Tools.getInteger(0, 100);
					if(p<20) {
						state=2;
						timer=0;
					}else if(p<40){
						state=4;
						timer=0;
					}else if(p<60){
						state=9;
						timer=0;
						stop1=Tools.getInteger(4, 9);
					}else {
					// 设置新的目标位置
					targetX = MC.ran.nextFloat() * 150 + 400;
					targetY = MC.ran.nextFloat() * 70 + 80;
					// 计算移动方向
					velocityX = (targetX - x) / 20;
					velocityY = (targetY - y) / 20;
					timer=0;
					state=8;
					}
				}
				break;
			
			case 2:
				//抬手并发射1051
				shou_q += 10;
				if (shou_q >= 100) {
					shou_q = 100;
					// The same random t is passed to game.nm.create and kept as the hold time for
					// state 3.
					int t=Tools.getInteger(100, 200);
					game.nm.create(1051, x-65,y+70,t,20,0,0);
					timer=t;
					state = 3;
				}
				break;
				
			case 3:
				// 保持手臂姿势一段时间
				timer--;
				if(timer<=0) {
				// Once the hold has run out, the arm lowers 10 per update. timer is already ≤0, so
				// state 1 chooses again at once.
				shou_q -= 10;
				if (shou_q <= 0) {
					shou_q = 0;
					timer=0;
					state = 1;
				}
				}
				break;
			case 4:
				shou_h += 10;
				if (shou_h >= 80) {
					shou_h = 80;
					state = 5;
				}
				break;
				
			case 5:
				//边收手边发射
				shou_h-=2;
				timer++;
				// shou_h falls from 80 to -40 in 2-degree steps, which takes 60 updates; timer
				// 4,8..60 gives 15 volleys of 4. timer is left at 60, so state 1 waits 60 updates
				// before its next choice.
				if(timer%4==0) {
				for(int i=0;i<4;i++) {
					game.nzm.create(1,(float)(x-25+62*Math.sin(Math.PI*i/10)),(float)(y+74+14*Math.cos(Math.PI*i/10)),shou_h+180,25,23,1);
				}
				}
				if(shou_h<=-40)
					{
					shou_h=-40;
					state = 50;
					}
				break;
				
			case 8:
				// 移动方式1
				timer++;
				x += velocityX;
				y += velocityY;				
				if (timer > 20) {
					timer = 0;
					state = 1;
				}					 
				break;
				
			case 9:
            
				shou_q += 10;
				if (shou_q >= 140) {
					shou_q = 140;
					// 在玩家周围三个方向发射
					timer++;
					// Only runs once the arm has reached 140. Each 20 updates it spawns three
					// shots placed above, below-left and below-right of the player.
					if(timer>=20) {
						game.nzm.create(5,game.player.x,game.player.y-150,180,0,25,phase);
						game.nzm.create(5,game.player.x+100,game.player.y+130,-45,0,25,phase);
						game.nzm.create(5,game.player.x-100,game.player.y+130,45,0,25,phase);
						game.nm.create(1051, x-65,y+70,35,20,3,0);
						timer=0;
						stop++;
					}
					if(stop>=stop1)
					{
						state = 90;
					}					
				}
				break;
				
			case 90:
				shou_q -= 15;
				if(shou_q<=0) {
					state = 1;
					shou_q = 0;
					// stop is reset here because state 1 never clears it before state 9.
					stop=0;
				}
				break;
				
			case 50:
				// 返回姿势
				shou_h += 2;
				if (shou_h >= 0) {					
					state = 1;
					shou_h = 0;
				}
				break;

			case 99:
				// 死亡动画（粒子特效）
				for(int i=0;i<30;i++) {
					// Only i=0, 10 and 20 pass, so three particles appear per update.
					if(i%10==0)
						game.tm.create(0,x+61+Tools.getInteger(-66, 129),y+84+Tools.getInteger(-63, 147),10,0,0,0);
				}	
				x+=15;
				// The boss exits to the right. It then re-enters in phase 2 through state 0 with
				// full hp.
				if(x>=900) {
					phase=2;
					shotCounter=0;
					state=0;
					hp=max_hp;
					shou_q=0;shou_h=0;
					Game.boos_hpm=1;Game.boos_hp_now=276;
				}
				break;
				
			// 一阶段 - 限时攻击
			case 111:
				//等待决定下一个攻击
				if(hp<=max_hp/2+max_hp/4)
					state=1;
				// The hp threshold uses integer division: max_hp/2+max_hp/4 for 1300 is
				// 650+325=975.
				timer--;
				if(timer<=0) {
					stop1=Tools.getInteger(3, 5);
					// The range is 0..50, so the choices are a fan (under 20), aimed darts (under
					// 40) or a move. stop1 sets 3–5 repetitions.
					int p=Tools.getInteger(0, 50);
					if(p<20) {
						state=113;
						timer=0;
						stop=0;
					}else if(p<40){
						state=114;
						timer=0;
					}else {
					// 设置新的目标位置
					targetX = MC.ran.nextFloat() * 150 + 400;
					targetY = MC.ran.nextFloat() * 70 + 80;
					// 计算移动方向
					velocityX = (targetX - x) / 20;
					velocityY = (targetY - y) / 20;
					
					timer=0;
					state=112;
				}
			}
				break;
			
			case 112:
				//移动方式：直线
				if(hp<=max_hp/2+max_hp/4)
					state=1;
				timer++;
				x += velocityX;
				y += velocityY;				
				
				if (timer > 20) {
					timer = 0;
					state = 111;
				}
				break;
			
			case 113:
				//扇形弹幕，每次21颗
				if(hp<=max_hp/2+max_hp/4)
					state=1;
				timer++;
				if(timer>=25) {
					// 21 bullets at i*20 plus a random 10–20 degrees span more than a full circle,
					// so the fan wraps around.
					for(int i=0;i<=20;i++) {
					game.nzm.create(5,x+44,y+131-92,i*20+Tools.getInteger(10, 20),15,27,1);
					}
					timer=0;
					stop++;
				}
				if(stop>=stop1) {
					state=111;
					stop=0;
				}
				break;
				
			case 114:
				if(hp<=max_hp/2+max_hp/4)
					state=1;
				//瞄准玩家
				timer++;
				if(timer>=15) {
				timer=0;
				state=115;
				// Radians from a point on the boss to the player; state 115 converts them to
				// degrees with 180/3.1415.
				aimAngle=(float)Math.atan2(game.player.y-(y+16+4),game.player.x-(x+175-92));//方向重新计算		
				}
				if(stop>=stop1) {
					stop=0;
					state=111;
				}
				break;
				
			case 115:
				//朝瞄准方向发射
				if(hp<=max_hp/2+max_hp/4)
					state=1;
				timer++;
				// Fires at timer 8, 10, 12 and 14, which is four salvos of four darts. At 20 it
				// returns to aim again, and after stop1 cycles state 114 goes back to 111.
				if(timer>=8&&timer<=14) {
					if(timer%2==0) {
				     game.nzm.create(1,x+12,y+124-92,aimAngle*180/3.1415f,20,0,1);
				     game.nzm.create(1,x+20,y+175-92,aimAngle*180/3.1415f,20,0,1);
				     game.nzm.create(1,x+109,y+150-92,aimAngle*180/3.1415f,20,0,1);
				     game.nzm.create(1,x+103,y+210-92,aimAngle*180/3.1415f,20,0,1);
					}
				}else if(timer>=20) {
					state=114;
					timer=0;
					stop++;
				}
				
				break;
			}
			//一阶段结束
		}
		//二阶段
		else if(phase==2) {
			// Six shots from fixed points at counts 15..65, with a reset at 75. These are paused
			// while entering and while dying.
			if(state!=0&&state!=99) {
			shotCounter++;
			if(shotCounter==15) {
				game.nzm.create(10,x+10,y-36,3,18,0,1);
			}else if(shotCounter==25) {
				game.nzm.create(10,x,y,3,18,0,1);
			}else if(shotCounter==35) {
				game.nzm.create(10, x+4,y+53,3,18,0,1);
			}else if(shotCounter==45) {
				game.nzm.create(10, x+151,y-34,3,18,0,1);
			}else if(shotCounter==55) {
				game.nzm.create(10, x+168,y+15,3,18,0,1);
			}else if(shotCounter==65) {
				game.nzm.create(10, x+169,y+52,3,18,0,1);
			}
			else if(shotCounter==75) {
				shotCounter=0;
			}
			}
			switch(state) {
			case 0:
				//从右向左
				x-=10;y=200;
				// Enters from x≥900 at 10 per update and holds y at 200.
				if(x<=500) {
					y=200;
					state=1;
				}
				break;
			
			case 1:
				//等待决定下一个攻击
				timer--;
				if(timer<=0) {
					int p=Tools.getInteger(0, 100);
					if(p<20) {
						state=2;
						timer=0;
						stop=0;
						stop1=Tools.getInteger(4, 9);
					}else if(p<40){
						state=4;
						timer=0;
					}else if(p<60){
						state=6;
						timer=0;
						stop=0;
						stop1=Tools.getInteger(5, 8);
					}else {
					// 设置新的目标位置
					targetX = MC.ran.nextFloat() * 150 + 400;
					targetY = MC.ran.nextFloat() * 70 + 80;
					// 计算移动方向
					velocityX = (targetX - x) / 20;
					velocityY = (targetY - y) / 20;
					timer=0;
					state=8;
				}
			}
				break;
			
			case 2:
				shou_q += 10;
				if (shou_q >= 140) {
					shou_q = 140;
					timer++;
					if(timer>=30) {
						// 在玩家周围生成环形弹
						for(int i = 0; i < 10; i++) {
							// Ten bullets on a radius-60 ring, 36 degrees apart, around a point
							// offset 10 from the player, each heading 180-i*38 degrees.
							game.nzm.create(5, (float)(game.player.x + 10 + 60 * Math.sin(Math.PI * i / 5)),
							(float)(game.player.y + 10 + 60 * Math.cos(Math.PI * i / 5)), 180 - i * 38, 0,20,1);
						}
						timer=0;
						stop++;
						if(stop>=stop1)
						{
							state = 3;
						}
						game.nm.create(1051, x-65,y+70,35,20,3,0);
					}
				}
				
				break;
				
			case 3:
				shou_q -= 10;
				if(shou_q<=0) {
					shou_q = 0;
					state = 1;
				}
				break;
			
			case 8:
				// 移动方式1
				timer++;
				x += velocityX;
				y += velocityY;				
				
				if (timer > 20) {
					timer = 0;
					state = 1;
				}
				break;
			
			
			case 4:
				//回到(700,200)后发射
					x+=10;
					// Both axes are clamped, so the boss lands exactly on (700,200) from any start
					// and the equality test below can pass.
					if(x>=700) {
						x=700;
					}
					
					if(y>=200) {
						y=y-10;
						if(y<=200) {
							y=200;
						}
					}else if(y<=200){
						y=y+10;
						if(y>=200) {
							y=200;
						}
					}
					
					if(x==700&&y==200) {
					shou_q += 10;
					if (shou_q >= 100) {
						shou_q = 100;
						game.nm.create(1051, x-65,y+70,200,20,1,1);
						game.nm.create(1051, x-65,y+70,200,20,2,2);
						state = 5;
					}}
				break;
			
			case 5:
				timer++;
				// Holds for 100 updates before lowering, and resets timer so state 1 chooses at
				// once.
				if(timer>=100) {
				shou_q -= 10;
				if(shou_q<=0) {
					shou_q = 0;
					timer=0;
					state = 1;
				}
				}
				break;
				 
				
			case 6:
				shou_h += 10;
				if (shou_h >= 40) {
					state = 61;
				}
				break;
				
			case 61:
				timer++;
				
				// The branches are exclusive and checked in order. Traced from timer 1, one cycle
				// has aims at 2 and 17, dart pairs at 10, 12, 24, 26 and 28, and rings at 20 and
				// 30; at 31 the last branch resets it. That is 31 updates per stop.
				if(timer%10==0&&timer>=20) {
					// 每次旋转15度的环形弹幕
					 spreadAngle += 15;
					for(int i = 0; i < 20; i++) {
						game.nzm.create(5, x+15, y+66, spreadAngle + i * 20, 22, 10,1);
					}
				}else if(timer % 15==2){
					// 计算aimAngle
					aimAngle=(float)Math.atan2(game.player.y-(y+18),game.player.x-(x+61));//方向重新计算		
				}else if(timer%15>=9&&timer%15<14&&timer%2==0&&timer<60) {
					// 射出飞镖
					game.nzm.create(1,x+18,y+61,aimAngle*180/3.1415f,18,0,1);
					game.nzm.create(1,x+104,y+71,aimAngle*180/3.1415f,18,0,1);
				}else if(timer>=30) {
						timer=0;
						stop++;
					}  
				if(stop>=stop1) {
					state=62;
				}
				 
				break;
				
			case 62:
				shou_h -= 10;
				if(shou_h<=0) {
					shou_h = 0;
					state = 1;
				}
				break;
			
			case 99:
				// 死亡动画（粒子特效）
				for(int i=0;i<30;i++) {
					if(i%10==0)
						game.tm.create(0,x+61+Tools.getInteger(-66, 129),y+84+Tools.getInteger(-63, 147),10,0,0,0);
				}	
				// The boss falls out of the bottom before phase 1 starts. timer stays at the 0 set
				// by isHit.
				y+=15;
				if(y>=500) {
					phase=1;
					shotCounter=0;
					state=0;
					hp=max_hp;
					shou_q=0;shou_h=0;
					Game.boos_hpm=0;Game.boos_hp_now=276;
				}
				break;
			}
			//二阶段结束       
		}else if(phase==1) {
			

			//三阶段
			switch(state) {
			case 0:
				//状态从下至上
				//速度5  y为170
				x=600;
				y-=5;
				if(y<=170) {
					y=170;
					state=1;
				}
				break;
				
				
			case 1:
				shou_q += 10;
				if (shou_q >= 90) {
					shou_q = 90;
					// The first pass gets timer 0 from the death reset. After that, state 2 sets
					// 65, so each spawn set comes 66 updates after the previous one.
					game.nm.create(1051, x-59,y-50,timer,20,11,0);
					game.nm.create(1051, x-90,y+15,timer,20,13,0);
					game.nm.create(1051, x-90,y+88,timer,20,14,0);
					game.nm.create(1051, x-59,y+152,timer,20,12,0);
					state = 2;
				}
				break;
				
			case 2:
				//生命值不高于1/3时跳变状态
				if(hp<=max_hp/3) {
					state=3;
				}
				
				timer--;
				if(timer<=0) {
					timer=65;
					state = 1;
				}
				break;
				
				
			case 3:
				// Below 21 hp, timer is forced to 10 every update, so state 4 waits 10 updates
				// instead of 65.
				if(hp<=20)
				timer=10;
				shou_q += 4;
				if (shou_q >= 140) {
					shou_q = 140;
					game.nm.create(1051, x-59,y-50,timer,20,11,0);
					game.nm.create(1051, x-90,y+15,timer,20,13,0);
					game.nm.create(1051, x-90,y+88,timer,20,14,0);
					game.nm.create(1051, x-59,y+152,timer,20,12,0);
					game.nm.create(1051, x-59+223,y-70,timer,20,15,0);
					game.nm.create(1051, x-59+223,y+132,timer,20,16,0);
					state = 4;
				}
				break;
				
			case 4:
				timer--;
				if(timer<=0) {
					timer=65;
					state = 3;
				}
				break;
				
			case 99:
				// The pose is held with particles for 50 updates before the arms move.
				shou_h=-90;
				shou_q=0;
				timer++;
				if(timer>=50) {
					state=98;
					timer=0;
				}	
				for(int i=0;i<30;i++) {
					if(i%10==0)
						game.tm.create(0,x+61+Tools.getInteger(-66, 129),y+84+Tools.getInteger(-63, 147),10,0,0,0);
				}
				break;
				
			case 98:	
	
				timer++;
				// After a 30-update wait, both arms step by 5. shou_h needs 18 steps and shou_q
				// needs 20, and the clamps make the exact check below reachable.
				if(timer>=30) {
					shou_h+=5;
					if(shou_h >= 0) {
					shou_h=0;//确保最终收剑
					}
					
					shou_q+=5;
					if(shou_q >= 100) {
					shou_q=100;//升剑
					}
				}
				if(shou_h==0&&shou_q==100) {
					state=97;
					timer=0;
				}
				break;
				
			case 97:
				// The radius 400-timer*10 shrinks by 20 per update and reaches 0 at timer 40,
				// pulling four particle points inward in a spiral.
				timer+=2;
				for(int i=0;i<4;i++) {
					game.tm.create(0,(float)(x+100+(400-timer*10)*Math.sin(timer*0.3+Math.PI*i*2/5)),(float)(y+100+(400-timer*10)*Math.cos(timer*0.3+Math.PI*i*2/5)),10,0,0,0);
					game.jm.create((float)(x+100+(400-timer*10)*Math.sin(timer*0.3+Math.PI*i*2/5)),(float)(y+100+(400-timer*10)*Math.cos(timer*0.3+Math.PI*i*2/5)),Tools.getInteger(0, 360));
				}
				if(timer>=20) {
					// timer is always even, so bursts of 10 particles fire at 20, 30, 40, 50 and
					// 60.
					if(timer<=60&&timer%10==0) {
						for(int i=0;i<10;i++)
						game.tm.create(0,x+61+Tools.getInteger(-66, 129),y+84+Tools.getInteger(-63, 147),10,0,0,0);
					}
				}
				// Reached at timer 72, which is 36 updates after entering state 97.
				if(timer>70)
					dead();
				break;			
			}
			//三阶段结束 
		}
		// Mirrors hp to the static Game.boss_hp every update, truncated to int.
		Game.boss_hp=(int)hp;
		
	}
	
	// 碰撞检测
		public boolean isHit(float zx,float zy,float hl){
			// Tests two circles by squared distance: center (x+97, y+29) with radius 110, then
			// center (x+78, y+170) with radius 82. The upper circle is tested first, so a point
			// inside both takes damage once.
			boolean tf=false;
			
			if((x+97-zx)*(x+97-zx)+(y+60-31-zy)*(y+60-31-zy)<110*110){
				// A hit still returns true once hp is at or below 0, but damage stops. The
				// crossing to zero sets state 99 and timer 0, which every phase's death path
				// starts from.
				if(hp>0){
					hp-=hl;
					if(hp<=0){
						//进入死亡的状态
				        state=99;
				        timer=0;
					}
				}
				tf=true;
			}
			else if((x+75+3-zx)*(x+75+3-zx)+(y+170-zy)*(y+170-zy)<82*82){
				if(hp>0){
					hp-=hl;
					if(hp<=0){
						//进入死亡的状态
				        state=99;
				        timer=0;
					}
				}
				tf=true;
			}
			return tf;
		}
	
}

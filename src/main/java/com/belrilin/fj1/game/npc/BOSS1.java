/*
 * A three-phase boss enemy. update() runs a state machine each frame, chosen by hp_m (2, then 1,
 * then 0) and the substate m, with t and ft1 as frame counters; it fires bullets through game.nzm
 * and effects through game.tm and game.jm. isHit() deals damage only while m>0; when hp reaches
 * zero it moves to the next phase, refills hp and resets t and m to 0. render() picks its image
 * layers from hp_m, m and the two flags. In phase 0 a second floating figure runs its own bs_m
 * state machine, and the final hit sets m=50, which leads to dead().
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class BOSS1 extends NPC{   //幽魂
	/**
	 * vx/vy are per-frame steps, computed as (target - position) / frame count, so the boss
	 * reaches mb_x, mb_y after that many moves.
	 */
	float vx, vy, mb_x, mb_y;  //ai用
	/**
	 * m is the substate inside the current phase, t its frame timer, fi the animation index 0..4,
	 * and hp_m the phase.
	 */
	int m, t, fi, hp_m;  
	//状态、计时、图片切换 、血条m
		//2、1、0 依次为三个阶段

	final int[] zd_x={ 35, 74, 110, 139, 160, 160, 167, 153, 128, 99, 63 }; //子弹发射点x，
	final int[] zd_y={ -177, -184, -169, -134, -84, -30 , 32, 86, 128, 155, 163 };//子弹发射点y
	
	Bitmap[] im; 
	/**
	 * While true, render() advances fi every frame.
	 */
	boolean isZhuan;  //是否转动
	/**
	 * Selects im[12] instead of im[11] for the body in render(); set around the mouth-fan attacks
	 * and on phase change.
	 */
	boolean isZhangzui;  //是否张嘴
	/**
	 * Grows by a random 0..0.3 each update; sin(rdn)*2 gives a bob of at most 2 px.
	 */
	float rdn =0;  //上下浮动随机数
	//------------------阶段0
	int bs_m,  bs_t,bs_alp, bs_alp_v; //幽灵位置  状态， 计时，透明度,透明度增加
	float bs_x, bs_y, mb_x2, mb_y2, vx2, vy2;  //幽灵坐标，目标坐标，速度   
	/**
	 * Base angle in degrees for the figure's ring shots.
	 */
	float bs_n;
	//--------------------
	float jiao; //当前发射角度
	float max_hp;  //总血量
	/**
	 * Frame counter for the phase 2 attack timeline, running 0..220.
	 */
	int ft1;  

	
	/**
	 * hp and score scale with level: level 2 gives hp 700 and score 1500. The boss HP values are
	 * pushed into game here.
	 */
	public BOSS1(int _npc_id, Bitmap[] _im, float _x, float _y, int _level, Game _game) {
		im=_im;
		x=_x;
		y=_y;
		fi=0;
		m=0;
		t= 0;
		hp_m=2; //BOSS1  第一阶段
		level=_level;
		hp=max_hp=level * 100 + 500;
		ft1= 0;
		isZhuan=true;
		isZhangzui=false;
		
		
		score=level * 500 + 500;
		visible=true;
		game=_game;
		game.isBOSS=true;   //boss出场
		game.boss_hp=game.boss_hp_max=(int) (max_hp);  ////总血量
		game.boos_hpm_max=2;
		
	}
	@Override
	public boolean isHit(float zx, float zy, float hl) {  //hl是玩家当前攻击力
		//子弹是否命中_子弹x位置_子弹y位置
		if(hp_m==2) {
			if((x-zx)*(x-zx) + (y-zy)*(y-zy) <150 *150) {
				// m==0 is the entry or recovery state, so hits there are taken without damage.
				if(m>0) {
					hp=hp-hl;				
					if(hp <=0 ) {		
						for(int i=0; i<zd_x.length; i++) {
							game.tm.create(0, x +zd_x[i]-MC.ran.nextFloat() *150, y+zd_y[i], 10, Tools.getInteger(-3,1), 0, 0  );
						}
						
						// hp is refilled and t and m are zeroed, so update() starts the new phase
						// at its case 0.
						hp_m=1;  //血量状态设为1
						hp=max_hp;
						game.boos_hpm=1;
						game.boos_hp_now=276; 
						
						isZhangzui=true;
						game.nzm.changeJB();   //敌群中所有提示转金币	
						
						t= 0;
						m= 0;
						return true;
					}
				}
				
				return true;
			}
		}else if(hp_m==1) {
			if(	(x-zx)*(x-zx) + (y-zy)*(y-zy) <140 *140) {
				if(m>0) {
					// With hl=10, a hit removes only 6.
					hp-=hl *0.6;				 //这一阶段受到的攻击力按0.6倍计算
					if(hp <=0 ) {
						// Only the 9 inner points, indices 1..9, get sparks here.
						for(int i=1; i<zd_x.length-1; i++) {
							game.tm.create(0, x+zd_x[i]-50-MC.ran.nextFloat()*150, y+zd_y[i], 10, Tools.getInteger(-3,1), 0, 0  );
						}
						 
						// Same offset from x, y that render() uses for im[13] in phase 1, so the
						// figure appears where that image was drawn.
						bs_x=x-78;    
						bs_y=y-131;   //幽灵出现的坐标位置
						bs_m=0;  //-----------------------------------------------------阶段0开始,慢慢出现
						bs_t=0;
						
						hp_m=0;  //血量状态设为0   
						   
						hp=max_hp;
						game.boos_hpm=0;
						game.boos_hp_now=276; 
						
						isZhangzui=true;
						game.nzm.changeJB();   //敌群中所有提示转金币	
						
						t= 0;
						m= 0;
						return true;
					}
				}
				
				return true;
			}
		}else if(hp_m==0) {
			// Once m is 50 or more the death sequence is running and every shot misses.
			if(m<50) {
				// The 36x61 box of the floating figure blocks shots without damage; it is checked
				// before the core circle.
				if((zx > bs_x && zx < bs_x+36 && zy > bs_y && zy< bs_y+61)  ) {
					return true;
				}
				
				// Core circle of radius 100 centred at (x-24, y-21).
				if(	(x-24-zx)*(x-24-zx) + (y-21-zy)*(y-21-zy) <100 *100) {
					if(m>0) {
						hp-=hl;				
						if(hp <=0 ) {
							for(int i=0; i<10; i++) {
								game.tm.create(0, x+Tools.getInteger(-70,70), y+Tools.getInteger(-70,70), 10, Tools.getInteger(-3,1), 0, 0  );
								
							}
							game.nzm.changeJB();   //敌群中所有提示转金币	
							
							t= 0;
							// m=50 starts the death sequence in update(); dead() runs at its end.
							m= 50;
							return true;
						}
					}
					
					return true;
				}
			}
		}
		
		
		
		return false;
	}

	@Override
	public void dead() {
		super.dead();
		// The visible guard means the win, the score and the reset of isBOSS happen once, even if
		// dead() is called again.
		if(visible) {
			for(int i=0; i<30; i++) {
				game.jm.create(x+Tools.getInteger(-100,100), y+Tools.getInteger(-100,100), Tools.getInteger(0,360));
			}
			game.win();//胜利
			game.score+=score; //玩家+分数
			game.isBOSS=false;
		}
		
		visible=false;
	}

	@Override
	public void render(Canvas g, Paint paint) {
		// fi is advanced here, so the animation rate follows the draw calls.
		if(isZhuan) {
			fi++;
			if(fi >= 5) {
				fi=0;
			}
		}
		
		
			if(hp_m==2) {
				// Legs use im[4-fi] (4 down to 0) while the upper body uses im[fi+5] (5 to 9), so
				// the two play in opposite directions.
				g.drawBitmap(im[4-fi],x-71, (float)(y+38+Math.sin(rdn)*2) , paint );  //上体的腿3 ，2，1，0	
				g.drawBitmap(im[fi+5],x+1,(float)(y-191+Math.sin(rdn)*2) , paint );  //上体
				
			}
	
			
			if(hp_m >=1) {
				g.drawBitmap(im[10],x-124, (float)(y-164+Math.sin(rdn)*2) , paint );  //右手
			}

			
			
			// Phase 1 pattern 8 lasts t=1..100. im[13] slides out over t<10 and back over t>90,
			// moving 1.4 and 4.6 px per frame.
			if(hp_m==1 && m==8) {

				if(t< 10) {
					g.drawBitmap(im[13],x- (78-t*1.4f), y-(131+t*4.6f) , paint );  //幽灵
				}else if(t>90) {
					g.drawBitmap(im[13],x- (78-(100-t)*1.4f), y-(131+(100-t)*4.6f) , paint );  //幽灵
				}else {
					g.drawBitmap(im[13],x-64, y-177, paint );  //幽灵
				}
				
				
				if(t> 10  && t < 90) {   // 状态8
					if(t < 20) {
						// Fades in over t 11..19 (alpha 25..225) and out over 81..89. Alpha goes
						// back to 255 afterwards so the later draws are unaffected.
						paint.setAlpha((t-10)   *25);  //帽子a要改变
					}else if(t >80) {
						paint.setAlpha((90-t)   *25);  //帽子a要改变
					}
					g.drawBitmap(im[14],x-64, y-177, paint );  //幽灵
					paint.setAlpha(255);
				}
			}
			

			
			
			
			
			// While bs_m==0 the rising figure is drawn before the body, so it appears behind it;
			// from bs_m>0 on it is drawn after the body.
			if(hp_m==0) {
				if(bs_m==0) {
					g.drawBitmap(im[13],bs_x,bs_y, paint);  //幽灵与b透明度一样
					
				}
			}

			if(isZhangzui) {
				g.drawBitmap(im[12],x-125, (float)(y-147+Math.sin(rdn)*2) , paint);  //body
			}else {
				g.drawBitmap(im[11],x-125, (float)(y-147+Math.sin(rdn)*2) , paint);  //body
			}
			
			
			if(hp_m==0) {  //只有在阶段0才有幽灵出现
				if(bs_m > 0) {
					
					g.drawBitmap(im[13],bs_x,(float)(bs_y+Math.cos(rdn)*2), paint);  //幽灵1
					paint.setAlpha(bs_alp);
					g.drawBitmap(im[14],bs_x,(float)(bs_y+Math.cos(rdn)*2), paint);  //幽灵2-表面阴影
					paint.setAlpha(255);
					
				}
			
				
				
			}
			
	}
	@Override
	public void update() {
		rdn+= 0.3*MC.ran.nextFloat();
		if(hp_m==2) {
			switch(m) {
			// Slides left 10 px per frame until x<640, then starts the attack timeline.
			case 0:   //移动  到达指定位置	m=1
				x-=10;
				if(x < 640) {
					m=1;
					t= 0;
				}
				break;
			case 1:           //攻击
				ft1++;
				if(ft1==15) {
					isZhangzui=true;
				}else if(ft1> 20 && ft1 <=40 &&ft1%4==0  ) {
					game.nzm.create(0, x-90 , y+42 , -90, 10, 0, 1);
					game.nzm.create(0, x-90, y+42, 
							     -70  -(ft1-24)/2,
							     10, 0, 1);
					game.nzm.create(0, x-90, y+42, -110+(ft1-24)/2 , 10, 0, 1);

					game.nzm.create(0, x-90, y+42,-50  -(ft1-24)/2,
							10, 0, 1);
					game.nzm.create(0, x-90, y+42, -130+(ft1-24)/2 , 10, 0, 1);
				}else if(ft1==45) {
					isZhangzui=false;
				}
				
				
				// Five ring volleys, each of 7 points at radii 25, 20 and 15 with speeds 12, 14
				// and 16, all sharing one random angle n.
				if(ft1==80 ||  ft1==90  ||ft1==100|| ft1==110 ||ft1==120 ) {
					float n=Tools.getInteger(-120, -60);
					for(int i=0; i<7; i++) {
						game.nzm.create(0, (float)(x-90 +25*Math.sin(3.1415 *i*2/7)) , (float)(y-3 +25*Math.cos(3.1415 *i*2/7)) , n , 12, 0, 1);
						game.nzm.create(0, (float)(x-90 +20*Math.sin(3.1415 *i*2/7)) , (float)(y-3 +20*Math.cos(3.1415 *i*2/7)) , n , 14, 0, 1);
						game.nzm.create(0, (float)(x-90 +15*Math.sin(3.1415 *i*2/7)) , (float)(y-3 +15*Math.cos(3.1415 *i*2/7)) , n , 16, 0, 1);
					}
				}else if(ft1>=130 && ft1 <=140 ) {
					// ft1-130 runs 0..10, matching the 11 entries of zd_x/zd_y.
					game.nzm.create(10, x+zd_x[ft1-130] , y+zd_y[ft1-130] , Tools.getInteger(10,20) , 25, 0, 1);
				}else if(ft1==220) {
					ft1=0;
					
					// Random wait before case 2 picks a move target.
					t= Tools.getInteger(5, 15);
					m=2;
				}
				
				
				break;
			case 2:   //方案1---------------上下飞   
				t--;
				if(t<=0) {
					// Target x is 560..660 and y is 190..290; case 3 moves for about 20 frames and
					// then resets ft1 so case 1 restarts its timeline.
					mb_x= 560 + MC.ran.nextFloat() *100; 
					mb_y= 190 + MC.ran.nextFloat() * 100;
					vx=(mb_x-x)/20;
					vy=(mb_y-y)/20;    //20帧到达
					
					
					t= 0;
					m=3;
				}
				break;
			case 3:   //方案1 子
				t++;
				x+=vx;
				y+=vy;
				if(t>20) {
					t= 0;
					ft1=0;  //标识发射状态的次数
					m=4;
				}
				break;
			case 4:    //方案1  攻击--- 2 waves
				t++;
				// Within each 7-frame cycle, frame 2 picks a new offset, frame 3 fires 11 bullets
				// 15° apart from 105+jiao, and frame 4 fires pairs 2° to either side. t<22 allows
				// cycles at t=3, 10 and 17.
				if(t %7 ==2) {
					jiao=Tools.getInteger(-10, 11);
				}else if(t %7 ==3 && t< 22) {
					for(int i=0; i<11; i++) {
						game.nzm.create(1, x, y, i*15+ 105+jiao ,  22, 0, 1);
					}
				}else if(t %7 ==4 && t< 22) {
					for(int i=0; i<11; i++) {
						game.nzm.create(1, x, y, i*15+ 103+jiao,  20, 0, 1);
						game.nzm.create(1, x, y, i*15+ 107+jiao,  20, 0, 1);
						
					}
				}

				if(t>50) {
					t= 0;
					m=1;
				}
				break;
			}
		}else if(hp_m==1) {
			switch(m) {
			case 0:
				t++;
				if(MC.ran.nextFloat()<0.4) {
					int i =Tools.getInteger(0, 11);
					game.tm.create(0, x+ zd_x[i] -50-MC.ran.nextFloat() *100, y+zd_y[i], 10, 0, 0, 0);
				}
				// t=20 makes case 1 count down 21 frames before its first pattern choice.
				if(t>=20) {
					isZhangzui=false;
					t=20;
					m=1;
				}
				break;
			case 1:   //方案1
				t--;
				if(t<0) {
					// Thresholds 20, 40, 60 and 80 split the roll into five patterns; every
					// pattern returns to case 1.
					int p= Tools.getInteger(0, 100);
					if(p<20) {  //20%     俯冲
						mb_x= 580 + MC.ran.nextFloat() *100; 
						mb_y= 200 + MC.ran.nextFloat() * 140;
						vx=(mb_x-x)/15;
						vy=(mb_y-y)/15;    //15帧到达
						
						
						t= 0;
						m=2;
					}else if(p<40) { //方案2     20%
						t= 0;
						m=5;
					}else if(p<60) { //方案3
						t= 0;
						m=6;
					}else if(p<80) { //方案4
						t= 0;
						m=7;
					}else {  //方案5
						t= 0;
						m=8;
					}
					
				}
				break;
			case 2:   //方案1 子
				t++;
				
				x+=vx;
				y+=vy;
				if(t>15) {
					t= 0;
					ft1=0;
					m=1;
				}
				break;

			case 5:   //方案2
				t++;
				if(t==2) {
					isZhangzui=true;
				}else if(t>10 && t <=30 &&t%4==0  ) {
					game.nzm.create(0, x-90 , y+42 , -90, 15, 0, 1);
					game.nzm.create(0, x-90, y+42, 
							     -70  -(t-12)/2,
							     15, 0, 1);
					game.nzm.create(0, x-90, y+42, -110+(t-12)/2 , 15, 0, 1);

					game.nzm.create(0, x-90, y+42,-50  -(t-12)/2,
							15, 0, 1);
					game.nzm.create(0, x-90, y+42, -130+(t-12)/2 , 15, 0, 1);
				}else if(t==35) {
					isZhangzui=false;
				}else if(t>=40) {
					t= 0;
					m=1;
				}
				break;
			case 6:   //方案3
				t++;
				if(t%15==2 ) {
					// Aims from the centre emitter (x-90, y-5) at the player and refreshes every
					// 15 frames. atan2 gives radians, which are converted to degrees below.
					jiao=(float) Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
				}
				// Fires on even t with t%15 in 4..13 and t<60. The two side emitters are offset by
				// ±30°.
				if(t%15>=4&& t%15<14 &&t%2==0  && t<60) {
					game.nzm.create(1, x-90,    y-5,     jiao * 180/3.1415f,        25, 0, 1); //打玩家的那个
					game.nzm.create(1, x-60,    y-105 ,    jiao * 180/3.1415f-30,    25, 0, 1);
					game.nzm.create(1, x-60,   y+95,     jiao * 180/3.1415f+30,       25, 0, 1);
				}else if(t==80) {
					t= 0;
					m=1;  
				}
				break;
			case 7:    //方案4
				t++;
				// Even t from 12 to 48 gives 19 volleys at fixed angles around 180.
				if(t >10 && t< 50 &&   t%2==0   ) { //--------------------正前方60度的扇形 ，2的倍数
					game.nzm.create(1, x-60,    y-100 ,    180,    25, 0, 1); //角度0
					game.nzm.create(1, x-60,    y-100 ,    210,     25, 0, 1); //角度30
					game.nzm.create(1, x-60,    y-100 ,    150,     25, 0, 1); //角度-30
					
					game.nzm.create(1, x-60,    y+100 ,    180,    25, 0, 1); //角度0
					game.nzm.create(1, x-60,    y+100 ,    210,     25, 0, 1); //角度30
					game.nzm.create(1, x-60,    y+100 ,    150,     25, 0, 1); //角度-30
					
					game.nzm.create(1, x,       y ,         180,    25, 0, 1); //角度0
					game.nzm.create(1, x,       y ,         230,    25, 0, 1); //角度50
					game.nzm.create(1, x,       y ,         130,    25, 0, 1); //角度-50
					
				}else if (t==80) {
					t= 0;
					m=1;
				}
				break;
				
			case 8:   //方案5
				t++;
				// The ring angle shifts by t, so each ring is rotated. Case 8 ends at t=100, the
				// first t from 100 on that is not a multiple of 3.
				if(t>20 && t<180&& t%3==0  ) {  //---------------------环形散弹
					
					for(int i=0; i<12; i++) {
						game.nzm.create(0, x-30 , y-155 ,  i*36+t, 15, 0, 1);
					}
				}else if(t>=100) {
					t= 0;
					m=1;
				}
				break;
			}
		}else if(hp_m==0) {
			switch(m) {
			case 0:
				t++;

				if(MC.ran.nextFloat()<0.5) {
					int i =Tools.getInteger(1, 10);
					game.tm.create(0, x+ zd_x[i] -100-MC.ran.nextFloat() *100, y+zd_y[i], 10, 0, 0, 0);
				}
				if(t>=20) {
					isZhangzui=false;
					t=20;
					m=1;
				}
				break;
			case 1:   //方案1
				t--;
				if(t<0) {
					int p= Tools.getInteger(0, 100);
					if(p<20) {  //20%     俯冲
						mb_x= 700 + MC.ran.nextFloat() *100; 
						mb_y= 200 + MC.ran.nextFloat() * 180;
						vx=(mb_x-x)/10;
						vy=(mb_y-y)/10;    //10帧到达
						
						
						t= 0;
						m=2;
					}else if(p<40) { //方案2     20%
						t= 0;
						m=5;
					}else if(p<60) { //方案3
						t= 0;
						m=6;
					}else if(p<80) { //方案4
						t= 0;
						m=7;
					}else {  //方案5
						t= 0;
						m=8;
					}
					
				}
				break;
			case 2:   //方案1 子
				t++;
				x+=vx;
				y+=vy;
				if(t>10) {
					t= 0;
					ft1=0;
					m=1;
				}
				break;
				
			
			case 5:   //方案2
				t++;
				if(t==2) {
					isZhangzui=true;
				}else if(t>=5 &&t <15) {
					// Speed rises from 10 at t=5 to 23.5 at t=14 while the side angles widen by
					// t-5.
					game.nzm.create(0, x-90 , y+42 , -90, 10+(t-5)*1.5f, 0, 1);
					game.nzm.create(0, x-90, y+42, 
							     -70  -(t-5),
							     10+(t-5)*1.5f, 0, 1);
					game.nzm.create(0, x-90, y+42, -110+(t-5) , 10+(t-5)*1.5f, 0, 1);
				}else if(t==18) {
					isZhangzui=false;
				}else if(t==20) {
					t= 0;
					m=1;
				}
				break;
			case 6:   //方案3---3-way
				t++;
				if(t%15==2 ) {
					jiao=(float) Math.atan2(game.player.y-(y-5),game.player.x-(x-90));
				}
				if(t%15>=4&& t%15<14 &&t%2==0  && t<60) {
					game.nzm.create(1, x-90,    y-5,     jiao * 180/3.1415f,        20, 0, 1); //打玩家的那个
					game.nzm.create(1, x-60,    y-105 ,    jiao * 180/3.1415f-25,    20, 0, 1);
					game.nzm.create(1, x-60,   y+95,     jiao * 180/3.1415f+25,       20, 0, 1);
				}else if(t==80) {
					t= 0;
					m=1;  
				}
				break;
			case 7:    //方案4
				t++;
				if(t >10 && t< 50 &&   t%2==0   ) { //--------------------正前方60度的扇形 ，2的倍数
					game.nzm.create(1, x-60,    y-100 ,    180,    25, 0, 1); //角度0
					game.nzm.create(1, x-60,    y-100 ,    210,     25, 0, 1); //角度30
					game.nzm.create(1, x-60,    y-100 ,    150,     25, 0, 1); //角度-30
					
					game.nzm.create(1, x-60,    y+100 ,    180,    25, 0, 1); //角度0
					game.nzm.create(1, x-60,    y+100 ,    210,     25, 0, 1); //角度30
					game.nzm.create(1, x-60,    y+100 ,    150,     25, 0, 1); //角度-30
					
					game.nzm.create(1, x,       y ,         180,    25, 0, 1); //角度0
					game.nzm.create(1, x,       y ,         230,    25, 0, 1); //角度50
					game.nzm.create(1, x,       y ,         130,    25, 0, 1); //角度-50
					
				}else if (t==80) {
					t= 0;
					m=1;
				}
				break;
				
			case 8:   //方案5    2WAVE
				t++;
				if(t%7==2) {
					jiao=Tools.getInteger(-10, 11);
				}else if(t %7 ==3 && t< 22) {
					for(int i=0; i<11; i++) {
						game.nzm.create(1, x, y, i*15+ 105+jiao ,  22, 0, 1);
					}
				}else if(t %7 ==4 && t< 22) {
					for(int i=0; i<11; i++) {
						game.nzm.create(1, x, y, i*15+ 103+jiao,  20, 0, 1);
						game.nzm.create(1, x, y, i*15+ 107+jiao,  20, 0, 1);
						
					}
				}
				
				if(t>50) {
					t= 0;
					m=1;
				}
				break;	
			case 50:      //boss死亡
				t++;
				
				for(int i=0; i<5; i++) {
					// Five points spiral inward: the radius is 220-t*10 (210 at t=1, 10 at t=21)
					// and the angle turns 0.3 rad per frame.
					game.tm.create(0, (float)(x+ (220-t*10) *Math.sin(t*0.3+3.141592653589793*i*2/5)  ), (float)(y+(220-t*10)*Math.cos(t*0.3+3.141592653589793*i*2/5)), 10, 0, 0, 0);
					game.jm.create((float)(x+ (220-t*10) *Math.sin(t*0.3+3.141592653589793*i*2/5)  ), (float)(y+(220-t*10)*Math.cos(t*0.3+3.141592653589793*i*2/5)), Tools.getInteger(0, 360));
					

					
				}
				if(t>20) {
					t= 0;
					m=51;
					jiao=Tools.getInteger(0, 360);
					jiao= (float) (jiao*3.141592653589793/180);
				}
				break;
			case 51:
				t++;
				float tx, ty;
				for(int i=0; i<20; i++) {

					// A ring of 20 points expands by 60 px per frame with ±30 px jitter; only
					// points on screen create effects.
					tx =(float) (x+ Tools.getInteger(-30,30)+ (t*60+20)*Math.sin(jiao +3.141592653589793*i*2/20  ) );
					ty=  (float) (y+Tools.getInteger(-30,30)+ (t*60+20) *Math.cos(jiao+3.141592653589793*i*2/20));
					
					if(tx >0 && tx <MC.SW && ty>0 && ty<MC.SH) {
						game.tm.create(0, tx, ty, 10, 0, 0, 0);
						game.jm.create(tx, ty, Tools.getInteger(0, 360));
					}
				}
			
				
				if(t>10) {
					jiao=Tools.getInteger(0, 360);
					jiao= (float) (jiao*3.141592653589793/180);
					// m goes from 51 to 52 after 11 frames, which calls dead(). No case handles
					// 52, so nothing more happens in update().
					m++;
					t= 0;
					if(m==52) {
						dead();

					}
					
				}
				
				break;
				
				
				
				

			}
			
			
			// bs_alp bounces between 0 and 255 in steps of 20. Shots come only on frames where it
			// is clamped at 255, with a 50% chance, from 40..50 px around the figure's centre.
			if(m < 50) { //只要在活着，就是黑色光团
				if(bs_m>0) {
					bs_alp+=bs_alp_v;
					if(bs_alp>255) {
						bs_alp=255;
						bs_alp_v=-Math.abs(bs_alp_v);
					}else if(bs_alp <0) {
						bs_alp=0;
						bs_alp_v=Math.abs(bs_alp_v);
					}
					
					if(MC.ran.nextFloat()<0.5 && bs_alp==255) {
						int l =Tools.getInteger(40, 50);
						int n=Tools.getInteger(0, 360);
						float jiao= (float) (n*3.141592653589793/180);
						game.nzm.create(10,(float)(bs_x+18+l*Math.sin(jiao)),(float)(bs_y+30+l*Math.cos(jiao)),Tools.getInteger(10, 20), 25, 0, 1);
				
					}
				}
				
				
				switch(bs_m) {
				case 0:
					bs_t++;
					bs_x+=1.4;
					bs_y-=4.6;
					// After rising 20 frames the figure starts fading in; bs_t=10 is a wait before
					// its first choice.
					if(bs_t>=20) {  //---------------------------------------20帧执行完毕
						bs_alp=0;
						bs_alp_v=20;
						bs_t= 10;
						bs_m=1;
					}
					break;
				case 1:
					bs_t--;
					if(bs_t<0) {
						int p= Tools.getInteger(0, 100);
						if(p<50) {  //50%     俯冲
							mb_x2= 500 + MC.ran.nextFloat() *100; 
							mb_y2= 20 + MC.ran.nextFloat() * 320;
							vx2=(mb_x2-bs_x)/30;
							vy2=(mb_y2-bs_y)/30;    //30帧到达
							
							
							bs_t= 0;
							bs_m=2;
						}else { //方案2     50% 散弹
							bs_t= 0;
							bs_m=3;
							bs_n=Tools.getInteger(0, 360);  
						}	
					}
					break;

				case 2:   //方案1 子
					bs_t++;
					bs_x+=vx2;
					bs_y+=vy2;
					if(bs_t>30) {
						bs_t= 0;
						bs_m=1;
					}
					break;
				case 3:   //SHOT散弹---循环发射使用。
					bs_t++;

					// Fires at bs_t=12,15,18,21,24, giving 5 rings of 12 bullets 30° apart with
					// speed bs_t/3+11 (15..19).
					if(bs_t%3==0&& (bs_t>=12) && bs_t<=24) {
						
						for(int i=0; i<12; i++) {
							game.nzm.create(0, bs_x+18, bs_y+30, i*30+bs_n, bs_t/3+11, 0, 1);
						}
					}else if(bs_t>=50) {
						bs_t= 0;
						bs_m=1;
					}
					break;
					
				
				}
			}
				
				
					
				
			
		}
	    // Mirrors hp into game every frame, truncated to int.
	    game.boss_hp=(int)(hp) ;  //boss当前血量
		
		
	}

}

/*
 * Runs a two-phase boss enemy as a frame-by-frame state machine. update animates the wing and the
 * bobbing, then runs a state switch that moves the boss, fires bullets through game.nzm and spawns
 * effects through game.tm and game.jm. render draws the part bitmaps from the x, y and angle
 * fields that update leaves. isHit lowers hp. In phase chang, update sees hp drop to 10 or less
 * and runs a scripted change that refills hp and switches to baozou. In baozou a kill in isHit, or
 * the state-50 spiral, ends in dead(). The constructor sets Game's static boss fields, and update
 * copies hp into Game.boss_hp every frame.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

/**
 * BOSS 沙漠大狼
 *
 */
public class Npc_desert_Wolf extends NPC{
	Bitmap im1_shen;
	Bitmap im2_tou;
	Bitmap im3_huan;
	Bitmap im4_fei;
	Bitmap im5_qiang;
	Bitmap im6_qiang1;
	Bitmap im7_zd;
	Bitmap im8_zd1;
	/**
	 * Head rotation angle passed to paintRotateImage; states tilt it to values such as 45, -40 and
	 * 50 and then return it to 0.
	 */
	int tou_n;
	float qiang1_n;
	float fei_n;
	float qiang_n;
	/**
	 * Wing direction, fei_up or fei_down, switched by the flap logic at the top of update.
	 */
	int fei;
	float rdn = 0;// 上下浮动的相位
	float huan_n;
	int fi ;
	int bao;
	int fei_v;
	/**
	 * Never assigned here, so it keeps its default of 0 and update always runs case 0.
	 */
	int npc_id;
	/**
	 * Reused by many states: random frames between sweep shots (3..7), random effect offset
	 * (10..49), or an angle offset added to ring volleys.
	 */
	int zdfs;
	/**
	 * Reused as sweep bullet speed (10..24), as an effect offset, as the vertical spread in states
	 * 15 and 16, or as a ring angle offset.
	 */
	float zdv;
	public static final int fei_up=0;
	public static final int fei_down=1;	
	public static final int chang=0;
	public static final int baozou=1;
	float mb_x;
	float mb_y;
	float mb_n;
	/**
	 * Phase: chang, baozou, or 999 during the scripted change, so neither hp check in update
	 * matches again.
	 */
	int zhuangtai;
	/**
	 * Counter reused for sweeps, shots and effect bursts; states reset it when they start a new
	 * pattern.
	 */
	int stop;
	Random r_zdfs;
	Random r_zdxv;
	
	int state;
	/**
	 * Frames spent in the current state; some transitions keep it, so the next state may act on
	 * its first frame.
	 */
	int stateTime;
	int tanhuangy;
	int counter;
	int speed;
	
	/**
	 * Starts above the screen at (600, -30) in state 0. Level 2 gives hp 330 and score 200; levels
	 * 0 and 1 both give score 100 because of the floor.
	 */
	public Npc_desert_Wolf(
			Bitmap _im1,Bitmap _im2,Bitmap _im3,Bitmap _im4,Bitmap _im5,Bitmap _im6,
			int _level,
			Game _game){
		im1_shen=_im1;
		im2_tou=_im2;
		im3_huan=_im3;
		im4_fei=_im4;
		im5_qiang=_im5;
		im6_qiang1=_im6;
		fei=fei_up;
		fei_v=0;
		tou_n=0;
		qiang1_n=0;
		fei_n=0;
		qiang_n=0;
		zdfs=0;
		zdv=0;
		stop=0;
		level=_level;
		game=_game;
		x=600;
		y=-30;
		r_zdfs=new Random();
		r_zdxv=new Random();
		zhuangtai=chang;
		state =0;
		stateTime=0;
		hp=level*50+230;
		tanhuangy=0;
		counter=0;
		speed=0;
		Game.isBOSS=true;
		Game.boss_hp=Game.boss_hp_max=(int)hp;
		Game.boos_hpm_max=1;
		score =_level*100;
		if(score<=100) score=100;
		visible=true;
	}
	@Override
	public void dead(){
		super.dead();
		if(visible){
			game.tm.create(0, x+80, y+56-34, 10, 0, 0, 0);
			game.tm.create(0, x+100, y+56-44, 10, 0, 0, 0);
			game.tm.create(0, x+170, y+56-40, 10, 0, 0, 0);
			game.score+=score;
			for( int i=0;i<4;i++){
				game.jm.create(x+10, y-40,Tools.getInteger(0, 360));
			}
		}
		Game.isBOSS=false;
		visible=false;
	}
	@Override
	public void render(Canvas g, Paint paint) {
		if (zhuangtai==baozou){
			g.drawBitmap(im5_qiang, x + 123, y - 4, paint);
		}
		g.drawBitmap(im1_shen, x, (float) (y + 3 * Math.sin(rdn)), paint);
		Tools.paintRotateImage(g, im2_tou,
				49 + (x - 3), (float) (y - 16 + 48
						+ 3 * Math.sin(rdn)), tou_n,
				49, 48, paint);
		Tools.paintRotateImage(g, im3_huan,
				112 + (x + 24), (float) (y + 25 + 16
						+ 3 * Math.sin(rdn)), huan_n,
				24, 25, paint);
		if (zhuangtai==baozou) {
			Tools.paintRotateImage(g, im6_qiang1, 41 + (x + 110), (float) (y + 30 - 43 + 3 * Math.sin(rdn)), qiang_n,
					110, 36, paint);
		}
		Tools.paintRotateImage(g, im4_fei,
				66 + (x + 17), (float) (y + 63 - 28
						+ 3 * Math.sin(rdn)), fei_n,
				17, 63, paint);
	}
	 /**
	  * Used by states 26 and 27; state 6 declares locals with the same names instead.
	  */
	 float vx;
	 float vy;
	@Override
	public void update() {

		// rdn grows by a random 0 to 0.5 each frame, so the bob speed varies.
		rdn += 0.5 * MC.ran.nextFloat();
		// From fei_v=0 and fei_n=0, the up branch gives fei_n -1, -3, -6, -10, -15 and then flips;
		// the down branch keeps falling to -25 and then climbs until fei_n reaches at least 5.
		if (fei == fei_up) {
			fei_v--;
			fei_n = fei_n + fei_v;

			if (fei_v <= -5) {
				fei = fei_down;
			}
		} else if (fei == fei_down) {

			fei_v++;
			fei_n = fei_n + fei_v;
			if (fei_n >= 5) {
				fei = fei_up;
			}
		}

		switch (npc_id) {
		case 0:
			// hp=999 absorbs hits during the scripted change, and zhuangtai=999 keeps this block
			// from matching again.
			if(hp<=10&&zhuangtai==chang) {
				state = 10;
				speed=0;
				stateTime =0;
				zhuangtai=999;
				Game.boos_hpm=0;
				Game.boos_hp_now=276;
				hp=999;
				stop=0;
			}
			// Second-phase death runs through the state-50 spiral, which calls dead() when it
			// ends.
			if(hp<=10&&zhuangtai==baozou) {
				state = 50;
				hp=999;
				stateTime =0;
				Game.boos_hp_now=0;
			}
			switch (state) {
			case 0:
				// Speed grows by 1 each frame from y=-30, so y first reaches 260 after 24 frames
				// (-30+300); the head then tilts up by 3 per frame to 45 and holds for 10 frames.
				speed = speed + 1;
				y = y + speed;
				if (y >= 260) {
					y = (float) (260 + 3 * Math.sin(rdn));
					tou_n=tou_n+3;
					if (tou_n >= 45) {
						tou_n = 45;
						stateTime++;
						if(stateTime >= 10){
							state = 1;
							stateTime = 0;
							speed = 1;
						}
					}
				}
				break;
			case 1://向上移动
				// stop is nonzero when this state is reached from state 7, which adds a 15-frame
				// pause. Otherwise the head first returns to 0, then the boss climbs right and up
				// with rising speed until both clamps at x 600 and y 50 hold.
				if(stop!=0){
					stateTime++;
					if(stateTime>=15){
						speed++;
						tou_n = 0;
						x =x+ speed;
						if (x >= 600)x = 600;
						y =y- speed;
						if (y <= 50)y = 50;
						if (x >= 600&&y <= 50) {
							state = 2;
							speed = 14;
							stateTime = 0;
							stop=0;
							zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
						}
					}
				}
				if(stop==0){
					tou_n=tou_n-3;
					if (tou_n <= 0) {
						speed++;
						tou_n = 0;
						x =x+ speed;
						if (x >= 600)x = 600;
						y =y- speed;
						if (y <= 50)y = 50;
						if (x >= 600&&y <= 50) {
							state = 2;
							speed = 14;
							stateTime = 0;
							zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
						}
					}
				}
				break;
			case 2://向下移动
				// zdfs and zdv are drawn again every frame, so the shot delay and bullet speed
				// change throughout the sweep.
				zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
				zdv = Math.abs(r_zdfs.nextInt() )% 15+10;
				y =y+ speed;
				if (y >= 350){
					state = 4;
					// Starting from stop 0, the first bottom gives 1, the top gives 2 and the next
					// bottom gives 3, which makes state 4 choose the dash in state 6.
					if(stop!=1)stop++;
				}
				stateTime++;
				if(stateTime>= zdfs){
					state = 3;
				}
				break;
			case 3://发射散弹
				y += speed;
				game.nzm.create(5, x-15, y + 30, -90,
						0, zdv, 1);
				stateTime = 0;
				state = 2;
				if (y >= 350){
					state = 4;
					zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
					stateTime= 0;
					if(stop!=1)stop++;
				}
				break;
			case 4://向上移动
				// Later checks in this case can overwrite the choice of state 6. It holds on a
				// frame such as the one right after a shot, when stateTime restarts at 1.
				if(stop>=3){
					state = 6;
				}
				zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
				zdv = Math.abs(r_zdfs.nextInt() )% 15+10;
				y =y- speed;
				if (y <= 50){
					state = 2;
					stop++;
				}
				stateTime++;
				if(stateTime>= 2){
					state = 5;
				}
				break;
			case 5://发射散弹
				y -=speed;
				game.nzm.create(5, x - 15, y + 30, -90,
						0, zdv, 1);
				stateTime = 0;
				state = 4;
				if (y <= 50){
					state = 2;
					zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
					stateTime= 0;
					stop++;
				}
				break;
			case 6://头部倾斜
				tou_n--;
				speed=30;
				if(tou_n<=-40) {
					tou_n = -40;
					stateTime++;
					if (stateTime >= 10) { //这里是为了头部延迟时间

						// With speed 30, vx ≈ -29.9 and vy ≈ 30*(-0.087)*π ≈ -8.2, so the boss
						// dashes left and slightly up until x reaches 0.
						float j = 1.6580628f;// 95度对应的弧度
						float vx = (float) (-speed*Math.sin(j));
						float vy = (float) (speed*Math.cos(j)*Math.PI);
						x=x+vx;
						y=y+vy;
					if(x<=0){
						x=0;
						// Ten bullets at angles 60, 70, ..., 150.
						for (int i = 0; i < 10; i++) {
							game.nzm.create(2, x-15, y+30,i*10+60, 7,
									16, 1);
						}
						state=7;
						speed=5;
						stop=0;
					}
					}

				}
				break;
			case 7://头部回正
				// stateTime is not reset after the dash, so the first shot check passes at once.
				// After that, states 7 and 8/9 fire once every 6 frames while x rises by 5 per
				// frame. Odd stop picks state 8 (angle 0) and even picks state 9 (angle 180), and
				// each shot flips the parity.
				tou_n++;
				if(tou_n>=0){
					tou_n=0;
					x+=speed;
					if(x>=550){
						state=1;
					}
					stateTime++;
					if(stateTime>=5){
						if(stop%2!=0){
							state = 8;
						}else if(stop%2==0){
							state = 9;
						}
						stateTime=0;
					}
				}
				break;
			case 8://回正后冲弹
                // The final state=7 overrides the x check, so the return to state 1 happens only
                // from state 7.
                x=x+speed;
                if(x>=550){
                    state=1;
                }
                stop++;
                state=7;
				game.nzm.create(2, x-15, y+30,0, 0,
						zdv, 1);
                break;
			case 9:
				x=x+speed;
                if(x>=550){
                    state=1;
                }
                stop++;
                state=7;
                game.nzm.create(2, x-15, y+30,180, 0,
						zdv, 1);
				break;

			case 10://每8帧产生三个特效
				// stop is 0 when this begins, so four bursts of three effects, 8 frames apart, run
				// before state 12.
				stateTime++;
				if(stateTime>=8){
					game.tm.create(0, x + 100+zdfs, y+56-44+zdfs, 10, 0, 0, 0);
					game.tm.create(0, x + 100-zdfs, y+56-44-zdfs, 10, 0, 0, 0);
					game.tm.create(0, x + 100-zdv, y+56-44-zdv, 10, 0, 0, 0);
					state = 11;
					stateTime=0;
				}
				break;
			case 11://计数，满4次后往右走
				state = 10;
				stop++;
				if(stop>=4){
					state = 12;
				}
				break;
			case 12://往右走
				// Speed is clamped after the move: from 10 it becomes 11, moves 11, then drops
				// back to 10, so the steady step is 11 pixels.
				speed++;
				x=x+speed;
				if(speed>=10)speed=10;
				state = 13;
				zdfs = Math.abs(r_zdfs.nextInt() )% 40+10;
				zdv = Math.abs(r_zdxv.nextInt() )% 40+10;
				if(x>=MC.SW) {
					state = 14;
					tou_n = -30;
					zhuangtai = baozou;
					y = 220;
				}
				break;
			case 13://往右走并产生特效
				speed++;
				x=x+speed;
				if(speed>=10)speed=10;
				state =12;
				stateTime++;
				if(stateTime>=4){
					game.tm.create(0, x + 80+zdfs, y+56-44+zdfs, 10, 0, 0, 0);
					game.tm.create(0, x + 100-zdfs, y+56-44-zdfs, 10, 0, 0, 0);
					game.tm.create(0, x + 170-zdv, y+56-44-zdv, 10, 0, 0, 0);
					state = 12;
					stateTime=0;
				}
				if(x>=MC.SW) {
					state = 14;
					zhuangtai = baozou;
					y = 220;
					zdv = 0;
				}
				break;
			case 14://等待后恢复血量，进入第二阶段
				// The boss waits 15 frames off the right edge, then refills hp to its starting
				// value and starts the leftward pass.
				stateTime++;
				if(stateTime>=15){
					Game.boos_hpm=0;
					Game.boos_hp_now=276;
					hp=level*50+230;
					state = 15;
					stateTime=0;
					stateTime=0;
					x=x-30;
				}
				if(x<=-200){
					state=17;
				}
				break;
			case 15:
				// stateTime>=1 always holds after the increment, so each frame fires a pair at
				// angles 0 and 180, spread by ±zdv, while x drops by 40.
				x=x-40;
				zdv=zdv+4;
				if(zdv>=40){
					state=16;
				}
				stateTime++;
				if(stateTime>=1){
					game.nzm.create(2, x-15, y+30+zdv, 0, 0,
							10, 1);
					game.nzm.create(2, x-15, y+30-zdv, 180, 0,
							10, 1);
					stateTime=0;
				}
				if(x<=-200){
					state=17;
				}
				break;
			case 16:
				// The spread narrows by 4 per frame. Only this case resets y, speed and tou_n when
				// x reaches -200.
				x=x-40;
				zdv=zdv-4;
				if(zdv<=-40){
					state=16;
				}
				stateTime++;
				if(stateTime>=1){
					game.nzm.create(2, x-15, y+30+zdv, 0, 0,
							10, 1);
					game.nzm.create(2, x-15, y+30-zdv,180, 0,
							10, 1);
					stateTime=0;
				}
				if(x<=-200){
					state=17;
					y=0;
					speed=30;
					tou_n=0;
				}
				break;
			case 17://向下冲刺
				// After 30 frames the boss is placed at x 340. From y=0 with speed 30, it falls
				// 28, 26, 24, ... and then 5 per frame until y reaches 220, which takes 16 frames.
				stateTime++;
				if(stateTime>=30){
					x=340;
					speed=speed-2;
					if(speed<=5){
						speed=5;
					}
					y=y+speed;
					if(y>=220){
						state=18;
						stateTime=0;
						zdv=0;
					}
				}
				break;
			case 18://头部倾斜
				stateTime++;
				if(stateTime>=10){
					tou_n=tou_n+4;
					if(tou_n>=45){
						tou_n=50;
						state=19;
						zdfs=0;
						zdfs=0;
						stop=0;
					}
				}
				break;
			case 19://散弹2个
				stateTime++;
				if(stateTime>=15){
					// A 19-bullet ring every 15 frames, alternating with state 20. This one spans
					// angles zdfs to zdfs+450 in steps of 25, and state 20 adds 10 to zdfs each
					// time, so the rings rotate.
					for(int i=0;i<=18;i++){
						game.nzm.create(5, x+7, y-10, i*25 +0+zdfs, 0,
								15, 1);
					}
					stateTime=0;
					state=20;
					stop++;
					zdv=10;
				}
				// stop rises only here, so this case fires 4 rings and state 20 fires 3 before the
				// pause in state 99.
				if(stop>=4){
					state=99;
					stop=0;
					stateTime=0;
				}
				break;
			case 20:
				stateTime++;
				if(stateTime>=15){
					for(int i=0;i<=18;i++){
						game.nzm.create(5, x+5, y-8, i*21 +0+zdv, 0,
								15, 1);
					}
					stateTime=0;
					state=19;
					zdfs=zdfs+10;
				}
				if(stop>=4){
					state=99;
					stop=0;
					stateTime=0;
				}
				break;
			case 21://向上移动
				if(stop!=0){
					stateTime++;
					if(stateTime>=15){
						speed++;
						tou_n = 0;
						x =x+ speed;
						if (x >= 600)x = 600;
						y =y- speed;
						if (y <= 50)y = 50;
						if (x >= 600&&y <= 50) {
							state = 22;
							speed = 14;
							stateTime = 0;
							stop=0;
							zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
						}
					}
				}
				if(stop==0){
					// Same climb as state 1, but the head returns by 8 per frame.
					tou_n=tou_n-8;
					if (tou_n <= 0) {
						speed++;
						tou_n = 0;
						x =x+ speed;
						if (x >= 600)x = 600;
						y =y- speed;
						if (y <= 50)y = 50;
						if (x >= 600&&y <= 50) {
							state = 22;
							speed = 14;
							stateTime = 0;
							zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
						}
					}
				}
				break;
			case 22://向下移动
				zdfs = Math.abs(r_zdfs.nextInt() )% 5+3;
				zdv = Math.abs(r_zdfs.nextInt() )% 15+10;
				y =y+ speed;
				if (y >= 350){
					state = 24;
					if(stop!=1)stop++;
				}
				stateTime++;
				if(stateTime>= zdfs){
					state = 23;
				}
				break;
			case 23://发射散弹
				y += speed;
				// Ten bullets spaced 36° on a 15-pixel circle around (x, y), all heading -90 at
				// speed zdv.
				for(int i = 0;i<10;i++){
					game.nzm.create(2, (float) (x+15*Math.sin((Math.PI*i)/(5))), (float) (y+15*Math.cos((Math.PI*i)/(5))), -90,
							0, zdv, 1);
				}
				stateTime = 0;
				state = 22;
				if (y >= 350){
					state = 24;
					// Any value % 1 is 0, so zdfs is always 3 here and the upward sweep shoots
					// after every three moves.
					zdfs = Math.abs(r_zdfs.nextInt() )% 1+3;
					stateTime= 0;
					if(stop!=1)stop++;
				}
				break;
			case 24://向上移动
				if(stop>=3){
					state = 26;
					stateTime=0;
				}
				zdfs = Math.abs(r_zdfs.nextInt() )% 1+3;
				zdv = Math.abs(r_zdfs.nextInt() )% 15+10;
				y =y- speed;
				if (y <= 50){
					state = 22;
					stop++;
				}
				stateTime++;
				if(stateTime>= zdfs){
					state = 25;
				}
				break;
			case 25://发射散弹
				y -=speed;
				for(int i = 0;i<10;i++){
					game.nzm.create(2, (float) (x+15*Math.sin((Math.PI*i)/(5))), (float) (y+15*Math.cos((Math.PI*i)/(5))), -90,
							0, zdv, 1);
				}
				stateTime = 0;
				state = 24;
				if (y <= 50){
					state = 22;
					zdfs = Math.abs(r_zdfs.nextInt() )% 1+3;
					stateTime= 0;
					stop++;
				}
				break;
			case 26://向左上方移动
			{
				stateTime++;
				if(stateTime>=10) {
					game.nzm.create(2, x-15, y+30, -40, 0,
							20, 1);
				}
				// speed is still 14 from state 21, so vx ≈ -12.1 and vy ≈ 14*(-0.5)*π ≈ -22.0: the
				// boss moves up-left until y reaches 0.
				float j = 2.0943952f;// 120度对应的弧度
				vx = (float) (-speed*Math.sin(j));
				vy = (float) (speed*Math.cos(j)*Math.PI);
				x=x+vx;
				y=y+vy;
				if(y<=0){
					state=27;
				}
				break;
			}
			case 27://向下掉落
			{
				// stateTime is not advanced here, so this fires every frame only if state 26 ran
				// at least 10 frames.
				if (stateTime>=10){
					game.nzm.create(2, x-15, y+30, -40, 0,
							20, 1);
				}
				// vx ≈ -14*0.766 ≈ -10.7 and vy ≈ 14*0.643*π ≈ 28.3, so the boss falls down-left
				// until y reaches 450.
				float i = 0.87266463f;// 50度对应的弧度
				vx = (float) (-speed*Math.sin(i));
				vy = (float) (speed*Math.cos(i)*Math.PI);
				x=x+vx;
				y=y+vy;
				if(y>=450){
					state=28;
				}
				break;
			}
			case 28://向上移动
				// The boss moves back toward (340, 220) at 5 up and 2 right per frame; once both
				// are clamped, it restarts the head tilt and ring cycle in state 18.
				y = y-5;
				if(y <= 220){
					y= 220;
				}
				x = x+2;
				if(x>=340){
					x = 340;
				}
				if(y<=220&&x>=340){
					state = 18;
				}
				break;
			case 50:
				// Four effects 90° apart on a spiral around (x+100, y), with radius 8*stateTime+10
				// and angle 0.3*stateTime, plus four jm items on a 6*stateTime+10 spiral. After 16
				// frames, dead() is called.
				stateTime++;;
				for (int q = 0; q < 4; q++) {
					game.tm.create(0,(float) (x+100+(8*stateTime+10)*Math.sin(0.3*stateTime+(Math.PI*q)/(2))),(float) (y+(8*stateTime+10)*Math.cos(0.3*stateTime+(Math.PI*q)/(2))), 10, 0, 0, 0);
					game.jm.create((float) (x+(6*stateTime+10)*Math.sin(0.3*stateTime+(Math.PI*q)/(2))), (float) (y+(6*stateTime+10)*Math.cos
							(0.3*stateTime+(Math.PI*q)/(2))), 0);
				}
				if(stateTime>15){
					dead();
				}
				break;
			case 97:
				stateTime++;;
				// State 99 enters 98 with stateTime at 30, so 98 fires at once. Volleys then
				// alternate every 10 frames: 98 fires 19 bullets 20° apart, 97 fires 22 bullets
				// 17° apart, and the offsets step by 10.
				if(stateTime>=10) {
					for(int i=0;i<=21;i++){
						game.nzm.create(5, x+5, y-8, i*17 +0+zdv, 0,
								15, 1);
					}
					stateTime=0;
					state=98;
					zdfs=zdfs-10;
				}
				// stop becomes 1 after the first 98 volley, and the head then returns 1 per frame
				// from 50, so about 50 frames pass before state 21.
				if(stop>=1){
					tou_n--;
					if(tou_n<=0){
						state=21;
						stop=0;
					}
				}
				break;
			case 98:
				stateTime++;
				if(stateTime>=10){
					for(int i=0;i<=18;i++){
						game.nzm.create(5, x+7, y-10, i*20 +0+zdfs, 0,
								15, 1);
					}
					stateTime=0;
					state=97;
					stop=stop+1;
					zdv=zdv-10;
				}
				if(stop>=1){
					tou_n--;
					if(tou_n<=0){
						state=21;
						stop=0;
					}
				}
				break;
			case 99:
				// Clears both angle offsets so the 98/97 volleys start from 0.
				zdfs=0;
				zdv=0;
				stateTime++;
				if(stateTime>=30){
					state=98;
				}
				break;
			}
			break;

		}
		// Copies hp to Game.boss_hp every frame, including the 999 placeholder during the scripted
		// change.
		Game.boss_hp = (int) hp;

	}
	@Override
	public boolean isHit(float zx, float zy,float hl){
		if((x+ 70-zx)*(x+ 70-zx)+(y +56- 44+ -zy)*(y +56- 4-zy)<70*70){
			if(hp>0){
				hp-=hl;
				if(hp<=0){
					if(zhuangtai==baozou){
						dead();
					}
				}
			}
			return true;
		}
		if((x+ 150-zx)*(x +150-zx)+(y +56-zy)*(y +56-zy)<40*40){
			if(hp>0){
				hp-=hl;
				if(hp<=0){
					if(zhuangtai==baozou){
						dead();
					}
				}
			}
			return true;
		}
		return false;
	}
}

/*
 * A two-phase boss enemy that the game loop drives through update, render and isHit. Phase hp_m 3
 * slides in from the right and uses state m to pick arm volleys, random moves or the
 * cannon-teleport barrage run by the sub-state dao. When the first health bar runs out, isHit
 * switches to phase hp_m 2 and refills hp. In that phase the boss bounces inside a box, four
 * cannons fly out from the centre to the corners, and m picks which cannon fires next. The fields
 * m, t, stop, c_t and the alphas are shared between update, which changes them, and render and
 * isHit, which read them.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

public class Boos3 extends NPC {

	int bs_a;
	/**
	 * Countdown for the small ring attack. It starts at a random negative value, so the ring only
	 * begins after 20 to 100 frames.
	 */
	int c_t = Tools.getInteger(-100, -20);// 子弹时间
	int c_alp;// 透明
	int c1_alp = 255;
	/**
	 * Per-cannon alphas for phase 2. f_alp_on is 0 while the pulse rises and 1 while it falls.
	 */
	int f4_alp, f3_alp, f2_alp, f1_alp, f_alp,f_alp_on;
	float mb_t;
	float zd_v, zd_n, zd_a;
	float shou_1, shou_2;// 手
	float shou_x, shou_y;
	float jiao, c_jiao = 0;
	float c_jiaov, dao_zd, dao_zd_fs, dao_zd_fs1;
	float c_nv, v;
	float c_dao_jiao = 0;
	float fv;
	float tou;// 头转
	Bitmap[] im;
	float pao1x, pao1y, pao2x, pao2y, pao3x, pao3y, pao4x, pao4y;
	Random r_zd_v, r_zd_n, r_zd_a;
	float rdn = 0;
	/**
	 * hp_m is the phase, 3 first and then 2. m is the state-machine step, t its frame counter, and
	 * stop counts volleys within one attack.
	 */
	int m, t, fei, hp_m = 3, stop;// 移动 时间
	float mb_x, mb_y, vx, vy;// 目标 速度
	float c_x, c_y;//子弹时间
	/**
	 * dao is the step of the phase-1 cannon sequence. It is 0 while the cannon orbits the boss,
	 * and steps 1 to 6 fade the cannon out, place it, fire, and bring it back.
	 */
	int npc_id,dao;
	float dao_vx = 5, dao_vy = 5;
	int max_hp;

	public Boos3(Bitmap[] _im, int _level, Game _game) {

		level = _level;
		pao4x = 380;
		pao3x = 380;
		pao2x = 380;
		pao1x = 380;
		pao4y = 223;
		pao3y = 223;
		pao2y = 223;
		pao1y = 223;
		im = _im;
		r_zd_v = new Random();
		r_zd_n = new Random();
		r_zd_a = new Random();
		mb_x = 650;
		mb_y = 240;
		vx = (mb_x - x) / 15;
		vy = (mb_y - y) / 15;
		// For example, level 2 gives 1150 hp per phase and a score of 1500.
		hp = level * 500 + 150;
		score=level * 500+500;
		max_hp = (int) hp;
		game = _game;
		// The boss starts at x 700, and state 0 moves it 10 per frame, so it reaches 650 after 5
		// frames.
		x = 700;
		y = 150;
		Game.isBOSS = true;
		Game.boss_hp = Game.boss_hp_max = max_hp;
		Game.boos_hpm_max = 1;
		visible = true;
	}

	@Override
	public void render(Canvas g, Paint p) {
		// Draws the arm rotated by shou_1 around its pivot, then the body, the hand and the head
		// rotated by tou. The cannon parts follow at c_x,c_y.
		if (hp_m == 3) {
			Tools.paintRotateImage(g, im[1], x - 1, y, shou_1, 64, 71, p);// play->Normal
																			// Move
																			// Rotate
			g.drawBitmap(im[0], x - 28, y - 64, p);// play->body
			Tools.paintRotateImage(g, im[2], x + 12, y - 3, shou_2, 4, 3, p);// play->right
																				// hand
			Tools.paintRotateImage(g, im[3], x - 14, y - 40, tou, 17, 31, p);// play->Normal
																				// Move
																				// Rotate
			g.drawBitmap(im[4], x - 2, y - 94, p);
			g.drawBitmap(im[5], x - 2, y - 94, p);

			p.setAlpha(255);
			p.setAlpha(c1_alp);
			Tools.paintRotateImage(g, im[7], c_x, c_y, 0, 4, 73, p);// 子弹时间
			g.drawBitmap(im[6], c_x - 20, c_y - 17, p);// 子弹时间

			g.drawBitmap(im[8], c_x - 7, c_y - 38, p);// 子弹时间
			p.setAlpha(c_alp);
			// The cannon's top image normally uses c_alp, but while the cannon is fading or
			// teleporting it follows c1_alp, so the whole cannon fades as one.
			if (dao == 2 || dao == 1 || dao == 5 || dao == 6 || dao == 4)
				p.setAlpha(c1_alp);
			g.drawBitmap(im[9], c_x - 7, c_y - 38, p);// 子弹时间
			p.setAlpha(255);
		} else if (hp_m == 2) {
			Tools.paintRotateImage(g, im[1], x - 1, y, shou_1, 64, 71, p);// play->Normal
																			// Move
																			// Rotate
			g.drawBitmap(im[0], x - 28, y - 64, p);// play->body
			Tools.paintRotateImage(g, im[2], x + 12, y - 3, shou_2, 4, 3, p);// play->right
																				// hand
			Tools.paintRotateImage(g, im[3], x - 14, y - 40, tou, 17, 31, p);// play->Normal
																				// Move
																				// Rotate
			g.drawBitmap(im[4], x - 2, y - 94, p);
			p.setAlpha(c1_alp);
			g.drawBitmap(im[5], x - 2, y - 94, p);
			p.setAlpha(c_alp);

			// The central base stays at the spawn point (380,223) with alpha c_alp, and the four
			// cannons are drawn at their pao positions, each with its own pulse alpha.
			g.drawBitmap(im[6], 380, 223, p);// 底下
			g.drawBitmap(im[8], 393, 202, p);

			p.setAlpha(c1_alp);
			g.drawBitmap(im[9], 393, 202, p);// 上面面门
			p.setAlpha(f1_alp);
			g.drawBitmap(im[6], pao1x, pao1y, p);
			g.drawBitmap(im[9], pao1x + 13, pao1y - 21, p);

			p.setAlpha(f2_alp);
			g.drawBitmap(im[6], pao2x, pao2y, p);
			g.drawBitmap(im[9], pao2x + 13, pao2y - 21, p);

			p.setAlpha(f3_alp);
			g.drawBitmap(im[6], pao3x, pao3y, p);
			g.drawBitmap(im[9], pao3x + 13, pao3y - 21, p);

			p.setAlpha(f4_alp);
			g.drawBitmap(im[6], pao4x, pao4y, p);
			g.drawBitmap(im[9], pao4x + 13, pao4y - 21, p);
			p.setAlpha(255);
		}
	}

	@Override
	public void update() {
		rdn += 0.3 * MC.ran.nextFloat();
		// 第一阶段
		if (hp_m == 3) {
			// In dao 0 the angle is sin of a growing value, so the cannon swings back and forth
			// within ±1 radian on a radius of 30 around the boss.
			if(dao==0){c_jiao = (float) Math.sin(c_jiaov);
			c_x = (float) (x + 30 * Math.cos(c_jiao));
			c_y = (float) (y + 30 * Math.sin(c_jiao));
			c_jiaov += 0.05;}else
				if(dao==1){c1_alp-=20;if(c1_alp<=0){dao=2;}} else
					if(dao==2){c_x=400;
					c_y = (float) (200 + 30 * Math.sin(c_jiao));
					c1_alp+=20;
					if(c1_alp>=255){c1_alp=255;dao=3;}} else
						if(dao==3){dao_zd++;
						if(dao_zd>=15){
						for(int i=0;i<24;i++){
							game.nzm.create(5, c_x, c_y, 0+i*15+dao_zd_fs, 20, 5, 1);
							dao_zd_fs1+=10;
						}
						dao=4;
						dao_zd=0;}}else
							if(dao==4){c1_alp=255;
							// stop counts step-4 volleys, and after five of them the cannon fades
							// out again.
							if(stop>=5){dao=5;stop=0;}
							dao_zd++;
							if(dao_zd>=15){
							for(int i=0;i<18;i++){
								game.nzm.create(5, c_x, c_y, 0+i*20+dao_zd_fs1, 20, 5, 1);
								dao_zd_fs+=10;
							}
							dao=3;
							dao_zd=0;stop++;}
							
							}else
								if(dao==5){c1_alp-=20;if(c1_alp<=0){dao=6;}} else
									if(dao==6){c_x=x+30;
									c_y=y+30;
									c1_alp+=20;shou_1-=20;if(shou_1<=0){shou_1=0;}
									if(c1_alp>=255){c1_alp=255;dao=0;}
									}
			switch (m) {
			case 0:
				x -= 10;
				if (x <= 650) {
					x = 650;
					m = 1;
					t = 0;
				}
				break;
			case 1:
                fei=0;
				// The roll splits into the arm attack for p below 30, the cannon sequence for p
				// below 60, and otherwise a 20-step move to a random point with x from 580 to 730
				// and y from 100 to 380.
				int p = Tools.getInteger(0,100);
				if (p < 30) {
					t = 0;
					m = 2;
				} else if (p < 60) {
					t = 0;m=8;
				} else {
					mb_x = 580 + MC.ran.nextFloat() * 150;
					mb_y = 100 + MC.ran.nextFloat() * 280;
					vx = (mb_x - x) / 20;
					vy = (mb_y - y) / 20;
					t = 0;m=7;
				}
				break;
			case 2:
				t++;

				shou_1 += 20;
				if (shou_1 >= 80) {
					shou_1 = 80;
					m = 3;
					t = 0;
				}
				break;
			case 3:
				t++;
				// For t 5 to 14 the arm fires three streams per frame: one straight at -90 degrees
				// and two that sweep apart. Their speed rises from 10 to 23.5 in steps of 1.5.
				if (t >= 5 && t < 15) {
					game.nzm.create(0, x - 60, y - 32, -90, 10 + (t - 5) * 1.5f,
							0, 1);
					game.nzm.create(0, x - 60, y - 32, -70 - (t - 5), 10 + (t - 5)
							* 1.5f, 0, 1);
					game.nzm.create(0, x - 60, y - 32, t - 5 - 110,
							10 + (t - 5) * 1.5f, 0, 1);
				}
				if (t >= 30) {

					shou_1 -= 20;
					if (shou_1 <= 0) {
						m = 4;
						shou_1 = 0;
					}
				}
				break;
			case 4:
				t++;
				if (t >= 10) {
					t = Tools.getInteger(0,20);
					m = 1;
				}
				break;
			case 7:
				t++;
				x += vx;
				y += vy;
				if (t > 20) {
					t = 0;
					m = 1;
				}
				break;
			// This only starts the cannon sequence when it is idle. Either way m goes back to 1 in
			// the same frame.
			case 8:if(dao==0)dao=1;if(dao!=0)
					m=1;
				break;
			}
			// While the cannon orbits: c_t 1 to 5 fades the top in (55 up to 255), the odd values
			// 11 to 27 drop 9 bullets around a circle of radius 30, 31 to 35 fade it out, and past
			// 40 it re-arms with a new negative delay.
			if (dao == 0) {
				c_t++;
				if (c_t > 0 && c_t <= 5) {
					c_alp = c_t * 50 + 5;
				} else if (c_t > 10 && c_t <= 28) {
					if (c_t % 2 == 1)
						game.nzm.create(10, (float) (c_x + 30 * Math.sin((c_t - 10) * Math.PI / 10)), (float) (c_y-20 + 30 * Math.cos((c_t - 10) * Math.PI / 10)), 3, 25, 0, 1);
				} else if (c_t > 30 && c_t <= 35) {
					c_alp = 250 - (c_t - 30) * 50;
				} else if (c_t > 40) {
					c_t = Tools.getInteger(-100,-20);
				}
			}

		// 第二阶段
		} else if (hp_m == 2) {

			// The pulse moves all alphas by 5 per frame between 50 and 200, so each half takes
			// about 30 frames. The cannon that fires in the current attack is held at 255: cannon
			// 1 for m 7/8, 3 for 5/6, 4 for 4/41 and 2 for 3.
			if (f_alp_on == 0) {
				if (m == 2) {
					f2_alp = f1_alp = f4_alp + 5;
					f3_alp = f1_alp;
					f4_alp = f1_alp;
					if (f1_alp >= 200) {
						f_alp_on = 1;
					}
				} else if (m == 7 || m == 8) {
					f1_alp = 255;
					f2_alp = f4_alp + 5;
					f3_alp = f4_alp + 5;
					f4_alp = f4_alp + 5;
					if (f4_alp >= 200) {
						f_alp_on = 1;
					}
				}

				else if (m == 5 || m == 6) {

					f3_alp = 255;
					f2_alp = f4_alp + 5;
					f4_alp = f4_alp + 5;
					f1_alp = f4_alp;
					if (f1_alp >= 200) {
						f_alp_on = 1;
					}

				} else if (m == 4 || m == 41) {
					f4_alp = 255;
					f3_alp = f3_alp + 5;
					f2_alp = f3_alp;
					f1_alp = f3_alp;
					if (f1_alp >= 200) {
						f_alp_on = 1;
					}
				} else if (m == 3) {
					f2_alp = 255;
					f3_alp = f4_alp + 5;
					f4_alp = f4_alp + 5;
					f1_alp = f4_alp;
					if (f1_alp >= 200) {
						f_alp_on = 1;
					}

				}
			}else if (f_alp_on == 1) {
				if (m == 2 || m == 9 || m == 10 || m == 11) {
					f2_alp = f4_alp - 5;
					f3_alp = f4_alp - 5;
					f4_alp = f4_alp - 5;
					f1_alp = f4_alp;
					if (f1_alp <= 50) {
						f_alp_on = 0;
					}
				} else if (m == 7 || m == 8) {
					f1_alp = 255;
					f2_alp = f4_alp - 5;
					f3_alp = f4_alp - 5;
					f4_alp = f4_alp - 5;
					if (f4_alp <= 50) {
						f_alp_on = 0;
					}
				} else if (m == 5 || m == 6) {

					f3_alp = 255;
					f2_alp = f4_alp - 5;
					f4_alp = f4_alp - 5;
					f1_alp = f4_alp;
					if (f1_alp <= 50) {
						f_alp_on = 0;
					}

				} else if (m == 4 || m == 41) {
					f4_alp = 255;
					f3_alp = f3_alp - 5;
					f2_alp = f3_alp;
					f1_alp = f3_alp;
					if (f1_alp <= 50) {
						f_alp_on = 0;
					}
				} else if (m == 3) {
					f2_alp = 255;
					f3_alp = f4_alp - 5;
					f4_alp = f4_alp - 5;
					f1_alp = f4_alp;
					if (f1_alp <= 50) {
						f_alp_on = 0;
					}
				}

			}
			x += vx;
			y += vy;

			// Velocity flips when the boss passes the box edges, so it ping-pongs inside x 511 to
			// 771 and y 71 to 401.
			if (x >= 771 || x <= 511) {
				vx = -vx;

			}
			if (y >= 401|| y <= 71) {
				vy = -vy;
			}

			switch (m) {
			case 0:
				t++;
				// After a 20-frame pause the arm rises, the cannons come up to alpha 150 and the
				// base fades in by 30 per frame. Attacks begin once c_alp reaches 255.
				if (t >= 20) {

					shou_1 += 10;
					if (shou_1 >= 130) {
						shou_1 = 150;
						f4_alp += 30;
						f3_alp = f4_alp;
						f2_alp = f4_alp;
						f1_alp = f4_alp;
						f_alp = f4_alp;
						if (f_alp >= 150) {
							f4_alp = 150;
							f3_alp = 150;
							f2_alp = 150;
							f1_alp = 150;
							f_alp = 150;
						}

						c_alp += 30;
						if (c_alp >= 255) {
							m = 1;
							t = 0;

							c_alp = 255;
						}

					}
				}

				break;
			case 1:
				pao1x -= 10;
				if (pao1x <= 100) {
					pao1x = 100;
				}
				pao1y -= 6;
				if (pao1y <= 100) {
					pao1y = 100;
				}

				pao2x += 10;
				if (pao2x >= 700) {
					pao2x = 700;
				}
				pao2y -= 6;
				if (pao2y <= 100) {
					pao2y = 100;
				}

				pao3x -= 10;
				if (pao3x <= 100) {
					pao3x = 100;
				}
				pao3y += 6;
				if (pao3y >= 350) {
					pao3y = 350;
				}

				pao4x += 10;
				if (pao4x >= 700) {
					pao4x = 700;
				}
				pao4y += 6;

				if (pao4y >= 350) {
					pao4y = 350;
				}

				// The exact float comparison works because each coordinate is assigned its clamp
				// value on arrival. The y moves need about 22 frames and the x moves 28, and then
				// t counts another 15 frames.
				if (pao1x == 100 && pao1y == 100 && pao2x == 700
						&& pao2y == 100 && pao3x == 100 && pao3y == 350
						&& pao4x == 700 && pao4y == 350) {
					t++;
					if (t >= 15) {
						m = 2;
					}
				}
			
			
				break;

			case 2:
				shou_1 -= 10;
				if (shou_1 <= 0) {
					shou_1 = 0;
					// t is counted down as a pause between attacks. Coming from m 1 it is 15, and
					// most attacks leave it at 0, so the next pick happens at once.
					t--;

					// getInteger picks from 0 to 35. A roll of exactly 28 matches no branch, so m
					// stays 2 and rolls again next frame.
					int p = Tools.getInteger(0,35);

					if (t <= 0) {
						if (p < 7) {
							t = 0;
							m = 3;
							c_jiao = (float) Math.sin(c_jiaov);
						} else if (p < 14) {
							zd_n = 0;
							stop = 0;
							t = 0;
							m = 4;
						} else if (p < 21) {
							stop = 0;
							zd_v = 0;
							zd_n = 0;
							zd_a = 0;
							t = 0;
							m = 5;
						} else if (p < 28) {
							stop = 0;
							zd_v = 0;
							zd_n = 0;
							zd_a = 0;
							m = 7;
							t = 0;
						}else if (p > 28) {m=9;t=0;
						stop = 0;zd_v = 0;
						zd_n = 0;zd_a = 0;
						}
					}
				}

				break;
			case 3:
				
				// c_t may still be negative from phase 1, which delays the ring. The odd values 3
				// to 17 place 8 bullets around cannon 2 at angles from -0.7π to 0.7π.
				c_t++;
				if (c_t > 1 && c_t <= 18) {
					if (c_t % 2 == 1)
						game.nzm.create(10, (float) (pao2x + 30 * Math.sin((c_t - 10) *Math.PI/10)), (float) (pao2y-20+ 30 * Math.cos((c_t - 10) *Math.PI/10)), 3, 25, 0, 1);
				}
				if (c_t >= 20) {
					c_t = Tools.getInteger(-100,-20);
					m = 2;
				}
				break;
			case 4:

				zd_n += 10;
				m = 41;
				break;

			case 5:
				// Java's remainder takes the sign of the dividend, so for a non-negative Math.abs
				// result % -30 gives 0 to 29 and zd_n lands in -90 to -61. zd_v is 15 to 34 and
				// zd_a is 1 to 3.
				zd_n = Math.abs(r_zd_n.nextInt() ) % -30 - 90;
				zd_v = Math.abs(r_zd_v.nextInt()) % 20 + 15;
				zd_a = Math.abs(r_zd_a.nextInt() % 3) + 1;
				m = 6;
				stop++;
				break;
			case 6:
				// Steps 5 and 6 alternate each frame: one random aimed shot from cannon 3 per
				// pair, until 15 shots.
				if (stop >= 15) {
					m = 2;break;
				}
				game.nzm.create(4, pao3x + 10, pao3y, zd_n,zd_v, zd_a, 1);
				m = 5;
				t = 0;
				break;
			case 7:
				zd_n = Math.abs(r_zd_n.nextInt()) % 40 + 160;
				zd_v = Math.abs(r_zd_v.nextInt()) % 20 + 15;
				stop++;
				m=8;
				break;
				
			case 8:
				if(stop>=10){
					m=2;}
				t++;int n=Tools.getInteger(180,240);
				if (t >= 10) {
				// After 10 frames cannon 1 fires 8 rings of 10 bullets each. Ring i is aimed at
				// n-20-i*20 degrees, and with t at 10 the integer division gives speed 13.
				for(int i=0;i<8;i++)
					for(int j=0;j<10;j++){
					game.nzm.create(0, (float) (pao1x + 15 + 15 * Math.sin(Math.PI*j/5)), (float) (pao1x-20+i*20 + 15 * Math.cos(Math.PI*j/5)), -20-i*20+n, 12+t/10, 0, 1);
					}
					t=0;
					m=7;
				}
				break;
			case 9:
				
				c1_alp+=10;
				if(c1_alp>=255){
					c1_alp=255;
					zd_a = Math.abs(r_zd_a.nextInt()%1)+3;
					m=10;}
				break;
							
				// The top of the base spins zd_n by 30 each frame. Every 15 frames it fires 31
				// bullets 12 degrees apart from the base, and the first and last of them share a
				// direction.
				case 10:if(stop>=10){m=11;}
				zd_n+=30;
				t++;
				if (t >= 15) {
					for(int i=0;i<=30;i++){
					game.nzm.create(5,  400, 202, i*12+zd_n, 20, 6, 1);}
					t=0;
					m=9;stop++;
				}
				break;
				case 11:
					c1_alp-=10;
					if(c1_alp<=0){c1_alp=0;m=2;}
					break;
			case 41:
				// This attack ends after five fans. Each fan has 21 bullets over 300 degrees, and
				// m 4 rotates it by 10 degrees.
				if(stop>=5){m=2;}
				t ++;
				if (t >= 20) {
				for(int i=0;i<=20;i++){
					game.nzm.create(5,  pao4x, pao4y, i*15-180+zd_n, 15, 25, 1);}
				m=4;t=0;
				stop++;}
				break;

			}
		}
		// Each frame the boss health shown by Game is synced with hp.
		Game.boss_hp = (int) hp;
	}

	@Override
	public boolean isHit(float zx, float zy, float hl) {
		boolean b = false;
		if (hp_m == 3) {
			// The hit box is 56 by 130 around the body. It reports a hit even while m is 0, but
			// damage is taken only after the entrance, when m is above 0.
			if (Math.abs(x - zx) < 28 && Math.abs(y - zy) < 65) {
				if (m > 0 && hp > 0) {
					hp -= hl;
					if (hp <= 0) {
						
						for (int i = 0; i < 5; i++) {
							game.tm.create(0, x +Tools.getInteger(-25, 25), y + Tools.getInteger(-60, 60), 10,
									0, 0, Tools.getInteger(-10, 1));
						}
						
						 // The first bar is depleted: spawn 5 effects, refill hp, reset the timers
						 // and alphas, and start phase 2 at its entrance step with velocity 7,5.
						 mb_x = 650;
						 mb_y = 240;
						hp_m = 2;
						hp = max_hp;
						game.nzm.changeJB();
						mb_t = 0;
						c_alp = 0;
						c1_alp = 0;
						t = 0;
						m = 0;
						vx = 7;
						vy = 5;
						Game.boos_hpm = 0;
						Game.boos_hp_now = 276;

					}
				}
				b = true;
			}

		} else if (hp_m == 2) {
			if (Math.abs(x - zx) < 28 && Math.abs(y - zy) < 65) {
				if (m > 0 && hp > 0) {
					hp -= hl;
					if (hp <= 0) {
						for (int i = 0; i < 5; i++) {
							game.tm.create(0, x +Tools.getInteger(-25, 25), y + Tools.getInteger(-60, 60), 10,
									Tools.getInteger(-5, 1), 0, 0);
						}
						// The second bar is depleted: award the score and hide the boss, and
						// Game.isBOSS goes false.
						game.score += score;
						visible = false;
						Game.isBOSS = false;
						game.nzm.changeJB();
					}
				}
				b = true;

			}
		}
		return b;
	}
}

/*
 * A two-phase boss that stays locked to the background's pb_x offset, picks attacks at random from
 * an idle state, and copies its hp to Game.boss_hp every update. update runs a state machine keyed
 * by hpState (1 for the first phase, 0 for the second) and state. isHit deals damage only while
 * state is above 0: the first kill refills hp and restarts in phase 2, and the second kill moves
 * to death states 50 and 51, which end in dead(). render draws images[frameIndex] and tints it
 * with MC.red during state 4 and on the phase-2 red_time cycle.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class BOSS2 extends NPC {
	/**
	 * Points around the body from which state 4 aims at the player, paired by index, so dx[i] goes
	 * with dy[i].
	 */
	public final int[] dx = { -35, -84, -99, -109, -93, 50, 84, 93, 109, 22 };
	public final int[] dy = { -113, -138, -64, -4, 60, 85, 34, -30, -101, -104 };
	Bitmap[] images;
	/**
	 * timer counts up inside attack states and down in state 1; create_time counts frames after
	 * state 6 in phase 2.
	 */
	int state, timer, frameIndex, create_time;
	int hpState;
	int max_hp;
	int red_time;
	float angle;

	public BOSS2(Bitmap[] _im, int _level, Game _game) {
		game = _game;
		images = _im;
		x = game.bg.pb_x + 450;
		y = 178;
		frameIndex = 4;
		state = 0;
		timer = 0;
		hpState = 1;
		// For example, level 1 gives 1000 hp and a score of 1000.
		hp = max_hp = level * 300 + 700;
		score = level * 500 + 500;
		visible = true;
		Game.isBOSS = true;
		Game.boss_hp = Game.boss_hp_max = max_hp;
		Game.boos_hpm_max = 1;
	}

	@Override
	public boolean isHit(float zx, float zy, float hl) {
		if (hpState == 1) {
			// 6400 is 80 squared, so a hit must land within 80 pixels of (x, y); an offset of (60,
			// 50) gives 6100 and counts.
			if ((x - zx) * (x - zx) + (y - zy) * (y - zy) < 6400) {
				// In state 0 the hit is still absorbed and returns true, but it deals no damage.
				if (state > 0) {
					hp -= hl;
					if (hp <= 0) {
						for (int i = 0; i < 10; i++) {
							game.tm.create(0, x + Tools.getInteger(-80, 0), y + Tools.getInteger(-60, 80), 10, 0, 0,
									Tools.getInteger(-10, 1));
						}
						hpState = 0;
						// The refill, with state 0 and timer 0, makes phase 2 start at its state
						// 0, the ring drawing.
						hp = max_hp;
						Game.boos_hpm = 0;
						Game.boos_hp_now = 276;
						game.nzm.changeJB();
						create_time = 0;
						timer = 0;
						state = 0;
						frameIndex = 4;
					}
				}
				return true;
			}
		} else if (hpState == 0) {
			// Death states 50 and up no longer take hits, so shots pass through.
			if (state < 50 && (x - zx) * (x - zx) + (y - zy) * (y - zy) < 6400) {
				if (state > 0) {
					hp -= hl;
					if (hp <= 0) {
						for (int i = 0; i < 10; i++) {
							game.tm.create(0, x + Tools.getInteger(-80, 0), y + Tools.getInteger(-60, 80), 10, 0, 0,
									Tools.getInteger(-10, 1));
						}
						// Clears every visible game.nm entry with id 7, the ones state 6 calls for
						// through game.nm.create(7, ...).
						for (int i = 0; i < game.nm.l; i++) {
							if (game.nm.npc[i] != null && game.nm.npc[i].visible && game.nm.npc[i].id == 7) {
								game.nm.npc[i].dead();
							}
						}
						game.nzm.changeJB();
						timer = 0;
						state = 50;
						frameIndex = 4;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void dead() {
		super.dead();
		// The visible check makes the win, score and isBOSS reset run once, even if dead() is
		// called again.
		if (visible) {

			for (int i = 0; i < 30; i++) {
				game.jm.create(x + Tools.getInteger(-100, 100), y + Tools.getInteger(-100, 100), Tools.getInteger(0,
						360));
			}
			game.win();
			game.score += score;
			Game.isBOSS = false;
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint paint) {
		if (hpState == 1) {
			if (state == 4 && timer % 5 < 3) {
				// In state 4 the sprite flashes red on timer % 5 values 0 to 2, which is 3 frames
				// of every 5.
				g.drawBitmap(images[frameIndex], x - 124, y - 152, MC.red);
			} else {
				g.drawBitmap(images[frameIndex], x - 124, y - 152, paint);
			}
		} else if (hpState == 0) {
			if (state == 4 && timer % 5 < 3) {
				g.drawBitmap(images[frameIndex], x - 124, y - 152, MC.red);
			} else {
				// red_time cycles 10 down to 1, so values 5 to 10 draw red and 1 to 4 draw
				// normally, 6 red frames out of 10.
				if (red_time < 5) {
					g.drawBitmap(images[frameIndex], x - 124, y - 152, paint);
				} else {
					g.drawBitmap(images[frameIndex], x - 124, y - 152, MC.red);
				}
			}
		}
	}

	@Override
	public void update() {
		// x is reset each frame, so the boss scrolls with the background.
		x = game.bg.pb_x + 450;
		if (hpState == 1) {
			switch (state) {
			case 0://在地上救醒
				// Waits until bg.v1 reaches 0, then idles for 20 frames.
				if(game.bg.v1==0){
					timer=20;
					state=1;
				}
				break;
			case 1://AI
				timer--;
				if (timer <= 0) {
					// Equal quarters of p: below 25 spiral, below 50 V, below 75 claws, else state
					// 5.
					int p=Tools.getInteger(0,100);
					if(p<25){
						frameIndex = 0;
						timer = 0;
						state=2;
					}
					else if(p<50){
						frameIndex = 0;
						timer = 0;
						state=3;
						// Aims from the point (x-60, y-55) at the player, converted to degrees.
						angle = (float) Math.atan2((game.player.y - (y - 55)), (game.player.x - (x - 60)));
						angle = (float) (angle * 180 / Math.PI);
					}
					else if(p<75){
						frameIndex = 0;
						timer = 0;
						state=4;
					}
					else{
						frameIndex = 5;
						timer = 0;
						state = 5;
					}
				}
				break;
			case 2:// 螺旋状攻击
				timer++;
				// On timer%10 == 4 (14, 24, 34, 44) a new base angle is drawn; on remainders 5 to
				// 9 before 40, tt runs 0 to 4, and each of ten directions 36° apart gets a pair at
				// ±1.5° per tt.
				if (timer == 3) {
					frameIndex = 1;
				} else if (timer % 10 == 4) {
					angle = Tools.getInteger(0, 36);
				} else if (timer % 10 > 4 && timer < 40) {
					int tt = (timer % 10 - 5);
					for (int i = 0; i < 10; i++) {
						game.nzm.create(2, x - 60, y - 55, angle + i * 36 + tt * 1.5f, 20, 10, 1);
						game.nzm.create(2, x - 60, y - 55, angle + i * 36 - tt * 1.5f, 20, 10, 1);
					}
				} else if (timer >= 45) {
					frameIndex = 4;
					timer = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 3:// v形攻击
				timer++;
				if (timer == 3) {
					frameIndex = 1;
				} else if (timer > 4 && timer < 20) {
					int tt = (timer - 5);
					if (timer % 2 == 0) {
						game.nzm.create(3, x - 60, y - 55, angle - tt * 5, 20, 0, 1);
					} else if (timer % 2 == 1) {
						game.nzm.create(3, x - 60, y - 55, angle + tt * 5, 20, 0, 1);
					}
				} else if (timer >= 25) {
					frameIndex = 4;
					timer = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 4:// 幻爪攻击
				timer++;
				// Every fifth frame (2, 7, 12 and so on) a random point from dx/dy aims at the
				// player; the call gets that angle plus 90.
				if (timer % 5 == 2) {
					int id = Tools.getInteger(0, 10);
					angle = (float) Math.atan2((game.player.y - (y + dy[id])), (game.player.x - (x + dx[id])));
					angle = (float) (angle * 180 / Math.PI);
					game.nzm.create(100, x + dx[id], y + dy[id], angle + 90, 15, 20, 0.5f);
				} else if (timer >= 50) {
					frameIndex = 4;
					timer = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 5:// 发电
				timer++;
				if (timer == 3) {
					frameIndex = 6;
				} else if (timer > 5 && timer < 45) {
					game.nzm.create(4, x - 93 + Tools.getInteger(-20, 20), y + 15 + Tools.getInteger(-15, 15), Tools.getInteger(180, 270),
							MC.ran.nextFloat() * 10 + 10, MC.ran.nextFloat() * 1.5f + .5f, 0.8f);
				} else if (timer == 47) {
					frameIndex = 5;
				} else if (timer > 50) {
					frameIndex = 4;
					timer = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			default:
				break;
			}
		} else if (hpState == 0) {
			// 第二阶段开始
			red_time--;
			// Resetting at 0 or below means the first phase-2 frame goes from 0 to -1 to 10.
			if (red_time <= 0) {
				red_time =10;
			}
			if (create_time > 0) {
				create_time--;
				if (create_time % 10 == 5) {
					// Fires whenever the remainder is 5; for example, create_time 30 fires at 25,
					// 15 and 5.
					game.nm.create(7, Tools.getInteger(50, 650), -50, Tools.getInteger(100, 300), 0, 0, level);
				}
			}
			switch (state) {
			case 0:// 画出魔法阵
				timer++;
				if (timer < 20) {
					// Odd timers 1 to 19 place points on an ellipse of radius 25 by 70 around
					// (x-37, y-8), stepping π/10 each time.
					if (timer % 2 == 1) {
						game.tm.create(0,
								(float) (x - 37 + 25 * Math.sin(timer * Math.PI/10)),
								(float) (y - 8 - 70 * Math.cos(timer * Math.PI/10)), 10, 0, 0, 0);
					}
				} else if (timer > 50) {
					timer = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 1://AI
				timer--;
				if (timer <= 0) {
					int p=Tools.getInteger(0,100);
					// Fifths instead of quarters, adding the summon state 6; idle gaps are
					// shorter, from Tools.getInteger(0, 20).
					if(p<20){
						frameIndex = 0;
						timer = 0;
						state=2;
					}
					else if(p<40){
						frameIndex = 0;
						timer = 0;
						state=3;
						angle = (float) Math.atan2((game.player.y - (y - 55)), (game.player.x - (x - 60)));
						angle = (float) (angle * 180 / Math.PI);
					}
					else if(p<60){
						frameIndex = 0;
						timer = 0;
						state=4;
					}
					else if(p<80){
						frameIndex = 3;//召唤
						timer = 0;
						state=6;
					}
					else{
						frameIndex = 5;
						timer = 0;
						state = 5;
					}
				}
				break;
			case 2:// 螺旋状攻击
				timer++;
				if (timer == 3) {
					frameIndex = 1;
				} else if (timer % 10 == 4) {
					angle = Tools.getInteger(0, 36);
				} else if (timer % 10 > 4 && timer < 40) {
					int tt = (timer % 10 - 5);
					for (int i = 0; i < 10; i++) {
						game.nzm.create(2, x - 60, y - 55, angle + i * 36 + tt * 1.5f, 20, 10, 1);
						game.nzm.create(2, x - 60, y - 55, angle + i * 36 - tt * 1.5f, 20, 10, 1);
					}
				} else if (timer >= 45) {
					frameIndex = 4;
					timer = Tools.getInteger(0, 20);
					state = 1;
				}
				break;
			case 3:// v形攻击
				timer++;
				if (timer == 3) {
					frameIndex = 1;
				} else if (timer > 4 && timer < 20) {
					int tt = (timer - 5);
					if (timer % 2 == 0) {
						game.nzm.create(3, x - 60, y - 55, angle - tt * 5, 20, 0, 1);
					} else if (timer % 2 == 1) {
						game.nzm.create(3, x - 60, y - 55, angle + tt * 5, 20, 0, 1);
					}
				} else if (timer >= 25) {
					frameIndex = 4;
					timer = Tools.getInteger(0, 20);
					state = 1;
				}
				break;
			case 4:// 幻爪攻击
				timer++;
				if (timer % 5 == 2) {
					int id = Tools.getInteger(0, 10);
					angle = (float) Math.atan2((game.player.y - (y + dy[id])), (game.player.x - (x + dx[id])));
					angle = (float) (angle * 180 / Math.PI);
					game.nzm.create(100, x + dx[id], y + dy[id], angle + 90, 15, 20, 0.5f);
				} else if (timer >= 50) {
					frameIndex = 4;
					timer = Tools.getInteger(0, 20);
					state = 1;
				}
				break;
			case 5:// 发电
				timer++;
				if (timer == 3) {
					frameIndex = 6;
				} else if (timer > 5 && timer < 45) {
					game.nzm.create(4, x - 93 + Tools.getInteger(-20, 20), y + 15 + Tools.getInteger(-15, 15), Tools.getInteger(180, 270),
							MC.ran.nextFloat() * 10 + 10, MC.ran.nextFloat() * 1.5f + .5f, 0.8f);
				} else if (timer == 47) {
					frameIndex = 5;
				} else if (timer > 50) {
					frameIndex = 4;
					timer = Tools.getInteger(0, 20);
					state = 1;
				}
				break;
				case 6://召唤
					timer++;
					// Frames 2 and 3 alternate every 4 frames; because the remainder checks come
					// first, the exit fires at timer 40 (40 % 8 is 0).
					if (timer % 8 == 3) {
						frameIndex = 2;
					}
					else if (timer % 8 == 7) {
						frameIndex = 3;
					} else if (timer >= 40) {
						timer = Tools.getInteger(0, 20);
						state = 1;
						create_time = Tools.getInteger(30, 80);
					}
					break;
			case 50:// boss死亡0
				timer++;
				for (int i = 0; i < 5; i++) {
					// Five points 72° apart spiral inward: the radius is 220 - timer*10, from 210
					// at timer 1 to 10 at timer 21, turning 0.3 rad per frame.
					game.tm.create(0, (float) (x + (220 - timer * 10) * Math.sin(timer * 0.3 + (Math.PI * i * 2) / 5)),
							(float) (y + (220 - timer * 10) * Math.cos(timer * 0.3 + (Math.PI * i * 2) / 5)), 10, 0, 0, 0);
					game.jm.create((float) (x + (220 - timer * 10) * Math.sin(timer * 0.3 + (Math.PI * i * 2) / 5)),
							(float) (y + (220 - timer * 10) * Math.cos(timer * 0.3 + (Math.PI * i * 2) / 5)),
							Tools.getInteger(0, 360));
				}
				if (timer > 20) {
					timer = 0;
					state = 51;
					// Random degrees are converted to radians for the sin/cos in state 51.
					angle = Tools.getInteger(0, 360);
					angle = (float) (angle * Math.PI / 180);
				}
				break;
			case 51:// boss死亡1
				timer++;
				int tx;
				int ty;
				// A ring of 20 points with radius timer*60+20 (80 at timer 1), jittered ±30; only
				// points inside MC.SW by MC.SH are used.
				for (int i = 0; i < 20; i++) {
					tx = (int) (x + Tools.getInteger(-30, 30) + (timer * 60 + 20)
							* Math.sin(angle + (Math.PI * i * 2) / 20));
					ty = (int) (y + Tools.getInteger(-30, 30) + (timer * 60 + 20)
							* Math.cos(angle + (Math.PI * i * 2) / 20));
					Tools.log("********", tx + "  ********  " + ty);
					if (tx > 0 && tx < MC.SW && ty > 0 && ty < MC.SH) {
						game.tm.create(0, tx, ty, 10, 0, 0, 0);
						game.jm.create(tx, ty, Tools.getInteger(0, 360));
					}
				}
				if (timer > 10) {
					angle = Tools.getInteger(0, 360);
					angle = (float) (angle * Math.PI / 180);
					// The first exit, at timer 11, makes state 52, which calls dead(); no case
					// handles 52 afterward.
					state++;
					timer = 0;
					if (state == 52) {
						for (int i = 0; i < 30; i++) {
							game.jm.create(x + Tools.getInteger(-100, 100), y + Tools.getInteger(-100, 100),
									Tools.getInteger(0, 360));
						}
						dead();
					}
				}
				break;
			default:
				break;
			}
		}
		// Published every frame, truncated to int.
		Game.boss_hp = (int) hp;
	}
}

/*
 * A two-phase boss enemy: hpState starts at 1 and drops to 0 when the first health bar is used up
 * in isHit, which then refills hp to maxHp. The constructor sets the static Game boss flags. The
 * update method copies hp into Game.boss_hp on every tick. In each phase, update runs a state
 * machine where state 0 is an entry or pause, state 1 waits and then picks an attack, and the
 * other states fire patterns through game.nzm.create. Damage is ignored while state is 0. Emptying
 * the second bar switches to state 50, whose spiral effect calls dead() after 21 ticks.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Ghost_z extends NPC {
	Bitmap images[];
	float bobPhase = 0f;
	float targetX, targetY;
	int state, stateTime, hpState;
	float targetTimer;
	float velX, velY;
	boolean isZZ;
	float maxHp;

	int minionTimer;
	float aimAngle;
	float targetSpeed;

	float armAngles[] = new float[2];

	/**
	 * hp and score are both 50 * level + 150, so level 2 gives 250. The floor of 150 only applies
	 * when level is negative. The tx argument is the x where the entry slide stops.
	 */
	public Ghost_z(Bitmap[] _images, float x, float y, float tx, float a1,
			float a2, int _level, Game _game) {
		images = _images;
		this.x = x;
		this.y = y;
		state = stateTime = 0;
		level = _level;
		hpState = 1;
		maxHp = hp = 50 * level + 150;
		score = 50 * level + 150;
		if (score < 150)
			score = 150;
		armAngles[0] = MC.ran.nextFloat() * 7;
		armAngles[1] = MC.ran.nextFloat() * 7;
		targetTimer = 0f;
		targetX = tx;
		isZZ = false;

		id = 91;
		visible = true;
		game = _game;
		Game.isBOSS = true;
		Game.boss_hp = Game.boss_hp_max = (int) maxHp;
		Game.boos_hpm_max = 1;
	}

	@Override
	public void dead() {
		super.dead();
		// super.dead() runs while visible is still true, so the base count and drop happen;
		// clearing visible afterwards makes a repeat call do nothing.
		if (visible) {
			for (int i = 0; i < 20; i++) {
				game.jm.create(x, y, Tools.getInteger(0, 360));
			}
			game.score += score;
			Game.isBOSS = false;
		}
		visible = false;
	}

	public boolean isHit(float zx, float zy, float hl) {
		boolean r = false;
		if (hpState == 1) {
			// 2500 is 50 squared, so a hit counts within 50 units of the centre; it is still
			// reported as a hit when no damage applies, for example during entry.
			if ((x - zx) * (x - zx) + (y - zy) * (y - zy) < 2500) {
				if (state > 0) {
					hp -= hl;
					if (hp <= 0) {
						game.tm.create(0, x, y, 10, 0, 0, 0);
						for (int i = 0; i < 4; i++) {
							game.tm.create(0, x + Tools.getInteger(-40, 40), y
									+ Tools.getInteger(-40, 40), 10, 0, 0,
									Tools.getInteger(-4, 0));
						}
						// Instead of dying, phase 1 ends by refilling hp and resetting to state 0,
						// which in phase 0 is a 40-tick pause with isZZ set.
						isZZ = true;
						hp = maxHp;
						hpState = 0;
						Game.boos_hpm = 0;
						Game.boos_hp_now = 276;
						game.nzm.changeJB();
						state = stateTime = 0;
					}
				}
				r = true;
			}
		} else if (hpState == 0) {
			if ((x - zx) * (x - zx) + (y - zy) * (y - zy) < 2500) {
				// state 50 is the death sequence, so shots during it deal no more damage.
				if (state > 0 && state < 50) {
					hp -= hl;
					if (hp <= 0) {
						for (int i = 0; i < 5; i++) {
							game.tm.create(0, x + Tools.getInteger(-50, 50), y
									+ Tools.getInteger(-50, 50), 10, 0, 0,
									Tools.getInteger(-5, 0));
						}

						// All live NPCs with id 92, the minions this boss spawns in phase 0, are
						// removed together with it.
						for (int i = 0; i < game.nm.l; i++) {
							if (game.nm.npc[i] != null
									&& game.nm.npc[i].visible
									&& game.nm.npc[i].id == 92) {
								game.nm.npc[i].dead();
							}
						}
						game.nzm.changeJB();
						state = 50;
						stateTime = 0;
					}
				}
				r = true;
			}
		}
		return r;
	}

	public void render(Canvas g, Paint p) {
		if (hpState == 1) {
			g.drawBitmap(images[2], x - 118,
					(float) (y + 9 + 10 * Math.cos(armAngles[0])), p);
			g.drawBitmap(images[0], x - 45,
					(float) (y - 85 + 2 * Math.sin(bobPhase)), p);
			if (!isZZ) {
				g.drawBitmap(images[1], x - 44,
						(float) (y - 9 + 2 * Math.sin(bobPhase)), p);
			}
			g.drawBitmap(images[2], x - 80,
					(float) (y + 22 + 12 * Math.cos(armAngles[1])), p);
		} else if (hpState == 0) {
			g.drawBitmap(images[0], x - 45,
					(float) (y - 85 + 2 * Math.sin(bobPhase)), p);
			if (!isZZ) {
				g.drawBitmap(images[1], x - 44,
						(float) (y - 9 + 2 * Math.sin(bobPhase)), p);
			}
		}
	}

	@Override
	public void update() {
		bobPhase += 0.3 * MC.ran.nextFloat();

		// The drift only runs after entry. With targetTimer at 0, it picks a point in x 550..750
		// and y 100..380. With targetTimer at 1, it moves toward that point at a speed that grows
		// by 0.2 per tick up to about 5. Snapping when the remaining distance is below the speed
		// stops it overshooting; resetting targetTimer then picks a new point.
		if (state > 0) {
			if (targetTimer <= 0) {
				targetX = Tools.getInteger(550, 750);
				targetY = Tools.getInteger(100, 380);
				targetSpeed = 0;
				targetTimer = 1;
			} else if (targetTimer == 1) {
				if (targetSpeed < 5) {
					targetSpeed += 0.2f;
				}
				float vx = targetX - x;
				float vy = targetY - y;
				float vr = (float) Math.sqrt(vx * vx + vy * vy);
				if (vr < targetSpeed) {
					x = targetX;
					y = targetY;
					targetTimer = 0;
				} else {
					x += targetSpeed * vx / vr;
					y += targetSpeed * vy / vr;
				}
			}

		}

		if (hpState == 1) {
			armAngles[0] += 0.2 * MC.ran.nextFloat();
			armAngles[1] += 0.2 * MC.ran.nextFloat();
			switch (state) {
			// Phase 1 entry slides left 10 per tick from the spawn x until it passes targetX. It
			// leaves stateTime at 0, so state 1 picks an attack on the next tick.
			case 0:
				x -= 10;
				if (x < targetX) {
					x = targetX;
					stateTime = 0;
					state = 1;
				}
				break;
			case 1:
				stateTime--;
				if (stateTime <= 0) {
					// With p from getInteger(0, 100), a value below 20 gives attack 2, below 40
					// gives 3, below 70 gives 4, and anything else gives 5.
					int p = Tools.getInteger(0, 100);
					if (p < 20) {
						stateTime = 0;
						state = 2;
					} else if (p < 40) {
						stateTime = 0;
						state = 3;
					} else if (p < 70) {
						stateTime = 0;
						state = 4;
					} else {
						stateTime = 0;
						state = 5;
					}
				}
				break;
			case 2:
				stateTime++;
				// On ticks 3..7, two shots start on either side of the arm with an offset of ±(7 -
				// stateTime), which closes to 0 at tick 7. The fifth argument rises 12, 14, ...
				// 20.
				if (stateTime > 2 && stateTime < 8) {
					game.nzm.create(1, x - 70,
							(float) (y + 72 + 12 * Math.cos(armAngles[1])
									- (7 - stateTime)), 180, (stateTime - 2) * 2 + 10,
							0, 0.6f);
					game.nzm.create(1, x - 70,
							(float) (y + 72 + 12 * Math.cos(armAngles[1])
									+ (7 - stateTime)), 180, (stateTime - 2) * 2 + 10,
							0, 0.6f);
				} else if (stateTime > 10) {
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 3:
				stateTime++;
				if (stateTime > 2 && stateTime < 8) {
					game.nzm.create(1, x - 107,
							(float) (y + 59 + 10 * Math.cos(armAngles[0])
									- (7 - stateTime)), 180, (stateTime - 2) * 2 + 10,
							0, 0.6f);
					game.nzm.create(1, x - 107,
							(float) (y + 59 + 10 * Math.cos(armAngles[0])
									+ (7 - stateTime)), 180, (stateTime - 2) * 2 + 10,
							0, 0.6f);
				} else if (stateTime > 10) {
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 4:
				stateTime++;
				if (stateTime == 3 || stateTime == 6 || stateTime == 9) {
					// Five shots leave at -102, -96, -90, -84 and -78 plus one random offset of
					// -5..5 shared by the volley; this runs on ticks 3, 6 and 9.
					float jiao = Tools.getInteger(-5, 5);
					for (int i = 0; i < 5; i++) {
						game.nzm.create(2, x - 40, y - 70, i * 6 - 102 + jiao,
								20, 10, 1);
					}
				} else if (stateTime > 10) {
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 5:
				stateTime++;
				if (stateTime == 1) {
					// isZZ hides images[1] in render for the duration of this attack.
					isZZ = true;
				} else if (stateTime > 2 && stateTime < 18) {
					if (stateTime % 2 == 0) {
						game.nzm.create(1, x - 40, y + 22, 150, 20, 0, 1);
						game.nzm.create(1, x - 40, y + 12, 210, 20, 0, 1);
					}
					// Starting the loop at stateTime % 2 gives two random shots on even ticks and
					// one on odd ticks. Phase 0 always fires two.
					for (int i = stateTime % 2; i < 2; i++) {
						game.nzm.create(2, x - 40, y
								+ Tools.getInteger(14, 20), Tools.getInteger(
								245, 295), 20, 15, 1);
					}
				} else if (stateTime >= 20) {
					isZZ = false;
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			}
		} else if (hpState == 0) {
			// Minions spawn only in active states, every 50..100 ticks; the first wait is set to
			// 50..200 when the 40-tick pause ends.
			if (state > 0 && state < 50) {
				minionTimer--;
				if (minionTimer <= 0) {
					game.nm.create(92, x, y, 0, 0, 0, level);
					minionTimer = Tools.getInteger(50, 100);
				}
			}
			switch (state) {
			case 0:
				stateTime++;
				if (stateTime >= 40) {
					isZZ = false;
					minionTimer = Tools.getInteger(50, 200);
					// Resetting targetTimer makes the drift pick a fresh point as soon as state 1
					// starts.
					targetTimer = 0;
					stateTime = 0;
					state = 1;
				}
				break;
			case 1:
				stateTime--;
				if (stateTime <= 0) {
					int p = Tools.getInteger(0, 100);
					if (p < 35) {
						stateTime = 0;
						state = 4;
					} else if (p < 70) {
						stateTime = 0;
						state = 3;
					} else {
						stateTime = 0;
						state = 5;
					}
				}
				break;
			case 3:
				stateTime++;
				// Over 18 ticks the spawn point walks a radius-60 arc at 5°, 15°, ... 175°, with a
				// mirror copy using the negated angle. Directions run from -85 to 85 and from -95
				// to -265.
				if (stateTime <= 18) {
					game.nzm.create(2, (float) (x - 60 * Math
							.cos((stateTime * 10 - 5) * Math.PI / 180)),
							(float) (y - 60 * Math.sin((stateTime * 10 - 5)
									* Math.PI / 180)), (stateTime - 1) * 10
									- 85, 5, 20, 1);
					game.nzm.create(2, (float) (x - 60 * Math
							.cos((-stateTime * 10 + 5) * Math.PI / 180)),
							(float) (y - 60 * Math.sin((-stateTime * 10 + 5)
									* Math.PI / 180)), -95 - (stateTime - 1)
									* 10, 5, 20, 1);
				}
				if (stateTime > 20) {
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 4:
				stateTime++;
				if (stateTime == 2 || stateTime == 4 || stateTime == 6
						|| stateTime == 8) {
					float jiao = Tools.getInteger(-5, 5);
					for (int i = 0; i < 5; i++) {
						game.nzm.create(2, x - 40, y - 70, i * 6 - 102 + jiao,
								20, 10, 1);
					}
				} else if (stateTime > 10) {
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 5:
				stateTime++;
				if (stateTime == 1) {
					isZZ = true;
				} else if (stateTime > 2 && stateTime < 18) {
					if (stateTime % 2 == 0) {
						game.nzm.create(1, x - 40, y + 22, 150, 20, 0, 1);
						game.nzm.create(1, x - 40, y + 12, 210, 20, 0, 1);
					}
					for (int i = 0; i < 2; i++) {
						game.nzm.create(2, x - 40, y
								+ Tools.getInteger(14, 20), Tools.getInteger(
								245, 295), 20, 15, 1);
					}
				} else if (stateTime >= 20) {
					isZZ = false;
					stateTime = Tools.getInteger(10, 30);
					state = 1;
				}
				break;
			case 50:
				stateTime++;
				// Four arms 90° apart rotate 0.3 rad per tick. The tm points move out 6 per tick
				// and the jm points 4 per tick from radius 10.
				for (int i = 0; i < 4; i++) {
					game.tm.create(
							0,
							(float) (x + (stateTime * 6 + 10)
									* Math.sin(stateTime * 0.3 + Math.PI * i
											/ 2)),
							(float) (y + (stateTime * 6 + 10)
									* Math.cos(stateTime * 0.3 + Math.PI * i
											/ 2)), 10, 0, 0, 0);
					game.jm.create(
							(float) (x + (stateTime * 4 + 10)
									* Math.sin(stateTime * 0.3 + Math.PI * i
											/ 2)),
							(float) (y + (stateTime * 4 + 10)
									* Math.cos(stateTime * 0.3 + Math.PI * i
											/ 2)), 0);
				}
				if (stateTime > 20) {
					dead();
				}
				break;
			}
		}
		// hp is copied every tick so the display follows both the refill and the damage.
		Game.boss_hp = (int) (hp);
	}

}

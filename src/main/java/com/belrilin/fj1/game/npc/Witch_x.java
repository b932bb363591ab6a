/*
 * Enemy with two scripts chosen by npc_id, run in update() with m as the state and t as a shared
 * timer. It flies in from the right, overshoots and settles, then winds up and fires before
 * leaving. fz_n is the angle passed with im[1] to Tools.paintRotateImage in render(), so the
 * wind-up and firing states animate it. Variant 0 moves to a random spot between attacks and
 * leaves after num attacks; variant 1 fires one spread and then drops off the bottom.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Witch_x extends NPC {
	int npc_id;
	int m;
	int t;
	float mb_x;
	float mb_y;
	float fz_n;

	int num;

	Bitmap[] im;
	float rdn = 0;

	public Witch_x(int _npc_id, Bitmap[] _im, float _x, float _y,
			int _param1, int _param2, int _param3, int _level, Game _game) {
		this.npc_id = _npc_id;
		this.im = _im;

		this.x = _x;
		this.y = _y;
		m = 0;
		t = 0;
		level = _level;
		fz_n = 0;

		switch (npc_id) {
		case 0:
			this.mb_x = _param1;

			hp = level * 20 + 10;
			// num counts variant 0's attacks; level 1 gives a single attack before it leaves.
			num = level;
			break;
		case 1:
			this.mb_x = _param1;

			hp = level * 20 + 10;
			break;
		}

		// Score is level * 10 with a floor of 10.
		score = level * 10;
		if (score < 10) {
			score = 10;
		}
		this.id = npc_id + 10;
		this.visible = true;
		this.game = _game;
	}

	@Override
	public boolean isHit(float x1, float y1, float hl) {
		// Hit radius is 60 (3600 = 60 squared); hp is only taken while x < 880, but a hit is
		// reported either way.
		if (((this.x - x1) * (this.x - x1) + (this.y - y1) * (this.y - y1)) < 3600) {
			if (this.x < 880) {
				this.hp -= hl;
				if (this.hp <= 0) {
					dead();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void dead() {
		super.dead();
		if (visible) {
			for (int i = 0; i < 5; i++) {
				game.tm.create(0, x + Tools.getInteger(-50, 50), y
						+ Tools.getInteger(-50, 50), 10, Tools.getInteger(-5, 1),
						0, 0);
			}
			game.score += score;

			for (int i = 0; i < level * 5; i++) {
				game.jm.create(x, y, Tools.getInteger(0, 360));
			}
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint p) {
		Tools.paintRotateImage(g, im[1], x - 23, (float) (y - 2 + (Math.sin(rdn)) * 3),
				fz_n, 53, 55, p);

		// Drawn after the rotated part so it covers it; both bob by up to 3 with rdn.
		g.drawBitmap(im[0], x - 44, (float) (y - 86 + (Math.sin(rdn)) * 3), p);
	}

	@Override
	public void update() {
		rdn += 0.5 * MC.ran.nextFloat();

		switch (npc_id) {
		case 0:
			switch (m) {
			case 0:
				this.x -= 10;
				if (x <= mb_x) {
					x = mb_x;
					t = 10;
					m = 11;
				}
				break;
			case 1:
				t--;
				// Counting down from 19 to 29, fz_n climbs 3 per tick to 30 at t = 3, then goes
				// 15, 0 and -15 at t = 2, 1 and 0.
				if (t >= 3 && t < 13) {
					fz_n = (13 - t) * 3;
				} else if (t < 3) {
					fz_n = 30 - (3 - t) * 15;
				}

				if (t <= 0) {
					m = 2;
					t = 0;
				}
				break;
			case 2:
				t++;
				// fz_n returns from -12 to 0 as t goes 1 to 5; shots at t = 1, 3 (two) and 5 give
				// four per attack.
				fz_n = t * 3 - 15;
				if (t == 3) {
					game.nzm.create(0, x - 70, y - 20, -90, 20, 0, 1);
					game.nzm.create(0, x - 70, y - 40, -90, 20, 0, 1);
				}
				if (t == 1 || t == 5) {
					game.nzm.create(0, x - 70, y - 30, -90, 20, 0, 1);
				}

				if (t >= 5) {
					t = Tools.getInteger(10, 50);
					m = 3;
				}
				break;
			case 3:
				t--;
				if (t <= 0) {
					num--;

					if (num <= 0) {
						t = 0;
						m = 10;
					} else {
						mb_x = Tools.getInteger(500, 700);
						mb_y = Tools.getInteger(100, MC.SH - 100);
						t = 0;
						m = 4;
					}
				}
				break;
			case 4:
				if (t < 20) {
					t++;
				}
				float xx = this.mb_x - this.x;
				float yy = this.mb_y - this.y;
				float r = (float) Math.sqrt(xx * xx + yy * yy);
				// Step length t ramps up to 20. Within one step of the target it snaps there,
				// which also keeps r at 1 or more in the division below.
				if (r < t) {
					x = mb_x;
					y = mb_y;
					t = Tools.getInteger(20, 30);
					m = 1;
					return;
				}
				x += t * xx / r;
				y += t * yy / r;
				break;
			case 10:
				t += 2;
				x += t;
				y -= t;
				if (x > 880 || y < -60) {
					visible = false;
				}
				break;
			case 11:
				// t goes 9 down to -4, moving left 45 and then right 10, ending 35 left of mb_x.
				t--;
				x -= t;
				if (t <= -4) {
					t = Tools.getInteger(20, 30);
					m = 1;
				}
				break;
			}
			break;
		case 1:
			switch (m) {
			case 0:
				this.x -= 10;
				if (x <= mb_x) {
					x = mb_x;
					t = 10;
					m = 1;
				}
				break;
			case 1:
				t--;
				x -= t;
				if (t <= -4) {
					t = Tools.getInteger(20, 30);
					m = 2;
				}
				break;
			case 2:
				t--;
				if (t >= 3 && t < 13) {
					fz_n = (13 - t) * 3;
				} else if (t < 3) {
					fz_n = 30 - (3 - t) * 15;
				}

				if (t <= 0) {
					m = 3;
					t = 0;
				}
				break;
			case 3:
				t++;
				fz_n = t * 3 - 15;
				// Odd t (1, 3, 5) fires a spread at -70, -90 and -110, nine shots in all.
				if (t % 2 == 1) {
					game.nzm.create(0, x - 70, y - 30, -90, 15, 0, 1);
					game.nzm.create(0, x - 70, y - 30, -70, 15, 0, 1);
					game.nzm.create(0, x - 70, y - 30, -110, 15, 0, 1);
				}

				if (t >= 5) {
					t = Tools.getInteger(10, 50);
					m = 4;
				}
				break;
			case 4:
				t--;
				if (t < 0) {
					// Starting at -10 and adding 2 per tick, it rises 10, 8 ... and then falls
					// ever faster until it is below MC.SH + 80.
					t = -10;
					m = 10;
				}
				break;
			case 10:
				y += t;
				t += 2;
				if (y > MC.SH + 80) {
					visible = false;
				}
				break;
			}
			break;
		}
	}
}

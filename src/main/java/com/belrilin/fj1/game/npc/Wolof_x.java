/*
 * Enemy with a separate rotating arm, chosen by npc_id to enter from below (0) or from the right
 * (1). update() runs a state machine with m as the state and t as the timer. It brakes into place,
 * waits, raises the arm and fires, then leaves. Variant 0 also swings the arm toward the player
 * for a second shot, using vx and mb_x to carry the swing. shou_n is the arm angle that render()
 * draws.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Wolof_x extends NPC {
	int npc_id;
	int m;
	int t;
	float mb_x;
	float mb_y;
	float shou_n;

	float vx;
	float vy;
	int num;

	Bitmap im1;
	Bitmap im2;
	float rdn = 0;

	public Wolof_x(int _npc_id, Bitmap _im1, Bitmap _im2, float _x,
			float _y, int _param1, int _param2, int _param3, int _level, Game _game) {
		this.npc_id = _npc_id;
		this.im1 = _im1;
		this.im2 = _im2;

		shou_n = -45;

		switch (npc_id) {
		case 0:
			hp = _level * 10 + 10;
			this.mb_y = _param1;
			// Variant 0 enters vertically at -20 per tick, and variant 1 enters horizontally at
			// the same speed.
			this.vy = -20;
			break;
		case 1:
			hp = _level * 10 + 10;
			this.mb_x = _param1;
			this.vx = -20;
			break;
		}

		this.x = _x;
		this.y = _y;
		m = 0;
		t = 0;
		level = _level;

		score = level * 2;
		if (score <= 5) {
			score = 5;
		}
		this.id = npc_id + 20;
		this.visible = true;
		this.game = _game;
	}

	@Override
	public boolean isHit(float x1, float y1, float hl) {
		// Hit radius is 35 (1225 = 35 squared); hp is only lost while y < 500.
		if (((this.x - x1) * (this.x - x1) + (this.y - y1) * (this.y - y1)) < 1225) {
			if (this.y < 500) {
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
			for (int i = 0; i < 3; i++) {
				game.tm.create(0, x + Tools.getInteger(-35, 35), y
						+ Tools.getInteger(-35, 35), 10, Tools.getInteger(-5, 1),
						0, 0);
			}
			game.score += score;

			for (int i = 0; i < level * 7; i++) {
				game.jm.create(x, y, Tools.getInteger(0, 360));
			}
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint p) {
		// The arm im2 is rotated by shou_n, and the body im1 is drawn over it.
		Tools.paintRotateImage(g, im2, x - 7, (float) (y + 4 + (Math.sin(rdn)) * 3),
				shou_n, 43, 10, p);

		g.drawBitmap(im1, x - 30, (float) (y - 36 + (Math.sin(rdn)) * 3), p);
	}

	@Override
	public void update() {
		rdn += 0.5 * MC.ran.nextFloat();
		float jiao;
		switch (npc_id) {
		case 0:
			switch (m) {
			case 0:
				this.y += vy;
				if (y <= mb_y) {
					m = 1;
					t = 0;
				}
				break;
			case 1:
				this.y += vy;
				// vy runs -16, -12 ... 8, so it passes mb_y and settles back before waiting 10 to
				// 20 ticks.
				vy += 4;
				if (vy >= 5) {
					t = Tools.getInteger(10, 20);
					m = 21;
				}
				break;
			case 2:
				t++;
				// Raises the arm from -36 to 0 over 5 ticks.
				shou_n = t * 9 - 45;
				if (t >= 5) {
					t = 0;
					m = 22;
				}
				break;
			case 21:
				t--;
				if (t <= 0) {
					t = 0;
					m = 2;
				}
				break;
			case 22:
				t++;
				if (t > 5) {
					jiao = (float) (Math.atan2(y - game.player.y, x - game.player.x));
					// mb_x now holds the angle of the vector from the player to this enemy in
					// degrees, and vx a fifth of it, so states 3 turns the arm there in 5 ticks.
					mb_x = (float) (jiao * 180 / Math.PI);
					vx = (mb_x) / 5;
					t = 0;
					m = 3;
					return;
				}
				if (t == 3) {
					game.nzm.create(0, x - 40, y + 4, -90, 15, 0, 1);
				}
				break;
			case 3:
				t++;
				shou_n += vx;
				if (t >= 5) {
					t = 0;
					m = 32;
				}
				break;
			case 32:
				t++;
				if (t > 5) {
					// Swings the arm back to -45 over the next 5 ticks.
					vx = (-45 - shou_n) / 5;
					t = 0;
					m = 4;
					return;
				}
				if (t == 3) {
					// Fires from 30 units along the arm from its pivot (x - 7, y + 4), with the
					// heading turned by shou_n.
					jiao = shou_n * 3.1415F / 180.0F;
					game.nzm.create(0,
							(float) (x - 7 - 30 * Math.cos(jiao)),
							(float) (y + 4 - 30 * Math.sin(jiao)),
							-90 + shou_n, 15, 0, 1);
				}
				break;
			case 4:
				t++;
				shou_n += vx;
				if (t >= 5) {
					t = Tools.getInteger(10, 20);
					m = 5;
				}
				break;
			case 5:
				t--;
				if (t <= 0) {
					t = 0;
					m = 10;
				}
				break;
			case 10:
				t += 2;
				x += t;
				y -= t;
				if (x > 880 || y < -60) {
					visible = false;
				}
				break;
			}
			break;
		case 1:
			switch (m) {
			case 0:
				this.x += vx;
				if (x <= mb_x) {
					m = 1;
					t = 0;
				}
				break;
			case 1:
				this.x += vx;
				vx += 4;
				if (vx >= 5) {
					t = Tools.getInteger(10, 20);
					m = 21;
				}
				break;
			case 2:
				t++;
				shou_n = t * 9 - 45;
				if (t >= 5) {
					t = Tools.getInteger(10, 20);
					m = 3;
				}
				break;
			case 3:
				t--;
				if (t <= 0) {
					t = 0;
					m = 10;
					return;
				}

				// Only one shot, when the countdown reaches 2.
				if (t == 2) {
					game.nzm.create(0, x - 40, y + 4, -90, 15, 0, 1);
				}

				break;
			case 10:
				t += 2;
				x += t;
				// Exit speed grows by 2 per tick, capped at 20.
				if (t > 20)
					t = 20;
				if (x > 900) {
					visible = false;
				}
				break;
			case 21:
				t--;
				if (t <= 0) {
					t = 0;
					m = 2;
				}
				break;
			}
			break;
		}
	}
}

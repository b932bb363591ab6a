/*
 * Enemy that moves by one of four patterns chosen by npc_id: dash in and back out, dash in and
 * charge the player, sine wave, or arc around a centre. Each pattern is a small state machine in
 * update(), with m as the state and t as its timer. update() also steps the frame counter fi and
 * fires a volley once per frame cycle, and render() draws from the same fi. isHit() and dead()
 * share hp and visible.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class StoneMan extends NPC {
	// 3-圆弧移动
	int npc_id;
	int m;
	int t;

	float time;
	int fi;
	/**
	 * Maps fi to an image index; fs[0] keeps its default 0, so indices run 0 to 4 and the array
	 * length sets a 5-frame cycle.
	 */
	static int fs[] = new int[5];

	float mb_x;
	float mb_y;
	float vx;
	float vy;
	float jiao;
	float num;
	float ox;
	float oy;
	float r;
	float n;
	float nv;
	boolean chongzhuang;
	float asd;

	boolean isIn;

	Bitmap[] im;
	float rdn = 0;

	static {
		fs[1] = 1;
		fs[2] = 2;
		fs[3] = 3;
		fs[4] = 4;
	}

	public StoneMan(int _npc_id, Bitmap[] _im, float _x, float _y,
			int _param1, int _param2, int _param3, int _level, Game _game) {
		this.npc_id = _npc_id;
		this.im = _im;

		this.x = _x;
		this.y = _y;
		m = 0;
		t = 0;
		level = _level;

		switch (npc_id) {
		case 0:
			this.mb_x = _param1;
			this.vx = -10;

			hp = level * 2;
			break;
		case 1:
			this.mb_x = _param1;
			this.vx = -10;

			hp = level * 4;
			break;
		case 2:
			this.mb_y = y;
			this.t = _param1;
			this.vy = _param2;
			this.jiao = _param3;

			hp = level * 3;
			break;
		case 3:
			this.ox = x;
			this.oy = y;
			this.t = _param1;
			this.r = _param2;
			this.n = _param3;
			// Positive n arcs toward smaller angles and negative n toward larger ones, 2 degrees
			// per tick.
			if (n > 0) {
				nv = -2;
			} else if (n < 0) {
				nv = 2;
			}
			isIn = false;

			hp = level * 4;
			// ox, oy took the passed point as the centre; with r = 100 and n = 90 the enemy starts
			// at (ox, oy - 100).
			this.x = (float) (ox - r * Math.cos(n * Math.PI / 180));
			this.y = (float) (oy - r * Math.sin(n * Math.PI / 180));
			break;
		}

		score = level * 2;
		this.id = npc_id;
		this.visible = true;
		this.game = _game;
		time = 0;
		fi = 0;
		num = 5;
		chongzhuang = false;

		asd = 0;
	}

	@Override
	public boolean isHit(float x1, float y1, float hl) {
		// Hit radius is 30 (900 = 30 squared); a hit at or beyond MC.SW still returns true but
		// takes no hp.
		if (((this.x - x1) * (this.x - x1) + (this.y - y1) * (this.y - y1)) < 900) {
			if (this.x < MC.SW) {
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
		// Rewards are given only while visible is still set; clearing it afterwards makes later
		// calls skip them.
		if (visible) {
			game.tm.create(0, x, y, 10, 0, 0, 0);
			game.score += score;

			for (int i = 0; i < level; i++) {
				game.jm.create(x, y, Tools.getInteger(0, 360));
			}
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint p) {
		if (x > 860 || x < -60 || y < -60 || y > 540) {
			return;
		}
		g.drawBitmap(im[fs[fi]], x, (float) (y - 27 + 3 * Math.sin(rdn)), p);
	}

	@Override
	public void update() {
		time += 1;
		// Every 5 ticks the frame advances; frame 4 fires shots at -105, -90 and -75, one volley
		// per 25-tick cycle.
		if (time >= 5) {
			fi++;
			time = 0;
			if (fi == 4) {
				if (visible) {
					for (int i = 0; i < 3; i++) {
						game.nzm.create(0, x - 40, y + 4, i * 15 - 120 + 15, 15, -10, 1);
					}
				}
			}
		}
		if (fi >= fs.length) {
			fi = 0;
		}

		rdn += 0.5 * MC.ran.nextFloat();
		switch (npc_id) {
		case 0:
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
				// Speed rises by 1 per tick from -10, reversing the enemy off the right edge at up
				// to 15.
				vx += 1;
				if (vx > 15) {
					vx = 15;
				}
				if (this.x > 863) {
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
				// vx runs -8, -6 ... 6, so it stops after 8 ticks and then waits 10 to 30 ticks.
				vx += 2;
				if (vx > 5) {
					m = 2;
					t = Tools.getInteger(10, 30);
				}
				break;
			case 2:
				t--;
				if (t <= 0) {
					// The x difference is reversed so that x -= t*cos and y += t*sin head for
					// where the player was on this tick, with speed ramping by 2 up to 20.
					jiao = (float) Math.atan2(game.player.y - y, x
							- game.player.x);
					t = 0;
					m = 3;
				}
				break;
			case 3:
				if (t < 20)
					t += 2;
				x = (float) (x - t * Math.cos(jiao));
				y = (float) (y + t * Math.sin(jiao));
				if (x < -60 || x > 860 || y < -60 || y > 540) {
					visible = false;
				}
				break;
			}
			break;
		case 2:
			switch (m) {
			case 0:
				t--;
				if (t < 0) {
					t = 0;
					m = 1;
				}
				break;
			case 1:
				x = x - 10;
				// Amplitude is vy around the start height; jiao steps 10 degrees per tick, one
				// full wave every 36 ticks.
				y = (float) (mb_y + vy * Math.sin(jiao * Math.PI / 180));
				jiao += 10;
				if (x < -60) {
					visible = false;
				}
				break;
			}
			break;
		case 3:
			switch (m) {
			case 0:
				t--;
				if (t < 0) {
					t = 0;
					m = 1;
					isIn = false;
				}
				break;
			case 1:
				n += nv;
				x = (float) (ox - r * Math.cos(n * Math.PI / 180));
				y = (float) (oy - r * Math.sin(n * Math.PI / 180));
				// isIn lets an arc that starts off screen come on before leaving the bounds hides
				// it.
				if (!isIn) {
					if (y > -60 && y < 540 && x > -60 && x < 860) {
						isIn = true;
					}
				} else {
					if (!(y > -60 && y < 540 && x > -60 && x < 860)) {
						visible = false;
					}
				}
				break;
			}
			break;
		}
	}
}

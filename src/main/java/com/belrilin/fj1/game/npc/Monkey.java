/*
 * Defines small enemies in four movement variants picked by npc_id, giving ids 45..48. The
 * constructor reads a1..a3 differently for each variant. update runs a per-variant state machine
 * that fires through game.nzm.create. isHit subtracts damage only while the enemy is on screen and
 * calls dead() at zero hp; dead() adds score and spawns level * 2 game.jm objects.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Monkey extends NPC {
	Bitmap images[];
	int state, stateTime, npc_id;
	float originX, originY, angle, radius, velX, velY, aimAngle;
	float bobPhase = 0f, waveAngle = 0f;
	float targetX, targetY;
	float speed;

	public Monkey(int _npc_id, Bitmap[] _images, float x, float y, int a1,
			int a2, int a3, int _level, Game _game) {
		images = _images;
		game = _game;
		this.x = x;
		this.y = y;
		state = stateTime = 0;
		level = _level;
		npc_id = _npc_id;
		// Variants 0 and 1 move to a1 at the speed |a2|, up for 0 and down for 1. Variant 2 waits
		// a1 ticks, then weaves with amplitude a2 starting at angle a3. Variant 3 drops to a1, or
		// to a random 100..300 when a1 is -1.
		switch (npc_id) {
		case 0:
		case 1:
			targetY = a1;
			velY = Math.abs(a2);
			hp = level * 10;
			break;
		case 2:
			stateTime = a1;
			velY = a2;
			angle = a3;
			targetY = y;
			hp = level * 6;
			break;
		case 3:
			velY = 10;
			targetY = a1;
			if (a1 == -1) {
				targetY = Tools.getInteger(100, 300);
			}
			hp = level * 10;
			break;
		}
		score = level * 2;
		if (score <= 2)
			score = 2;
		id = 45 + npc_id;

		visible = true;
	}

	public boolean isHit(float zx, float zy, float hl) {
		boolean r = false;
		// The hit radius is 50 for variants 0..2 and 35 for variant 3 (1225 = 35²). Off-screen
		// hits still return true but deal no damage.
		if ((x - zx) * (x - zx) + (y - zy) * (y - zy) < 2500 && npc_id != 3
				|| (x - zx) * (x - zx) + (y - zy) * (y - zy) < 1225
				&& npc_id == 3) {
			if (x < MC.SW && y > 0 && y < MC.SH) {
				hp -= hl;
				if (hp <= 0) {
					dead();
				}
			}
			r = true;
		}
		return r;
	}

	public void dead() {
		super.dead();
		if (visible) {
			game.tm.create(0, x, y, 10, 0, 0, 0);
			game.score += score;
			if (level < 1)
				level = 1;
			// level is raised to at least 1, so every kill spawns at least two objects.
			for (int i = 0; i < level * 2; i++) {
				game.jm.create(x, y, Tools.getInteger(0, 360));
			}
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint p) {
		switch (npc_id) {
		case 0:
		case 1:
		case 2:
			// Drawing is skipped outside x -60..860 and y -100..580.
			if (x > 860 || x < -60 || y < -100 || y > 580)
				break;
			Tools.paintRotateImage(g, images[1], x + 20, (float) (y + 48 + 3
					* Math.sin(bobPhase)), (float) (30 * Math.sin(waveAngle)),
					0, 24, p);
			g.drawBitmap(images[0], x - 51,
					(float) (y - 90 + 3 * Math.sin(bobPhase)), p);
			break;
		case 3:
			if (x > 860 || x < -60 || y < -100 || y > 580)
				break;
			if (y > -23) {
				// The line image stretches from the top edge to the body, so variant 3 hangs from
				// above.
				g.drawBitmap(images[3], null, new RectF(x + 18, 0, x + 22,
						y + 23), p);
			}
			g.drawBitmap(images[2], x - 31, y - 40, p);
			break;
		}
	}

	@Override
	public void update() {
		bobPhase += 0.5 * MC.ran.nextFloat();
		waveAngle += 0.1;
		switch (npc_id) {
		case 0:
			switch (state) {
			case 0:
				y -= velY;
				if (y <= targetY) {
					state = 1;
					stateTime = 0;
				}
				break;
			case 1:
				stateTime--;
				// stateTime is 0 on arrival, so the first burst fires at once; later waits last
				// 20..100 ticks.
				if (stateTime <= 2) {
					stateTime = 0;
					state = 2;
				}
				break;
			case 2:
				// The burst lasts five ticks, spreading the pair ±0..±12 around -90 with speeds
				// 10..14.
				game.nzm.create(0, x - 25, y + 78, -90 - stateTime * 3,
						stateTime + 10, 0, 1);
				game.nzm.create(0, x - 25, y + 78, stateTime * 3 - 90, stateTime + 10, 0, 1);
				stateTime++;
				if (stateTime >= 5) {
					stateTime = Tools.getInteger(20, 100);
					state = 1;
				}
				break;
			}
			break;
		case 1:
			switch (state) {
			case 0:
				y += velY;
				if (y >= targetY) {
					state = 1;
					stateTime = 0;
				}
				break;
			case 1:
				stateTime--;
				if (stateTime <= 2) {
					stateTime = 0;
					state = 2;
				}
				break;
			case 2:
				game.nzm.create(0, x - 25, y + 78, -90 - stateTime * 3,
						stateTime + 10, 0, 1);
				game.nzm.create(0, x - 25, y + 78, stateTime * 3 - 90, stateTime + 10, 0, 1);
				stateTime++;
				if (stateTime >= 5) {
					stateTime = Tools.getInteger(20, 100);
					state = 1;
				}
				break;
			}
			break;
		case 2:
			switch (state) {
			case 0:
				stateTime--;
				if (stateTime <= 0) {
					stateTime = Tools.getInteger(10, 50);
					state = 1;
				}
				break;
			case 1:
				// y follows a sine around the spawn height, and 10° per tick gives one full wave
				// every 36 ticks while x moves left 5 per tick.
				y = (float) (targetY + velY * Math.sin(angle * Math.PI / 180));
				x -= 5;
				angle += 10;

				stateTime--;
				// Fires on the four ticks where stateTime is 3, 2, 1 and 0, with a spread of ±15
				// down to 0 and speeds 12..15.
				if (stateTime <= 3) {
					game.nzm.create(0, x - 25, y + 78,
							-90 - stateTime * 5, 15 - stateTime, 0, 1);
					game.nzm.create(0, x - 25, y + 78, stateTime * 5 - 90,
							15 - stateTime, 0, 1);
				}
				if (stateTime <= 0) {
					stateTime = Tools.getInteger(20, 100);
				}
				if (x < -60)
					visible = false;
				break;
			}
			break;
		case 3:
			if (state > 0) {
				x -= game.bg.v1 / 2.0f;
				if (x <= -40) {
					visible = false;
				}
			}
			switch (state) {
			case 0:
				y += velY;
				// The first 40 units above the screen are crossed at a steady 10; after that it
				// accelerates by 1 per tick.
				if (y > -40) {
					state = 1;
				}
				break;
			case 1:
				y += velY;
				velY++;
				if (y >= targetY) {
					stateTime = 0;
					state = 2;
				}
				break;
			case 2:
				y += velY;
				// Subtracting 10 per tick brakes and then reverses the fall; y is clamped back to
				// targetY for the pause.
				velY -= 10;
				if (y < targetY) {
					y = targetY;
					stateTime = Tools.getInteger(5, 20);
					state = 20;
				}
				break;
			case 20:
				stateTime--;
				if (stateTime <= 0) {
					// atan2(dx, y - player.y) measures degrees from straight up toward +x, so a
					// player directly to the right gives 90.
					aimAngle = (float) (Math.atan2(game.player.x - x, y
							- game.player.y)
							* 180 / Math.PI);
					stateTime = 0;
					state = 3;
				}
				break;
			case 3:
				game.nzm.create(2, x, y, stateTime * 5 + aimAngle, 15, 5, 1);
				game.nzm.create(2, x, y, aimAngle - stateTime * 5, 15, 5, 1);
				stateTime++;
				if (stateTime >= 5) {
					stateTime = Tools.getInteger(10, 50);
					state = 4;
				}
				break;
			case 4:
				stateTime--;
				if (stateTime <= 0) {
					stateTime = 0;
					state = 5;
					// Starting at velY 10 and subtracting 5 per tick makes it dip 15 units, then
					// climb until it vanishes above -40.
					velY = 10;
				}
				break;
			case 5:
				y += velY;
				velY -= 5;
				if (y < -40)
					visible = false;
				break;
			}
			break;
		}
	}
}

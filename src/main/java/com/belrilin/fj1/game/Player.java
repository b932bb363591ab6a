/*
 * Runs the player's craft: it enters from the left, is steered by the on-screen key or by touch
 * drag, fires bullets into a PZDManager, then flies off to the right after a win. Call init(id) to
 * load the per-id bitmaps first, then reset() before each run, then update() and render() once per
 * frame. update() sets isFire, fi, ft and m, which render() reads to pick frames and effects. The
 * touch methods store the drag target that update() follows. free() drops every bitmap reference,
 * so init must run again before the next render.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Data;
import com.belrilin.fj1.Game;
import com.belrilin.fj1.Key;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.MainMenu;
import com.belrilin.fj1.StoryMode;
import com.belrilin.fj1.Tools;
import com.belrilin.fj1.game.bullet.PJG;
import com.belrilin.fj1.game.bullet.PZDManager;

/**
 * Holds per-frame state that update() and render() share; m, hl_m, hl_t, bht and the position
 * fields are public and can be changed by other game code.
 */
public class Player {

	Game game;

	public int id;
	/**
	 * Frame images for the chosen id; render indexes them with fixed offsets that differ per id.
	 */
	Bitmap[] im;
	/**
	 * Caps drag movement per frame and scales the key's horizontal movement.
	 */
	int v = 30;
	public float x, y;
	/**
	 * hl is passed as the last argument of every pzm.create call, times a per-pattern factor;
	 * reset() replaces the 0.8 default. ox, oy is the part of the finger path already applied and
	 * nx, ny is the latest finger point.
	 */
	float hl = 0.8f, ox, oy, nx, ny;
	/**
	 * fm is 0 when facing right and 1 when facing left; fi counts fired frames and picks body
	 * frames; fi_tf is the per-id animation tick that render advances.
	 */
	int fm, fi, fi_tf;
	boolean isRight, isFire;
	Bitmap[] hg;
	float im_w, im_h;

	// m: 0 entering, 10 playing, 20-21 leaving after a win
	public int t, hl_m, hl_t, m;

	public Player(Game g) {
		game = g;
	}

	/**
	 * render later reads hg only for ids 0 to 2, which load it. It reads bj_t only for ids 0 and
	 * 2, the only ones that allocate it, and reads bj under hl_m 3 only for ids 0, 1, 2 and 4.
	 */
	public void init(int id1) {
		id = id1;
		// Ids 3–5 load no hg images, and of them only id 4 loads bj.
		switch (id) {
		case 0:
			im = Tools.getImagesFromFile("player/player0.hs", MID.mid);
			bj = Tools.getImagesFromFile("player/pbj0.hs", MID.mid);
			hg = new Bitmap[6];
			for (int i = 0; i < hg.length; i++) {
				hg[i] = Tools.getImageFromAssetsFile("player/player1_huo" + i
						+ ".png", MID.mid);
			}
			bj_t = new float[3];
			bj_v = new float[3];
			for (int i = 0; i < bj_t.length; i++) {
				// Random start values in [0, 30) stagger the three rings, and speeds fall in [1,
				// 2).
				bj_t[i] = MC.ran.nextFloat() * 30.0f;
				bj_v[i] = MC.ran.nextFloat() + 1.0f;
			}
			break;
		case 1:
			im = Tools.getImagesFromFile("player/player1.hs", MID.mid);
			hg = new Bitmap[2];
			for (int i = 0; i < hg.length; i++) {
				hg[i] = Tools.getImageFromAssetsFile("player/player2_huo" + i
						+ ".png", MID.mid);
			}
			bj = Tools.getImagesFromFile("player/pbj1.hs", MID.mid);
			break;
		case 2:
			im = Tools.getImagesFromFile("player/player2.hs", MID.mid);
			hg = new Bitmap[11];
			for (int i = 0; i < hg.length; i++) {
				hg[i] = Tools.getImageFromAssetsFile("player/player3_huo" + i
						+ ".png", MID.mid);
			}
			bj = Tools.getImagesFromFile("player/pbj0.hs", MID.mid);
			bj_t = new float[3];
			bj_v = new float[3];
			for (int i = 0; i < bj_t.length; i++) {
				bj_t[i] = MC.ran.nextFloat() * 30.0f;
				bj_v[i] = MC.ran.nextFloat() + 1.0f;
			}
			break;
		case 3:
			im = Tools.getImagesFromFile("player/player3.hs", MID.mid);
			break;
		case 4:
			im = Tools.getImagesFromFile("player/player4.hs", MID.mid);
			bj = Tools.getImagesFromFile("player/pbj1.hs", MID.mid);
			break;
		case 5:
			im = Tools.getImagesFromFile("player/player5.hs", MID.mid);
			break;
		}
		xin1 = Tools.getImageFromAssetsFile("player_xin1.png", MID.mid);
		xin2 = Tools.getImageFromAssetsFile("player_xin2.png", MID.mid);
		xin3 = Tools.getImageFromAssetsFile("player_xin3.png", MID.mid);
		bhim = new Bitmap[14];
		for (int i = 0; i < bhim.length; i++) {
			bhim[i] = Tools.getImageFromAssetsFile("player_hd" + i + ".png",
					MID.mid);
		}
	}

	/**
	 * Leaves im, hg, bj, the xin bitmaps and bhim null, so render would fail until init runs
	 * again.
	 */
	public void free() {
		if (im != null) {
			for (int i = 0; i < im.length; i++) {
				im[i] = null;
			}
		}
		im = null;
		if (hg != null) {
			for (int i = 0; i < hg.length; i++) {
				hg[i] = null;
			}
		}
		hg = null;
		if (bj != null) {
			for (int i = 0; i < bj.length; i++) {
				bj[i] = null;
			}
		}
		bj = null;
		xin1 = null;
		xin2 = null;
		xin3 = null;
		if (bhim != null) {
			for (int i = 0; i < bhim.length; i++) {
				bhim[i] = null;
			}
		}
		bhim = null;
	}

	/**
	 * Puts the craft off-screen at x = -100 in the entering mode with full hp and hl_m back to 0.
	 */
	public void reset() {
		m = 0;
		t = 0;
		ft = 0;

		x = -100;
		y = 240;
		fi = 2;
		fm = 0;
		fi_tf = 0;
		hl_m = 0;
		game.hp = game.hp_max;
		isFire = false;
		// For example, a total of 150 gives 150 * 0.8 / 100 = 1.2 per bullet.
		hl = Data.getTotalBasalAtt(id, MainMenu.petIndex) * 0.8f / 100;
		xin_alp = 0;
		xin_alpv = 20;
		bht = 0;
		hl_t = 0;
		isDown = false;
	}

	int ft, bj_fi;
	Bitmap[] bj;
	float[] bj_t, bj_v;

	public void render(Canvas c, Paint p) {

		// Drawn before the body so it sits beneath it; bj_fi is advanced later in the same call.
		if (hl_m == 3) {
			switch (id) {
			case 0:
			case 2:
				c.drawBitmap(bj[bj_fi], x - 72, y + 23, p);
				p.setAlpha(200);
				for (int i = 0; i < bj_t.length; i++) {
					// Each ring rises 3 px and shrinks 2% per unit of bj_t; at bj_t = 30 it sits
					// at y - 45 with scale 0.4.
					Tools.paintScaleImage(c, bj[19], x, y + 45 - bj_t[i] * 3,
							107.0f, 33.0f, 1.0f - bj_t[i] * 0.02f, 1.0f
									- bj_t[i] * 0.02f, p);
				}
				p.setAlpha(255);
				break;
			case 1:
				c.drawBitmap(bj[bj_fi], x - 100, y + 10, p);
				break;
			}
		}

		switch (id) {
		case 0:
			// fi_tf cycles 0 to 15, and fi_tf * 8 / 16 maps it to 0 to 7, so im[6..13] animate at
			// half the frame rate.
			fi_tf++;
			if (fi_tf >= 16) {
				fi_tf = 0;
			}
			if (fm == 0) {
				// fi is reset to 0 on a facing change, so fi 0 and 1 show turning frames (im[3],
				// then im[2] when facing right) before fi % 2 alternates im[0] and im[1].
				if (fi >= 2) {
					c.drawBitmap(im[fi_tf * 8 / 16 + 6], x - 26
							- player1_dx[(fi % 2)], y - 42, p);
					c.drawBitmap(im[fi % 2], x - 42 - player1_dx[(fi % 2)], y
							- 27, p);
				} else {
					c.drawBitmap(im[fi_tf * 8 / 16 + 6], x - 26
							- player1_dx[3 - fi], y - 42, p);
					c.drawBitmap(im[3 - fi], x - 42 - player1_dx[3 - fi], y
							- 27, p);
				}
			} else {
				if (fi >= 2) {
					c.drawBitmap(im[fi_tf * 8 / 16 + 6], x - 26
							- player1_dx[(fi % 2 + 4)], y - 42, p);
					c.drawBitmap(im[fi % 2 + 4], x - 42
							- player1_dx[(fi % 2 + 4)], y - 27, p);
				} else {
					c.drawBitmap(im[fi_tf * 8 / 16 + 6], x - 26
							- player1_dx[(fi + 2)], y - 42, p);
					c.drawBitmap(im[fi + 2], x - 42 - player1_dx[(fi + 2)],
							y - 27, p);
				}
			}
			break;
		case 1:
			if (fm == 0) {
				if (fi >= 2) {
					c.drawBitmap(im[(fi % 2) + 1], x - 39, y - 12, p);
				} else {
					c.drawBitmap(im[4 - fi], x - 39, y - 12, p);
				}
			} else {
				if (fi >= 2) {
					c.drawBitmap(im[(fi % 2) + 5], x - 39, y - 12, p);
				} else {
					c.drawBitmap(im[fi + 3], x - 39, y - 12, p);
				}
			}
			c.drawBitmap(im[0], x - 13, y - 50, p);
			break;
		case 2:
			fi_tf++;
			// The sine has a 30-tick period, so im[5] bobs 3 px up and down.
			if (fi_tf > 360) {
				fi_tf -= 360;
			}
			c.drawBitmap(im[0], x - 19, y - 48, p);
			if (fm == 0) {
				if (fi >= 2) {
					c.drawBitmap(im[1], x - 45, y - 16, p);
				} else {
					c.drawBitmap(im[3 - fi], x - 45, y - 16, p);
				}

			} else {
				if (fi >= 2) {
					c.drawBitmap(im[4], x - 45, y - 16, p);
				} else {
					c.drawBitmap(im[fi + 2], x - 45, y - 16, p);
				}
			}
			c.drawBitmap(im[5], x + 18,
					(float) (y - 28 + 3 * Math.sin(fi_tf * Math.PI / 15)), p);
			break;
		case 3:
			fi_tf++;
			if (fi_tf >= 12) {
				fi_tf = 0;
			}
			// fi_tf runs 0 to 11, so fi_tf / 2 shows im[0..5] for two ticks each.
			c.drawBitmap(im[(fi_tf / 2)], x - 44, y - 48, p);
			if (fm == 0) {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 6], x - 31, y - 38, p);
				} else {
					c.drawBitmap(im[9 - fi], x - 31, y - 38, p);
				}
			} else {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 10], x - 31, y - 38, p);
				} else {
					c.drawBitmap(im[fi + 8], x - 31, y - 38, p);
				}
			}
			break;
		case 4:
			fi_tf++;
			if (fi_tf >= 12) {
				fi_tf = 0;
			}
			c.drawBitmap(im[(fi_tf / 2)], x - 55, y - 52, p);
			c.drawBitmap(im[6], x - 17, y - 44, p);
			if (fm == 0) {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 7], x - 42, y - 14, p);
				} else {
					c.drawBitmap(im[10 - fi], x - 42, y - 14, p);
				}
			} else {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 11], x - 42, y - 14, p);
				} else {
					c.drawBitmap(im[fi + 9], x - 42, y - 14, p);
				}
			}
			break;
		case 5:
			fi_tf++;
			if (fi_tf >= 10) {
				fi_tf = 0;
			}
			// Here fi_tf runs 0 to 9, giving im[0..4].
			c.drawBitmap(im[(fi_tf / 2)], x - 34, y - 23, p);
			c.drawBitmap(im[5], x - 26, y - 58, p);
			if (fm == 0) {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 6], x - 47, y - 36, p);
				} else {
					c.drawBitmap(im[9 - fi], x - 47, y - 36, p);
				}
			} else {
				if (fi >= 2) {
					c.drawBitmap(im[fi % 2 + 10], x - 47, y - 36, p);
				} else {
					c.drawBitmap(im[fi + 8], x - 47, y - 36, p);
				}
			}
			break;
		}

		// xin_alp bounces between 100 and 255 in steps of 20; after reset the first value 20 is
		// clamped up to 100.
		xin_alp += xin_alpv;
		if (xin_alp > 255) {
			xin_alp = 255;
			xin_alpv = -Math.abs(xin_alpv);
		} else if (xin_alp < 100) {
			xin_alp = 100;
			xin_alpv = Math.abs(xin_alpv);
		}
		xin_fi++;
		p.setAlpha(xin_alp);

		// Swaps between xin1 and xin2 every three frames, both scaled by the current alpha.
		if (xin_fi % 6 < 3) {
			Tools.paintScaleImage(c, xin1, x, y, 7, 7,
					xin_alp / 255.0f, xin_alp / 255.0f, p);
		} else {
			Tools.paintScaleImage(c, xin2, x, y, 7, 7,
					xin_alp / 255.0f, xin_alp / 255.0f, p);
		}
		c.drawBitmap(xin3, x - 10, y - 10, p);
		p.setAlpha(255);

		// isFire comes from fire() in update; only ids 0 to 2 draw a muzzle effect.
		if (isFire) {
			switch (id) {
			case 0:
				p.setAlpha(Tools.getInteger(150, 255));
				c.drawBitmap(hg[Tools.getInteger(0, 6)], x - 21, y - 56, p);
				p.setAlpha(255);
				break;
			case 1:
				// Draws a random count of sparks whose range grows with hl_m.
				int gn = Tools.getInteger(0, hl_m + 2);
				for (int i = 0; i < gn; i++) {
					c.drawBitmap(hg[1],
							x + 6 + MC.ran.nextFloat() * 44.0f, y
									- 17 + MC.ran.nextFloat() * 17.0f,
							p);
				}
				p.setAlpha(Tools.getInteger(50, 255));
				c.drawBitmap(hg[0], x + Tools.getInteger(0, 10), y - 17, p);
				p.setAlpha(255);
				break;
			case 2:
				// Levels 0 and 1 draw from the smaller rotated frames, levels 2 and 3 from the
				// larger ones.
				if (hl_m < 2) {
					Tools.paintRotateImage(c,
							hg[Tools.getInteger(1, 4)],
							35 + x,
							y - 10,
							MC.ran.nextFloat() * 360.0f, 52.0f, 55.0f,
							p);
				} else {
					Tools.paintRotateImage(c,
							hg[Tools.getInteger(4, 7)],
							35 + x,
							y - 10,
							MC.ran.nextFloat() * 360.0f, 66.0f, 73.0f,
							p);
				}

				if (hl_m == 0) {
					p.setAlpha(PJG.alp);
					c.drawBitmap(hg[7], 38 + x - 9, y - 10 - 10, p);
					p.setAlpha(255);
				} else if (hl_m == 1) {
					p.setAlpha(PJG.alp);
					c.drawBitmap(hg[8], 33 + x - 16, y - 10 - 18, p);
					p.setAlpha(255);
				} else if (hl_m == 2) {
					p.setAlpha(PJG.alp);
					c.drawBitmap(hg[9], 36 + x - 16, y - 10 - 23, p);
					p.setAlpha(255);
				} else if (hl_m == 3) {
					p.setAlpha(PJG.alp);
					c.drawBitmap(hg[10], 27 + x - 28, y - 10 - 28, p);
					p.setAlpha(255);
				}
				break;
			}
		}
		// Drawn over the body; bj_fi cycles 0 to 7 to show bj[8..15].
		if (hl_m == 3) {
			switch (id) {
			case 0:
			case 2:
				bj_fi++;
				if (bj_fi >= 8) {
					bj_fi = 0;
				}
				c.drawBitmap(bj[bj_fi + 8], x - 89, y - 116, p);
				int alp1 = Tools.getInteger(100, 200);
				// alp2 lies in [0, alp1], so bj[16] and bj[17] cross-fade with alphas that sum to
				// alp1.
				int alp2 = Tools.getInteger(0, alp1);
				p.setAlpha(alp2);
				c.drawBitmap(bj[16], x - 73, y - 8, p);
				p.setAlpha(alp1 - alp2);
				c.drawBitmap(bj[17], x - 73, y - 8, p);
				p.setAlpha(200);
				for (int i = 0; i < bj_t.length; i++) {
					// The rings advance here in render, not in update; past 30 a ring restarts at
					// 0 with a new random speed.
					bj_t[i] += bj_v[i];
					if (bj_t[i] > 30.0f) {
						bj_t[i] = 0;
						bj_v[i] = MC.ran.nextFloat() + 1.0f;
					}
					Tools.paintScaleImage(c, bj[18], x, y + 45 - bj_t[i] * 3,
							107.0f, 0.0f, 1.0f - bj_t[i] * 0.02f, 1.0f
									- bj_t[i] * 0.02f, p);
				}
				p.setAlpha(255);
				break;
			case 1:
			case 4:
				bj_fi++;
				if (bj_fi >= 8) {
					bj_fi = 0;
				}
				c.drawBitmap(bj[bj_fi + 8], x - 84, y - 83, p);
				c.drawBitmap(bj[Tools.getInteger(16, 22)], x - 62, y - 137, p);
				break;
			}

		}

		// bhfi runs 0 to 7 in update, so bhfi / 2 draws bhim[0..3].
		if (bht > 0) {
			p.setAlpha(bh_alp);
			c.drawBitmap(bhim[bhfi / 2], x - 57, y - 57, p);
			p.setAlpha(255);
		}
	}

	/**
	 * Ticks the overlay effect, then steps the mode machine, then clamps the position while
	 * playing.
	 */
	public void update() {

		if (bht > 0) {
			bhfi++;
			if (bhfi >= 8) {
				bhfi = 0;
			}
			// bh_alp bounces between 140 and 240 while bht counts down.
			bh_alp += bh_alp_v;
			if (bh_alp > 240) {
				bh_alp = 240;
				bh_alp_v = -Math.abs(bh_alp_v);
			} else if (bh_alp < 140) {
				bh_alp = 140;
				bh_alp_v = Math.abs(bh_alp_v);
			}
			bht--;
		}

		switch (m) {
		// From x = -100, 20 px a frame reaches 200 after 15 frames, then play starts.
		case 0:
			x += 20;
			if (x >= 200) {
				x = 200;
				m = 10;
			}
			break;
		case 10:
			// Level 3 lasts hl_t frames and then falls back to level 2; hl_t is set outside this
			// class.
			if (hl_m >= 3) {
				hl_t--;
				if (hl_t <= 0) {
					hl_m = 2;
				}
			}
			// Bullets spawn before this frame's movement, at the previous position.
			fire(game.pzm);
			isRight = true;
			// The key takes priority over touch; y is reduced, so angle 0 moves up, and only x is
			// scaled by v / Key.MAX_L.
			if (Game.haveKey) {
				float oox = x;
				x += game.key.l * Math.sin(game.key.angle) * v / Key.MAX_L;
				y -= game.key.l * Math.cos(game.key.angle);

				// Only a move of more than 5 px to the left turns the craft.
				if (x + 5 < oox) {
					isRight = false;
				}
			} else if (isDown) {

				float oox = x;

				// (a, b) is finger movement not yet applied. Under v it is applied at once;
				// otherwise the craft moves v along it, and ox, oy advance by the same amount so
				// the rest carries over. A 90 px drag right moves 30 px on each of three frames.
				float a = nx - ox, b = ny - oy, c = (float) Math.sqrt(a * a + b
						* b);
				if (c < v) {

					x += a;
					y += b;
					ox = nx;
					oy = ny;

				} else {
					x += v * a / c;
					y += v * b / c;
					ox += v * a / c;
					oy += v * b / c;
				}

				// Facing left stays left unless the craft moves at least 5 px right, so small
				// jitter does not flip it. With no input at all, isRight stays true and the craft
				// faces right.
				if (fm == 0) {
					if (x + 5 < oox) {
						isRight = false;
					}
				} else {
					if (x < oox + 5) {
						isRight = false;
					}
				}
			}

			// Resetting fi on a turn makes render show the turning frames.
			if (isRight) {
				if (fm == 1) {
					fi = 0;
				}
				fm = 0;
			} else {
				if (fm == 0) {
					fi = 0;
				}
				fm = 1;
			}
			break;
		// Mode 20 is entered from outside this class; it waits 20 frames, then starts the exit.
		case 20:
			t++;
			if (t > 20) {
				t = 0;
				m = 21;
				fi = 2;

				// Only story map 0, scene 9 triggers this dh call.
				if (StoryMode.mapIndex == 0 && StoryMode.sceneIndex == 9) {
					game.mc.dh.setID(9, 20);
				}
			}
			break;
		case 21:
			t++;
			// x gains 1, 2, 3… px per frame, so the exit speeds up; music pauses at t 10.
			x += t;
			fi = 2;
			if (t == 10) {
				if (MC.isSound) {
					MC.gamemp.pause();
				}
			}
			if (x > 1000 && t > 10) {
				game.mc.win.init();
			}
			break;
		}

		// Clamping only in play mode lets entry start at -100 and the exit pass 1000.
		if (m == 10) {
			if (x < 0) {
				x = 0;
			} else if (x > 750) {
				x = 750;
			}
			if (y < 50) {
				y = 50;
			} else if (y > 430) {
				y = 430;
			}
		}
	}

	Bitmap xin1, xin2, xin3;
	int xin_alp = 0, xin_alpv = 20, xin_fi = 0;
	public int bhfi, bht, bht_max;
	int bh_alp = 150, bh_alp_v = 20;
	Bitmap[] bhim;

	/**
	 * Per-frame x shifts for id 0, indexed by the same frame number as im.
	 */
	final int[] player1_dx = { 0, 0, 4, 10, 12, 12 };

	/**
	 * Fires nothing while p_jn is visible with an id other than 2, or while win_time is positive.
	 * Otherwise it advances fi and ft and spawns the pattern for the id and hl_m; ids 4 and 5
	 * spawn nothing here.
	 */
	public void fire(PZDManager pzm) {
		if ((game.p_jn.visible && game.p_jn.id != 2) || game.win_time > 0) {
			isFire = false;
		} else {
			fi++;
			isFire = true;
			ft++;
			switch (id) {
			case 0:
				switch (hl_m) {
				case 0:
					// ft % 4 in {2, 3} gives two frames on and two off, each a pair of bullets 16
					// px apart.
					if (ft % 4 == 3 || ft % 4 == 2) {
						pzm.create(0, x, y - 8, 25.0f, 50.0f, 0.0f, hl);
						pzm.create(0, x, y + 8, 25.0f, 50.0f, 0.0f, hl);
					}

					break;
				case 1:
					// On a six-frame cycle: pairs on ticks 1 and 5, and one type-3 bullet at hl *
					// 3 on tick 3.
					if (ft % 6 == 1 || ft % 6 == 5) {
						pzm.create(0, x, y - 8, 25.0f, 50.0f, 0.0f, hl);
						pzm.create(0, x, y + 8, 25.0f, 50.0f, 0.0f, hl);
					} else if (ft % 6 == 3) {
						pzm.create(3, x, y, 30.0f, 50.0f, 0.0f, hl * 3);
					}
					break;
				case 2:
					if (ft % 6 == 1 || ft % 6 == 5) {
						pzm.create(0, x, y - 8, 25.0f, 50.0f, 0.0f, hl);
						pzm.create(0, x, y + 8, 25.0f, 50.0f, 0.0f, hl);
					} else if (ft % 6 == 2 || ft % 6 == 4) {
						pzm.create(2, x, y - 4, -10.0f, 50.0f, 0.0f, hl);
						pzm.create(2, x, y - 20, -10.0f, 50.0f, 0.0f, hl);

						pzm.create(2, x, y + 4, 10.0f, 50.0f, 0.0f, hl);
						pzm.create(2, x, y + 20, 10.0f, 50.0f, 0.0f, hl);
					} else if (ft % 6 == 3) {
						pzm.create(3, x, y, 30.0f, 50.0f, 0.0f, hl * 3);
					}
					break;
				case 3:
					if (ft % 6 == 1 || ft % 6 == 5) {
						pzm.create(0, x, y - 8, 25.0f, 50.0f, 0.0f, hl);
						pzm.create(0, x, y + 8, 25.0f, 50.0f, 0.0f, hl);
						pzm.create(4, x, y, 5, 50.0f, 0.0f, hl * 3);
						pzm.create(4, x, y, -5, 50.0f, 0.0f, hl * 3);
					} else if (ft % 6 == 2 || ft % 6 == 4) {
						pzm.create(2, x, y - 4, -10.0f, 50.0f, 0.0f, hl);
						pzm.create(2, x, y - 20, -10.0f, 50.0f, 0.0f, hl);

						pzm.create(2, x, y + 4, 10.0f, 50.0f, 0.0f, hl);
						pzm.create(2, x, y + 20, 10.0f, 50.0f, 0.0f, hl);
					} else if (ft % 6 == 3) {
						pzm.create(3, x, y, 30.0f, 50.0f, 0.0f, hl * 3);
					}
					break;
				}
				break;
			case 1:
				switch (hl_m) {
				case 0:
					if (ft % 3 == 0) {

						// Each shot picks the upper or lower half at random; the ranges of the
						// fourth argument differ between the halves.
						if (MC.ran.nextFloat() < 0.5) {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(-20, 0) + y,
									MC.ran.nextFloat() * 5.0f - 1,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						} else {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(0, 20) + y,
									MC.ran.nextFloat() * 5.0f - 4,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						}
					}
					break;
				case 1:
					if (ft % 2 == 0) {
						if (MC.ran.nextFloat() < 0.5) {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(-20, 0) + y,
									MC.ran.nextFloat() * 8.0f - 1,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						} else {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(0, 20) + y,
									MC.ran.nextFloat() * 8.0f - 7,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						}
					}
					break;
				case 2:
					if (ft % 2 == 0) {
						if (MC.ran.nextFloat() < 0.5) {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(-20, 0) + y,
									MC.ran.nextFloat() * 6.0f - 1,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						} else {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(0, 20) + y,
									MC.ran.nextFloat() * 6.0f - 5,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						}
					}

					if (ft % 5 == 0) {
						pzm.create(26, 30 + x, y - 20, -8, 40, 40, 3 * hl);
						pzm.create(26, 30 + x, y + 20, 8, 40, 40, 3 * hl);
					}
					break;
				case 3:
					if (ft % 2 == 0) {
						if (MC.ran.nextFloat() < 0.5) {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(-20, 0) + y,
									MC.ran.nextFloat() * 8.0f - 1,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						} else {
							pzm.create(
									26,
									30 + x,
									Tools.getInteger(0, 20) + y,
									MC.ran.nextFloat() * 8.0f - 7,
									Tools.getInteger(20, 50),
									Tools.getInteger(20, 50), 4 * hl);
						}
					}

					if (ft % 5 == 0) {
						pzm.create(26, 30 + x, y - 20, -2, 40, 40, 3 * hl);
						pzm.create(26, 30 + x, y + 20, 2, 40, 40, 3 * hl);
					}

					// Forms a triangle wave over 40 frames. In the first half -ft % 40 + 2 falls
					// from 2 to -17 (Java reads it as (-ft) % 40); in the second half it climbs
					// from -18 to 1, and the lower shot mirrors it.
					if (ft % 40 < 20) {
						pzm.create(26, 30 + x, y - 10, -ft % 40 + 2, 30,
								30, 1.5f * hl);
						pzm.create(26, 30 + x, y + 10, ft % 40 - 2, 30, 30,
								1.5f * hl);
					} else {
						pzm.create(26, 30 + x, y - 10, -(40 - ft % 40) + 2,
								30, 30, 1.5f * hl);
						pzm.create(26, 30 + x, y + 10, 40 - ft % 40 - 2,
								30, 30, 1.5f * hl);
					}
					break;
				}

				break;
			case 2:
				// Eight bullets per frame of type hl_m + 20; the last argument ranges from hl / 2
				// at level 0 to 1.25 * hl at level 3.
				for (int i = 0; i < 8; i++) {
					pzm.create(hl_m + 20, 10 * i - 34 + hl_m * 3, -10.0f, 25,
							50, 0.0f, hl * (hl_m + 2) / 4.0f);
				}
				// ft cycles 0 to 39; at level 3, ticks 2, 5, … 29 add a type-25 pair.
				if (ft % 3 == 2 && ft < 30 && hl_m == 3) {
					pzm.create(25, 35, -10, 0, 15, 40, 2.0f * hl);
					pzm.create(25, 35, -10, 180, 15, 40, 2.0f * hl);

				} else if (ft >= 40) {
					ft = 0;
				}
				break;
			case 3:
				switch (hl_m) {
				case 0:
					// Ticks 2, 5, 8, 11 and 14 fire, five volleys in each 20-frame cycle, then ft
					// resets.
					if (ft % 3 == 2 && ft < 15) {
						pzm.create(27, 20 + x, y - 6, 3, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -3, 45, 0, 3 * hl);

					} else if (ft >= 20) {
						ft = 0;
					}
					break;
				case 1:
					if (ft % 3 == 2 && ft < 15) {
						pzm.create(27, 20 + x, y - 6, 8, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, 0, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -8, 45, 0, 3 * hl);

					} else if (ft >= 20) {
						ft = 0;
					}
					break;
				case 2:
					if (ft % 3 == 2 && ft < 15) {
						pzm.create(27, 20 + x, y - 6, 3, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -3, 45, 0, 3 * hl);

						pzm.create(27, 20 + x, y - 6, 9, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -9, 45, 0, 3 * hl);
					} else if (ft >= 20) {
						ft = 0;
					}
					break;
				case 3:
					// Level 3 never resets ft; it alternates a four-bullet and a three-bullet
					// volley every four frames.
					if (ft % 4 == 2) {
						pzm.create(27, 20 + x, y - 6, 3, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -3, 45, 0, 3 * hl);

						pzm.create(27, 20 + x, y - 6, 9, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -9, 45, 0, 3 * hl);
					} else if (ft % 4 == 3) {
						pzm.create(27, 20 + x, y - 6, 8, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, 0, 45, 0, 3 * hl);
						pzm.create(27, 20 + x, y - 6, -8, 45, 0, 3 * hl);
					}
					break;
				}
				break;
			}
		}

	}

	boolean isDown;

	/**
	 * Both anchors start at the touch point, so the delta is zero and the craft does not jump.
	 */
	public void touchDown(float x1, float y1) {
		ox = nx = x1;
		oy = ny = y1;

		isDown = true;
	}

	/**
	 * The unapplied delta is dropped; the next touchDown resets both anchors.
	 */
	public void touchUp(float x1, float y1) {

		isDown = false;
	}

	/**
	 * Moves are ignored unless a touch is down, so nx, ny only change during a drag.
	 */
	public void touchMove(float x1, float y1) {
		if (isDown) {
			nx = x1;
			ny = y1;
		}
	}

}

/*
 * Drives a two-phase boss through a frame-by-frame state machine. `update` advances `state` and
 * `timer`: states 0–6 are the first phase (enter, pick an attack, aimed bursts, bullet matrix,
 * dash), and states 10–22 are the second phase with faster variants and a climb-and-dive fire
 * pass. `isHit` is the only place damage is taken; it moves the machine to state 10 (phase change)
 * or state 50 (death spiral), and state 50 then calls `dead`. `render` draws the layers from
 * `phase`, `dropTimer`, `gunAngle` and `recoil`, and the static boss HP fields in `Game` are
 * rewritten every update.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

// Boss
public class Robot_z extends NPC {
	/**
	 * Index 0 is the phase-1 body, 1 the phase-2 body, 2 the piece shown while dropTimer is
	 * positive, 3 the gun and 4 the flame under the body.
	 */
	Bitmap[] images;
	// 漂浮
	float bobPhase = 0;
	// 逻辑状态及计时器
	int timer, state;
	// 第一第二阶段
	int phase;
	// 掉漆
	int dropTimer;
	// 其他参数
	float gunAngle;
	float targetAngle;
	float targetX;
	float targetY;
	float velocityX;
	float velocityY;
	// 常数
	final float turnStep = 5f;
	/**
	 * Set to 5 on each volley and lowered by 1 per frame in states 3 and 13; it is added to the
	 * gun's pivot offset, so the gun kicks back and then settles.
	 */
	float recoil;
	
	// 存活计时：1200
	int time;
	
	/**
	 * Kept so phase 2 can restore hp to full and so Game.boss_hp_max matches the starting value.
	 */
	float max_hp;
	
	/* ————— 系统 ————— */
	
	public Robot_z(Bitmap[] images, float x, float y, int level, Game game) {
		this.images = images;
		this.x = x;
		this.y = y;
		this.state = 0;
		this.timer = 0;
		this.level = level;
		this.gunAngle = 30;
		this.phase = 1;
		// For example, level 1 gives 500 hp and a score of 200.
		this.hp = this.max_hp = 200*level + 300;
		this.score = 50*level + 150;
		if(this.score < 150)
			this.score = 150;
		this.time = 0;
		this.visible = true;
		this.game = game;
		this.game = game;
		Game.isBOSS = true;
		Game.boss_hp = Game.boss_hp_max = (int)this.max_hp;
		Game.boos_hpm_max = 1;
	}

	
	@Override
	public boolean isHit(float x, float y, float r) {
		// The value 3600 is a 60-pixel radius squared. States of 50 and above are the death
		// sequence, where hits are ignored. A hit inside the radius returns true even when no
		// damage is applied, as during the entry in state 0.
		if(((this.x-x)*(this.x-x)+(this.y-y)*(this.y-y) < 3600) && state < 50) {
			// Phase 1 only takes damage after the entry slide (state 0) has finished.
			if(phase == 1 && state > 0) {
				// 第一阶段 飞行
				if((hp -= r) <= 0) {
					// 爆炸
					game.tm.create(0, this.x, this.y, 10, 0, 0, 0);
					for(int i = 0; i < 10; i++)
						game.tm.create(0, this.x+Tools.getInteger(-50, 50), this.y+Tools.getInteger(-50, 50), 10, 0, 0, Tools.getInteger(-10, 0));
					// 变成下坠·第二阶段！
					hp = max_hp;
					phase = 0;
					Game.boos_hpm = 0;
					Game.boos_hp_now = 276;
					game.nzm.changeJB();
					state = 10;
					timer = 0;
				}
			}
			else if(phase == 0 && ((state > 10 && state < 18) || state == 22)) {
				// 第二阶段 滑行
				if((hp -= r*1.2) <= 0) {
					for(int i = 0; i < 10; i++)
						game.tm.create(0, this.x+Tools.getInteger(-50, 50), this.y+Tools.getInteger(-50, 50), 10, 0, 0, Tools.getInteger(-10, 0));
					game.nzm.changeJB();
					state = 50;
					timer = 0;
				}
			}
			return true;
		}
		else
			return false;
	}
	
	@Override
	public void dead() {
		super.dead();
		// The visible check means the explosion drops and the score are granted once, even if
		// dead() is called again.
		if(visible) {
			for(int i = 0; i < 20; i++)
				game.jm.create(x, y, Tools.getInteger(0, 360));
			game.score += score;
			Game.isBOSS = false;
		}
		visible = false;
	}
	
	/* ————— 系统 ————— */

	@Override
	public void render(Canvas canvas, Paint paint) {
		// 下图
		if(dropTimer > 0 && dropTimer < 10) {
			// far
			canvas.drawBitmap(images[2], x+20-dropTimer*4.2f, (float)(y-60-dropTimer*4.2f+Math.sin(bobPhase)*2), paint);
		}
		else if(dropTimer >= 10) {
			// close
			canvas.drawBitmap(images[2], x-22, (float)(y-102+Math.sin(bobPhase)*2), paint);
		}
		// 上图之下火
		canvas.drawBitmap(images[4], x-22, y+34+MC.ran.nextFloat()*21, paint);
		// 上图
		if(phase == 1)
			canvas.drawBitmap(images[0], x-77, (float)(y-84+Math.sin(bobPhase)*2), paint);
		else
			canvas.drawBitmap(images[1], x-77, (float)(y-84+Math.sin(bobPhase)*2), paint);
		// 枪
		Tools.paintRotateImage(canvas, images[3], x+4, (float)(y-13+Math.sin(bobPhase)*2), gunAngle, 44, 77+recoil, paint);
	}

	/**
	 * In render, dropTimer 1–9 slides images[2] in from (x+20, y-60) by 4.2 px per step, for
	 * example to (x-17.8, y-97.8) at 9; from 10 on it sits at (x-22, y-102).
	 */
	@Override
	public void update() {
		// 漂浮
		bobPhase += 0.5*MC.ran.nextFloat();
		// 时间
		time++;
		// 掉漆
		if(state > 0 && state < 17) {
			// This counts only in states 1–16. After passing 30 it spawns an effect at the top of
			// the body and resets to a negative value, so the next spawn comes 60–90 frames later.
			dropTimer++;
			if(dropTimer > 30) {
				game.nm.create(901, x, y-83, Tools.getInteger(10, 20), 8, Tools.getInteger(20, 40), 1);
				dropTimer = Tools.getInteger(-60, -30);
			}
		}
		// 主循环 * 受伤发生在被击中方法 *
		switch(state) {
		/* 第一阶段 */
		case 0: // 切入
			this.x -= 10;
			// The boss enters at 10 px per frame until x drops below 650.
			if(this.x < 650) {
				dropTimer = Tools.getInteger(-60, -30);
				state = 1;
				timer = 20;
			}
			break;
		case 1: // 展开战斗·选择招式
			timer--;
			if(timer < 0) {
				// The draw splits about 30% aimed fire, 30% matrix and the rest dash.
				int p = Tools.getInteger(0, 100);
				if(p < 30) {
					// 直瞄
					targetAngle = (float)Math.atan2(x-game.player.x, game.player.y-y);
					targetAngle = (float) (targetAngle*180f/Math.PI);
					timer = 0;
					state = 2;
				}
				else if(p < 60) {
					// 矩阵
					while(gunAngle < -30)
						gunAngle += 360;
					timer = 0;
					state = 4;
				}
				else {
					// 冲
					targetX = 600+MC.ran.nextFloat()*100;
					targetY = 190+MC.ran.nextFloat()*100;
					velocityX = (targetX-x)/20;
					velocityY = (targetY-y)/20;
					timer = 0;
					state = 6;
				}
			}
			break;
		case 2: // 直瞄·1
			// The gun turns 5° per frame toward the target the short way round. If the gap exceeds
			// 180°, that frame shifts the target by 360 instead. For example, gun 30 and target
			// -170: the target becomes 190 and the gun then turns upward.
			if(gunAngle < targetAngle) {
				if(gunAngle < targetAngle - 180)
					targetAngle -= 360;
				else {
					gunAngle += turnStep;
					if(gunAngle > targetAngle)
						gunAngle = targetAngle;
				}
			}
			else if(gunAngle > targetAngle) {
				if(gunAngle > targetAngle + 180)
					targetAngle += 360;
				else {
					gunAngle -= turnStep;
					if(gunAngle < targetAngle)
						gunAngle = targetAngle;
				}
			}
			// Clamping guarantees exact equality is reached. From here targetAngle is reused as
			// ±1, the spin direction between volleys.
			if(gunAngle == targetAngle) {
				timer = 0;
				state = 3;
				if(MC.ran.nextFloat() < 0.5)
					targetAngle = 1;
				else
					targetAngle = -1;
			}
			break;
		case 3: // 直瞄·2
			timer++;
			if(recoil > 0)
				recoil -= 1f;
			// There are three volleys, each of 8 bullets on a 15-pixel ring around the muzzle,
			// with the speed taken from bulletSpeeds by ring slot. The gun rotates 5° between
			// volleys.
			if(timer == 10 || timer == 18 || timer == 26) {
				// 开火
				recoil = 5;
				for(int i = 0; i < 8; i++)
					game.nzm.create(0, (float)(x+4-120*Math.sin(gunAngle*Math.PI/180)-15*Math.sin((gunAngle+i*45)*Math.PI/180)), (float)(y-13+120*Math.cos(gunAngle*Math.PI/180)+15*Math.cos((gunAngle+i*45)*Math.PI/180)), gunAngle+180, bulletSpeeds[i], 0, 1);
				gunAngle += targetAngle*5;
			}
			else if(timer > 30) {
				state = 1;
				timer = Tools.getInteger(10, 20);
			}
			break;
		case 4: // 矩阵·1
			gunAngle -= 10;
			if(gunAngle < -30) {
				gunAngle = -30;
				timer = 0;
				state = 5;
			}
			break;
		case 5: // 矩阵·2
			timer++;
			// Volleys fire at frames 10, 20 … 60. Each one is 8 rows × 10 ring bullets, with
			// headings -20, -40 … -160 plus a shared jitter n and speed timer/10+12 (13 to 18).
			if(timer%10 == 0 && timer <= 60 && timer >= 10) {
				int n = Tools.getInteger(-10, 11);
				for(int i = 0; i < 8; i++) {
					for(int j = 0; j < 10; j++)
						game.nzm.create(0, (float)(x-50+15*Math.sin(Math.PI*j/5)), (float)(y-80+i*20+15*Math.cos(Math.PI*j/5)), -20-i*20+n, timer/10+12, 0, 1);
				}
			}
			else if(timer >= 80) {
				timer = 0;
				state = 1;
			}
			break;
		case 6: // 闪到一个位置
			timer++;
			x += velocityX;
			y += velocityY;
			// Timer runs 1–21, and the position moves on each of those frames.
			if(timer > 20) {
				timer = 0;
				state = 1;
			}
			break;
		/* 第二阶段！ */
		case 10: // 爆炸后·!
			timer++;
			game.tm.create(0, x + Tools.getInteger(-70, 70), y + Tools.getInteger(-70, 70), 8, 0, 0, 0);
			// After 21 frames of explosions, timer is set to 20 as the wait before the first
			// phase-2 attack.
			if(timer > 20) {
				timer = 20;
				state = 11;
			}
			break;
		case 11: // 爆炸后·选择招式
			timer--;
			if(timer < 0) {
				// There are four options of about 25% each.
				int p = Tools.getInteger(0, 100);
				if(p < 25) {
					// 直瞄
					targetAngle = (float)Math.atan2(x-game.player.x, game.player.y-y);
					targetAngle = (float) (targetAngle*180f/Math.PI);
					timer = 0;
					state = 12;
				}
				else if(p < 50) {
					// 矩阵
					while(gunAngle < -30)
						gunAngle += 360;
					timer = 0;
					state = 14;
				}
				else if(p < 75) {
					// 爬到上方
					while(gunAngle > 180)
						gunAngle -= 360;
					timer = 0;
					state = 17;
				}
				else {
					// 冲
					targetX = 600+MC.ran.nextFloat()*100;
					targetY = 190+MC.ran.nextFloat()*100;
					// Dividing by 15 makes this dash faster than the phase-1 one.
					velocityX = (targetX-x)/15;
					velocityY = (targetY-y)/15;
					timer = 0;
					state = 16;
				}
			}
			break;
		case 12: // 直瞄·1
			if(gunAngle < targetAngle) {
				if(gunAngle < targetAngle - 180)
					targetAngle -= 360;
				else {
					gunAngle += turnStep;
					if(gunAngle > targetAngle)
						gunAngle = targetAngle;
				}
			}
			else if(gunAngle > targetAngle) {
				if(gunAngle > targetAngle + 180)
					targetAngle += 360;
				else {
					gunAngle -= turnStep;
					if(gunAngle < targetAngle)
						gunAngle = targetAngle;
				}
			}
			if(gunAngle == targetAngle) {
				timer = 0;
				state = 13;
				if(MC.ran.nextFloat() < 0.5)
					targetAngle = 1;
				else
					targetAngle = -1;
			}
			break;
		case 13: // 直瞄·2
			timer++;
			if(recoil > 0)
				recoil -= 1f;
			// Phase 2 fires four volleys 5 frames apart, against three volleys 8 frames apart in
			// phase 1.
			if(timer == 10 || timer == 15 || timer == 20 || timer == 25) {
				// 开火
				recoil = 5;
				for(int i = 0; i < 8; i++)
					game.nzm.create(0, (float)(x+4-120*Math.sin(gunAngle*Math.PI/180)-15*Math.sin((gunAngle+i*45)*Math.PI/180)), (float)(y-13+120*Math.cos(gunAngle*Math.PI/180)+15*Math.cos((gunAngle+i*45)*Math.PI/180)), gunAngle+180, bulletSpeeds[i], 0, 1);
				gunAngle += targetAngle*5;
			}
			else if(timer > 30) {
				state = 11;
				timer = Tools.getInteger(10, 20);
			}
			break;
		case 14: // 矩阵·1
			gunAngle -= 10;
			if(gunAngle < -30) {
				gunAngle = -30;
				timer = 0;
				state = 15;
			}
			break;
		case 15: // 矩阵·2
			timer++;
			// With timer%8 inside 10–60, volleys fire at 16, 24 … 56. That is six volleys, sped up
			// from 13 to 17 by the integer division.
			if(timer%8 == 0 && timer <= 60 && timer >= 10) {
				int n = Tools.getInteger(-10, 11);
				for(int i = 0; i < 8; i++) {
					for(int j = 0; j < 10; j++)
						game.nzm.create(0, (float)(x-50+15*Math.sin(Math.PI*j/5)), (float)(y-80+i*20+15*Math.cos(Math.PI*j/5)), -20-i*20+n, timer/10+12, 0, 1);
				}
			}
			else if(timer >= 80) {
				timer = 0;
				state = 11;
			}
			break;
		case 16: // 闪到一个位置
			timer++;
			x += velocityX;
			y += velocityY;
			if(timer > 15) {
				timer = 0;
				state = 11;
			}
			break;
		case 17: // 跳到头顶
			gunAngle += 15;
			if(gunAngle > 180) {
				gunAngle = 180;
				timer = 0;
				state = 18;
			}
			break;
		case 18: // 加速上爬
			timer++;
			// Climbing speed grows by 1 px each frame, so after n frames the boss has risen
			// n(n+1)/2 px.
			y -= timer;
			if(y < -150) {
				timer = Tools.getInteger(10, 30);
				state = 19;
				// A boss alive for more than 1200 frames hides here without calling dead(), so no
				// score is given.
				if(time > 1200)
					visible = false;
			}
			break;
		case 19: // 等待
			timer--;
			if(timer < 0) {
				gunAngle = -30;
				timer = 0;
				state = 20;
			}
			break;
		case 20: // 跳到头顶·射火
			timer++;
			// The boss drops 20 px per frame from above the screen. Once y passes 50, it fires a
			// 7-shot wedge every 5 frames until y passes 630.
			if(y > 50 && timer%5 == 0) {
				game.nzm.create(1, x-150, y, 180, 25, 0, 1);
				game.nzm.create(1, x-140, y-3, 180, 24, 0, 1);
				game.nzm.create(1, x-140, y+3, 180, 24, 0, 1);
				game.nzm.create(1, x-130, y-6, 180, 23, 0, 1);
				game.nzm.create(1, x-130, y+6, 180, 23, 0, 1);
				game.nzm.create(1, x-120, y-9, 180, 22, 0, 1);
				game.nzm.create(1, x-120, y+9, 180, 22, 0, 1);
			}
			y += 20;
			if(y > 630) {
				timer = Tools.getInteger(10, 30);
				state = 21;
			}
			break;
		case 21: // 准备返回战场
			timer--;
			if(timer < 0) {
				// It reappears off the right edge at the phase-1 start position, and state 22
				// slides it back in.
				x = 900;
				y = 240;
				gunAngle = 30;
				timer = 0;
				state = 22;
			}
			break;
		case 22: // 切入
			this.x -= 10;
			if(this.x < 650) {
				dropTimer = Tools.getInteger(-60, -30);
				state = 11;
				timer = 5;
			}
			break;
		case 50: // 死亡二阶段
			timer++;
			for(int i = 0; i < 4; i++) {
				// Four points 90° apart spiral outward by 8 px per frame and turn 0.3 rad per
				// frame. After 21 frames dead() ends the boss.
				game.tm.create(0, (float)(x+(timer*8+10)*Math.sin(timer*0.3+Math.PI*i/2)), (float)(y+(timer*8+10)*Math.cos(timer*0.3+Math.PI*i/2)), 10, 0, 0, 0);
				game.jm.create((float)(x+(timer*6+10)*Math.sin(timer*0.3+Math.PI*i/2)), (float)(y+(timer*6+10)*Math.cos(timer*0.3+Math.PI*i/2)), 0);
			}
			if(timer > 20)
				dead();
			break;
		}
		// 统一BOSS
		Game.boss_hp = (int)this.hp;
	}
	
	/**
	 * Indexed by the ring slot i in the aimed volleys, so it needs 8 entries.
	 */
	final int[] bulletSpeeds = {22, 21, 20, 19, 19, 19, 20, 21};
	
}

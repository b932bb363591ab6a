/*
 * Moves a hanging spider that drifts left with the background and descends on a thread to targetY.
 * It pauses, fires two radial bursts, pauses again, then accelerates back up and hides above the
 * screen. `update` steps `state` 0–4 with `timer`; `isHit` subtracts damage and calls `dead`,
 * which pays out score and drops once.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

// Spider_x * 蜘蛛类 *
public class Spider_x extends NPC {
	Bitmap[] images;
	// 逻辑状态及计时器
	int timer, state;
	/**
	 * Each of images 0–5 shows for two frames. images[6] is the thread.
	 */
	final int[] frameSequence = new int[12];
	{
		frameSequence[0] = 0;
		frameSequence[1] = 0;
		frameSequence[2] = 1;
		frameSequence[3] = 1;
		frameSequence[4] = 2;
		frameSequence[5] = 2;
		frameSequence[6] = 3;
		frameSequence[7] = 3;
		frameSequence[8] = 4;
		frameSequence[9] = 4;
		frameSequence[10] = 5;
		frameSequence[11] = 5;
	}
	int frameIndex;
	// 其他参数
	float targetY;
	float speed;
	
	/* ————— 系统 ————— */
	
	public Spider_x(Bitmap[] images, float x, float y, float targetY, int level, Game game) {
		this.images = images;
		this.x = x;
		this.y = y;
		this.state = 0;
		this.timer = 0;
		this.targetY = targetY;
		this.speed = 20;
		this.level = level;
		// For example, level 3 gives 40 hp and a score of 6.
		this.hp = level*10 + 10;
		this.score = 2*level;
		if(this.score < 2)
			this.score = 2;
		// A random start frame keeps spiders out of step with each other.
		this.frameIndex = Tools.getInteger(0, frameSequence.length);
		this.id = 7;
		this.visible = true;
		this.game = game;
	}

	@Override
	public boolean isHit(float x, float y, float r) {
		// The value 900 is a 30-pixel hit radius squared.
		if(((this.x-x)*(this.x-x)+(this.y-y)*(this.y-y) < 900)) {
			if((hp -= r) <= 0)
				dead();
			return true;
		}
		else
			return false;
	}
	
	@Override
	public void dead() {
		super.dead();
		if(visible) {
			game.tm.create(0, x, y, 10, 0, 0, 0);
			game.score += score;
			// Level is raised to at least 1 so at least one drop is created.
			if(level <= 0)
				level = 1;
			for(int i = 0; i < level; i++)
				game.jm.create(x, y, Tools.getInteger(0, 360));
		}
		visible = false;
	}
	
	/* ————— 系统 ————— */
	
	@Override
	public void render(Canvas canvas, Paint paint) {
		// The thread is a 4-pixel-wide strip stretched from the top of the screen to just above
		// the body.
		if(y-25 > 0)
			canvas.drawBitmap(images[6], null, new RectF(x-2, 0f, x+2, y-25), paint);
		canvas.drawBitmap(images[frameSequence[frameIndex]], x-32, y-31, paint);
	}

	@Override
	public void update() {
		// 使随背景飞行
		x -= game.bg.v1;
		// An off-screen spider leaves before the state logic, so it fires no more shots.
		if(x < -30) {
			visible = false;
			return;
		}
		// 主循环
		switch(state) {
		case 0: // 下降
			frameIndex++;
			if(frameIndex >= frameSequence.length)
				frameIndex = 0;
			y += speed;
			if(y >= targetY) {
				y = targetY;
				timer = Tools.getInteger(10, 50);
				state = 1;
			}
			break;
		case 1: // 等待
			// The spider finishes its current animation cycle, then holds frame 0.
			if(frameIndex != 0) {
				frameIndex++;
				if(frameIndex >= frameSequence.length)
					frameIndex = 0;
			}
			timer--;
			if(timer <= 0) {
				timer = 0;
				state = 2;
			}
			break;
		case 2: // 发射
			timer++;
			// Bursts fire at timer 3 and 8. Each is 10 balls 36° apart, with a random starting
			// angle.
			if(timer%5 == 3) {
				// 射球！
				float jiao = 360*MC.ran.nextFloat();
				for(int i = 0; i < 10; i++)
					game.nzm.create(2, x, y, i*36+jiao, 2, 15, 1);
			}
			else if(timer > 10) {
				speed = 5;
				timer = Tools.getInteger(10, 50);
				state = 3;
			}
			break;
		case 3: // 等待
			timer--;
			if(timer <= 0) {
				timer = 0;
				state = 4;
			}
			break;
		case 4: // 上升
			frameIndex++;
			if(frameIndex >= frameSequence.length)
				frameIndex = 0;
			y += speed;
			// Speed starts at 5 and falls by 2 per frame, clamped at -20. The spider dips 5, 3 and
			// 1 px, then climbs faster each frame up to 20 px.
			if((speed -= 2) < -20)
				speed = -20;
			if(y < -35)
				visible = false;
			break;
		}
	}
	
}

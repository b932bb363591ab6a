/*
 * Fires a bullet along a compass heading where 0 degrees points up, and it changes speed once. It
 * holds its starting speed for 11 frames, then eases to the target speed over 5 frames and keeps
 * that speed. It hides itself once it leaves the play area.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class ZD5 extends ZD {
	Bitmap image;
	float halfWidth, halfHeight;
	float angle;
	float speed;
	float accelStep;
	float targetSpeed;
	float radians;
	int dead_tx;
	int phase;
	int timer;
	
	/**
	 * Never read or written in this class.
	 */
	float velocityX, velocityY;
	
	public ZD5(Bitmap _image, float _x, float _y, float _angle,
							  float _accelStep, float _targetSpeed, float _hp, Game _game) {
		image = _image;
		x = _x;
		y = _y;
		hp = _hp;
		halfWidth = image.getWidth() / 2;
		halfHeight = image.getHeight() / 2;
		angle = _angle;
		accelStep = _accelStep;
		speed = _accelStep;
		targetSpeed = _targetSpeed;
		radians = (float)(angle * Math.PI / 180);
		phase = 0;
		timer = 0;
		visible = true;
		game = _game;
	}
	
	@Override
	public void dead() {
		if (visible) {
			if (MC.ran.nextFloat() < 0.5) {
				game.tm.create(100, x, y, 5, 0, 0, 0);
			}
		}
		visible = false;
	}

	@Override
	public void render(Canvas g, Paint paint) {
		// The heading is measured from up, so turning it by -90 lines the sprite up with its path.
		Tools.paintRotateImage(g, image, x, y, angle - 90, halfWidth, halfHeight, paint);
	}

	@Override
	public void update() {
		// Sine drives x and the negated cosine drives y, so 0 degrees moves toward smaller y.
		x += speed * Math.sin(radians);
		y -= speed * Math.cos(radians);
		switch (phase) {
			case 0:
				timer++;
				if (timer > 10) {
					timer = 0;
					phase = 1;
					// Adding this step 5 times lands exactly on targetSpeed. For example, starting
					// at 2 with a target of 12 gives a step of 2, and the speed then goes 4, 6, 8,
					// 10, 12.
					accelStep = (targetSpeed - accelStep) / 5;
				}
				break;
				
			case 1:
				speed += accelStep;
				timer++;
				if (timer >= 5) {
					phase = 2;
					timer = 0;
				}
				break;
		}
		// The bounds leave a 50-pixel margin around an 800 by 480 area.
		if (x < -50 || x > 850 || y < -50 || y > 530) {
			visible = false;
		}
	}

}

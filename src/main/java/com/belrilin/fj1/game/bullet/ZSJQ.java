/*
 * Drives an animated bullet in a straight line where 0 degrees points right. On every update it
 * swaps between two frame pairs, moves a pulsing alpha for an overlay image and changes speed from
 * start toward target. Render draws the base frame at full alpha, then the matching overlay at the
 * current alpha. The shared Paint is then set back to 255.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class ZSJQ extends ZD {
	Bitmap image1, image2, image3, image4;
	float halfWidth, halfHeight;
	float dx, dy;
	float angle;
	float speed;
	float startSpeed;
	float targetSpeed;
	float radians;
	int frameIndex;
	int alpha;
	int alphaStep;
	int timer;
	int phase;
	
	/**
	 * Never read or written in this class.
	 */
	float velocityX, velocityY;
	
	public ZSJQ(Bitmap _image1, Bitmap _image2, Bitmap _image3, Bitmap _image4, float _x, float _y, float _angle,
							  float _startSpeed, float _targetSpeed, float _hp, Game _game) {
		image1 = _image1;
		image2 = _image2;
		image3 = _image3;
		image4 = _image4;
		game = _game;
		x = _x;
		y = _y;
		hp = _hp;
		halfWidth = image1.getWidth() / 2;
		halfHeight = image1.getHeight() / 2;
		angle = _angle;
		radians = (float)(angle * Math.PI / 180);
		startSpeed = _startSpeed;
		speed = _startSpeed;
		targetSpeed = _targetSpeed;
		frameIndex = Tools.getInteger(0, 2);
		alpha = Tools.getInteger(0, 255);
		alphaStep = 150;
		visible = true;
	}

	@Override
	public void dead() {
		// Checking for a null game lets a bullet with no game be hidden without dropping anything.
		if (visible && game != null) {
			if (MC.ran.nextFloat() < 0.5) {
				game.tm.create(101, x, y, Tools.getInteger(3, 6), 0, 0, 0);
			}
		}
		visible = false;
	}
	
	@Override
	public void render(Canvas g, Paint paint) {
		// A frameIndex of 0 pairs image1 with image3, and any other value pairs image2 with
		// image4.
		if (frameIndex == 0) {
			Tools.paintRotateImage(g, image1, x, y, angle, halfWidth, halfHeight, paint);
			paint.setAlpha(alpha);
			Tools.paintRotateImage(g, image3, x, y, angle, halfWidth, halfHeight, paint);
			// The Paint is shared with other draw calls, so its alpha goes back to full.
			paint.setAlpha(255);
		}
		else {
			Tools.paintRotateImage(g, image2, x, y, angle, halfWidth, halfHeight, paint);
			paint.setAlpha(alpha);
			Tools.paintRotateImage(g, image4, x, y, angle, halfWidth, halfHeight, paint);
			paint.setAlpha(255);
		}
	}

	@Override
	public void update() {
		frameIndex++;
		if (frameIndex >= 2) {
			frameIndex = 0;
		}
		// The alpha bounces between 0 and 255 in steps of 150. For example, 200 clamps to 255 and
		// the step turns negative, giving 105, then -45 clamps to 0 and the step turns positive
		// again.
		alpha += alphaStep;
		if (alpha > 255) {
			alpha = 255;
			alphaStep = -Math.abs(alphaStep);
		}
		else if (alpha < 0) {
			alpha = 0;
			alphaStep = Math.abs(alphaStep);
		}
		x += speed * Math.cos(radians);
		y += speed * Math.sin(radians);
		// A fixed tenth of the speed gap is added each frame, so the target is reached in about 10
		// updates. The clamp below depends on the direction of the change and stops the speed from
		// overshooting.
		speed += (targetSpeed - startSpeed) / 10;
		if (targetSpeed - startSpeed < 0) {
			if (speed < targetSpeed) {
				speed = targetSpeed;
			}
		}
		else {
			if (speed > targetSpeed) {
				speed = targetSpeed;
			}
		}
		if (x < -50 || x > 850 || y < -50 || y > 530) {
			visible = false;
		}
	}

}

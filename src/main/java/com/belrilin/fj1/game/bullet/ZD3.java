/*
 * Bullet that flies straight at a fixed heading and changes speed in three phases: it holds its
 * starting speed, then steps evenly to the target speed over five updates, then keeps that speed.
 * The heading follows the ZD0 convention, with 0 degrees up and 90 right.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;

//ZD3子彈類
public class ZD3 extends ZD {
  Bitmap image;
  float halfWidth, halfHeight;  
  float speed;
  float velocityX;
  float velocityY;  
  int dead_tx;
  float angle;
  float acceleration;
  float targetSpeed;
  float radians;
  int phase;
  int timer;
  public ZD3(Bitmap image, float x, float y, float angle, float initialSpeed, float targetSpeed, float hp, Game game) {
  	//ZD3初始化
  	this.image = image;
    this.x = x;
    this.y = y;
    this.hp = hp;
    halfWidth = image.getWidth() / 2;
    halfHeight = image.getHeight() / 2;
    this.angle = angle;
    // acceleration first holds the starting speed, so the phase change can compute the step from
    // it.
    this.acceleration = initialSpeed;
    speed = initialSpeed;//初始速度
    this.targetSpeed = targetSpeed;//最終速度目標值
    radians = (float)(angle * Math.PI / 180);//將角度轉換為弧度
    phase = 0;//階段
    timer = 0;
    visible = true;
    this.game = game;
  }
  public void dead() {
  	if(visible) {
      if(MC.ran.nextFloat() < 0.5) {
        game.tm.create(100, x, y, 5, 0, 0, 0);
      }
    }
    visible = false;
  }
  public void render(Canvas g, Paint p) {
  	g.drawBitmap(image, x - halfWidth, y - halfHeight, p);
  }
  public void update() {
  	// Position moves before the phase logic, so each speed change takes effect on the next update.
  	x += speed * Math.sin(radians);
    y -= speed * Math.cos(radians);
    switch (phase) {
      case 0://子彈初期
        timer++;//計時,超過10後切換到第二個階段
        // timer passes 10 on the eleventh update, so the bullet travels 11 updates at its starting
        // speed.
        if (timer > 10) {
          timer = 0;
          phase = 1;
          // For example, start 2 and target 12 give a step of 2, and speed runs 4, 6, 8, 10, 12
          // over phase 1.
          acceleration = (targetSpeed - acceleration) / 5;//計算加速度
        }
        break;
      case 1://子彈變速
        speed += acceleration;
        timer++;//計時,達到5後切換到第三個階段
        if (timer >= 5) {
          // Phase 2 has no case, so speed stays at the target.
          phase = 2;
          timer = 0;
        }
        break;
    }
    if (x < -50 || x > 850 || y < -50 || y > 530) {
      visible = false;
    }
  }
}

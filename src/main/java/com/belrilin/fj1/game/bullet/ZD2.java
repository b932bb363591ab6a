/*
 * Straight-line bullet drawn rotated to its angle, where 0 degrees points right and 90 points
 * down.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

//ZD2子彈類
public class ZD2 extends ZD {
  Bitmap image;
  float halfWidth;
  float halfHeight; 
  float velocityX;
  float velocityY;
  float speed;  
  float angle;
  int dead_tx;
  public ZD2(Bitmap image, float x, float y, float angle, float velocity, float hp, Game game) {
  	//ZD2子彈初始化
  	this.image = image;
    this.x = x;
    this.y = y;
    this.hp = hp;
    halfWidth = image.getWidth() / 2;
    halfHeight = image.getHeight() / 2;
    this.angle = angle;
    this.speed = velocity;
    float t = (float)(angle * Math.PI / 180);
    // For example, angle 0 and velocity 10 give 10 right per update, while angle 90 gives 10
    // downward, since screen y grows down.
    this.velocityX = (float)(velocity * Math.cos(t));//X軸速度分量(余弦函式)
    this.velocityY = (float)(velocity * Math.sin(t));//Y軸速度分量(正弦函式)
    visible = true;
    this.game = game;
  }
  public void dead() {
  	// The drop roll happens only while still visible, so repeated dead() calls roll at most once.
  	if(visible) {
      if(MC.ran.nextFloat() < 0.5) {
        game.tm.create(100, x, y, 5, 0, 0, 0);
      }
    }
    visible = false;
  }
  public void render(Canvas g, Paint p) {
  	// Rotation uses the angle fixed at construction, which matches the straight path.
  	Tools.paintRotateImage(g, image, x, y, angle, halfWidth, halfHeight, p);
  }
  public void update( ) {
  	//子彈位子更新
  	x += velocityX;
    y += velocityY;
    // Hidden after passing 50 pixels beyond the 800 by 480 field on any side.
    if (x < -50 || x > 850 || y < -50 || y > 530) {
      visible = false;
    }
  }
  
}

/*
 * Straight-line bullet whose per-update velocity is fixed at construction from an angle in
 * degrees, where 0 points up the screen and 90 points right.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;

//ZD0子彈類
public class ZD0 extends ZD {
  Bitmap image;
  float halfWidth;
  float halfHeight;  
  float velocityX;
  float velocityY;
  float speed;  
  int dead_tx; 
  float angle;
  public ZD0(Bitmap image, float x, float y, float angle, float velocity, float hp, Game game) {
  	//ZD0初始化
  	this.image = image;
    this.x = x;
    this.y = y;
    this.hp = hp;
    halfWidth = image.getWidth() / 2;
    halfHeight = image.getHeight() / 2;
    this.angle = angle;
    speed = velocity;
    float t = (float)(angle * Math.PI / 180);
    // For example, angle 90 and velocity 20 give 20 right and 0 vertical per update, while angle 0
    // gives 20 upward.
    this.velocityX = (float)(velocity * Math.sin(t));//速度X軸分量(正弦函式)
    this.velocityY = (float)(-velocity * Math.cos(t));//速度Y軸分量(余弦函式)
    visible = true;
    this.game = game;
  }
  public void dead() {
  	//ZD0子彈死亡
  	if(visible) {
      // The visible check means a second dead() call cannot roll again; about half of the kills
      // call game.tm.create at the bullet's position.
      if(MC.ran.nextFloat() < 0.5) {
        game.tm.create(100, x, y, 5, 0, 0, 0);
      }
    }
    visible = false;
  }
  public void render(Canvas g, Paint p) {
  	//子彈繪製實現
  	g.drawBitmap(image, x - halfWidth, y - halfHeight, p);
  }
  public void update( ) {
  	//子彈位子更新
  	x += velocityX;
    y += velocityY;
    // The 50-pixel margin around the 800 by 480 field lets the bullet leave the screen fully
    // before it is hidden.
    if (x < -50 || x > 850 || y < -50 || y > 530) {
      visible = false;
    }
  }
}

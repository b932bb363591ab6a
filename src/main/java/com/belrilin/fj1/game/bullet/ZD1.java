/*
 * Bullet that moves only horizontally by a fixed step per update, keeping its y.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;

//ZD1子彈類
public class ZD1 extends ZD {
  Bitmap image;
  float halfWidth;
  float halfHeight;
  float speed;
  public ZD1(Bitmap image, float x, float y, float halfWidth, float velocity, float hp, Game game) {
  	//ZD1子彈初始化
  	this.image = image;
    this.x = x;
    this.y = y;
    this.hp = hp;
    speed = velocity;
    // The half width comes from the caller rather than from the bitmap, so it sets how far left of
    // x the image is drawn.
    this.halfWidth = halfWidth;
    halfHeight = image.getHeight() / 2;
    visible = true;
    this.game = game;
  }
  public void dead() {
  	// A visible kill calls game.tm.create with one-half probability, once only, since visible is
  	// cleared afterwards.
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
  	//子彈位子更新
  	x += speed;
    if (x < -50 || x > 850 || y < -50 || y > 530) {
      visible = false;
    }
  }
}

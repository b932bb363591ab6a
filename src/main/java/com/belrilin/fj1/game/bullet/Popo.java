/*
 * Bullet that drifts right and, when its countdown ends, bursts into four id 10 bullets through
 * game.pzm before hiding itself.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;

//泡泡子彈類
public class Popo extends ZD {
  Bitmap image;
  public Popo(Bitmap image, float x, float y, float timer, float velocity, float hp, Game game) {
  	//泡泡子彈初始化
  	this.image = image;
    this.x = x;
    this.y = y;
    this.hp = hp;
    halfWidth = image.getWidth() / 2;
    halfHeight = image.getHeight() / 2;
    // The countdown arrives in the angle slot of PZDManager.create and is truncated to int; a
    // value of 0 or less bursts on the first update.
    this.timer = (int)timer;
    this.velocity = velocity;
    visible = true;
    this.game = game;
  }
  public void dead() {
  	// Only hides the bullet; unlike ZD0, it never calls game.tm.
  	visible = false;
  }
  public void render(Canvas g, Paint p) {
  	//泡泡子彈繪製實現
  	g.drawBitmap(image, x - halfWidth, y - halfHeight, p);
  }
  public void update(){
  	//泡泡子彈位子實現
  	x += velocity;
    timer--;
    if (timer <= 0) {
      // Four ZD0 bullets at 60, 80, 100 and 120 degrees with speed 20: 60 degrees gives about 17.3
      // right and 10 up per update, and 120 degrees gives the same rightward step and 10 down.
      game.pzm.create(10, x, y, 60, 20, 0, 0.5f);
      game.pzm.create(10, x, y, 80, 20, 0, 0.5f);
      game.pzm.create(10, x, y, 100, 20, 0, 0.5f);
      game.pzm.create(10, x, y, 120, 20, 0, 0.5f);
      visible = false;
    }    
  }
  float halfWidth;
  float halfHeight;  
  int timer;
  float angle;
  float velocity;  
  int mark;
}

/*
 * Player bullet that travels forward from the player's current position while swinging up and down
 * on a sine wave. Both coordinates are recomputed each update from the player's position plus
 * offsets, so the bullet keeps following the player's movement instead of flying free.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;

//正弦函式子彈類
public class SinZD extends ZD {
  Bitmap image;
  float halfWidth, halfHeight;
  float offsetX, offsetY;
  float angle;
  float velocity;  
  float amplitude;
  public SinZD(Bitmap image, float x, float y, float angle, float velocity, float acceleration, float hp, Game game){
  	//SinZD子彈初始化
  	this.image = image;
    this.game = game;
    offsetX = x;
    offsetY = y;
    this.hp = hp;
    halfWidth = image.getWidth() / 2;
    halfHeight = image.getHeight() / 2;
    this.angle = angle;
    this.velocity = velocity;
    // The acceleration argument is used as the wave's amplitude in pixels.
    this.amplitude = acceleration;
    //根據玩家所處狀態 ,確定SinZD子彈初始位子
    if(game.mc.canvasIndex == 100)
    {
      this.x = MID.mid.mc.menu.player.x + offsetX;
      // The angle is in degrees; for example, amplitude 10 and angle 0 give no vertical shift
      // here.
      this.y = (float)(MID.mid.mc.menu.player.y + offsetY + amplitude * Math.sin(angle * Math.PI/180));
    }
    else
    {
      this.x = game.player.x + offsetX;
      this.y = (float)(game.player.y + offsetY + amplitude * Math.sin(angle * Math.PI/180));
    }
    visible = true;
  }
  public void dead() {
  	if(visible)
    {}
    // Only hides the bullet; no drop is created.
    visible = false;
  }
  public void render(Canvas g, Paint p) {
  	//子彈繪製實現
  	g.drawBitmap(image, x - halfWidth, y - halfHeight, p);
  }

  public void update() {
  	//子彈位子實現
  	offsetX += velocity;
    // 20 degrees per update gives a full wave every 18 updates. With amplitude 10, the shift after
    // the first update is 10 times sin 20 degrees, about 3.4 pixels.
    angle += 20;
    if(game.mc.canvasIndex == 100)
    {
      x = MID.mid.mc.menu.player.x + offsetX;
      y = (float)(MID.mid.mc.menu.player.y + offsetY + amplitude * Math.sin( angle * Math.PI/180));
    }
    else
    {
      x = game.player.x + offsetX;
      y = (float)(game.player.y + offsetY + amplitude * Math.sin( angle * Math.PI/180));
    }
    // Only the right edge hides it; there is no left or vertical bound.
    if (x > 830) {
      visible = false;
    }
  }  
  
}

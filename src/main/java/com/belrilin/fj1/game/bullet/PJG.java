/*
 * Player bullet that rides along with the player's current position plus a fixed offset and a
 * forward distance growing 80 pixels per update, drawn with a shared pulsing alpha. The static
 * max_x and alp fields are shared by every instance and driven from PZDManager.upData, which
 * resets max_x each game frame. A PJG that dies pulls max_x back to its own x and places game.pjt
 * there, so the other PJGs are cut off at that point.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;

//PJG類
public class PJG extends ZD {
  Bitmap image;
  float halfWidth;
  float halfHeight;
  float offsetX;
  float offsetY;
  float distance;
  public static float max_x = 900;
  final float speed = 80;
  public static int alp = 150;
  public static int alpv = 10;
  public PJG(Bitmap image, float x, float y,   float hp, Game game) {
  	//PJG初始化
  	this.image = image;
    this.offsetX = x;
    this.offsetY = y;
    this.hp = hp;
    distance = 0;
    this.game = game;
    
    //canvasIndex為100時以menu中的玩家位置為基準
    if(game.mc.canvasIndex == 100) {
    	// Example: offsetX 20 and player x 100 give x 120 here, 200 after the first update and 280
    	// after the second.
    	this.x = MID.mid.mc.menu.player.x + offsetX +distance;
        this.y = MID.mid.mc.menu.player.y + offsetY;
    }
    //否則以遊戲中的玩家位置為基準
    else {
    	this.x = game.player.x + offsetX +distance;
        this.y = game.player.y + offsetY;
    }
    halfHeight = image.getHeight() / 2;
    visible = true;
  }
  public void dead() {
  	//PJG死亡,同時對PJT關於最大X、位子、是否可見進行設定
    if(visible && game != null) {
      // Only the smallest x among the PJGs dying in a frame is kept as the cutoff.
      if (max_x > x) {
        max_x = x;
      }
      game.pjt.x = x;
      game.pjt.y = y;
      game.pjt.visible = true;
    }
    visible = false;
  }
  public void render(Canvas g, Paint p) {
  	//PJG繪製實現
  	p.setAlpha(alp);
    // x is the left edge, not the centre, so the bitmap extends forward from the offset; only the
    // vertical position is centred.
    g.drawBitmap(image, x, y -halfHeight, p);
    
    // Restores full opacity because the same Paint is passed on to the other bullets drawn after
    // this one.
    p.setAlpha(255);
  }
  public void update() {
  	//PJG 位子實現
  	distance += speed;
    //canvasIndex為100時以menu中的玩家位置為基準
    if(game.mc.canvasIndex == 100) {
    	this.x = MID.mid.mc.menu.player.x + offsetX +distance;
        this.y = MID.mid.mc.menu.player.y + offsetY;
    }
    //否則以遊戲中的玩家位置為基準
    else {
    	this.x = game.player.x + offsetX +distance;
        this.y = game.player.y + offsetY;
    }

    // Beyond the shared cutoff, or past the right edge at 800, the bullet is hidden so the manager
    // removes it.
    if (x > max_x || x > 800) {
      visible = false;
    }    
  }
}

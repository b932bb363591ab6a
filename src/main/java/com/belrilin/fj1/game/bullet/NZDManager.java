/*
 * Manages enemy bullets in a fixed-capacity array whose first count slots hold the live ZD
 * objects. init loads the bitmaps that create hands to each bullet type. upData advances every
 * live bullet, tests it against game.player and compacts out the ones no longer visible, and
 * render draws the survivors. changeJB and allToDead end all visible bullets at once: the first
 * hands their positions to game.jm, the second goes through each bullet's own dead(). init must
 * run before create, since create reads images[0].
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

//敵子彈管理類
public class NZDManager {
	Bitmap images[][] = new Bitmap[13][];
  ZD sprites[];
  int count;
  Game game;
  /**
   * The capacity is fixed here; create silently drops a bullet once count reaches it.
   */
  public NZDManager(int count, Game game) {
    sprites = new ZD[count];
    this.game = game;
  }
  public void init() {
  	//敵子彈圖片陣列
  	images[0] = new Bitmap[10];
  	// Only slots 0 to 3 are filled, and create picks among exactly these four.
  	images[0][0] = Tools.getImageFromAssetsFile("nzd1.png", MID.mid);
    images[0][1] = Tools.getImageFromAssetsFile("nzd2.png", MID.mid);
    images[0][2] = Tools.getImageFromAssetsFile("nzd3.png", MID.mid);
    images[0][3] = Tools.getImageFromAssetsFile("nzd4.png", MID.mid);
  }
  public void free() {
  	//圖片陣列記憶體釋放
  	for (int i = 0; i < images.length; i++) {
      if(images[i] != null) {
        for(int j = 0; j < images[i].length; j++) {
          images[i][j] = null;
        }
      }
      // After free, images[0] is null, so create would fail until init runs again.
      images[i] = null;
    }
  }  
  public void reset() {
  	//清空子彈陣列
  	for (int i = 0; i < sprites.length; i++) {
      sprites[i] = null;
    }
    count = 0;
  }
  public void render(Canvas g, Paint p) {
  	//遍歷子彈陣列并繪製子彈
  	for (int i = 0; i < count; i++) {
      sprites[i].render(g, p);
    }
  }
  public void upData() {
  	//子彈更新
  	for (int i = 0; i < count; i++) {
      sprites[i].update();

      //子彈攻擊我機
      if(sprites[i].visible) {
        //我機bht大於0時,碰撞檢測範圍為60
        if (game.player.bht > 0) {
          // Squared distance avoids a square root: 3600 is 60 squared. With bht above 0, a bullet
          // within 60 pixels of the player is destroyed without calling hitPlayer.
          if ((sprites[i].x - game.player.x)*(sprites[i].x - game.player.x)
              +(sprites[i].y - game.player.y)*(sprites[i].y - game.player.y) < 3600) {
            sprites[i].dead();
          }
        }
        //否則碰撞範圍為15
        else {
          // 225 is 15 squared. For example, offsets of 10 and 10 give 200 and hit, while offsets
          // of 12 and 12 give 288 and miss.
          if ((sprites[i].x - game.player.x)*(sprites[i].x - game.player.x)
              +(sprites[i].y - game.player.y)*(sprites[i].y - game.player.y) < 225) {
            game.hitPlayer(sprites[i].hp);
            sprites[i].dead();
          }
        }
      }
      //不可見則刪除
      if (!sprites[i].visible) {
        // Swap-with-last removal moves the last live bullet into slot i and nulls the freed tail
        // slot. The i-- makes the loop process the moved bullet in this same pass. Array order,
        // and so draw order, is not kept.
        sprites[i] = sprites[count-1];
        count--;
        sprites[count] = null;
        i--;
      }
    }
  }
  public void changeJB() {
  	//可見的敵子彈若在螢幕內則交由jm生成物件,然後隱藏
  	for (int i = 0; i < count; i++) {
      if(sprites[i].visible) {
        if(sprites[i].x > 0 && sprites[i].x < 800 && sprites[i].y > 0 && sprites[i].y < 480) {
          // Only bullets strictly inside the 800 by 480 field produce an object; bullets outside
          // it are just hidden.
          game.jm.create(sprites[i].x, sprites[i].y, Tools.getInteger(0, 360));
        }
        // Hiding without dead() skips the subclass death effects; upData removes these bullets on
        // its next pass.
        sprites[i].visible=false;
      }
    }
  }
  public void allToDead() {
  	//原地銷毀所有敵子彈
  	for (int i = 0; i < count; i++) {
      if(sprites[i].visible) {
        // Going through dead() lets each bullet type run its own death effect, such as the random
        // game.tm drop.
        sprites[i].dead();        
      }
    }
  }
  public void create(int id, float x, float y, float angle, float velocity, float acceleration, float hp) {
  	//根據id以及傳入引數有選擇地生成子彈
  	if(count < sprites.length) {
      switch(id) {
        case 0:sprites[count] = new ZD0(images[0][1], x, y, angle, velocity, hp, game);
          break;
        case 1:sprites[count] = new ZD2(images[0][2], x, y, angle, velocity, hp, game);
          break;
        case 2:sprites[count] = new ZD3(images[0][1], x, y, angle, velocity, acceleration, hp, game);
          break;
        case 3:sprites[count] = new ZD2(images[0][3], x, y, angle, velocity, hp, game);
          break;
        case 4:sprites[count] = new ZD4(images[0][3], x, y, angle, velocity, acceleration, hp, game);
          break;
        case 5:sprites[count] = new ZD5(images[0][3], x, y, angle, velocity, acceleration, hp, game);
          break;
        case 10:sprites[count] = new GZPlayer1(images[0][0], x, y, angle, velocity, hp,game);
        	break;
        case 100:
          // Random start angle in radians, so each ring of bullets is turned differently.
          float startAngle = (float)(MC.ran.nextFloat()* Math.PI *2);
          
          for (int i = 0; i < 6; i++) {
            // Places six id 0 bullets on a circle of radius acceleration around (x, y), 60 degrees
            // apart from the random start. For example, radius 30 and start 0 give (x, y+30), then
            // (x+26, y+15). Each recursive call checks capacity itself, so a nearly full array
            // gets a partial ring.
            create(0, (float)(x + acceleration * Math.sin(startAngle + Math.PI *i/3)), 
                (float)(y + acceleration * Math.cos(startAngle+Math.PI *i/3)), angle, velocity, 0, hp);
          }
          // The calls above counted their own bullets.
          return;
      }
      // Slots at count and beyond are null, so an id with no case adds nothing and count stays
      // put.
      if(sprites[count] != null) {
        count++;
      }
    }
  }
}

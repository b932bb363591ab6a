/*
 * Manages player bullets the same way as the enemy manager: a fixed array whose first count slots
 * are live, filled by create from bitmaps loaded in init and compacted in upData. Outside
 * canvasIndex 100, upData also drives the shared PJG state. It pulses PJG.alp, resets PJG.max_x
 * and hides game.pjt, lets game.nm.isHit decide hits, and then removes any PJG beyond the cutoff
 * set by this frame's hits. When canvasIndex is 100, the bullets only move, with no hit tests and
 * no PJG reset.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

//玩家子彈管理類
public class PZDManager {
	Bitmap images[][] = new Bitmap[13][];
  ZD sprites[];
  int count;
  Game game;
  public PZDManager(int count, Game game) {
  	//玩家子彈管理器初始化
  	sprites = new ZD[count];
    this.game = game;
  }
  public void init() {
  	//玩家子彈管理圖片陣列初始化
  	images[0] = new Bitmap[30];
    images[0][0] = Tools.getImageFromAssetsFile("player_zd1.png", MID.mid);
    images[0][1] = Tools.getImageFromAssetsFile("pzd21.png", MID.mid);
    images[0][2] = Tools.getImageFromAssetsFile("pzd22.png", MID.mid);
    
    images[0][3] = Tools.getImageFromAssetsFile("player_zd2.png", MID.mid);

    images[0][4] = Tools.getImageFromAssetsFile("popo0.png", MID.mid);
    images[0][5] = Tools.getImageFromAssetsFile("popo1.png", MID.mid);

    images[0][6] = Tools.getImageFromAssetsFile("catdd0.png", MID.mid);
    images[0][7] = Tools.getImageFromAssetsFile("catdd1.png", MID.mid);

    images[0][8] = Tools.getImageFromAssetsFile("player_zd3.png", MID.mid);
    images[0][9] = Tools.getImageFromAssetsFile("player_zd4.png", MID.mid);
    images[0][10] = Tools.getImageFromAssetsFile("player_zd5.png", MID.mid);
    images[0][11] = Tools.getImageFromAssetsFile("player_zd6.png", MID.mid);
    images[0][12] = Tools.getImageFromAssetsFile("player_zd7.png", MID.mid);
    images[0][13] = Tools.getImageFromAssetsFile("player_zd8.png", MID.mid);
    images[0][14] = Tools.getImageFromAssetsFile("player_zd9.png", MID.mid);
    images[0][15] = Tools.getImageFromAssetsFile("player_zd10.png", MID.mid);
    images[0][16] = Tools.getImageFromAssetsFile("player_zd11.png", MID.mid);
    
    images[0][17] = Tools.getImageFromAssetsFile("petzd_4.png", MID.mid);
    images[0][18] = Tools.getImageFromAssetsFile("petzd_5.png", MID.mid);
    images[0][19] = Tools.getImageFromAssetsFile("petzd_6.png", MID.mid);
    images[0][20] = Tools.getImageFromAssetsFile("petzd_9.png", MID.mid);
    
    // images[1] holds five frames, player_ngzd0 to player_ngzd4, handed as a whole array to NGJ.
    images[1] = new Bitmap[5];
    for (int i = 0; i < images[1].length; i++) {
      images[1][i] = Tools.getImageFromAssetsFile("player_ngzd" + i + ".png", MID.mid);
    }
  }
  public void free() {
  	//玩家管理器圖片陣列記憶體釋放
  	for (int i = 0; i < images.length; i++) {
      if(images[i] != null) {
        for(int j = 0; j < images[i].length; j++) {
          images[i][j] = null;
        }
      }
      images[i] = null;
    }
  }
  public void reset() {
  	//玩家管理器子彈陣列清空
  	for (int i = 0; i < sprites.length; i++) {
      sprites[i] = null;
    }
    count = 0;
  }
  public void render(Canvas g, Paint p) {
  	//玩家子彈繪製實現
  	for (int i = 0; i < count; i++) {
      sprites[i].render(g, p);
    }
  }
  public void upData() {
  	//玩家子彈更新實現
  	if(game.mc.canvasIndex != 100) {
      // Resetting the cutoff to 1000 before the loop means only PJGs that die in this frame lower
      // it; pjt stays hidden unless one of them does.
      PJG.max_x = 1000;
      game.pjt.visible = false;
      // alp bounces between 150 and 255. Starting from 150 in steps of 10, it reaches 250,
      // overshoots to 260, is clamped to 255 and alpv turns negative; it then falls until it drops
      // below 150 and turns back.
      PJG.alp += PJG.alpv;
      if(PJG.alp > 255) {
        PJG.alp = 255;
        PJG.alpv = -Math.abs(PJG.alpv);
      }
      else if(PJG.alp < 150) {
        PJG.alp = 150;
        PJG.alpv = Math.abs(PJG.alpv);
      }
    }
    //遍歷玩家子彈陣列
    for (int i = 0; i < count; i++) {
      sprites[i].update();
      //在非菜單狀態下,判斷玩家子彈是否擊中敵人
      if(sprites[i].visible && game.mc.canvasIndex != 100) {
        // A hit reported by isHit kills the bullet through its own dead(), so a PJG hit here
        // lowers PJG.max_x for the second loop.
        if (game.nm.isHit(sprites[i].x, sprites[i].y, sprites[i].hp)) sprites[i].dead();
      }
      //如果不可見，則刪除
      if (!sprites[i].visible) {
        // Same swap-with-last removal as in the enemy manager; i-- reprocesses the bullet moved
        // into slot i.
        sprites[i] = sprites[count-1];
        count--;
        sprites[count] = null;
        i--;
      }
    }
    //刪除超出max_x的PJG子彈
    for (int i = 0; i < count; i++) {
      if(sprites[i] instanceof PJG) {
        if(sprites[i].x > PJG.max_x) {
          sprites[i] = sprites[count-1];
          count--;
          sprites[count] = null;
          i--;
        }
      }
    }
  }
  public void create(int id, float x, float y, float angle, float velocity, float acceleration, float hp) {
  	//根據玩家子彈的id及傳入引數進行玩家子彈的生成
  	if(count < sprites.length) {
      switch(id) {
        case 0: sprites[count] = new ZD1(images[0][0], x, y, angle, velocity, hp, game); 
          break;
        case 1: sprites[count] = new GZDD1(images[0][1], images[0][2], 
            x, y, angle, velocity, acceleration, hp, game);
          
          break;
          case 2: sprites[count] = new ZD2(images[0][0], x, y, angle, velocity, hp, game);
            break;
        case 3: sprites[count] = new ZD1(images[0][3], x, y, angle, velocity, hp, game); 
          break;
        case 4: sprites[count] = new ZD2(images[0][3], x, y, angle, velocity, hp, game);
          break;
        case 10: sprites[count] = new ZD0(images[0][5], x, y, angle, velocity, hp,game);
          break;
        case 11: sprites[count] = new Popo(images[0][4], x, y, angle, velocity, hp,game);
          break;
        case 12: sprites[count] = new GZDD1(images[0][6], images[0][7], 
            x, y, angle, velocity, acceleration, hp,game);
          break;
        case 20:
        case 21:
        case 22:
        // Cases 20 to 23 fall through to one constructor; for example, id 21 uses images[0][9].
        case 23: sprites[count] = new PJG(images[0][id - 12], x, y, hp,game);
          break;
        case 25:sprites[count] = new SinZD(images[0][12], x, y, angle, velocity, acceleration, hp,game);
          break;
        case 26:sprites[count] = new ZSJQ(images[0][13], images[0][14], images[0][15],images[0][16], 
            x, y, angle, velocity, acceleration, hp,game);
          break;
        case 27:sprites[count] = new NGJ(images[1], x, y, angle, velocity, hp,game);
          break;
        case 28:
          // The bullet is built only when game.p_jn.id matches; otherwise the slot stays null and
          // count is not raised.
          if(game.p_jn.id == 1) {
            sprites[count] = new JNDG(game.p_jn.im[6], game.p_jn.im[7], x, y, angle, hp,game);
          }
          break;
        case 29:
          if(game.p_jn.id == 2) {
            sprites[count] = new HDG(game.p_jn.im[5], x, y, angle, velocity, hp,game);
          }
          break;
        case 100:sprites[count] = new ZD0(images[0][17], x, y, angle, velocity, hp,game);
        	break;
        case 101:sprites[count] = new ZD0(images[0][18], x, y, angle, velocity, hp,game);
        	break;
        case 102:sprites[count] = new ZD2(images[0][19], x, y, angle, velocity, hp,game);
        	break;
        case 103:sprites[count] = new FTZD(images[0][20], x, y, angle, velocity, hp,game);
        	break;
      }
      
      // Slots at count and beyond are null, so an unknown id, or a skill case that did not match,
      // adds nothing.
      if(sprites[count] != null) {
        count++;
      }
    }
  }
}

/*
 * Abstract base for the bullets both managers hold: the managers drive update, render and dead,
 * and drop any bullet whose visible turns false.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;

//子彈類
public abstract class ZD {
  Game game;//game物件引用  
  public boolean visible;
  public float x, y, hp;  
  public int id,level;
  
  public abstract void update();
  public abstract void render(Canvas g, Paint p);
  public abstract void dead();
}

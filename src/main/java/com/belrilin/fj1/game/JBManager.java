/*
 * Loads the nine coin frames and keeps live coins in a fixed array whose first count slots are
 * active, updating, drawing and removing them each tick.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

public class JBManager {
	
	Coin[] coins;	
	public Bitmap[] im;	
	int count;
	Game game;
	public static final int  im_w = 12;
	public static final int im_h = 12;
	/**
	 * Coin launch speed in px per tick; im_w and im_h are the coin's draw size.
	 */
	public static final int v = 3;
	
	public JBManager(int _max, Game _game) {
		coins = new Coin[_max];
		game = _game;
	}
	
	public void init(){
		im = new Bitmap[9];
		for(int i=0; i<im.length; i++){
			im[i] = Tools.getImageFromAssetsFile("jb1"+i+".png", MID.mid);
		}
	}
	
	public void free(){
		for(int i=0; i<im.length; i++){
			im[i] = null;
		}
	}
	
	public void reset(){
		for(int i=0; i<coins.length; i++){
			coins[i] = null;
		}
		count = 0;
	}
	
	public void render(Canvas g, Paint paint){
		for(int i=0; i<count; i++){
			coins[i].render(g, paint);
		}
	}
	
	public void upData(){
		for(int i=0; i<count; i++){
			coins[i].update(game);
			if(coins[i].visible == false){
				// Swap-with-last removal; the index is repeated so the moved coin is still updated
				// this tick.
				coins[i] = coins[count - 1];
				count--; i--;
			}
		}
	}
	
	public void create(float _x, float _y, float _angle){
		// A full pool ignores the request.
		if(count < coins.length){
			coins[count] = new Coin(im, _x, _y, _angle);
			count++;
		}
	}

}

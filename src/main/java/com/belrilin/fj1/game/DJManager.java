/*
 * Loads the images for the three power-up kinds and keeps the live items in a fixed array whose
 * first l slots are active. init must run before create; reset empties the pool and free drops the
 * images.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

public class DJManager {
	
	public DJ[] dj;	
	public int l;
	Bitmap[][] images;
	Game game;
	
	public DJManager(int _max, Game _game) {
		images = new Bitmap[3][];
		dj = new DJ[_max];
		game = _game;
	}
	
	public void init(){
		 // Ids 0 and 1 get a backdrop and an icon; id 2 gets a backdrop and three animation
		 // frames.
		 images[0] = new Bitmap[2];
		 images[0][0] = Tools.getImageFromAssetsFile("dj_10.png", MID.mid);
		 images[0][1] = Tools.getImageFromAssetsFile("dj_11.png", MID.mid);
		 
		 images[1] = new Bitmap[2];
		 images[1][0] = Tools.getImageFromAssetsFile("dj_20.png", MID.mid);
		 images[1][1] = Tools.getImageFromAssetsFile("dj_21.png", MID.mid);
		 
		 images[2] = new Bitmap[4];
		 for(int i=0; i<4; i++){
			 images[2][i] = Tools.getImageFromAssetsFile("dj_3"+i+".png", MID.mid);
		 }
	}
	
	public void free(){
		for(int i=0; i<images.length; i++){
			if(images[i] != null){
				for(int j=0; j<images[i].length; j++){
					images[i][j] = null;
				}
			}			
			images[i] = null;
		}
	}
	
	public void reset(){
		for(int i=0; i<dj.length; i++){
			dj[i] = null;
		}
		l = 0;
	}
	
	public void render(Canvas g, Paint paint){
		for(int i=0; i<l; i++){
			dj[i].render(g, paint);
		}
	}
	
	public void upData(){
		for(int i=0; i<l; i++){
			dj[i].upData();
			if(dj[i].visible == false){
				// Removal swaps the last item into this slot and repeats the index, so order is
				// not kept and each item still updates once per tick.
				dj[i] = dj[l - 1];
				l--; i--;
			}
		}
	}
	
	public void create(int id, float _x, float _y){
		if(l < dj.length){
			// A full pool or an id outside 0 to 2 drops the request silently.
			if(id<0 || id > 2){
				return;
			}
			dj[l] = new DJ(id, images[id], _x, _y, game);
			l++;
		}
	}

}

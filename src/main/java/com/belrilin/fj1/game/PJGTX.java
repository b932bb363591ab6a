/*
 * A single looping five-frame effect drawn at a set point while visible; callers set x, y and
 * visible, and init must load the frames before render.
 */
package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.MID;
import com.belrilin.fj1.Tools;

public class PJGTX {
	
	Bitmap[] frames;
	
	public float x;
	public float y;
	
	int frameIndex;
	
	public boolean visible;
	
	public PJGTX() {
		frames = new Bitmap[5];
	}
   
	public void init() {
		for(int i=0; i<frames.length; i++){
			frames[i] = Tools.getImageFromAssetsFile("pjgtx"+i+".png", MID.mid);
		}
	}
	
	public void free() {
		for(int i=0; i<frames.length; i++){
			frames[i] = null;
		}
	}
	
	public void reset(){
		visible = false;
	}
	
	public void render(Canvas g, Paint paint){
		if(visible){
			// The frame is offset so that x, y lies 100 px right of and 44 px below its top-left
			// corner.
			g.drawBitmap(frames[frameIndex], x - 100F, y - 44F, paint);
		}		
	}
	
	public void upData(){
		if(visible){
			frameIndex++;
			if(frameIndex >= 5){
				frameIndex = 0;
			}
		}
		
	}

}

/*
 * The set of calls each game screen provides for its lifecycle, per-frame update, drawing, and
 * touch input.
 */
package com.belrilin.fj1;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface MyScreen {
	public void update();
	public void init();
    public void free(); 
    public void reset();
	public void render(Canvas g,Paint paint);
	public void touchDown(float x,float y,int k);
	public void touchMove(float x,float y,int k);
	public void touchUp(float x,float y,int k);
}

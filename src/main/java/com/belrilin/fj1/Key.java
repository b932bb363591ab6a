package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * On-screen joystick. isDown holds the id of the pointer holding it, or -1 when free; l and angle
 * give the knob's offset from the centre (X, Y).
 */
public class Key {
	MC mc;
	float ox,oy;// 轴坐标位置（理论值）
	int alp;

	public static final int MAX_L=25;

	public float angle;// 角度
	public float l;// 杆移动长度
	public float n;// 角度（度数）

	public int X = 100;
	public int Y = 380;
	public boolean isMove;// 是否被移动了

	float tx;
	float ty;

	public int isDown;// 是否被按住，-1没按住，否则返回按住它的id

	/**
	 * Static, so every Key shares these bitmaps: init() or free() affects all instances, and
	 * render() needs init() to have run first.
	 */
	static Bitmap base,basePressed,knob;
	
	public Key(MC mc){
		this.mc=mc;
		ox = X;
		oy = Y;
	}
	public Key(MC mc,int _X, int _Y) {
		this.mc=mc;
		this.X = _X;
		this.Y = _Y;
		ox = X;
		oy = Y;
	}
	
	public void init(){
		base=Tools.getImageFromAssetsFile("key0.png",MID.mid);
		basePressed=Tools.getImageFromAssetsFile("key1.png",MID.mid);
		knob=Tools.getImageFromAssetsFile("key2.png",MID.mid);
	}
	
	public void free(){
		base=null;
		basePressed=null;
		knob=null;
	}
	
	public void reset(){
		alp=0;
		isMove=false;
		isDown=-1;
		l=0;
	}

	public void render(Canvas g,Paint paint) {
		if(isDown==-1){
			g.drawBitmap(base,X-base.getWidth()/2,Y-base.getHeight()/2,paint);
		}else{
			g.drawBitmap(basePressed, X-basePressed.getWidth()/2, Y-basePressed.getHeight()/2,paint);
			if(l==0){
				g.drawBitmap(knob, X-knob.getWidth()/2, Y-knob.getHeight()/2,paint);
			}else{
				// Screen y grows downward, so y subtracts cos; angle 0 puts the knob straight above
				// the centre.
				g.drawBitmap(knob, (X-knob.getWidth()/2)+(float)(l*Math.sin(angle)),(Y-knob.getHeight()/2)-(float)(l*Math.cos(angle)),paint);
			}
		}
	}

	public void upData() {
		// alp climbs to 180 in steps of 10, then moves toward 255 by 30 while held and falls back
		// to 180 when released.
		if(alp<180){
			alp+=10;
			if(alp>=180){
				alp=180;
			}
		}else{
			if(isDown>=0){
				alp+=30;
				if(alp>255){
					alp=255;
				}
			}else{
				alp-=30;
				if(alp<180){
					alp=180;
				}
			}
		}
		if(isDown>=0){//按下时，根据摇杆的长度来设置长度
			float x=tx-X;
			float y=Y-ty;
			float z=(float)Math.sqrt(x*x+y*y);
			// Example: a finger 50 px from the centre gives l = 15; from about 84 px out it is
			// capped at MAX_L (25).
			l=0.3f*z;
			if(l>MAX_L){
				l=MAX_L;
			}
			// With the finger exactly on the centre, angle and n keep their last values.
			if(l>0){
				angle=(float)Math.atan2(x, y);// 得到理论角度（弧度）
				n=(float)(angle*180/Math.PI);// 得到理论角度（度数）
			}
		}
	}

	// ------------------ 点触屏幕事件（手机） --------------------------

	// 按下屏幕
	public void touchDown(float x, float y, int id) {
		// Grabbed only while free and when the touch is within 100 px of the centre.
		if (isDown == -1 && ((x - X) * (x - X) + (y - Y) * (y - Y)) < (100*100)) {
			isDown = id;// id 区分第几个摇杆
			isMove = false;// 还没被移动
			touchMove(x, y);
		}
	}

	// 手指移出
	public void touchUp(float x, float y, int id) {
		if (isDown == id) { //判断是否是给定的id点松开
			isDown = -1;
			isMove = false;
			l=0;
		}
	}

	// 手指移动
	public void touchMove(float x, float y) {
		if(isDown>=0){
			tx = x;
			ty = y;
		}
	}
}

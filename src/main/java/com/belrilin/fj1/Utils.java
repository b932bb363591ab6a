/*
 * Static math helpers for sprites and collisions. Random ints come from one clock-seeded Random,
 * angles are in degrees, and rectangle arrays are {left, top, right, bottom}. Image loading
 * forwards asset paths to Tools.getImageFromAssetsFile with MID.mid as the Context.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;

import java.util.Random;

public class Utils {
	public static final Random rand = new Random(System.currentTimeMillis());

	public static final int getARandomInt(int m) {
		// Masking with 0x7fffffff clears the sign bit, so for positive m the result is in 0 to m -
		// 1.
		return (rand.nextInt()&0x7fffffff) % m;
	}

	//~ get an Integer random value between n and m
	public static final int getARandomInt(int n, int m) {
		// Both ends are included: n = 3, m = 5 gives 3, 4 or 5.
		return (rand.nextInt()&0x7fffffff) % (m - n + 1) + n;
	}

	/**
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return atan2(y2-y1, x2-x1) in degrees
	 */
	public static final float getAngle(float x1, float y1, float x2, float y2){
		return (float)(180 * Math.atan2(y2 - y1, x2-x1) / Math.PI);
	}
	/**
	 * @param x 精灵帧中心点X坐标
	 * @param y 精灵帧中心点Y坐标
	 * @param w 精灵帧宽度
	 * @param h 精灵帧高度
	 * @return 精灵帧矩形
	 */
	public static final int[] getSpriteRect(float x, float y, int w, int h){
		// Halves are integer-divided, so an odd size loses a pixel: x = 10, w = 5 gives left 8 and
		// right 12.
		return new int[] {(int)(x-w/2), (int)(y-h/2), (int)(w/2+x), (int)(h/2+y)};
	}

	public static boolean IsPointInRect(float x, float y, float[] rect) {
		if (x < rect[0]) return false;
		if (x > rect[2]) return false;
		if (y < rect[1]) return false;
		if (y > rect[3]) return false;
		return true;
	}

	/**
	 * Rectangles that only touch along an edge do not cross, a rectangle collapsed to a point
	 * never crosses, and null gives false.
	 */
	public static boolean IsRectCrossing(float[] rect1, float[] rect2) {
		if((rect1 == null) || (rect2 == null)) return false;
		if(rect1[0] >= rect2[2]) {
			return false;
		}
		if(rect1[2] <= rect2[0]) {
			return false;
		}
		if(rect1[1] >= rect2[3]) {
			return false;
		}
		if(rect1[3] <= rect2[1]) {
			return false;
		}
		
		if(rect1[0] == rect1[2] && rect1[1] == rect1[3]) {
			return false;
		}
		
		if(rect2[0] == rect2[2] && rect2[1] == rect2[3]) {
			return false;
		}
		return true;
	}

	/**
	 * Strict overlap of two boxes given by corners; shared edges do not count.
	 */
	public static final boolean crashAble(float ax1,float ay1,float ax2,float ay2,float bx1,float by1,float bx2,float by2){
		return(ax1<bx2 && ax2>bx1  &&  ay1<by2 && ay2>by1 );
	  }
	  
	public static final boolean crashAble(int ax1,int ay1,int ax2,int ay2,int az1,int az2,int bx1,int by1,int bx2,int by2,int bz1,int bz2){
		    return(ax1<bx2 && ax2>bx1  &&   ay1<by2 && ay2>by1 && az1<bz2 && az2>bz1);
	}
	
	 public static int Limit(int value, int min, int max) {
		    if (value > max) {
		      value = max;
		    }
		    else if (value < min) {
		      value = min;
		    }
		    return value;
		  }
	 public final static Bitmap createImage(String path){
	        
	        return Tools.getImageFromAssetsFile(path, MID.mid);
	    }
	
	  /**
	   * Loads the first length paths; a path failing both the asset and the private-file lookup
	   * leaves null in its slot.
	   */
	  public static Bitmap[] createImages(String[] path,int length) {
	        
	        Bitmap[] timages = new Bitmap[length];
	        
	        for (int i=0;i<length;i++) {
	            
	            timages[i]=Tools.getImageFromAssetsFile(getPath(path[i]), MID.mid);
	        }
	        
	        return timages;
	            
	    }
	  
	  public static String getPath(String path){
		  return path;
	  }
	 

}

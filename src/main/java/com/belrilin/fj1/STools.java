package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Animation and button helpers driven once per frame by screens.
 */
public class STools {
  
	
	/***
	 * 带有缩放的按钮，点击时，图片变换
	 * @param im 按钮
	 * @param idx 按钮由于点击变换时需要两张图片，需要传入idx
	 * @param x x
	 * @param y y
	 * @param sx 缩放X方向
	 * @param sy Y
	 * @param isTouch 是否被按
	 * @param g 画笔
	 * @param paint
	 */
	public static void clickButton(Bitmap im[],int idx,float x,float y,float sx,float sy,boolean isTouch,Canvas g,Paint paint){
	  // im[idx] is the normal image and im[idx+1] the pressed one, so idx+1 must be in range. Half
	  // the bitmap size is passed as the anchor.
	  if(!isTouch)
		Tools.paintScaleImage(g, im[idx], x, y, im[idx].getWidth()/2, im[idx].getHeight()/2, sx, sy, paint);
	  else
		Tools.paintScaleImage(g, im[idx+1], x, y, im[idx+1].getWidth()/2, im[idx+1].getHeight()/2, sx, sy, paint);
	}//end of 带有缩放的按钮，点击时，图片变换
	
	/**
	 * 按钮放大
	 * @param im
	 * @param type
	 * @param isTouch
	 * @param x
	 * @param y
	 * @param g
	 * @param paint
	 */
	public static void scaleButton(Bitmap im,byte type,boolean isTouch,float x,float y,Canvas g,Paint paint){
		// When pressed, type 0 enlarges to 1.2 and any other type shrinks to 0.8.
		if(!isTouch)
		Tools.paintScaleImage(g, im, x, y, im.getWidth()/2, im.getHeight()/2, 1, 1, paint);
		else
		Tools.paintScaleImage(g, im, x, y, im.getWidth()/2, im.getHeight()/2, type==0?1.2f:0.8f, type==0?1.2f:0.8f, paint);
    }//end of 按钮放大	
	
	/**
	 * 移动至恒定位置
	 * @param type 坐标型
	 * @param x 当前x位置
	 * @param y 当前y位置
	 * @param X 目标x
	 * @param Y 目标y
	 * @param vx 移动x速度
	 * @param vy 移动速度Y
	 * @return
	 */
	public static float MoveType(int type,float x,float y,float X,float Y,float vx,float vy){
	  // Types other than 0 and 1 return -1. The axis not selected is ignored, so callers pass -1
	  // for it.
	  float nx=-1,ny=-1;
	  switch(type){
		case 1://Y方向移动
	      ny=y+vy;
	      // The step is clamped to the target only in the direction of travel; e.g. x 50, vx -150,
	      // X 0 gives 0, not -100. Zero speed returns the value unclamped.
	      if(vy>0){
	    	if(ny>=Y)
	    	  ny=Y;
	      }else if(vy<0){
	    	if(ny<=Y)
	    	  ny=Y;
	      }
		break;
		case 0://X方向移动
		  nx=x+vx;
	      if(vx>0){
	    	if(nx>=X)
	    	  nx=X;
	      }else if(vx<0){
	    	if(nx<=X)
	    	  nx=X;
	      }
		break;
	  }
	  return type==0?nx:ny;
	}//end of 移动
	
	/***
	 * 透明度变换
	 * @param type
	 * @param alpha
	 * @param a_idx
	 * @return
	 */
    public static int AlphaType(int type,int alpha,int a_idx){
	  // Result stays within 0..255; e.g. 250 plus 25 returns 255. Unknown types return 0.
	  switch(type){
	    /**透明度由大变小**/
		case 0:
	      if(alpha>0){
		    alpha-=a_idx;
		    if(alpha<=0)
		      alpha=0;
		  }
		break;
		/**透明度由小变大**/
		case 1:
		  if(alpha<255){
		    alpha+=a_idx;
		    if(alpha>=255)
		      alpha=255;
		  }
		break;
		default:
		  alpha=0;
		break;
	  }
	  return alpha;
    }//end of 透明度
    
	/***
	 * 大小变换
	 * @param type
	 * @param scale
	 * @param s
	 * @param s_idx
	 * @return
	 */
	public static float ScaleType(int type,float scale,float s,float s_idx){
	  // Unknown types return 0; already past s in the moving direction, scale is returned
	  // unchanged.
	  switch(type){
	    /**由小变大**/
		case 0:
	      if(scale<s){
		    scale+=s_idx;
		    if(scale>=s)
		    	scale=s;
		  }
		break;
		/**由大变小**/
		case 1:
		  if(scale>s){
		    scale-=s_idx;
		    if(scale<=s)
		      scale=s;
		  }
		break;
		default:
		  scale=0;
		break;
	  }
	  return scale;
	}//end of 大小变换
  
    
}

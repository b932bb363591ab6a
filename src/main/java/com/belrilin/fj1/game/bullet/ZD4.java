/*
 * Bullet launched at an angle that then curves as acceleration is added to its vertical velocity
 * each update, like gravity; the image is turned to face the current direction of travel.
 */
package com.belrilin.fj1.game.bullet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

//ZD4子彈類
public class ZD4 extends ZD {
	Bitmap image;
	float halfWidth, halfHeight;
	float angle;
	float speed;  //初始速度
	float acceleration;//加速度
	float velocityX, velocityY; //X、Y軸的速度分量
	public ZD4(Bitmap image, float x, float y, float angle, float velocity, float acceleration, float hp, Game game){
		//子彈初始化
		this.image = image;
		this.x = x;
		this.y = y;
		this.hp = hp;
		halfWidth = image.getWidth() / 2;//半寬
		halfHeight = image.getHeight() / 2;//半高
		this.angle = angle;//速度方向初始角度
		this.speed = velocity;
		this.acceleration = acceleration;//加速度
		float t = (float)(angle * Math.PI / 180);
		this.velocityX = (float)(velocity * Math.cos(t));//X軸速度分量(余弦函式)
		// 0 degrees points right and 90 down, since screen y grows down.
		this.velocityY = (float)(velocity * Math.sin(t));//Y軸速度分量(正弦函式)
		visible = true;
		this.game = game;
	}
	//實現子彈死亡
	public void dead(){
		//可見時有一半機率呼叫tm.create
		if(visible){
			if(MC.ran.nextFloat() < 0.5)
			{
				game.tm.create(100, x, y, 5, 0, 0, 0);
			}
		}
		visible = false;
	}
	//該方法負責繪製子彈
	public void render(Canvas g, Paint p){
		Tools.paintRotateImage(g, image, x, y, angle, halfWidth, halfHeight, p);
	}
	//該方法負責更新子彈位置、朝向角度與Y軸速度分量
	public void update(){
		x += velocityX;
		y += velocityY;
		// atan2 gives the heading in radians, converted to degrees for drawing, and it is taken
		// before this frame's acceleration is added. For example, with velocity 10, angle 0 and
		// acceleration 1, the first update moves 10 right with heading 0, and the second moves 10
		// right and 1 down with heading about 5.7 degrees.
		angle = (float)Math.atan2(velocityY, velocityX);
		angle = (float)(angle * 180f / Math.PI);
		velocityY += acceleration;
		// A falling arc leaves through the bottom bound at 530, 50 pixels below the field.
		if (x < -50 || x > 850 || y < -50 || y > 530){
			visible = false;
		}
	}
}

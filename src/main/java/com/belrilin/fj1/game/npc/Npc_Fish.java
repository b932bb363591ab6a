/*
 * A fish enemy with three behaviours chosen by npc_id; every update also steps a fin flap and a
 * mouth cycle. Variant 0 sinks to y 50 and variant 1 rises to y 360; each waits 20 updates, then
 * swims on with growing speed and fires two shots per mouth cycle. Variant 2 dashes left while
 * slowing, pauses, then speeds back right and fires one shot per cycle.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

/**
 * 鱼npc
 */
public class Npc_Fish extends NPC{
	public static final int fei_up = 0;
	public static final int fei_down = 1;
	
	//上下
	public static final int up = 0;
	public static final int down = 1;
	//左右
	public static final int left = 0;
	public static final int Right = 1;
	
	Random random;
	//状态
	int stage;
	int timer;
	
	/**
	 * wingAngle, wingSpeed and wingState drive the fin flap in update, and render passes wingAngle
	 * with finImage.
	 */
	float wingAngle;
	float wingSpeed;
	int wingState;
	int mouthCounter;
	int speed;
	int moveCount;
	
	float bobPhase = 0;//相位
	int shou_n;
	float headAngle;
	float velocityY;
	float velocityX;
	
	int fangxiang;
	int npc_id;
	
	Bitmap bodyImage;
	Bitmap tailImage;
	Bitmap finImage; 
	
	public Npc_Fish(int npc_id,Bitmap im1,Bitmap im2,Bitmap im3,float x,float y,int par0,int par1,int par2,int level,Game game){
		this.npc_id = npc_id;
		bodyImage = im1;
		tailImage = im2;
		finImage = im3;
		wingState = fei_up;
		// mouthCounter starts at -20, so the first mouth cycle runs 7 updates. Later cycles
		// restart at -15 and run 6.
		mouthCounter = -20;
		
		this.level = level;
		//初始化
		switch(npc_id){
		case 0:
			fangxiang = par0;
			stage = 0;
			timer = 0;
			hp = 5*level;
			speed = 5;
			break;
		case 1:
			fangxiang = par0;
			stage = 0;
			timer = 0;
			speed = 5;
			moveCount = 0;
			hp = 5*level;
			break;	
		case 2:
			fangxiang = par0;
			stage = 0;
			timer = 0;
			speed = par1;
			moveCount = 0;
			hp = 5*level;
			velocityY = 2;
			break;	
		}
		this.game = game;
		this.x = x;
		this.y = y;
		
		visible = true;
	}
	@Override
	public void dead(){
		super.dead();
		if(visible){
			game.tm.create(0,x+10,y-40,10,0,0,0);
			game.score += score;
			for(int i=0;i<2;i++){
				game.jm.create(x+10,y-40,Tools.getInteger(0,360));
			}
		}
		visible = false;
	}
	
	@Override
	public void render(Canvas g,Paint pt){
		// The tail is drawn first, then the body, then the fin, so each later bitmap covers the
		// earlier ones. headAngle is passed with the tail image.
		Tools.paintRotateImage(g,tailImage,
				x+40+9,(float)(y+8+51+Math.sin(bobPhase)*3),
				headAngle,40,8,
				pt);
		g.drawBitmap(bodyImage, x,(float)(y+Math.sin(bobPhase)*3), pt);
		Tools.paintRotateImage(g,finImage,
				x+9+30,(float)(y+22+30+Math.sin(bobPhase)*3),
				wingAngle,9,22,
				pt);
	}
	
	@Override
	public void update(){
		// Flap from rest: wingSpeed goes -5 then -10 and wingAngle goes -5 then -15, which passes
		// -7 and flips to fei_down at -3. wingSpeed is kept, so the swing reverses gradually.
		if(wingState==fei_up){
			wingSpeed -= 5;
			wingAngle += wingSpeed;
			if(wingAngle <= -7){
				wingState = fei_down;
				wingAngle = -3;
			}
		}else if(wingState==fei_down){
			wingSpeed += 5;
			wingAngle += wingSpeed;
			if(wingAngle >= 7){
				wingState = fei_up;
				wingAngle = 3;
			}
		}
		
		bobPhase += 0.5*MC.ran.nextFloat();//相位增加随机数
		//各状态的执行内容
		switch(npc_id){
		case 0:
			switch(stage){
			case 0:
				y += 5;
				if(y >= 50){
					y = 50;
					timer ++;
					if(timer >= 20){
						stage = 1;
						timer = 0;
					}
				}
				break;
			case 1:
				if(fangxiang == left){;
					x += 2;
				}else if(fangxiang == Right){
					x -= 2;
				}
				y += speed;
				moveCount ++;
				// speed grows by 2 at moveCount 8, 16 and 24, so it tops out at 11 from the
				// starting 5.
				if(moveCount == 8 || moveCount == 16 || moveCount == 24){
					speed += 2;
				}
				// Stage 1 lasts one update here, and variant 0 then stays in stage 2 until it
				// leaves the screen.
				stage = 2;
				timer = 0;
				if(x > 860 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			case 2:
				timer ++;
				y += speed;
				moveCount ++;
				if(moveCount == 8 || moveCount == 16 || moveCount == 24){
					speed += 2;
				}
				if(fangxiang == left){
					x += 4;
				}else if(fangxiang == Right){
					x -= 4;
				}
				// headAngle accumulates mouthCounter. When the counter reaches 15 it resets,
				// headAngle returns to 0, and two shots go out at -80 and -100.
				headAngle += mouthCounter;
				mouthCounter+= 5;
				if(mouthCounter >= 15){
					mouthCounter = -15;
					headAngle = 0;
					game.nzm.create(0,x+3,y+59,-80,20,0,1);
					game.nzm.create(0,x+3,y+59,-100,20,0,1);
				}
				if(x > 860 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			}
			break;
		case 1:
			switch(stage){
			case 0:
				y -= 5;
				if(y <= 360){
					y = 360;
					timer ++;
					if(timer >= 20){
						stage = 1;
						timer = 0;
					}
				}
				break;
			case 1:
				if(fangxiang == left){
					x += 4;
				}else if(fangxiang == Right){
					x -= 4;
				}
				moveCount ++;
				if(moveCount == 8 || moveCount == 16 || moveCount == 24){
					speed += 2;
				}
				y -= speed;
				stage = 2;
				timer = 0;
				if(x > 860 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			case 2:
				timer ++;
				y -= speed;
				if(fangxiang == left){;
					x += 2;
				}else if(fangxiang == Right){
					x -= 2;
				}
				moveCount ++;
				if(moveCount == 8 || moveCount == 16 || moveCount == 24){
					speed += 2;
				}
				headAngle += mouthCounter;
				mouthCounter += 5;
				if(mouthCounter >= 15){
					mouthCounter = -15;
					headAngle = 0;
					// Unlike variant 0, each shot sends variant 1 back to stage 1 for one update,
					// so x alternates between steps of 4 and 2.
					stage=1;
					game.nzm.create(0,x+3,y+59,-80,20,0,1);
					game.nzm.create(0,x+3,y+59,-100,20,0,1);
				}
				if(x < -30 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			}
			break;
		case 2:
			switch(stage){
			case 0:
				x -= speed;
				timer ++;
				// Speed drops by 1 every second update, and vertical drift starts only once speed
				// is 20 or less. For example, par1 30 reaches 20 after 20 updates and 0 after 60.
				if(timer%2 == 0){
					speed --;
					if(speed <= 20){
						if(fangxiang == up){
							y -= velocityY;
						}else if(fangxiang == down){
							y += velocityY;
						}
					}
				}
				if(speed <= 0){
					stage = 1;
					timer = 0;
				}
				break;
			case 1:
				timer ++;
				if(timer >= 5){
					stage = 2;
					timer = 0;
				}
				break;
			case 2:
				x += speed;
				timer ++;
				if(fangxiang == up){
					y -= velocityY;
				}else if(fangxiang == down){
					y += velocityY;
				}
				if(timer%2 == 0){
					speed ++;
					// Once speed reaches 20, velocityY becomes 0 and vertical drift ends for the
					// rest of the run.
					if(speed >= 20){
						velocityY = 0;
					}
				}
				headAngle += mouthCounter;
				mouthCounter += 5;
				if(mouthCounter >= 15){
					mouthCounter = -15;
					headAngle = 0;
					// One shot goes out per mouth cycle; stage 3 then runs for one update and
					// returns to stage 2.
					game.nzm.create(2,x+3,y+59,-90,0,20,1);
					stage = 3;
					timer = 0;
				}
				if(x < -60 || x > 860 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			case 3:
				x += speed;
				timer ++;
				if(fangxiang == up){
					y -= velocityY;
				}else if(fangxiang == down){
					y += velocityY;
				}
				if(timer%2 == 0){
					speed ++;
					if(speed >= 20){
						velocityY = 0;
					}
				}
				stage = 2;
				if(x < -60 || x > 860 || y < -60 || y > 540){
					this.visible = false;
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * 判断与范围内的子弹是否碰撞
	 * @param x 子弹x坐标
	 * @param y 子弹y坐标
	 * @param r 子弹伤害
	 * @return 是否碰撞
	 */
	@Override
	public boolean isHit(float x,float y,float r){
		// Hit circle of radius 50 centred at (x+32, y+41). Any overlap returns true, but damage
		// applies only while x is below MC.SW.
		if((this.x+32-x)*(this.x+32-x)+(this.y+41-y)*(this.y+41-y)<50*50){//判断是否点在圆内
			if(this.x < MC.SW){
				hp -= r;
				if(hp <= 0){
					dead();
				}
			}
			return true;
		}
		return false;
	}

	
}

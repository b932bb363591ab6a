/*
 * A crab enemy with two behaviours chosen by npc_id. Both fall until y minus 16 reaches stop, snap
 * to stop, and in several stages shift x by game.bg.v1. tanhuangy moves the shell top and claw in
 * render. Variant 0 crouches, leaps off the top, reappears at a random x and lands with a six-shot
 * fan, looping. Variant 1 hops repeatedly and fires pairs every 8 updates while airborne.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

public class Npc_Crab extends NPC{
	
	int stage;//状态
	int timer; //计数器
	int shou_n;//旋转角度
	
	int npc_id;
	/**
	 * Landing height: a fall ends once y - 16 >= stop, and y then snaps to stop, so stop 300
	 * catches y 316.
	 */
	int stop;//停止下落触地高度
	
	float bobPhase = 0;//震荡用相位
	
	Random random;//随机数

	//各部分图片
	Bitmap bodyImage;
	Bitmap shellImage;
	Bitmap clawImage;
	Bitmap clawArmImage;
	
	//个体特有参数
	int speed;
	int tanhuangy;
	int frameIndex;
	int count;
	
	public Npc_Crab(int npc_id,Bitmap im1,Bitmap im2,Bitmap im3,Bitmap im4,float x,float y,int stop,int par0,int par1,int level,Game game){
		this.level = level;
		this.x = x;
		this.y = y;
		this.stage = 0;
		this.timer = 0;
		this.shou_n = 0;
		this.stop = stop;
		this.npc_id = npc_id;
		
		this.bodyImage = im1;
		this.shellImage = im2;
		this.clawImage = im3;
		this.clawArmImage = im4;
		
		random = new Random();
		//初始化
		switch(npc_id){
		case 0:
			stage = 0;
			timer = 0;
			hp = 10*level;
			tanhuangy = 0;
			count = 0;
			speed = 30;
			break;
		case 1:
			stage = 0;
			timer = 0;
			speed = 20;
			hp = 10*level;
			break;
		}
		score = 2*level;//得分
		if(score <= 5)score = 5;
		this.game = game;
		
		this.visible = true;
	}
	

	@Override
	public void dead(){
		super.dead();
		// Guarded by visible so that score and the four game.jm items are given only once.
		if(visible){
			game.tm.create(0,x+10,y-40,10,0,0,0);
			game.score += score;
			for(int i=0;i<4;i++){
				game.jm.create(x+10,y-40,Tools.getInteger(0,360));
			}
		}
		visible = false;
	}
	
	@Override
	public void render(Canvas g,Paint pt){
		g.drawBitmap(bodyImage, x,(float)(y+3*Math.sin(bobPhase)), pt);
		// The shell's top edge follows tanhuangy while its bottom stays at y+4 plus the bob, so
		// the shell stretches or squashes.
		g.drawBitmap(shellImage,null,new RectF(x+5,(float)(y-90+3*Math.sin(bobPhase)+tanhuangy),x+5+40,(float)(y-90+3*Math.sin(bobPhase))+94),pt);
		g.drawBitmap(clawImage, x+5-18,(float)(y-90-40+3*Math.sin(bobPhase)+tanhuangy), pt);
		Tools.paintRotateImage(g,clawArmImage,
				x+5-18+20,(float)(y-90-40+20+3*Math.sin(bobPhase)+tanhuangy),
				shou_n,50,50,
				pt);
	}
	
	@Override
	public void  update(){
		
		switch(npc_id){
		case 0:
			//各状态的执行内容
			switch(stage){
			case 0:
				y += speed;
				if(speed >= 20)speed = 20;
				if(y-16>=stop){
					y=stop;
					stage = 1;
				}
				break;
			case 1:
				timer ++;
				x -= game.bg.v1;
				if(timer >= 20){
					timer = 0;
					stage = 2;
				}
				break;
			case 2:
				x -= game.bg.v1;
				// tanhuangy grows from 0 to 35 in steps of 2, then 20 more updates pass before the
				// leap at speed 50.
				tanhuangy += 2;
				if(tanhuangy  >= 35){
					tanhuangy  = 35;
					timer ++;
					if(timer  >= 20){
						stage = 3;
						speed = 50;
						timer = 0;
					}
				}
				if(x < -60 || x > 860){
					timer = 0;
					this.visible = false;
				}
				break;
			case 3:
				x -= game.bg.v1;
				timer ++;
				// The crab waits 20 updates, then rises 50 per update with tanhuangy at -40 until
				// y is at or above -18.
				if(timer >= 20){
					tanhuangy  = -40;
					y -= speed;
					if(y  <= -18){
						stage = 4;
						timer = 0;
					}
				}
				if(x < -60 || x > 860){
					timer = 0;
					this.visible = false;
				}
				break;
			case 4:
				timer ++;
				if(timer >= 20){
					x = Math.abs(random.nextInt())%460;//随机出现的横坐标0--460
					stage = 5;
					timer  = 0;
				}
				break;
			case 5:
				y += speed;
				if(y-16>=stop){
					y = stop;
					timer = 0;
					stage = 2;
					// Six shots at -100, -80, -60, -40, -20 and 0. tanhuangy restarts at 20, so
					// stage 2 reaches 35 again after 8 updates.
					for(int i = 0;i < 6;i ++){
						game.nzm.create(0,x+19,y+10,-100+i*20,15,16,1);
					}
					tanhuangy  = 20;
				}
				if(x < -60 || x > 860){
					timer = 0;
					this.visible = false;
				}
				break;
			}
			break;
		case 1:
			switch(stage){
			case 0:
				y += speed;
				speed += 2;
				if(speed >= 40)speed = 30;
				if(y-16>=stop){
					y=stop;
					stage=1;
					speed = -30;
				}
				break;
			case 1:
				
				x -= game.bg.v1;
				// tanhuangy starts at the int default 0, so the first crouch takes 18 updates
				// before the jump sets it to -18.
				tanhuangy ++;
				shou_n -= 2;
				if(tanhuangy >= 18){
					stage=2;
					tanhuangy = -18;
					shou_n = 20;
				}
				break;
			case 2:
				y += speed;
				speed += 2;
				x -= 2;
				// From -30, rising by 2 per update, the climb lasts 15 updates until speed hits 0.
				if(speed >= 0){
					speed = 0;
					stage=3;
				}
				break;
			case 3:
				shou_n -= 5;
				if(shou_n <= -30)shou_n = -30;
				y += speed;
				speed += 2;
				if(speed >= 30)speed = 30;
				x -= 2;
				timer ++;
				// Stages 3 and 5 swap every 8 updates while falling, each sending two shots. Stage
				// 3 fires both at 180 from two heights, and stage 5 fires at 190 and 170 from one
				// point.
				if(timer >= 8){
					game.nzm.create(3,x-35,y-110,180,15,16,1);
					game.nzm.create(3,x-35,y-140,180,15,16,1);
					timer = 0;
					stage = 5;
				}
				if(y-16>=stop){
					y=stop;
					stage = 4;
				}
				break;
			case 4:
				x -= game.bg.v1;
				tanhuangy += 5;
				// From -18, four steps of 5 bring tanhuangy back to 0 and start the next hop.
				if(tanhuangy >= 0){
					tanhuangy = 0;
					stage=1;
					speed = -30;
				}
				if(x < -60 || x > 860 || y < -60 || y > 540)this.visible = false;
				
				break;
			case 5:
				shou_n -= 5;
				if(shou_n <= -30)shou_n = -30;
				y += speed;
				speed ++;
				if(speed >= 40)speed = 40;
				x -= 2;
				timer ++;
				if(timer >= 8){
					game.nzm.create(3,x-35,y-120,190,15,16,1);
					game.nzm.create(3,x-35,y-120,170,15,16,1);
					timer = 0;
					stage = 3;
				}
				if(y-16>=stop){
					y=stop;
					stage = 4;
				}
				if(x < -60 || x > 860 || y < -60 || y > 540){
					timer = 0;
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
		boolean lt = false;
		//判断钳子与子弹
		if((this.x-15-x)*(this.x-15-x)+(this.y-110-y)*(this.y-110-y)<40*40){
			if(this.x < MC.SW){
				hp -= r;
				if(hp <= 0){
					dead();
				}
			}
			lt = true;
		}else if((this.x+20-x)*(this.x+20-x)+(this.y-20-y)*(this.y-20-y)<40*40){//判断壳与子弹（判断是否点在圆内）
			if(this.x < MC.SW){
				hp -= r;
				if(hp <= 0){
					dead();
				}
			}
			lt = true;
		}
		return lt;
	}
	
}

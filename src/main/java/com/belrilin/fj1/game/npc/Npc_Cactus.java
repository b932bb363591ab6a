/*
 * A cactus enemy with two paths chosen by npc_id: variant 0 drops in and halts at y 350, and
 * variant 1 rises and halts at y 150. Each then drifts right firing three-shot spreads before
 * leaving. update advances one stage step per call, render bobs arm and body by a sine of
 * bobPhase, and isHit sets touming, which render reads to draw at alpha 100.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Npc_Cactus extends NPC{
	int stage;//状态
	int timer; //计数器
	
	int npc_id;
	
	Bitmap bodyImage;
	Bitmap armImage;
	
	float shou_n;
	
	boolean touming;//变半透明
	boolean isIn;
	int num;//镖发射个数
	
	float y0;
	float bobPhase = 0;//震荡用相位
	float x0;
	float v1,v2;
	
	public Npc_Cactus(int npc_id,Bitmap im1,Bitmap im2,float x,float y,int par0,int par1,int par2,int level,Game game){
		this.npc_id = npc_id;//npc_id
		this.bodyImage = im1;
		this.armImage = im2;
		this.game = game;
		
		shou_n = 0;
		this.level = level;
		//初始化
		switch(npc_id){
		case 0:
			hp = 10+level*10;
			y0 = par0;
			v2 = 10;
			break;
		case 1:
			hp = 10+level*10;
			x0 = par0;
			v2 = -20;
			break;
		}
		
		this.x = x;
		this.y = y;

		stage = 0;
		timer = 0;
		// Example: level 3 gives 15, while level 0 or 1 gives 5 after the floor below.
		score = 5*level;
		if(score <= 5)score = 5;
		id = npc_id+30;
		visible = true;
		isIn = false;
		touming = false;
		num = 0;
	}
	
	@Override
	public void render(Canvas g,Paint pt){
		if(touming)pt.setAlpha(100);
		Tools.paintRotateImage(g,armImage,
				x-14,
				(float)(y+4+Math.sin(bobPhase)*3),
				shou_n,16,5,
				pt);
		
		g.drawBitmap(bodyImage, x-18,(float)(y-34+Math.sin(bobPhase)*3), pt);
		
	}
	
	@Override
	public void update(){
		bobPhase += 0.5*MC.ran.nextFloat();//随机增加bobPhase
		switch(npc_id){
		case 0:
			switch(stage){
			case 0:
				y += v2;
				if(y > 50){
					stage = 1;
					isIn = true;
				}
				break;
			case 1:
				y += v2;
				// Slows the descent: from 10 the step goes 8, then 6, then holds at 5 per update
				// until y reaches 350.
				v2 -= 2;
				if(v2 < 5)v2 = 5;
				timer ++;
				// Fire cycle: timer 6 to 10 holds shou_n at 45, and at 11 it resets and one shot
				// fires, so one shot goes out every 11 updates.
				if(timer > 5){
					shou_n = 45;
					if(timer > 10){
						timer = 0;
						shou_n = 0;
						if(isIn){
							game.nzm.create(0,x-40,y+4,-90,15,-15,1);
						}
					}
				}
				if(y >= 350){
					y = 350;
					stage = 2;
					num = 1;
					v2 = 2;
				}
				break;
			case 2:
				timer ++;
				if(timer > 5){
					shou_n = 45;
					if(timer > 10){
						timer = 0;
						shou_n = 0;
						if(isIn){
							for(int i=0;i<3;i++){
								game.nzm.create(0,x-40,y+4,-105+i*15,15,-15,1);
							}
						}
						num ++;
					}
				}
				// num starts at 1 and rises after each volley, so three volleys go out before
				// stage 3.
				if(num > 3){
					stage = 3;
				}
				x += 5;
				
				if(x > 850 || y > 530){
					visible = false;
					isIn = false;
				}
				break;
			case 3:
				shou_n = 45;
				
				x += 5;
				y += v2;
				// v2 starts this stage at 2 and grows by 1 per update, so the fall speeds up until
				// y passes 530 or x passes 850.
				v2 += 1;
				if(x > 850 || y > 530){
					visible = false;
					isIn = false;
				}
				break;
			}
			break;
		case 1:
			switch(stage){
			case 0:
				y += v2;
				if(y < 450){
					v2 = -5;
					stage = 1;
					isIn = true;
				}
				break;
			case 1:
				v2 += 2;
				if(v2 > -5)v2 = -5;
				y += v2;
				timer ++;
				if(timer > 5){
					shou_n = 45;
					if(timer > 10){
						timer = 0;
						shou_n = 0;
						if(isIn){
							game.nzm.create(0,x-40,y+4,-90,15,-15,1);
						}
					}
				}
				if(y <= 150){
					y = 150;
					stage = 2;
					num = 1;
				}
				break;
			case 2:
				timer ++;
				if(timer > 5){
					shou_n = 45;
					if(timer > 10){
						timer = 0;
						shou_n = 0;
						if(isIn){
							for(int i=0;i<3;i++){
								game.nzm.create(0,x-40,y+4,-105+i*15,15,-15,1);
							}
						}
						num ++;
					}
				}
				if(num > 3){
					stage = 3;
				}
				x += 5;
				
				if(x > 850){
					visible = false;
					isIn = false;
				}
				break;
			case 3:
				x += 5;
				y += v2;
				// v2 carries over as -5 and drops by 1 per update, so the climb speeds up until y
				// is below -50.
				v2 -= 1;
				if(x > 850 || y < -50){
					visible = false;
					isIn = false;
				}
				break;
			
			}
			break;
		}
	}
	
	@Override
	public boolean isHit(float x,float y,float r){
		boolean lt = false;
		
		// Hit circle of radius 35 around (x, y). Damage applies only while y is under 500, but
		// touming is set on any overlap and cleared on any miss, so it reflects only the latest
		// call.
		if((this.x-x)*(this.x-x)+(this.y-y)*(this.y-y)<35*35){
			if(this.y < 500){
				hp -= r;
				if(hp <= 0){
					dead();
				}
			}
			touming = true;
			lt = true;
		}else{
			touming = false;
		}
		return lt;
	}
	
	@Override
	public void dead(){
		super.dead();
		// The visible check pays out once, because a later call finds visible false. Level 2
		// creates 14 game.jm items.
		if(visible){
			for(int i=0;i<3;i++){
				game.tm.create(0,x+Tools.getInteger(-35,35),y+Tools.getInteger(-35,35),10,Tools.getInteger(-5,1),0,0);
			}
			game.score += score;
			for(int i=0;i<7*level;i++){
				game.jm.create(x,y,Tools.getInteger(0,360));
			}
		}
		visible = false;
	}
}

/*
 * An enemy whose behaviour is chosen by npc_id and advanced one frame per update() call. Type 0
 * locks a heading toward the player, walks it for 30 frames, then swings its arms and starts over.
 * Type 1 slides in from the right, then alternates random drifting with firing pairs of shots;
 * once hp falls to hp_fu it plays an effect, raises its arms and leaves off the right edge.
 * render() draws the body and both rotated arms with a shared sine bob. isHit() applies damage
 * near the centre (x+25, y+47), and dead() awards score and spawns effects only while still
 * visible.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

public class Npc_Zombie extends NPC{

	Bitmap im1,im2,im3;
	int fi,zhuangtai;
	float stop;
	public static final int on = 1;
	public static final int off = 0;
	int zhuiji;
	int fashe,zd_fs;
	Random r_vx_n,r_vy_n;
	float vx,vy;//移动速率
	/**
	 * Only read by type 1, where it comes from _param1.
	 */
	int hp_fu;//撤退血量阈值
	
	
	int npc_id;
	int state;//状态机当前阶段
	int timer;
	
	float shou_n_v;//手的速率
	int shou;//0向上 1向下
	float shou_l_n;
	float shou_r_n;
	int swingOffset;
	public static final int shou_up = 0;
	public static final int shou_down = 1;
	
	/**
	 * Phase of the bob shared by body and both arms, up to 3 px up or down; each update adds a
	 * random 0 to 0.5.
	 */
	float rdn = 0;
	
	float zhui_v;
	float jiao;
	
	public Npc_Zombie(int _npc_id,Bitmap _im1,Bitmap _im2,Bitmap _im3,float _x,float _y,int _param1,int _param2,int _param3,int _level,Game _game) {
		im1 = _im1;
		im2 = _im2;
		im3 = _im3;
		zhuiji = on;
		level = _level;
		npc_id = _npc_id;
		r_vx_n = new Random();//生成vx
		r_vy_n = new Random();//生成vy
		switch(npc_id){
		case 0:		
			state = 0;//默认
			timer = 0;
			// For example, level 2 gives 60 hp here and 40 hp for type 1.
			hp = level * 20 + 20;
			shou_n_v = 13f;
			swingOffset = 1;
			zhui_v = 9;
			jiao = 0;
			break;
		case 1:
			state = 0;
			timer = 0;
			hp = level * 15 + 10;
			hp_fu = _param1;
			swingOffset = 0;
			zd_fs = 0;
			break;
		}
		game = _game;
		x = _x;
		y = _y;
		visible = true;
	}

	@Override
	public void dead() {
		super.dead();
		// Since visible is cleared below, repeated calls add score and spawn effects only once.
		if(visible == true){
			game.tm.create(0, x+25, y+47, 10, 0, 0, 0);
			game.score += score;
			for(int i=0;i<4;i++){
				game.jm.create(x + 10, y - 40, Tools.getInteger(0, 360));
			}
			
		}
		visible = false;
	}
	
	@Override
	public void render(Canvas g,Paint p) {
		// Each arm turns around its own pivot, (27,7) and (35,5) inside its image, by the angle
		// stored in shou_l_n or shou_r_n.
		Tools.paintRotateImage(g, im3, x+27-8, (float) (y+7+37+3*Math.sin(rdn)), shou_l_n, 27, 7, p);
		g.drawBitmap(im1, x, (float) (y+3*Math.sin(rdn)), p);
		Tools.paintRotateImage(g, im2, x + 35+4, (float) ( y + 5 + 46+3*Math.sin(rdn)), shou_r_n,35 , 5, p);
	}
	
	@Override
	public void update() {
		rdn = (float) (rdn + 0.5 * MC.ran.nextFloat());
		switch(npc_id){
		case 0:
			switch(state){
			case 0:
				if(shou == shou_up){
					shou_l_n = shou_l_n - shou_n_v;
					shou_r_n = shou_r_n + shou_n_v;
					if(shou_l_n <= -15) shou_l_n = -15;
					if(shou_r_n >= 15) shou_r_n = 15;
					if(shou_l_n <= -15 && shou_r_n >= 15) shou = shou_down;
				}
				else if(shou == shou_down){
					shou_l_n = shou_l_n + shou_n_v;
					shou_r_n = shou_r_n -  shou_n_v;
					if(shou_l_n >= 15) shou_l_n = 15;
					if(shou_r_n <= -15) shou_r_n = -15;
					if(shou_l_n >= 15 && shou_r_n <=-15) shou = shou_up;
				}
				// The x difference is reversed, so subtracting cos in state 1 moves x toward the
				// player while adding sin moves y toward them. The heading is fixed until the next
				// pass through state 0, which lasts one frame.
				jiao = (float) Math.atan2(game.player.y -y, x -game.player.x);
				state = 1;
				break;
			case 1:
				if(shou == shou_up){
					shou_l_n = shou_l_n - shou_n_v;
					shou_r_n = shou_r_n + shou_n_v;
					if(shou_l_n <= -15) shou_l_n = -15;
					if(shou_r_n >= 25) shou_r_n = 25;
					if(shou_l_n <= -15 && shou_r_n >= 25) shou = shou_down;
				}
				else if(shou == shou_down){
					shou_l_n = shou_l_n + shou_n_v;
					shou_r_n = shou_r_n -  shou_n_v;
					if(shou_l_n >= 20) shou_l_n = 20;
					if(shou_r_n <= -5) shou_r_n = -5;
					if(shou_l_n >= 20 && shou_r_n <=-5) shou = shou_up;
				}
				
				x = (float) (x - zhui_v*Math.cos(jiao));
				y = (float) (y + zhui_v*Math.sin(jiao) );
				timer++;
				if(timer >= 30){
					state = 2;
					timer = 0;
					// After 20 capped frames in state 2 the arms drop by 20, then 19, 18 and so
					// on, until the left arm climbs back to 74.
					swingOffset = -20;
				}
				break;
			case 2://挥手
				shou_l_n = shou_l_n + shou_n_v;
				if(shou_l_n >= 74) shou_l_n = 74;
				shou_r_n = shou_r_n +  shou_n_v;
				if(shou_r_n >= 74) shou_r_n = 74;
				timer++;
				if(timer >= 20){
					shou_l_n = shou_l_n + swingOffset;
					shou_r_n = shou_r_n + swingOffset;
					swingOffset++;
					if(shou_l_n >= 74)
					{
						shou_l_n = 74;
						state = 0;
						timer = 0;
					}
				}
				break;
			}
			break;
		case 1:
			// zhuangtai turns on in state 3, so the retreat starts only once.
			if(hp <= hp_fu && zhuangtai == off){
				state = 3;
				timer = 0;
				swingOffset = 40;
			}
			switch(state){
			case 0:
				x = x - 20;
				if(x <= 400){
					state = 1;
				}
				break;			
			case 1:
				timer++;
				if(timer >= 20){
					int x_n = Math.abs(r_vx_n.nextInt()) % 100;
					int y_n = Math.abs(r_vy_n.nextInt()) % 100;
				// Rolls of 0 to 49 give +5 and 50 to 99 give -5, because 50 takes the first
				// branch.
				if(x_n >= 50){
						vx = -5;
					}else if(x_n <= 50){
						vx = 5;
					}
					if(y_n >= 50){
						vy = -5;
					}else if(y_n <= 50){
						vy = 5;
					}
					state = 2;
					timer = 0;
				}
				break;
			case 2:// 放炮
				zd_fs ++;
				if(zd_fs >= 10){
					game.nzm.create(on,x - 17, y + 37, 180, 13, 1, 1);
					game.nzm.create(on,x - 17, y + 48, 180, 13, 1, 1);
					zd_fs = 0;
				}
				// Bounds are checked before moving, so a step can overshoot a limit by up to 5
				// before it turns back.
				if(x <= 271 || x >= 771)
				{
					vx = -vx;
				}
				if(y >= 401 || y <= 21)
				{
					vy = -vy;
				}
				x += vx;
				y += vy;
				timer++;
				if(timer >= 20){
					state = 1;
					timer = 0;
				}
				break;
			case 3://自毁
				zhuangtai  = on;
				game.tm.create(0, x+25, y+47, 10, 0, 0, 0);			
				state = 4;
				break;
			case 4:
				shou_l_n = shou_l_n + swingOffset;
				shou_r_n = shou_r_n + swingOffset;
				// Each frame the arms rise by a smaller step: 40, 33, 26 and so on, until it
				// reaches 0.
				swingOffset = swingOffset - 7;
				if(swingOffset <= 0) swingOffset = 0;			
				if(swingOffset <= 0) swingOffset = 0;
				timer++;
				if(timer >= 20){
					shou_l_n = shou_l_n - 2;
					shou_r_n = shou_r_n - 2;
					if (shou_r_n <= 90) {
						state = 5;
					}					
				}
				break;
			case 5:
				x = x + 25;
				// Becoming invisible here ends drawing without calling dead(), so no score is
				// given.
				if(x >= MC.SW) visible = false;
			}
			break;
			
		}
	}

	@Override
	public boolean isHit(float zx,float zy,float hl){
		boolean hit = false;
		// Squared distance below 2500 means within 50 px of the centre.
		if((((x+25-zx)*(x+25-zx))+((y+47-zy)*(y+47-zy))) < 2500){
			// Off-screen, damage is skipped but the hit is still reported as true.
			if(x < MC.SW){
				hp -= hl;
				if(hp <= 0){
					dead();
				}
				
			}
			hit = true;
		}
		return hit;
	}
	
	
}

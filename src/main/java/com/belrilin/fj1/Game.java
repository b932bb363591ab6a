/*
 * Runs one play session: the constructor builds the background, player, pet, skill and the manager
 * objects, init loads their assets and the HUD bitmaps, and reset either hands off to the image
 * downloader or resets every part and the session counters. Each update advances all parts while m
 * is 0, or counts the skill burst down while m is 10. render then draws the scene and always
 * paints the HUD on top. The parts share hp, score, the skill cooldown jn_time and the static boss
 * fields through this object, and they report damage and victory back through hitPlayer and win.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.belrilin.fj1.game.BG;
import com.belrilin.fj1.game.DJManager;
import com.belrilin.fj1.game.JBManager;
import com.belrilin.fj1.game.PJGTX;
import com.belrilin.fj1.game.Pet;
import com.belrilin.fj1.game.Player;
import com.belrilin.fj1.game.Player_JN;
import com.belrilin.fj1.game.npc.NPCManager;
import com.belrilin.fj1.game.effect.TXManager;
import com.belrilin.fj1.game.bullet.NZDManager;
import com.belrilin.fj1.game.bullet.PZDManager;

public class Game implements MyScreen {
	
	public MC mc;

	public BG bg;

	public Player player;

	public Pet pet;

	public Player_JN p_jn;

	public PJGTX pjt;

	public NPCManager nm;

	public PZDManager pzm;

	public NZDManager nzm;

	public TXManager tm;
	
	public JBManager jm;

	public DJManager dm;

	public Key key;

	/**
	 * Static, so it is shared by every Game; it decides whether the key is updated and drawn at
	 * all.
	 */
	public static boolean haveKey = false;

	/**
	 * hp and hp_max are set in reset from Data.getTotalLife divided by 100. hp_now is a width in
	 * pixels (0 to 400) of the dark bar drawn behind the life bar, and it trails the real width.
	 */
	public float hp;
	public float hp_max;
	public float hp_now;

	public static int reliveCount = 0;
	// 复活次数
	public int fhNum = 1;

	/**
	 * Frames left before the victory animation; when it reaches 0, update sets player.m to 20.
	 */
	public int win_time;

	// 玩家总分数
	public int score;
	/**
	 * Displayed score, which climbs toward score in random steps from Tools.getInteger(1, 5) and
	 * is clamped so it never passes score.
	 */
	public int score_now;
	public int score_num;
	//金币
	public int gold;
	//NPC数量
	public int npc_num = 0;
	public int npc_znum = 0;
	//是否有BOSS
	public static boolean isBOSS;
	//BOSS生命力比例
	public static int boss_hp;
	/**
	 * boss_hp*276/boss_hp_max gives the boss bar width in pixels, e.g. 50 of 200 gives 69.
	 */
	public static int boss_hp_max;
	//BOSS血条数
	public static int boos_hpm_max;
	public static int boos_hpm;
	//BOSS UI表现时间
	int boss_ui_t;
	public static int boos_hp_now;//UI_HP_NOW
	Bitmap[] boss_ui = new Bitmap[3];
	Bitmap boss_ui0,boss_ui1;
	
	/**
	 * m selects the mode: 0 runs the game, and 10 plays the skill burst while t, lowered by 2 each
	 * update, drives it until t drops below 0 and m returns to 0.
	 */
	public int m;
	public int t;

	Bitmap ui1, ui2, ui3, ui4, ui5, ui_xue, ui_shu, ui_jn, ui_ts0, ui_ts1, ui_ts2, ui_ts3, jn_tx;
	/**
	 * Skill cooldown in updates; checkJN sets jn_time to this, and jn_time only counts down while
	 * m is 0.
	 */
	public int jn_time_max = 1000;
	/**
	 * Alpha of the "skill ready" glow, which bounces between 0 and 255 in steps of jn_alpv.
	 */
	int jn_alp = 0;
	int jn_alpv = 20;
	public int jn_time;

	public Game(MC mc) {
		this.mc = mc;
		bg = new BG(this);
		player = new Player(this);
		pet = new Pet(this);
		p_jn = new Player_JN(this);
		nm = new NPCManager(100,this);
		pzm = new PZDManager(300,this);
		nzm = new NZDManager(500,this);
		tm = new TXManager(200,this);
		jm = new JBManager(200, this);
		dm = new DJManager(20, this);
		pjt = new PJGTX();
		key = new Key(mc);
		// Dark red paint for the trailing damage bar drawn under the life bar.
		xue_di = new Paint();
		xue_di.setColor(0xff820700);
	}

	@Override
	public void init() {
		// Parts take the chosen map, role and pet from StoryMode and MainMenu, so those must be
		// set before init.
		bg.init(StoryMode.mapIndex);
		player.init(MainMenu.roleIndex);
		pet.init(MainMenu.petIndex);
		p_jn.init(MainMenu.roleIndex);
		reliveCount = 0;
		nm.init();
		pzm.init();
		nzm.init();
		tm.init();
		jm.init();
		dm.init();
		pjt.init();
		key.init();
		ui1 = Tools.getImageFromAssetsFile("game_ui1.png", MID.mid);
		ui2 = Tools.getImageFromAssetsFile("game_ui2.png", MID.mid);
		ui3 = Tools.getImageFromAssetsFile("game_ui3.png", MID.mid);
		ui4 = Tools.getImageFromAssetsFile("game_ui4.png", MID.mid);
		ui5 = Tools.getImageFromAssetsFile("game_ui5.png", MID.mid);
		ui_xue = Tools.getImageFromAssetsFile("game_xue1.png",
				MID.mid);
		ui_shu = Tools.getImageFromAssetsFile("game_ui_shu.png",
				MID.mid);
		ui_jn = Tools.getImageFromAssetsFile("player_jn0.png",
				MID.mid);
		ui_ts0 = Tools.getImageFromAssetsFile("ui_bj0.png",
				MID.mid);
		ui_ts1 = Tools.getImageFromAssetsFile("ui_bj1.png",
				MID.mid);
		ui_ts2 = Tools.getImageFromAssetsFile("ui_hd0.png",
				MID.mid);
		ui_ts3 = Tools.getImageFromAssetsFile("ui_hd1.png",
				MID.mid);
		jn_tx = Tools.getImageFromAssetsFile("game_jntx.png",
				MID.mid);
		boss_ui0 = Tools.getImageFromAssetsFile("ui_boss0.png",
				MID.mid);
		boss_ui1 = Tools.getImageFromAssetsFile("ui_boss1.png",
				MID.mid);
		boss_ui[0] = Tools.getImageFromAssetsFile("ui_boss2.png",
				MID.mid);
		boss_ui[1] = Tools.getImageFromAssetsFile("ui_boss3.png",
				MID.mid);
		boss_ui[2] = Tools.getImageFromAssetsFile("ui_boss4.png",
				MID.mid);
	}

	@Override
	public void free() {
		bg.free();
		player.free();
		pet.free();
		p_jn.free();
		nm.free();
		pzm.free();
		nzm.free();
		tm.free();
		jm.free();
		dm.free();
		pjt.free();
		key.free();
		ui1 = null;
		ui2 = null;
		ui3 = null;
		ui4 = null;
		ui5 = null;
		ui_ts0 = null;
		ui_ts1 = null;
		ui_ts2 = null;
		ui_ts3 = null;
		ui_jn = null;
		ui_shu = null;
		ui_xue = null;
		jn_tx = null;
		boss_ui0 = null;
		boss_ui1 = null;
		boss_ui[0] = null;
		boss_ui[1] = null;
		boss_ui[2] = null;
	}

	@Override
	public void reset() {
		// A null background image means this level's images are not loaded yet, so everything is
		// freed and the downloader for level-1 runs instead; game state is not reset in this
		// branch.
		if (bg.im == null) {
			// 切换新场景数据
			free();
			DownloadImages.id = mc.game.bg.level-1;
			mc.di.init();
			mc.di.reset();
		} else {
			// 资源已下载，直接跳转
			bg.reset();
			player.reset();
			pet.reset();
			p_jn.reset();
			nm.reset();
			pzm.reset();
			nzm.reset();
			tm.reset();
			jm.reset();
			dm.reset();
			pjt.reset();
			key.reset();
			// e.g. a total life of 24000 gives hp = hp_max = 240.
			hp = hp_max = Data.getTotalLife(MainMenu.roleIndex, MainMenu.petIndex)/100.0f;
			// 400 is the full bar width, so the trailing bar starts full.
			hp_now = 400;
			score = 0;
			score_now = 0;
			score_num = 0;
			gold = 0;
			npc_znum = 0;
			npc_num = 0;
			isBOSS = false;
			boss_ui_t = 0;
			m = 0;
			t = 0;
			MC.shakeTime = 0;
			win_time = 0;
			fhNum = 1;
			jn_time = 0;
			// Pauses the menu music and restarts the game track from the start, only when it is
			// not already playing.
			if(MC.isSound){
				if(MC.menump.isPlaying()){
					MC.menump.pause();
				}
				if(!MC.gamemp.isPlaying()){
					MC.gamemp.seekTo(0);
					MC.gamemp.start();
				}
			}
			pet.create();
			mc.canvasIndex = 20;
		}

	}

	@Override
	public void render(Canvas g, Paint p) {
		switch (m) {
		case 0:
			renderGame(g, p);
			break;
		case 10:
			renderGame(g, p);
			if(t<=5){
				// Three copies of jn_tx, in overlapping windows of t, each grow by 0.3 scale and
				// fade by 40 alpha per step of t; at t=5 the first is at scale 1.5 with alpha 55
				// and the second at scale 0.6 with alpha 175.
				p.setAlpha(255-t*40);
				Tools.paintRotateImage(g, jn_tx, player.x, player.y, Tools.getInteger(
						0, 360), 201, 201, t*0.3f, t*0.3f, p);
			}
			if(t>4&&t<=9){
				p.setAlpha(255-(t-3)*40);
				Tools.paintRotateImage(g, jn_tx, player.x, player.y, Tools.getInteger(
						0, 360), 201, 201, (t-3)*0.3f, (t-3)*0.3f, p);
			}
			if(t>8&&t<=13){
				p.setAlpha(Math.max(0, 255-(t-5)*40));
				Tools.paintRotateImage(g, jn_tx, player.x, player.y, Tools.getInteger(
						0, 360), 201, 201, (t-5)*0.3f, (t-5)*0.3f, p);
			}
			// The Paint is shared with everything drawn next, so its alpha must go back to opaque.
			p.setAlpha(255);
			break;
		}
		renderUI(g, p);
	}

	public void renderGame(Canvas g, Paint p) {
		bg.render(g, p);
		p_jn.renderDown(g, p);
		nm.render(g, p);
		pzm.render(g, p);
		pjt.render(g, p);
		pet.render(g, p);
		player.render(g, p);
		p_jn.render(g, p);
		jm.render(g, p);
		dm.render(g, p);
		nzm.render(g, p);
		tm.render(g, p);
		// The upper background layer is left out while skill 2 is visible in its phase 1.
		if (!(p_jn.visible && p_jn.id == 2 && p_jn.m == 1))
			bg.renderUp(g, p);
		if(haveKey)key.render(g, p);
	}

	Paint xue_di;

	public void renderUI(Canvas g, Paint p) {
		g.drawBitmap(ui2, 49, 0, p);
		// Current life as a width out of 400 pixels, e.g. hp 60 of 240 gives 100.
		int hp_w = (int) ((hp * 400) / hp_max);

		// The trailing bar closes an eighth of the gap each frame, at least 1 pixel: a gap of 80
		// shrinks by 10, a gap of 4 by 1. Because this runs in render, its pace follows the frame
		// rate.
		if (hp_now > hp_w) {
			float cha = (hp_now - hp_w) / 8;
			if (cha < 1)cha = 1;
			hp_now -= cha;
		}

		g.drawRect(52, 5, 52 + hp_now, 5+8, xue_di);
		g.drawBitmap(ui_xue, new Rect(0, 0, hp_w, 8),
				new Rect(52, 5, hp_w + 52, 5 + 8), p);
		g.drawBitmap(ui1, 0, 0, p);
		Tools.paintNum2(g, ui_shu, 540, 7, score_now, 0, p);

		g.drawBitmap(ui3, 684, 380, p);
		g.drawBitmap(ui_jn, 684, 380, p);
		p.setColor(0xaaaaaaaa);
		// The sweep uses integer math and runs counterclockwise from the top: jn_time 500 of 1000
		// gives -180, half the dial greyed out.
		g.drawArc(new RectF(684, 380, 684 + 80, 380 + 80), -90, (jn_time
				* -360 / jn_time_max), true, p);
		g.drawBitmap(ui4, 684, 380, p);
		if (player.hl_t > 0) {
			g.drawBitmap(ui_ts0, 50, 50, p);
			// The icon fills up as hl_t falls from 100: hl_t 40 gives 18 of the 30 pixels.
			int _h = ((100 - player.hl_t) * 30) / 100;
			g.drawBitmap(ui_ts1,
					new Rect(0, 30 - _h, 28, 30),
					new RectF(50, 80 - _h, 50 + 28, 80), p);
		}
		if (player.bht > 0) {
			g.drawBitmap(ui_ts2, 100, 50, p);
			// Same fill as above, scaled by bht_max instead of 100.
			int _h = ((player.bht_max - player.bht) * 30) / player.bht_max;
			g.drawBitmap(ui_ts3,
					new Rect(0, 30 - _h, 28, 30),
					new RectF(100, 80 - _h, 100 + 28, 80), p);
		}
		// While sliding in, x moves 38 pixels per phase step (38 to 342), then stays at 380.
		if(boss_ui_t>0){
			if(boss_ui_t<10){
				renderBOSSUI(g, boss_ui_t*38,p);
			}else{
				renderBOSSUI(g, 380,p);
			}
		}
		// The glow pulses only while the skill is ready; the sign of jn_alpv flips at each limit.
		if (jn_time<=0) {
			jn_alp += jn_alpv;
			if (jn_alp > 255) {
				jn_alp = 255;
				jn_alpv = -Math.abs(jn_alpv);
			} else if (jn_alp < 0) {
				jn_alp = 0;
				jn_alpv = Math.abs(jn_alpv);
			}
			p.setAlpha(jn_alp);
			g.drawBitmap(ui5, 679, 375, p);

		}
		p.setAlpha(255);

	}

	/**
	 * Draws a dark 276-pixel track, one full layer for each bar below boos_hpm, then
	 * boss_ui[boos_hpm] cropped to boos_hp_now pixels, with the frame images on top.
	 */
	public void renderBOSSUI(Canvas g,float x,Paint p){
		//Boss血条UI表现
		p.setColor(0xff60000b);
		g.drawRect(x+65, 53, x+65+276, 60, p);
	
	for(int a=0;a<boos_hpm;a++){
			g.drawBitmap(boss_ui[a], x+65, 53, p);
		}
	
		g.drawBitmap(boss_ui[boos_hpm], new Rect(0,0,boos_hp_now,7), new RectF(x+65,53,x+65+boos_hp_now,60), p);
	

		g.drawBitmap(boss_ui1, x, 49, p);
		g.drawBitmap(boss_ui0, x+62, 50, p);
		
	}
	
	@Override
	public void update() {
		if(score_now<score){
			score_now += Tools.getInteger(1, 5);
			if(score_now>score){
				score_now = score;
			}
		}
		switch (m) {
		case 0:
			bg.update();
			player.update();
			pet.update();
			p_jn.upData();
			nm.upData();
			pzm.upData();
			nzm.upData();
			tm.upData();
			jm.upData();
			dm.upData();
			pjt.upData();
			// Cooldown only runs in mode 0, so it pauses during the skill burst.
			if (jn_time > 0) {
				jn_time--;
			}
			
			//胜利动画
			if (win_time > 0) {
				win_time--;
				if (win_time <= 0) {
					player.m = 20;
					player.t=0;
				}
			}
			//Boss生命值检测
			if(isBOSS){
				int w = boss_hp*276/boss_hp_max;
				// During slide-in the bars are kept empty; break leaves the whole switch, so the
				// fill steps below wait. At step 10 the boss music replaces the game music.
				if(boss_ui_t<10){
						boos_hp_now = 0;
						boos_hpm = 0;
					boss_ui_t ++;
					
					if(boss_ui_t==10){
						if(MC.isSound){
							if(!MC.bossmp.isPlaying()){
								MC.bossmp.seekTo(0);
								MC.bossmp.start();
							}
							if(MC.gamemp.isPlaying()){
								MC.gamemp.pause();
							}
						}
					}
					
					break;
				}
					// Filling adds 56 pixels per update, so one bar takes 5 updates (280 > 276).
					// Each full bar moves on to the next until the last one, which is clamped to
					// 276 and switches to phase 11.
					if(boss_ui_t==10){
					if(boos_hpm>=boos_hpm_max&&boos_hp_now>=276){
						break;
					}
					boos_hp_now+=56;
					if(boos_hp_now>276){
						if(boos_hpm<boos_hpm_max){
							boos_hpm++;
							boos_hp_now = 0;
						}else{
							boos_hp_now = 276;
							boss_ui_t = 11;
						}
					}
					
				}else if(boss_ui_t==11){
					// The shown width only drains, 2 pixels per update, toward w; it never rises
					// if w grows.
					if(boos_hp_now>w){
						boos_hp_now-=2;
						if(boos_hp_now<w){
							boos_hp_now = w;
						}
					}
				}
			}else{
				// With no boss, the bar slides back out. When the phase reaches 0, the boss music
				// is paused and the game music resumes.
				if(boss_ui_t>0){
					boos_hp_now = 0;
					boss_ui_t--;
					if(boss_ui_t<=0){
						if(MC.isSound){
							if(MC.bossmp.isPlaying()){
								MC.bossmp.pause();
							}
							if(!MC.gamemp.isPlaying()){
								MC.gamemp.start();
							}
						}
					}
				}
			}
			break;
		case 10:
			t-=2;
			if(t<0){
				t = 0;
				m = 0;
			}
			break;
		}
		if(haveKey){
			key.upData();
		}
	}

	public void hitPlayer(float f) {
		// Damage is ignored while the skill is visible. The hurt and death sounds depend on
		// player.id.
		if (!p_jn.visible) {

			hp -= f;
			if (hp <= 0) {
				if (player.id == 1 || player.id == 2 || player.id == 5) {
					MC.gameSound(22);
				}else{
					MC.gameSound(23);
				}
				// On map 200 with no revives left, the end result screen opens. Otherwise a revive
				// is used and the lose screen opens, so fhNum can go below 0 on other maps.
				if(StoryMode.mapIndex==200&&fhNum<=0){
					mc.endResult.init();
				}else{
					fhNum--;
					mc.lose.init();
				}
			} else {
				if (player.id == 1 || player.id == 2 || player.id == 5) {
					MC.gameSound(20);
				}else{
					MC.gameSound(21);
				}
				// Only a survived hit sets shakeTime to 3.
				MC.shakeTime = 3;
			}
		}
	}
	
	public void win(){
		// Only maps below 200 start a victory countdown: 100 updates if the wave has a boss,
		// otherwise 10.
		if(StoryMode.mapIndex<200){
			if(nm.zl.boss>0){
				//Boss关卡
				win_time = 100;
			}else{
				win_time = 10;
			}
		}
		
	}
	
	public void lost(){
	
	}

	public void updateUI() {
		
	}

	@Override
	public void touchDown(float x, float y, int index) {
		// Each touch goes to the player, the skill and pause buttons, and the key, with the key
		// always given pointer 0.
		player.touchDown(x, y);
		checkJN(x, y,index);
		key.touchDown(x, y, 0);
	}

	// 判断大招和暂停
		public void checkJN(float x, float y, int index) {
			// 判断大招控件
			if (x > 680 && y > 380) {
				// The bottom-right button starts the skill only once the cooldown is over and the
				// skill is not already showing.
				if (jn_time <= 0) {
					if (!p_jn.visible) {
						p_jn.create();
						jn_time = jn_time_max;
					}
				}
			} else if (x > 750 && y < 80) {
				// The top-right corner opens the pause screen.
				mc.pause.init();
			}
		}

	@Override
	public void touchUp(float x, float y, int index) {
		player.touchUp(x, y);
		key.touchUp(x, y, 0);
	}

	@Override
	public void touchMove(float x, float y, int index) {
		player.touchMove(x, y);
		key.touchMove(x, y);
	}

}

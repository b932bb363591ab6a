/*
 * Runs the game as one SurfaceView with its own thread, where the byte canvasIndex picks the
 * active screen. Each loop iteration calls that screen's update, plays queued sounds, advances the
 * alert and the screen shake, renders the screen into a fixed 800x480 bitmap, then scales that
 * bitmap onto the surface. Touch events are converted to the same 800x480 space and sent to the
 * screen chosen by canvasIndex. Music players, the SoundPool and the sound flags are static, so
 * any class can trigger sounds through playSound or gameSound.
 */
package com.belrilin.fj1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.InputMethodManager;

import com.belrilin.fj1.game.KC;

import java.util.Random;

public class MC extends SurfaceView implements Runnable {
	/**
	 * Logical resolution: every screen draws into buf at this size, and touch coordinates are
	 * converted into it.
	 */
	public static final int SW=800;
	public static final int SH=480;
	public static final int UPDATA_NUM=18;

	public byte canvasIndex=0;

	/**
	 * Integer division: 1000/18 gives 55 ms, so a frame takes at least 55 ms, about 18 updates per
	 * second.
	 */
	public static final int WAIT_TIME = 1000/UPDATA_NUM;// 休眠时间
	
	public Data data;
	public Game game;
	public DownloadImages di;
	public GameAlert alert;
	public MainMenu menu;
	public StoryMode story;
	public SelectRole role;
	public SelectPet pet;
	public GameCover cover;
	public GameWin win;
	public GameLose lose;
	public GamePause pause;
	public RoleAgg rAgg;
	public PetAgg pAgg;
	public ChallengeMode challenge;
	public Endless endless;
	public EndResult endResult;
	public Shop shop;
	public Everyday everyday;
	public Recharge recharge;
	public KC kc;
	public Game_dh dh;

	public static Random ran = new Random();

	public static boolean isSound = true;// 声音开关

	static Context context;
	/**
	 * Static handle to the single running instance, assigned in the constructor.
	 */
	public static MC mc;
	InputMethodManager input;

	SurfaceHolder sh;

	Bitmap buf;
	public Canvas bufg;
	Bitmap logo;
	Resources res;
	
	int t;
	int fps;
	
	/**
	 * Frames of screen shake left; run() counts it down once per frame and picks the vertical
	 * offset from it.
	 */
	public static int shakeTime=0;
	int shakeX = 0;
	int shakeY = 0;
	public static Paint red;
	public static Paint black;

	/**
	 * Assigning the statics first, then the data and screens, and starting the thread last means
	 * the render loop only starts once every screen object exists.
	 */
	public MC(MID context) {
		super(context);
		MC.context = context;

		mc = this;
		sh = this.getHolder();
		ran = new Random();
		buf = Bitmap.createBitmap(SW, SH, Bitmap.Config.ARGB_8888);
		bufg = new Canvas(buf);
		bufg.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		res = context.getResources();
		
		red = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Row one of the 4x5 matrix adds 100 to the red channel, giving sprites drawn with this
		// paint a red tint.
		ColorMatrix cm1 = new ColorMatrix(new float[] {1, 0, 0, 0, 100, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
		red.setColorFilter(new ColorMatrixColorFilter(cm1));
		
		black = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Subtracts 150 from each of red, green and blue and keeps alpha, which darkens anything
		// drawn with this paint.
		ColorMatrix cm2 = new ColorMatrix(new float[] {1, 0, 0, 0, -150, 0, 1, 0, 0, -150, 0, 0, 1, 0, -150, 0, 0, 0, 1, 0});
		black.setColorFilter(new ColorMatrixColorFilter(cm2));
		
		// Saved data is loaded before any screen is constructed.
		data=new Data();data.load();
		game=new Game(this);
		di=new DownloadImages(this);
		alert=new GameAlert();
		menu=new MainMenu(this); 
		story=new StoryMode(this);
		role=new SelectRole(this);
		pet=new SelectPet(this);
		cover=new GameCover(this);
		win=new GameWin(this);
		lose=new GameLose(this);
		pause=new GamePause(this);
		rAgg=new RoleAgg(this);
		pAgg=new PetAgg(this);
		challenge=new ChallengeMode(this);
		endless=new Endless(this);
		endResult=new EndResult(this);
		shop=new Shop(this);
		everyday=new Everyday(this);
		recharge=new Recharge(this);
		kc=new KC(this);
		dh=new Game_dh(this);
		
		// Must run after MC.context is set, because it reads the audio service from it.
		initMic();
		
		// The cover screen (99) is the first one updated and drawn.
		canvasIndex=99;
		new Thread(this).start();
	}
    
    /**
     * Draws the screen for canvasIndex; an index with no case draws nothing but the alert.
     */
    public void paint(Canvas g,int canvasIndex){
    	Paint paint =new Paint();paint.setAntiAlias(true);
        switch(canvasIndex){
        case -50:
        	di.render(g,paint);
        	break;
        case 0:
        	g.drawColor(0xff000000);
        	break;
        case 1:
        	kc.render(g,paint);
        	break;
        case 5:
        	dh.render(g,paint);
        	break;
        case 20:
        	game.render(g,paint);
        	break;
        case 99:
        	cover.render(g,paint);
        	break;
        case 100:
        	menu.render(g, paint);
        	break;
    	case 101:
        	story.render(g,paint);
    		break;
        case 102:
        	role.render(g,paint);
        	break;
        case 103:
        	pet.render(g,paint);
        	break;
        case 104:
        	challenge.render(g,paint);
        	break;
        case 105:
        	endless.render(g,paint);
        	break;
        // Screens 106 and 110 to 112 draw the game underneath their overlay, but run() updates
        // only the overlay, so the game image stays frozen.
        case 106:
        	game.render(g,paint);
        	endResult.render(g,paint);
        	break;
        case 107:
        	everyday.render(g,paint);
        	break;
        case 108:
        	shop.render(g, paint);
        	break;
        case 110:
        	game.render(g,paint);
        	win.render(g,paint);
    		break;
        case 111:
        	game.render(g,paint);
        	lose.render(g,paint);
    		break;
        case 112:
        	game.render(g,paint);
        	pause.render(g,paint);
    		break;
        case 113:
        	rAgg.render(g,paint);
    		break;
        case 114:
        	pAgg.render(g,paint);
    		break;
        case 115:
        	recharge.render(g,paint);
    		break;
        }
        // Drawn after the switch so the alert sits on top of every screen.
        alert.Render(g,paint);
    }
    
	/**
	 * One loop iteration is one frame; it never ends, and the same thread updates and draws.
	 */
	public void run() {
		Paint paint=new Paint();paint.setAntiAlias(true);
		while (true) {
			try {
				long startTime = System.currentTimeMillis();

				switch (canvasIndex) {
				case -50:
					di.update();
					break;
				case 1:
					kc.update();
					break;
				case 5:
					dh.update();
					break;
				case 20:
					game.update();
					break;
				case 99:
					cover.update();
					break;
				case 100:
					menu.update();
					break;
				case 101:
					story.update();
					break;
				case 102:
					role.update();
					break;
				case 103:
					pet.update();
					break;
				case 104:
					challenge.update();
					break;
				case 105:
					endless.update();
					break;
				case 106:
					endResult.update();
					break;
				case 107:
					everyday.update();
					break;
				case 108:
					shop.update();
					break;
				case 110:
					win.update();
					break;
				case 111:
					lose.update();
					break;
				case 112:
					pause.update();
					break;
				case 113:
					rAgg.update();
					break;
				case 114:
					pAgg.update();
					break;
				case 115:
					recharge.update();
					break;
				}

				upDataSound();// 更新声音
				alert.Update();
				
				// 屏幕震动
				switch(shakeTime){
				case 1:
					shakeY=5;
					break;
				case 2:
					shakeY=0;
					break;
				case 3:
					shakeY=2;
					break;
				}
				if(shakeTime>0){
					shakeTime--;
				}else{
					shakeX = 0;
					shakeY = 0;
				}
				
				paint(bufg,canvasIndex);
				
				// Locked only once the frame is drawn into the buffer, so a throwing screen leaves
				// no canvas locked. null while there is no surface (not yet created, or destroyed).
				Canvas g = sh.lockCanvas(null);
				if (g != null) {
					// Stretches the 800x480 buffer to the device size (MID.SW x MID.SH), moved by
					// the shake offset.
					g.drawBitmap(buf, null, new Rect(shakeX, shakeY, shakeX+MID.SW, shakeY+MID.SH),
							paint);
					
					sh.unlockCanvasAndPost(g);
				}

				long endTime = System.currentTimeMillis();
				// Sleeps only for the time left in the 55 ms budget, so a slow frame is followed
				// at once by the next one.
				if (endTime - startTime < WAIT_TIME) {
					Thread.sleep(WAIT_TIME - (endTime - startTime));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// ------------------ 点触屏幕事件（手机） --------------------------
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Float math: on a 1600-pixel-wide display a touch at x = 400 becomes 400*800/1600 = 200.
		if(MC.SW!=MID.SW||MC.SH!=MID.SH){
			x=x*SW/MID.SW;
			y=y*SH/MID.SH;
		}

		// The masked action is used only to detect a second finger; the checks below compare the
		// raw getAction(), which matches ACTION_DOWN and ACTION_UP only for the first and last
		// pointer, while ACTION_MOVE always matches.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// On ACTION_POINTER_DOWN the position is always read from pointer index 1, whichever
		// finger went down, and passed with id 1.
		if(action==MotionEvent.ACTION_POINTER_DOWN){//多点触摸
			switch(canvasIndex){
			case 20://多点摇杆
				float x2 = event.getX(1);
				float y2 = event.getY(1);
				if(SW!=MID.SW||SH!=MID.SH){
					x2=x2*SW/MID.SW;
					y2=y2*SH/MID.SH;
				}

				game.checkJN(x2, y2,1);
				break;
			}
		}
		// Screens get pointer id 0 here, and only the screens listed in each switch receive that
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点下
			switch (canvasIndex) {
			case 1:
				kc.touchDown(x, y,0);
				break;
			case 5:
				dh.touchDown(x, y,0);
				break;
			case 20:
				game.touchDown(x, y,0);
				break;
			case 99:
				cover.touchDown(x, y,0);
				break;
			case 100:
				menu.touchDown(x, y,0);
				break;
			case 101:
				story.touchDown(x, y,0);
				break;
			case 102:
				role.touchDown(x, y,0);
				break;
			case 103:
				pet.touchDown(x, y,0);
				break;
			case 104:
				challenge.touchDown(x, y,0);
				break;
			case 105:
				endless.touchDown(x, y,0);
				break;
			case 106:
				endResult.touchDown(x, y,0);
				break;
			case 107:
				everyday.touchDown(x, y,0);
				break;
			case 108:
				shop.touchDown(x, y,0);
				break;
			case 110:
				win.touchDown(x, y,0);
				break;
			case 111:
				lose.touchDown(x, y,0);
				break;
			case 112:
				pause.touchDown(x, y,0);
				break;
			case 113:
				rAgg.touchDown(x, y,0);
				break;
			case 114:
				pAgg.touchDown(x, y,0);
				break;
			case 115:
				recharge.touchDown(x, y, 0);
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {// 松开

			switch (canvasIndex) {
			case 1:
				kc.touchUp(x, y,0);
				break;
			case 5:
				dh.touchUp(x, y,0);
				break;
			case 20:
				game.touchUp(x, y,0);
				break;
			case 99:
				cover.touchUp(x, y,0);
				break;
			case 100:
				menu.touchUp(x, y,0);
				break;
			case 101:
				story.touchUp(x, y,0);
				break;
			case 102:
				role.touchUp(x, y,0);
				break;
			case 103:
				pet.touchUp(x, y,0);
				break;
			case 104:
				challenge.touchUp(x, y,0);
				break;
			case 105:
				endless.touchUp(x, y,0);
				break;
			case 106:
				endResult.touchUp(x, y,0);
				break;
			case 107:
				everyday.touchUp(x, y,0);
				break;
			case 108:
				shop.touchUp(x, y,0);
				break;
			case 110:
				win.touchUp(x, y,0);
				break;
			case 111:
				lose.touchUp(x, y,0);
				break;
			case 112:
				pause.touchUp(x, y,0);
				break;
			case 113:
				rAgg.touchUp(x, y,0);
				break;
			case 114:
				pAgg.touchUp(x, y,0);
				break;
			case 115:
				recharge.touchUp(x, y, 0);
				break;
			}

		}
		// ACTION_MOVE passes only the primary pointer's position, always with id 0.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {// 滑动            
			switch (canvasIndex) {
			case 5:
				dh.touchMove(x, y,0);
				break;
			case 20:
				game.touchMove(x, y,0);
				break;
			case 101:
				story.touchMove(x, y,0);
				break;
			case 102:
				role.touchMove(x, y, 0);
				break;
			case 103:
				pet.touchMove(x, y, 0);
				break;
			case 105:
				endless.touchMove(x, y, 0);
				break;
			case 108:
				shop.touchMove(x, y,0);
				break;
			}
		}
		return true;
	}

	// ------------------ 按键事件（实体键盘） --------------------------
	public boolean keyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 后退键
			byte canvasIndex = this.canvasIndex;
		}
		return false;
	}
	
	public static MediaPlayer gamemp;
	public static MediaPlayer menump;
	public static MediaPlayer bossmp;
	public static MediaPlayer winmp;
	public static MediaPlayer lostmp;
	public static SoundPool spool;
	public static int[] soundID=new int[16];
	
	public static AudioManager mgr;// 音量管理
	public static boolean[] needSound=new boolean[10];//哪些音效需要播放
	
	/**
	 * MediaPlayer.create uses MID.mid, so the Activity must already exist.
	 */
	public void initMic() {
		mgr=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);// 音量管理
		
		// The game, menu and boss tracks loop; the win and lose tracks play once.
		gamemp=MediaPlayer.create(MID.mid, R.raw.m_game);gamemp.setLooping(true);
		menump=MediaPlayer.create(MID.mid, R.raw.m_menu);menump.setLooping(true);
		bossmp=MediaPlayer.create(MID.mid, R.raw.m_boss);bossmp.setLooping(true);
		winmp=MediaPlayer.create(MID.mid, R.raw.m_win);winmp.setLooping(false);
		lostmp=MediaPlayer.create(MID.mid, R.raw.m_lost);lostmp.setLooping(false);
		
        // At most 8 effects play at the same time; the soundID index is what playSound and
        // gameSound refer to, and the last load argument sets each effect's priority.
        spool=new SoundPool(8, AudioManager.STREAM_MUSIC, 100);   
		soundID[0]=spool.load(MID.mid, R.raw.s_an,1);
		soundID[1]=spool.load(MID.mid,R.raw.s_jn1,1);
		soundID[2]=spool.load(MID.mid,R.raw.s_jn2,1);
		soundID[3]=spool.load(MID.mid,R.raw.s_jb,2);
		soundID[4]=spool.load(MID.mid,R.raw.s_hzxs,1);
		soundID[5]=spool.load(MID.mid,R.raw.s_dj,1);
		soundID[6]=spool.load(MID.mid,R.raw.s_bossin,1);
		soundID[7]=spool.load(MID.mid,R.raw.s_bz,3);
		soundID[8]=spool.load(MID.mid,R.raw.s_bz1,3);
		soundID[9]=spool.load(MID.mid,R.raw.s_bz2,3);
		soundID[10]=spool.load(MID.mid,R.raw.s_bz3,3);
		soundID[11]=spool.load(MID.mid,R.raw.s_bz4,3);
		soundID[12]=spool.load(MID.mid,R.raw.s_jz_n,1);
		soundID[13]=spool.load(MID.mid,R.raw.s_jz_v,1);
		soundID[14]=spool.load(MID.mid,R.raw.s_sw_n,1);
		soundID[15]=spool.load(MID.mid,R.raw.s_sw_v,1);
		
	}

	/**播放资源文件音乐*/
	public static void playSound(int id) {
		if(isSound){
			if(id<0||id>=soundID.length){return;}
			int max=mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			spool.play(soundID[id],max,max,1,0, 1.0f);
		}
	}
	
	/**更新声音*/
	public void upDataSound(){
		for(int i=0;i<needSound.length;i++){
			if(needSound[i]){
				switch(i){
				case 0:
					playSound(3);
					break;
				case 1:
					// Picks an effect index with Tools.getInteger(7, 12).
					playSound(Tools.getInteger(7, 12));
					break;
				}
				needSound[i]=false;
			}
		}
	}
	
	/**
	 * 游戏音效
	 */
	public static void gameSound(int key){
		switch(key){
		case 0://按钮声
			playSound(0);
			break;
		case 10://普通射中
			playSound(1);
			break;
		case 11://暴击
			playSound(2);
			break;
		case 12://爆炸声
			needSound[0]=true;
			break;
		case 13://魂之召唤
			playSound(4);
			break;
		case 14://单体攻击，任意一种
			needSound[1]=true;
			break;
		case 15://蓝色弹（钉子）
			playSound(5);
			break;
		case 16://boss进场
			playSound(6);
			break;
		case 20://剑击杀
			playSound(12);
			break;
		case 21://刃,刀的声音
			playSound(13);
			break;
		case 22://枪的声音
			playSound(14);
			break;
		case 23://枪的声音
			playSound(15);
			break;
		}
	}

}

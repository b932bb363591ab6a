/*
 * Shows a dialogue overlay on top of another screen. setID loads the portrait bitmaps and resets
 * state. Each render then draws the screen named by target, the current portrait at the current
 * alpha, and the line of text chosen by id and step. Render fades alpha in during step 0, and
 * touchDown advances step once per press, but only while alpha is 255. When update sees step reach
 * the end step for the id, it fades alpha out, hands canvasIndex back to target, clears id and
 * portrait and releases the bitmaps.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Game_dh implements MyScreen {
	/**
	 * Update uses these seven names as case labels; because their values are 1 to 7, they select
	 * the same dialogues as render's cases 1 to 7, which all speak with portrait 1.
	 */
	public static final int jl_id = 1;
	public static final int hero_id = 2;
	public static final int boos_Lion_id = 3;			// 狮子 怪物 
	public static final int boos_you_id = 4;
	
	public static final int boos_zhi_id = 5;			// 蜘蛛 怪物 
	public static final int boos_lang_id = 6;			// 狼 怪物 
	public static final int boos_mu_id = 7;				// 木乃伊 怪物
	
	/**
	 * Loaded by init and set to null by free; render draws from them only while portrait is 1 to
	 * 7.
	 */
	Bitmap background;  
	Bitmap hero;  
	Bitmap jl; 
	
	Bitmap boos_Lion;    
	Bitmap boos_you;
	
	Bitmap boos_zhi;
	Bitmap boos_lang;
	Bitmap boos_mu;
	
	Paint paint;
	/**
	 * Index of the current line within the dialogue; only touchDown raises it, and reset sets it
	 * back to 0.
	 */
	int step;
	/**
	 * Opacity from 0 to 255 used for the portrait layer; it also gates touchDown, which only acts
	 * at 255.
	 */
	int alpha;
	/**
	 * Fade speed per frame; with 25 the fade in from 0 goes 25, 50, ... 250, 275, clamped to 255
	 * on the eleventh render, and the fade out from 255 likewise reaches 0 on the eleventh update.
	 */
	int alpha_v;
	/**
	 * Which portrait render draws: 1 and 2 on the left at x 0, 3 to 7 on the right at x 532; any
	 * other value draws none.
	 */
	int portrait;
	
	/**
	 * Counts touchDown calls since the last touchUp while alpha was 255, so that step only
	 * advances on the first of them.
	 */
	int down;
	
	MC gameCanvas;
	int up;
	/**
	 * Selects the dialogue in render and the end step in update; 0 matches no case in either, so
	 * the overlay stops changing.
	 */
	int id;
	int timer;
      //回到哪个界面
	byte target;

	
	/**
	 * Keeps the main canvas, whose canvasIndex this overlay switches and whose paint draws the
	 * screen beneath the dialogue.
	 */
	public Game_dh(MC mainCanvas) {
        gameCanvas = mainCanvas;
        paint = new Paint();
	}
	/**
	 * Must run before any portrait is drawn, because free leaves every bitmap null and render
	 * would then draw from null references.
	 */
	@Override
	public void init() {    
		background = Tools.getImageFromAssetsFile("Dh_hero_k.png", MID.mid);
		hero = Tools.getImageFromAssetsFile("Dh_hero.png", MID.mid);
		jl = Tools.getImageFromAssetsFile("Dh_jl.png", MID.mid);
		boos_Lion = Tools.getImageFromAssetsFile("Dh_Boos1.png", MID.mid);
		boos_you = Tools.getImageFromAssetsFile("Dh_Boos2.png", MID.mid);
		boos_zhi = Tools.getImageFromAssetsFile("Dh_Boos3.png", MID.mid);
		boos_lang = Tools.getImageFromAssetsFile("Dh_Boos4.png", MID.mid);
		boos_mu = Tools.getImageFromAssetsFile("Dh_Boos5.png", MID.mid);
		// With portrait 0 no portrait is drawn until a render case picks one.
		portrait=0;
	}

	//释放好
	@Override
	public void free() {
		// Called by update once the fade out reaches 0, after portrait and id are cleared, so no
		// later render case reaches these fields.
		background = null;
		hero = null;
		jl = null;
		boos_Lion = null;
		boos_you = null;
		
		boos_zhi = null;
		boos_lang = null;
		boos_mu = null;
	}
	
	//重置
	@Override
	public void reset() {
		    // alpha 0 at step 0 makes render start the fade in; canvasIndex is set to 5, the same
		    // value every render case sets while a dialogue runs.
		    step= 0;
			alpha_v = 25;
			//当前按下状态
			down = 0;
			up = 0;
			alpha = 0;
			gameCanvas.canvasIndex = 5;
	}
	
	//设置ID
	public void setID(int id,int target) {
		//告诉在哪儿谁用这个
		this.target = (byte) target;
		// The cast keeps only the low eight bits, so target must fit in a byte to come back
		// unchanged when update hands canvasIndex back.
		this.id = id;
		// init reloads all eight bitmaps and clears portrait before reset clears step, alpha and touch
		// state. Each setID call starts the fade from zero.
		init();
		reset();
	}
    
	
	/**
	 * Draws three layers: the screen named by target, the portrait faded by alpha, then the text
	 * at full opacity. It also moves state, since the step 0 fade in, portrait and canvasIndex are
	 * all set here, so a dialogue only advances while render is being called.
	 */
	@Override
	public void render(Canvas g, Paint canvasPaint) {
		//绘制菜单
        gameCanvas.paint(g, target);
        
        // Only the portrait layer uses alpha; the paint is put back to 255 before any text is
        // drawn.
        paint.setAlpha(alpha);
        // The portrait drawn is portrait as it stood before the switch below runs. A change made for
        // a step therefore shows one frame later.
        if(portrait==1){
        	// Each portrait branch first draws the background twice at y 338, through
        	// Tools.paintMImage at x 400 and directly at x 0, and then the portrait at y 172.
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
            g.drawBitmap(jl, 0, 172, paint);
        }
        else if(portrait ==2){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(hero, 0, 172, paint);
        }
        else if(portrait ==3){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(boos_Lion, 532, 172, paint);
        }
        else if(portrait == 4){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(boos_you, 532, 172, paint);
        }
        else if(portrait == 6){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(boos_lang, 532, 172, paint);
        }
        else if(portrait==5){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(boos_zhi, 532, 172, paint);
        }else if(portrait == 7){
        	Tools.paintMImage(g, background, 400, 338, paint);
        	g.drawBitmap(background, 0, 338, paint);
        	g.drawBitmap(boos_mu, 532, 172, paint);
        }
        // Text is drawn opaque in yellow at size 24, so during either fade only the portrait layer
        // changes.
        paint.setAlpha(255);
		paint.setColor(0xFFFFE400); 
		paint.setTextSize(24);
		// In each case the highest step drawn is the step at which update starts the fade out.
		// Since touchDown ignores presses below alpha 255, step stays there while fading, which is
		// why that step repeats the line before it and the text stays up. For example, id 8 fades
		// at step 4, and step 4 shows the same tip as step 3.
		switch(id) {
		case 1:

			// Set on every frame, so canvasIndex stays 5 for as long as id names a dialogue.
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				// Step 0 shows no text until the fade in reaches 255, so the first line appears
				// together with the fully opaque portrait and touches start counting at the same
				// moment.
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "听说你要去救公主，让我来帮助你吧。 ",240, 358, 27,  16, paint);
				}
				
			} else if(step == 1) {
				Tools.paintText(g, "攻击提示：人物自动攻击，我们不用操作。",240, 358, 27,  16, paint);
			} else if(step == 2) {
				Tools.paintText(g, "移动教学，提示：滑动手指控制方向。",240, 358, 27,  16, paint);
			} else if(step == 3) 
				Tools.paintText(g, "移动教学，提示：滑动手指控制方向。",240, 358, 27,  16, paint);
			break;
		case 2:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：阻挡营救的怪物，杀死会有奖励。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1){
				Tools.paintText(g, "提示：阻挡营救的怪物，杀死会有奖励。", 240, 358, 27,  16, paint);
			}
			break;
		case 3:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：攻击到你会减少血量，血量到头人物死亡，关卡失败。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) 
				Tools.paintText(g, "提示：只有魔法核心受到攻击才会受伤(中心亮点)，其他部位被攻击不会受伤。", 240, 358, 27,  16, paint);
			else if(step == 2) 
				Tools.paintText(g, "提示：只有魔法核心受到攻击才会受伤(中心亮点)，其他部位被攻击不会受伤。", 240, 358, 27,  16, paint);
			
			break;
		case 4:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：升级人物、宠物属性技能的金钱。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) 
				Tools.paintText(g, "提示：升级人物、宠物属性技能的金钱。", 240, 358, 27,  16, paint);
				
			break;
		case 5:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：敌人会掉落,提升你的攻击力，为你增加护盾等的道具。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) 
				Tools.paintText(g, "提示：敌人会掉落,提升你的攻击力，为你增加护盾等的道具。", 240, 358, 27,  16, paint);
			break;
			
		case 6:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：释放大攻击力的技能，可以快速杀死敌人。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) 
				Tools.paintText(g, "提示：释放大攻击力的技能，可以快速杀死敌人。", 240, 358, 27,  16, paint);
			break;
		case 7:
			gameCanvas.canvasIndex = 5;
			portrait=1;
			if(step == 0) {
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "提示：获得的金币、星星奖励的数量；金币和星星是宠物和人物升级的必须品。每次进入关卡都需要消耗的体力值。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) 
				Tools.paintText(g, "提示：若本关失败则不获得金币、星星。", 240, 358, 27,  16, paint);
				
			// Update starts the fade out for this id at step 2, and no branch here draws step 2,
			// so that fade runs without text.
			break;
		case 8:
			gameCanvas.canvasIndex = 5;
			// From id 8 on, portrait is set per step so the speaker can change between lines; ids
			// 1 to 7 keep portrait 1 throughout.
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "快点，就能看见公主了！咦？前面是什么，怎么有个狮子头？", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				// Portrait 3 draws boos_Lion on the right; because of the one frame lag, it
				// appears on the frame after the press that reached step 1.
				portrait=3;
				Tools.paintText(g, "我才不是什么破狮子头，我是魔神莱恩！", 240, 358, 27,  16, paint);
			} else if(step == 2) {
				portrait=2;
				Tools.paintText(g, "管他狮子头还是莱恩头，揍他！", 240, 358, 27,  16, paint);
			} else if(step == 3) {
				portrait=1;
				Tools.paintText(g, "提示：杀死Boss后可得大量金币奖励。", 240, 358, 27,  16, paint);
			} else if(step == 4) {
				portrait=1;
				Tools.paintText(g, "提示：杀死Boss后可得大量金币奖励。", 240, 358, 27,  16, paint);
			}
			break;
		case 9:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "好弱的魔神。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "好弱的魔神。", 240, 358, 27,  16, paint);
			}
			break;
		case 10:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "主人，前面是什么，我好害怕啊！！！ ", 240, 358, 27,  16, paint);
				}
			}else if(step == 1) {
				portrait=2;
				Tools.paintText(g, "不要害怕，一切有我！勇往直前！", 240, 358, 27,  16, paint);
			}else if(step == 2) {
				portrait=4;
				Tools.paintText(g, "伟大的格斯特会让你们品尝恐惧的滋味 ！", 240, 358, 27,  16, paint);
			}else if(step == 3) {
				portrait=4;
				Tools.paintText(g, "伟大的格斯特会让你们品尝恐惧的滋味 ！", 240, 358, 27,  16, paint);
			}
			break;
		case 11:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "魔法蜘蛛，你为什么会阻止我们去营救公主？！", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=5;
				Tools.paintText(g, "伟大的魔神赐予我神力及名字，我现在叫斯彼得！", 240, 358, 27,  16, paint);
				} else if(step == 2) {
			    portrait=2;
			    Tools.paintText(g, "冲破一切阻挡！杀！", 240, 358, 27,  16, paint);
				} else if(step == 3) {
					portrait=2;
					Tools.paintText(g, "冲破一切阻挡！杀！", 240, 358, 27,  16, paint);
				}
			break;
		case 12:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "曙光引领我们走向胜利！", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "曙光引领我们走向胜利！", 240, 358, 27,  16, paint);
			}
			break;
		case 13:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "主人危险，沙漠中的怪兽都是打不死的，打散他赶紧冲过去！", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=6;
				Tools.paintText(g, "小子，记住我叫沃尔夫.扎克！啊呜~~~~~", 240, 358, 27,  16, paint);
			} else if(step == 2) {
				portrait=6;
				Tools.paintText(g, "小子，记住我叫沃尔夫.扎克！啊呜~~~~~", 240, 358, 27,  16, paint);
			}
			break;
		case 14:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "主人，大魔神复活了法老艾莫顿，打散他我们直接冲过去。", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=7;
				Tools.paintText(g, "我是不死的，我要把你们都制成木乃伊！", 240, 358, 27,  16, paint);
				} else if(step == 2) {
				portrait=7;
				Tools.paintText(g, "我是不死的，我要把你们都制成木乃伊！", 240, 358, 27,  16, paint);
			} 
			break;
		case 15:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "加快脚步，公主需要我们", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "加快脚步，公主需要我们", 240, 358, 27,  16, paint);
			}
			break;
			
		case 16:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "前面那是......刚才的狼?", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "沙漠的怪物就是讨厌，又复活了", 240, 358, 27,  16, paint);
				} else if(step == 2) {
				portrait=2;
				Tools.paintText(g, "能打散你一次，就能打散你第二次！", 240, 358, 27,  16, paint);
			} else if(step == 3) {
				portrait=2;
				Tools.paintText(g, "能打散你一次，就能打散你第二次！", 240, 358, 27,  16, paint);
			}
			
			break;
		case 17:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "上一个是狼，这回换成艾莫顿了么", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "还好，他的气息变弱了，这么快复活是有代价的!", 240, 358, 27,  16, paint);
				} else if(step == 2) {
				portrait=2;
				Tools.paintText(g, "以前你不行，现在更不行！", 240, 358, 27,  16, paint);
			} else if(step == 3) {
				portrait=2;
				Tools.paintText(g, "以前你不行，现在更不行！", 240, 358, 27,  16, paint);
			}
			break;
		case 18:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "前面的怪物更强大了，主人要小心啊！", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				// portrait 0 matches no branch above, so this line is shown with no portrait.
				portrait=0;
				Tools.paintText(g, "我要把你还原成原始能量，一口一口吞掉！", 240, 358, 27,  16, paint);
				} else if(step == 2) {
				portrait=2;
				Tools.paintText(g, "想吞我？把你的嘴打烂！", 240, 358, 27,  16, paint);
			} else if(step == 3) {
				portrait=2;
				Tools.paintText(g, "想吞我？把你的嘴打烂！", 240, 358, 27,  16, paint);
			}
			break;
		
		case 19:
			gameCanvas.canvasIndex = 5;
			if(step == 0) {
				portrait=1;
				alpha += alpha_v;
				if(alpha >= 255) {
					alpha = 255;
					Tools.paintText(g, "胜利女神始终站在我们这边！", 240, 358, 27,  16, paint);
				}
			} else if(step == 1) {
				portrait=1;
				Tools.paintText(g, "胜利女神始终站在我们这边！", 240, 358, 27,  16, paint);
			}
			break;
		
		}
	}

	//更新好
	@Override
	public void update() {
		// Runs only the fade out: each case waits for its end step, then lowers alpha by alpha_v
		// per frame until it reaches 0.
		switch(id) {
		// 剑灵
		case jl_id:
			// For id 1 the fade out starts at step 3, which takes three presses after the fade in:
			// 0 to 1, 1 to 2 and 2 to 3.
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					// portrait is cleared before free() nulls the bitmaps, so render draws no portrait
					// from a released reference.
					portrait=0;
					// id must become 0 here. Every render case sets canvasIndex to 5, so with id
					// still set, a later render would take the screen back from target.
					id = 0;
					free();
				}
			}
			break;
		case hero_id:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case boos_Lion_id:
			if(step >= 2) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case boos_you_id:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case boos_zhi_id:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case boos_lang_id:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case boos_mu_id:
			if(step >= 2) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		// Id 8 has five steps, 0 to 4, so its fade out waits for four presses.
		case 8:
			if(step >= 4) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 9:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 10:
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 11:
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 12:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 13:
			if(step >= 2) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 14:
			if(step >= 2) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 15:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 16:
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 17:
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 18:
			if(step >= 3) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		case 19:
			if(step >= 1) {
				alpha -= alpha_v;
				if(alpha <= 0) {
					alpha = 0;
					gameCanvas.canvasIndex = target;
					portrait=0;
					id = 0;
					free();
				}
			}
			break;
		}
	}

	//点击屏幕
	@Override
	public void touchDown(float tx, float ty,int pointId) {
		// Presses during the fade in or fade out are ignored, so a tap can neither skip the step 0
		// fade nor push step past the end step once update is lowering alpha.
		if(alpha >= 255) {
			if(down == 0) {
				// Only the first touchDown since the last touchUp advances step; pointId is not
				// checked, so a second finger pressed while the first is held adds nothing.
				step++;
			}
			down++;
		}
	}

	//抬起屏幕
	@Override
	public void touchUp(float tx, float ty,int pointId) {
		    // Any pointer lifting clears down, so the next press advances step again even if
		    // another finger is still down.
		    down = 0;
	}

	/**
	 * Dragging has no effect on the dialogue.
	 */
	@Override
	public void touchMove(float tx, float ty, int pointId) {
		
	}
}

/*
 * Runs a shop screen that sells pets and roles for gems, as a frame-driven state machine: update
 * advances fades and page scrolling, render draws according to state, and the touch handlers
 * switch states. Items sit on pages of 8 cells in a 4×2 grid, and horizontal drags flip between
 * pages. Tapping an unowned item opens a popup whose buy button spends Data.gem, marks the item as
 * owned and saves. Leaving the screen fades out, frees every bitmap and initialises the story or
 * menu screen. init must run before render, because render reads the bitmaps it loads.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Shop implements MyScreen{
	private MC core;
	/**
	 * Grid origin and cell pitch: the cell in column k, row j is drawn at (182+k*156, 80+j*173),
	 * plus the drag offset.
	 */
	private final float POS_LIST_X = 182;
	private final float POS_LIST_Y = 80;
	private final float INDEX_W = 156;
	private final float INDEX_H = 173;
	
	/**
	 * 0 fades in, 1 is idle, 2 fades out and leaves, 3 returns to 1 on the next release, 10
	 * follows a drag, 20 auto-scrolls to a neighbour page, and 100 shows the item popup.
	 */
	private int state;
	
	private int labelIndex;
	//弹出说明信息中具体货号
	private int chosenIndex;
	//拖动参数
	private float o_x,n_x,move_x,index_x;
	//当前显示页
	private int page;
	
	/**
	 * Gem prices per tab: row 0 holds 9 pets and row 1 holds 2 roles. A row's length sets both the
	 * item count and the page count for that tab.
	 */
	private int[][] shopDatas = {{10, 200, 400, 600, 800, 1000, 1200, 1500, 2000},
								{200,400}};
	/**
	 * Fade level from 0 to 5; render turns it into a black overlay with alpha bgAlpha*50.
	 */
	private int bgAlpha;
	/**
	 * -1 means nothing is pressed. In state 1, 0 is the back button and 1+i is tab i; in state 100
	 * it is an index into buttRange.
	 */
	private int selectIndex;
	/**
	 * Set while a drag that started in DRAG_RANGE is held; update only ends the drag once touchUp
	 * clears it.
	 */
	private boolean isTouchDown;
	
	private final String[] INFO_R = {"角色：","职业：","生命：","攻击力：","技能："};
	//range
	private float[]	DRAG_RANGE ={180, 70, 780, 430};
	
	/**
	 * Hit boxes as {left, top, right, bottom} for four tabs stacked 45 px apart, matching where
	 * render draws them.
	 */
	private float[][] LABEL_RANGE = {{2,99,150, 99+45},
									{2,144,150, 144+45},
									{2,189,150, 189+45},
									{2,234,150, 234+45},};
	
	/**
	 * 56 px square centred on the back button drawn at (769, 35).
	 */
	private float[] BACK_RANGE = {741, 7, 797, 63};
								
	//按钮锚点
	private float[][] buttRange;
	//资源地址
	private String[] IBG_R = {
			"alert/fr0.png",
			"alert/fr1.png",
			"alert/fr2.png",};
	private String[] P_NAME_R = {
			"win/pn1.png",
			"win/pn2.png",
			"win/pn3.png",
			"win/pn4.png",
			"win/pn5.png",
			"win/pn6.png",
			"win/pn7.png",
			"win/pn8.png",
			"win/pn9.png",
			"win/pn10.png",
			"win/pn11.png",
			"win/pn12.png",
			"win/pn13.png",
			"win/pn14.png",
			"win/pn15.png",
			"win/pn16.png",
			"win/pn17.png",
			"win/pn18.png",
			"win/pn19.png",};
	private String[] R_NAME_R = {
			"win/rn1.png",
			"win/rn2.png",
			"win/rn3.png",
			"win/rn4.png",
			"win/rn5.png",};
	private String[] BUTT_R = {
			"shop/butt0.png",
			"shop/butt1.png",
			"shop/butt2.png",
			"shop/butt3.png",};
	private String[] BACK_R = {
			"story/butt0.png",
			"story/butt1.png"};
	private String[] PET_R = {
			"spet/role3.png",
			"spet/role5.png",
			"spet/role7.png",
			"spet/role9.png",
			"spet/role11.png",
			"spet/role13.png",
			"spet/role15.png",
			"spet/role17.png",
			"spet/role19.png",
			"spet/role21.png",
			"spet/role23.png",
			"spet/role25.png"
			,"spet/role27.png"
			,"spet/role29.png"
			,"spet/role31.png"
			,"spet/role33.png"
			,"spet/role35.png"
			,"spet/role37.png"
			,"spet/role39.png"
					};
	private String[] ROLE_R = {
			"menu/role3.png",
			"menu/role5.png",
			"menu/role7.png",
			"menu/role9.png",
			"menu/role11.png",};
	private String[] RH_R = {
			"srole/h5.png",
			"srole/h8.png",
			"srole/h11.png",
			"srole/h14.png",
			"srole/h17.png",};
	private String[] PH_R = {
			"spet/h5.png",
			"spet/h8.png",
			"spet/h11.png",
			"spet/h14.png",
			"spet/h17.png",
			"spet/h20.png",
			"spet/h23.png",
			"spet/h26.png",
			"spet/h29.png",
			"spet/h32.png",
			"spet/h35.png",
			"spet/h38.png"
			,"spet/h41.png"
			,"spet/h44.png"
			,"spet/h47.png"
			,"spet/h50.png"
			,"spet/h53.png"
			,"spet/h56.png"
			,"spet/h59.png"
					};
	private String[] TAG_R ={
			"shop/tag0.png",
			"shop/tag1.png",
			"shop/tag2.png"
	};
	private String[] FR_R = {
			"shop/fr0.png",
			"shop/fr1.png",
	};
	/**
	 * Two images per tab, the normal one at even index and the selected one at the next odd index,
	 * so render draws labels.length/2 tabs.
	 */
	private String[] LABEL_R = {
			"shop/label2.png",
			"shop/label3.png",
			"shop/label4.png",
			"shop/label5.png",	
	};
	
	private Bitmap bg;
	private Bitmap[] backs;
	private Bitmap num, num1;
	private Bitmap icon,lx;
	private Bitmap[] i_bgs;
	private Bitmap line;
	private Bitmap[] labels,tags,butts,frs;
	private Bitmap[] r_names,p_names,roles,pets,rhs,phs;
	
	public Shop(MC core){
		this.core=core;
	}
	
	public void init() {
		core.canvasIndex = 108;
		bg = Utils.createImage("shop/bg.jpg");
		num = Utils.createImage("shop/num.png");
		num1 = Utils.createImage("shop/num1.png");
		icon = Utils.createImage("shop/icon.png");
		lx = Utils.createImage("shop/lx.jpg");
		
		i_bgs = Utils.createImages(IBG_R, IBG_R.length);
		line = Utils.createImage("menu/line.png");
		
		
		backs = Utils.createImages(BACK_R, BACK_R.length);
		labels = Utils.createImages(LABEL_R, LABEL_R.length);
		frs = Utils.createImages(FR_R, FR_R.length);
		tags = Utils.createImages(TAG_R, TAG_R.length);
		
		phs = Utils.createImages(PH_R, PH_R.length);
		rhs = Utils.createImages(RH_R, RH_R.length);
		butts = Utils.createImages(BUTT_R, BUTT_R.length);
		r_names = Utils.createImages(R_NAME_R, R_NAME_R.length);
		p_names = Utils.createImages(P_NAME_R, P_NAME_R.length);
		roles = Utils.createImages(ROLE_R, ROLE_R.length);
		pets = Utils.createImages(PET_R, PET_R.length);
		
		// reset puts state at 0 with bgAlpha 5, so every entry starts with a fade-in from black.
		reset();	
	}

	/**
	 * Drops the bitmap references so they can be collected; render must not run again until init
	 * reloads them.
	 */
	public void free() {
		bg = null;
		num = null;
		num1= null;
		icon = null;
		lx = null;
		
		i_bgs = null;
		line = null;
		
		backs = null;
		labels = null;
		frs = null;
		tags = null;
		
		phs = null;
		rhs = null;
		butts = null;
		r_names = null;
		p_names = null;
		roles = null;
		pets = null;
	}

	/**
	 * Clearing buttRange makes the next popup rebuild its button hit boxes.
	 */
	public void reset() {
		state = 0;
		selectIndex = -1;
		bgAlpha = 5;
		labelIndex = 0;
		page = 0;
		chosenIndex = 0;
		buttRange = null;
	}

	/**
	 * Draws in layers: background, item pages, header strip, back button, page dots, tabs, the
	 * popup in state 100, and finally the fade overlay.
	 */
	public void render(Canvas g, Paint p) {
		g.drawBitmap(bg, 0,0,  p);
		
		//渲染状态
		switch(state){
		case 1:
		case 0:
			paintCellPage(g, p,labelIndex, page, 0);
				break;
		// While dragging or scrolling, the neighbour page is drawn 800 px beside the current one.
		// For example, at index_x -300 the current page is shifted left by 300 and the next page
		// is drawn at +500.
		case 10:
		case 20:
			paintCellPage(g, p, labelIndex, page, index_x);
			if(index_x<0){
				paintCellPage(g, p, labelIndex, (page+1)%getTotalPage(labelIndex), index_x+800);
			}
			else{
				paintCellPage(g, p, labelIndex, (page+getTotalPage(labelIndex)-1)%getTotalPage(labelIndex), index_x-800);
			}		
				break;
		case 3:
			paintCellPage(g, p,labelIndex, page, 0);
			break;
		case 100:
			paintCellPage(g, p,labelIndex, page, 0);
			break;
		}
		// Drawn after the pages so it covers any cell that slides into its area.
		g.drawBitmap(lx, 0, 72, p);
		//渲染返回按钮
		STools.clickButton(backs, 0, 769, 35, 1, 1, selectIndex==0, g, p);

		//渲染底部标签
		for(int i=0;i<getTotalPage(labelIndex);i++)
			Tools.paintScaleImage(g, tags[page==i?1:0], 356+i*41, 456, 
					tags[page==i?1:0].getWidth()/2,tags[page==i?1:0].getHeight()/2, 1, 1, p);
		
		//渲染标签
		for(int i=0;i<labels.length/2;i++){
			// The active tab uses its odd, highlighted image; the others use the even image.
			if(labelIndex==i){
				g.drawBitmap(labels[i*2+1],2,99+i*45,p);
			}
			else{
				g.drawBitmap(labels[i*2], 2, 99+i*45,p);
			}
		}	
		//渲染弹出信息
		if(state==100){
			paintInfo(g, p, 104, 80);
		}
		
		// Multiplication binds tighter than the shift, so bgAlpha 5 gives alpha 250 and bgAlpha 0
		// draws nothing.
		g.drawColor(bgAlpha*50<<24);
	}
	/**
	 * 整页绘制
	 * @param g
	 * @param p
	 */
	private void paintCellPage(Canvas g ,Paint p,int labelIndex,int i,float dx){		
		// Item index is j*4+k+i*8. For page 1 of tab 0 only index 8 is below the length of 9, so a
		// single cell is drawn.
		for(int j=0;j<2;j++){
			for(int k=0;k<4;k++){
				if(j*4+k+i*8<shopDatas[labelIndex].length)
					paintCell(g, p, labelIndex, (j*4+k+i*8), POS_LIST_X+k*INDEX_W+dx, POS_LIST_Y+j*INDEX_H,chosenIndex==j*4+k+i*8);
			}
		}	
	}
	/**
	 * 网格绘制方法
	 * @param g
	 * @param p
	 * @param labelIndex
	 * @param i
	 * @param posX
	 * @param posY
	 */
	private void paintCell(Canvas g ,Paint p,int labelIndex,int i,float posX,float posY,boolean isChosen){
		// The item index selects both the price and the head image. Tabs other than 0 and 1 draw
		// nothing.
		switch(labelIndex){
		case 0://宠物榜
			g.drawBitmap(frs[isChosen?1:0], posX, posY, p);
			g.drawBitmap(icon, posX+80, posY+6, p);
			Tools.paintNum1(g, num, posX+73,posY+10 , shopDatas[labelIndex][i], -10, p);
			Tools.paintScaleImage(g, phs[i], posX+65, posY+94, 
					phs[i].getWidth()/2, phs[i].getHeight()/2, 1, 1, p);
			// Ownership arrays are read at index+1. A nonzero entry adds the owned tag over the
			// cell.
			if(SelectPet.petNote[i+1]!=0)
				Tools.paintScaleImage(g, tags[2], posX+65, posY+74,
						tags[2].getWidth()/2, tags[2].getHeight()/2, 1, 1, p);
			break;
		case 1://角色榜
			g.drawBitmap(frs[isChosen?1:0], posX, posY, p);
			g.drawBitmap(icon, posX+80, posY+6, p);
			Tools.paintNum1(g, num, posX+73,posY+10 , shopDatas[labelIndex][i], -10, p);
			Tools.paintScaleImage(g, rhs[i], posX+65, posY+94, 
					rhs[i].getWidth()/2, rhs[i].getHeight()/2, 1, 1, p);
			if(SelectRole.roleNote[i+1]!=0)
				Tools.paintScaleImage(g, tags[2], posX+65, posY+74,
						tags[2].getWidth()/2, tags[2].getHeight()/2, 1, 1, p);
			break;
		default:
			break;
		}
	}
	/**
	 * 弹出说明信息
	 * @param g
	 * @param p
	 * @param posX
	 * @param posY 
	 */
	private void paintInfo(Canvas g,Paint p,float posX, float posY){
		// Dims everything drawn earlier with a translucent black before drawing the panel.
		g.drawColor(0x96000000);
		switch(labelIndex){
		case 0: //宠物榜
			paintIBG(g, p, 3, posX, posY);
			g.drawBitmap(p_names[chosenIndex], posX+216, posY+17, p);
			g.drawBitmap(pets[chosenIndex], posX+172, posY+60, p);

			break;
		case 1://角色榜
			paintIBG(g, p, 3, posX, posY);
			g.drawBitmap(r_names[chosenIndex], posX+216, posY+17, p);
			g.drawBitmap(roles[chosenIndex], posX+172, posY+60, p);
			// Five text rows 24 px apart, one for each INFO_R caption.
			for(int i=0;i<INFO_R.length;i++){
				paintAttribute(g, p, i, posX+348, 147+posY+i*24);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 渲染信息背景
	 * @param g
	 * @param p
	 * @param h 中间层渲染次数
	 */
	private void paintIBG(Canvas g, Paint p,int h,float x,float y){
		// Stacks the top image, h copies of the middle image and the bottom image, tracking the
		// running y in yy.
		g.drawBitmap(i_bgs[0], x, y, p);
		float yy=y+i_bgs[0].getHeight();
		for(int i=0;i<h;i++){
			g.drawBitmap(i_bgs[1], x,i_bgs[1].getHeight()*i+yy, p);
		}
		yy+=i_bgs[1].getHeight()*h;
		g.drawBitmap(i_bgs[2],x, yy, p);
		yy+=i_bgs[2].getHeight();
		// Cancel (butts[0]) and buy (butts[2]) sit 40 px below the panel, with the price shown
		// beside the buy button.
		STools.clickButton(butts, 0, 120+x, 40+yy, 1, 1, selectIndex==0, g, p);
		STools.clickButton(butts, 2, 478+x, 40+yy, 1, 1, selectIndex==1, g, p);
		//数量显示
		g.drawBitmap(icon, 478+x+11, 40+yy-17, p);
		Tools.paintNum1(g, num1, x+478, 40+yy-8, shopDatas[labelIndex][chosenIndex],0 , p);
		// Built only once, as 212×68 boxes centred on the two buttons, and kept until a button
		// release or reset clears it.
		if(buttRange==null){
		buttRange= new float[][]{{120+x-106,40+yy-34,120+x+106,40+yy+34},
						{478+x-106,40+yy-34,478+x+106,40+yy+34}};
				}
	}
	/**
	 * 显示角色属性绘制
	 * @param g
	 * @param p
	 * @param index
	 * @param posX
	 */
	private void paintAttribute(Canvas g, Paint p,int index,float posX,float posY){
		// Sets the colour on the shared Paint, so it stays set for later draws that use p.
		p.setColor(0xFFE9DAAB);
		g.drawBitmap(line, posX, posY, p);
		
		switch(index){
		case 0://角色名
			g.drawText(INFO_R[index]+Data.ROLE_NAME[chosenIndex+1], posX+11, posY-4, p);
			break;
		case 1://职业
			g.drawText(INFO_R[index]+Data.JOB_NAME[chosenIndex+1], posX+11, posY-4, p);
			break;
		case 2://生命值
			g.drawText(INFO_R[index]+Data.getRoleLifeData(Data.players[chosenIndex+1]), posX+11, posY-4, p);
			break;
		case 3://攻击力
			g.drawText(INFO_R[index]+Data.getRoleAttData(Data.players[chosenIndex+1]), posX+11, posY-4, p);
			break;
		case 4://技能
			g.drawText(INFO_R[index]+Data.SKILL_NAME[chosenIndex+1], posX+11, posY-4, p);
			break;
		}
	}
	
	/**
	 * Called once per frame; only states 0, 2, 10 and 20 change anything here.
	 */
	public void update() {
		if(state==0){//进入状态
			bgAlpha--;
			if(bgAlpha<=0){
				bgAlpha=0;
				state=1;
			}
		}
		else if(state==2){//返回
			bgAlpha++;
			if(bgAlpha>4){
				free();
				if(StoryMode.isStoryMode)
					core.story.init();
				else
					core.menu.init();
			}			
		}
		//滑动状态更新
		else if(state==10){
			// Moves the page by the finger delta since the last frame and adds the absolute delta
			// to move_x, so a back-and-forth drag still counts as movement.
			index_x+=n_x-o_x;
			move_x+=Math.abs(n_x-o_x);
			o_x=n_x;
			if(isTouchDown==false){
				// After release, a drag past 100 px in either direction scrolls to the neighbour
				// page at 120 px per frame; a shorter drag snaps back.
				if(index_x<-100){//左拖动
					isTouchDown=false;
					move_x=-120;
					state=20;
				}
				else if(index_x>100){//右拖动
					isTouchDown=false;
					move_x=120;
					state=20;
				}			
				else {//无效果
					index_x=0;
					state=1;
				}
			}			
		}
		//滑动滚动状态
		else if(state==20){
			// Example: releasing at index_x -150 steps to -270, -390 and so on, passing -800 after
			// 6 frames. Then page wraps forward and the offset resets.
			index_x+=move_x;
			if(move_x<0){//左滑
				if(index_x<-800){//转换状态完成
					index_x=0;
					page = (page+1)%(getTotalPage(labelIndex));
					state = 1;
				}
			}
			else{//右滑
				if(index_x>800){//转换状态完成
					index_x=0;
					page = (page+getTotalPage(labelIndex)-1)%(getTotalPage(labelIndex));
					state = 1;
				}				
			}			
		}
	}
	/**
	 * 获取当前标签类型下总页数
	 * @param index 标签类型
	 * @return
	 */
	private int getTotalPage(int index) {
		// Rounds up: 9 items give 9/8 + 1 = 2 pages, and 2 items give 0 + 1 = 1 page.
		return shopDatas[index].length/8 + (shopDatas[index].length%8==0 ? 0:1);
	}
	
	/**
	 * Touches go to the alert while it is shown; otherwise they only record what was pressed, and
	 * the action happens on release.
	 */
	public void touchDown(float x, float y, int id) {
		if(core.alert.isAlert)
			core.alert.touchDown(x, y);
		else{
			switch(state){
			case 1://标准状态
				if(Utils.IsPointInRect(x, y, BACK_RANGE)){
					selectIndex=0;
					MC.gameSound(0);
				}
				for(int i=0;i<LABEL_RANGE.length;i++){
					if(Utils.IsPointInRect(x, y, LABEL_RANGE[i])){
						selectIndex=1+i;
						MC.gameSound(0);
						break;
					}						
				}	
				// Every press in the grid area enters state 10, including plain taps, which
				// touchUp tells apart by move_x.
				if(Utils.IsPointInRect(x, y, DRAG_RANGE)){
					isTouchDown =true;			
					n_x=x;
					o_x=x;
					move_x=0;
					index_x=0;
					state = 10;
				}				
				break;
			case 100:
				for(int i=0;i<buttRange.length;i++){
					if(Utils.IsPointInRect(x, y, buttRange[i])){
						selectIndex=i;
						MC.gameSound(0);
						break;
					}						
				}
				break;
			}	
		}
	}

	/**
	 * Acts only when the release falls inside the same target that was pressed, then clears the
	 * press and drag flags.
	 */
	public void touchUp(float x, float y, int id) {
		if(core.alert.isAlert)
			core.alert.touchUp(x, y);
		else{
			switch(state){
			case 1://标准状态
				if(selectIndex>-1)
					if(Utils.IsPointInRect(x, y, BACK_RANGE))
						state=2;
				// 只有存在商品数据的标签才可切换
				if(selectIndex>0 && selectIndex-1<shopDatas.length)
					if(Utils.IsPointInRect(x, y, LABEL_RANGE[selectIndex-1])){
						labelIndex = selectIndex-1;
						page=0;
						chosenIndex=0;
					}
									
				break;
			case 100:
				if(selectIndex>-1 )
					if(Utils.IsPointInRect(x, y, buttRange[selectIndex])){
						buttRange=null;
						// Index 1 is the buy button. With enough gems, the price is deducted and
						// the item is marked owned; otherwise the gem alert is shown.
						if(selectIndex == 1){
							switch(labelIndex){
							case 0:
								if(Data.gem>=shopDatas[0][chosenIndex]){
									Data.gem-= shopDatas[0][chosenIndex];
									SelectPet.petNote[chosenIndex+1]=1;
								}
								else{
									core.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.GEM_CUE_INDEX);
								}
								break;
							case 1:
								if(Data.gem>=shopDatas[1][chosenIndex]){
									Data.gem-= shopDatas[1][chosenIndex];
									SelectRole.roleNote[chosenIndex+1]=1;
								}
								else{
									core.alert.setAlert(GameAlert.ALERT_TYPE_YES_NO, -1, GameAlert.GEM_CUE_INDEX);
								}
								break;
							}						
							// Saves after either outcome of a buy attempt, but not after cancel.
							core.data.save();
						}						
						state=1;
					}									
				break;
			case 3://标准状态
				state=1;
				break;
			case 10:
				// Less than 20 px of total travel counts as a tap. Each cell's hit box is 130×148,
				// shifted by the current drag offset.
				if(move_x<20){
					for(int i=0;i<2;i++){
						for(int j=0;j<4;j++){
							if(i*4+j+page*8<shopDatas[labelIndex].length)
								if(Utils.IsPointInRect(x, y, 
										new float[]{POS_LIST_X+j*INDEX_W+index_x, POS_LIST_Y+i*INDEX_H,
										POS_LIST_X+j*INDEX_W+index_x+ INDEX_W-26, POS_LIST_Y+i*INDEX_H+148})){
									state = 1;
									switch(labelIndex){
									case 0://宠物榜
										// Only an unowned item opens the popup; tapping an owned
										// item just returns to idle.
										if(SelectPet.petNote[i*4+j + page*8 + 1]==0){
											chosenIndex =  (i*4+j + page*8);
											state = 100;
										}
										break;
									case 1://角色
										if(SelectRole.roleNote[i*4+j + page*8 + 1]==0){
											chosenIndex =  (i*4+j + page*8);
											state = 100;
										}
										break;
									}
									break;
								}
						}
					}
				}				
				break;
			}
			// If no cell was tapped, state stays 10 and the next update either snaps back or
			// starts the scroll.
			isTouchDown = false;
			selectIndex=-1;
		}
	}

	/**
	 * With a single page n_x never changes, so index_x stays 0 and release always snaps back to
	 * idle.
	 */
	public void touchMove(float x, float y, int id) {
		if(isTouchDown)
			if((getTotalPage(labelIndex))>1){
				n_x=x;
			}
	}
	}

/*
 * Downloads every image file named in one row of the url table over HTTP and saves each into the
 * app's private files, while drawing a fade-in, a per-file progress bar with a file counter, and a
 * fade-out that hands over to the game screen. The static id chooses the row. update() is a
 * frame-driven state machine on m and t. load() runs each download on its own thread and reports
 * back through the volatile statics isLoad, progress, m and t, which render() and update() read on
 * the next frame.
 */
package com.belrilin.fj1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImages implements MyScreen {
	public static int id = 0;	// 页面编号
	public static int tid = 0;	// 图片编号
	/**
	 * Percent 0–100 of the current file, written by the download thread; for example, 50 gives a
	 * bar 50*276/100 = 138 px wide.
	 */
	public static volatile int progress = 100;
	/**
	 * True while a download thread runs; the thread clears it only after the file is written,
	 * which lets update() case 2 move to the next file.
	 */
	public static volatile boolean isLoad = false;
	/**
	 * Screen state: 0 fade-in, 1 wait before a file, 2 downloading, 10 fade-out to the game, 20
	 * error fade back to the menu; t is that state's frame counter.
	 */
	public static volatile int m;
	public static volatile int t;
	public static String s = "";
	public static String data = "";
	Bitmap backgroundImage;
	Bitmap barFrame;
	Bitmap bar;
	Paint textPaint;
	MC mc;
	public static String url[][]={
			{"bg101.png", "bg102.png", "bg103.png", "bg104.png", "bg105.png", "bg106.png"},
			{"bg201.png", "bg202.png", "bg203.png", "bg204.png", "bg205.png", "bg206.png", "bg207.png", "bg208.png", "bg209.png"},
			{"bg301.png", "bg302.png", "bg303.png", "bg304.png", "bg305.png", "bg306.png", "bg307.png", "bg308.png", "bg309.png", "bg3010.png", "bg3011.png", "bg3012.png", "bg3013.png", "bg3014.png", "bg3015.png"},
			{"bg401.png", "bg402.png", "bg403.png", "bg404.png", "bg405.png", "bg406.png", "bg407.png", "bg408.png", "bg409.png", "bg4010.png"},
			{"bg501.jpg", "bg502.png", "bg503.png", "bg504.png", "bg505.png", "bg506.png", "bg507.png", "bg508.png", "bg509.png"},
			{"bg601.png", "bg602.png", "bg603.png", "bg604.png"},
			{"bg701.jpg", "bg702.png", "bg703.png", "bg704.png", "bg705.png", "bg706.png", "bg707.png", "bg708.png", "bg709.png"},
			{"bg801.jpg", "bg802.png", "bg803.png", "bg804.png", "bg805.png", "bg806.png", "bg807.png", "bg808.png", "bg809.png", "bg8010.png"},
			};
	
	public DownloadImages(MC m){
		mc= m;
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(16f);
	}

	@Override
	public void free() {
		backgroundImage = null;
		barFrame = null;
		bar = null;
	}

	@Override
	public void init() {
		backgroundImage = Tools.getImageFromAssetsFile("cover/bg.jpg",MID.mid);
		barFrame = Tools.getImageFromAssetsFile("ui_boss0.png",MID.mid);
		bar = Tools.getImageFromAssetsFile("ui_boss3.png",MID.mid);
	}

	@Override
	public void reset() {
		m = 0;
		t = 0;
		isLoad = false;
		mc.canvasIndex = -50;
	}

	@Override
	public void render(Canvas g, Paint paint) {
		switch(m){
		case 0:case 10:
			// t runs 0..4 while fading in (alpha 0..200) and 5 down to 1 while fading out (alpha
			// 250..50).
			paint.setAlpha(t*50);
			g.drawBitmap(backgroundImage, 0, 0, paint);
			paint.setAlpha(255);
			break;
		case 1:case 2:
			g.drawBitmap(backgroundImage, 0, 0, paint);
			paint.setColor(0xFF60000B);
			g.drawRect(38, 443, 314, 450, paint);
			{
				int w = progress*276/100;
				g.drawBitmap(bar, 
						new Rect(0, 0, w, 7), 
						new Rect(38, 443, w+38, 450),
						paint);
			}
			g.drawBitmap(barFrame, 35, 440, paint);
			// tid is the zero-based index of the file in progress, so the first file of a six-file
			// row reads 0 / 6.
			g.drawText("加载网络数据   "+tid+" / "+url[id].length, 50, 430, textPaint);
			break;
		}
	}
	
	@Override
	public void update() {
		switch(m){
		case 0:
			t++;
			if(t>=5){
				progress = 0;
				tid = 0;
				// t starts at 10 so case 1's t>=10 test passes on the next frame and the first
				// file starts at once; later files reset t to 0 and wait 10 frames.
				t = 10;
				m = 1;
			}
			break;
		case 1:	// 加载
			t++;
			if(t>=10){
				// Set here, before the thread starts, so case 2 cannot see a stale false and skip
				// a file.
				isLoad = true;
				m = 2;
				t = 0;
				load(url[id][tid]);
			}
			break;
		case 2:	// 加载中
			if(!isLoad){
				tid++;
				if(tid<url[id].length){
					progress = 0;
					t = 0;
					m = 1;
					
				}
				else{
					// Five frames of fade-out before the game screen takes over.
					t = 5;
					m = 10;
				}
			}
			break;
		case 10:
			t--;
			if(t<=0){
				free();
				mc.game.init();
				mc.game.reset();
			}
			break;
		// 加载出错部分
		case 20:
			t--;
			if(t<=0){
				free();
				mc.menu.init();
			}
			break;
		}
	}
	
	public void load(final String url){
		new Thread(){
			public void run(){
				try {
					s = "开始读取";
					// The base address comes from the fj1.images system property, with a built-in
					// default, and the file name is appended.
					URL fileURL = new URL(System.getProperty("fj1.images", "http://203.0.113.3/tyzj/bg3/")+url);
					HttpURLConnection conn = (HttpURLConnection) fileURL.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					int len = conn.getContentLength();
					// getContentLength() gives -1 when the length is unknown, so the read runs
					// until the stream ends.
					if(len==-1){	// 无长度(如分块传输): 读到流末尾
						len = Integer.MAX_VALUE;
					}
					// 创建缓冲区
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] b = new byte[512];
					int start = 0;
					int readLength = 0;
					// Each read asks for at most the bytes still expected, and the loop ends when
					// len is reached or read() returns -1.
					while(start<len && (readLength=is.read(b, 0, Math.min(b.length, len-start)))>0){
						buffer.write(b, 0, readLength);
						// Widened to long so start*100 cannot overflow int; it is computed before
						// start grows, so it trails by one chunk: for len 2048, the reads show 0,
						// 25, 50 and 75.
						progress = (int)((long)start*100/len);
						start+= readLength;
					}
					is.close();
					// The file is saved under the same name it had on the server.
					FileOutputStream out = MID.mid.openFileOutput(url, Context.MODE_WORLD_READABLE);
					out.write(buffer.toByteArray());
					out.flush();
					out.close();
					isLoad = false;
					s = "读取完毕";
				} catch (Exception e) {
					s = "读取失败";
					// On any failure the error state returns to the menu after 5 frames; isLoad
					// stays true, but case 2 no longer runs.
					mc.alert.setAlert(0, 20, 0);
					m = 20;
					t = 5;
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void touchDown(float tx, float ty, int id) {
	}

	@Override
	public void touchMove(float tx, float ty, int id) {
	}

	@Override
	public void touchUp(float tx, float ty, int id) {
	}

}

/*
 * Shows one modal popup at a time, either an automatic message or a yes/no panel. setAlert chooses
 * the type and message image, Update fades the popup in and scales it up, and Render draws it. An
 * automatic alert closes itself after loop updates. A yes/no panel waits for a press in touchDown
 * and a release over the same button in touchUp, and the first button opens MC.mc.recharge.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class GameAlert {

	/**
	 * Indices into BITMAP_R, passed as strIdx to pick the message image.
	 */
	public static final int HTTP_WRONG_INDEX = 0;
	public static final int ENERGY_CUE_INDEX = 1;
	public static final int STUFF_CUE_INDEX = 2;
	public static final int GEM_CUE_INDEX = 3;

	public static final int ALERT_TYPE_AUTO = 0;
	public static final int ALERT_TYPE_YES_NO = 1;

	public boolean isAlert;

	private Bitmap[] bitmaps;
	private final String[] BITMAP_R = { "alert/0.png", "alert/1.png",
			"alert/2.png", "alert/3.png" };

	private Bitmap[] frs;
	private final String[] FR_R = { "alert/fr0.png", "alert/fr1.png",
			"alert/fr2.png" };

	private Bitmap[] butts;
	private final String[] BUTT_R = { "alert/butt0.png", "alert/butt1.png",
			"alert/butt2.png", "alert/butt3.png" };

	private float alertScale;
	private int alertAlpha;
	private int alertType;
	private int strIdx;
	
	private int loop;
	private int counter;

	private int selectIndex;
	/**
	 * One rect per button, stored as left, top, right, bottom; paintFr rebuilds it on every
	 * render.
	 */
	private float[][] touchRange;

	public GameAlert() {
		Init();
	}

	public void Init() {
		bitmaps = Utils.createImages(BITMAP_R, BITMAP_R.length);

		frs = Utils.createImages(FR_R, FR_R.length);

		butts = Utils.createImages(BUTT_R, BUTT_R.length);
	}

	public void setAlert(int type, int p_loop, int p_strIdx) {
		// Ignored while an alert is already showing, so a second request is dropped rather than
		// queued.
		if (!isAlert) {
			isAlert = true;
			alertType = type;
			strIdx = p_strIdx;
			loop = p_loop;
			counter = 0;

			switch (alertType) {
			case ALERT_TYPE_AUTO:
				alertScale = 0;
				break;
			case ALERT_TYPE_YES_NO:
				alertScale = 0;
				selectIndex = -1;
				touchRange = null;
				// Zero-sized rects until the first paintFr, so a touch before the first render
				// selects nothing.
				touchRange = new float[][] { { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
				break;
			default:
				// Other types start at full scale, but Render and Update handle only the two types
				// above.
				alertScale = 1;
				break;
			}
		}
	}

	public void Render(Canvas g, Paint paint) {
		if (isAlert) {

			// Paint is shared, so alpha is set here and restored to 255 after drawing.
			paint.setAlpha(alertAlpha);

			switch (alertType) {
			case ALERT_TYPE_AUTO:
				Tools.paintScaleImage(g, bitmaps[strIdx], 400, 240,
						bitmaps[strIdx].getWidth() / 2,
						bitmaps[strIdx].getHeight() / 2, alertScale,
						alertScale, paint);
				break;
			case ALERT_TYPE_YES_NO:
				paintFr(ALERT_TYPE_YES_NO, 119, 138, 1, g, paint);
				break;
			}

			paint.setAlpha(255);
		}
	}

	private void paintFr(int type, float x, float y, int h, Canvas g,
			Paint paint) {
		// Dims the whole screen, then stacks a top frame piece, h middle pieces and a bottom
		// piece; the buttons sit 50 pixels below the bottom piece.
		g.drawColor(0xc8000000);

		g.drawBitmap(frs[0], x, y, paint);

		float yy = y + frs[0].getHeight();

		for (int i = 0; i < h; i++) {
			g.drawBitmap(frs[1], x, yy + frs[1].getHeight() * i, paint);
		}

		yy += frs[1].getHeight() * h;

		g.drawBitmap(frs[2], x, yy, paint);

		g.drawBitmap(bitmaps[strIdx], 112 + 33 + x, 23 + y, paint);

		yy += frs[2].getHeight() + 50;

		switch (type) {
		case ALERT_TYPE_YES_NO:
			STools.clickButton(butts, 0, 151 + x, yy, alertScale, alertScale,
					selectIndex == 0, g, paint);

			STools.clickButton(butts, 2, 415 + x, yy, alertScale, alertScale,
					selectIndex == 1, g, paint);
			break;
		}

		touchRange = new float[][] {
				{ 151 - 66 + x, yy - 23, 151 + 66 + x, 23 + yy },
				{ 415 - 66 + x, yy - 23, 415 + 66 + x, 23 + yy } };
	}

	public void Update() {
		if (isAlert) {

			alertAlpha = STools.AlphaType(1, alertAlpha, 25);

			switch (alertType) {
			case ALERT_TYPE_AUTO:
				alertScale = STools.ScaleType(0, alertScale, 1.0f, 0.3f);
				// counter starts at 0, so with loop 30 the alert closes on the 31st update.
				if (counter < loop)
					++counter;
				else
					isAlert = false;
				break;
			case ALERT_TYPE_YES_NO:
				alertScale = STools.ScaleType(0, alertScale, 1.0f, 0.3f);
				break;
			}
		}
	}

	public void touchDown(float x, float y) {
		switch (alertType) {
		case ALERT_TYPE_YES_NO:
			// The first rect containing the point wins and plays sound 0.
			for (int i = 0; i < touchRange.length; i++) {
				if (Utils.IsPointInRect(x, y, touchRange[i])) {
					selectIndex = i;
					MC.gameSound(0);
					break;
				}
			}
			break;
		}
	}

	public void touchUp(float x, float y) {
		switch (alertType) {
		case ALERT_TYPE_YES_NO:
			if (selectIndex > -1) {
				// Only a release inside the same button that was pressed acts.
				if (Utils.IsPointInRect(x, y, touchRange[selectIndex])) {
					switch (selectIndex) {
					case 0:
						isAlert = false;
						MC.mc.recharge.init();
						break;
					case 1:
						isAlert = false;
						break;
					}
				}
			}
			// The selection is cleared on every release, hit or miss.
			selectIndex = -1;
			break;
		}
	}
}

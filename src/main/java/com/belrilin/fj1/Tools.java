/*
 * Static helpers for a Canvas game. They draw bitmaps through Matrix transforms built from an
 * anchor point, a rotation, mirroring and scale, and draw numbers from a strip of ten equal digit
 * cells. Loaders read bitmaps from raw resources, assets or private files, several of them
 * rebuilding stored bytes before BitmapFactory decodes them, and return null or partly filled
 * arrays when reading fails. CLine and CPoint give simple line and point geometry.
 */
package com.belrilin.fj1;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tools {

	public static void paintImage(Canvas g, Bitmap im, float x, float y,
			int ix, int iy, int w, int h, Paint paint) {
		g.drawBitmap(im, new Rect(ix, iy, ix + w, iy + h), new RectF(x, y, w
				+ x, h + y), paint);
	}

	public static void paintImage(Canvas g, Bitmap im, float x, float y, int w,
			Paint paint) {

		g
				.drawBitmap(im, new Rect(0, 0, w, im.getHeight()), new RectF(x,
						y, w + x, im.getHeight() + y), paint);
	}

	/**
	 * Draws the bitmap so its anchor (dx, dy) lands on (x, y), turned a degrees about it; the
	 * anchor is moved to the origin first so the rotation pivots there.
	 */
	public static void paintRotateImage(Canvas g, Bitmap im, float x, float y,
			float a, float dx, float dy, Paint paint) {
		if (a == 0) {
			g.drawBitmap(im, x - dx, y - dy, paint);
			return;
		}
		Matrix m = new Matrix();
		m.postTranslate(-dx, -dy);
		m.postRotate(a);
		m.postTranslate(x, y);
		g.drawBitmap(im, m, paint);
	}

	/**
	 * The scale is applied after the rotation, so sx and sy act along the screen axes rather than
	 * the image axes.
	 */
	public static void paintRotateImage(Canvas g, Bitmap im, float x, float y,
			float a, float dx, float dy, float sx, float sy, Paint paint) {
		if (a == 0 && sx == 1 && sy == 1) {
			g.drawBitmap(im, x - dx, y - dy, paint);
			return;
		}
		Matrix m = new Matrix();
		m.postTranslate(-dx, -dy);
		m.postRotate(a);
		m.postScale(sx, sy);
		m.postTranslate(x, y);
		g.drawBitmap(im, m, paint);
	}

	/**
	 * Mirrors left-right about the anchor before rotating; unlike the methods above there is no
	 * fast path for a == 0.
	 */
	public static void paintRotateMImage(Canvas g, Bitmap im, float x, float y,
			float a, float dx, float dy, Paint paint) {
		Matrix m = new Matrix();
		m.postTranslate(-dx, -dy);
		m.postScale(-1, 1);
		m.postRotate(a);
		m.postTranslate(x, y);
		g.drawBitmap(im, m, paint);
	}

	/**
	 * Scaling by -1 maps column px to -px; adding the width puts the flipped image back at x to x
	 * + width.
	 */
	public static void paintMImage(Canvas g, Bitmap im, float x, float y,
			Paint paint) {
		Matrix m = new Matrix();
		m.postScale(-1, 1);
		m.postTranslate(im.getWidth() + x, y);
		g.drawBitmap(im, m, paint);
	}
	public static void paintM2Image(Canvas g, Bitmap im, float x, float y,
			Paint paint) {
		Matrix m = new Matrix();
		m.postScale(1, -1);
		m.postTranslate(x, im.getHeight()+y);
		g.drawBitmap(im, m, paint);
	}

	/**
	 * Source column ix lands at x + w and column ix + w at x, so the w by h cell appears mirrored
	 * inside the clip; save and restore keep the clip from affecting later drawing.
	 */
	public static void paintMImage(Canvas g, Bitmap im, float x, float y,
			int ix, int iy, int w, int h, Paint paint) {
		g.save();
		g.clipRect(x, y, w + x, h + y);
		Matrix m = new Matrix();
		m.postScale(-1, 1);
		m.postTranslate(w + x + ix, y - iy);
		g.drawBitmap(im, m, paint);
		g.restore();
	}

	public static void paintScaleImage(Canvas g, Bitmap im, float x, float y,
			float dx, float dy, float sx, float sy, Paint paint) {
		if (sx == 1 && sy == 1) {
			g.drawBitmap(im, x - dx, y - dy, paint);
		} else {
			Matrix m = new Matrix();
			m.postTranslate(-dx, -dy);
			m.postScale(sx, sy);
			m.postTranslate(x, y);
			g.drawBitmap(im, m, paint);
		}
	}

	/**
	 * Draws exactly l digits of n, right-aligned at x and zero-padded, from ten equal cells.
	 * Example: cell width 10, d = 2, n = 42, l = 3 draws 2 at x-12..x-2, 4 at x-24..x-14 and 0 at
	 * x-36..x-26.
	 */
	public static void paintNum(Canvas g, Bitmap im, float x, float y, int n,
			int l, int d, Paint paint) {
		int w = im.getWidth() / 10;
		int h = im.getHeight();
		for (int i = 0; i < l; i++) {
			g.drawBitmap(im, new Rect(((n % 10) * w), 0, ((n % 10) * w) + w, h),
					new RectF(x - ((w + d) * i) - (w + d), y, x - ((w + d) * i)
							- d, h + y), paint);
			n /= 10;
		}
	}

	/**
	 * Draws only the digits n has; the do-while still draws a single 0 when n is 0.
	 */
	public static void paintNum1(Canvas g, Bitmap im, float x, float y, int n,
			int d, Paint paint) {
		int w = im.getWidth() / 10;
		int h = im.getHeight();
		int i = 0;
		do {
			g.drawBitmap(im, new Rect(((n % 10) * w), 0, ((n % 10) * w) + w, h),
					new RectF(x - ((w + d) * i) - (w + d), y, x - ((w + d) * i)
							- d, h + y), paint);
			n /= 10;
			i++;
		} while (n > 0);
	}

	/**
	 * Example: 10-pixel cells, d = 2, n = 305 gives 3 * 12 = 36; n = 0 counts as one digit.
	 */
	public static int getNumWidth(Bitmap im, int n, int d) {
		int l = 0;
		int w = im.getWidth() / 10;
		while (n > 0) {
			l++;
			n /= 10;
		}
		if (l > 0) {
			return (w + d) * l;
		}
		return w + d;
	}

	/**
	 * Adding the full width turns paintNum1's right edge at x into a left edge at x.
	 */
	public static void paintNum2(Canvas g, Bitmap im, float x, float y, int n,
			int d, Paint paint) {
		paintNum1(g, im, x + getNumWidth(im, n, d), y, n, d, paint);
	}

	/**
	 * Adding half the width, integer-divided, centres the number on x.
	 */
	public static void paintNum3(Canvas g, Bitmap im, float x, float y, int n,
			int d, Paint paint) {
		paintNum1(g, im, x + getNumWidth(im, n, d) / 2, y, n, d, paint);
	}

	/**
	 * Centres s on x assuming each character is w pixels wide, without measuring the text.
	 */
	public static void paintText(Canvas g, String s, float x, float y, float w,
			Paint paint) {
		g.drawText(s, x - (s.length() * w) / 2, y, paint);
	}

	public static Bitmap getMImage(Bitmap im) {
		Bitmap ret = Bitmap.createBitmap(im.getWidth(), im.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(ret);
		ret.eraseColor(0);
		Tools.paintMImage(g, im, 0, 0, new Paint());
		return ret;
	}

	/**
	 * Resource layout: a big-endian int length l, then l payload bytes. The decoder gets the fixed
	 * 12-byte header below, bytes 8 to 10 left zero, followed by the payload with each byte at
	 * payload offset % 10 == 3 bit-inverted, so 0x0F at offset 13 becomes 0xF0. Returns null after
	 * printing the trace on any failure.
	 */
	public static Bitmap getImage(Resources res, int id) {
		Bitmap ret = null;

		byte[] head = new byte[12];
		head[0] = -119;
		head[1] = 80;
		head[2] = 78;
		head[3] = 71;
		head[4] = 13;
		head[5] = 10;
		head[6] = 26;
		head[7] = 10;
		head[11] = 13;

		int n = head.length;

		try {
			InputStream is = res.openRawResource(id);
			DataInputStream dis = new DataInputStream(is);
			int l = dis.readInt();

			byte[] data = new byte[l + n];
			for (int i = 0; i < data.length; i++) {
				if (i < n) {
					data[i] = head[i];
				} else {
					byte t = dis.readByte();
					if ((i - n) % 10 == 3) {
						data[i] = (byte) ~t;
					} else {
						data[i] = t;
					}
				}
			}

			dis.close();
			ret = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return ret;
	}

	/**
	 * Layout: image count, shared header length and bytes, shared trailer length and bytes, then
	 * per image a length and its payload. Each image is decoded from header, payload inverted as
	 * in getImage, then trailer. A failure after the count leaves the later slots null.
	 */
	public static Bitmap[] getImages(Resources res, int id) {
		Bitmap[] im = null;
		try {
			InputStream is = res.openRawResource(id);
			DataInputStream dis = new DataInputStream(is);
			int l = dis.readInt();
			im = new Bitmap[l];

			int n = dis.readInt();
			byte[] head = new byte[n];
			dis.readFully(head);

			int m = dis.readInt();
			byte[] end = new byte[m];
			dis.readFully(end);

			for (int i = 0; i < l; i++) {

				int dl = dis.readInt();
				byte[] temp = new byte[dl + n + m];
				for (int j = 0; j < temp.length; j++) {
					if (j < n) {
						temp[j] = head[j];
					} else {
						if (j < n + dl) {
							byte t = dis.readByte();
							if ((j - n) % 10 == 3) {
								temp[j] = (byte) ~t;
							} else {
								temp[j] = t;
							}
						} else {
							temp[j] = end[j - n - dl];
						}
					}

				}
				im[i] = BitmapFactory.decodeByteArray(temp, 0, temp.length);
			}
			dis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return im;
	}

	/**
	 * Writes JPEG at quality 80; exceptions are swallowed, so a failed save gives no sign.
	 */
	public static void saveBitmap(Bitmap im, String fileName) {
		try {
			File file = new File(fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			im.compress(Bitmap.CompressFormat.JPEG, 80, bos);

			bos.flush();
			bos.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Per-frame x speed for a jump from x1 to x2: steps y by vy, adding a to vy each frame, until
	 * it moves downward and is at or past y2, then divides the x distance by the frame count.
	 * Returns 0 unless vy < 0 and a > 0. Example: y1 = y2 = 0, vy = -2, a = 1 takes 5 frames.
	 */
	public static float getVX(float x1, float y1, float x2, float y2, float vy,
			float a) {
		if (vy >= 0 || a <= 0) {
			return 0;
		}
		float ty = y1;
		int n = 0;
		while (vy <= 0 || ty < y2) {
			ty += vy;
			vy += a;
			n++;
		}
		return (x2 - x1) / n;
	}

	/**
	 * Line ax + by + c = 0 through two points, plus slope k and intercept kb; a non-static inner
	 * class, so creating one needs a Tools instance.
	 */
	public class CLine {
		public float kb; // the y intercept
		public float k; // the slope or gradient

		public float a, b, c; /*
						 * ax + by + c = 0. The points (x, y) on the line
						 * satisfy this equation
						 */

		public CLine(float x1, float y1, float x2, float y2) {
			// Example: (0,0) and (2,4) give a = 4, b = -2, c = 0, so k = 2 and kb = 0; a vertical
			// line (b == 0) leaves k and kb at 0.
			a = y2 - y1;
			b = x1 - x2;
			c = -x1 * (y2 - y1) + (x2 - x1) * y1;
			if (b != 0) {
				k = -a / b;
				kb = -c / b;
			}
		}

		public float getX(float y) throws Exception {
			return -(b * y + c) / a;
		}

		public float getY(float x) throws Exception {
			return -(a * x + c) / b;
		}

		public boolean isSame(CLine l) {
			boolean ret = true;
			if (a != 0 || l.a != 0 || c / b != l.c / l.b) {
				if (a == 0 && l.a != 0 || a != 0 && l.a == 0) {
					ret = false;
				} else if (-c / a != -l.c / l.a || -(b + c) / a != -(l.b + l.c) / l.a) {
					ret = false;
				}
			}
			return ret;
		}

		/**
		 * Two horizontal lines are parallel; otherwise b/a, the x change per unit of y, is
		 * compared, which also covers vertical lines.
		 */
		public boolean isParallel(CLine l) {
			boolean ret = true;
			if (a != 0 || l.a != 0) {
				if (a == 0 && l.a != 0 || a != 0 && l.a == 0) {
					ret = false;
				} else if (b / a != l.b / l.a) {
					ret = false;
				}
			}
			return ret;
		}

		/**
		 * Null when parallel. A vertical line fixes x = -c/a and takes y from the other line's
		 * equation; otherwise the slope-intercept forms are equated. Example: y = 2x and y = -x +
		 * 3 meet at (1, 2).
		 */
		public CPoint getIntersect(CLine l) {
			if (isParallel(l)) {
				return null;
			}
			if (b == 0) {
				return (new CPoint(-c / a, (l.a * c - a * l.c) / (a * l.b)));
			} else if (l.b == 0) {
				return (new CPoint(-l.c / l.a, (a * l.c - l.a * c) / (l.a * b)));
			}
			return new CPoint((l.kb - kb) / (k - l.k),
					(l.kb * k - kb * l.k) / (k - l.k));
		}
	}

	public class CPoint {
		public CPoint() {
			x = 0;
			y = 0;
		}

		public CPoint(float _x, float _y) {
			x = _x;
			y = _y;
		}

		float x;
		float y;
	}

	/**
	 * Takes (x1, x2, y1, y2), reordered for Utils.getAngle; returns degrees from point 1 to point
	 * 2.
	 */
	public static float getDir1(float x1, float x2, float y1, float y2) {
		return Utils.getAngle(x1, y1, x2, y2);
	}

	/**
	 * If the asset cannot be opened, falls back to a private file named by the last path segment,
	 * so img/a.png is looked up as a.png.
	 */
	public static Bitmap getImageFromAssetsFile(String fileName, Context context) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			image = getImageFromDataFile(fileName.substring(fileName.lastIndexOf('/') + 1), context);
		}

		return image;
	}

	/**
	 * Reads a count, then per image a length and its bytes, and overwrites the leading bytes from
	 * one of the two tables, picked by byte 0: -119 restores bytes 1 to 15, -1 restores bytes 1 to
	 * 3, anything else replaces bytes 0 to 15. An IOException is ignored and the array returned as
	 * far as it was filled.
	 */
	public static Bitmap[] getImagesFromFile(String fileName, Context context) {
		byte[] image_data = new byte[] { -119, 80, 78, 71, 13, 10, 26, 10, 0, 0,0, 13, 73, 72, 68, 82 };
		byte[] image_data2 = new byte[] { -1, -40, -1, -31, };
		Bitmap[] ret = null;
		AssetManager am = context.getResources().getAssets();
		try {

			InputStream is = am.open(fileName);
			DataInputStream dis = new DataInputStream(is);
			int l = dis.readInt();
			log("****", "fileName l" + l);
			ret = new Bitmap[l];
			for (int i = 0; i < l; i++) {

				int fl = dis.readInt();
				log("****", "fileName i   read  == " + fl);
				byte[] data = new byte[fl];

				dis.readFully(data);
				if (data[0] == -119) {
					for (int j = 1; j < image_data.length; j++) {
						data[j] = image_data[j];
					}
				} else if (data[0] == -1) {
					for (int j = 1; j < image_data2.length; j++) {
						data[j] = image_data2[j];
					}
				} else {
					for (int j = 0; j < image_data.length; j++) {
						data[j] = image_data[j];
					}
				}
				ret[i] = BitmapFactory.decodeByteArray(data, 0, data.length);
				log("****", "fileName i   ok");
			}
			is.close();
		} catch (IOException e) {
		}
		return ret;
	}

	public static Bitmap getImageFromDataFile(String fileName, Context context) {
		Bitmap im = null;
		try {
			FileInputStream fis = MID.mid
					.openFileInput(fileName);
			byte[] idata = new byte[fis.available()];
			fis.read(idata);
			im = BitmapFactory.decodeByteArray(idata, 0, idata.length);
			fis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return im;
	}

	public static byte[] getBytesFromFile(String fileName, Context context) {
		byte[] ret = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			ret = new byte[is.available()];
			is.read(ret);
			is.close();
		} catch (IOException e) {
		}
		return ret;
	}

	/**
	 * 随机函数
	 */
	public static int getInteger(int min, int max) {
		// With max > min the result lies in min to max - 1; equal bounds divide by zero.
		return Math.abs(MC.ran.nextInt() % (max - min)) + min;
	}

	/**
	 * Two passes over the asset text: the first counts digit runs to size the array, the second
	 * parses them, a '-' right before a run making it negative. Example: 3,-12 7 gives {3, -12,
	 * 7}.
	 */
	public static int[] getIntsFromFile(String fileName, Context context) {
		int[] ret = null;
		AssetManager am = context.getResources().getAssets();
		try {

			InputStream is = am.open(fileName);
			byte[] r = new byte[is.available()];
			is.read(r);
			is.close();
			int n = 0;

			int i = 0;
			boolean inNumber = false;
			for (; i < r.length; i++) {
				if (!inNumber) {
					if (r[i] >= '0' && r[i] <= '9') {
						n++;
						inNumber = true;
					}
				} else {
					if (r[i] < '0' || r[i] > '9') {
						inNumber = false;
					}
				}
			}
			int temp = 0;
			Log.d("=== ret = new int[n]  ===", "  " + n);
			ret = new int[n];
			i = 0;
			n = 0;
			inNumber = false;
			boolean negative = false;
			for (; i < r.length; i++) {
				if (!inNumber) {
					if (r[i] >= '0' && r[i] <= '9') {
						temp = r[i] - '0';
						inNumber = true;
						negative = false;
					} else {
						if (r[i] == '-') {
							temp = 0;
							inNumber = true;
							negative = true;
						}
					}
				} else {
					if (r[i] >= '0' && r[i] <= '9') {
						temp = temp * 10 + r[i] - '0';
					} else {
						ret[n] = temp;
						if (negative) {
							ret[n] *= -1;
						}
						n++;
						inNumber = false;
					}
				}
			}
			if (inNumber) {
				ret[n] = temp;
				if (negative) {
					ret[n] *= -1;
				}
			}
		} catch (IOException e) {

		}
		return ret;
	}

	/**
	 * Wraps s every w characters onto lines at y + dh, y + 2dh and so on, puts any remainder on
	 * one more line and returns the height used; each += dh truncates to int. Example: 10
	 * characters with w = 4 give lines of 4, 4 and 2.
	 */
	public static int paintText(Canvas g, String s, float x, float y, float dh,
			int w, Paint paint) {
		int dw = 0;
		int h = 0;
		float dy = y;
		for (int i = 0; i < s.length() / w; i++) {
			h += dh;
			if ((i + 1) * w <= s.length()) {
				g.drawText(s.substring(i * w, (i + 1) * w), x, y + (i + 1)
						* dh, paint);
				dw = (i + 1) * w;
			} else {
				g.drawText(s.substring(i * w, s.length()), x, y + (i + 1) * dh,
						paint);
				dw = s.length();
			}
			dy = y + (i + 1) * dh;
		}
		if (dw < s.length()) {
			g.drawText(s.substring(dw, s.length()), x, dy + dh, paint);
			h += dh;
		}
		return h;
	}

	public static int paintText(Canvas g, String[] s, float x, float y,
			float dh, int w, Paint paint) {
		int h = 0;
		int dw;
		float dy = y;
		for (int j = 0; j < s.length; j++) {
			if (s[j] == null) {
				continue;
			}

			dw = 0;
			for (int i = 0; i < s[j].length() / w; i++) {
				h += dh;
				if ((i + 1) * w <= s[j].length()) {
					g.drawText(s[j].substring(i * w, (i + 1) * w), x, dy + dh,
							paint);
					dw = (i + 1) * w;
				} else {
					g.drawText(s[j].substring(i * w, s[j].length()), x, dy + dh,
							paint);
					dw = s[j].length();
				}
				dy = dy + dh;
			}
			if (dw < s[j].length()) {
				g.drawText(s[j].substring(dw, s[j].length()), x, dy + dh, paint);
				h += dh;
				dy = dy + dh;
			}
		}

		return h;
	}

	/**
	 * Splits at each byte 13, skipping it and the byte after it as in CR LF line ends; a trailing
	 * CR LF leaves the last slot null.
	 */
	public static String[] getStrings(String s) {
		int num = 0;
		byte[] d = s.getBytes();
		for (int i = 0; i < d.length; i++) {
			if (d[i] == 13) {
				num++;
			}
		}
		String[] ret = new String[num + 1];
		int t = 0;
		num = 0;
		for (int i = 0; i < d.length; i++) {
			if (d[i] == 13) {
				ret[num] = new String(d, t, i - t);
				t = i + 2;
				num++;
			}
		}
		if (t < d.length) {
			ret[num] = new String(d, t, d.length - t);
		}
		return ret;

	}

	/**
	 * Chunks of w characters with the shorter rest last; when the length is a multiple of w the
	 * last slot stays null. Example: abcdefg with w = 3 gives abc, def, g.
	 */
	public String[] changeStringToArray(String s, int w) {
		String[] ret = new String[s.length() / w + 1];
		if (s.length() % w == 0) {
			ret = new String[s.length() / w + 1];
		}

		for (int i = 0; i < s.length() / w; i++) {
			ret[i] = s.substring(i * w, i * w + w);
		}
		if (s.length() % w > 0) {
			ret[ret.length - 1] = s.substring((ret.length - 1) * w, s.length());
		}
		return ret;
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
}

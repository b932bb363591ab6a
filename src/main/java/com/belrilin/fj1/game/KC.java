package com.belrilin.fj1.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.belrilin.fj1.Data;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.MyScreen;
import com.belrilin.fj1.Tools;

public class KC implements MyScreen {

  MC mainCanvas;
  Bitmap tsim;
  Bitmap[] bg;
  Bitmap[] pics;
  Bitmap[] labels;
  Bitmap[] roles;
  int stage;
  float timer;
  
  int alpha = 0;
  int alphaStep = 20;
  
  float fdWave;
  float gzWave;
  
  float tScale;
  float tScaleVel;
  float x, y;
  
  /**
   * Parallel arrays. p3Ids/p4Ids index into roles, so their values must stay below 8. Each X/Y
   * pair belongs to the id at the same index. The p3Target pairs place six markers: the first
   * three use labels[5], the rest labels[4].
   */
  final int[] p3Ids = { 1, 2, 5, 4, 0, 3 }, p3X = { 468, 190, 236, 431, 398, 258 },
      p3Y = { 289, 288, 229, 240, 175, 164 },
      p3TargetX = { 341, 303, 270, 552, 587, 621 },
      p3TargetY = { 217, 258, 307, 216, 269, 321 };
  final int[] p4Ids = { 4, 3, 2, 1, 5 }, p4X = { 342, 265, 174, 82, 0 }, p4Y = { 153, 152, 149, 152, 147 };

  
  public KC(MC mc) {
    mainCanvas = mc;
  }

  @Override
  public void init() {
    // When the cutscene is not needed nothing is loaded, and reset() goes straight to the menu.
    if (!Data.needKC)
      return;
    tsim = Tools.getImageFromAssetsFile("kc/kc_ts.png", MID.mid);
    bg = new Bitmap[3];
    for (int i = 0; i < bg.length; i++) {
      bg[i] = Tools.getImageFromAssetsFile("kc/kc_bg" + i + ".png", MID.mid);
    }
    pics = new Bitmap[7];
    for (int i = 0; i < pics.length; i++) {
      pics[i] = Tools.getImageFromAssetsFile("kc/kc_p" + i + ".png", MID.mid);
    }
    labels = new Bitmap[8];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = Tools.getImageFromAssetsFile("kc/kc_zi" + i + ".png", MID.mid);
    }
    roles = new Bitmap[8];
    for (int i = 0; i < roles.length; i++) {
      // Only odd-numbered role files are loaded: i = 0 → role1, i = 7 → role15.
      roles[i] = Tools.getImageFromAssetsFile("menu/role" + (i*2+1) + ".png", MID.mid);
    }
  }

  @Override
  public void free() {
    // Expects init() to have filled every array.
    tsim = null;
    for (int i = 0; i < bg.length; i++)
      bg[i] = null;
    bg = null;
    for (int i = 0; i < pics.length; i++)
      pics[i] = null;
    pics = null;
    for (int i = 0; i < labels.length; i++)
      labels[i] = null;
    labels = null;
    
    for (int i = 0; i < roles.length; i++)
      roles[i] = null;
    roles = null;
  }

  @Override
  public void reset() {
    // Must match the check in init(). With needKC false the bitmaps were never loaded, so this
    // screen must not run.
    if (!Data.needKC) {
      mainCanvas.menu.init();
      return;
    }
    stage = 0;
    timer = 0;
    mainCanvas.canvasIndex = 1;
  }

  @Override
  public void render(Canvas g, Paint p) {
    // Stage 100 skips the clear.
    if (stage < 100) {
      g.drawColor(Color.BLACK);
    }
    switch (stage) {
    case 0:
      // Timer 0 to 24 gives alpha 5 to 245.
      p.setAlpha((int) (5 + timer * 10));
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      p.setAlpha(255);
      break;
    case 1:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      // Timer 0 to 9 gives alpha 5 to 230.
      p.setAlpha((int) (5 + timer * 25));
      g.drawBitmap(pics[1], 440, 193, p);
      p.setAlpha(255);
      break;
    case 2:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      break;
    case 3:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      // The label pops in at scale 0 to 0.8 over 5 ticks. Stage 4 then draws it unscaled at a
      // fixed spot.
      Tools.paintScaleImage(g, labels[0], 670, 240, 143 * 2, 79 * 1, 0.2f * timer,
          0.2f * timer, p);
      break;
    case 4:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      g.drawBitmap(labels[0], 384, 161, p);
      break;
    case 5:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      g.drawBitmap(labels[0], 384, 161, p);
      p.setAlpha((int) (5 + timer * 25));
      g.drawBitmap(pics[0], 23, 65, p);
      p.setAlpha(255);
      break;
    case 6:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      g.drawBitmap(labels[0], 384, 161, p);
      g.drawBitmap(pics[0], 23, 65, p);
      Tools.paintScaleImage(g, labels[1], 320, 125, 0, 45, 0.2f * timer,
          0.2f * timer, p);
      break;
    case 7:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);
      g.drawBitmap(pics[1], 440, 193, p);
      g.drawBitmap(labels[0], 384, 161, p);
      g.drawBitmap(pics[0], 23, 65, p);
      Tools.paintScaleImage(g, labels[1], 320, 125, 0, 45, tScale,
          tScale, p);
      break;
    case 10:
      g.drawBitmap(bg[0], null, new RectF(12, 107, 790, 466), p);  
      g.drawBitmap(pics[1], 440, 193, p);
      g.drawBitmap(labels[0], 384, 161, p);
      g.drawBitmap(pics[0], 23, 65, p);
      Tools.paintScaleImage(g, labels[1], 320, 125, 0, 45, tScale,
          tScale, p);
      
      // Black overlay with alpha in the top byte, deepening as the scene fades out. Timer rises by
      // 2 up to 24 here, so alpha runs 5 to 245. The shifted value must stay at or below 255, or
      // the extra bits are lost.
      g.drawColor((5 + (int)(timer * 10)) << 24);
      // The slide covers 720 px over 25 timer units. At timer 25 this gives x = 80, and the pics
      // land at 209 and 232, the fixed positions used from stage 11 on.
      g.drawBitmap(bg[1], 800 - timer * 720 / 25, 45, p);
      // The phases advance by random steps each tick, so the bobbing is uneven rather than a
      // steady sine.
      g.drawBitmap(pics[2], 929 - timer * 720 / 25, (float) (182 + 10 * Math.sin(gzWave)), p);
      g.drawBitmap(pics[4], 952 - timer * 720 / 25, (float) (122 + 3 * Math.sin(fdWave)), p);
      g.drawBitmap(pics[3], 929 - timer * 720 / 25, (float) (6 + 3 * Math.sin(fdWave)), p);
      break;
    case 11:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(pics[2], 209 , (float) (182 + 10 * Math.sin(gzWave)), p);
      g.drawBitmap(pics[4], 232, (float) (122 + 3 * Math.sin(fdWave)), p);
      g.drawBitmap(pics[3], 209, (float) (6 + 3 * Math.sin(fdWave)), p);
      Tools.paintScaleImage(g, labels[2], 380,(float) (250 + 10 * Math.sin(gzWave)), 0, 38 * 1, 0.2f * timer,
          0.2f * timer, p);
      break;
      
    case 12:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(pics[2], 209 , (float) (182 + 10 * Math.sin(gzWave)), p);
      g.drawBitmap(pics[4], 232, (float) (122 + 3 * Math.sin(fdWave)), p);
      g.drawBitmap(pics[3], 209, (float) (6 + 3 * Math.sin(fdWave)), p);
      Tools.paintScaleImage(g, labels[2], 380,(float) (250 + 10 * Math.sin(gzWave)), 0, 38 * 1, tScale,
          tScale, p);
      break;
      
    case 13:
      g.drawBitmap(bg[1], 80, 45, p);
      p.setAlpha((int) (5 + timer * 25));
      g.drawBitmap(roles[0], null, new RectF(92, 296, 209, 436), p);
      p.setAlpha(255);
      g.drawBitmap(pics[2], 209 , (float) (182 + 10 * Math.sin(gzWave)), p);
      g.drawBitmap(pics[4], 232, (float) (122 + 3 * Math.sin(fdWave)), p);
      g.drawBitmap(pics[3], 209, (float) (6 + 3 * Math.sin(fdWave)), p);
      Tools.paintScaleImage(g, labels[2], 380,(float) (250 + 10 * Math.sin(gzWave)), 0, 38 * 1, tScale,
          tScale, p);
      break;
      
    case 14:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(roles[0], null, new RectF(92, 296, 209, 436), p);
      Tools.paintScaleImage(g, pics[2], 345, 306 + y, 68 * 2, 62 * 2, tScale,
          tScale, p);
      g.drawBitmap(pics[4], 232, (float) (122 + 3 * Math.sin(fdWave)), p);
      g.drawBitmap(pics[3], 209, (float) (6 + 3 * Math.sin(fdWave)), p);
      break;
    case 15:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(roles[0], null, new RectF(92, 296, 209, 436), p);
      Tools.paintScaleImage(g, pics[4], 332, (float) (122 + 3 * Math.sin(fdWave)) + y, 100 * 1, 0 * 1, tScale,
              1, p);
      g.drawBitmap(pics[3], 209, (float) (6 + 3 * Math.sin(fdWave)) + y, p);
      break;
    case 16:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(roles[0], null, new RectF(92, 296, 209, 436), p);
      break;
      
    case 20:
      g.drawBitmap(bg[1], 80, 45, p);
      g.drawBitmap(roles[0], null, new RectF(92, 296, 209, 436), p);
      g.drawColor((5 + (int)(timer * 25)) << 24);

      // At timer 10 these reach y = 8 and x = -89 and 22, the fixed positions of stage 21.
      g.drawBitmap(bg[0], 29, -472 + timer * 48, p);
      g.drawBitmap(pics[0], -409 + timer * 32, 92, p);
      g.drawBitmap(pics[5], -298 + timer * 32, 173, p);
      break;
    case 21:
      g.drawBitmap(bg[0], 29, 8, p);
      g.drawBitmap(pics[0], -89, 92, p);
      g.drawBitmap(pics[5], 22, 173, p);
      break;
    case 22:
      g.drawBitmap(bg[0], 29, 8, p);
      g.drawBitmap(pics[0], -89, 92, p);
      g.drawBitmap(pics[5], 22, 173, p);
      Tools.paintScaleImage(g, labels[3], 240, 155, 0 * 2, 54 * 1, 0.2f * timer,
          0.2f * timer, p);
      break;
    case 23:
      g.drawBitmap(bg[0], 29, 8, p);
      g.drawBitmap(pics[0], -89, 92, p);
      g.drawBitmap(pics[5], 22, 173, p);
      g.drawBitmap(labels[3], 240, 101, p);
      break;
    case 24:
      g.drawBitmap(bg[0], 29, 8, p);
      // They drift 3 px a tick for 20 ticks, ending at -149 and -38, where stages 25 to 30 draw
      // them.
      g.drawBitmap(pics[0], -89 - timer * 3, 92, p);
      g.drawBitmap(pics[5], 22 - timer * 3, 173, p);
      // Fades out over 20 ticks, from 255 down to 17.
      p.setAlpha((int) (255 - timer * 12.5));
      g.drawBitmap(labels[3], 240, 101, p);
      p.setAlpha(255);
      break;
    case 25:
      g.drawBitmap(bg[0], 29, 8, p);
      for(int i = 0; i < p3Ids.length; i++) {
        // Staggered fade-in: role i starts at timer 2i and fades in over 5 ticks. Because the
        // check is strict, tt is 1 to 4, giving alpha 50 to 200. After that the role is drawn
        // opaque. Indexing with 5 - i makes the last array entry appear first.
        if (timer > i * 2 && timer < i * 2 + 5) {
          int tt = (int) (timer - i * 2);
          p.setAlpha(tt * 50);
          // p3Ids, p3X and p3Y are read in parallel with a hard-coded 5, so each of them must keep
          // exactly six entries.
          g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
          p.setAlpha(255); 
        } else if (timer >= i * 2 + 5) {
          g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
      }
       
      }
      g.drawBitmap(pics[0], -149, 92, p);
      g.drawBitmap(pics[5], -38, 173, p);
      break;
    case 26:
      g.drawBitmap(bg[0], 29, 8, p);
      for(int i = 0; i < p3Ids.length; i++) {
        g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
      }
      g.drawBitmap(pics[0], -149, 92, p);
      g.drawBitmap(pics[5], -38, 173, p);
      break;
    case 27:
      g.drawBitmap(bg[0], 29, 8, p);
      for(int i = 0; i < p3Ids.length; i++) {
        g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
      }  
      for(int i = 0; i < p3TargetX.length; i++) {
        if (i < 3) 
          Tools.paintScaleImage(g, labels[5], p3TargetX[i], p3TargetY[i], 8 * 5, 8 * 5, 0.2f * timer,
              0.2f * timer, p);
        else
          Tools.paintScaleImage(g, labels[4], p3TargetX[i], p3TargetY[i], 3 * 2, 8 * 5, 0.2f * timer,
              0.2f * timer, p);
      }   
      g.drawBitmap(pics[0], -149, 92, p);
      g.drawBitmap(pics[5], -38, 173, p);
      break;
    case 28:
      g.drawBitmap(bg[0], 29, 8, p);
      for(int i = 0; i < p3Ids.length; i++) {
        g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
      }  
      for(int i = 0; i < p3TargetX.length; i++) {
        if (i < 3) 
          Tools.paintScaleImage(g, labels[5], p3TargetX[i], p3TargetY[i], 8 * 5, 8 * 5, 1, 1, p);
        else
          Tools.paintScaleImage(g, labels[4], p3TargetX[i], p3TargetY[i], 3 * 2, 8 * 5, 1, 1, p);
      }   
      g.drawBitmap(pics[0], -149, 92, p);
      g.drawBitmap(pics[5], -38, 173, p);
      break;
    case 30:
      g.drawBitmap(bg[0], 29, 8, p);
      for(int i = 0; i < p3Ids.length; i++) {
        g.drawBitmap(roles[p3Ids[5 - i]], p3X[5 - i], p3Y[5 - i], p);
      }  
      for(int i = 0; i < p3TargetX.length; i++) {
        if (i < 3) 
          Tools.paintScaleImage(g, labels[5], p3TargetX[i], p3TargetY[i], 8 * 5, 8 * 5, 1, 1, p);
        else
          Tools.paintScaleImage(g, labels[4], p3TargetX[i], p3TargetY[i], 3 * 2, 8 * 5, 1, 1, p);
      }   
      g.drawBitmap(pics[0], -149, 92, p);
      g.drawBitmap(pics[5], -38, 173, p);
      
      g.drawColor((5 + (int)(timer * 25)) << 24);
      // At timer 10 the background reaches x = 3, matching stages 31 to 38.
      g.drawBitmap(bg[2], -797 + timer * 80, 8, p);
      break;
    case 31:
      g.drawBitmap(bg[2], 3, 8, p);
      break;
    case 32:
      g.drawBitmap(bg[2], 3, 8, p);
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 0.2f * timer,
          0.2f * timer, p);
    
      break;
    case 33:
      g.drawBitmap(bg[2], 3, 8, p);
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
    
      break;
    case 34:
      g.drawBitmap(bg[2], 3, 8, p);
      for(int i = 0; i < p4Ids.length; i++) {
        // Same staggered fade as stage 25, in forward order. The fifth role starts at timer 8 and
        // is opaque by 13, before the 15-tick stage ends.
        if (timer > i * 2 && timer < i * 2 + 5) {
          int tt = (int) (timer - i * 2);
          p.setAlpha(tt * 50);
          g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
          p.setAlpha(255); 
        } else if (timer >= i * 2 + 5) {
          g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
      }
       
      }
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
    
      break;
    case 35:
      g.drawBitmap(bg[2], 3, 8, p);
      for(int i = 0; i < p4Ids.length; i++) {
        g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
      }
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
      break;
    case 36:
      g.drawBitmap(bg[2], 3, 8, p);
      for(int i = 0; i < p4Ids.length; i++) {
        g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
      }
      Tools.paintScaleImage(g, labels[7], 105, 145, 4 * 2, 55 * 1, 0.2f * timer,
          0.2f * timer, p);
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
      break;
    case 37:
      g.drawBitmap(bg[2], 3, 8, p);
      for(int i = 0; i < p4Ids.length; i++) {
        g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
      }
      Tools.paintScaleImage(g, labels[7], 105, 145, 4 * 2, 55 * 1, 1 * 1,
          1 * 1, p);
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
      break;
    case 38:
      g.drawBitmap(bg[2], 3, 8, p);
      for(int i = 0; i < p4Ids.length; i++) {
        g.drawBitmap(roles[p4Ids[i]], p4X[i], p4Y[i], p);
      }

      Tools.paintScaleImage(g, labels[7], 105, 145, 4 * 2, 55 * 1, 1 * 1,
          1 * 1, p);
      Tools.paintScaleImage(g, labels[6], 585, 120, 155 * 2, 85 * 1, 1 * 1,
          1 * 1, p);
      
      // Final fade. Timer 0 to 19 gives alpha 5 to 242.
      g.drawColor((5 + (int)(timer * 12.5)) << 24);
      break;
    }

    // blinking skip hint
    alpha += alphaStep;
    // The hint pulses between 0 and 255 in steps of 20, about 13 frames each way. alpha and
    // alphaStep are not reset in reset(), so the blink phase carries over between runs.
    if (alpha > 255) {
      alpha = 255;
      alphaStep = -Math.abs(alphaStep);
    } else if (alpha < 0) {
      alpha = 0;
      alphaStep = Math.abs(alphaStep);
    }

    p.setAlpha(alpha);
    g.drawBitmap(tsim, 10, 440, p);
    p.setAlpha(255);

    // Skip fade. It is drawn after the hint so the hint darkens too. Timer 0 to 4 gives alpha 5 to
    // 205. Stage 100 has no case above and no black clear, so only the hint and this overlay are
    // drawn.
    if (stage == 100) {
      g.drawColor((5 + (int)(50 * timer)) << 24);
    }
  }

  @Override
  public void update() {
    // Every stage needs a case both here and in render. An unmatched stage never advances, because
    // there is no default, and it draws only black. Stages jump 7→10, 16→20 and 28→30 on purpose.
    switch (stage) {
    case 0:
      timer++;
      if (timer >= 25) {
        timer = 0;
        stage = 1;
      }
      break;
    case 1:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 2;
      }
      break;
    case 2:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 3;
      }
      break;

    case 3:
      timer++;
      if (timer >= 5) {
        timer = 0;
        stage = 4;
      }
      break;
    case 4:
      timer++;
      if (timer >= 20) {
        timer = 0;
        stage = 5;
      }
      break;
    case 5:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 6;
      }
      break;
    case 6:
      timer++;
      if (timer >= 5) {
        tScale = 1;
        tScaleVel = 0.06f;
        timer = 0;
        stage = 7;
      }
      break;
    case 7:
      // Bounce: tScale goes 1.06, 1.10, 1.12, 1.12, 1.10, 1.06, 1.00. Below 1 it snaps back to 1
      // and the pulse restarts, roughly every 8 ticks. The double 0.02 is narrowed back to float
      // by the compound assignment.
      tScale += tScaleVel;
      tScaleVel -= 0.02;
      if (tScale < 1) {
        tScale = 1;
        tScaleVel = 0.06f;
      }
      timer++;
      if (timer >= 40) {
        // Random starting phases in [0, 4) for the bobbing in stages 10 to 13.
        fdWave = MC.ran.nextFloat() * 4;
        gzWave = MC.ran.nextFloat() * 4;
        timer = 0;
        stage = 10;
      }
      break;
    case 10:
      fdWave += MC.ran.nextFloat() * 0.4f;
      gzWave += MC.ran.nextFloat() * 0.2f;
      timer += 2;
      if (timer >= 25) {
        timer = 0;
        stage = 11;
      }
      break;
    case 11:
      fdWave += MC.ran.nextFloat() * 0.4f;
      gzWave += MC.ran.nextFloat() * 0.2f;
      timer++;
      if (timer >= 5) {
        tScale = 1;
        tScaleVel = 0.06f;
        timer = 0;
        stage = 12;
      }
      break;
    case 12:
      tScale += tScaleVel;
      tScaleVel -= 0.02;
      fdWave += MC.ran.nextFloat() * 0.4f;
      gzWave += MC.ran.nextFloat() * 0.2f;
      if (tScale < 1) {
        tScale = 1;
        // After the first bounce the restart speed is 0.1 instead of 0.06, so later pulses are
        // larger than the first.
        tScaleVel = 0.1f;
      }
      timer++;
      if (timer >= 50) {
        timer = 0;
        stage = 13;
      }
      break;

    case 13:
      tScale += tScaleVel;
      tScaleVel -= 0.02;
      fdWave += MC.ran.nextFloat() * 0.4f;
      gzWave += MC.ran.nextFloat() * 0.2f;
      timer++;
      if (timer >= 10) {
        y = 0;
        tScale = 1; tScaleVel = 0.05f;
        timer = 0;
        stage = 14;
      }
      break;
    case 14:
      timer++;
      // The pic rises 22 px a tick while its scale shrinks faster each tick: 0.95, 0.85, 0.70,
      // 0.50, 0.25, then 0 for the rest of the stage.
      y -= 22;
      tScale -= tScaleVel;
      tScaleVel += 0.05f;
      if (tScale < 0) {
        tScale = 0;
      }
      if (timer >= 10) {
        y = 0;
        tScale = 1; 
        timer = 0;
        stage = 15;
      }
      break;
    case 15:
      timer++;
      // Horizontal scale drops 0.1 a tick, from 1 to 0 over the 10 ticks, while it rises 30 px a
      // tick.
      y -= 30;
      tScale -= 0.1f;
      if (timer >= 10) {
        timer = 0;
        stage = 16;
      }
      break;
    case 16:
      timer++;
      if (timer >= 20) {
        timer = 0;
        stage = 20;
      }
      break;
    case 20:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 21;
      }
      break;
    case 21:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 22;
      }
      break;
    case 22:
      timer++;
      if (timer >= 5) {
        timer = 0;
        stage = 23;
      }
      break;
    case 23:
      timer++;
      if (timer >= 40) {
        timer = 0;
        stage = 24;
      }
      break;
    case 24:
      timer++;
      if (timer >= 20) {
        timer = 0;
        stage = 25;
      }
      break;
    case 25:
      timer++;
      if (timer >= 15) {
        timer = 0;
        stage = 26;
      }
      break;
    case 26:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 27;
      }
      break;
    case 27:
      timer++;
      if (timer >= 7) {
        timer = 0;
        stage = 28;
      }
      break;
    case 28:
      timer++;
      if (timer >= 40) {
        timer = 0;
        stage = 30;
      }
      break;
    case 30:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 31;
      }
      break;
    case 31:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 32;
      }
      break;
    case 32:
      timer++;
      if (timer >= 5) {
        timer = 0;
        stage = 33;
      }
      break;
    case 33:
      timer++;
      if (timer >= 20) {
        timer = 0;
        stage = 34;
      }
      break;
    case 34:
      timer++;
      if (timer >= 15) {
        timer = 0;
        stage = 35;
      }
      break;
    case 35:
      timer++;
      if (timer >= 10) {
        timer = 0;
        stage = 36;
      }
      break;
    case 36:
      timer++;
      if (timer >= 5) {
        timer = 0;
        stage = 37;
      }
      break;
    case 37:
      timer++;
      if (timer >= 40) {
        timer = 0;
        stage = 38;
      }
      break;
    case 38:
      timer++;
      if (timer >= 20) {
        // needKC is cleared before save() so the cutscene is stored as seen. The bitmaps are
        // released before the menu is initialised.
        free();
        Data.needKC = false;
        mainCanvas.data.save();
        mainCanvas.menu.init();
      }
      break;
    case 100:
      timer++;
      if (timer >= 5) {
        free();
        Data.needKC = false;
        mainCanvas.data.save();
        mainCanvas.menu.init();
      }
      break;
    }

  }

  @Override
  public void touchDown(float x, float y, int id) {
    // tapping the skip hint in the lower-left corner ends the cutscene
    if (stage < 100 && x < 280 && y > 420) {
      timer = 0;
      stage = 100;
    }
  }

  @Override
  public void touchMove(float x, float y, int id) {
  }

  @Override
  public void touchUp(float x, float y, int id) {
  }

}

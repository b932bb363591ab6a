/*
 * An enemy boat sprite with three behaviours chosen by npc_id, each a small state machine advanced
 * once per update() call. Variants 0 and 1 glide in to a target row or column, overshoot and
 * settle, wait, then dash left while drifting toward the player's height. Variant 2 glides in,
 * pauses a random time, drops three six-bomb rings through game.nzm, then retreats right. isHit()
 * and dead() share hp, visible, score and level, so a killing hit pays the score and spawns
 * game.jm pickups only once.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Pigboat_x extends NPC {

    int npc_id;
    Bitmap image;
    /**
     * Reused per phase: a countdown during the pause (state 1), and in variant 2 a frame counter
     * that schedules the bomb drops in state 2.
     */
    int timer;
    /**
     * Phase index: 0 entry glide, 1 pause, 2 attack or dash, and for variant 2 only, 3 retreat.
     */
    int state;
    int alpha;
    float speed;
    float vx;
    float vy;
    float moveTargetX;
    float moveTargetY;
    /**
     * Phase of the vertical bob added in render().
     */
    float bobPhase = 0;

    public Pigboat_x(int _npc_id, Bitmap _image, float _x, float _y, int target, int time, int initSpeed, int _level, Game _game) {
        npc_id = _npc_id;
        image = _image;
        x = _x;
        y = _y;
        state = 0;
        timer = 0;
        level = _level;

        switch (npc_id) {
            case 0: // 上下扫描
                hp = level * 5 + 2;
                moveTargetY = target;
                timer = time;
                speed = initSpeed;
                if (y < moveTargetY) vy = 20;
                else if (y > moveTargetY) vy = -20;
                // For variant 0, vx is a copy of vy's starting sign, so state 0 still knows which
                // side the boat came from after vy has reversed.
                vx = vy;
                score = 2 * level;
                // Level 0 or below would give a score of 0 or less, so a floor of 2 applies.
                if (score <= 2) score = 2;
                break;
            case 1: // 左右左扫描
                hp = level * 5 + 2;
                moveTargetX = target;
                timer = time;
                speed = initSpeed;
                vx = 20;
                score = 2 * level;
                if (score <= 2) score = 2;
                break;
            case 2: // 攻击
                hp = level * 7 + 8;
                moveTargetX = target;
                vx = 20;
                score = 5 * level;
                if (score <= 5) score = 5;
                break;
        }

        // Places these variants at ids 4 to 6 of the shared NPC id space.
        id = npc_id + 4;
        visible = true;
        game = _game;
    }

    public boolean isHit(float zx, float zy, float hl) {
        boolean hit = false;
        // Hit box is 74 by 40 px around (x, y), and hits count only while the boat is on screen.
        if (Math.abs(zx - x) < 37 && Math.abs(zy - y) < 20 && x < MC.SW && y > 0 && y < MC.SH) {
            hp -= hl;
            if (hp <= 0) dead();
            hit = true;
        }
        return hit;
    }

    public void dead() {
        super.dead();
        // The first call sets visible to false, so later calls skip this block and never pay the
        // score or drop pickups twice.
        if (visible) {
            game.tm.create(0, x, y, 10, 0, 0, 0); // 死亡特效
            game.score += score;
            // Ensures at least one pickup drops even at level 0.
            if (level <= 0) level = 1;
            for (int i = 0; i < level; i++)
                game.jm.create(x, y, Tools.getInteger(0, 360));
        }
        visible = false;
    }

    public void render(Canvas g, Paint paint) {
        // The 37 and 31 px offsets centre the image on (x, y), and the sine adds a bob of up to 3
        // px.
        g.drawBitmap(image, x - 37, (float) (y - 31 + 3 * Math.sin(bobPhase)), paint);
    }


    public void update() {
        // A random step of 0 to 0.5 rad each frame keeps several boats from bobbing in step.
        bobPhase += 0.5 * MC.ran.nextFloat();
        switch (npc_id) {
            case 0: // 上下扫描
                switch (state) {
                    case 0: // 进场在目标位置
                        y += vy;
                        if (vx > 0) { // 从上面下来
                            // After passing the target, vy drops by 4 per frame. From 20 it takes
                            // nine frames to reach -16, so the boat overshoots, turns back and
                            // settles at moveTargetY.
                            if (y >= moveTargetY) {
                                vy = vy - 4;
                                if (vy <= -15) {
                                    y = moveTargetY;
                                    state = 1;
                                }
                            }
                        } else if (vx < 0) {// 从下面上来
                            if (y <= moveTargetY) {
                                vy = vy + 4;
                                if (vy >= 15) {
                                    y = moveTargetY;
                                    state = 1;
                                }
                            }
                        }
                        break;
                    case 1: // 停顿
                        timer--;
                        if (timer <= 0) {
                            timer = 0;
                            vx = 0;
                            state = 2;
                        }
                        break;
                    case 2:
                        // vx restarts at 0 and grows by 1 per frame, so the leftward dash
                        // accelerates up to speed.
                        x -= vx;
                        vx += 1;
                        if (vx >= speed) {
                            vx = speed;
                            // 到达最高速度后追踪玩家的高度
                            if (y > game.player.y) y -= 3;
                            else if (y < game.player.y) y += 3;
                        }
                        // -45 px is past the left edge, enough for the 37 px half-width to be
                        // fully off screen.
                        if (x < -45) visible = false;
                        break;
                }
                break;
            case 1:
                switch (state) {
                    case 0: // 进场在目标位置
                        x -= vx;
                        // Same overshoot as variant 0, but on x: vx falls from 20 by 4 per frame
                        // until below -15 (nine frames, to -16), then x snaps to moveTargetX.
                        if (x < moveTargetX) {
                            vx = vx - 4;
                            if (vx < -15) {
                                x = moveTargetX;
                                state = 1;
                            }
                        }
                        break;
                    case 1: // 停顿
                        timer--;
                        if (timer <= 0) {
                            timer = 0;
                            vx = 0;
                            state = 2;
                        }
                        break;
                    case 2:
                        x -= vx;
                        vx += 1;
                        if (vx >= speed) {
                            vx = speed;
                            // 到达最高速度后追踪玩家的高度
                            if (y > game.player.y) y -= 3;
                            else if (y < game.player.y) y += 3;
                        }
                        if (x < -45) visible = false;
                        break;
                }
                break;
            case 2: // 移动+发射炸弹
                switch (state) {
                    case 0: // 进场在目标位置
                        x -= vx;
                        if (x < moveTargetX) {
                            vx = vx - 4;
                            if (vx < -15) {
                                x = moveTargetX;
                                state = 1;
                                // A random pause length makes a group of these boats drop their
                                // bombs out of step.
                                timer = Tools.getInteger(0, 50);
                            }
                        }
                        break;
                    case 1: // 停顿
                        timer--;
                        if (timer <= 0) {
                            timer = 0;
                            state = 2;
                        }
                        break;
                    case 2: // 投放炸弹
                        timer++;
                        // Rings drop at frames 5, 20 and 35, with headings -90, -80 and -100.
                        if (timer == 5) {
                            float jiao = MC.ran.nextFloat() * 7;
                            // Six bombs 60 degrees apart on a 12 px circle centred 35 px left of
                            // and 15 px below (x, y). The random start angle jiao turns the ring
                            // each time.
                            for (int i = 0; i < 6; i++) {
                                game.nzm.create(2,
                                        (float) (x - 35 + 12 * Math.sin(jiao + (i * Math.PI / 3))), (float) (y + 15 + 12 * Math.cos(jiao + (i * Math.PI / 3))),
                                        -90, 5, 25, 0.5f);
                            }
                        } else if (timer == 20) {
                            float jiao = MC.ran.nextFloat() * 7;
                            for (int i = 0; i < 6; i++) {
                                game.nzm.create(2,
                                        (float) (x - 35 + 12 * Math.sin(jiao + (i * Math.PI / 3))), (float) (y + 15 + 12 * Math.cos(jiao + (i * Math.PI / 3))),
                                        -80, 5, 25, 0.5f);
                            }
                        } else if (timer == 35) {
                            float jiao = MC.ran.nextFloat() * 7;
                            for (int i = 0; i < 6; i++) {
                                game.nzm.create(2,
                                        (float) (x - 35 + 12 * Math.sin(jiao + (i * Math.PI / 3))), (float) (y + 15 + 12 * Math.cos(jiao + (i * Math.PI / 3))),
                                        -100, 5, 25, 0.5f);
                            }
                        } else if (timer > 50) {
                            timer = 0;
                            vx = 0;
                            state = 3;
                        }
                        break;
                    case 3: // 撤退移动
                        // Moves right, speeding up by 1 px per frame, and leaves play once x
                        // passes 850.
                        x += vx;
                        vx += 1;
                        if (x > 850) visible = false;
                        break;
                }
                break;
        }
    }
}

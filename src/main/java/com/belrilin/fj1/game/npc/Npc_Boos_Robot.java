/*
 * A two-phase boss enemy, driven one frame at a time by a state machine in update(). The
 * constructor places it off to the right, derives hp and score from the level, and publishes the
 * boss health bar through Game statics. In the first phase (hp_m 2), two free-moving arms run
 * attack patterns chosen at random from an idle state. isHit() drains hp, and at zero it switches
 * to a refill state that drops hp_m to 1. In that phase the body bounces inside a box and fires
 * bullet fans until a second zero starts the death sequence that calls dead(). render() draws the
 * arm positions and angles that update() computed, and update() copies hp into Game.boss_hp every
 * frame.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

import java.util.Random;

/**
 * Behaviour depends on the pair (hp_m, state): the same state number means different things in the
 * two phases.
 */
public class Npc_Boos_Robot extends NPC {

    /**
     * Sprite table: 0 and 1 are body images, 2 and 3 are arm frames picked through fi_q and fi_h,
     * and the entries listed in fs (4 to 6) animate the effect drawn above the body.
     */
    Bitmap[] im;
    /**
     * Sine of c_jiaov, used as the angle of the left arm's small idle orbit, so the arm swings
     * back and forth instead of circling.
     */
    float c_jiao;
    float c_jiao1;
    /**
     * state selects the switch case; stateTime counts down in idle state 1 but counts up in most
     * other states.
     */
    int state, stateTime;//时间

    float c_jiaov1;
    /**
     * Phase of the vertical bob: render adds 5 * sin(rdn), so the body drifts by at most 5 px, and
     * the random step of 0 to 0.3 per frame keeps the rhythm uneven.
     */
    float rdn = 0;
    Random r_zd_v = new Random();
    Random r_zd_n = new Random();
    Random r_zd_a = new Random();
    Random r_stop = new Random();
    Random r_start = new Random();
    float zd_v = 0;
    float zd_a = 0;
    float zd_n = 0;

    /**
     * fi_q and fi_h index im for the right and left arm; 2 is the resting frame and 3 the attack
     * frame.
     */
    int fi_t, fi_q, fi_h;
    float c_jiaov;//初始角
    /**
     * vx and vy are the per-frame steps of the reposition move; v and v1 are reused as speeds by
     * several states, so each state that relies on them sets them first.
     */
    float vx, vy, v, v1;
    /**
     * Secondary frame counter that runs alongside stateTime in the arm attacks and in the phase-1
     * pattern.
     */
    int t1;

    /**
     * Direction flag for the phase-1 alpha pulse: 0 fades in, 1 fades out.
     */
    float v2;
    /**
     * Alpha of the im[1] overlay drawn over im[0] in phase 1.
     */
    int c_alp;
    int hp_m;
    int max_hp;
    float jiao;
    float mb_t;

    public Npc_Boos_Robot(Bitmap[] _im, int _level, Game _game) {


        super();
        x = 650;
        y = 100;
        // These later values are the ones in effect: the boss spawns at x=800, y=200, and state 0
        // slides it left into view.
        x = 800;
        y = 200;
        zdfs = 0;
        fi_t = 4;
        fi_q = 2;
        fi_h = 2;
        c_jiaov = 0;
        vx = 0;
        vy = 0;
        v = 30;
        v1 = 8;
        t1 = 0;
        shouqi = 0;
        shoupeng = 0;
        im = _im;
        state = 0;
        stateTime = 0;
        hp_m = 2;//2次
        level = _level;
        // Both phases use this amount, because state 14 refills hp to max_hp. For example, level 2
        // gives 500*2+800 = 1800 hp per phase and a score of 1500.
        hp = max_hp = (500 * level + 800);

        score = 500 + 500 * level;
        visible = true;

        game = _game;

        // Switches the game into boss mode and fills the health bar before the first update.
        Game.isBOSS = true;
        Game.boss_hp = Game.boss_hp_max = max_hp;
        Game.boos_hpm_max = 1;

    }

    /**
     * Tests a shot at (_x, _y) against circular targets, comparing squared distances so no square
     * root is needed. The body circle takes full damage; the arm circles take a quarter. Any hit
     * inside a circle returns true even when hp is already at or below zero, so the shot is
     * absorbed without more damage.
     */
    @Override
    public boolean isHit(float _x, float _y, float hit) {
        // First phase: the body is tested first, then the arms, whose hit circles depend on the
        // arm layout stored in shoupeng.
        if(hp_m==2){
            // Body circle of radius 100 around (x+114, y+96). A shot at (x+174, y+176) gives
            // 60²+80² = 10000, which is not below 100², so points exactly on the edge miss.
            if ((x + 114 - _x) * (x + 114 - _x)
                    + (y + 96 - _y) * (y + 96 - _y) < 100 * 100) {
                if (hp > 0) {
                    hp -= hit;
                    if (hp <= 0) {
                        // Dropping to zero hands control to state 14, which refills hp and moves
                        // the boss to phase 1; stateTime is cleared because state 14 counts frames
                        // from it.
                        stateTime = 0;

                        state = 14;
                        return true;
                    }
                }
                return true;
            }
            // Hanging-arm layout: left arm circle of radius 62, then right arm circle of radius 80
            // below its pivot. Arm damage is hit/4, so a hit of 20 removes 5.
            if (shoupeng == 0) {
                if ((shou_hx - 82 + 89 - _x) * (shou_hx + 82 - 89 - _x)
                        + (shou_hy + 103 - _y) * (shou_hy + 103 - _y) < 62 * 62) {
                    if (hp > 0) {
                        hp -= (hit / 4);
                        if (hp <= 0) {
                            stateTime = 0;

                            state = 14;
                            return true;
                        }
                    }
                    return true;
                } else if ((shou_qx - _x)
                        * (shou_qx - _x)
                        + (shou_qy + 135 - _y)
                        * (shou_qy + 135 - _y) < 80 * 80) {
                    if (hp > 0) {
                        hp -= (hit / 4);
                        if (hp <= 0) {
                            stateTime = 0;

                            state = 14;
                            return true;
                        }
                    }
                    return true;
                }
            }
            // Sideways layout set in state 9 once both arms are turned: the circles shift
            // horizontally, 110 px right of the left arm and 130 px left of the right arm, with no
            // vertical offset.
            if (shoupeng == -1) {
                if (((shou_hx + 110) - _x)
                        * ((shou_hx + 110) - _x)
                        + (shou_hy - _y) * (shou_hy - _y) < 62 * 62) {
                    if (hp > 0) {
                        hp -= (hit / 4);
                        if (hp <= 0) {
                            stateTime = 0;

                            state = 14;
                            return true;
                        }
                    }
                    return true;
                } else if (((shou_qx - 130) - _x)
                        * ((shou_qx - 130) - _x)
                        + (shou_qy - _y) * (shou_qy - _y) < 80 * 80) {
                    if (hp > 0) {
                        hp -= (hit / 4);
                        if (hp <= 0) {
                            stateTime = 0;

                            state = 14;
                            return true;
                        }
                    }
                    return true;
                }
        }
        }
        // Second phase: only the body can be hit, and reaching zero starts the death sequence in
        // state 3 instead of returning early.
        if(hp_m==1){
            if ((x + 114 - _x) * (x + 114 - _x)
                    + (y + 96 - _y) * (y + 96 - _y) < 100 * 100) {
                if (hp > 0) {
                    hp -= hit;
                    if (hp <= 0) {

                        state = 3;
                        stateTime = 0;

                    }
                }
                return true;
            }
        }

        // The point lies outside every active circle, so the shot passes through.
        return false;
    }

    /**
     * Phase-1 state 3 keeps calling dead() on every frame once its timer runs out, so the visible
     * check makes the win, the score award and the boss-flag reset happen only on the first call.
     */
    @Override
    public void dead() {
        super.dead();
        if (visible) {
            game.win();
            game.score += score;
            Game.isBOSS = false;
        }

        visible = false;
    }

    /**
     * Draw order matters: in phase 1 the left arm is drawn before the body and the right arm after
     * it, so the left arm sits behind the body and the right arm in front. The bob offset is
     * applied to the body and the effect sprite, but the arm positions come straight from
     * update().
     */
    @Override
    public void render(Canvas g, Paint paint) {
        if (hp_m == 2) {
            // The effect sprite comes from the fs animation row selected by huan, drawn 42 px
            // right of and 64 px above the body.
            g.drawBitmap(im[fs[huan][huan_fi]], x + 42, (float) (y + 5 * Math.sin(rdn) - 64), paint);
            // Left arm drawn with Tools.paintRotateImage, passing shou_h, which states 9 and 13
            // turn in steps.
            Tools.paintRotateImage(g, im[fi_h], shou_hx, shou_hy, shou_h, 89.0f, 16.0f, 0.8f, 0.8f, paint);


            g.drawBitmap(im[1], x, (float) (y + 5 * Math.sin(rdn)), paint);
            Tools.paintRotateImage(g, im[fi_q], shou_qx, shou_qy, shou_q, 101.0f, 7.0f, paint);
        } else   if (hp_m == 1) {
            g.drawBitmap(im[fs[huan][huan_fi]], x + 42, (float) (y + 5 * Math.sin(rdn) - 64), paint);


            // Phase 2 draws im[0] as the base and overlays im[1] at alpha c_alp, so the body
            // cross-fades between the two images as c_alp pulses.
            g.drawBitmap(im[0], x, (float) (y + 5 * Math.sin(rdn)), paint);
            paint.setAlpha(c_alp);
            g.drawBitmap(im[1], x, (float) (y + 5 * Math.sin(rdn)), paint);
            // Restores full opacity because the same Paint is passed to later draws.
            paint.setAlpha(255);
        }
    }

    @Override
    public void update() {

        rdn += 0.3 * MC.ran.nextFloat();
        // The wrap test uses ==, so huan_fi must never pass the length of the current row. Every
        // switch to row 1 (length 3) resets huan_fi to 0, since an index left over from row 0
        // (length 9) could reach past it.
        huan_fi++;
        if (huan_fi == fs[huan].length) {
            huan_fi = 0;
        }

        if(hp_m==2){
            // While shouqi is 0 the arms ride on 8 px circles around their sockets at (x+40,
            // y+135) and (x+189, y+125). The two phases advance at 0.07 and 0.05 per frame, so the
            // arms swing out of step. Attack states set shouqi to 1 to take over the arm
            // positions.
            if (shouqi == 0) {
                c_jiao = (float) (Math.sin(c_jiaov));
                shou_hx = (float) (x + 40 + 8 * Math.cos(c_jiao));
                shou_hy = (float) (y + 135 + 8 * Math.sin(c_jiao));
                c_jiao1 = (float) (Math.sin(c_jiaov1));
                shou_qx = (float) (x + 189 + (8 * Math.cos(c_jiao1)));
                shou_qy = (float) (y + 125 + (8 * Math.sin(c_jiao1)));
                c_jiaov1 += 0.07;
                c_jiaov += 0.05;

            }
            switch (state) {
                // Entry slide: the step starts at 30 and shrinks by 2 each frame. After 15 frames
                // x is 240 lower (800 to 560), then the negative steps bring it back 20 px to 580,
                // and the state ends when v reaches -10.
                case 0:
                    x -= v;
                    v -= 2;
                    if (v <= -10) {
                        state = 1;
                    }
                    break;
                // Idle: waits out stateTime, then picks a pattern from p. Below 20 starts the
                // spread volley, 20 to 39 the overhead arm sweep, 40 to 59 the side-arm barrage,
                // and 60 and above a reposition.
                case 1: {
                    stateTime--;
                    if (stateTime <= 0) {
                        int p = Tools.getInteger(0, 100);
                        if (p < 20) {
                            state = 2;
                        } else if (p < 40) {
                            huan = 1;
                            huan_fi = 0;
                            state = 3;
                        } else if (p < 60) {
                            huan = 1;
                            huan_fi = 0;
                            state = 9;
                        } else {
                            // The random target lies within x 400 to 550 and y 80 to 150; each
                            // step covers one twentieth of the gap.
                            mb_x = (MC.ran.nextFloat() * 150 + 400);
                            mb_y = (MC.ran.nextFloat() * 70 + 80);

                            vx = (mb_x - x) / 20;
                            vy = (mb_y - y) / 20;
                            stateTime = 0;
                            state = 8;

                        }

                    }
                }
                break;
                // Spread volley in cycles of 17 frames. Frames 10 to 14 emit type-10 objects along
                // an arc above the body. At frame 11, 39 shots fan out with the angle argument
                // running from -70 to 310 in steps of 10, and zd_n grows by 10 after each fan so
                // the next one is rotated. After stop1 cycles the boss returns to idle with a
                // 20-frame wait.
                case 102:
                    stateTime++;
                    if (stateTime == 11) {
                        for (int i = 0; i <= 38; i++) {
                            game.nzm.create(5, x + 60, y + 89, -70 + i * 10 + zd_n, 26, 8, 1);
                        }
                        zd_n += 10;


                    }
                    if (stateTime >= 10 && stateTime <= 14) {
                        game.nzm.create(10, (float) (x + 105 + 30 * Math.sin((stateTime - 10) * Math.PI / 10)),
                                (float) (y - 12 - 20 + 30 * Math.cos((stateTime - 10) * Math.PI / 10)), 3, 20, 0, 1);

                    }

                    if (stop >= stop1) {
                        state = 1;
                        huan = 0;
                        stateTime = 20;
                    } else {
                        if (stateTime >= 17) {
                            stateTime = 0;
                            stop++;
                        }
                    }
                    break;
                // One-frame setup for the volley: stop1 = |nextInt| % 5 + 3 gives 3 to 7 cycles.
                case 2:
                    stateTime = 0;
                    huan = 1;
                    huan_fi = 0;
                    huan_fi = 0;
                    stop = 0;
                    stop1 = Math.abs(r_stop.nextInt()) % 5 + 3;

                    state = 102;
                    break;
                // Lifts both arms 8 px per frame until they are held at y=40, then starts the
                // sweep; stop1 of 2 to 5 sets how many slam rounds follow.
                case 3:
                    shouqi = 1;
                    stateTime = 0;
                    v = 10;
                    stop = 0;
                    v1 = 8;
                    stop1 = Math.abs(r_stop.nextInt()) % 4 + 2;
                    shou_qy -= 8;
                    shou_hy -= 8;
                    if (shou_qy <= 40) {
                        shou_qy = 40;
                    }
                    if (shou_hy <= 40) {
                        shou_hy = 40;
                    }
                    if (shou_qy <= 40 && shou_hy <= 40) {
                        state = 4;

                    }

                    break;
                // Left arm sweeps along x between 40 and 740 at speed v, reversing at each edge,
                // while the right arm tracks the player's x at 5 px per frame. zdfs is redrawn
                // every frame, so the firing interval varies from 7 to 12 frames, and each shot is
                // a ring of 10 bullets spaced 36 degrees apart on a 15 px circle. After 20 frames
                // the right arm drops.
                case 4:
                    fi_h = 3;
                    zdfs = Tools.getInteger(7, 12);
                    shou_hx += v;
                    if (shou_hx <= 40) {
                        v = -v;
                    }
                    if (shou_hx >= 740) {
                        v = -v;
                    }
                    stateTime++;
                    if (stateTime >= zdfs) {
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_hx + 100 - 89 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_hy + 219 - 60 + 15 * Math.cos(Math.PI * j / 5)), -180, 8, 20, 1);
                        }
                        stateTime = 0;
                    } else {
                        if (stateTime >= 12) {
                            stateTime = 0;
                        }
                    }

                    if (shou_qx >= game.player.x) {
                        shou_qx -= 5;
                    } else if (shou_qx <= game.player.x) {
                        shou_qx += 5;
                    }
                    t1++;
                    if (t1 >= 20) {
                        state = 5;
                        t1 = 0;
                    }
                    break;
                // Same sweep and ring fire as state 4; after 10 frames the right arm falls with
                // its speed growing by 1 each frame.
                case 5:
                    zdfs = Tools.getInteger(5, 10);
                    shou_hx += v;
                    if (shou_hx <= 40) {
                        v = -v;
                    }
                    if (shou_hx >= 740) {
                        v = -v;
                    }
                    stateTime++;
                    if (stateTime >= zdfs) {
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_hx + 100 - 89 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_hy + 219 - 60 + 15 * Math.cos(Math.PI * j / 5)), -180, 8, 20, 1);
                        }
                        stateTime = 0;
                    } else {
                        if (stateTime >= 12) {
                            stateTime = 0;
                        }
                    }


                    t1++;
                    if (t1 >= 10) {
                        fi_q = 3;
                        shou_qy += v1;
                        v1 += 1;
                        // The slam lands at y=330. On the first round the arm falls from 40 at
                        // speeds 8, 9, 10 and up, reaching 312 after 17 frames and being held at
                        // 330 on the 18th. It then fires 11 shots with angle arguments from -60
                        // down to -110.
                        if (shou_qy >= 330) {
                            shou_qy = 330;
                            for (int i = 0; i <= 10; i++) {
                                game.nzm.create(4, shou_qx, shou_qy + 100, -60 - i * 5, 35, 2, 1);
                            }
                            state = 6;
                            t1 = 0;
                        }


                    }
                    break;
                // Keeps sweeping while the right arm climbs back at 8 px per frame. At y 40 the
                // boss either ends the attack after stop1 rounds or starts another slam through
                // state 4, counting the round in stop.
                case 6:
                    zdfs = Tools.getInteger(5, 10);
                    shou_hx += v;
                    if (shou_hx <= 40) {
                        v = -v;
                    }
                    if (shou_hx >= 740) {
                        v = -v;
                    }
                    stateTime++;
                    if (stateTime >= zdfs) {
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_hx + 100 - 89 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_hy + 219 - 60 + 15 * Math.cos(Math.PI * j / 5)), -180, 8, 20, 1);
                        }
                        stateTime = 0;
                    } else {
                        if (stateTime >= 12) {
                            stateTime = 0;
                        }
                    }
                    fi_q = 2;
                    shou_qy -= 8;
                    if (shou_qy <= 40) {
                        if (stop >= stop1) {
                            state = 7;
                            huan = 0;
                        } else {
                            if (stop <= stop) {
                                shoupeng = 0;
                                state = 4;

                                stop++;
                            }

                        }


                    }
                    break;
                // Returns both arms at 10 px per frame to their sockets (x+197, y+125) and (x+41,
                // y+135). Each coordinate is assigned its target exactly when it reaches it,
                // because the float equality test at the end must succeed before the boss leaves
                // this state for the spread volley.
                case 7:
                    fi_q = 2;
                    fi_h = 2;
                    if (shou_qx <= x + 197) {
                        shou_qx += 10;
                        if (shou_qx >= x + 197) {
                            shou_qx = x + 197;
                        }
                    } else if (shou_qx >= x + 197) {
                        shou_qx -= 10;
                        if (shou_qx <= x + 197) {
                            shou_qx = x + 197;
                        }
                    }
                    if (shou_qy <= y + 125) {
                        shou_qy += 10;
                    }
                    if (shou_qy >= y + 125) {
                        shou_qy = y + 125;
                    }

                    if (shou_hx <= x + 41) {
                        shou_hx += 10;
                        if (shou_hx >= x + 41) {
                            shou_hx = x + 41;
                        }
                    } else if (shou_hx >= x + 41) {
                        shou_hx -= 10;
                        if (shou_hx <= x + 41) {
                            shou_hx = x + 41;
                        }
                    }
                    if (shou_hy <= y + 135) {
                        shou_hy += 10;
                    }
                    if (shou_hy >= y + 135) {
                        shou_hy = y + 135;
                    }

                    if (shou_qx == x+197 && shou_qy == y+125 && shou_hx == x+41 && shou_hy == y+135) {
                        state = 2;
                        shouqi = 0;
                        stateTime = 20;
                    }
                    break;
                // Reposition: moves by (vx, vy) each frame until stateTime passes 20, then goes
                // back to idle.
                case 8:
                    huan = 0;
                    stateTime++;
                    x += vx;
                    y += vy;
                    if (stateTime > 20) {
                        stateTime = 0;
                        state = 1;
                    }
                    break;
                // Side-arm setup: turns both arm angles 15 per frame up to 90. Once both are at 90
                // it switches the hit circles to the sideways layout and slides the left arm right
                // 25 px per frame, while the right arm moves right 20 px per frame and is held at
                // 800 once it reaches MC.SW. When the left arm passes 1000 it wraps to -100 with
                // angle -90, so it re-enters from the left.
                case 9: {
                    stateTime = 0;
                    stop = 0;
                    shouqi = 1;
                    v = 14;
                    v1 = 8;
                    stop1 = Math.abs(r_stop.nextInt()) % 4 + 4;
                    shou_q += 15;
                    shou_h += 15;
                    if (shou_q >= 90) {
                        shou_q = 90;
                    }
                    if (shou_h >= 90) {
                        shou_h = 90;

                    }
                    if (shou_h == 90 && shou_q == 90) {
                        shoupeng = -1;
                        shou_hx += 25;
                    }
                    shou_qx += 20;
                    if (shou_qx >= MC.SW) {
                        shou_qx = 800;
                    }
                    if (shou_hx >= 1000) {
                        shou_hx = -100;
                        shou_h = -90;
                        state = 10;
                    }
                }
                break;
                // The left arm re-enters at 25 px per frame and is held at 0: -100, -75, -50, -25,
                // 0 takes four frames.
                case 10:

                    shou_hx += 25;
                    if (shou_hx >= 0) {
                        shou_hx = 0;
                    }
                    if (shou_hx == 0) {
                        state = 11;
                    }
                    break;
                // Pulls the arms to the screen edges (left to -35, right to 850) and switches both
                // to attack frames; both must arrive before the barrage starts.
                case 11:
                    shou_hx -= 5;
                    if (shou_hx <= -35) {
                        fi_h = 3;
                        shou_hx = -35;
                    }
                    shou_qx += 5;
                    if (shou_qx >= 850) {
                        fi_q = 3;
                        shou_qx = 850;
                    }
                    if (shou_hx == -35 && shou_qx == 850) {
                        state = 12;
                    }
                    break;
                // Barrage: the arms bounce between y 41 and 471 at speeds v (14) and v1 (8).
                // Whenever stateTime reaches a threshold redrawn from 13 to 20, the right arm
                // fires three 10-bullet rings with angle arguments -87, -90 and -93. Every 20
                // frames the left arm fires a wider 50 px ring, which counts one round in stop.
                // With stop1 from 4 to 7, the barrage ends after stop1+1 rounds.
                case 12:
                    shou_hy += v;
                    shou_qy += v1;
                    if (shou_hy >= 471) {
                        v = -v;
                    }
                    if (shou_hy <= 41) {
                        v = -v;
                    }
                    if (shou_qy >= 471) {
                        v1 = -v1;
                    }
                    if (shou_qy <= 41) {
                        v1 = -v1;
                    }

                    stateTime++;
                    if (stateTime >= Tools.getInteger(13, 20)) {

                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_qx - 170 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_qy + 15 * Math.cos(Math.PI * j / 5)), -87, 14, 5, 1);
                        }
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_qx - 170 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_qy + 15 * Math.cos(Math.PI * j / 5)), -90, 15, 5, 1);
                        }
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_qx - 170 + 15 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_qy + 15 * Math.cos(Math.PI * j / 5)), -93, 14, 5, 1);
                        }
                        stateTime = 0;
                    }
                    t1++;
                    if (t1 >= 20) {
                        for (int j = 0; j < 10; j++) {
                            game.nzm.create(2, (float) (shou_hx + 150 + 50 * Math.sin(Math.PI * j / 5)),
                                    (float) (shou_hy + 50 * Math.cos(Math.PI * j / 5)), 90, 4, 4, 1);
                        }
                        stop++;
                        t1 = 0;

                    }
                    if (stop > stop1) {
                        state = 13;
                    }
                    break;
                // Spins the arms back, adding 20 per frame up to 360 on the right and down to -360
                // on the left, then restores the hanging hit layout. Arms only move right or down
                // toward their sockets, so a coordinate already past its target is set to it at
                // once. Both angles are reset to 0 when the arms are seated.
                case 13:
                    shou_q += 20;
                    shou_h -= 20;
                    if (shou_h <= -360) {
                        shou_h = -360;
                    }
                    if (shou_q >= 360) {
                        shou_q = 360;
                    }
                    if (shou_q == 360 && shou_h == -360) {
                        shoupeng = 0;
                    }
                    fi_q = 2;
                    fi_h = 2;

                    if (shou_qx <= x + 197) {
                        shou_qx += 10;
                    }
                    if (shou_qx >= x + 197) {
                        shou_qx = x + 197;
                    }
                    if (shou_qy <= y + 125) {
                        shou_qy += 10;
                    }
                    if (shou_qy >= y + 125) {
                        shou_qy = y + 125;
                    }

                    if (shou_hx <= x + 41) {
                        shou_hx += 10;
                    }
                    if (shou_hx >= x + 41) {
                        shou_hx = x + 41;
                    }
                    if (shou_hy <= y + 135) {
                        shou_hy += 10;
                    }
                    if (shou_hy >= y + 135) {
                        shou_hy = y + 135;
                    }

                    if (shou_qx == x + 197 && shou_qy == y + 125 && shou_hx == x + 41 && shou_hy == y + 135) {
                        state = 2;
                        shou_h = 0;
                        shou_q = 0;
                        shouqi = 0;
                        stateTime = 20;
                    }
                    break;
                // Phase change: for 5 frames it scatters explosion effects around the body and
                // both arms, then refills hp, resets the animation, updates the HUD statics, and
                // restarts at state 0 of phase 1.
                case 14:
                    stateTime++;
                    for (int i = 0; i <8; i++) {
                        game.tm.create(0, x + 100 + Tools.getInteger(-100, 100),
                                y + 100 + Tools.getInteger(-100, 100), 10, 0, 0, Tools.getInteger(-10, 1));
                    }
                    for (int i = 0; i <5; i++) {
                        game.tm.create(0, shou_qx+ Tools.getInteger(-80, 80),
                                shou_qy + 100+Tools.getInteger(-80, 80), 10, 0, 0,Tools.getInteger(-10, 1));
                    }
                    for (int i = 0; i <5; i++) {
                        game.tm.create(0, shou_hx+ Tools.getInteger(-80, 80),
                                shou_hy + 100 + Tools.getInteger(-80, 80), 10, 0, 0, Tools.getInteger(-10, 1));
                    }
                    if (stateTime >= 5) {
                        hp_m = 1;
                        state=0;
                        stateTime=0;
                        huan = 0;
                        huan_fi = 0;
                        hp = max_hp;
                        huan = 0;
                        Game.boos_hpm = 0;
                        Game.boos_hp_now=276;
                    }
                    break;
                default:
                    break;
            }
        }else  if(hp_m==1){
            switch (state) {
                // One-frame reset of the counters the phase-1 states rely on.
                case 0:
                    stateTime = 0;
                    t1 = 0;
                    stop = 0;
                    huan = 0;
                    state = 1;
                    break;
                // After a 30-frame pause the overlay fades in at 10 alpha per frame; from 0 that
                // takes 26 frames before the value is held at 255. The bouncing attack then starts
                // at speed 5 on both axes.
                case 1:
                    stateTime++;
                    if (stateTime >=30) {
                        c_alp += 10;
                        if (c_alp >= 255) {
                            c_alp = 255;
                            if (stateTime >= 20) {
                                huan_fi = 0;
                                huan = 1;
                                v = 5;
                                v1 = 5;
                                stateTime = 0;
                                state = 2;
                                v2 = 0;
                            }
                        }


                    }
                    break;
                // The overlay pulses between alpha 1 and 253 in steps of 2, and the body bounces
                // inside x 401 to 591 and y 71 to 251. The test comes after each move, so the body
                // can overshoot an edge by up to one step.
                case 2:
                    if (v2 == 0) {
                        c_alp += 2;
                        if (c_alp >= 253) {
                            c_alp = 253;
                            v2 = 1;
                        }
                    } else if (v2 == 1) {
                        c_alp -= 2;
                        if (c_alp <= 1) {
                            c_alp = 1;
                            v2 = 0;
                        }
                    }
                    x += v;
                    y += v1;
                    if (x >= 591) {
                        v = -v;
                    } else if (x <= 401) {
                        v = -v;
                    }
                    if (y >= 251) {
                        v1 = -v1;
                    } else if (y <= 71) {
                        v1 = -v1;
                    }
                    stateTime++;
                    // In each 70-frame cycle, frames 10, 20, 30, 40 and 50 fire 8 rows of
                    // 10-bullet rings spaced 23 px apart vertically. Row i uses angle argument -20
                    // - 20i plus a shared random n, so the rows fan out from -20 to -160.
                    if (stateTime % 10 == 0 && stateTime <= 50 && stateTime >= 10) {
                        int p = Tools.getInteger(10, 20);
                        int n = Tools.getInteger(-10, 11);
                        for (int i = 0; i < 8; i++) {
                            for (int j = 0; j < 10; j++) {
                                game.nzm.create(0, (float) (x + 70 + 15 * Math.sin(Math.PI * j / 5)),
                                        (float) (y - 15 + i * 23 + 15 * Math.cos(Math.PI * j / 5)), -20 - i * 20 + n, p, 0, 1);
                            }
                        }
                    } else {
                        if (stateTime >= 70) {
                            stateTime = 0;
                        }
                    }


                    // Separate 18-frame cycle: frames 10 to 13 emit the arc objects, and frame 13
                    // also fires one type-5 shot with angle argument -90.
                    t1++;
                    if (t1 >= 10 && t1 <= 13) {
                        game.nzm.create(10, (float) (x + 105 + 30 * Math.sin((t1 - 10) * Math.PI / 10)),
                                (float) (y - 12 - 20 + 30 * Math.cos((t1 - 10) * Math.PI / 10)), 3, 20, 0, 1);
                    }
                    if (t1 == 13) {
                        game.nzm.create(5, x, y + 100, -90, 0, 5, 1);

                    }
                    if (t1 >= 18) {
                        t1 = 0;
                    }
                    break;
                // Death spiral: stateTime rises by 2 per frame. Four points sit on a circle of
                // radius 400 - 10*stateTime, spaced 72 degrees apart and turning by 0.3 per step.
                // The radius is 380 at the first frame and 0 at stateTime 40; after that it goes
                // negative and the points cross to the opposite side. Each point spawns an effect
                // and a game.jm object.
                case 3://dead
                    stateTime+=2;
                    for (int i = 0;i < 4;i++){
                        game.tm.create(0, (float) (x + 100+ (400-stateTime*10)* Math.sin((stateTime*0.3+Math.PI * i * 2 / 5))),
                                (float) (y + 100 + (400-stateTime*10) * Math.cos(( stateTime*0.3+Math.PI * i * 2 / 5))), 10, 0, 0,0);

                        game.jm.create((float) (x + 100+ (400-stateTime*10)* Math.sin((stateTime*0.3+Math.PI * i * 2 / 5))),
                                (float) (y + 100 + (400-stateTime*10) * Math.cos(( stateTime*0.3+Math.PI * i * 2 / 5))), Tools.getInteger(0,360));

                    }
                    // Adds 10 random blasts around the body when stateTime is 20, 30, 40, 50 and
                    // 60.
                    if (stateTime >= 20&&stateTime <= 60) {
                        if (stateTime % 10 == 0) {
                            for (int i = 0;i < 10;i++){
                                game.tm.create(0, x+ 100 + Tools.getInteger(-90,100),
                                        y + 100+ Tools.getInteger(-90,100), 10, 0, 0,Tools.getInteger(-10,1));

                            }

                        }
                    }
                    // stateTime passes 70 on the 36th frame, when dead() is called; it keeps being
                    // called on later frames.
                    if (stateTime > 70) {
                        dead();
                    }

                    break;
                default:
                    break;
            }
        }

        // Copies hp into the HUD value every frame, truncated to int.
        Game.boss_hp = (int) hp;


    }

    /**
     * Arm positions are written by update() and read by render() and isHit().
     */
    float shou_hx;//left
    /**
     * shouqi 0 lets the idle orbit place the arms and 1 hands them to the attack states; shoupeng
     * 0 selects the hanging-arm hit circles and -1 the sideways ones.
     */
    int shouqi, shoupeng;
    float shou_hy;
    float shou_qx;//right
    float shou_qy;
    /**
     * Turn values for the left (shou_h) and right (shou_q) arm, passed to the renderer.
     */
    float shou_h;
    float shou_q;
    /**
     * Target point of the reposition move.
     */
    float mb_x, mb_y;
    /**
     * Random firing threshold for the arm sweep, redrawn each frame.
     */
    int zdfs;
    /**
     * huan selects the row and huan_fi the position in it; row 0 holds each image for 3 frames,
     * while row 1 changes image every frame.
     */
    static int[][] fs = {{4, 4, 4, 5, 5, 5, 6, 6, 6}, {4, 5, 6}};//发射动画 疯狂动画
    int huan;
    int huan_fi;

    /**
     * stop counts completed rounds of the current pattern and stop1 is its random limit.
     */
    int stop, stop1, start;
}

/*
 * Drives a two-form boss enemy. update() steps a per-frame state machine that moves the boss,
 * swings its gun sprites and spawns projectiles through game.nzm; render() draws the sprites for
 * the current form; isHit() applies damage and switches forms. hp_m selects the form (1 for the
 * first, two-gun form, 0 for the second, one-gun form), state selects the move within it, and
 * timer counts frames inside a move. A lethal hit in form 1 refills hp and restarts at form 0
 * state 0. A lethal hit in form 0 moves to state 50, whose animation ends by calling dead().
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class BigGun_z extends NPC {
    /**
     * Sprites indexed as render() uses them: 0 is the body in both forms, 1 and 2 are the rotated
     * parts of form 1, and 3 is the rotated part of form 0.
     */
    Bitmap[] images;
    /**
     * Frame counter for the current state. Most states count it up, while state 2 counts it down
     * as a random wait.
     */
    int timer;
    int state;
    /**
     * Reused per state: the base heading of a radial ring, the per-frame swing step of 2 or -2 in
     * form 0 state 3, or the aimed heading in form 0 state 11.
     */
    float angle;
    float spareN;
    /**
     * Destination for the charge and return moves (states 4 and 5) and for form 0's reposition
     * (state 12).
     */
    float targetX, targetY;
    /**
     * Grows by 1 per frame in states 4 and 5, so those moves accelerate. In form 0 it is the
     * vertical step in state 6 and the horizontal step in state 8.
     */
    float speed;
    /**
     * Per-frame displacement for fixed-length moves: isHit sets it for the 20-frame glide to (650,
     * 240), and form 0 state 2 sets it for the 10-frame reposition.
     */
    float velocityX;
    float velocityY;
    /**
     * Rotation in degrees for form 1's upper part and form 0's single part. State 1 of each form
     * drives it back to 0.
     */
    float swingAngle1;
    /**
     * Rotation of form 1's lower part. render() ignores it in form 0, even though states 4 and 5
     * still step it.
     */
    float swingAngle2;
    /**
     * Phase of the vertical bob of up to 2 pixels, added to every sprite position and to the
     * muzzle positions in form 1 state 7 and form 0 state 3.
     */
    float wobblePhase = 0;
    /**
     * 1 while the first form is alive, 0 after it falls. Both render() and update() branch on it.
     */
    int hp_m;
    /**
     * Starting health. It is reused to refill hp when form 1 falls, so form 0 gets the same pool.
     */
    float max_hp;
    int time;

    /**
     * state 0 moves the boss left until x is at most 650, so a start further right gives a visible
     * entry.
     */
    public BigGun_z(Bitmap[] images, float x, float y, int level, Game g) {


        this.images = images;
        this.x = x;
        this.y = y;

        state = 0;
        timer = 0;
        // Both parts start turned to -90, and state 1 later swings them to 0.
        swingAngle1 = -90;
        swingAngle2 = -90;

        this.level = level;
        hp_m = 1;
        // Health grows by 300 per level: level 0 gives 300 and level 2 gives 900.
        hp = max_hp = 300 + this.level * 300;
        score = 200 + this.level * 200;

        // The floor only changes anything for a negative level; for example, level -1 gives 0,
        // which is raised to 200.
        if (score < 200) {
            score = 200;
        }

        time = 0;

        visible = true;
        game = g;

        // Flags the shared Game as in a boss fight with a full bar. isHit later sets game.boos_hpm
        // to 0 when the first form falls.
        game.isBOSS = true;
        game.boss_hp = (int) hp;
        game.boss_hp_max = (int) hp;
        game.boos_hpm_max = 1;
    }

    /**
     * Awards score and clears the boss flags only on the first call, because visible is checked
     * first and cleared afterwards.
     */
    @Override
    public void dead() {
        super.dead();
        if (visible) {
            // Spawns 20 game.jm entries at the boss position with random angles from 0 to 360.
            for (int i = 0; i < 20; i++)
                game.jm.create(x, y, Tools.getInteger(0, 360));
            game.score += score;
            game.boos_hp_now = 0;
            game.isBOSS = false;
        }
        visible = false;
    }

    /**
     * Compares squared distance to 3600, so a point within 60 pixels counts; for example, an
     * offset of (50, 40) gives 2500 + 1600 = 4100, a miss. Any such point returns true while state
     * is below 50, even when no damage is taken, while the death animation (state 50) returns
     * false.
     */
    @Override
    public boolean isHit(float x1, float y1, float hurt) {
        if ((x - x1) * (x - x1) + (y - y1) * (y - y1) < 60 * 60 && state < 50) {
            if (hp_m == 1) {
                // Damage counts only once the entry is over, that is from state 1 on; in state 0
                // shots are absorbed without effect.
                if (state > 0) {
                    hp -= hurt;
                    if (hp <= 0) {
                        // Six explosions via game.tm: one at the centre and five scattered up to
                        // 50 pixels around it.
                        this.game.tm.create(0, x, y, 10, 0, 0, 0);
                        for (int i = 0; i < 5; i++) {
                            this.game.tm.create(0, x + Tools.getInteger(-50, 50), y + Tools.getInteger(-50, 50), 10, 0, 0, Tools.getInteger(-10, 0));
                        }
                        // Refills health and switches to form 0, restarting its state machine at
                        // state 0.
                        hp = max_hp;
                        hp_m = 0;
                        state = 0;
                        timer = 0;

                        // Velocity covering the gap to (650, 240) in exactly the 20 frames that
                        // form 0 state 0 moves; from (400, 300) that is 12.5 and -3 per frame.
                        velocityX = (650 - x) / 20;
                        velocityY = (240 - y) / 20;
                        game.boos_hpm = 0;
                        game.boos_hp_now = 276;
                        game.nzm.changeJB();

                        // Form 0's single part starts at 0, and state 0 then retracts it by 5 per
                        // frame.
                        swingAngle1 = 0;
                    }
                    return true;
                }
            } else if (hp_m == 0) {
                if (state > 0) {
                    if (state < 50) {
                        hp -= hurt;
                        if (hp <= 0) {
                            game.tm.create(0, x, y, 10, 0, 0, 0);
                            for (int i = 0; i < 5; i++) {
                                this.game.tm.create(0, x + Tools.getInteger(-50, 50), y + Tools.getInteger(-50, 50), 10, 0, 0, Tools.getInteger(-10, 0));
                            }
                            game.nzm.changeJB();

                            // State 50 runs the death animation and also blocks further hits,
                            // since the outer test needs state below 50. dead() is called later
                            // from update().
                            state = 50;
                            timer = 0;
                        }
                        return true;
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * All parts use the same sin(wobblePhase)*2 offset, so they bob together. In form 1 the upper
     * part is drawn before the body, which covers it where they overlap, and the lower part is
     * drawn after, on top.
     */
    @Override
    public void render(Canvas g, Paint p) {

        if (hp_m == 1) {
            //上炮
            Tools.paintRotateImage(g, images[1], x - 58, (float) (y + 33 + Math.sin(wobblePhase) * 2), swingAngle1, 65, 18, p);

            //主体
            g.drawBitmap(images[0], x - 65, (float) (y - 78 + Math.sin(wobblePhase) * 2), p);

            //炮
            Tools.paintRotateImage(g, images[2], x + 23, (float) (y + 66 + Math.sin(wobblePhase) * 2), swingAngle2, 106, 21, p);

        } else if (hp_m == 0) {
            //主体
            g.drawBitmap(images[0], x - 65, (float) (y - 78 + Math.sin(wobblePhase) * 2), p);

            //炮
            Tools.paintRotateImage(g, images[3], x + 23, (float) (y + 66 + Math.sin(wobblePhase) * 2), swingAngle1, 75, 8, p);
        }

    }

    /**
     * Runs once per frame. After the form's switch it copies hp into game.boss_hp, so the shared
     * value follows every change, including the refill when form 1 falls.
     */
    @Override
    public void update() {

        // Random step of up to 0.5 radians per frame, so the bob has no fixed period.
        wobblePhase += 0.5 * MC.ran.nextFloat();//晃动

        if (hp_m == 1) {

            switch (state) {
                case 0://出场

                    // Moves 10 pixels per frame; from x = 900 the boss arrives after 25 frames.
                    this.x -= 10;

                    if (x <= 650) {
                        state = 1;
                        timer = 0;
                    }

                    break;
                case 1://归位

                    // Each angle steps 10 degrees toward 0 and is clamped to land exactly on 0,
                    // which the float equality test below relies on; from -90 this takes 9 frames.
                    if (swingAngle1 < 0) {
                        swingAngle1 += 10;

                        if (swingAngle1 > 0) {
                            swingAngle1 = 0;
                        }
                    }

                    if (swingAngle2 < 0) {
                        swingAngle2 += 10;

                        if (swingAngle2 > 0) {
                            swingAngle2 = 0;
                        }
                    }

                    if (swingAngle1 > 0) {
                        swingAngle1 -= 10;

                        if (swingAngle1 < 0) {
                            swingAngle1 = 0;
                        }
                    }

                    if (swingAngle2 > 0) {
                        swingAngle2 -= 10;

                        if (swingAngle2 < 0) {
                            swingAngle2 = 0;
                        }
                    }

                    if (swingAngle1 == 0 && swingAngle2 == 0) {
                        // Random idle wait before state 2 picks the next move.
                        timer = Tools.getInteger(0, 20);
                        state = 2;
                    }

                    break;
                case 2://AI随机

                    timer--;

                    if (timer <= 0) {
                        // Values below 30 pick spread fire, 30 to 69 a charge, and the rest the
                        // shell launcher.
                        int p = Tools.getInteger(0, 100);

                        if (p < 30) {
                            timer = 0;
                            state = 3;//发射散射炮
                        } else if (p < 70) {
                            // The player's position is read once here, so the charge heads to
                            // where the player was, not where it moves.
                            targetX = game.player.x;
                            targetY = game.player.y;
                            speed = 0;

                            timer = 0;
                            state = 4;//冲向玩家
                        } else {
                            timer = 0;
                            state = 6;//投弹筒发射
                        }
                    }

                    break;
                case 3://发射散射炮

                    timer++;

                    // Fires on timer 2, 7, 12 and 17 (7 shots 10 degrees apart, 150 to 210) and on
                    // 3, 8, 13 and 18 (14 shots offset 2 degrees either side) from the front
                    // muzzle, then repeats the pattern on 32 to 48 from the lower muzzle. The last
                    // argument is 0.9 plus 0.1 per level, so it is 1.0 at level 1 and 1.2 at level
                    // 3.
                    if (timer % 5 == 2 && timer < 20) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, x - 130, y + 35, i * 10 + 150, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    } else if (timer % 5 == 3 && timer < 20) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, x - 130, y + 35, i * 10 + 148, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                            game.nzm.create(1, x - 130, y + 35, i * 10 + 152, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    } else if (timer % 5 == 2 && timer > 30) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, x - 80, y + 70, i * 10 + 150, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    } else if (timer % 5 == 3 && timer > 30) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, x - 80, y + 70, i * 10 + 148, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                            game.nzm.create(1, x - 80, y + 70, i * 10 + 152, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    }

                    // Returns straight to state 2 with a 5 to 10 frame wait, since this move
                    // leaves the angles untouched.
                    if (timer >= 50) {
                        timer = Tools.getInteger(5, 10);
                        state = 2;
                    }

                    break;
                case 4:

                    // Speed climbs by 1 each frame, so after n frames the boss has covered
                    // n(n+1)/2 pixels, for example 55 after 10.
                    speed += 1;

                    //角度退回
                    if (swingAngle1 > -90) {
                        swingAngle1 -= 2;
                    }

                    if (swingAngle2 > -90) {
                        swingAngle2 -= 2;
                    }

                    // Moves speed pixels along the unit vector toward the target; once the
                    // remaining distance is no more than one step, it snaps onto the target
                    // instead of overshooting.
                    float dx = targetX - x, dy = targetY - y;
                    float d = (float) Math.sqrt(dx * dx + dy * dy);

                    if (d > speed) {
                        x += speed * dx / d;
                        y += speed * dy / d;
                    } else {
                        x = targetX;
                        y = targetY;
                        // Fires a ring of 12 shots 30 degrees apart from a random starting
                        // heading, then picks a new target in x 600 to 750, y 100 to 380.
                        angle = Tools.getInteger(0, 360);
                        for (int i = 0; i < 12; i++) {
                            game.nzm.create(100, x, y, angle + i * 30, Tools.getInteger(15, 20), 35, 0.5f * (0.9f + level * 0.1f));//子弹变化
                        }
                        targetX = Tools.getInteger(600, 750);
                        targetY = Tools.getInteger(100, 380);

                        speed = 0;
                        timer = 0;

                        state = 5;
                    }

                    break;
                case 5:

                    speed += 1;

                    //角度退回
                    if (swingAngle1 > -90) {
                        swingAngle1 -= 2;
                    }

                    if (swingAngle2 > -90) {
                        swingAngle2 -= 2;
                    }

                    dx = targetX - x;
                    dy = targetY - y;
                    d = (float) Math.sqrt(dx * dx + dy * dy);

                    // Ends without snapping, so the boss stops within one step of the target
                    // before state 1 resets the angles.
                    if (d > speed) {
                        x += speed * dx / d;
                        y += speed * dy / d;
                    } else {
                        timer = 0;
                        state = 1;
                    }

                    break;
                case 6:

                    timer++;

                    // Over 10 frames the two parts spread from 0 to 50 and -50 degrees.
                    swingAngle1 += 5;
                    swingAngle2 -= 5;

                    if (timer >= 10) {
                        timer = 0;
                        state = 7;
                    }

                    break;
                case 7:

                    timer++;

                    // Over 50 frames the parts sweep back past rest, ending at -50 and 50 degrees.
                    swingAngle1 -= 2;
                    swingAngle2 += 2;

                    //投弹筒
                    if (timer % 2 == 0) {
                        game.nzm.create(3, (float) (x - 58 - 90 * Math.cos(swingAngle1 * Math.PI / 180)), (float) (y + 33 + 2 * Math.sin(wobblePhase) - 90 * Math.sin(swingAngle1 * Math.PI / 180)),
                                swingAngle1 + 180, 22, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        game.nzm.create(3, (float) (x + 23 - 110 * Math.cos(swingAngle2 * Math.PI / 180)), (float) (y + 66 + 2 * Math.sin(wobblePhase) - 110 * Math.sin(swingAngle2 * Math.PI / 180)),
                                swingAngle2 + 180, 22, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                    }

                    if (timer >= 50) {
                        timer = 0;
                        state = 1;
                    }

                    break;
                default:
                    break;
            }

        } else if (hp_m == 0) {

            switch (state) {
                case 0:

                    timer++;

                    // Retracts by 5 per frame, reaching -90 after 18 frames.
                    if (swingAngle1 > -90) {
                        swingAngle1 -= 5;
                    }

                    // Only the first 20 frames move, matching the velocity set in isHit; frames 21
                    // to 29 hold still while the explosions continue.
                    if (timer <= 20) {
                        x += velocityX;
                        y += velocityY;
                    }

                    // Two scattered explosions per frame for the whole transition.
                    for (int i = 0; i < 2; i++)
                        game.tm.create(0, x + Tools.getInteger(-50, 50), y + Tools.getInteger(-50, 50), 10, 0, 0, Tools.getInteger(-10, 0));

                    if (timer >= 30) {
                        state = 1;
                        timer = 0;
                    }

                    break;
                case 1:

                    if (swingAngle1 < 0) {
                        swingAngle1 += 10;

                        if (swingAngle1 > 0) {
                            swingAngle1 = 0;
                        }
                    }

                    if (swingAngle1 > 0) {
                        swingAngle1 -= 10;

                        if (swingAngle1 < 0) {
                            swingAngle1 = 0;
                        }
                    }

                    if (swingAngle1 == 0) {
                        // Shorter idle than form 1: 0 to 10 frames.
                        timer = Tools.getInteger(0, 10);
                        state = 2;
                    }

                    break;
                case 2://AI随机

                    timer--;

                    if (timer <= 0) {
                        // Below 20 picks swing fire, 20 to 39 a charge, 40 to 59 a drop, 60 to 79
                        // aimed fire, and the rest a reposition followed by the spiral pattern.
                        int p = Tools.getInteger(0, 100);

                        if (p < 20) {
                            // Coin flip for the swing direction: 2 or -2 degrees per frame.
                            if (MC.ran.nextFloat() > 0.5)
                                angle = 2;
                            else
                                angle = -2;
                            timer = 0;
                            state = 3;//发射摆动炮
                        } else if (p < 40) {
                            targetX = game.player.x;
                            targetY = game.player.y;
                            speed = 0;

                            timer = 0;
                            state = 4;//冲向玩家
                        } else if (p < 60) {
                            // A negative start makes the drop rise first: y changes by -10, -8,
                            // -6, -4 and -2, lifting the boss 30 pixels before it falls.
                            speed = -10;

                            timer = 0;
                            state = 6;//下坠砸地
                        } else if (p < 80) {
                            timer = 0;
                            state = 11;//人工瞄准放炮
                        } else {
                            targetX = Tools.getInteger(600, 750);
                            targetY = Tools.getInteger(100, 380);

                            // Tenths of the gap, so state 12's 10 frames land exactly on the
                            // target.
                            velocityX = (targetX - x) / 10;
                            velocityY = (targetY - y) / 10;

                            timer = 0;
                            state = 12;//AI前往指定随机位置--螺旋2重炮
                        }
                    }

                    break;
                case 3://发射摆动炮

                    timer++;

                    // 21 frames at 2 degrees swing the part 42 degrees before state 1 turns it
                    // back.
                    swingAngle1 += angle;

                    // Uses the same frame pattern as form 1's spread fire. Here the muzzle is 70
                    // pixels from the drawing position along the part's angle minus 5, and every
                    // heading is shifted by that angle, so the fan turns with the part.
                    if (timer % 5 == 2 && timer < 20) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, (float) (x + 23 - 70 * Math.cos((swingAngle1 - 5) * Math.PI / 180)), (float) (y + 66 + 2 * Math.sin(wobblePhase) - 70 * Math.sin((swingAngle1 - 5) * Math.PI / 180)),
                                    i * 10 + 150 + swingAngle1, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    } else if (timer % 5 == 3 && timer < 20) {
                        for (int i = 0; i < 7; i++) {
                            game.nzm.create(1, (float) (x + 23 - 70 * Math.cos((swingAngle1 - 5) * Math.PI / 180)), (float) (y + 66 + 2 * Math.sin(wobblePhase) - 70 * Math.sin((swingAngle1 - 5) * Math.PI / 180)),
                                    i * 10 + 148 + swingAngle1, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                            game.nzm.create(1, (float) (x + 23 - 70 * Math.cos((swingAngle1 - 5) * Math.PI / 180)), (float) (y + 66 + 2 * Math.sin(wobblePhase) - 70 * Math.sin((swingAngle1 - 5) * Math.PI / 180)),
                                    i * 10 + 152 + swingAngle1, 15, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    }

                    if (timer > 20) {
                        timer = 0;
                        state = 1;
                    }

                    break;
                case 4:

                    speed += 1;

                    //角度退回
                    if (swingAngle1 > -90) {
                        swingAngle1 -= 2;
                    }

                    // Still stepped here, although form 0 never draws swingAngle2.
                    if (swingAngle2 > -90) {
                        swingAngle2 -= 2;
                    }

                    float dx = targetX - x, dy = targetY - y;
                    float d = (float) Math.sqrt(dx * dx + dy * dy);

                    if (d > speed) {
                        x += speed * dx / d;
                        y += speed * dy / d;
                    } else {
                        x = targetX;
                        y = targetY;
                        angle = Tools.getInteger(0, 360);
                        // A denser ring than form 1's: 18 shots 20 degrees apart.
                        for (int i = 0; i < 18; i++) {
                            game.nzm.create(100, x, y, angle + i * 20, Tools.getInteger(10, 20), 20, 0.5f * (0.9f + level * 0.1f));//子弹变化
                        }
                        targetX = Tools.getInteger(600, 750);
                        targetY = Tools.getInteger(100, 380);

                        speed = 0;
                        timer = 0;

                        state = 5;
                    }

                    break;
                case 5:

                    speed += 1;

                    //角度退回
                    if (swingAngle1 > -90) {
                        swingAngle1 -= 2;
                    }

                    if (swingAngle2 > -90) {
                        swingAngle2 -= 2;
                    }

                    dx = targetX - x;
                    dy = targetY - y;
                    d = (float) Math.sqrt(dx * dx + dy * dy);

                    if (d > speed) {
                        x += speed * dx / d;
                        y += speed * dy / d;
                    } else {
                        timer = 0;
                        state = 1;
                    }

                    break;
                case 6:

                    // Spins the part 40 degrees per frame while speed grows by 2 per frame.
                    swingAngle1 += 40;

                    y += speed;

                    speed += 2;

                    // On reaching MC.SH, y is set to 480 and a full ring of 36 shells 10 degrees
                    // apart is fired.
                    if (y >= MC.SH) {
                        y = 480;

                        timer = 0;
                        state = 7;

                        for (int i = 0; i < 36; i++) {
                            game.nzm.create(3, x, y, i * 10, 20, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }

                        swingAngle1 = 0;
                    }

                    break;
                case 7:

                    timer++;

                    // Each frame fires one type-4 shot 90 pixels above the boss, heading -90 plus
                    // up to 20 degrees either way, with speed 20 to 30 and a further random value
                    // from 0.5 to below 2.0.
                    game.nzm.create(4, x + Tools.getInteger(-20, 20), y - 90, Tools.getInteger(-20, 20) - 90, Tools.getInteger(20, 30), MC.ran.nextFloat() * 1.5f + 0.5f, 1f * (0.9f + level * 0.1f));

                    if (timer >= 20) {
                        speed = 0;
                        state = 8;
                        timer = 0;
                    }

                    break;
                case 8:

                    timer++;

                    // Slides left, speeding up by 1 per frame to a cap of 15.
                    x -= speed;

                    if (speed < 15) {
                        speed++;
                    }

                    game.nzm.create(4, x + Tools.getInteger(-20, 20), y - 90, Tools.getInteger(-20, 20) - 90, Tools.getInteger(20, 30), MC.ran.nextFloat() * 1.5f + 0.5f, 1f * (0.9f + level * 0.1f));

                    // Every 10th frame, while x is above 0, another 36-shell ring.
                    if (timer % 10 == 0 && x > 0) {
                        for (int i = 0; i < 36; i++) {
                            game.nzm.create(3, x, y, i * 10, 20, 0, 1f * (0.9f + level * 0.1f));//子弹变化
                        }
                    }

                    // Past -60 the boss jumps to the player's current height and dashes right in
                    // state 9.
                    if (x < -60) {
                        x = -60;
                        y = game.player.y;

                        swingAngle1 = -40;

                        timer = 0;
                        state = 9;
                    }

                    break;
                case 9:

                    // Moves 20 pixels per frame; from -60 it passes 920 after 50 frames, then
                    // comes back from the right at y 240.
                    x += 20;

                    if (x > 920) {
                        y = 240;

                        timer = 0;
                        state = 10;
                    }

                    break;
                case 10:

                    // The same 10-pixel entry as form 1 state 0, ending in state 1.
                    x -= 10;

                    if (x < 650) {
                        timer = 0;
                        state = 1;
                    }

                    break;
                case 11:

                    timer++;

                    // An 8-frame cycle: remainder 1 aims, and remainders 2 to 4 fire one shot each
                    // at speeds 12, 14 and 16. Aims happen at timer 1, 9, 17, 25 and 33, giving 5
                    // volleys of 3 before timer passes 40.
                    if (timer % 8 == 1) {
                        // atan2 gives the direction to the player, converted to degrees; up to 5
                        // degrees of jitter and a 90-degree offset are added before firing.
                        angle = (float) (Math.atan2(game.player.y - y, game.player.x - x) * 180 / Math.PI);// 角度变化
                        angle += Tools.getInteger(-5, 5) + 90;
                    } else if (timer % 8 == 2) {
                        game.nzm.create(100, x, y, angle, 12, 30, 0.5f * (0.9f + level * 0.1f));//子弹变化
                    } else if (timer % 8 == 3) {
                        game.nzm.create(100, x, y, angle, 14, 25, 0.5f * (0.9f + level * 0.1f));//子弹变化
                    } else if (timer % 8 == 4) {
                        game.nzm.create(100, x, y, angle, 16, 20, 0.5f * (0.9f + level * 0.1f));//子弹变化
                    }

                    if (timer > 40) {
                        timer = Tools.getInteger(5, 10);
                        state = 2;
                    }

                    break;
                case 12:

                    timer++;

                    x += velocityX;
                    y += velocityY;

                    // Over 10 frames the part turns to -50; state 13 brings it back by 10 per
                    // frame.
                    swingAngle1 -= 5;

                    if (timer >= 10) {
                        timer = 0;
                        state = 13;
                    }

                    break;
                case 13:

                    timer++;

                    if (swingAngle1 < 0) {
                        swingAngle1 += 10;
                        if (swingAngle1 > 0) {
                            swingAngle1 = 0;
                        }
                    }

                    // A 7-frame cycle: remainder 1 picks a base of 0 to 36 degrees, and remainders
                    // 2 to 6 fire 10 pairs 36 degrees apart whose twins split by tt*1.5 either
                    // way, widening from 0 to 6 degrees. Firing stops once timer reaches 35, and
                    // the state ends at 40.
                    if (timer % 7 == 1) {
                        angle = Tools.getInteger(0, 36);
                    } else if (timer % 7 > 1 && timer < 35) {
                        int tt = timer % 7 - 2;
                        for (int i = 0; i < 10; i++) {
                            game.nzm.create(2, x - 60, y - 55, angle + i * 36 + tt * 1.5f, 20, 10, 1f * (0.9f + level * 0.1f));
                            game.nzm.create(2, x - 60, y - 55, angle + i * 36 - tt * 1.5f, 20, 10, 1f * (0.9f + level * 0.1f));
                        }
                    }

                    if (timer >= 40) {
                        timer = 0;
                        state = 2;
                    }

                    break;
                case 50://死亡

                    timer++;

                    // Four spiral arms a quarter turn apart rotate 0.3 radians per frame; game.tm
                    // points move out 8 pixels per frame and game.jm points 6, so at timer 5 they
                    // sit 50 and 40 pixels from the centre.
                    for (int i = 0; i < 4; i++) {
                        //炸弹变化
                        game.tm.create(0, (float) (x + (timer * 8 + 10) * Math.sin(timer * 0.3 + Math.PI * i / 2)), (float) (y + (timer * 8 + 10) * Math.cos(timer * 0.3 + Math.PI * i / 2)), 10, 0, 0, 0);
                        game.jm.create((float) (x + (timer * 6 + 10) * Math.sin(timer * 0.3 + Math.PI * i / 2)), (float) (y + (timer * 6 + 10) * Math.cos(timer * 0.3 + Math.PI * i / 2)), 0);
                    }

                    // dead() first runs on frame 21.
                    if (timer > 20) {
                        dead();
                    }

                    break;
                default:
                    break;
            }
        }
        game.boss_hp = (int) hp;
    }
}

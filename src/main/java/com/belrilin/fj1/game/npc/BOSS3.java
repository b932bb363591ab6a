/*
 * Runs a boss enemy with three health bars, tracked by hp_m as 2, 1 and then 0. update() advances
 * one tick of a phase state machine chosen by hp_m. isHit() takes damage and, when a bar empties,
 * moves the boss to the next stage by resetting hp, phase and timer and setting a glide velocity
 * that the next stage's phase 0 uses. render() draws the current stage and phase through
 * renderST(). The first stage adds an orbiting cloud that fires its own shots, the second wanders
 * while attacking, and the last splits into three copies run by upDataHY() before merging again;
 * phases 50 and 51 then play an explosion sequence that ends in dead().
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

/**
 * Most attack phases in every stage follow one pattern: an idle countdown rolls a random number to
 * pick an attack, then a wind-up that swings a limb, a firing phase, and a wind-down that returns
 * the limb to rest. The countdown then resumes with a fresh random delay of 0 to 20 ticks.
 */
public class BOSS3 extends NPC {
    /**
     * Indexes 0 to 5 draw one figure (see renderST) and 6 to 9 draw the cloud, so the array needs
     * at least ten entries because render reads images[9] in the first stage.
     */
    Bitmap[] images;
    int max_hp;
    /**
     * Selects a case inside the current stage's switch; the same numbers mean different things in
     * each stage, for example 8 is a move in the first stage and an aim wind-up in the second.
     */
    int phase;
    /**
     * Counts ticks within a phase: up in attack phases, and down in the idle phases (1 in the
     * first two stages, 6 in the last), where it holds the random delay before the next roll.
     */
    int timer;
    float moveTargetX;
    float moveTargetY;
    /**
     * Ticks left on the current wandering leg; setting it to 0 makes the wander code pick a new
     * target on the next tick.
     */
    float moveTimer;
    /**
     * Per-tick step shared by the glide set in isHit, the first stage's move phase, the last
     * stage's return move and the wandering legs, and each of these overwrites it.
     */
    float velocityX;
    float velocityY;
    /**
     * Holds degrees in every attack, but phases 50 and 51 convert it to radians because there it
     * goes straight into Math.sin and Math.cos.
     */
    float aimAngle;
    // positions, states and timers of the three copies in the last stage
    float[] hydraX;
    float[] hydraY;
    /**
     * Mode of each copy for upDataHY, stored as a float and cast to int for the switch; 20 has no
     * case, so a copy in mode 20 sits idle.
     */
    float[] hydraMode;
    float[] hydraTimer;
    float[] hydraAngle;
    /**
     * Index of the copy whose position the boss's own x and y take in the last stage, which is the
     * point isHit measures against.
     */
    int realCopy;
    /**
     * Grows by a random 0 to 0.3 each tick; render adds 2*sin of it to y, so the drawn figure bobs
     * by at most 2 px while the hit box stays put.
     */
    float bobPhase;
    float cloudX;
    float cloudY;
    /**
     * Set to sin(cloudPhase), so it swings between -1 and 1 radian rather than turning a full
     * circle; the cloud sits 30 px from the boss along that arc.
     */
    float cloudAngle;
    float cloudPhase;
    float cloudRotation;
    /**
     * Runs up from a random negative delay: ticks 1 to 5 fade the cloud in, odd ticks 11 to 27
     * fire, ticks 31 to 35 fade it out, and past 40 a new negative delay starts the cycle again.
     */
    int cloudTimer;
    int cloudAlpha;
    // remaining health bars: 2, 1, then 0 for the final stage
    int hp_m;
    /**
     * Arm angle of figure i. The rest pose is -70, and each attack raises the arm and ends with it
     * back at -70.
     */
    float[] shou1;
    /**
     * Phase of each figure's second limb, advanced 0.15 per tick; render turns it into 10 +
     * 10*sin(phase), an angle between 0 and 20 degrees that repeats about every 42 ticks.
     */
    float[] shou2;
    /**
     * Tilt of images[3]: 2 to 10 during an aim wind-up, -10 while a volley fires, then back to 0.
     */
    float[] snakeAngle;
    /**
     * Alpha from 0 to 255 for images[5] of each figure, raised and lowered around the ring
     * attacks.
     */
    int[] zalp;
    float cloudSpeed;

    /**
     * Starts in the first stage at x=900 in phase 0, which slides the boss left 10 px per tick
     * until it stops at 650, 25 ticks later.
     */
    public BOSS3(Bitmap[] _im, int _level, Game _game)
    {
        this.hydraX = new float[3];
        this.hydraY = new float[3];
        this.hydraMode = new float[3];
        this.hydraTimer = new float[3];
        this.hydraAngle = new float[3];
        this.bobPhase = 0.0f;
        this.shou1 = new float[3];
        this.shou2 = new float[3];
        this.snakeAngle = new float[3];
        this.zalp = new int[3];
        this.images = _im;
        this.x = 900.0f;
        this.y = 240.0f;
        this.phase = 0;
        this.timer = 0;
        this.hp_m = 2;
        this.level = _level;
        // Each bar holds level*500+300 hp: at level 2 that is 1300, and isHit refills hp to max_hp
        // at each bar change, so the player must deal at least 3 x 1300 damage.
        this.hp = (this.max_hp = this.level * 500 + 300);
        this.cloudPhase = 0.0f;
        // Delays the cloud's first cycle, because the cloud only fades in and fires once
        // cloudTimer rises past 0.
        this.cloudTimer = Tools.getInteger(-100, -20);
        for (int i = 0; i < this.shou1.length; ++i) {
            this.shou1[i] = -70.0f;
            this.shou2[i] = 0.0f;
            this.snakeAngle[i] = 0.0f;
            this.zalp[i] = 0;
        }
        // Added to the game's score only inside dead(), for example 1500 at level 2.
        this.score = this.level * 500 + 500;
        this.visible = true;
        this.game = _game;
        // Game.boss_hp is then refreshed from hp at the end of every update(), and the bar maximum
        // of 2 matches hp_m's starting value.
        Game.isBOSS = true;
        Game.boss_hp = (Game.boss_hp_max = this.max_hp);
        Game.boos_hpm_max = 2;
    }

    @Override
    public boolean isHit(float zx, float zy, float hl) {
        boolean ok = false;
        if (this.hp_m == 2) {
            if (Math.abs(this.x - zx) < 28.0f && Math.abs(this.y - zy) < 65.0f) {
                if (this.phase > 0) {
                    this.hp -= hl;
                    // First bar emptied: five smoke puffs, then a glide toward (650, 240) at 1/15
                    // of the distance per tick. For example, from (700, 140) the step is (-3.33,
                    // 6.67).
                    if (this.hp <= 0.0f) {
                        for (int i = 0; i < 5; ++i) {
                            this.game.tm.create(0, this.x + Tools.getInteger(-25, 25), this.y + Tools.getInteger(-60, 60), 10, 0, 0, Tools.getInteger(-10, 1));
                        }
                        this.moveTargetX = 650.0f;
                        this.moveTargetY = 240.0f;
                        this.velocityX = (this.moveTargetX - this.x) / 15.0f;
                        this.velocityY = (this.moveTargetY - this.y) / 15.0f;
                        // Lowering hp_m switches update() and render() to the second stage on
                        // their next call, and hp is refilled for the new bar.
                        this.hp_m = 1;
                        this.hp = this.max_hp;
                        Game.boos_hpm = 1;
                        Game.boos_hp_now = 276;
                        // nzm is the object every attack creates its shots through; changeJB is
                        // called on it at each bar change and again when the final bar empties.
                        this.game.nzm.changeJB();
                        // Zero makes the second stage's wandering pick its first leg as soon as
                        // phase 1 begins.
                        this.moveTimer = 0.0f;
                        this.timer = 0;
                        // Phase 0 of the next stage runs the glide using the velocity set just
                        // above, and that phase takes no damage.
                        this.phase = 0;
                    }
                }
                ok = true;
            }
        }
        else if (this.hp_m == 1) {
            if (Math.abs(this.x - zx) < 28.0f && Math.abs(this.y - zy) < 65.0f) {
                if (this.phase > 0) {
                    this.hp -= hl;
                    if (this.hp <= 0.0f) {
                        for (int i = 0; i < 10; ++i) {
                            this.game.tm.create(0, this.x + Tools.getInteger(-25, 25), this.y + Tools.getInteger(-60, 60), 10, 0, 0, Tools.getInteger(-10, 1));
                        }
                        // Glides toward (600, 240) at 1/20 of the distance per tick; the last
                        // stage's phase 0 snaps to exactly (600, 240) when it ends anyway.
                        this.moveTargetX = 600.0f;
                        this.moveTargetY = 240.0f;
                        this.velocityX = (this.moveTargetX - this.x) / 20.0f;
                        this.velocityY = (this.moveTargetY - this.y) / 20.0f;
                        this.hp_m = 0;
                        this.hp = this.max_hp;
                        Game.boos_hpm = 0;
                        Game.boos_hp_now = 276;
                        this.game.nzm.changeJB();
                        this.timer = 0;
                        this.phase = 0;
                    }
                }
                ok = true;
            }
        }
        else if (this.hp_m == 0 && this.phase < 50 && this.phase != 4 && this.phase != 3 && Math.abs(this.x - zx) < 28.0f && Math.abs(this.y - zy) < 65.0f) {
            if (this.phase > 0) {
                this.hp -= hl;
                if (this.hp <= 0.0f) {
                    for (int i = 0; i < 5; ++i) {
                        this.game.tm.create(0, this.x + Tools.getInteger(-25, 25), this.y + Tools.getInteger(-60, 60), 10, Tools.getInteger(-5, 1), 0, 0);
                    }
                    this.game.nzm.changeJB();
                    this.timer = 0;
                    // Starts the death sequence; hp stays at or below zero, and the phase < 50
                    // test above keeps later shots from landing.
                    this.phase = 50;
                }
            }
            ok = true;
        }
        return ok;
    }

    @Override
    public void dead() {
        // The visible test makes the win, score and isBOSS reset happen only on the first call,
        // since visible is cleared at the end.
        super.dead();
        if (this.visible) {
            for (int i = 0; i < 30; ++i) {
                this.game.jm.create(this.x + Tools.getInteger(-100, 100), this.y + Tools.getInteger(-100, 100), Tools.getInteger(0, 360));
            }
            this.game.win();
            this.game.score += this.score;
            Game.isBOSS = false;
        }
        this.visible = false;
    }

    @Override
    public void render(final Canvas g, final Paint paint) {
        if (this.hp_m == 2) {
            // The bob offset only moves the drawing; isHit and the shot origins use the unbobbed
            // y.
            this.renderST(g, this.x, (float)(this.y + 2.0 * Math.sin(this.bobPhase)), this.shou1[0], (float)(10.0 + Math.sin(this.shou2[0]) * 10.0), this.snakeAngle[0], this.zalp[0], paint);
            Tools.paintRotateImage(g, this.images[7], this.cloudX, this.cloudY, this.cloudRotation, 4.0f, 73.0f, paint);
            g.drawBitmap(this.images[6], this.cloudX - 20.0f, this.cloudY - 17.0f, paint);
            g.drawBitmap(this.images[8], this.cloudX - 7.0f, this.cloudY - 38.0f, paint);
            // images[9] is laid over images[8] at cloudAlpha, which cloudTimer ramps up before the
            // cloud fires and down after.
            paint.setAlpha(this.cloudAlpha);
            g.drawBitmap(this.images[9], this.cloudX - 7.0f, this.cloudY - 38.0f, paint);
            paint.setAlpha(255);
        }
        else if (this.hp_m == 1) {
            this.renderST(g, this.x, (float)(this.y + 2.0 * Math.sin(this.bobPhase)), this.shou1[0], (float)(10.0 + Math.sin(this.shou2[0]) * 10.0), this.snakeAngle[0], this.zalp[0], paint);
        }
        else if (this.hp_m == 0) {
            if (this.phase == 2) {
                // Alpha 255 - (timer % 10) * 10 cycles 255, 245, ... 165 every 10 ticks; renderST
                // resets alpha before drawing images[5], so that part does not flicker.
                paint.setAlpha(255 - this.timer % 10 * 10);
                this.renderST(g, this.x, (float)(this.y + 2.0 * Math.sin(this.bobPhase)), this.shou1[0], (float)(10.0 + Math.sin(this.shou2[0]) * 10.0), this.snakeAngle[0], this.zalp[0], paint);
                paint.setAlpha(255);
            }
            else if (this.phase != 3 && this.phase != 4 && this.phase != 5) {
                this.renderST(g, this.x, (float)(this.y + 2.0 * Math.sin(this.bobPhase)), this.shou1[0], (float)(10.0 + Math.sin(this.shou2[0]) * 10.0), this.snakeAngle[0], this.zalp[0], paint);
            }
            else {
                for (int i = 0; i < 3; ++i) {
                    // Set inside the loop because renderST always ends by setting alpha to 255;
                    // set once outside, only the first copy would be translucent.
                    paint.setAlpha(150);
                    // Each copy passes its own pose arrays, so the copies show their separate
                    // attacks at the same time.
                    this.renderST(g, this.hydraX[i], this.hydraY[i], this.shou1[i], (float)(10.0 + Math.sin(this.shou2[i]) * 10.0), this.snakeAngle[i], this.zalp[i], paint);
                    paint.setAlpha(255);
                }
            }
        }
    }

    /**
     * Draws one figure: images[1] turned by shou1 behind the body images[0], then images[2] turned
     * by shou2, images[3] by snakeAngle, images[4], and images[5] on top at alpha zalp. It always
     * leaves the alpha at 255, whatever the caller set.
     */
    public void renderST(final Canvas g, final float x, final float y, final float shou1, final float shou2, final float snakeAngle, final int zalp, final Paint paint) {
        Tools.paintRotateImage(g, this.images[1], x - 1.0f, y, shou1, 64.0f, 71.0f, paint);
        g.drawBitmap(this.images[0], x - 28.0f, y - 64.0f, paint);
        Tools.paintRotateImage(g, this.images[2], x + 12.0f, y - 3.0f, shou2, 4.0f, 3.0f, paint);
        Tools.paintRotateImage(g, this.images[3], x - 14.0f, y - 40.0f, snakeAngle, 17.0f, 31.0f, paint);
        g.drawBitmap(this.images[4], x - 2.0f, y - 94.0f, paint);
        // zalp rises from 55 to 255 when a ring attack begins and falls back to 0 at its end, so
        // images[5] shows over images[4] only around those attacks.
        paint.setAlpha(zalp);
        g.drawBitmap(this.images[5], x - 2.0f, y - 94.0f, paint);
        paint.setAlpha(255);
    }

    @Override
    public void update() {
        this.bobPhase = (float)(this.bobPhase + 0.3 * MC.ran.nextFloat());
        if (this.hp_m == 2) {
            this.shou2[0] = (float)(this.shou2[0] + 0.15);
            // The cloud position is rebuilt every tick from the boss's current x and y, so it
            // follows the boss through every move.
            this.cloudAngle = (float)Math.sin(this.cloudPhase);
            this.cloudX = (float)(this.x + 30.0 * Math.cos(this.cloudAngle));
            this.cloudY = (float)(this.y + 30.0 * Math.sin(this.cloudAngle));
            this.cloudPhase = (float)(this.cloudPhase + 0.05);
            switch (this.phase) {
                case 0: {
                    // The entry slide covers 900 to 650 in 25 ticks; isHit deals no damage in this
                    // phase.
                    this.x -= 10.0f;
                    if (this.x <= 650.0f) {
                        this.x = 650.0f;
                        this.phase = 1;
                        this.timer = 0;
                        break;
                    }
                    break;
                }
                case 1: {
                    // The timer arrives here as 0 after the entry slide or a move, so the roll
                    // happens on the first tick; after an attack it holds a 0 to 20 tick pause.
                    --this.timer;
                    if (this.timer <= 0) {
                        // With p spread over 0 to 100, about 30 percent pick the fan shot, 30
                        // percent the rings, and the rest a move.
                        final int p = Tools.getInteger(0, 100);
                        if (p < 30) {
                            this.timer = 0;
                            this.phase = 2;
                            break;
                        }
                        if (p < 60) {
                            this.timer = 0;
                            this.phase = 5;
                            break;
                        }
                        // Targets fall in x 580 to 730 and y 100 to 380, and the step is 1/20 of
                        // the distance. For example, going from (650, 240) to (700, 300) gives
                        // (2.5, 3) per tick.
                        this.moveTargetX = MC.ran.nextFloat() * 150.0f + 580.0f;
                        this.moveTargetY = MC.ran.nextFloat() * 280.0f + 100.0f;
                        this.velocityX = (this.moveTargetX - this.x) / 20.0f;
                        this.velocityY = (this.moveTargetY - this.y) / 20.0f;
                        this.timer = 0;
                        this.phase = 8;
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 2: {
                    ++this.timer;
                    // Wind-up: the arm swings from -65 to -20 over 10 ticks.
                    this.shou1[0] = this.timer * 5 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 3;
                        break;
                    }
                    break;
                }
                case 3: {
                    ++this.timer;
                    if (this.timer >= 5 && this.timer < 15) {
                        // On ticks 5 to 14 three shots per tick leave a point left of and above
                        // the body: one at -90, and two side streams that start 20 degrees either
                        // side and close in by 1 degree per tick. Their speed rises from 10 to
                        // 23.5, so later shots catch up, and the burst totals 30 shots.
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -90.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -70 - (this.timer - 5), 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, this.timer - 5 - 110, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                    }
                    // The phase holds until tick 30, leaving a pause after the last shot on tick
                    // 14.
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 4;
                        break;
                    }
                    break;
                }
                case 4: {
                    ++this.timer;
                    // Wind-down: the arm goes from -25 back to the rest angle of -70, then the
                    // idle countdown gets a random 0 to 20 delay.
                    this.shou1[0] = -20 - this.timer * 5;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 1;
                        break;
                    }
                    break;
                }
                case 5: {
                    ++this.timer;
                    // Wind-up for the ring attack: the arm swings from -59 to 40.
                    this.shou1[0] = this.timer * 11 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 6: {
                    ++this.timer;
                    // Between ticks 10 and 49, ticks ending in 0 pick a new random base angle and
                    // ticks ending in 1 to 6 fire a ring of 20 shots 18 degrees apart. Ring speed
                    // is 14 to 24, set by the tick's last digit; 4 groups of 6 rings give 480
                    // shots.
                    if (this.timer % 10 == 0 && this.timer >= 10 && this.timer < 50) {
                        this.aimAngle = Tools.getInteger(0, 360);
                    }
                    else if (this.timer % 10 < 7 && this.timer >= 10 && this.timer < 50) {
                        for (int i = 0; i < 20; ++i) {
                            this.game.nzm.create(2, this.x + 5.0f, this.y - 75.0f, this.aimAngle + i * 18, this.timer % 10 * 2 + 12, 8.0f, 0.8f);
                        }
                    }
                    // The shot check above runs first, so a tick can both fire and change zalp.
                    // zalp goes 55 to 255 over ticks 1 to 5, stays at 255, then falls 200 to 0
                    // over ticks 56 to 60.
                    if (this.timer <= 5) {
                        this.zalp[0] = this.timer * 50 + 5;
                        break;
                    }
                    if (this.timer > 55 && this.timer <= 60) {
                        this.zalp[0] = (60 - this.timer) * 50;
                        break;
                    }
                    if (this.timer > 60) {
                        this.timer = 0;
                        this.phase = 7;
                        break;
                    }
                    break;
                }
                case 7: {
                    ++this.timer;
                    // Wind-down: the arm swings from 29 back to -70.
                    this.shou1[0] = 40 - this.timer * 11;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 1;
                        break;
                    }
                    break;
                }
                case 8: {
                    ++this.timer;
                    // Moves one step every tick until the timer passes 20; isHit still deals
                    // damage here, since the phase is above 0.
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                    if (this.timer > 20) {
                        this.timer = 0;
                        this.phase = 1;
                        break;
                    }
                    break;
                }
            }
            ++this.cloudTimer;
            if (this.cloudTimer > 0 && this.cloudTimer <= 5) {
                this.cloudAlpha = this.cloudTimer * 50 + 5;
            }
            else if (this.cloudTimer > 10 && this.cloudTimer <= 28 && this.cloudTimer % 2 == 1) {
                this.game.nzm.create(10, (float)(this.cloudX + 30.0 * Math.sin((this.cloudTimer - 10) * 3.141592653589793 / 10.0)), (float)(this.cloudY - 20.0f + 30.0 * Math.cos((this.cloudTimer - 10) * 3.141592653589793 / 10.0)), 3.0f, 25.0f, 0.0f, 1.0f);
            }
            else if (this.cloudTimer > 30 && this.cloudTimer <= 35) {
                // Fade-out runs 200, 150, 100, 50, 0 over ticks 31 to 35, and cloudAlpha holds 0
                // until the next fade-in.
                this.cloudAlpha = 250 - (this.cloudTimer - 30) * 50;
            }
            else if (this.cloudTimer > 40) {
                this.cloudTimer = Tools.getInteger(-100, -20);
            }
        }
        else if (this.hp_m == 1) {
            this.shou2[0] = (float)(this.shou2[0] + 0.15);
            // In the second stage the boss wanders during every phase except 0, alongside its
            // attacks. Each leg's step is the distance divided by a 25 to 30 tick leg length; for
            // example, 60 px over 30 ticks is 2 px per tick. On a tick that picks a new leg, the
            // boss does not move.
            if (this.phase > 0) {
                --this.moveTimer;
                if (this.moveTimer <= 0.0f) {
                    this.moveTimer = Tools.getInteger(25, 30);
                    this.moveTargetX = MC.ran.nextFloat() * 150.0f + 580.0f;
                    this.moveTargetY = MC.ran.nextFloat() * 280.0f + 100.0f;
                    this.velocityX = (this.moveTargetX - this.x) / this.moveTimer;
                    this.velocityY = (this.moveTargetY - this.y) / this.moveTimer;
                }
                else {
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                }
            }
            switch (this.phase) {
                case 0: {
                    ++this.timer;
                    // Applies the glide velocity set by isHit, with four smoke puffs per tick for
                    // the first 10 ticks.
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                    if (this.timer <= 10) {
                        for (int j = 0; j < 4; ++j) {
                            this.game.tm.create(0, this.x + Tools.getInteger(-25, 25), this.y + Tools.getInteger(-60, 60), 10, 0, 0, Tools.getInteger(-10, 1));
                        }
                    }
                    if (this.timer > 20) {
                        this.timer = 0;
                        this.phase = 1;
                        break;
                    }
                    break;
                }
                case 1: {
                    --this.timer;
                    if (this.timer <= 0) {
                        final int p = Tools.getInteger(0, 100);
                        // Here about 25 percent pick the fan, 25 percent the rings, and half the
                        // aimed volley; in this stage phase 8 is an aim, because the wandering
                        // already moves the boss.
                        if (p < 25) {
                            this.timer = 0;
                            this.phase = 2;
                            break;
                        }
                        if (p < 50) {
                            this.timer = 0;
                            this.phase = 5;
                            break;
                        }
                        this.timer = 0;
                        this.phase = 8;
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 2: {
                    ++this.timer;
                    this.shou1[0] = this.timer * 5 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 3;
                        break;
                    }
                    break;
                }
                case 3: {
                    ++this.timer;
                    // Five streams per tick: -90, plus pairs that start at -75/-105 and -60/-120,
                    // each side stream bending 1 degree per tick toward -90, for 50 shots in all.
                    if (this.timer >= 5 && this.timer < 15) {
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -90.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -75 - (this.timer - 5), 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, this.timer - 5 - 105, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -60 - (this.timer - 5), 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, this.timer - 5 - 120, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 4;
                        break;
                    }
                    break;
                }
                case 4: {
                    ++this.timer;
                    this.shou1[0] = -20 - this.timer * 5;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 1;
                        break;
                    }
                    break;
                }
                case 5: {
                    ++this.timer;
                    this.shou1[0] = this.timer * 11 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 6: {
                    ++this.timer;
                    if (this.timer % 10 == 0 && this.timer >= 10 && this.timer < 50) {
                        this.aimAngle = Tools.getInteger(0, 360);
                    }
                    else if (this.timer % 10 < 8 && this.timer >= 10 && this.timer < 50) {
                        // 25 shots per ring, with i*360/25 in integer arithmetic giving 0, 14, 28
                        // ... 345, so the gaps are 14 or 15 degrees; firing ticks end in 1 to 7.
                        for (int i = 0; i < 25; ++i) {
                            this.game.nzm.create(2, this.x + 5.0f, this.y - 75.0f, this.aimAngle + i * 360 / 25, this.timer % 10 * 2 + 12, 8.0f, 0.8f);
                        }
                    }
                    if (this.timer <= 5) {
                        this.zalp[0] = this.timer * 50 + 5;
                        break;
                    }
                    if (this.timer > 55 && this.timer <= 60) {
                        this.zalp[0] = (60 - this.timer) * 50;
                        break;
                    }
                    if (this.timer > 60) {
                        this.timer = 0;
                        this.phase = 7;
                        break;
                    }
                    break;
                }
                case 7: {
                    ++this.timer;
                    this.shou1[0] = 40 - this.timer * 11;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 1;
                        break;
                    }
                    break;
                }
                case 8: {
                    ++this.timer;
                    // Wind-up: the tilt of images[3] goes from 2 to 10 before the volley.
                    this.snakeAngle[0] = this.timer * 2;
                    if (this.timer >= 5) {
                        this.timer = 0;
                        this.phase = 9;
                        // The aim is atan2(dx, -dy) in degrees, with dx and dy running from the
                        // boss to the player: a player directly left gives -90, the centre the
                        // fixed fans use, and directly above gives 0. The aim is taken once, so
                        // the volley does not track a moving player.
                        this.aimAngle = (float)Math.atan2(this.game.player.x - this.x, this.y - this.game.player.y);
                        this.aimAngle = (float)(this.aimAngle * 180.0f / 3.141592653589793);
                        break;
                    }
                    break;
                }
                case 9: {
                    // Five waves of paired shots start 5 ticks apart and last 9 ticks each, at aim
                    // offsets 0, +15, -15, -30 and +30. Each pair spawns 8 px above and below a
                    // point at y-60 and closes by 1 px per tick, with speed 11.5 to 23.5, giving
                    // 90 shots.
                    this.snakeAngle[0] = -10.0f;
                    ++this.timer;
                    if (this.timer < 10) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (9 - this.timer), this.aimAngle, 10.0f + this.timer * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (9 - this.timer), this.aimAngle, 10.0f + this.timer * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 5 && this.timer < 15) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (14 - this.timer), this.aimAngle + 15.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (14 - this.timer), this.aimAngle + 15.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 10 && this.timer < 20) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (19 - this.timer), this.aimAngle - 15.0f, 10.0f + (this.timer - 10) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (19 - this.timer), this.aimAngle - 15.0f, 10.0f + (this.timer - 10) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 15 && this.timer < 25) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (24 - this.timer), this.aimAngle - 30.0f, 10.0f + (this.timer - 15) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (24 - this.timer), this.aimAngle - 30.0f, 10.0f + (this.timer - 15) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 20 && this.timer < 30) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (29 - this.timer), this.aimAngle + 30.0f, 10.0f + (this.timer - 20) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (29 - this.timer), this.aimAngle + 30.0f, 10.0f + (this.timer - 20) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 10;
                        break;
                    }
                    break;
                }
                case 10: {
                    ++this.timer;
                    // Wind-down: the tilt returns from -8 to 0.
                    this.snakeAngle[0] = this.timer * 2 - 10;
                    if (this.timer >= 5) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 1;
                        break;
                    }
                    break;
                }
            }
        }
        else if (this.hp_m == 0) {
            // All three second-limb phases advance, because the copies may be drawn.
            for (int i = 0; i < 3; ++i) {
                this.shou2[i] = (float)(this.shou2[i] + 0.15);
            }
            // The last stage wanders only in phases 6 to 15. Phases 0 to 5 set positions
            // themselves, and phase 16 relies on its own velocity, which a new leg would
            // overwrite.
            if (this.phase > 5 && this.phase < 16) {
                --this.moveTimer;
                if (this.moveTimer <= 0.0f) {
                    this.moveTimer = Tools.getInteger(25, 30);
                    this.moveTargetX = MC.ran.nextFloat() * 150.0f + 580.0f;
                    this.moveTargetY = MC.ran.nextFloat() * 280.0f + 100.0f;
                    this.velocityX = (this.moveTargetX - this.x) / this.moveTimer;
                    this.velocityY = (this.moveTargetY - this.y) / this.moveTimer;
                }
                else {
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                }
            }
            switch (this.phase) {
                case 0: {
                    ++this.timer;
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                    if (this.timer <= 10) {
                        for (int k = 0; k < 5; ++k) {
                            this.game.tm.create(0, this.x + Tools.getInteger(-25, 25), this.y + Tools.getInteger(-60, 60), 10, 0, 0, Tools.getInteger(-10, 1));
                        }
                    }
                    if (this.timer > 20) {
                        this.timer = 0;
                        this.phase = 1;
                        // Snaps to (600, 240), the point the split starts from, however far the
                        // glide actually went.
                        this.x = 600.0f;
                        this.y = 240.0f;
                        break;
                    }
                    break;
                }
                case 1: {
                    ++this.timer;
                    // The arm swings from -80 to -120 over 5 ticks and holds there through phase
                    // 2.
                    this.shou1[0] = -70 - this.timer * 10;
                    if (this.timer >= 5) {
                        this.timer = 0;
                        this.phase = 2;
                        break;
                    }
                    break;
                }
                case 2: {
                    ++this.timer;
                    // After 30 flickering ticks, all three copies start at the centre in mode 1,
                    // each with a random 10 to 30 tick countdown, so their attacks begin out of
                    // step.
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 3;
                        for (int i = 0; i < 3; ++i) {
                            this.hydraX[i] = 600.0f;
                            this.hydraY[i] = 240.0f;
                            this.hydraMode[i] = 1.0f;
                            this.hydraTimer[i] = Tools.getInteger(10, 30);
                            this.shou1[i] = -120.0f;
                            this.shou2[i] += this.shou2[0];
                        }
                        break;
                    }
                    break;
                }
                case 3: {
                    ++this.timer;
                    // Copy 0 stays put while copies 1 and 2 move 6 px up-right and down-right for
                    // 20 ticks, ending at (720, 120) and (720, 360); arms return from -117.5 to
                    // -70.
                    this.hydraX[1] += 6.0f;
                    this.hydraY[1] -= 6.0f;
                    this.hydraX[2] += 6.0f;
                    this.hydraY[2] += 6.0f;
                    for (int i = 0; i < 3; ++i) {
                        this.shou1[i] = -120.0f + this.timer * 2.5f;
                    }
                    if (this.timer >= 20) {
                        this.timer = 0;
                        this.phase = 4;
                        break;
                    }
                    break;
                }
                case 4: {
                    ++this.timer;
                    // On ticks 10, 30, 50 and so on, the boss's own x and y jump to a random copy;
                    // isHit ignores shots in this phase, so only the tracked position changes.
                    if (this.timer % 20 == 10) {
                        this.realCopy = Tools.getInteger(0, 3);
                        this.x = this.hydraX[this.realCopy];
                        this.y = this.hydraY[this.realCopy];
                    }
                    this.upDataHY();
                    boolean ok = true;
                    // The phase ends only when all three copies reach mode 20, so it lasts as long
                    // as the slowest copy's single attack.
                    for (int i = 0; i < 3; ++i) {
                        if (this.hydraMode[i] != 20.0f) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        this.timer = 0;
                        this.phase = 5;
                        // A fresh random copy becomes the merge point, and from now on isHit
                        // counts shots there.
                        this.realCopy = Tools.getInteger(0, 3);
                        this.x = this.hydraX[this.realCopy];
                        this.y = this.hydraY[this.realCopy];
                        break;
                    }
                    break;
                }
                case 5: {
                    // pull the copies back together at the current position
                    boolean ok = true;
                    for (int i = 0; i < 3; ++i) {
                        final float tx = this.x - this.hydraX[i];
                        final float ty = this.y - this.hydraY[i];
                        final float L = (float)Math.sqrt(tx * tx + ty * ty);
                        // The copy already at the merge point has L = 0 and takes the else branch.
                        // Example: the copy at (600, 240) merging on (720, 120) starts 169.7 px
                        // away; eight 20 px steps leave 9.7 px, and it snaps on the ninth tick.
                        if (L > 20.0f) {
                            this.hydraX[i] += 20.0f * tx / L;
                            this.hydraY[i] += 20.0f * ty / L;
                        }
                        else {
                            this.hydraX[i] = this.x;
                            this.hydraY[i] = this.y;
                        }
                        // Exact float equality works here because a copy that finishes is assigned
                        // x and y directly.
                        if (this.hydraX[i] != this.x || this.hydraY[i] != this.y) {
                            ok = false;
                        }
                    }
                    if (ok) {
                        // Merged: moveTimer 0 starts a wandering leg on the next tick, and the
                        // countdown gets a random 0 to 20 delay.
                        this.moveTimer = 0.0f;
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 6: {
                    --this.timer;
                    if (this.timer <= 0) {
                        final int p = Tools.getInteger(0, 100);
                        // About 20 percent each go to the fan (7), rings (10) and aimed volley
                        // (13); the remaining 40 percent return to the centre and split again.
                        if (p < 20) {
                            this.timer = 0;
                            this.phase = 7;
                            break;
                        }
                        if (p < 40) {
                            this.timer = 0;
                            this.phase = 10;
                            break;
                        }
                        if (p < 60) {
                            this.timer = 0;
                            this.phase = 13;
                            break;
                        }
                        this.moveTargetX = 600.0f;
                        this.moveTargetY = 240.0f;
                        // The return step is 1/15 of the distance; for example, from (660, 300) it
                        // is (-4, -4) per tick.
                        this.velocityX = (this.moveTargetX - this.x) / 15.0f;
                        this.velocityY = (this.moveTargetY - this.y) / 15.0f;
                        this.timer = 0;
                        this.phase = 16;
                        break;
                    }
                    break;
                }
                case 7: {
                    ++this.timer;
                    this.shou1[0] = this.timer * 5 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 8;
                        break;
                    }
                    break;
                }
                case 8: {
                    ++this.timer;
                    if (this.timer >= 5 && this.timer < 15) {
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -90.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -75 - (this.timer - 5), 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, this.timer - 5 - 105, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, -60 - (this.timer - 5), 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 60.0f, this.y - 32.0f, this.timer - 5 - 120, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 9;
                        break;
                    }
                    break;
                }
                case 9: {
                    ++this.timer;
                    this.shou1[0] = -20 - this.timer * 5;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 10: {
                    ++this.timer;
                    this.shou1[0] = this.timer * 11 - 70;
                    if (this.timer >= 10) {
                        this.timer = 0;
                        this.phase = 11;
                        break;
                    }
                    break;
                }
                case 11: {
                    ++this.timer;
                    if (this.timer % 10 == 0 && this.timer >= 10 && this.timer < 50) {
                        this.aimAngle = Tools.getInteger(0, 360);
                    }
                    else if (this.timer % 10 < 8 && this.timer >= 10 && this.timer < 50) {
                        for (int i = 0; i < 25; ++i) {
                            this.game.nzm.create(2, this.x + 5.0f, this.y - 75.0f, this.aimAngle + i * 360 / 25, this.timer % 10 * 2 + 12, 8.0f, 0.8f);
                        }
                    }
                    if (this.timer <= 5) {
                        this.zalp[0] = this.timer * 50 + 5;
                        break;
                    }
                    if (this.timer > 55 && this.timer <= 60) {
                        this.zalp[0] = (60 - this.timer) * 50;
                        break;
                    }
                    if (this.timer > 60) {
                        this.timer = 0;
                        this.phase = 12;
                        break;
                    }
                    break;
                }
                case 12: {
                    ++this.timer;
                    this.shou1[0] = 40 - this.timer * 11;
                    if (this.timer >= 10) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 13: {
                    ++this.timer;
                    this.snakeAngle[0] = this.timer * 2;
                    if (this.timer >= 5) {
                        this.timer = 0;
                        this.phase = 14;
                        this.aimAngle = (float)Math.atan2(this.game.player.x - this.x, this.y - this.game.player.y);
                        this.aimAngle = (float)(this.aimAngle * 180.0f / 3.141592653589793);
                        break;
                    }
                    break;
                }
                case 14: {
                    this.snakeAngle[0] = -10.0f;
                    ++this.timer;
                    if (this.timer < 10) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (9 - this.timer), this.aimAngle, 10.0f + this.timer * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (9 - this.timer), this.aimAngle, 10.0f + this.timer * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 5 && this.timer < 15) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (14 - this.timer), this.aimAngle + 15.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (14 - this.timer), this.aimAngle + 15.0f, 10.0f + (this.timer - 5) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 10 && this.timer < 20) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (19 - this.timer), this.aimAngle - 15.0f, 10.0f + (this.timer - 10) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (19 - this.timer), this.aimAngle - 15.0f, 10.0f + (this.timer - 10) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 15 && this.timer < 25) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (24 - this.timer), this.aimAngle - 30.0f, 10.0f + (this.timer - 15) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (24 - this.timer), this.aimAngle - 30.0f, 10.0f + (this.timer - 15) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer > 20 && this.timer < 30) {
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f - (29 - this.timer), this.aimAngle + 30.0f, 10.0f + (this.timer - 20) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.x - 25.0f, this.y - 60.0f + (29 - this.timer), this.aimAngle + 30.0f, 10.0f + (this.timer - 20) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.timer >= 30) {
                        this.timer = 0;
                        this.phase = 15;
                        break;
                    }
                    break;
                }
                case 15: {
                    ++this.timer;
                    this.snakeAngle[0] = this.timer * 2 - 10;
                    if (this.timer >= 5) {
                        this.timer = Tools.getInteger(0, 20);
                        this.phase = 6;
                        break;
                    }
                    break;
                }
                case 16: {
                    ++this.timer;
                    this.x += this.velocityX;
                    this.y += this.velocityY;
                    // Fifteen steps of 1/15 reach the centre, but the position is snapped anyway
                    // before phase 1 swings the arm and reruns the split.
                    if (this.timer >= 15) {
                        this.timer = 0;
                        this.phase = 1;
                        this.x = 600.0f;
                        this.y = 240.0f;
                        break;
                    }
                    break;
                }
                case 50: {
                    // death animation: spiralling explosions
                    ++this.timer;
                    for (int i = 0; i < 5; ++i) {
                        // Five points 72 degrees apart turn 0.3 radian per tick while their radius
                        // shrinks as 220 - 10*timer, from 210 to 10 over 21 ticks, so the
                        // explosions spiral inward onto the boss.
                        this.game.tm.create(0, (float)(this.x + (220 - this.timer * 10) * Math.sin(this.timer * 0.3 + 3.141592653589793 * i * 2.0 / 5.0)), (float)(this.y + (220 - this.timer * 10) * Math.cos(this.timer * 0.3 + 3.141592653589793 * i * 2.0 / 5.0)), 10, 0, 0, 0);
                        this.game.jm.create((float)(this.x + (220 - this.timer * 10) * Math.sin(this.timer * 0.3 + 3.141592653589793 * i * 2.0 / 5.0)), (float)(this.y + (220 - this.timer * 10) * Math.cos(this.timer * 0.3 + 3.141592653589793 * i * 2.0 / 5.0)), Tools.getInteger(0, 360));
                    }
                    if (this.timer > 20) {
                        this.timer = 0;
                        this.phase = 51;
                        this.aimAngle = Tools.getInteger(0, 360);
                        // Converted to radians because this phase feeds it straight into Math.sin
                        // and Math.cos.
                        this.aimAngle = (float)(this.aimAngle * 3.141592653589793 / 180.0);
                        break;
                    }
                    break;
                }
                case 51: {
                    ++this.timer;
                    for (int i = 0; i < 20; ++i) {
                        // A ring of 20 points 18 degrees apart, with radius 60*timer + 20 (80 on
                        // tick 1 up to 680 on tick 11) plus up to 30 px of jitter; points off the
                        // MC.SW by MC.SH screen are skipped.
                        final float tx = (float)(this.x + Tools.getInteger(-30, 30) + (this.timer * 60 + 20) * Math.sin(this.aimAngle + 3.141592653589793 * i * 2.0 / 20.0));
                        final float ty = (float)(this.y + Tools.getInteger(-30, 30) + (this.timer * 60 + 20) * Math.cos(this.aimAngle + 3.141592653589793 * i * 2.0 / 20.0));
                        if (tx > 0.0f && tx < MC.SW && ty > 0.0f && ty < MC.SH) {
                            this.game.tm.create(0, tx, ty, 10, 0, 0, 0);
                            this.game.jm.create(tx, ty, Tools.getInteger(0, 360));
                        }
                    }
                    if (this.timer > 10) {
                        this.aimAngle = Tools.getInteger(0, 360);
                        this.aimAngle = (float)(this.aimAngle * 3.141592653589793 / 180.0);
                        // From 51 the increment always gives 52, so one expanding ring sequence
                        // plays and then dead() runs.
                        ++this.phase;
                        this.timer = 0;
                        if (this.phase == 52) {
                            for (int i = 0; i < 30; ++i) {
                                this.game.jm.create(this.x + Tools.getInteger(-100, 100), this.y + Tools.getInteger(-100, 100), Tools.getInteger(0, 360));
                            }
                            this.dead();
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
        }
        // The cast truncates, so for example 12.7 hp shows as 12.
        Game.boss_hp = (int)this.hp;
    }

    // advances the attack pattern of each of the three copies
    public void upDataHY() {
        for (int i = 0; i < 3; ++i) {
            switch ((int)this.hydraMode[i]) {
                case 1: {
                    this.hydraTimer[i] -= 1.0f;
                    if (this.hydraTimer[i] <= 0.0f) {
                        // p spans 0 to 90, so the fan, rings and aimed volley each take about a
                        // third.
                        final int p = Tools.getInteger(0, 90);
                        if (p < 30) {
                            this.hydraTimer[i] = 0.0f;
                            this.hydraMode[i] = 2.0f;
                            break;
                        }
                        if (p < 60) {
                            this.hydraTimer[i] = 0.0f;
                            this.hydraMode[i] = 5.0f;
                            break;
                        }
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 8.0f;
                        break;
                    }
                    else {
                        break;
                    }
                }
                case 2: {
                    this.hydraTimer[i] += 1.0f;
                    this.shou1[i] = -70.0f + this.hydraTimer[i] * 5.0f;
                    if (this.hydraTimer[i] >= 10.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 3.0f;
                        break;
                    }
                    break;
                }
                case 3: {
                    this.hydraTimer[i] += 1.0f;
                    if (this.hydraTimer[i] >= 5.0f && this.hydraTimer[i] < 15.0f) {
                        // The same three-stream fan as the first stage, fired from this copy's
                        // position.
                        this.game.nzm.create(0, this.hydraX[i] - 60.0f, this.hydraY[i] - 32.0f, -90.0f, 10.0f + (this.hydraTimer[i] - 5.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 60.0f, this.hydraY[i] - 32.0f, -70.0f - (this.hydraTimer[i] - 5.0f), 10.0f + (this.hydraTimer[i] - 5.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 60.0f, this.hydraY[i] - 32.0f, -110.0f + (this.hydraTimer[i] - 5.0f), 10.0f + (this.hydraTimer[i] - 5.0f) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] >= 30.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 4.0f;
                        break;
                    }
                    break;
                }
                case 4: {
                    this.hydraTimer[i] += 1.0f;
                    this.shou1[i] = -20.0f - this.hydraTimer[i] * 5.0f;
                    if (this.hydraTimer[i] >= 10.0f) {
                        this.hydraTimer[i] = 0.0f;
                        // Mode 20 has no case, so the copy stops here until phase 4 sees all three
                        // finished.
                        this.hydraMode[i] = 20.0f;
                        break;
                    }
                    break;
                }
                case 5: {
                    this.hydraTimer[i] += 1.0f;
                    this.shou1[i] = -70.0f + this.hydraTimer[i] * 11.0f;
                    if (this.hydraTimer[i] >= 10.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 6.0f;
                        break;
                    }
                    break;
                }
                case 6: {
                    this.hydraTimer[i] += 1.0f;
                    // Float modulo gives exact 0 to 9 here, because hydraTimer only ever changes
                    // by whole steps of 1.0 from 0.
                    if (this.hydraTimer[i] % 10.0f == 0.0f && this.hydraTimer[i] >= 10.0f && this.hydraTimer[i] < 50.0f) {
                        this.hydraAngle[i] = Tools.getInteger(0, 360);
                    }
                    else if (this.hydraTimer[i] % 10.0f < 8.0f && this.hydraTimer[i] >= 10.0f && this.hydraTimer[i] < 50.0f) {
                        for (int j = 0; j < 18; ++j) {
                            // 18 shots 20 degrees apart make a full ring, fired on ticks ending in
                            // 1 to 7.
                            this.game.nzm.create(2, this.hydraX[i] + 5.0f, this.hydraY[i] - 75.0f, this.hydraAngle[i] + j * 20, this.hydraTimer[i] % 10.0f * 2.0f + 12.0f, 8.0f, 0.8f);
                        }
                    }
                    if (this.hydraTimer[i] <= 5.0f) {
                        this.zalp[i] = (int)(this.hydraTimer[i] * 50.0f + 5.0f);
                        break;
                    }
                    if (this.hydraTimer[i] > 55.0f && this.hydraTimer[i] <= 60.0f) {
                        this.zalp[i] = (int)((60.0f - this.hydraTimer[i]) * 50.0f);
                        break;
                    }
                    if (this.hydraTimer[i] > 60.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 7.0f;
                        break;
                    }
                    break;
                }
                case 7: {
                    this.hydraTimer[i] += 1.0f;
                    this.shou1[i] = 40.0f - this.hydraTimer[i] * 11.0f;
                    if (this.hydraTimer[i] >= 10.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 20.0f;
                        break;
                    }
                    break;
                }
                case 8: {
                    this.hydraTimer[i] += 1.0f;
                    this.snakeAngle[i] = this.hydraTimer[i] * 2.0f;
                    if (this.hydraTimer[i] >= 5.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 9.0f;
                        // Aims from this copy's own position, using the same atan2(dx, -dy)
                        // convention, so each copy aims from where it stands.
                        this.hydraAngle[i] = (float)Math.atan2(this.game.player.x - this.hydraX[i], this.hydraY[i] - this.game.player.y);
                        this.hydraAngle[i] = (float)(this.hydraAngle[i] * 180.0f / 3.141592653589793);
                        break;
                    }
                    break;
                }
                case 9: {
                    this.snakeAngle[i] = -10.0f;
                    this.hydraTimer[i] += 1.0f;
                    if (this.hydraTimer[i] < 10.0f) {
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f - (9.0f - this.hydraTimer[i]), this.hydraAngle[i], 10.0f + this.hydraTimer[i] * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f + (9.0f - this.hydraTimer[i]), this.hydraAngle[i], 10.0f + this.hydraTimer[i] * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] > 5.0f && this.hydraTimer[i] < 15.0f) {
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f - (14.0f - this.hydraTimer[i]), this.hydraAngle[i] + 15.0f, 10.0f + (this.hydraTimer[i] - 5.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f + (14.0f - this.hydraTimer[i]), this.hydraAngle[i] + 15.0f, 10.0f + (this.hydraTimer[i] - 5.0f) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] > 10.0f && this.hydraTimer[i] < 20.0f) {
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f - (19.0f - this.hydraTimer[i]), this.hydraAngle[i] - 15.0f, 10.0f + (this.hydraTimer[i] - 10.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f + (19.0f - this.hydraTimer[i]), this.hydraAngle[i] - 15.0f, 10.0f + (this.hydraTimer[i] - 10.0f) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] > 15.0f && this.hydraTimer[i] < 25.0f) {
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f - (24.0f - this.hydraTimer[i]), this.hydraAngle[i] - 30.0f, 10.0f + (this.hydraTimer[i] - 15.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f + (24.0f - this.hydraTimer[i]), this.hydraAngle[i] - 30.0f, 10.0f + (this.hydraTimer[i] - 15.0f) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] > 20.0f && this.hydraTimer[i] < 30.0f) {
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f - (29.0f - this.hydraTimer[i]), this.hydraAngle[i] + 30.0f, 10.0f + (this.hydraTimer[i] - 20.0f) * 1.5f, 0.0f, 1.0f);
                        this.game.nzm.create(0, this.hydraX[i] - 25.0f, this.hydraY[i] - 60.0f + (29.0f - this.hydraTimer[i]), this.hydraAngle[i] + 30.0f, 10.0f + (this.hydraTimer[i] - 20.0f) * 1.5f, 0.0f, 1.0f);
                    }
                    if (this.hydraTimer[i] >= 30.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 10.0f;
                        break;
                    }
                    break;
                }
                case 10: {
                    this.hydraTimer[i] += 1.0f;
                    // The tilt returns from -8 to 0, then the copy finishes in mode 20.
                    this.snakeAngle[i] = this.hydraTimer[i] * 2.0f - 10.0f;
                    if (this.hydraTimer[i] >= 5.0f) {
                        this.hydraTimer[i] = 0.0f;
                        this.hydraMode[i] = 20.0f;
                        break;
                    }
                    break;
                }
            }
        }
    }
}

/*
 * A missile-like NPC: variant 0 launches along the up-left diagonal, bends under a constant
 * downward acceleration, and self-destructs after max_t frames. The explosion spawns a ring of ten
 * game.nzm shots and a death effect. It can never be shot, since isHit() always reports a miss.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MC;
import com.belrilin.fj1.Tools;

public class Robot_DD_x extends NPC {
    int npc_id;
    Bitmap image1;
    Bitmap image2;
    int timer;
    int state;
    float jiao;
    float fz_n;
    int num;
    float speed;
    float acceleration;
    float angle;
    int max_t;
    float vx;
    float vy;

    public Robot_DD_x(int _npc_id, Bitmap _image1, Bitmap _image2, float _x, float _y, int initSpeed, int accelInt, int maxTime, int _level, Game _game) {
        npc_id = _npc_id;
        image1 = _image1;
        image2 = _image2;
        x = _x;
        y = _y;
        state = 0;
        timer = 0;
        level = _level;
        fz_n = 0;
        switch (npc_id) {
            case 0:
                speed = initSpeed;
                // accelInt is in tenths, so 3 gives 0.3 px per frame added to vy.
                acceleration = accelInt * 0.1f;
                max_t = maxTime;
                // Splits speed evenly between the axes. For speed 10, vx and vy are both about
                // -7.07.
                vx = (float) (-speed * Math.sqrt(2) / 2);
                vy = (float) (-speed * Math.sqrt(2) / 2);
                // Matches the update formula: atan2(-7.07, -7.07) is -135 degrees, plus 180 gives
                // 45.
                angle = 45;
                break;

        }

        // Places this variant at id 10 of the shared NPC id space.
        id = npc_id + 10;
        visible = true;
        game = _game;
    }

    public boolean isHit(float zx, float zy, float hl) {
        return false;
    }

    public void render(Canvas g, Paint paint) {
        Tools.paintRotateImage(g, image1, x, y, angle, 41, 5 + 9, paint);
        // The second image's offset jitters by up to 10 px each frame, so it flickers behind the
        // body.
        Tools.paintRotateImage(g, image2, x, y, angle, -28 + MC.ran.nextFloat() * 10, 9, paint);
    }


    public void update() {
        switch (npc_id) {
            case 0:
                x += vx;
                y += vy;
                vy += acceleration;
                jiao = (float) Math.atan2(vy, vx);
                angle = (float) (jiao * 180 / Math.PI);
                // Adding 180 turns the sprite to face the direction of travel, as the initial
                // angle of 45 shows.
                angle += 180;
                timer++;
                if (timer >= max_t) {
                    int nn = Tools.getInteger(0, 360);
                    // Ten shots 36 degrees apart cover a full circle, and nn rotates the ring at
                    // random.
                    for (int i = 0; i < 10; i++) {
                        game.nzm.create(0, x, y, i * 36 + nn, 10, 0, 1); // 爆炸
                    }
                    game.tm.create(0, x, y, 10, 0, 0, 0); // 死亡特效
                    visible = false;
                }
                break;
        }
    }
}

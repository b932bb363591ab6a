/*
 * Runs a role-selection screen: the highlighted role's backdrop and portrait, five attribute rows,
 * six head cells, a back button and two start buttons, over looping star, light and formation
 * animations. init loads every bitmap and then calls reset, which sets the intro start values.
 * update is a state machine: state 0 is a counter-timed intro that slides and fades pieces in,
 * state 1 only advances the loops and accepts touches, and state 3 fades to black and starts
 * another screen. A touch acts only if touchUp lands in the same target touchDown recorded in
 * selectIndex; the static roleNote array decides which heads can be picked.
 */
package com.belrilin.fj1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SelectRole implements MyScreen {
    private final float TOP_Y = 74;
    private final int HEAD_LENGTH = 6;
    private final float INDEX_H = 90;
    /**
     * Labels for the five attribute rows; the order matches the switch cases in paintAttribute.
     */
    private final String[] INFO = {"角色：","职业：","生命：","攻击力：","技能："};
    /**
     * Start-button hit areas; entry i yields selectIndex i+1, so the first commits the role (note
     * 1) and the second leads to rAgg (note 2).
     */
    private final float[][] START_RANGE = {{82,408,294,476},{506,408,718,476}};
    private final float[] DRAG_RANGE = {0,72,255,401};
    /**
     * One hit area per head cell; entry i yields selectIndex 3+i.
     */
    private final float[][] HEAD_RANGE = {{0,74,125,158},{125,119,250,203},
            {0,164,125,248},{125,209,250,293},
            {0,254,125,338},{125,299,250,383}};
    /**
     * [0] base x, [1] target passed to MoveType for head_y, [2] x offset for odd cells, [3]
     * vertical step per cell.
     */
    private final float[] HEAD_POS = {0,74,110,45};
    private final float[] BACK_RANGE = {741,7,797,63};
    /**
     * Frame sequence for the stars: each of the five images is held for two updates, so one cycle
     * is ten updates.
     */
    private int[] effect_actions = {0,0,1,1,2,2,3,3,4,4};
    private final String[] FORMATION_R = {
            "menu/formation0.png",
            "menu/formation1.png",
            "menu/formation2.png",
            "menu/formation3.png",
            "menu/formation4.png"};
    private final String[] LIGHT_B_R = {
            "menu/lightb0.png",
            "menu/lightb1.png",
            "menu/lightb2.png",
            "menu/lightb3.png",
            "menu/lightb4.png"};
    private final String[] LIGHT_T_R = {
            "menu/lightt0.png",
            "menu/lightt1.png",
            "menu/lightt2.png",
            "menu/lightt3.png",
            "menu/lightt4.png"};
    private final String[] EFFECT_R = {
            "menu/star0.png",
            "menu/star1.png",
            "menu/star2.png",
            "menu/star3.png",
            "menu/star4.png"};
    private final String[] X_R = {
            "srole/x.jpg",
            "srole/xx.jpg"};
    private final String[] BUTT_R = {
            "srole/butt0.png",
            "srole/butt1.png",
            "srole/butt2.png",
            "srole/butt3.png",
            "srole/butt4.png"};
    private final String[] BACK_R = {
            "story/butt0.png",
            "story/butt1.png"};
    private final String[] FR_R = {
            "srole/fr0.png",
            "srole/fr1.png",
            "srole/fr2.png"};
    /**
     * Three images per role, read as heads[idx*3+frame]: frame 2 when highlighted, otherwise the
     * role's roleNote value.
     */
    private final String[] HEAD_R = {
            "srole/h0.png",
            "srole/h1.png",
            "srole/h2.png",
            "srole/h3.png",
            "srole/h4.png",
            "srole/h5.png",
            "srole/h6.png",
            "srole/h7.png",
            "srole/h8.png",
            "srole/h9.png",
            "srole/h10.png",
            "srole/h11.png",
            "srole/h12.png",
            "srole/h13.png",
            "srole/h14.png",
            "srole/h15.png",
            "srole/h16.png",
            "srole/h17.png"};
    /**
     * Two images per role: cursorIndex*2 is the backdrop drawn with roleAlpha, cursorIndex*2+1 the
     * portrait that slides in at role_x.
     */
    private final String[] ROLE_R = {
            "menu/role0.png",
            "menu/role1.png",
            "menu/role2.png",
            "menu/role3.png",
            "menu/role4.png",
            "menu/role5.png",
            "menu/role6.png",
            "menu/role7.png",
            "menu/role8.png",
            "menu/role9.png",
            "menu/role10.png",
            "menu/role11.png"};
    private Bitmap bg,mark,title,lu,ld,line,roles[],
                       heads[],frs[],xs[],formations[],lightbs[],
                       lightts[],effects[],buttons[],backs[];
    /**
     * state is 0 intro, 1 interactive, 2 drag tracking, 3 fade-out; note keeps the selectIndex
     * that started the fade-out; selectIndex is -1 none, 0 back, 1–2 start buttons, 3–8 heads.
     */
    private int state,counter,note,bgAlpha,
                formationLoop,attributeAlpha,effectLoop,lightLoop,
                ID,roleAlpha,backState,selectIndex,lightState;
    private float ny,oy,y_index,move_y,lu_x,ld_x,
                  role_x,backScale;
    private float[] attribute_x,head_y;
    private float butt_y;
    /**
     * Role whose portrait and attributes are shown; reset seeds it from MainMenu.roleIndex.
     */
    public int cursorIndex;
    private boolean isDown;
    private MC mc;
    public SelectRole(MC mc){
        this.mc = mc;
    }
    @Override
    public void init() {
        mc.canvasIndex = 102;
        bg = Utils.createImage("menu/bg.jpg");
        roles = Utils.createImages(ROLE_R, ROLE_R.length);
        heads = Utils.createImages(HEAD_R, HEAD_R.length);
        frs = Utils.createImages(FR_R, FR_R.length);
        mark = Utils.createImage("srole/mark.png");
        title = Utils.createImage("srole/title.png");
        lu = Utils.createImage("srole/lu.png");
        ld = Utils.createImage("srole/ld.png");
        formations = Utils.createImages(FORMATION_R, FORMATION_R.length);
        lightbs = Utils.createImages(LIGHT_B_R, LIGHT_B_R.length);
        lightts = Utils.createImages(LIGHT_T_R, LIGHT_T_R.length);
        effects = Utils.createImages(EFFECT_R, EFFECT_R.length);
        line = Utils.createImage("menu/line.png");
        buttons = Utils.createImages(BUTT_R, BUTT_R.length);
        backs = Utils.createImages(BACK_R, BACK_R.length);
        xs = Utils.createImages(X_R, X_R.length);
        // Must follow the loads, because reset reads ld's width and buttons[0]'s height.
        reset();
    }

    @Override
    public void free() {
        // Drops every bitmap reference, so render and reset fail until init runs again; update
        // calls this just before starting the next screen.
        bg = null;
        roles = null;
        heads = null;
        frs = null;
        mark = null;
        title = null;
        lu = null;
        ld = null;
        line = null;
        buttons = null;
        backs = null;
        xs = null;
        effects = null;
        lightbs = null;
        lightts = null;
        formations= null;

    }

    @Override
    public void reset() {
        state = 0;
        counter = 0;
        selectIndex = -1;
        // Overlay strength: 5 gives alpha 250 in render, and the intro lowers it by one per frame.
        bgAlpha = 5;
        roleAlpha = 0;
        formationLoop = 0;
        attributeAlpha = 0;
        effectLoop = 0;
        lightLoop = 0;
        attributeAlpha = 0;
        lu_x = 800;
        // Both ornaments start off-screen, one past x 800 and one a full width left of x 0, and
        // slide inward.
        ld_x = -ld.getWidth();
        butt_y = buttons[0].getHeight()/2+480;
        role_x = 800;
        backState = 0;
        backScale = 0;
        lightState = 0;
        // Rows start at x 385 and slide toward 443 one by one during the intro.
        attribute_x = new float[INFO.length];
        for (int i = 0; i < attribute_x.length; i++) {
            attribute_x[i] = 385;
        }
        head_y = new float[HEAD_LENGTH];
        for (int i = 0; i < head_y.length; i++) {
            head_y[i] = 480;
        }
        y_index = 0;
        cursorIndex = MainMenu.roleIndex;
    }

    @Override
    public void render(Canvas g, Paint paint) {
        g.drawBitmap(bg, 0, 0, paint);
        paint.setAlpha(roleAlpha);
        g.drawBitmap(roles[cursorIndex*2], 326, 0, paint);
        // counter is at most 16 while state is 0, so the counter>20 test never passes and the back
        // light shows only once the intro ends.
        if(counter>6||state>0)
        g.drawBitmap(formations[formationLoop], 320, 331, paint);
        if(counter>20||state>0)
        g.drawBitmap(lightbs[lightLoop], 225, 268, paint);
        paint.setAlpha(255);
        for (int i = 0; i < INFO.length; i++) {
            paintAttribute(g, paint, i, attribute_x[i],i * 24 + 248);
        }
        // paintAttribute leaves the paint alpha at attributeAlpha, so it is restored before the
        // portrait.
        paint.setAlpha(255);
        g.drawBitmap(roles[cursorIndex*2+1], role_x, 145, paint);
        if(counter>6||state>0){
            g.drawBitmap(effects[effect_actions[effectLoop]], 243, 155,paint);
            g.drawBitmap(lightts[lightLoop], 225, 268,paint);
        }
        paintHead(g, paint);
        g.drawBitmap(title, 45, 10, paint);
        g.drawBitmap(lu, lu_x, 60, paint);
        g.drawBitmap(ld, ld_x, 400, paint);
        STools.clickButton(backs,0, 769, 35, backScale, backScale, selectIndex==0, g, paint);
        for (int i = 0; i < 2; i++) {
            // i=0 draws buttons[0] at x 188 and i=1 draws buttons[2] at x 612, each shown pressed
            // while its selectIndex is held.
            STools.clickButton(buttons, i*2,i*424+188,butt_y, 1, 1,selectIndex==i+1, g, paint);
        }
        // Black overlay whose alpha is bgAlpha*50 (shift binds after the multiply): 0 is clear and
        // 5 is nearly opaque.
        g.drawColor(bgAlpha*50<<24);
    }
    private void paintHead(Canvas g,Paint paint){
        boolean isSelect;
        float cX,cY;
        for (int i = 0; i < HEAD_LENGTH; i++) {
            isSelect = i==cursorIndex?true:false;
            // Cells alternate columns and step down 45 each; with head_y[3] at 74, cell 3 sits at
            // (110, 209), the top edge of HEAD_RANGE[3].
            cX = HEAD_POS[0]+i%2*HEAD_POS[2];
            cY = head_y[i]+(i)*HEAD_POS[3];
            headCell(isSelect, i, cX, cY, g, paint);
            // Badge on the role currently stored in MainMenu.roleIndex, whether or not it is
            // highlighted.
            if(i==MainMenu.roleIndex)
            g.drawBitmap(buttons[4], HEAD_POS[0]+i%2*HEAD_POS[2]+79, head_y[i]+i*HEAD_POS[3]+43,paint);
        }
    }
    private void headCell(boolean isSelect,int idx,float x,float y,Canvas g,Paint paint){
        if(isSelect){
            g.drawBitmap(frs[2], x, y, paint);
            g.drawBitmap(heads[idx*3+2], x, y, paint);
        }else{
            // roleNote doubles as the frame index into frs and the head sheet, and locked (0)
            // heads also get the mark overlay.
            g.drawBitmap(frs[roleNote[idx]], x, y, paint);
            g.drawBitmap(heads[idx*3+roleNote[idx]], x, y, paint);
            if(roleNote[idx]==0)
            g.drawBitmap(mark, x, y, paint);
        }
    }

    private void paintAttribute(Canvas g, Paint paint, int index, float x, float y) {
        // setColor replaces the whole ARGB value, alpha included, so setAlpha must come after it.
        paint.setColor(0xffe9daab);
        paint.setAlpha(attributeAlpha);
        g.drawBitmap(line, x, y, paint);
        switch (index) {
            case 0:
                g.drawText(INFO[index]+Data.ROLE_NAME[cursorIndex], x + 11, y - 4, paint);
                break;
            case 1:
                g.drawText(INFO[index]+Data.JOB_NAME[cursorIndex], x + 11, y - 4, paint);
                break;
            case 2:
                g.drawText(INFO[index]+Data.getRoleLifeData(Data.players[cursorIndex]), x + 11, y - 4, paint);

                break;
            case 3:
                g.drawText(INFO[index]+Data.getRoleAttData(Data.players[cursorIndex]), x + 11, y - 4, paint);

                break;
            case 4:
                g.drawText(INFO[index]+Data.SKILL_NAME[cursorIndex], x + 11, y - 4, paint);

                break;
        }
    }
    @Override
    public void update() {
        if (state == 0) {
            bgAlpha--;
            if (bgAlpha <= 0) {
                bgAlpha = 0;
            }
            // Intro timeline: each effect starts at a set counter value, so pieces arrive in
            // staggered order.
            if(counter>1){
                lu_x = STools.MoveType(0, lu_x, -1, 0, -1, -150, -1);
                ld_x = STools.MoveType(0, ld_x, -1, 0, -1, 150, -1);
            }
            if(counter>1&&counter<14){
                // Counter values 2–13 map two frames to each head: 2 and 3 move head 0, 12 and 13
                // move head 5.
                head_y[(counter-2)/2] = STools.MoveType(1, -1, head_y[(counter-2)/2], -1, HEAD_POS[1], -1,-240);
            }
            if(counter>2){
                roleAlpha = STools.AlphaType(1, roleAlpha, 25);
            }
            if(counter>3){
                role_x = STools.MoveType(0, role_x, -1, 272, -1, -100, -1);
            }
            if(counter>4&&counter<15){
                attributeAlpha = STools.AlphaType(1, attributeAlpha, 25);
                // Counter values 5–14 map two frames to each row: 5 and 6 move row 0, 13 and 14
                // move row 4.
                attribute_x[(counter-5)/2] = STools.MoveType(0, attribute_x[(counter-5)/2], -1, 443, -1, 30,-1);
            }
            if(counter>6){
                formationUpdate();
                lightUpdate();
                effectUpdate();
                // Back-button pop: from counter 7, backScale goes 0.5, 1.0, 1.5, then drops to 1
                // and stays once backState is 2.
                if(backState==1){
                    backScale-=0.5f;
                    if(backScale<=1){
                        backScale = 1;
                        backState = 2;
                    }
                }
                if(backState==0){
                    backScale+=0.5f;
                    if(backScale>=1.5f){
                        backScale = 1.5f;
                        backState = 1;
                    }
                }
                butt_y = STools.MoveType(1, -1, butt_y, -1, 407+35, -1, -15);
                // Counter 16 ends the intro; counter is zeroed and then incremented to 1 below in
                // the same frame.
                if(counter>15){
                    state = 1;
                    counter = 0;
                }
            }
            counter++;
        } else if (state == 1) {
            formationUpdate();
            lightUpdate();
            effectUpdate();
        } else if (state == 2) {
            formationUpdate();
            lightUpdate();
            effectUpdate();
            // Scrolls y_index against the finger's motion since the last frame and adds the
            // absolute distance to move_y; updating oy keeps each frame's delta from being counted
            // twice.
            y_index -= ny - oy;
            move_y += Math.abs(ny - oy);
            oy = ny;
        }else if (state == 3) {
            bgAlpha++;
            // Waits until the overlay reaches alpha 250 before switching screens.
            if (bgAlpha > 4) {
                switch (note) {
                    case 0:
                    // Back (0) and confirm (1) share this path: Endless mode returns to the
                    // endless screen, otherwise to the menu; the break inside the if leaves the
                    // switch.
                    case 1:
                        free();
                        if(Endless.isEndless){
                        mc.endless.init();
                        break;
                    }
                    mc.menu.init();
                    break;
                    case 2:
                        free();
                        mc.rAgg.init();
                        break;
                }
            }
        }
    }

    private void lightUpdate() {
        lightLoop++;
        if (lightLoop > lightbs.length - 1) {
            lightLoop = 0;
        }
    }

    private void effectUpdate() {
        effectLoop++;
        if (effectLoop > effect_actions.length - 1) {
            effectLoop = 0;
        }
    }
    private void formationUpdate() {
        formationLoop++;
        if (formationLoop > formations.length - 1) {
            formationLoop = 0;
        }
    }

    @Override
    public void touchDown(float x, float y, int id) {
        switch (state) {
            case 1:
                // Back does not return, so a start-button hit in the loop below overrides it; head
                // hits are tested last and later matches overwrite earlier ones.
                if(Utils.IsPointInRect(x, y, BACK_RANGE)){
                    selectIndex = 0;
                    MC.gameSound(0);
                }
                for (int i = 0; i < START_RANGE.length; i++) {
                    if(Utils.IsPointInRect(x, y, START_RANGE[i])){
                        selectIndex = i+1;
                        MC.gameSound(0);
                        return;
                    }
                }
                for (int i = 0; i < HEAD_RANGE.length; i++) {
                    if(Utils.IsPointInRect(x, y, HEAD_RANGE[i])){
                        // Locked heads (roleNote 0) ignore touches.
                        if(roleNote[i]>0){
                            selectIndex = 3+i;
                            MC.gameSound(0);
                        }
                    }
                }
                break;
        }
    }
    // 0: locked, 1: unlocked; only the first role starts unlocked
    public static int[] roleNote = {1,0,0,0,0,0};
    @Override
    public void touchUp(float x, float y, int id) {
        switch (state) {
            case 1:
                if(selectIndex==0&&Utils.IsPointInRect(x, y, BACK_RANGE)){
                   state = 3;
                   note = selectIndex;
                }
                // Only selectIndex 1 or 2 reach here; confirming (note 1) stores the shown role
                // for later screens.
                if(selectIndex>0&&selectIndex<3&&Utils.IsPointInRect(x, y, START_RANGE[selectIndex-1])){
                    state = 3;
                    note = selectIndex;
                    if(note==1){
                        MainMenu.roleIndex = cursorIndex;
                    }
                }
                // Releasing on the same unlocked head makes it the shown role; no fade-out
                // happens.
                if(selectIndex>2&&Utils.IsPointInRect(x, y, HEAD_RANGE[selectIndex-3])){
                    cursorIndex = selectIndex-3;
                }
                break;
        }
        // Runs on every release in any state, so a press released outside its target is dropped.
        isDown=false;
        selectIndex = -1;
    }

    @Override
    public void touchMove(float x, float y, int id) {
        if(isDown){
        }
    }

}

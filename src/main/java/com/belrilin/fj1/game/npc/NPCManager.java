/*
 * Manages the enemy NPCs of one scene. init runs the scene file through zl and fills the shared
 * images slots for the map's NPC types. create builds NPC objects from those slots into the
 * fixed-size npc array, whose live entries sit packed in npc[0..l-1]. Each frame, upData moves
 * those entries, applies contact damage to the player and removes the ones no longer visible, and
 * render draws them. init must come before any create that needs a loaded slot; reset drops the
 * NPCs and free drops the images.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;
import com.belrilin.fj1.MID;
import com.belrilin.fj1.StoryMode;
import com.belrilin.fj1.Tools;
import com.belrilin.fj1.Utils;

/**
 * Keeps the loaded sprite sets and the live NPC list, and is the one place that turns a numeric
 * type code into an NPC object.
 */
public class NPCManager {
    /**
     * Four bat frame paths, turned into bitmaps by Utils.createImages when a bat type is first
     * initialised; they fill slot 7.
     */
    private final String[] BAT_R={
            "bat/0.png",
            "bat/1.png",
            "bat/2.png",
            "bat/3.png"
    };

    /**
     * Built with a back reference to this manager, loaded from a per-scene text file in init,
     * stepped at the start of every upData and reset together with the NPC list.
     */
    public ZL zl;
    // NPC types whose images are preloaded, per map index
    public final int[][] npcID = new int[][]{
            {14,4,12,0,10,20,30,101},
            {0,4,10,12,14,20,30,91,7,102},
            {0,4,10,12,14,20,22,24,26,28,30,93,103},
            {0,10,12,14,20,22,24,26,28,30,40,43,93,94,104},
            {0,10,12,14,20,26,29,30,40,43,45,96,105},
            {91,12,14,7,32,0,10,20,90,101},
            {91,12,14,7,32,0,10,20,90,101},
            {91,12,14,7,32,0,10,20,90,101},
            {91,12,14,7,32,0,10,20,90,101},
            {12,0,10,20,101},
            {0, 4, 14, 30, 91, 7, 102},
            {0, 4, 14, 30, 91, 7, 102},
            {0, 4, 14, 30, 91, 7, 102},
            {96, 40, 43, 45, 0, 4, 7, 10, 12, 14, 20, 22, 24, 26, 28, 30}
    };

   /**
    * Fixed capacity set by the constructor; entries from index l upward are kept null by reset and
    * by the removal in upData.
    */
   public  NPC[] npc;
    /**
     * Number of live NPCs, which sit in npc[0..l-1] with no gaps; create appends at l, and removal
     * moves the last entry into the freed slot.
     */
    public int l;
    /**
     * Sprite sets indexed by slot rather than by NPC type; several type codes share one slot, and
     * any slot may be null until initNPC or init fills it.
     */
    Bitmap[][] images = new Bitmap[25][];
    /**
     * Gives NPCs access to the player and to the kill and score counters that create and upData
     * change.
     */
    Game game;

    /**
     * max sets the hard limit on NPCs at once; create ignores any request beyond it.
     */
    public NPCManager(int max,Game g) {
        npc = new NPC[max];
        zl=new ZL(this);
        game=g;
    }

    /**
     * Needs StoryMode.mapIndex and sceneIndex to be set first, because they pick both the scene
     * file and the row of npcID to preload.
     */
    public void init() {
        zl.load("xl/z"+StoryMode.mapIndex+"_"+StoryMode.sceneIndex+".txt");
        // Slot 0 is loaded in every map, since the pig boat, wolf and robot types take their
        // frames from it and have no case of their own in initNPC.
        images[0] = Tools.getImagesFromFile("npc.hs", MID.mid);
        // Turns the map index into a row of npcID: values below 100 are used as they are, 100 and
        // above drop by 91, and 200 maps to the last row.
        int index = StoryMode.mapIndex;
        if(index==200){
            index=13;
        }else if(index>=100){
            // For example mapIndex 101 gives row 10, {0,4,14,30,91,7,102}, and 103 gives row 12.
            index=index-91;
        }
        // Each listed type loads its slot at most once, so shared slots such as 10 for types 14 to
        // 17 are read from disk only once.
        for (int i = 0; i < npcID[index].length; i++) {
            initNPC(npcID[index][i]);
        }
    }

    /**
     * Fills the images slot that create will read for this type code, loading only when the slot
     * is still null, so calling it again costs nothing. Codes whose case is empty, or which have
     * no case, load nothing here.
     */
    public void initNPC(int npcid) {
        switch (npcid) {
            // Type 901 uses frames from slot 0, which init has already loaded.
            case 901:
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                if (images[2] == null) images[2] = Tools.getImagesFromFile("npc_bee.hs", MID.mid);
                break;
            // Types 4 to 6 take their frames from slot 0, and 20 and 21 do the same further down,
            // so these cases load nothing.
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                if (images[8] == null) {
                    images[8] = new Bitmap[7];
                    for (int i = 0; i < images[8].length; i++) {
                        images[8][i] = Tools.getImageFromAssetsFile("spider_x" + i + ".png", MID.mid);
                    }
                }
                break;
            case 10:
            case 11:
                if (images[1] == null) {
                    images[1] = new Bitmap[2];
                    images[1][0] = Tools.getImageFromAssetsFile("npc31.png", MID.mid);
                    images[1][1] = Tools.getImageFromAssetsFile("npc32.png", MID.mid);
                }
                break;
            case 12:
            case 13:
                if (images[9] == null) {
                    images[9] = new Bitmap[6];
                    for (int i = 0; i < images[9].length; i++) {
                        images[9][i] = Tools.getImageFromAssetsFile("npc_rock" + i + ".png", MID.mid);
                    }
                }
                break;
            case 90:
                if (images[4] == null) images[4] = Tools.getImagesFromFile("ro-bot_z.hs", MID.mid);
                break;
            case 91:
                if (images[5] == null) {
                    images[5] = new Bitmap[3];
                    for (int i = 0; i < images[5].length; i++) {
                        images[5][i] = Tools.getImageFromAssetsFile("ghost_z" + i + ".png", MID.mid);
                    }
                }
                break;
            // Type 92 is built from images[5][0], so it relies on slot 5 having been loaded by
            // type 91.
            case 92:
                break;
            case 93:
                if (images[12] == null) images[12] = Tools.getImagesFromFile("npc_desert_Wolf.hs", MID.mid);
                break;
            case 101:
                if (images[3] == null) {
                    images[3] = Tools.getImagesFromFile("boss1.hs", MID.mid);
                }
                break;
            case 102:
                if (images[11] == null) {
                    images[11] = Tools.getImagesFromFile("boss2.hs", MID.mid);
                }
                break;
            case 103:
                if (images[6] == null) images[6] = Tools.getImagesFromFile("boss3.hs", MID.mid);
                break;
            case 104:
                if (images[19] == null) images[19] = Tools.getImagesFromFile("boss4.hs", MID.mid);
                break;
            // Slot 23 also provides frame 9 for type 1051 in create, so type 105 must be
            // initialised before 1051 is created.
            case 105:
                if (images[23] == null) images[23] = Tools.getImagesFromFile("boss5.hs", MID.mid);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                if (images[10] == null) {
                    images[10] = new Bitmap[5];
                    for (int i = 0; i < images[10].length; i++) {
                        images[10][i] = Tools.getImageFromAssetsFile("Stone" + i + ".png",
                                MID.mid);
                    }
                }
                break;
            case 20:
            case 21:
                break;
            case 22:
            case 23:
                if (images[13] == null) {
                    images[13] = new Bitmap[2];
                    images[13][0] = Tools.getImageFromAssetsFile("npc_desert_insect_Neck.png", MID.mid);
                    images[13][1] = Tools.getImageFromAssetsFile("npc_desert_insect_Head.png", MID.mid);
                }
                break;
            case 24:
            case 25:
                if (images[14] == null) {
                    images[14] = new Bitmap[4];
                    images[14][0] = Tools.getImageFromAssetsFile("npc_Crab_base.png", MID.mid);
                    images[14][1] = Tools.getImageFromAssetsFile("npc_Crab_Spring.png", MID.mid);
                    images[14][2] = Tools.getImageFromAssetsFile("npc_Crab.png", MID.mid);
                    images[14][3] = Tools.getImageFromAssetsFile("npc_Crab_Pliers.png", MID.mid);
                }
                break;
            case 26:
            case 27:
                if (images[15] == null) {
                    images[15] = new Bitmap[2];
                    images[15][0] = Tools.getImageFromAssetsFile("npc_yaojing_0.png", MID.mid);
                    images[15][1] = Tools.getImageFromAssetsFile("npc_yaojing_1.png", MID.mid);
                }
                break;
            case 28:
            case 29:
                if (images[16] == null) {
                    images[16] = new Bitmap[2];
                    images[16][0] = Tools.getImageFromAssetsFile("Npc_Catus.png", MID.mid);
                    images[16][1] = Tools.getImageFromAssetsFile("Catus_hand.png", MID.mid);
                }
                break;
            // Bat types 30 to 34 all share slot 7, which is built from the BAT_R paths.
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                if (images[7] == null) {
                    images[7] = Utils.createImages(BAT_R, BAT_R.length);
                }
                break;
            case 40:
            case 41:
            case 42:
                if (images[17] == null) {
                    images[17] = new Bitmap[3];
                    for (int i = 0; i < images[17].length; i++) {
                        images[17][i] = Tools.getImageFromAssetsFile("Npc_Fish_0" + i + ".png", MID.mid);
                    }
                }
                break;
            case 43:
            case 44:
                if (images[18] == null) {
                    images[18] = new Bitmap[3];
                    for (int i = 0; i < images[18].length; i++) {
                        images[18][i] = Tools.getImageFromAssetsFile("Npc_Zombie_0" + i + ".png", MID.mid);
                    }
                }
                break;
            case 45:
            case 46:
                if (images[22] == null) {
                    images[22] = new Bitmap[4];
                    for (int i = 0; i < images[22].length; i++) {
                        images[22][i] = Tools.getImageFromAssetsFile("monkey_x" + i + ".png", MID.mid);
                    }
                }
                break;
            // Types 94 and 103 both use the boss3.hs frames in slot 6, so whichever comes first
            // loads it and the other finds it filled.
            case 94:
                if (images[6] == null) images[6] = Tools.getImagesFromFile("boss3.hs", MID.mid);
                break;
            case 95:
                if (images[20] == null) images[20] = Tools.getImagesFromFile("biggun.hs", MID.mid);
                break;
            case 96:
                if (images[21] == null) {
                    images[21] = new Bitmap[3];
                    for (int i = 0; i < images[21].length; i++) {
                        images[21][i] = Tools.getImageFromAssetsFile("fatdog" + i + ".png", MID.mid);
                    }
                }
                break;
        }
    }

    /**
     * Clears every bitmap reference and every slot so the sprite sets can be collected. The
     * bitmaps are not recycled here, and no create should run before init fills the slots again.
     */
    public void free() {
        for (int i = 0; i < images.length; i++) {
            if(images[i]!=null){
                for (int j = 0; j < images[i].length; j++) {
                    images[i][j] = null;
                }
            }
            images[i]=null;
        }
    }

    /**
     * Clears all NPC slots, not just the first l, so the rule that entries past l are null still
     * holds afterwards.
     */
    public void reset(){
        for (int i = 0; i < npc.length; i++) {
            npc[i]=null;
        }

        l=0;
        zl.reset();
    }

    /**
     * Draws in array order, so an NPC at a higher index is painted over lower ones; that order
     * changes whenever removal moves the last entry into a freed slot.
     */
    public  void render(Canvas g, Paint paint) {
        for (int i = 0; i < l; i++) {
            npc[i].render(g, paint);
        }
    }

    /**
     * Runs once per frame. Each NPC is updated first, then checked against the player, then
     * removed if it has turned invisible, so an NPC still gets its update and its hit test on the
     * frame it disappears.
     */
    public void upData() {
        zl.update();
        for (int i = 0; i < l; i++) {
            npc[i].update();
            // The contact check runs only while the player's bht is 0 or less.
            if(game.player.bht<=0){
                // Probes the player's centre and four points 20 units left, right, above and
                // below, each with range 2, so a touching NPC is caught even when it misses the
                // exact centre.
                if (npc[i].isHit(game.player.x, game.player.y, 2)
                        || npc[i].isHit(game.player.x + 20, game.player.y, 2)
                        || npc[i].isHit(game.player.x - 20, game.player.y, 2)
                        || npc[i].isHit(game.player.x, game.player.y + 20, 2)
                        || npc[i].isHit(game.player.x, game.player.y - 20, 2)) {
                    // Called once for each touching NPC, so two NPCs that touch the player on the
                    // same frame call hitPlayer twice.
                    game.hitPlayer(1);
                }
            }
            // remove invisible NPCs by moving the last one into this slot
            if (!npc[i].visible) {
                npc[i] = npc[l - 1];
                l--;
                npc[l] = null;
                // Stepping i back makes the loop check this same index again, so the entry moved
                // in from the end is updated on this pass and not skipped. When i was already the
                // last index, the slot is simply cleared and the loop ends.
                i--;
            }
        }
    }

    /**
     * Appends one NPC at index l. npcType modulo 10000 picks the class and variant, and npcType
     * divided by 10000 is stored as the drop id. For example 30007 makes a spider (type 7) with
     * djID 3. The images slot for the base type must already be loaded, and x, y and the params
     * are passed on as they are, except where a case shifts them.
     */
    public void create(int npcType, float x, float y, int param1, int param2, int param3, int level) {
        // When the array is full the request is dropped without a trace and no counters change.
        if (l < npc.length) {
            // the part above 10000 carries the drop id
            switch (npcType%10000) {
                case 0:
                    npc[l] = new Bee_x(0, images[2], x, y, param1, param2, param3, level,game);
                    break;
                case 1:
                    npc[l] = new Bee_x(1, images[2], x, y, param1, param2, param3, level,game);
                    break;
                case 2:
                    npc[l] = new Bee_x(2, images[2], x, y, param1, param2, param3, level,game);
                    break;
                case 3:
                    npc[l] = new Bee_x(3, images[2], x, y, param1, param2, param3, level,game);
                    break;
                // Variants 0 and 1 share frame 4 of slot 0, while variant 2 uses frame 5.
                case 4:
                    npc[l] = new Pigboat_x(0, images[0][4], x, y, param1, param2, param3, level,game);
                    break;
                case 5:
                    npc[l] = new Pigboat_x(1, images[0][4], x, y, param1, param2, param3, level,game);
                    break;
                case 6:
                    npc[l] = new Pigboat_x(2, images[0][5], x, y, param1, param2, param3, level,game);
                    break;
                case 7:
                    npc[l] = new Spider_x(images[8], x, y, param1, level,game);
                    break;
                case 10:
                    npc[l] = new Witch_x(0, images[1], x, y, param1, param2, param3, level,game);
                    break;
                case 11:
                    npc[l] = new Witch_x(1, images[1], x, y, param1, param2, param3, level,game);
                    break;
                case 12:
                    npc[l] = new Npc_rock(0, images[9], x, y, param1, param2, param3, level,game);
                    break;
                case 13:
                    npc[l] = new Npc_rock(1, images[9], x, y, param1, param2, param3, level,game);
                    break;
                case 14:
                    npc[l] = new StoneMan(0, images[10], x, y, param1, param2, param3, level,game);
                    break;
                case 15:
                    npc[l] = new StoneMan(1, images[10], x, y, param1, param2, param3, level,game);
                    break;
                case 16:
                    npc[l] = new StoneMan(2, images[10], x, y, param1, param2, param3, level,game);
                    break;
                case 17:
                    npc[l] = new StoneMan(3, images[10], x, y, param1, param2, param3, level,game);
                    break;
                case 20:
                    npc[l] = new Wolof_x(0, images[0][0], images[0][1], x, y, param1, param2, param3, level,game);
                    break;
                case 21:
                    npc[l] = new Wolof_x(1, images[0][0], images[0][1], x, y, param1, param2, param3, level,game);
                    break;
                case 22:
                    npc[l] = new Npc_desert_insect(0, images[13][0], images[13][1], x, y, param1, param2, param3, level,game);
                    break;
                case 23:
                    npc[l] = new Npc_desert_insect(1, images[13][0], images[13][1], x, y, param1, param2, param3, level,game);
                    break;
                case 24:
                    npc[l] = new Npc_Crab(0, images[14][0], images[14][1], images[14][2], images[14][3], x, y, param1, param2, param3, level,game);
                    break;
                case 25:
                    npc[l] = new Npc_Crab(1, images[14][0], images[14][1], images[14][2], images[14][3], x, y, param1, param2, param3, level,game);
                    break;
                case 26:
                    npc[l] = new Npc_yaojing(0, images[15][0], images[15][1], x, y, param1, param2, param3, level,game);
                    break;
                case 27:
                    npc[l] = new Npc_yaojing(1, images[15][0], images[15][1], x, y, param1, param2, param3, level,game);
                    break;
                case 28:
                    npc[l] = new Npc_Cactus(0, images[16][0], images[16][1], x, y, param1, param2, param3, level,game);
                    break;
                case 29:
                    npc[l] = new Npc_Cactus(1, images[16][0], images[16][1], x, y, param1, param2, param3, level,game);
                    break;
                case 30:
                    npc[l] = new Bat(0, images[7], x, y, param1, param2, param3, level,game);
                    break;
                case 31:
                    // Bat variants 1 and 2 shift both the position and param1/param2 by the same
                    // offset: (-13, +21) for variant 1 and (+10, +28) for variant 2. Param1 and
                    // param2 therefore move together with x and y.
                    npc[l] = new Bat(1, images[7], x - 13, y + 21, param1 - 13, param2 + 21, param3, level,game);
                    break;
                case 32:
                    npc[l] = new Bat(2, images[7], x + 10, y + 28, param1 + 10, param2 + 28, param3, level,game);
                    break;
                case 33:
                    npc[l] = new Bat(3, images[7], x, y, param1, param2, param3, level,game);
                    break;
                case 34:
                    npc[l] = new Bat(4, images[7], x, y, param1, param2, param3, level,game);
                    break;
                case 40:
                    npc[l] = new Npc_Fish(0, images[17][0], images[17][1], images[17][2], x, y, param1, param2, param3, level,game);
                    break;
                case 41:
                    npc[l] = new Npc_Fish(1, images[17][0], images[17][1], images[17][2], x, y, param1, param2, param3, level,game);
                    break;
                case 42:
                    npc[l] = new Npc_Fish(2, images[17][0], images[17][1], images[17][2], x, y, param1, param2, param3, level,game);
                    break;
                case 43:
                    npc[l] = new Npc_Zombie(0, images[18][0], images[18][1], images[18][2], x, y, param1, param2, param3, level,game);
                    break;
                case 44:
                    npc[l] = new Npc_Zombie(1, images[18][0], images[18][1], images[18][2], x, y, param1, param2, param3, level,game);
                    break;
                case 45:
                case 46:
                case 47:
                case 48:
                    // One case covers types 45 to 48; the variant is the type minus 45, giving 0
                    // to 3.
                    npc[l] = new Monkey(npcType % 10000 - 45, images[22], x, y, param1, param2, param3, level,game);
                    break;
                // This base code is above 999, so for this type the drop id starts only from 10000
                // upward, which the modulo keeps apart.
                case 901:
                    npc[l] = new Robot_DD_x(0, images[0][2], images[0][3], x, y, param1, param2, param3, level,game);
                    break;
                case 90:
                    npc[l] = new Robot_z(images[4], x, y, level,game);
                    break;
                case 91:
                    npc[l] = new Ghost_z(images[5], x, y, param1, param2, param3, level,game);
                    break;
                // Slot 5 is filled only by initNPC(91), so a map that spawns type 92 must also
                // preload 91.
                case 92:
                    npc[l] = new Ghost_x(images[5][0], x, y, level,game);
                    break;
                case 93:
                    npc[l] = new Npc_desert_Wolf(images[12][0], images[12][1], images[12][2], images[12][3], images[12][4], images[12][5], level,game);
                    break;
                case 94:
                    npc[l] = new Boos3(images[6], level,game);
                    break;
                // Takes frame 9 from slot 23, which type 105 fills. Unlike the other cases it
                // passes no level.
                case 1051:
                    npc[l] = new Boos_Butterfly_fa(0, images[23][9], x, y, param1, param2, param3,game);
                    break;
                case 95:
                    npc[l] = new BigGun_z(images[20], x, y, level,game);
                    break;
                case 101:
                    npc[l] = new BOSS1(1, images[3], x, y, level,game);
                    break;
                case 102:
                    npc[l] = new BOSS2(images[11], level,game);
                    break;
                case 103:
                    npc[l] = new BOSS3(images[6], level,game);
                    break;
                case 104:
                    npc[l] = new Npc_Boos_Robot(images[19], level,game);
                    break;
                case 105:
                    npc[l] = new Boos_Butterfly(images[23], level,game);
                    break;
                case 96:
                    npc[l] = new FatDog_z(images[21],x ,y , level,game);
                    break;
            }
           // An unknown type code leaves npc[l] null, because slots past l are kept null. It is
           // then not counted, and l stays the same.
           if(npc[l]!=null){
               game.npc_znum++;
               // Each created NPC adds its score to the scene total at the moment it spawns.
               game.score_num += npc[l].score;
               // Types below 10000 leave djID at whatever value the NPC constructor set.
               if(npcType >=10000)npc[l].djID =npcType / 10000;
               l++;
           }

        }
    }

    /**
     * Returns true as soon as one visible NPC reports a hit at (zx, zy) within range. Entries that
     * went invisible since the last upData are skipped, even though they are still in the array.
     */
    public boolean isHit(float zx, float zy, float range) {
        for (int i = 0; i < l; i++) {
            if (npc[i].visible) {
                if (npc[i].isHit(zx, zy, range)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there are no live NPCs. Otherwise it picks an index from Tools.getInteger
     * with bounds 0 and l, which must come out below l to land on a live entry.
     */
    public NPC getRandomNpc() {
        if (l <= 0) return null;
        return npc[Tools.getInteger(0, l)];
    }

}

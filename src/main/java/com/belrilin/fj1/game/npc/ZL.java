/*
 * Drives enemy spawning from a wave script read by load(). Each wave waits its tick count and then
 * passes its seven-int records to NPCManager.create. When the waves run out, it starts the boss or
 * calls game.win(). Map 200 loops instead: while nm.l is zero or below it draws random waves,
 * brings in each boss from bossIDData in turn and raises level after the last one.
 */
package com.belrilin.fj1.game.npc;

import com.belrilin.fj1.MID;
import com.belrilin.fj1.StoryMode;
import com.belrilin.fj1.Tools;

public class ZL {
	NPCManager nm;
	public int boss;
	int t;
	public int bossTime;
	public int[][] data;
	int id;
	int level;

	public boolean isBoss;

	final int[] bossIDData = { 101, 103, 104,
	};

	public ZL(NPCManager _nm) {
		this.nm = _nm;
	}

	/**
	 * The file holds the wave count, boss and bossTime, then for each wave its delay, its record
	 * count n and n*7 ints. For example, n = 2 gives a row of 15 with the delay in slot 0.
	 */
	public void load(String fileName) {
		int d[] = Tools.getIntsFromFile(fileName, MID.mid);
		Tools.log("==== load  ==== ", "num length : " + d.length);
		int t=0;
		this.data = new int[d[t]][];
		t++;
		this.boss = d[t];
		t++;
		this.bossTime = d[t];
		t++;

		for (int i = 0; i < data.length; i++) {
			int time = d[t];
			t++;
			int num = d[t];
			t++;
			data[i] = new int[num*7+1];
			data[i][0] = time;
			for(int j=1;j<data[i].length;j++){
				data[i][j] = d[t];
				t++;
			}				
		}
	}

	public void reset() {
		t = 0;
		id = 0;
		if (StoryMode.mapIndex == 200) {
			boss = 0;
		}
		level = 1;
		isBoss = false;
	}

	public void update() {
		if (StoryMode.mapIndex == 200) {
			if (nm.l <= 0) {
				if (t < 50) {
					t++;
				} else {
					// t stays at 50 here, so a wave spawns on every tick that nm.l is zero or
					// below, until ten have come.
					if (id < 10) {
						// Frees the previous boss's images, wrapping boss 0 back to the last
						// entry.
						int bi = boss - 1;
						if (bi < 0) {
							bi += bossIDData.length;
						}
						bi = getBossImage(bossIDData[bi]);
						if (nm.images[bi] != null) {
							for (int i = 0; i < nm.images[bi].length; i++) {
								nm.images[bi][i] = null;
							}
							nm.images[bi] = null;
						}

						int k = Tools.getInteger(0, (boss + 1) * 7);
						// The first two waves of the first round are fixed as rows 0 and 1.
						if(id<2 && boss==0 &&level==1){
							k = id;
						}
						for (int i = 0; i < (data[k].length-1) / 7; i++) {
							// The seventh value grows by 5 per level.
							nm.create(data[k][i*7+1], data[k][i*7+2], data[k][i*7+3], data[k][i*7+4], data[k][i*7+5], data[k][i*7+6], data[k][i*7+7] + (level - 1) * 5);
						}
						id++;
					} else {
						t++;
						if (t==100) {
							nm.game.tm.create(200, 0, 0, 0, 0, 0, 0);
						} else if (t >= 200) {
							createBoss();
							// -50 makes the next round wait 100 ticks.
							t = -50;
							id = 0;
							boss++;
							if (boss >= bossIDData.length) {
								boss = 0;
								level++;
							}
						}
					}
				}
			}
		} else {
			if (!isBoss) { 
				if (id < data.length) {
					t++;
					if (t >= data[id][0]) {
						for (int i = 0; i < (data[id].length-1) / 7; i++) {
							nm.create(data[id][i*7+1], data[id][i*7+2], data[id][i*7+3], data[id][i*7+4], data[id][i*7+5], data[id][i*7+6], data[id][i*7+7]);
						}
						t = 0;
						id++;
						if(id==data.length && boss>0){
							nm.game.bg.boss();
						}
					}
				} else {
					// A boss of -1 means no boss: game.win() is called after bossTime ticks, or as
					// soon as nm.l is zero or below.
					t++;
					// create boss
					if (boss == -1) { 
						if (t > bossTime) {
							nm.game.win();
							isBoss = true;
						} else if (nm.l <= 0) {
							nm.game.win();
							isBoss = true;
						}
					} else {
						if (t == 100) {
							nm.game.tm.create(200, 0, 0, 0, 0, 0, 0);
						} else if (t > bossTime) {
							createBoss();
						}
					}
				}
			}
		}
	}

	public void createBoss() {
		if (StoryMode.mapIndex == 200) {
			nm.initNPC(bossIDData[boss]);
			nm.create(bossIDData[boss], 1000, 240, 0, 0, 0, level);
		} else {
			nm.create(boss, 1000, 240, 0, 0, 0, level);
		}

		isBoss = true;
	}

	/**
	 * Maps a boss id to an index into nm.images; ids not listed give 0.
	 */
	public static int getBossImage(int i) {
		int r = 0;
		switch (i) {
		case 90:
			r = 4;
			break;
		case 91:
			r = 5;
			break;
		case 101:
			r = 3;
			break;
		case 103:
			r = 6;
			break;
		case 104:
			r = 19;
			break;
		}
		return r;
	}	
}

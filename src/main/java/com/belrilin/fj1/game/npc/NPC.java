/*
 * Abstract base for enemies: subclasses implement update, render and isHit, and share position,
 * hp, score, level and the game reference, which subclasses must set before dead() runs.
 */
package com.belrilin.fj1.game.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;

public abstract class NPC {

	Game game;
	public boolean visible;
	public int id;
	public float x, y, hp;
	public int score, djID;
	public int level;

	public abstract void update();

	public abstract void render(Canvas g, Paint p);

	// counts the kill and drops the item given by djID (1..3)
	public void dead() {
		// Callers clear visible after this, so each NPC is counted once.
		if (visible) {
			game.npc_num++;
			switch (djID) {
			case 1:
			case 2:
			case 3:
				game.dm.create(djID - 1, x, y);
				break;
			}
		}
	}

	public abstract boolean isHit(float zx, float zy, float c);
}

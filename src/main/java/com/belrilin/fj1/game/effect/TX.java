package com.belrilin.fj1.game.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belrilin.fj1.Game;

/**
 * Represents the base class for all visual effects
 */
public abstract class TX
{
    /**  A reference to the game object */
    Game game;

    /** Whether or not this sprite is alive and visible */
    public boolean visible;

    /** The sprite's x-/y-coordinates */
    public float x;
    /**
     * x and y are the sprite's center; subclasses draw around them using their half width and
     * height.
     */
    public float y;

    /** Draws the sprite */
    public abstract void render(Canvas g, Paint paint);

    /** Updates the sprite's state (animation, position, etc.) */
    public abstract void update();
}

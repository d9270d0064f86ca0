package paro.ranking;

import java.awt.Graphics;

/**
 * Implementers expose a vertical position and can draw themselves.
 */
public abstract interface Positioned {
	public abstract double getY();

	public abstract void draw(Graphics g);
}

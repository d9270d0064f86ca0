/*
 * Common type for drawable objects that report a vertical position.
 */
package paro.ranking;

import java.awt.Graphics;

public interface Positioned {
	double getY();

	void draw(Graphics g);
}

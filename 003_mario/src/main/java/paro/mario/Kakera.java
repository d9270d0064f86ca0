/*
 * A brick fragment from a broken block; each paint moves it by its speed, then adds 2 to spd_y, so
 * it arcs down under gravity.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Kakera extends Block {
	Kakera(final int x, final int y, final int spd_x, final int spd_y) {
		super(x, y);
		this.x = x;
		this.y = y;
		this.spd_x = spd_x;
		this.spd_y = spd_y;
	}

	void paint(final Graphics g) {
		x = x + spd_x;
		y = y + spd_y;
		spd_y = spd_y + 2;
		g.setColor(new Color(180, 0, 0));
		Useful.fillRect(g, x, y, BLOCKSIZE >> 1);
		g.setColor(new Color(60, 60, 60));
		Useful.fillRect(g, x - (BLOCKSIZE >> 4), y - 1, BLOCKSIZE >> 1, 2);
		Useful.fillRect(g, x, y + 2, 2, BLOCKSIZE >> 2);
	}
}

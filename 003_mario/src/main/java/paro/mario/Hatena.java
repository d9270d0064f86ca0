/*
 * A question block that, on the first frame its energy is no longer 1, puts an Item in
 * Oario.enemy[1], pops up and eases back to y_tmp, then draws as a spent block.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

final class Hatena extends Block {
	int y_tmp;
	boolean item_FLG;

	Hatena(final int x, final int y) {
		super(x, y, 1);
		y_tmp = y * BLOCKSIZE + BLOCKHALF;
		type = 2;
		item_FLG = true;
	}

	void myPaint(final Graphics g) {
		// item_FLG makes the release happen once, and energy is forced back to 1 below, so later
		// hits only redraw.
		if (energy != 1 && item_FLG) {
			item_FLG = false;
			Oario.enemy[1] = new Item(x, y);
			spd_y = -3;
		}
		y = y + spd_y;
		if (y < y_tmp) {
			spd_y++;
		} else {
			spd_y = 0;
			y = y_tmp;
		}

		energy = 1;

		if (item_FLG) {
			g.setColor(Color.yellow);
			Useful.fillRect(g, x, y, BLOCKSIZE);
			g.setFont(new Font("Serif", Font.BOLD, 30));
			g.setColor(new Color(180, 0, 0));
			g.drawString("?", x - 7, y + 10);
			Useful.drawRect(g, x, y, BLOCKSIZE);
		} else {
			g.setColor(new Color(180, 0, 0));
			Useful.fillRect(g, x, y, BLOCKSIZE);
			g.setColor(Color.black);
			Useful.fillOval(g, x - 11, y - 11, 2, 2);
			Useful.fillOval(g, x - 11, y + 11, 2, 2);
			Useful.fillOval(g, x + 11, y - 11, 2, 2);
			Useful.fillOval(g, x + 11, y + 11, 2, 2);
		}
	}
}

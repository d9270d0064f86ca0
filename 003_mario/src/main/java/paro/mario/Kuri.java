/*
 * A walking enemy that starts at x 600 on the ground, walks left at 2 and is removed past x -10.
 * Contact either gets it stomped or hurts Mario. Its move does nothing while Oario.mine[0] has no
 * energy or while Mario.change_FLG is set.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Kuri extends GameCharacter {
	
	Kuri() {
		size_x = size_y = max_x = max_y = 22;
		x = 600;
		y = HEIGHT - 60 - (size_y >> 1);
		energy = 1;
		damage = 1;
		spd_x = -2;
	}

	void move() {
		if (Oario.mine[0].energy <= 0)
			return;

		if (Mario.big_FLG)
			damage = 0;

		if (Mario.change_FLG)
			return;

		// A stomped one stays where it is instead of walking on.
		if (energy <= 0)
			spd_x = 0;

		super.move();

		if (x < -10)
			kill();
	}

	boolean isAttacked(final GameCharacter g) {
		if (super.isAttacked(g)) {
			if (g instanceof Mario) {
				// A stomp needs Mario's centre more than 9*bai above this one's, e.g. at bai 1
				// with y 400, Mario at y 390 counts (391 > 390) but at 392 he does not.
				if ((y - 9 * Mario.bai) > g.y) {
					energy = 0;
					// A Mario in the air bounces at -4, and jump_cnt 3 stops Mario.move adding
					// more jump boost.
					if (g.spd_y != 0) {
						g.spd_y = -4;
						((Mario) g).jump_cnt = 3;
					}
				} else if (!g.damage_FLG) {
					// A small Mario dies. A bigger one shrinks to level 0 through the change
					// animation and blinks while damage_FLG is set; a touch while blinking does
					// no harm.
					if(Mario.level == 0) g.energy = 0;
					else {
						Mario.change_FLG = true;
						Mario.level = 0;
						Mario.big_FLG = false;
						g.damage_FLG = true;
					}
				}
			} else {
				// Contact with anything but Mario goes to attackEach; any overlap returns true.
				attackEach(g);
			}
			return true;
		}
		return false;
	}

	void burst(final Graphics g) {
		g.setColor(Color.white);
		g.setFont(Oario.basefont);
		final int t_l = Useful.getXLength("100", g) >> 1;
		g.drawString("100", x - t_l, y - (cnt >> 1));
		cnt += 10;
	}

	void paint(final Graphics g) {
		super.paint(g);

		if (energy <= 0) {
			g.setColor(new Color(230, 150, 150));
			Useful.fillRect(g, x, y + (size_y >> 1) - 3, size_x, 3);
			return;
		}
		
		g.setColor(new Color(230, 150, 150));
		
		int[] x1 = { -3, -11, -9, 9, 11, 3 };
		int[] y1 = { -12, -3, 3, 3, -3, -12 };
		getShape(x1, x);
		getShape(y1, y);
		g.fillPolygon(x1, y1, x1.length);
		Useful.fillOval(g, x - 10, y, 3, 3);
		Useful.fillOval(g, x + 10, y, 3, 3);
		Useful.fillOval(g, x, y - 9, 3, 3);
		
		g.setColor(Color.black);
		
		int[] x2 = { -3, -9, -13, -9 };
		int[] y2 = { -5, -12, -7, -9 };
		getShape(x2, y2, x, y);
		g.fillPolygon(x2, y2, x2.length);
		getShape(x2, -x);
		getBai(x2, -1.0);
		getShape(x2, x);
		g.fillPolygon(x2, y2, x2.length);
		
		g.setColor(new Color(230, 150, 150));
		// The feet swap every two counts of cnt: one is drawn before the light patch and the other
		// after it.
		if (cnt % 4 < 2) Useful.fillOval(g, x - 5, y + 8, 4, 3);
		else Useful.fillOval(g, x + 5, y + 8, 4, 3);
		
		g.setColor(new Color(230, 230, 170));
		g.fillRoundRect(x - 5, y + 3, 10, 6, 2, 2);
		g.fillRect(x - 5, y + 3, 10, 2);
		
		g.setColor(new Color(230, 150, 150));
		if (cnt % 4 < 2) Useful.fillOval(g, x + 5, y + 8, 4, 3);
		else Useful.fillOval(g, x - 5, y + 8, 4, 3);
	}
}

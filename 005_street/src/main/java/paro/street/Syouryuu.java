/*
 * A Bullet that starts 80 pixels below HEIGHT and rises 40 pixels per step, 50x280 in size. Each
 * myMove clears damage_FLG. paint draws 25 fading lines on each side with bottoms jittered by
 * -29..29, and a flickering ball at the top.
 */
package paro.street;

import java.awt.Color;
import java.awt.Graphics;

final class Syouryuu extends Bullet {
	Syouryuu(int X, int player) {
		super(0, player);

		x = X;
		y = HEIGHT + 80;

		max_x = 50;
		size_x = 50;

		max_y = 280;
		size_y = 280;

		lim = 80;

		energy = 100;

		spd_y = -40;
	}

	void myMove() {
		damage_FLG = false;
	}

	void paint(Graphics g) {
		for (int i = 0; i < 25; i++) {
			g.setColor(new Color(255, 255 - i * 10, 255 - i * 10));
			g.drawLine(x + i, y - 80, x + i, y + 250 + rand.nextInt() % 30);
			g.drawLine(x - i, y - 80, x - i, y + 250 + rand.nextInt() % 30);
		}

		g.setColor(new Color(255, 50 + (rand.nextInt() % 40), 50 + (rand.nextInt() % 40)));
		Useful.fillOval(g, x, y - 80, 60 + (rand.nextInt() % 10 + 5));
	}
}

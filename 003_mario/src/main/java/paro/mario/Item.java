/*
 * A power-up that rises out of a block, then is collected on touch, which raises Mario.level and
 * starts his change animation. type is fixed from Mario.level when it spawns, so level 0 gives a
 * sliding, falling mushroom and any other level a flower, which stays put at type 1.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Item extends GameCharacter {
	int y_tmp;
	int type;
	boolean out_ok_FLG;

	Item(final int x, final int y) {
		this.x = x;
		this.y = y;
		damage = 0;
		energy = 1;
		y_tmp = y;
		size_x = size_y = max_x = max_y = 22;
		spd_y = -2;
		type = Mario.level;
	}

	void move() {
		if (energy <= 0 || Mario.change_FLG)
			return;

		super.move();

		// Once it has risen size_y/2 + BLOCKHALF above its start, it is nudged back a pixel and
		// held there; out_ok_FLG then allows pickup and, except for type 1, falling.
		if (y < y_tmp - (size_y >> 1) - BLOCKHALF) {
			y++;
			spd_y = 0;
			if (type == 0)
				spd_x = 3;
			out_ok_FLG = true;
			return;
		} else if (out_ok_FLG && type != 1) {
			// Gravity adds 3 per frame until the centre reaches the floor line two blocks above
			// the bottom, where y is clamped.
			if (y < HEIGHT - 2 * BLOCKSIZE - (size_y >> 1))
				spd_y += 3;
			if (y > HEIGHT - 2 * BLOCKSIZE - (size_y >> 1))
				y = HEIGHT - 2 * BLOCKSIZE - (size_y >> 1);
			attackBlock();
		}
	}

	void judgeDown(final int block_y, final int cy) {
		final int block_y2 = getBlockXY(block_y);
		if (block_y2 - y < cy) {
			y = block_y2 - cy;
			spd_y = 0;
		} else {
			// With no block close enough underneath, the item keeps falling at 2.
			spd_y = 2;
		}
	}

	boolean isAttacked(final GameCharacter g) {

		if (super.isAttacked(g)) {
			// An item still rising out of its block can't be collected.
			if (!out_ok_FLG)
				return false;
			if (g.energy == 1)
				g.energy++;
			Mario.level++;
			if (Mario.level == 1)
				Mario.big_FLG = true;
			Mario.change_FLG = true;
			die();
			return true;
		}
		return false;
	}

	void burst(final Graphics g) {
		g.setColor(Color.white);
		g.setFont(Oario.basefont);
		final int t_l = Useful.getXLength("1000", g) >> 1;
		g.drawString("1000", x - t_l, y - (cnt >> 1));
		cnt += 10;
	}

	void paint(final Graphics g) {
		super.paint(g);

		if (energy <= 0)
			return;

		if (type == 0) {
			paintKinoko(g);
		} else {
			paintFlower(g);
		}
	}

	void paintKinoko(final Graphics g) {
		int[] x1 = { -3, -11, -9, 9, 11, 3 };
		int[] y1 = { -12, -3, 3, 3, -3, -12 };
		getShape(x1, y1, x, y);
		g.setColor(Color.yellow);
		g.fillPolygon(x1, y1, x1.length);
		Useful.fillOval(g, x - 10, y, 3);
		Useful.fillOval(g, x + 10, y, 3);
		Useful.fillOval(g, x, y - 9, 3);
		g.setColor(Color.red);
		Useful.fillArc(g, x - 8, y - 8, 5, 5, 226, 179);
		Useful.fillArc(g, x + 5, y + 3, 5, 5, 0, 180);
		g.setColor(Color.white);
		g.fillRect(x - 2, y + 3, 4, 5);
		Useful.fillOval(g, x - 2, y + 9, 4);
	}

	void paintFlower(final Graphics g) {
		int[] x1 = { 0, -5, -11, -5 };
		int[] y1 = { 11, 7, 0, 4 };
		getShape(x1, y1, x, y);
		g.setColor(Color.green);
		g.fillPolygon(x1, y1, x1.length);

		getShape(x1, -x);
		getBai(x1, -1.0);
		getShape(x1, x);
		g.fillPolygon(x1, y1, x1.length);

		g.fillRect(x - 1, y - 5, 2, 16);
		g.setColor(Color.white);
		Useful.fillOval(g, x - 3, y - 8, 4);
		Useful.fillOval(g, x - 3, y - 2, 4);
		Useful.fillOval(g, x + 3, y - 8, 4);
		Useful.fillOval(g, x + 3, y - 2, 4);
		g.setColor(Color.white);
		Useful.fillOval(g, x, y - 5, 3);
	}
}

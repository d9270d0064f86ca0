/*
 * The player, drawn as an 11-point stick figure whose pose is picked each paint from its motion,
 * mirrored when facing left and scaled by the shared factor bai. Each move either plays the grow,
 * shrink or colour-flash animation while change_FLG is set, or applies input, gravity, shooting,
 * block collision and screen limits. The static level, bai, change_FLG and big_FLG are also
 * changed by Item and Kuri, and the constructor resets them.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Mario extends ShotCharacter {
	int[] body_x, body_y;
	int shot_cnt;
	int jump_cnt;
	int change_cnt;
	/**
	 * Pose templates of 11 offsets each, at scale 1 facing right; copyBody copies them so the
	 * in-place scaling in getBody never alters them.
	 */
	int[] base_x = { -12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12 };
	int[] base_y = { 20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20 };
	int[] walk1_x = { -11, -4, 0, -6, -1, 0, 1, 1, 12, 6, 3 };
	int[] walk1_y = { 14, 12, 3, -2, 4, -8, -15, 1, 4, 12, 19 };
	int[] walk2_x = { -3, 0, 2, 0, 0, 0, 0, -1, 2, 3, 0 };
	int[] walk2_y = { 19, 11, 5, -1, 4, -8, -15, 1, 2, 6, 13 };
	int[] walk3_x = { -15, -6, -6, -4, -1, 0, 1, 6, 5, 7, 12 };
	int[] walk3_y = { 18, 10, 3, -3, 4, -8, -15, -3, -8, 8, 11 };
	int[] jump_x = { -14, -4, -5, -6, 0, 0, 0, 3, 5, 8, 14 };
	int[] jump_y = { 13, 10, 1, -2, 4, -8, -15, -15, -26, 8, 11 };
	int[] brake_x = { -12, -7, -4, 6, -2, 0, 3, -6, -6, -6, -4 };
	int[] brake_y = { 20, 12, -7, -2, 6, -7, -13, -18, -11, 0, 9 };
	int[] yarare_x = { -16, -8, -14, -8, 0, 0, 0, 7, 14, 7, 17 };
	int[] yarare_y = { -5, 0, -18, -14, 4, -8, -15, -14, -18, 0, -5 };
	int[] syagami_x = { -6, -11, -11, -9, 0, 0, 0, 9, 11, 11, 6 };
	int[] syagami_y = { 10, -1, 8, -2, 6, 1, -6, -2, 8, -1, 10 };
	/**
	 * Scale steps for the change animation; the 1s between the growing values make the figure
	 * flicker while it changes size.
	 */
	double[] bai_val = { 1, 1.5, 1, 2, 1, 2.5, 1, 3, 1, 3.5, 1, 4, 1, 4.5, 1, 5, 1, 5 };
	boolean is_right_FLG, ude_FLG;
	Color body_color;
	/**
	 * In move, 0 selects changeToSmall, 1 changeToBig and anything higher changeToFire; only level
	 * 2 shoots.
	 */
	static int level;
	static double bai;
	static boolean change_FLG, big_FLG;

	Mario() {
		energy = 1;
		level = 0;
		damage = 0;
		size_x = max_x = 24;
		size_y = max_y = 40;
		x = 40;
		y = HEIGHT - 2 * BLOCKSIZE - (size_y >> 1);
		is_right_FLG = true;
		bai = 1;
		body_color = Color.black;
		body_x = new int[11];
		body_y = new int[11];
		bulletReady(2, 1);
		till_no_damage = 30;
		getBody();
		big_FLG = false;
		change_FLG = false;
	}

	/**
	 * Steps change_cnt down through bai_val, one per frame; y shifts by 20 times the scale change
	 * so the feet stay put, e.g. bai 5 to 1 adds 80. At -1 it resets to 0 and ends the animation.
	 */
	void changeToSmall() {
		if (change_cnt == -1) {
			change_cnt = 0;
			change_FLG = false;
			return;
		}

		final double tmp = bai;
		bai = bai_val[change_cnt];
		y += 20 * (tmp - bai);
		size_x = max_x = (int) (24 * bai);
		size_y = max_y = (int) (40 * bai);
		change_cnt--;
	}

	void changeToBig() {
		// Counts up to the end of bai_val, then leaves change_cnt on the last index so a later
		// shrink starts from the largest scale.
		if (change_cnt == bai_val.length) {
			change_cnt = bai_val.length - 1;
			change_FLG = false;
			return;
		}

		final double tmp = bai;
		bai = bai_val[change_cnt];
		y += 20 * (tmp - bai);
		size_x = max_x = (int) (24 * bai);
		size_y = max_y = (int) (40 * bai);
		change_cnt++;
	}

	/**
	 * Only the colour changes, by change_cnt % 3 as it counts down: from 17 that is yellow, white,
	 * black and so on, ending black with change_cnt back on the last index.
	 */
	void changeToFire() {
		if (change_cnt == -1) {
			change_cnt = bai_val.length - 1;
			change_FLG = false;
			body_color = Color.black;
			return;
		}

		switch (change_cnt % 3) {
		case 0:
			body_color = Color.black;
			break;
		case 1:
			body_color = Color.white;
			break;
		default:
			body_color = Color.yellow;
			break;
		}
		change_cnt--;
	}

	void move() {
		// Dead: at cnt 20 the figure hops with spd_y -15; further down it is held still before
		// that, then falls by 2 per frame to HEIGHT+40.
		if (energy <= 0) {
			flgDown();
			cnt++;
			if (cnt == 20)
				spd_y = -15;
		}

		if (change_FLG) {
			switch (level) {
			case 0:
				changeToSmall();
				break;
			case 1:
				changeToBig();
				break;
			default:
				changeToFire();
				break;
			}
			return;
		}

		if (!right_FLG && !left_FLG) {
			if (spd_x != 0) {
				if (spd_x > 0)
					spd_x--;
				else
					spd_x++;
			}
		} else if (left_FLG) {
			is_right_FLG = false;
			// Pressing against the motion brakes by 1 per frame; otherwise speed is set to 4,
			// doubled with shot_FLG and again when big, up to 16.
			if (spd_x > 0) {
				spd_x--;
			} else {
				spd_x = -4;
				if (shot_FLG)
					spd_x *= 2;
				if (big_FLG)
					spd_x *= 2;
			}
		} else {
			is_right_FLG = true;
			if (spd_x < 0) {
				spd_x++;
			} else {
				spd_x = 4;
				if (shot_FLG)
					spd_x *= 2;
				if (big_FLG)
					spd_x *= 2;
			}
		}
		if (up_FLG) {
			// Holding up jumps higher: spd_y is -8, then -10, then -12 right after each boost,
			// with +2 gravity after each, until jump_cnt reaches 3.
			if (spd_y == 0) {
				if (shot_FLG)
					spd_y = -10;
				else
					spd_y = -8;
			} else if (spd_y < 0 && jump_cnt < 3) {
				if (shot_FLG)
					spd_y -= 6;
				else
					spd_y -= 4;
			}
			jump_cnt++;
		}

		// shot_cnt goes 1, 2, 3 and back to 0 over two frames, so with room for bullets a shot
		// leaves every other frame, aimed by facing.
		if (level == 2 && shot_FLG && shot_cnt == 0) {
			shot_cnt++;
			if (is_right_FLG)
				shot(x, (int) (y - 6 * bai), 0.0);
			else
				shot(x, (int) (y - 6 * bai), Math.PI);
		}

		if (shot_cnt > 0) {
			shot_cnt++;
			if (shot_cnt == 3)
				shot_cnt = 0;
		}

		if (energy <= 0) {
			if (cnt < 20)
				spd_y = 0;
			else
				spd_y += 2;
			if (y > HEIGHT + 40) {
				y = HEIGHT + 40;
				spd_y = 0;
			}
			spd_x = 0;
		} else {
			attackBlock();
		}

		super.move();

		if (energy <= 0)
			return;

		if (spd_y != 0) {
			// Gravity adds 2 while airborne; a sum of exactly 0 becomes 1 because spd_y 0 means
			// standing, e.g. -2 becomes 1 and the fall goes on.
			spd_y += 2;
			if (spd_y == 0)
				spd_y = 1;
		}
		if (spd_y >= 0)
			jump_cnt = 0;
		if (x < size_x >> 1)
			x = size_x >> 1;
		else if (x > WIDTH - (size_x >> 1))
			x = WIDTH - (size_x >> 1);
		if (y > HEIGHT - 2 * BLOCKSIZE - (size_y >> 1)) {
			y = HEIGHT - 2 * BLOCKSIZE - (size_y >> 1);
			spd_y = 0;
		}
	}

	void shot(final int x1, final int y1, final double rad) {
		if (BSpace() == bullet_max)
			return;
		ude_FLG = true;
		super.shot(x1, y1, rad);
	}

	/**
	 * cx and cy are centre distances at contact, (BLOCKSIZE + size) >> 1 since + binds before >>,
	 * and cx2, cy2 are how many cells out to look. A block ahead in the direction of spd_x (0
	 * counts as left), above or below is resolved on the axis where it lies further off.
	 */
	void attackBlock() {
		if (blocks == null)
			return;

		final int move_x = x / BLOCKSIZE;
		final int move_y = y / BLOCKSIZE;
		final int cx = BLOCKSIZE + size_x >> 1;
		final int cy = BLOCKSIZE + size_y >> 1;
		final int cx2 = (size_x >> 1) / BLOCKSIZE + 1;
		final int cy2 = (size_y >> 1) / BLOCKSIZE + 1;

		for (int i = move_y - cy2 + 1; i <= move_y + cy2 - 1; i++) {
			if (i < 0 || i >= block_y_lim)
				continue;

			final int delta_y = getBlockXY(i) - y;

			if (spd_x > 0) {
				if (move_x + cx2 < block_x_lim && blocks[i][move_x + cx2] != null) {
					final int block_x = getBlockXY(move_x + cx2);
					if (block_x - x < Math.abs(delta_y)) {
						if (delta_y < 0)
							judgeUp(move_x + cx2, i, cy);
						else
							judgeDown(i, cy);
					} else {
						judgeRight(move_x + cx2, cx);
					}
				}
			} else {
				if (move_x - cx2 >= 0 && blocks[i][move_x - cx2] != null) {
					final int block_x = getBlockXY(move_x - cx2);
					if (x - block_x < Math.abs(delta_y)) {
						if (delta_y < 0)
							judgeUp(move_x - cx2, i, cy);
						else
							judgeDown(i, cy);
					} else {
						judgeLeft(move_x - cx2, cx);
					}
				}
			}
		}

		for (int i = move_x - cx2; i <= move_x + cx2; i++) {
			if (i < 0 || i >= block_x_lim)
				continue;

			final int delta_x = getBlockXY(i) - x;

			if (spd_y >= 0 && move_y + cy2 < block_y_lim && blocks[move_y + cy2][i] != null) {
				final int block_y = getBlockXY(move_y + cy2);
				if (block_y - y < Math.abs(delta_x)) {
					if (delta_x < 0)
						judgeLeft(i, cx);
					else
						judgeRight(i, cx);
				} else {
					judgeDown(move_y + cy2, cy);
				}
			}
			if (spd_y <= 0 && move_y - cy2 >= 0 && blocks[move_y - cy2][i] != null) {
				final int block_y = getBlockXY(move_y - cy2);
				if (y - block_y < Math.abs(delta_x)) {
					if (delta_x < 0)
						judgeLeft(i, cx);
					else
						judgeRight(i, cx);
				} else {
					judgeUp(i, move_y - cy2, cy);
				}
			}
		}
	}

	void judgeUp(final int block_x, final int block_y, final int cy) {
		// Bumping a block from below sets its energy to 0, which is what a Hatena reacts to, and
		// starts Mario falling at 1.
		if (y - getBlockXY(block_y) < cy) {
			blocks[block_y][block_x].energy = 0;
			y = getBlockXY(block_y) + cy;
			spd_y = 1;
		}
	}

	void judgeDown(final int block_y, final int cy) {
		final int block_y2 = getBlockXY(block_y);
		if (block_y2 - y < cy) {
			y = block_y2 - cy;
			jump_cnt = 0;
			spd_y = 0;
			up_FLG = false;
		}
	}

	void getBody() {
		// Pose priority is dead, crouching, airborne, braking, walking, standing. Walking steps
		// each frame when dashing, else every two counts, e.g. cnt 4 gives 4 % 6 >> 1 = 2, walk3.
		if (energy <= 0) {
			copyBody(yarare_x, yarare_y);
		} else if (down_FLG) {
			copyBody(syagami_x, syagami_y);
		} else if (spd_y != 0) {
			copyBody(jump_x, jump_y);
		} else if ((right_FLG && spd_x < 0) || (left_FLG && spd_x > 0)) {
			copyBody(brake_x, brake_y);
		} else if (spd_x != 0) {
			int mode;
			if (shot_FLG)
				mode = cnt % 3;
			else
				mode = cnt % 6 >> 1;
			switch (mode) {
			case 0:
				copyBody(walk1_x, walk1_y);
				break;
			case 1:
				copyBody(walk2_x, walk2_y);
				break;
			case 2:
				copyBody(walk3_x, walk3_y);
				break;
			}
		} else {
			copyBody(base_x, base_y);
		}

		// Shooting on the ground while not braking raises the arm through points 7 and 8; ude_FLG
		// lasts for one pose.
		if (ude_FLG && spd_y == 0 && shot_cnt > 0) {
			if ((!right_FLG || spd_x >= 0) && (!left_FLG || spd_x <= 0)) {
				body_x[7] = 7;
				body_x[8] = 9;
				body_y[7] = -8;
				body_y[8] = -14;
			}
		}
		if (ude_FLG)
			ude_FLG = false;
		if (!is_right_FLG)
			getBai(body_x, -1.0);
		getBai(body_x, body_y, bai);
	}

	void copyBody(final int[] body_x1, final int[] body_y1) {
		for (int i = 0; i < body_x.length; i++) {
			body_x[i] = body_x1[i];
			body_y[i] = body_y1[i];
		}
	}

	void paint(final Graphics g) {
		// While damaged and alive, every even cnt skips drawing so the figure blinks.
		if (damage_FLG && energy > 0 && (cnt % 2) == 0)
			return;

		super.paint(g);

		getBody();
		getShape(body_x, body_y, x, y);

		g.setColor(body_color);
		for (int i = 0; i < 10; i++) {
			if (i != 1 && i != 3 && i != 6 && i != 8)
				g.drawLine(body_x[i], body_y[i], body_x[i + 1], body_y[i + 1]);
		}
		g.drawLine(body_x[1], body_y[1], body_x[4], body_y[4]);
		g.drawLine(body_x[3], body_y[3], body_x[5], body_y[5]);

		g.drawLine(body_x[7], body_y[7], body_x[5], body_y[5]);
		// 5まで腕
		g.drawLine(body_x[9], body_y[9], body_x[4], body_y[4]);
		// 9まで足

		Useful.fillOval(g, body_x[6], body_y[6], (int) (5 * bai)); // 頭

		g.setColor(Color.red);
		int[] s_x = { 7, 3, 3, -3, -3 };
		int[] s_y = { 0, 0, -3, -3, 1 };
		if (!is_right_FLG)
			getBai(s_x, -1.0);
		// The cap is mirrored with the facing and placed 5*bai - 1 above the head point.
		getShape(s_x, s_y, body_x[6], body_y[6] - (int) (5 * bai) + 1);
		g.fillPolygon(s_x, s_y, s_x.length);
	}

	void getBai(final int[] xs, final int[] ys, final double n) {
		for (int i = 0; i < xs.length; i++) {
			// Compound assignment truncates toward zero, e.g. -15 * 1.5 = -22.5 stores -22.
			xs[i] *= n;
			ys[i] *= n;
		}
	}
}

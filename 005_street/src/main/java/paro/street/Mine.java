/*
 * Runs one fighter in a two-player fighting game. setKeyNum folds direction key presses and
 * releases into eight directions plus 8 for none, sets walking, jumping and crouching speeds, and
 * logs each direction with its cnt into a five-slot ring. setAttack reads that ring newest first
 * to match special commands and choose now_attack. Each frame, move spawns the attack's bullets on
 * cnt 0, applies gravity and the screen and ground limits, then calls getBody, which picks the
 * joint pose, ends finished attacks or death sequences and mirrors the pose for facing left. paint
 * then draws the 11-joint figure and its bullets.
 */
package paro.street;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Throughout, spd_y == 0 means standing on the ground, motion_FLG blocks new moves, and now_attack
 * 0 means no attack, so code below keeps spd_y from resting at 0 while airborne.
 */
class Mine extends ShotCharacter {
	/**
	 * Size of both the input ring and key_judge; also the length of the longest command in
	 * special, so the match loop never indexes past key_judge.
	 */
	final int input_max = 5;
	final int spd_x_max = 7;
	/**
	 * A plain jump starts at spd_y -30; gravity of 3 per frame brings it to 0 after 10 frames,
	 * where move bumps it to 3.
	 */
	final int spd_y_max = 30;
	int num;		//0 for the left player, otherwise the right one
	int energy_max = 100;
	int[] body_x;					//joint coordinates of the body
	int[] body_y;
	int[][] key_input;		//ring buffer of {key, cnt} inputs
	int input_point;		//next write position in key_input
	int motion_cnt;
	int[][] key_judge;		//latest inputs, newest first
	/**
	 * Direction as decoded in setKeyNum: 3 walks right, 7 walks left, 4, 5 and 6 jump, 0, 1 and 2
	 * crouch on press, 8 is none.
	 */
	int key_num;
	/**
	 * move forces a knockback once this exceeds 100 and otherwise lowers it by 8 per call, never
	 * below 0.
	 */
	int hirou;
	/**
	 * Static, so it is shared by both players; each constructor sets it to the same HEIGHT - 100.
	 */
	static int ground;
	boolean dir_right_FLG;
	boolean syagami_FLG;
	/**
	 * Set on the first landing after a knockout; the next landing calls kill.
	 */
	boolean dead2_FLG;

	/**
	 * Keys are listed newest first, so {2, 1, 3} means 3, then 1, then 2 were pressed; the pair
	 * index j >> 1 selects the attack in setAttack.
	 */
	static final int[][] special = {	//command inputs, facing right and facing left alternately
		{ 7, 0, 1, 2, 3 }, { 3, 2, 1, 0, 7 }, { 2, 1, 3 }, { 0, 1, 7 },
		{ 3, 2, 1 }, { 7, 0, 1 }
	};
	/**
	 * Each pose is 11 joint offsets from the fighter position, x and y arrays paired by index;
	 * two-dimensional tables hold one row per animation frame.
	 */
	static final int[] stand_x ={ -8, -9, 4, -6, -1, 0, 2, 7, 2, 1, 8 };
	static final int[] stand_y ={ 20, 11, -6, -2, 4, -10, -15, 0, 1, 11, 19 };
	static final int[] motion1_x ={ -8, -7, 4, -4, -1, 0, 2, 4, 2, 5, 8 };
	static final int[] motion1_y ={ 20, 9, -6, -2, 2, -10, -15, -1, -2, 8, 19 };
	static final int[][] walk_x = {
		{-8, -4, 2, -6, 0, 2, 4, 7, 6, 6, 1}, {-3, -4, 3, -5, 0, 2, 4, 6, 6, 3, 0}, {-6, -1, 3, -5, 0, 2, 4, 4, 8, 4, 0}, {-3, -4, 3, -5, 0, 2, 4, 6, 6, 3, 0}
	};
	static final int[][] walk_y = {
		{20, 10, -5, -3, 3, -11, -15, -3, -1, 8, 18}, {19, 10, -3, 0, 3, -11, -15, -4, -1, 9, 20}, {19, 11, -3, 0, 3, -11, -15, -1, -2, 10, 20}, {19, 10, -3, 0, 3, -11, -15, -4, -1, 9, 20}
	};
	static final int[] syagami_x ={ -10, 0, 1, -5, -4, -1, 1, 7, 8, 9, 4 };
	static final int[] syagami_y ={ 19, 19, 6, 10, 14, 2, 0, 8, 1, 11, 20 };
	static final int[][] jump_x = {
		{-2, -1, -4, -4, 0, 0, 1, 9, 6, 6, 3}, {-1, 0, 0, -4, -2, 0, 1, 9, 3, 5, 0}, {-4, 0, -1, -4, -4, -1, 2, 5, 6, 5, 0}
	};
	static final int[][] jump_y = {
		{19, 10, -15, -6, 1, -11, -15, -12, -22, -4, 7}, {16, 8, -2, -3, 3, -11, -15, -7, -2, 1, 7}, {12, 3, 0, -3, 3, -11, -15, -6, -2, 1, 8}
	};
	static final int[] mae_jump_x ={ -5, -2, 4, 1, -1, -1, 0, 3, 6, 4, 0 };
	static final int[] mae_jump_y ={ 21, 10, -9, 0, 2, -9, -15, -3, -1, 1, 12 };
	static final int[] maemawari_x = { -13, -6, 6, 1, -4, 8, 14, 0, 3, -3, -15 };
	static final int[] maemawari_y = { -1, 5, 3, -1, -2, -3, -2, -3, 2, 4, -5 };
	static final int[] ushiro_x ={ 0, 4, 3, 2, 1, -3, -4, 3, 4, 6, 3 };
	static final int[] ushiro_y ={ 16, 7, -15, -7, -1, -9, -15, -4, -9, 4, 13 };
	static final int[] yowa_p_x ={ -10, -8, 15, 6, -3, -3, -2, -7, -6, 0, 3 };
	static final int[] yowa_p_y ={ 20, 10, -10, -10, 5, -10, -15, 0, -9, 11, 19 };
	static final int[][] yowa_k_x = {
		{-4, -4, 1, -6, 0, 0, 0, 6, 2, 7, 2}, {-4, -2, -3, -7, 0, -7, -8, 6, 9, 7, 16}
	};
	static final int[][] yowa_k_y = {
		{19, 10, -5, 0, 3, -8, -15, -3, -3, 0, 10}, {19, 9, -8, 3, 3, -8, -12, -3, -2, -5, -18}
	};
	static final int[] jump_p_x ={ -8, 0, 10, 1, -7, -5, -4, -2, -13, 0, -4 };
	static final int[] jump_p_y ={ 6, 7, -5, -9, 2, -11, -15, -10, -9, -2, 5 };
	static final int[] jump_up_k_x ={ -8, -4, 7, 3, -5, -5, -4, -8, -2, 2, 13 };
	static final int[] jump_up_k_y ={ 20, 7, -22, -11, 1, -11, -15, -6, -18, 0, 2 };
	static final int[] jump_k_x ={ -2, -12, -6, -12, -8, -7, -4, -2, 3, 2, 13 };
	static final int[] jump_k_y ={ 4, 4, -8, -4, -2, -11, -15, -6, -2, 0, 2 };
	static final int[][] kyou_p_x = {
		{-9, -3, 1, -6, 0, 1, 2, 4, 5, 7, 8}, {-9, -2, 19, 12, 0, 1, 2, -4, 4, 7, 6}
	};
	static final int[][] kyou_p_y = {
		{20, 12, -4, 0, 4, -8, -14, 1, -6, 11, 20}, {20, 10, -8, -8, 4, -8, -14, 0, -7, 11, 20}
	};
	static final int[][] kyou_k_x = {
		{2, 4, -2, 4, 5, -3, -8, -4, 4, 0, 0}, {2, 4, 9, 5, 5, -3, -8, 3, 0, 13, 24}, {2, 4, 8, 3, 5, -3, -8, 3, 0, 13, 15}
	};
	static final int[][] kyou_k_y = {
		{20, 9, -12, -15, -1, -6, -8, 0, -7, 2, 12}, {20, 9, -17, -13, -1, -6, -8, 2, -6, -8, -18}, {20, 9, -7, -5, 1, -6, -8, 2, -6, -6, 4}
	};
	static final int[] syagami_yowa_p_x ={ -10, 0, 3, -1, -4, -1, 1, 6, 11, 9, 4 };
	static final int[] syagami_yowa_p_y ={ 19, 19, 4, 11, 14, 2, 0, 2, 2, 11, 20 };
	static final int[][] syagami_yowa_k_x = {
		{-10, 0, 0, -6, -3, -1, 1, 5, 0, 9, 4}, {-10, -4, -6, -6, -3, -1, 1, 4, -4, 6, 16}
	};
	static final int[][] syagami_yowa_k_y = {
		{19, 19, 8, 10, 13, 2, 0, 11, 6, 15, 20}, {19, 20, 10, 10, 13, 2, 0, 11, 7, 16, 19}
	};
	static final int[][] syagami_kyou_k_x = {
		{21, 5, -8, -5, -4, -1, 1, 7, -2, -8, 4}, {9, 2, 0, -1, -4, -4, -2, 2, -7, -7, -2}, {5, -9, -5, -5, 0, 1, -2, 6, 5, -5, 6}, {-3, -7, -4, -6, 0, 1, -1, 5, 0, 0, 6}
	};
	static final int[][] syagami_kyou_k_y = {
		{20, 16, 16, 10, 14, 2, 1, 9, 7, 13, 20}, {19, 16, 20, 12, 14, 4, 2, 14, 11, 16, 20}, {19, 20, 13, 10, 15, 5, 2, 11, 16, 19, 20}, {20, 15, 7, 13, 15, 5, 3, 13, 9, 18, 20}
	};
	static final int[] yarare_x ={ -7, -3, 0, -8, -1, -2, -5, 5, 9, 4, 5 };
	static final int[] yarare_y ={ 19, 11, 0, 1, 3, -8, -11, -4, -9, 10, 20 };
	static final int[][] hadou_x = {
		{-8, -3, -6, -8, -5, 0, 3, 6, -2, 5, 12}, {-8, -2, 19, 11, 2, 4, 5, 11, 19, 10, 12}
	};
	static final int[][] hadou_y = {
		{20, 11, -1, -3, 1, -8, -12, 1, -3, 8, 20}, {20, 12, -4, -6, 5, -8, -12, -8, -9, 9, 20}
	};
	static final int[][] syouryuu_x = {
		{-7, -1, 8, 6, 0, 2, 3, -3, 3, 4, 4}, {3, 7, -4, -3, 1, 2, 2, 5, 5, 1, -1}, {-1, -2, -1, 4, 2, 2, 1, -4, -3, 2, 4}
	};
	static final int[][] syouryuu_y = {
		{20, 11, -8, 1, 4, -8, -14, -1, -3, 10, 20}, {11, 8, -6, 0, 4, -6, -11, -20, -29, 9, 21}, {14, 9, 0, 0, 4, -6, -11, -19, -27, 10, 20}
	};
	static final int[][] tatsumaki_x = {
		{-4, -2, 5, 9, -1, -1, -1, -9, -4, 4, 0}, {-3, 0, -1, -6, -1, 0, 1, 6, 1, 8, 17}, {-3, 0, -5, -7, -1, 0, -1, 3, -3, 1, 6}, {-3, -4, -2, -7, -1, 0, -1, 6, 1, -7, -20}, {-3, -5, 0, -5, -1, -1, -1, 7, 1, -4, -8}
	};
	static final int[][] tatsumaki_y = {
		{22, 12, -18, -12, 2, -10, -15, -9, -9, -1, 11}, {18, 8, -4, -4, 1, -9, -15, -6, -8, 0, 2}, {18, 7, -5, -6, 1, -9, -14, -4, -6, -2, 4}, {18, 7, -9, -6, 1, -9, -14, -5, -8, 0, 0}, {18, 7, -10, -8, 2, -10, -15, -9, -11, 0, 0}
	};
	static final int[] huttobi_x ={ 13, 6, 0, -6, 0, -8, -6, 0, 9, 9, 10 };
	static final int[] huttobi_y ={ 18, 8, 0, 4, 9, -4, -9, -3, -4, 3, 12 };
	static final int[] taore_x ={ 18, 12, 6, 0, 4, -10, -17, -2, 4, 10, 17 };
	static final int[] taore_y ={ 15, 11, 13, 18, 14, 16, 15, 11, 7, 4, 10 };
	static final int[] hukkatsu_x ={ -7, -2, -4, -5, -1, 0, 0, 4, 6, 1, -2 };
	static final int[] hukkatsu_y ={ -22, -14, 22, 10, -5, 5, 14, 9, 20, -12, -21 };

	Mine(int a_num) {
		energy = energy_max;
		damage = 8;
		bulletReady(2, 1);
		num = a_num;
		size_x = 72;
		// max_x is 60; move switches max_y between 120 standing and 60 crouching.
		max_x = size_x - 12;
		max_y = 12 * 10;
		size_y = 120;
		ground = HEIGHT - 100;
		// Player 0 starts at x 170 facing right, the other mirrored at WIDTH - 170 facing left.
		if (num == 0) {
			x = 170;
			dir_right_FLG = true;
		} else {
			x = WIDTH - 170;
			dir_right_FLG = false;
		}
		y = ground;
		key_num = 8;
		body_x = new int[11];
		body_y = new int[11];
		// Fills body_x and body_y so a pose exists before the first move or paint.
		getBody();
		key_input = new int[input_max][2];
		key_judge = new int[input_max][2];
	}

	/**
	 * Clears crouching and the four direction flags only; key_num, speeds and the input ring are
	 * left as they are.
	 */
	void flgDown() {
		syagami_FLG = false;
		left_FLG = right_FLG = false;
		down_FLG = up_FLG = false;
	}

	/**
	 * attack_num 0 and 1 normally become now_attack 1 and 2, and 2 and 3 become 3 and 4; a matched
	 * command remaps them. While busy, the only accepted press is an attack in the air.
	 */
	void setAttack(int attack_num) {
		if (motion_FLG == false) {
			motion_FLG = true;
			cnt = 0;
			int kk = 0;
			int i, j, k;
			// Steps back to the newest entry, then reads five entries backwards with wrap-around.
			// Example: input_point 3 reads slots 2, 1, 0, 4, 3, ends at 2, and the ++ below
			// restores 3.
			input_point--;
			for (i = 0; i < input_max; i++) {
				if (input_point < 0) {
					input_point = input_max - 1;
				}
				key_judge[i][0] = key_input[input_point][0];
				key_judge[i][1] = key_input[input_point][1];
				input_point--;
			}
			input_point++;
			// Facing right checks the even entries of special, facing left the odd ones.
			if (dir_right_FLG) {
				kk = 0;
			} else {
				kk = 1;
			}
			for (j = kk; j < special.length; j += 2) {		//look for a matching command input
				for (k = 0; k < special[j].length; k++) {
					if (key_judge[k][0] != special[j][k]) {
						break;
					}
				}
				// k reaching the entry's length means every key matched, and break keeps j on that
				// entry; with no match j ends at or past special.length.
				if (k == special[j].length && cnt - key_judge[k - 1][1] < 2) {
					break;
				}
			}
			if (j < special.length) {
				// The pair index: j 2 or 3 gives command 1.
				switch (j >> 1) {
				case 0:
					// Command 0 only changes kicks, into now_attack 9 or 10.
					if (attack_num < 2) {
						now_attack = attack_num + 1;
					} else {
						now_attack = 9 + attack_num - 2;
					}
					break;
				case 1:
					// Command 1 only changes punches, into 7 or 8, which start invulnerable and
					// standing.
					if (attack_num > 1) {
						now_attack = attack_num + 1;
					} else {
						now_attack = 7 + attack_num;
						no_damage_FLG = true;
						syagami_FLG = false;
					}
					break;
				case 2:
					// Command 2 turns punches into 5 or 6 only while bullet[1] is empty, allowing
					// one such projectile at a time.
					if (attack_num > 1 || bullet[1] != null) {
						now_attack = attack_num + 1;
					} else {
						now_attack = 5 + attack_num;
					}
					break;
				}
			} else {
				now_attack = attack_num + 1;
			}
			// On the ground the fighter stops; in the air it keeps its momentum.
			if (spd_y == 0) {
				spd_x = 0;
			}
			// Wiping the logged keys stops the same history from matching again on the next
			// button.
			for (i = 0; i < input_max; i++) {
				key_input[i][0] = 8;
			}
		} else if (spd_y != 0 && cnt > 3 && bullet[0] == null) {	//attack while jumping
			now_attack = attack_num + 1;
			cnt = 0;
			// Marks the newest logged input as none and moves the write position one slot on.
			key_input[(input_point + input_max - 1) % input_max][0] = 8;
			input_point = (input_point + 1) % input_max;
		}
	}

	/**
	 * The parameter shadows the down_FLG field: true for a press, false for a release. Press
	 * example: key_num 3 plus key 5, where (3 + 2) % 8 = 5, gives the diagonal 4. Release example:
	 * key_num 4 minus key 5, where (4 + 1) % 8 = 5, gives (5 + 6) % 8 = 3.
	 */
	void setKeyNum(int key, boolean down_FLG) {
		if (down_FLG) {
			if ((key_num + 2) % 8 == key) {
				key_num = (key_num + 1) % 8;
			} else if ((key_num + 6) % 8 == key) {
				key_num = (key_num + 7) % 8;
			} else {
				key_num = key;
			}
		} else {
			if (key_num == key) {
				key_num = 8;
			} else if ((key_num + 1) % 8 == key) {
				key_num = (key + 6) % 8;
			} else if ((key_num + 7) % 8 == key) {
				key_num = (key + 2) % 8;
			}
		}
		// Each resulting direction except none is logged with the current cnt for setAttack.
		if (key_num != 8) {
			key_input[input_point][0] = key_num;
			key_input[input_point][1] = cnt;
			input_point = ++input_point % input_max;
		}
		// During a motion keys are only logged, not acted on.
		if (motion_FLG) {
			return;
		}
		switch (key_num) {
		case 3:
			spd_x = spd_x_max;
			break;
		case 7:
			spd_x = -spd_x_max;
			break;
		case 5:
			spd_y = -spd_y_max;
			motion_FLG = true;
			syagami_FLG = false;
			break;
		case 4:
			// Diagonal jumps use a horizontal speed of 10, faster than walking.
			spd_x = 10;
			spd_y = -spd_y_max;
			motion_FLG = true;
			syagami_FLG = false;
			break;
		case 6:
			spd_x = -10;
			spd_y = -spd_y_max;
			motion_FLG = true;
			syagami_FLG = false;
			break;
		case 8:
			spd_x = 0;
			spd_y = 0;
			break;
		default:
			spd_x = 0;
			spd_y = 0;
			// The parameter, not the field: only a press into 0, 1 or 2 starts crouching.
			if (down_FLG) {
				syagami_FLG = true;
			}
		}
	}

	void move() {
		// Forced knockback: invulnerable, attack cancelled, pushed up and away from the facing
		// side.
		if (hirou > 100) {
			no_damage_FLG = true;
			motion_FLG = true;
			cnt = 0;
			now_attack = 0;
			hirou = 0;
			if (dir_right_FLG == true) {
				spd_x = -6;
			} else {
				spd_x = 6;
			}
			spd_y = -12;
		}
		hirou = hirou - 8;
		if (hirou < 0) {
			hirou = 0;
		}
		// Facing and hitbox height update only when free, so attacks and jumps keep their
		// direction.
		if (motion_FLG == false) {
			if (syagami_FLG) {
				max_y = 6 * 10;
			} else {
				max_y = 12 * 10;
			}
			if (x > enemy.x) {
				dir_right_FLG = false;
			} else {
				dir_right_FLG = true;
			}
		}
		// cnt 0 is the first frame after setAttack, so each attack's bullets are created once.
		if (now_attack != 0 && cnt == 0) {
			switch (now_attack) {
			case 1:
			case 2:
				bullet[0] = new Bullet(this, 2, now_attack - 1);
				break;
			case 3:
			case 4:
				bullet[0] = new Bullet(this, 10, now_attack - 3);
				break;
			case 5:
			case 6:
				bullet[1] = Bullet.chooseBullet(this, 8, now_attack - 5);
				break;
			case 7:
			case 8:
				bullet[0] = new Bullet(this, 5, now_attack - 7);
				// now_attack 8 launches at -42 up and 20 sideways; 7 uses -27 and 7 * 10 / 7 = 10.
				if (now_attack == 8) {
					spd_y = -42;
					spd_x = 20;
				} else {
					spd_y = -27;
					spd_x = spd_x_max * 10 / 7;
				}
				if (dir_right_FLG == false) {
					spd_x *= -1;
				}
				if (now_attack == 8) {
					bullet[1] = Bullet.chooseBullet(enemy.x, now_attack - 7);
				}
				break;
			case 9:
			case 10:
				spd_y = -12;
				// Horizontal speed 7 for now_attack 9 and 14 for 10, mirrored when facing left.
				spd_x = spd_x_max * (now_attack - 8);
				if (dir_right_FLG == false) {
					spd_x *= -1;
				}
				bullet[0] = new Bullet(this, 10, now_attack);
				break;
			}
		}
		// Attacks 9 and 10 skip gravity here; getBody slows their rise instead.
		if (spd_y != 0 && now_attack < 9) {
			spd_y += 3;		//gravity
			// A fall must not pass through 0, which would read as landed; for example -3 becomes
			// 3, not 0.
			if (spd_y == 0) {
				spd_y = 3;
			}
		}
		if (syagami_FLG) {
			spd_x = 0;
		}
		super.move();
		// size_x 72 gives a half width of 36, so x stays within 46 to WIDTH - 46.
		if (x + (size_x >> 1) > WIDTH - 10) {
			x = WIDTH - 10 - (size_x >> 1);
		} else if (x - (size_x >> 1) < 10) {
			x = 10 + (size_x >> 1);
		}
		// Landing resets the motion and attack. cnt 1 restarts animations, and a held direction
		// resumes walking at once.
		if (y > ground) {
			y = ground;
			cnt = 1;
			motion_FLG = false;
			now_attack = 0;
			spd_y = 0;
			spd_x = 0;
			if (right_FLG == true) {
				key_num = 3;
				spd_x = spd_x_max;
			} else if (left_FLG == true) {
				key_num = 7;
				spd_x = -spd_x_max;
			} else {
				key_num = 8;
			}
		}
		// The pose is rebuilt before getBai and getShape read body_x and body_y.
		getBody();
		getBai(body_x, body_y, 3.0);
		getShape(body_x, body_y, x, y);
		bulletMove();
	}

	void paint(Graphics gra) {
		if (energy <= 0) {
			burst(gra);
		}
		paintBody(gra);
		paintBullet(gra);
	}

	/**
	 * Chooses the pose in priority order: knocked out, damaged, attacking, airborne, crouching,
	 * walking, standing. It also ends attacks and drives knockback speeds. Only the knocked-out
	 * and grounded paths end in the shared mirror below.
	 */
	void getBody() {
		if (energy <= 0) {
			// First frame of a knockout: launch up and away from the facing side.
			if (cnt < 1) {
				spd_y = -20;
				if (dir_right_FLG == true) {
					spd_x = -7;
				} else {
					spd_x = 7;
				}
				motion_FLG = true;
			}
			if (cnt > 2 && spd_y != 0) {
				// Pauses 200 ms per frame while the knocked-out fighter is in the air after cnt 2.
				Street.sleep(200);
			}
			if (spd_y < 0) {
				copyBody(huttobi_x, huttobi_y);
			} else {
				copyBody(taore_x, taore_y);
			}
			// First landing bounces it up again at -18; the second removes it.
			if (spd_y == 0) {
				if (dead2_FLG) {
					kill();
				} else {
					spd_y = -18;
					dead2_FLG = true;
				}
			}
		} else if (damage_FLG) {
			if (spd_y != 0) {
				if (damage_cnt == 2) {
					if (dir_right_FLG == true) {
						spd_x = -7;
					} else {
						spd_x = 7;
					}
				}
				if (spd_y < 0) {
					copyBody(huttobi_x, huttobi_y);
				} else {
					if (hirou < 100) {
						// Integer division truncates: spd_y 1 to 11 rotates by -(spd_y + 3) * PI /
						// 12, so spd_y 9 turns by -PI; 12 to 17 uses the tilted jump frame.
						switch (spd_y / 6) {
						case -1:
						case 0:
						case 1:
							copyBody(ushiro_x, ushiro_y);
							lotate(body_x, body_y, -1 * (spd_y + 3) * Math.PI / 12);
							break;
						case 2:
							copyBody(jump_x[2], jump_y[2]);
							lotate(body_x, body_y, -Math.PI / 4);
							break;
						default:
							if (spd_y < -1) {
								copyBody(ushiro_x, ushiro_y);
							} else {
								copyBody(mae_jump_x, mae_jump_y);
							}
						}		//spd_y/6
					}else{
						// At 100 or more the damage state ends, but motion_FLG keeps input blocked
						// until landing.
						motion_FLG = true;
						damage_FLG = false;
						damage_cnt = 0;
					}
				}
				if (dir_right_FLG == false) {
					reverseBody(body_x);
				}
				// Returns before the shared mirror at the end, so it mirrors here.
				return;
			}
			if (damage_cnt == 2) {
				if (dir_right_FLG == true) {
					spd_x = -6;
				} else {
					spd_x = 6;
				}
			}
			// Grounded knockback slides 6, 3, then 0.
			if (spd_x < 0) {
				spd_x += 3;
			} else if (spd_x > 0) {
				spd_x -= 3;
			}
			copyBody(yarare_x, yarare_y);
		} else if (now_attack != 0) {
			// Each case maps cnt to frames and clears cnt and now_attack on its last frame: 2, 8,
			// 3 and 8 for attacks 1 to 4; 5 to 10 end as noted below.
			switch (now_attack) {
			case 1:
				if (syagami_FLG) {
					copyBody(syagami_yowa_p_x, syagami_yowa_p_y);
					// The jab's second frame extends joints 2, 7 and 8 beyond the table pose.
					if (cnt == 2) {
						body_x[2] -= 2;
						body_x[7] += 2;
						body_x[8] += 5;
						body_y[2] -= 2;
						body_y[7] -= 2;
					}
				} else if (spd_y != 0) {
					copyBody(jump_p_x, jump_p_y);
				} else {
					copyBody(yowa_p_x, yowa_p_y);
				}

				if (cnt == 2) {
					cnt = 0;
					now_attack = 0;
				}
				break;
			case 2:
				if (syagami_FLG) {
					// cnt 0 to 2 and 6 to 8 show frame 0, cnt 3 to 5 frame 1.
					switch (cnt / 3) {
					case 0:
					case 2:
						copyBody(syouryuu_x[0], syouryuu_y[0]);
						break;
					case 1:
						copyBody(syouryuu_x[1], syouryuu_y[1]);
						break;
					}
				} else if (spd_y != 0) {
					copyBody(jump_p_x, jump_p_y);
				} else {
					switch (cnt / 3) {
					case 0:
					case 2:
						copyBody(kyou_p_x[0], kyou_p_y[0]);
						break;
					case 1:
						copyBody(kyou_p_x[1], kyou_p_y[1]);
						break;
					}
				}
				if (cnt == 8) {
					cnt = 0;
					now_attack = 0;
				}
				break;
			case 3:
				if (syagami_FLG) {
					// Alternates two frames: cnt 1 shows frame 0, cnt 2 shows frame 1.
					copyBody(syagami_yowa_k_x[(cnt - 1) % 2], syagami_yowa_k_y[(cnt - 1) % 2]);
				} else if (spd_y != 0) {
					if (spd_x != 0) {
						copyBody(jump_k_x, jump_k_y);
					} else {
						copyBody(jump_up_k_x, jump_up_k_y);
					}
				} else {
					copyBody(yowa_k_x[(cnt - 1) % 2], yowa_k_y[(cnt - 1) % 2]);
				}
				if (cnt == 3) {
					cnt = 0;
					now_attack = 0;
				}
				break;
			case 4:
				if (syagami_FLG) {
					// cnt 1 to 2 map to frame 0, 3 to 4 to frame 1, 5 to 6 to 2, and 7 to 8 to 3.
					copyBody(syagami_kyou_k_x[(cnt - 1) >> 1], syagami_kyou_k_y[(cnt - 1) >> 1]);
				} else if (spd_y != 0) {
					if (spd_x != 0) {
						copyBody(jump_k_x, jump_k_y);
					} else {
						copyBody(jump_up_k_x, jump_up_k_y);
					}
				} else {
					switch (cnt) {
					case 1:
					case 2:
						copyBody(kyou_k_x[0], kyou_k_y[0]);
						break;
					case 3:
					case 4:
					case 5:
						copyBody(kyou_k_x[1], kyou_k_y[1]);
						break;
					case 6:
					case 7:
					case 8:
						copyBody(kyou_k_x[2], kyou_k_y[2]);
						break;
					}
				}
				if (cnt == 8) {
					cnt = 0;
					now_attack = 0;
				}
				break;
			case 5:
			case 6:
				// The larger projectile adds a backward push of 10 at cnt 16, which then decays by
				// 1 per frame.
				if (now_attack == 6 && cnt == 16) {
					if (dir_right_FLG == true) {
						spd_x = -10;
					} else {
						spd_x = 10;
					}
				}
				if (spd_x > 0) {
					spd_x--;
				} else if (spd_x < 0) {
					spd_x++;
				}
				// + binds tighter than >>, so this is cnt >> 2 for attack 5 and cnt >> 3 for 6.
				// Frame 0 shows for cnt 0 to 7 or 0 to 15 respectively.
				switch (cnt >> 2 + now_attack - 5) {
				case 0:
				case 1:
					copyBody(hadou_x[0], hadou_y[0]);
					break;
				default:
					copyBody(hadou_x[1], hadou_y[1]);
					break;
				}
				// Ends at cnt 20 for attack 5 and 40 for 6.
				if (cnt == 20 * (now_attack - 4)) {
					cnt = 0;
					now_attack = 0;
				}
				break;
			case 7:
			case 8:
				// Poses follow the vertical speed; these attacks end on landing in move, not by
				// cnt.
				if (spd_y < -30) {
					copyBody(syouryuu_x[0], syouryuu_y[0]);
				} else if (spd_y < 0) {
					copyBody(syouryuu_x[1], syouryuu_y[1]);
				} else {
					copyBody(syouryuu_x[2], syouryuu_y[2]);
				}
				if (spd_x < 0) {
					spd_x++;
				} else if (spd_x > 0) {
					spd_x--;
				}
				// Once falling, the fighter can be hit again and bullet[0] is dropped.
				if (spd_y > 0) {
					no_damage_FLG = false;
					bullet[0] = null;
				}
				break;
			case 9:
			case 10:
				// From -12 the rise slows to 0 in four frames, then hovers without gravity until
				// cnt 30.
				if (spd_y < 0) {
					spd_y += 3;
				}
				if (bullet[0] == null) {
					bullet[0] = new Bullet(this, 10, now_attack);
				}
				if (cnt == 1) {
					copyBody(tatsumaki_x[0], tatsumaki_y[0]);
				} else {
					// cnt 2, 3, 4 and 5 give frames 2, 3, 4 and 1, and then the cycle repeats.
					copyBody(tatsumaki_x[(cnt - 1) % 4 + 1], tatsumaki_y[(cnt - 1) % 4 + 1]);
				}
				if (cnt == 30) {
					cnt = 0;
					now_attack = 0;
					// A positive speed starts the fall, since 0 would read as grounded.
					spd_y = 6;
				}
				break;
			}
			if (now_attack == 0) {
				// Only a bullet that still has energy is discarded when the attack ends.
				if (bullet[0] != null && bullet[0].energy > 0) {
					bullet[0] = null;
				}
				if (spd_y == 0) {
					motion_FLG = false;
					if (right_FLG == true) {
						spd_x = spd_x_max;
					} else if (left_FLG == true) { 
						spd_x = -spd_x_max;
					} else {
						spd_x = 0;
					}
				}
			}
		} else if (spd_y != 0) {
			if (spd_x == 0) {
				// Vertical jump: |spd_y| of 18 or more uses frame 0, 9 to 17 frame 1, and less
				// uses frame 2.
				if (Math.abs(spd_y / 3) > 5) {
					copyBody(jump_x[0], jump_y[0]);
				} else if (Math.abs(spd_y / 3) > 2) {
					copyBody(jump_x[1], jump_y[1]);
				} else {
					copyBody(jump_x[2], jump_y[2]);
				}
			} else {
				int direction = 1;
				if (dir_right_FLG == false) {
					direction = -1;
				}
				// Forward or backward jump: spd_y -11 to 11 flips the figure by direction * (spd_y
				// + 3) * PI / 12. For example, spd_y -3 gives angle 0 and spd_y 9 gives one full
				// PI.
				switch (spd_y / 6) {
				case -1:
				case 0:
				case 1:
					if (spd_x > 0) {
						copyBody(maemawari_x, maemawari_y);
					} else {
						copyBody(ushiro_x, ushiro_y);
						direction *= -1;
					}
					lotate(body_x, body_y, direction * (spd_y + 3) * Math.PI / 12);
					break;
				case 2:
					copyBody(jump_x[2], jump_y[2]);
					if (spd_x > 0) {
						lotate(body_x, body_y, direction * Math.PI / 3);
					} else {
						lotate(body_x, body_y, direction * -Math.PI / 4);
					}
					break;
				default:
					if (spd_x > 0) {
						if (spd_y < -1) {
							copyBody(mae_jump_x, mae_jump_y);
						} else {
							copyBody(jump_x[0], jump_y[0]);
						}
					} else {
						if (spd_y < -1) {
							copyBody(ushiro_x, ushiro_y);
						} else {
							copyBody(mae_jump_x, mae_jump_y);
						}
					}
				}		//spd_y/6
			}
		} else if (syagami_FLG) {
			copyBody(syagami_x, syagami_y);
		} else if (right_FLG || left_FLG) {
			if (cnt < 1) {
				copyBody(motion1_x, motion1_y);
			} else {
				// (cnt - 2) % 8 / 2 cycles the four walk frames, two counts each; cnt 1 gives -1 /
				// 2 = 0.
				copyBody(walk_x[(cnt - 2) % (4 * 2) / 2], walk_y[(cnt - 2) % (4 * 2) / 2]);
			}
		} else {
			copyBody(stand_x, stand_y);
			// Idle cycle of eight counts: phases 1 and 3 lift joints slightly, phase 2 lifts them
			// more, and phase 0 keeps the table pose.
			switch ((cnt >> 1) % 4) {
			case 1:
			case 3:
				for (int i = 1; i < 10; i += 2) {
					body_y[i] -= 1;
				}
				body_x[1] += 1;
				body_y[4] -= 1;
				body_y[6] -= 1;
				break;

			case 2:
				for (int i = 0; i < 2; i++) {
					body_x[i + 1] += 1;
					body_y[i + 1] -= 3;
					body_y[i + 5] -= 1;
					body_y[7 + i * 2] -= 2;
				}
				body_y[4] -= 2;
			}
		}
		// Facing left negates every x offset; y is unchanged.
		if (dir_right_FLG == false) {
			reverseBody(body_x);
		}
	}

	/**
	 * Joint 4 links the chains 0-1 and 10-9, joint 5 links the chains 2-3 and 8-7, joints 4 and 5
	 * are joined, and 5 leads to joint 6, where a filled circle of size 15 is drawn.
	 */
	void paintBody(Graphics gra) {
		gra.setColor(Color.black);
		for (int i = 0; i < 10; i++) {
			if (i != 1 && i != 3 && i != 6 && i != 8) {
				gra.drawLine(body_x[i], body_y[i], body_x[i + 1], body_y[i + 1]);
			}
		}
		gra.drawLine(body_x[1], body_y[1], body_x[4], body_y[4]);
		gra.drawLine(body_x[3], body_y[3], body_x[5], body_y[5]);
		gra.drawLine(body_x[7], body_y[7], body_x[5], body_y[5]);
		gra.drawLine(body_x[9], body_y[9], body_x[4], body_y[4]);

		Useful.fillOval(gra, body_x[6], body_y[6], 15);
	}

	void paintEnergy(Graphics gra) {
		int red, green, blue;
		int x_point;

		gra.setColor(Color.red);
		gra.setFont(Street.bonusfont);
		if (num == 0) {
			gra.drawString("RYOU",10, 30);
			x_point = 10;
		} else {
			gra.drawString("RYOU",WIDTH - 50 * 2 -26, 30);
			x_point = WIDTH - 50 * 2 - 26;
		}
		// With energy_max 100, energy below 25 is red, below 33 yellow, and otherwise dark blue.
		if (energy < energy_max / 4) {
			red = 255; green = 0; blue = 0;
		} else if (energy < energy_max / 3) {
			red = 255; green = 255; blue = 0;
		} else {
			red = 0; green = 0; blue = 160;
		}
		gra.setColor(Color.black);
		gra.fillRect(x_point - 3, 1, 106, 19);
		gra.setColor(new Color(red, green, blue));
		// Bar width scales to 100 pixels; energy 40 fills 40.
		gra.fillRect(x_point, 3,  100 * energy / energy_max, 15);
	}

	/**
	 * Copies the values, so later in-place tweaks and mirroring never alter the shared tables.
	 */
	void copyBody(int[] x, int[] y) {
		for (int i = 0; i < 11; i++) {
			body_x[i] = x[i];
			body_y[i] = y[i];
		}
	}

	void reverseBody(int[] point) {
		for (int i = 0; i < 11; i++) {
			point[i] *= -1;
		}
	}

	/**
	 * Advances cnt on each paint while knocked out, which feeds getBody's cnt tests for the launch
	 * and the pause.
	 */
	void burst(Graphics gra) {
		cnt++;
	}
}				//CLASS end

/*
 * Models one player's fighter: per-frame action logic in move, a charge-and-release attack cycle,
 * a guard that spawns a Shield, and a stick-figure renderer with status bars. move reads guard_FLG
 * and shot_FLG and advances three shared counters: shot_rag counts frames into a shot or guard
 * action, tame_cnt counts charge frames, and big_cnt counts special-attack frames. getBody and
 * paintBody later read the same counters to pick and draw a pose. Subclasses fill in myTameShot,
 * getTameShotBody, myPaint and anyPaint. The static helpers map a character index to a name, a
 * special-move name and a subclass.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

class Mine extends ShotCharacter {
  /**
   * Charge threshold: releasing after more than 120 charge frames starts a special, and past half
   * of it (60) the charge glow and shaking begin.
   */
  static int tame_max = 120;
  /**
   * shot_rag is 0 when idle, otherwise the frame count of the current shot or guard action;
   * enemy_num indexes the opponent in Pman.mine.
   */
  int shot_rag, big_cnt, map_num, max_energy, enemy_num;
  int[] body_x, body_y;
  boolean guard_FLG, grad_FLG, spd_FLG, guard_ok_FLG, shot_ok_FLG,
  shot_FLG;
  /**
   * Meter drawn by paintEnergy; until it reaches max_energy, charging is held below tame_max.
   */
  int tame_meter;
  Shield shield;
  FlowString fs1, fs2;

  /**
   * num 0 is the player with the lower starting x; any other value is the second player, and
   * enemy_num takes the other index.
   */
  Mine(int num, int map_num) {
    this.num = num;
    if (num == 0) {enemy_num = 1;}
    else {enemy_num = 0;}
    this.map_num = map_num;
    till_no_damage = 8;
    energy = 70; max_energy = 70;
    size_x = 24; max_x = 24;
    size_y = 40; max_y = 40;
    body_x = new int[11]; body_y = new int[11];
    bulletReady(4, 1);
    // Both FlowStrings must exist before init runs, because init uses fs1 and overrides such as
    // MrG.init use fs2.
    fs1 = new FlowString(); fs2 = new FlowString();
    init();
  }

  void move() {
		// Keeping tame_meter at or below max_energy (70) also keeps the meter colour 255 - 3 *
		// tame_meter within 0..255 in paintEnergy.
		if (tame_meter > max_energy) {tame_meter = max_energy;}
    switch(map_num) {
    case 2:
		  // On map 2 the fighter sways: from init's -5, spd_x climbs -4, -3 ... 5, then flips and
		  // falls back. It stands still during a special.
		  if (big_cnt > 0) {spd_x = 0;}
      else {
        if (Math.abs(spd_x) == 5) {spd_FLG = !spd_FLG;}
        if (spd_FLG) {spd_x++;}
        else {spd_x--;}
      }
    }
    super.move();
		// No actions are handled while cnt is 50 or less.
		if (cnt <= 50) {return;}
		// A running special takes every frame until tameShot resets big_cnt, and input flags are
		// discarded meanwhile.
		if (big_cnt > 0) {
      tameShot();
      guard_FLG = shot_FLG = false;
      return;
		}
    if (shield != null && shield.isDead()) {shield = null;}
    // During an action, a guard spawns the Shield on frame 8 and ends after frame 12, and a shot
    // fires on frame 6 and ends after frame 10. Guard requests are dropped until the action ends.
    if (shot_rag > 0) {
      shot_rag++;
			if (guard_ok_FLG) {
        if (shot_rag > 12) {
          tame_cnt = shot_rag = 0;
          guard_ok_FLG = false;
        }
        else if (shot_rag == 8) {shield = new Shield(num);}
			}
      else if (shot_ok_FLG) {
        if (shot_rag > 10) {
          shot_rag = 0; shot_ok_FLG = false;
        }
        else if(shot_rag == 6) {shot(); tame_cnt = 0;}
      }
		  guard_FLG = false;
		  return;
		}
    else if (guard_FLG && shield == null && shot_rag == 0) {
			guard_ok_FLG = true; shot_rag++;
		}

		// Charge counts only on frames where some bullet slot is free. Until the meter is full,
		// reaching 62 knocks tame_cnt back to 60, so it hovers at 60-61.
		if (shot_FLG) {
		  int bb = 0;
		  for (int j = 0; j < bullet_max; j++) {
				if (bullet[j] == null) {bb = 1; break;}
		  }
		  if (bb != 0) {tame_cnt++;}
			if (tame_meter < max_energy && tame_cnt == (tame_max >> 1) + 2) {
				tame_cnt = tame_max >> 1;
			}
		}
		// On release, more than 120 charge frames starts a special: big_cnt becomes 1 and the
		// meter and charge are spent. A smaller charge, even one frame, starts a normal shot
		// action.
		if (tame_cnt > 0 && !shot_FLG) {
			if (tame_cnt > tame_max) {big_cnt++; tame_meter = tame_cnt = 0;}
			else {shot_rag++; shot_ok_FLG = true;}
		}
  }

  /**
   * Spawns bullet type num 12 px ahead of the fighter, right for player 0 and left otherwise, and
   * 14 px above y.
   */
  void shot(int num) {
		Btype = num;
		if (this.num == 0) {shot(x + 12, y - 14);}
		else {shot(x - 12, y - 14);}
  }

  /**
   * Draws 0..84 give types 0-4 (e.g. 50 / 17 = 2), and draws 85..99 give types 6-8 (e.g. (90 - 85)
   * / 5 + 6 = 7).
   */
  void shot() {
    if (Pman.mine[enemy_num].energy <= 0) {return;}
		int num = Math.abs(rand.nextInt()) % 100;
		if (num < 85) {Btype = num / 17;}
		else {Btype = (num - 85) / 5 + 6;}
		shot(Btype);
  }

  /**
   * big_cnt arrives here as 1, so the first call (2) only raises this player's special flag on
   * Pman and makes the fighter invulnerable. Calls 3..100 drive myTameShot, and 100 ends the
   * special. If the opponent is down, it skips ahead to 94.
   */
  void tameShot() {
		big_cnt++;
		if (big_cnt == 2) {
			if (num == 0) {Pman.special1_FLG = true;}
			else {Pman.special2_FLG = true;}
			no_damage_FLG = true; return;
		}
		tame_meter = 0;
		if (Pman.mine[enemy_num].energy <= 0 && big_cnt < 94) {big_cnt = 94;}
		myTameShot(big_cnt);
		if (big_cnt == 100) {
			big_cnt = 0; no_damage_FLG = false;
		}
  }

  void myTameShot(int num) {}

  void gradColor() {
		fs1.gradOK(true); fs2.gradOK(true);
		fs1.move(); fs2.move();
  }

	/**
	 * Any index other than 0-3 falls to the default name; getSpecial and getMine below behave the
	 * same way.
	 */
	static String getName(int num) {
		switch (num) {
    case 0:
			return "豆男（まめお）";
    case 1:
	  	return "金髪のジェニ～";
    case 2:
	  	return "ユウコ";
    case 3:
	  	return "Ｍｒ.Ｇ";
    default:
	  	return "マイケル石田";
		}
	}

	static String getSpecial(int num) {
		switch(num) {
    case 0:
		  return "メテオフォーク";
    case 1:
	  	return "ゴッドハンドフォール";
    case 2:
	  	return "ユウコ乱舞";
    case 3:
	  	return "アローインザダーク";
		default:
	  	return "抹茶ケーキのひととき";
		}
	}

	static Mine getMine(int num, int mn, int map) {
    switch (mn) {
    case 0:
	  	return new Mameo(num, map);
    case 1:
	  	return new Jenny(num, map);
    case 2:
	  	return new Yuuko(num, map);
    case 3:
	  	return new MrG(num, map);
    default:
	  	return new Ishida(num, map);
		}
	}

	/**
	 * Places the fighter by map. Map 0 stands it at y = 460 - 20 = 440, at x 100 or 300. Map 1
	 * puts it at x -100 or 500 with y 240. Map 2 starts it at y -40 with spd_x -5. Any other map
	 * leaves x and y unchanged.
	 */
	void init() {
		spd_FLG = guard_ok_FLG = guard_FLG = shot_FLG = false;
		tame_cnt = big_cnt = shot_rag = 0; shield = null;
		switch (map_num) {
    case 0:
			if (num == 0) {x = 100;}
			else {x = 300;}
			y = 460 - (size_y >> 1);
			break;
    case 1:
			if (num == 0) {x = -100;}
			else {x = 500;}
			y = 260 - (size_y >> 1);
			break;
    case 2:
			if (num == 0) {x = 100;}
			else {x = 300;}
			spd_x = -5; y = -40;
			break;
		}
		fs1.setColor(Color.black); fs1.gradOK(false);
  }

  /**
   * Negates in place, mirroring the figure about its own centre.
   */
  void reverseBody(int[] body_x) {
    for (int j = 0; j < 11; j++) {body_x[j] *= -1;}
  }

  void paint(Graphics g) {paint(g, 1);}
  /**
   * k scales the figure through getBai and the head radius 5 * k. A dead fighter plays burst until
   * cnt reaches 100, after which cnt just counts on.
   */
  void paint(Graphics g, int k) {
		if (energy <= 0) {
      if (cnt >= 100) {cnt++;}
	    else {burst(g);}
		}
    if (grad_FLG) {gradColor();}
    myPaint(g, k); anyPaint(g); getBody(); paintBody(g, k);
  }

  void anyPaint(Graphics g) {}
  void myPaint(Graphics g, int k) {}

  /**
   * Copies into the existing arrays, so later in-place edits to body_x leave tmp_x untouched.
   */
  void copyBody(int[] tmp_x, int[] tmp_y) {
    for (int j = 0; j < 11; j++) {
      body_x[j] = tmp_x[j]; body_y[j] = tmp_y[j];
    }
  }


  /**
   * Picks the pose by priority: dead, special, damage, charging past 10 frames, action, then idle.
   * Mine's own branches build new arrays each call, which matters because paintBody mirrors and
   * transforms body_x in place.
   */
  void getBody() {
		if (energy <= 0) {
      getLoseBody();
		}
		else if (big_cnt > 0 && !shot_FLG) {getTameShotBody();}
    else if (damage_FLG) {getDamageBody();}
		else if (shot_FLG && tame_cnt > 10) {getTameBody();}
		else if (shot_rag > 0) {getShotBody();}
		else {
      int[] tmp_x =
	{-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
      int[] tmp_y = {20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20};
      body_x = tmp_x; body_y = tmp_y;
		}
  }

  void getLoseBody() {
    int[] tmp_x = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
    int[] tmp_y = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
    // Jitters points 1, 3, 7 and 9 by -6..6 each, while point 5 stays fixed.
    for (int j = 1; j < 11; j += 2) {
      if (j != 5) {
	tmp_x[j] += rand.nextInt() % 7;
	tmp_y[j] += rand.nextInt() % 7;
      }
    }
    int k = 0;
    // Shakes the whole figure by 1 px: -1 when cnt % 4 is 1 and +1 when it is 3. The sign is
    // flipped for player 1 before paintBody mirrors x.
    switch (cnt % 4) {
    case 1:
			k = -1; break;
    case 3:
			k = 1; break;
    }
    if (num == 1) {k *= -1;}
    for (int j = 0; j < 11; j++) {tmp_x[j] += k;}

    body_x = tmp_x;
    body_y = tmp_y;
  }

  void getTameShotBody() {}

  void getDamageBody() {
    int[] tmp_x = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
    int[] tmp_y = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
    // Tilts the figure by damage_cnt times pi/18, i.e. 10 degrees per step.
    rotate(tmp_x, tmp_y, -damage_cnt * Math.PI / 18);
    body_x = tmp_x;
    body_y = tmp_y;
  }

  void getTameBody() {
    int[] tmp_x = {-12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12};
    int[] tmp_y = {20, 12, -20, -14, 4, -8, -15, -14, -20, 12, 20};
    int k = 0;
    if (tame_cnt > (tame_max >> 1) && shot_rag == 0) {
			if (cnt % 2 == 0) {k = 2;} else {k = -2;}
			for (int j = 0; j < 11; j++) {
				tmp_x[j] += k;
			}
    }
    body_x = tmp_x;
    body_y = tmp_y;
  }

  void getShotBody() {
    // shot_rag 0-3 give the first pose, 4-5 the second and 6 or more the third; guard actions
    // share these poses through the same counter.
    switch (shot_rag >> 1) {
    case 0:
    case 1:
      int[] tmp_x = {-12, -10, -12, -9, 0, -4, -6, 9, 12, 6, 12};
      int[] tmp_y = {20, 10, -6, 2, 4, -6, -13, -14, -6, 12, 20};
      body_x = tmp_x; body_y = tmp_y;
      break;
    case 2:
      // tmp_x is in scope from case 0 but unassigned on this path, so it is assigned afresh here.
      tmp_x = new int[]{-12, -6, -2, -6, 0, 0, 0, 6, 2, 6, 12};
      tmp_y = new int[]{20, 12, -22, -17, 4, -8, -15, 1, 6, 12, 20};
      body_x = tmp_x; body_y = tmp_y;
      break;
    default:
      tmp_x = new int[]{-12, -6, -12, -6, 0, 4, 6, 8, 17, 9, 12};
      tmp_y = new int[]{20, 12, 2, -2, 4, -6, -13, -8, -12, 10, 20};
      body_x = tmp_x; body_y = tmp_y;
      break;
    }
  }

  void paintBody(Graphics g, int k) {
    if (num == 1) {reverseBody(body_x);}
    if (k != 1) {getBai(body_x, body_y, k);}
    getShape(body_x, body_y, x, y);
    g.setColor(fs1.getColor());
    // Draws links 0-1, 2-3, 4-5, 5-6, 7-8 and 9-10, and the lines after the loop add 1-4, 3-5, 7-5
    // and 9-4. Point 4 links 1, 5 and 9; point 5 links 3, 4, 6 and 7; point 6 is the centre of the
    // head.
    for (int j = 0; j < 10; j++) {
      if (j != 1 && j != 3 && j != 6 && j != 8) {
	g.drawLine(body_x[j], body_y[j], body_x[j + 1], body_y[j + 1]);
      }
    }
    g.drawLine(body_x[1], body_y[1], body_x[4], body_y[4]);
    g.drawLine(body_x[3], body_y[3], body_x[5], body_y[5]);
    g.drawLine(body_x[7], body_y[7], body_x[5], body_y[5]);
    g.drawLine(body_x[9], body_y[9], body_x[4], body_y[4]);
    g.setColor(faceColor());
    Useful.fillOval(g, body_x[6], body_y[6], 5 * k);
    g.setColor(fs1.getColor());
    Useful.drawOval(g, body_x[6], body_y[6], 5 * k);
    // Two yellow ovals beside the head, sized tame_cnt - 100 capped at 9 plus -3..3 of jitter; at
    // 105 the size is 5 before jitter.
    if (tame_cnt > (tame_max >> 1)) {
			int w = tame_cnt - 100;
			if (w > 9) {w = 9;}
			w += rand.nextInt() % 4; int x1 = 0;
			if (tame_cnt > tame_max) {
				if (cnt % 2 == 0) {x1 = 2;} else {x1 = -2;}
			}
			g.setColor(Color.yellow);
			Useful.fillOval(g, x - 20 + x1, y - 24, w);
			Useful.fillOval(g, x + 20 + x1, y - 24, w);
			// Past a full charge, a red arc joins them. Its x runs from x - 21 to x + 21 in 7 px
			// steps, with y = y - 42 + (2j - 6)^2 / 2, so the ends sit at y - 24 and the middle at
			// y - 42. The inner points get random offsets twice, and each pass is drawn.
			if (tame_cnt > tame_max) {
				int[] tmp_x = new int[7]; int[] tmp_y = new int[7];
				for (int j = 0; j < 7; j++) {
					tmp_x[j] = x - 21 + j * 7;
					tmp_y[j] = y - 24 - 18 +
					(((j << 1) - 6) * ((j << 1) - 6) >> 1);
				}
				g.setColor(Color.red);
				for (int j = 0; j < 2; j++) {
					for (int i = 1; i < 6; i++) {
						tmp_y[i] += rand.nextInt() % 10;
					}
					for (int i = 0; i < 6; i++) {
						g.drawLine(tmp_x[i], tmp_y[i], tmp_x[i + 1], tmp_y[i + 1]);
					}
				}
			}
    }
  }

  void paintFace(Graphics g, int x1, int y1, int k) {
    // Borrows x and y to draw the head at another spot, then restores them.
    int sx = x, sy = y; x = x1; y = y1;
    paintFace(g, k); x = sx; y = sy;
  }

  void paintFace(Graphics g, int k) {
		g.setColor(faceColor());
		Useful.fillOval(g, x, y, 5 * k);
		g.setColor(fs1.getColor());
		Useful.drawOval(g, x, y, 5 * k);
  }

  void paintEnergy(Graphics g) {
    g.setColor(Color.red); g.setFont(Pman.bonusfont);
    int tmp_x;
    if (num == 0) {
      g.drawString("1P", 10, HEIGHT - 5);
			// GO blinks yellow on even frames while the meter is full.
			if (tame_meter == max_energy && cnt % 2 == 0) {g.setColor(Color.yellow);}
      g.drawString("GO", 6, HEIGHT - 25); tmp_x = 30;
    }
    else {
      g.drawString("2P", WIDTH - 126, HEIGHT - 5);
			if (tame_meter == max_energy && cnt % 2 == 0) {g.setColor(Color.yellow);}
			g.drawString("GO", WIDTH - 130, HEIGHT - 25); tmp_x = WIDTH - 106;
    }
    int r, gr, b;
    // With max_energy 70, energy below 17 is red, 17-22 yellow, and 23 or more dark blue.
    if (energy < (max_energy / 4)) {
      b = gr = 0; r = 255;
    }
    else if (energy < (max_energy / 3)) {
      b = 0; gr = r = 255;
    }
    else {b = 160; r = gr = 0;}
    g.setColor(new Color(r, gr, b));
    // Scales to 100 px at full energy, e.g. 35 of 70 gives 50 px.
    g.fillRect(tmp_x, HEIGHT - 18,
	       100 * energy / max_energy, 15);
		g.setColor(new Color(255, 255 - 3 * tame_meter, 0));
		g.fillRect(tmp_x, HEIGHT - 32,
	       100 * tame_meter / max_energy, 4);
  }

  Color faceColor() {return fs2.getColor();}

  /**
   * Flashes the screen white on cnt 2 and 5, and past 40 jumps cnt to 100 so that paint stops
   * calling burst.
   */
  void burst(Graphics g) {
    if (cnt == 2 || cnt == 5) {
      g.setColor(Color.white);
      g.fillRect(0, 0, WIDTH, HEIGHT);
    }
    if (++cnt > 40) {cnt = 100;}
  }
}

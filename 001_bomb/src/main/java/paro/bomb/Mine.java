/*
 * Moves a figure over a grid of half-block cells and draws it as a stick figure. In each tick,
 * myMove takes at most one half-cell step, and only when bomber.isRoad accepts all three cells two
 * half-cells ahead. While shot_FLG is set, it also places a bomb. getBody picks an 11-point pose
 * from direct, cnt and energy, and myPaint draws it.
 */
package paro.bomb;

import java.awt.Color;
import java.awt.Graphics;

final class Mine extends GameCharacter {
	/**
	 * Range handed to bomber.setBomb with each bomb.
	 */
	int fire = 16;
	/**
	 * Working copy of the pose, with x offsets in row 0 and y offsets in row 1; copyBody fills it
	 * so the tables stay unchanged.
	 */
	int[][] body;
	int direct; //上:0、下:1、左:2、右:3 
	boolean up_FLG, down_FLG, left_FLG, right_FLG;
	boolean shot_FLG;
	/**
	 * Set once myMove runs, so a second call in the same tick does nothing; move clears it at the
	 * end.
	 */
	boolean moved_FLG;
	int body_R;

	int[][] walk_ud1 = {{-12, -6, -12, -8, 0, 0, 0, 7, 12, 6, 9},
	                    {20, 12, 4, -6, 4, -8, -15, -4, 4, 5, 13}};
	int[][] walk_ud2 = {{-9, -6, -12, -7, 0, 0, 0, 8, 12, 6, 12},
	                    {13, 5, 4, -4, 4, -8, -15, -6, 4, 12, 20}};
	int[][] walk_lr1 = {{-12, -4, -5, -5, 0, 0, 0, 3, 9, 7, 8},
	                    {20, 13, 8, -1, 4, -8, -15, 0, 7, 11, 20}};
	int[][] walk_lr2 = {{-3, 0, -2, -2, 0, 0, -2, 1, 5, 3, 3},
	                    {20, 10, 9, 0, 4, -8, -15, 1, 8, 13, 20}};
	int[][] yarare   = {{-17, -7, -14, -8, 0, 0, 0, 8, 14, 7, 17},
	                    {20, 12, -19, -13, 6, -4, -11, -13, -20, 12, 20}};

	Mine(int x, int y) {
		this.x = x; 
		this.y = y; 
		energy = 1;
		size_x = 26;
		size_y = 40;
		body = new int[2][11];
		getBody();
	}
   void move() {
      if (!moved_FLG && energy > 0)
         myMove();
      deadOK();
      // With no flag set, myMove takes this back, so cnt stays put and the walk frame freezes.
      if (!dead_FLG) ++cnt;
      moved_FLG = false;
   }

   void myMove() {
      if (moved_FLG)  return;
      moved_FLG = true;

      int direct_temp = direct;
      if (up_FLG) {
         if (!bomber.isRoad(x + 1, y - 2) || !bomber.isRoad(x, y - 2)
                                 || !bomber.isRoad(x - 1, y - 2)) ;
         else --y;
         direct = 0;
      } else if (down_FLG) {
         if (!bomber.isRoad(x + 1, y + 2) || !bomber.isRoad(x, y + 2)
                                 || !bomber.isRoad(x - 1, y + 2)) ;
         else ++y;
         direct = 1;
      } else if (left_FLG) {
         if (!bomber.isRoad(x - 2, y + 1) || !bomber.isRoad(x - 2, y)
                                 || !bomber.isRoad(x - 2, y - 1)) ;
         else --x;
         direct = 2;
      } else if (right_FLG) {
         if (!bomber.isRoad(x + 2, y + 1) || !bomber.isRoad(x + 2, y)
                                 || !bomber.isRoad(x + 2, y - 1)) ;
         else ++x;
         direct = 3;
      } else --cnt;
      // Example: moving up from y = 5 and then turning left also drops y to 4, leaving the old
      // axis on an even cell.
      if (direct_temp != direct) {   //向きを変えたときは半マス進む
         if (direct_temp == 0 && direct_temp != 1 && (y & 1) == 1) --y;
         if (direct_temp == 1 && direct_temp != 0 && (y & 1) == 1) ++y;
         if (direct_temp == 2 && direct_temp != 3 && (x & 1) == 1) --x;
         if (direct_temp == 3 && direct_temp != 2 && (x & 1) == 1) ++x;
      }
      if (shot_FLG) bomber.setBomb(x, y, fire, direct);
   }

	void getBody() {
		if (energy <= 0) {
			copyBody(yarare);
		} else {
			switch (direct) {
			case 0 :
			case 1 :
				// Frames switch every two ticks: cnt 0 and 1 use the first pose, 2 and 3 the
				// second.
				if (cnt % 4 < 2)
					copyBody(walk_ud1);
				else
					copyBody(walk_ud2);
				break;
			default :
				if (cnt % 4 < 2)
					copyBody(walk_lr1);
				else
					copyBody(walk_lr2);
				if (direct == 2)   //左向きなら、左右反転する
					for (int i = 0; i < body[0].length; ++i)
						body[0][i] *= -1;
				break;
			}
		}
	}

	void copyBody(int[][] old) {
		for (int i = 0; i < body[0].length; ++i) {
			body[0][i] = old[0][i];
			body[1][i] = old[1][i];
		}
	}

   public void burst(Graphics g) {
		// Grey rises by 6 per call, reaching 204 after 34 calls; the next call sets cnt to 100.
		if (body_R < 200) body_R += 6;
		else cnt = 100;
      myPaint(g);
   }

	void myPaint(Graphics g) {
   	getBody();
   	// Grid cells are half blocks, so x = 3 passes 4 * BLOCK_HALF.
   	getShape(body, (x + 1) * BLOCK_HALF, (y + 1) * BLOCK_HALF);
		g.setColor(new Color(body_R, body_R, body_R));
      for (int i = 0; i < 10; ++i) {
         // Segments starting at these points are skipped; points 1, 3, 7 and 9 are joined to
         // points 4 and 5 below.
         if (i == 1 || i == 3 || i == 6 || i == 8)
            ;
         else   // 体
            g.drawLine(body[0][i]  , body[1][i]
                      ,body[0][i+1], body[1][i+1]);
      }
      //線
      g.drawLine(body[0][1], body[1][1], body[0][4], body[1][4]);
      g.drawLine(body[0][3], body[1][3], body[0][5], body[1][5]);
      g.drawLine(body[0][7], body[1][7], body[0][5], body[1][5]);
      g.drawLine(body[0][9], body[1][9], body[0][4], body[1][4]);
      //頭
      g.fillOval(body[0][6] -5, body[1][6] -5, 10, 10);
   }
}

/*
 * Defines a character drawn as the stick figure over a red filled triangle, with the head coloured
 * like its lines, whose special streams type-12 bullets.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

final class MrG extends Mine {
  MrG(int num, int map) {
    super(num, map);
  }

  void init() {
    super.init();
    // fs2 now only fills the triangle in myPaint, since faceColor takes fs1.
    fs2.setColor(Color.red); fs2.gradOK(false);
  }

  Color faceColor() {return fs1.getColor();}

  /**
   * Fires type 12 on each special frame while big_cnt is 60 or less, plus a second shot at 14, 28,
   * 42 and 56. After 60 it only sets bullet_freq to 1.
   */
  void myTameShot(int bigCnt) {
		if (bigCnt > 60) {bullet_freq = 1; return;}
    bullet_freq = 8;
    shot(12);
    if (bigCnt % 14 == 0) {bullet_freq = 14; shot(12);}
  }

  void getTameShotBody() {
    int[] tmp_x =
      {-12, -6, 12, 6, 0, 0, 0, 6, 12, 8, 12};
    int[] tmp_y = {20, 12, 7, 5, 4, -8, -15, -5, -7, 10, 20};
    body_x = tmp_x; body_y = tmp_y;
  }

  /**
   * reverseBody never touches this triangle, so each shift and rotation below flips its own sign
   * for player 1.
   */
  void myPaint(Graphics g, int k) {
    int[] tmp_x = {0, -12, 12};
    int[] tmp_y = {-8, 17, 17};
		if (energy <= 0) {
      int j = 0;
      switch (cnt % 4) {
      case 1:
				j = -1; break;
      case 3:
				j = 1; break;
      }
      if (num == 1) {j *= -1;}
			for (int i = 0; i < 3; i++) {tmp_x[i] += j;}
		}
    else if (damage_FLG) {
      if (num == 0) {rotate(tmp_x, tmp_y, -damage_cnt * Math.PI / 18);}
      else {rotate(tmp_x, tmp_y, damage_cnt * Math.PI / 18);}
    }
		else if (shot_rag > 0) {
			switch (shot_rag >> 1) {
        case 0:
        case 1:
				for (int j = 0; j < 3; j++) {
					if (num == 0) {tmp_x[j] -= 4;}
					else {tmp_x[j] += 4;}
					tmp_y[j] += 2;
				}
        break;
        case 2:
        break;
        default:
				for (int j = 0; j < 3; j++) {
					if (num == 0) {tmp_x[j] += 4;}
					else {tmp_x[j] -= 4;}
					tmp_y[j] += 2;
				}
      }
		}
		else if (tame_cnt > (tame_max >> 1)) {
			int j = 0;
			if (cnt % 2 == 1) {j = -2;}
			else {j = 2;}
      if (num == 1) {j *= -1;}
			for (int i = 0; i < 3; i++) {tmp_x[i] += j;}
		}
    if (k != 1) {getBai(tmp_x, tmp_y, k);}
    getShape(tmp_x, tmp_y, x, y);
    g.setColor(fs2.getColor());
    g.fillPolygon(tmp_x, tmp_y, 3);
  }
}

/*
 * A guard bullet placed 18 px in front of its owner and 22 px above it at creation. It shows as a
 * white dot for two frames, then as a red and white shape tilted 45 degrees toward the owner's
 * facing, and bursts when cnt reaches 30.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

final class Shield extends Bullet {
  int num;

  Shield(int num1) {
    super(0, 0, 0, 0, 0);
    max_y = size_y = 30; max_x = size_x = 30;
    num = num1;
    if (num == 0) {
      x = Pman.mine[0].x + 18;
      y = Pman.mine[0].y - 22;
    }
    else {
      x = Pman.mine[1].x - 18;
      y = Pman.mine[1].y - 22;
    }
  }

  void burst(Graphics g) {
    g.setColor(Color.white);
    // The burst oval shrinks by 1 for every 8 of cnt from size 9.
    Useful.fillOval(g, x, y, 9 - (cnt >> 3), 9 - (cnt >> 3));
    cnt += 50;
  }

  void paint(Graphics g) {
		deadOK();
		if (cnt == 30) {energy = 0;}
		if (energy <= 0) {burst(g); return;}
    if (cnt++ < 2) {
      g.setColor(Color.white);
      Useful.fillOval(g, x, y, 9, 9);
      return;
    }

    // The fourth point serves only the black line back to the tip; fillPolygon uses the first
    // three.
    int[] tmp_x = {0, -18, -6, 0},
	  tmp_y = {-15, 3, 3, 15};
    int[] tmp_x1 = {0, -6, 6}, tmp_y1 = {-15, 3, 3};
    int[] tmp_x2 = {0, 6, 18},
	  tmp_y2 = {-15, 3, 3};
    double theta;
    if (num == 0) {theta = Math.PI / 4;}
    else {theta = -Math.PI / 4;}
    getNowShape(tmp_x, tmp_y, x, y, theta);
    getNowShape(tmp_x1, tmp_y1, x, y, theta);
    getNowShape(tmp_x2, tmp_y2, x, y, theta);
    g.setColor(Color.black);
    g.drawLine(tmp_x[3], tmp_y[3], tmp_x[0], tmp_y[0]);
    g.setColor(Color.red);
    g.fillPolygon(tmp_x, tmp_y, 3);
    g.fillPolygon(tmp_x2, tmp_y2, 3);
    g.setColor(Color.white);
    g.fillPolygon(tmp_x1, tmp_y1, 3);
  }
}

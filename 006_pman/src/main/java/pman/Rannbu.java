/*
 * A short-lived 40 by 40 bullet with damage 6 that draws nothing while alive, expires once cnt
 * passes 3, and bursts as a white star.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

final class Rannbu extends Bullet {
  Rannbu(int x1, int y1, int num) {
    super(x1, y1, 0.0, 0, num);
    size_y = 40; size_x = 40; max_y = 40; max_x = 40;
    damage = 6;
  }

  void move() {
    super.move();
		if (cnt > 3) {energy = 0;}
  }

  void burst2(Graphics g) {
    int[] tmp_x = new int[16], tmp_y = new int[16];
    for (int i = 0; i < 8; i++) {
      // Alternates radius 10 and radius 6 offset by pi/8, giving eight points.
      tmp_x[i * 2] = (int)(10 * Math.cos(i * Math.PI / 4));
      tmp_x[i * 2 + 1] = (int)(6 * Math.cos(i * Math.PI / 4 + Math.PI / 8));
      tmp_y[i * 2] = (int)(10 * Math.sin(i * Math.PI / 4));
      tmp_y[i * 2 + 1] = (int)(6 * Math.sin(i * Math.PI / 4 + Math.PI / 8));
    }
    getShape(tmp_x, tmp_y, x, y);
    g.setColor(Color.white);
		g.fillPolygon(tmp_x, tmp_y, 16);
		cnt += 50;
  }

  void myPaint(Graphics g) {}
}

/*
 * A solid ground block, type 0 with energy 1000, drawn as a red square with black crack lines and
 * Block's outline on top.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Ground extends Block {

  Ground(int x, int y) {
    super(x, y);
  }

  @Override
  void myPaint(Graphics g) {
    g.setColor(new Color(180, 0, 0));
    Useful.fillRect(g, x, y, BLOCKSIZE);
    g.setColor(Color.black);
    g.drawLine(x+8, y-BLOCKHALF, x+8, y-8);
    g.drawLine(x+8, y-8, x+BLOCKHALF, y-8);
    g.drawLine(x+8, y-8, x, y+BLOCKHALF);
    g.drawLine(x-BLOCKHALF, y+8, x, y+BLOCKHALF);
  }
}

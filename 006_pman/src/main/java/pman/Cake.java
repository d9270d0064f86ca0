/*
 * Cake shot sized 30 by 30 whose speed is recomputed at creation to head toward the opposing
 * player. Each frame it offsets three local vertex tables by its position and draws a white plate,
 * a yellow slab with a green band and a red top.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

//ケーキを投げるときの球

final class Cake extends Bullet
{
 Cake(int x, int y, double rad, int spd, int side_num)
 {
  super(x,y,rad,spd,side_num);
  max_y=size_y=30;
  max_x=size_x=30;
  int ext_num=0;
  if(side_num==0) ext_num=1;
  // The angle from the shot to the opponent replaces the direction passed in, while the speed is
  // kept.
  double delta_rad=getRad(x, y, Pman.mine[ext_num].x, Pman.mine[ext_num].y);
  getSpd(delta_rad,spd);
 }
 void myPaint(Graphics g)
 {
  //ケーキ自身
  int[] xx={-10,-10,-10,10,10,10};
  int[] yy={-7,1,8,2,-4,-10};
  int[] xx1={-3,3,0};
  int[] yy1={-9,-9,-15};
  int[] candy_xx={-10,10,-3};
  int[] candy_yy={-7,-10,-10};
  getShape(xx,yy,x,y);
  getShape(xx1,yy1,x,y);
  getShape(candy_xx,candy_yy,x,y);
  g.setColor(Color.white);
  Useful.fillOval(g,x,y+6,15,6);
  g.setColor(Color.black);
  Useful.drawOval(g,x,y+6,15,6);
  g.setColor(Color.yellow);
  g.fillPolygon(xx,yy,xx.length);
  g.setColor(Color.green.darker());
  g.drawLine(xx[1],yy[1],xx[4],yy[4]);
  g.fillPolygon(candy_xx,candy_yy,candy_xx.length);
  g.setColor(Color.red);
  g.fillPolygon(xx1,yy1,xx1.length);
 }
}

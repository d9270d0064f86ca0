/*
 * An arrow shot whose speed is re-aimed at the opposing player at 35. It paints as a black 40 by
 * 40 square with a red arrowhead, turned a fixed angle that depends on the side.
 */
package pman;

import java.awt.Color;
import java.awt.Graphics;

//特殊攻撃を受ける弓矢クラス

final class Arrow extends Bullet
{
 Arrow(int x, int y, double rad, int side_num)
 {
  super(x,y,rad,35,side_num);
  max_y=size_y=40;
  max_x=size_x=40;
  int ext_num=0;
  // This is the opponent's index: side 0 aims at mine[1], and any other side aims at mine[0].
  if(side_num==0) ext_num=1;
  double delta_rad=getRad(x, y, Pman.mine[ext_num].x, Pman.mine[ext_num].y);
  getSpd(delta_rad,35);
 }
 void myPaint(Graphics g)
 {
  g.setColor(Color.black);
  Useful.fillRect(g,x,y,40,40);
  
  int[] xx={-15,-15,0,0,15,0,0};
  int[] yy={-8,8,8,15,0,-15,-8};
  double delta_rad;
  if(num==0){  
   delta_rad=Math.PI/4;
   getNowShape(xx,yy,x,y,delta_rad);
  }
  else{  
   delta_rad=Math.PI*3/4;
   getNowShape(xx,yy,x,y,delta_rad);
  }
  g.setColor(Color.red);
  g.fillPolygon(xx,yy,7);
 }
}

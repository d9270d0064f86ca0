/*
 * Centre and age in frames of one burst2 explosion circle.
 */
package pman;

public final class BurstPoint 
{
 public int x;
 public int y;
 public int cnt; //どのくらい前に作られたか
 public BurstPoint(int x, int y)
 {
  this.x=x;
  this.y=y;
 }
}

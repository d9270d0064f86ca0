/*
 * Base for everything that moves on screen. Static world state is shared by all instances: screen
 * size, block size and the block grid that init builds. Each instance has a center x,y, a speed,
 * energy, a hit box, and cnt, which counts frames while alive and times a burst of 100 frames
 * after death. After a hit, damage_FLG blocks further exchanges until setDamageCnt clears it.
 */
package paro.mario;

import java.awt.Graphics;
import java.util.Random;

abstract class GameCharacter {
  static int WIDTH, HEIGHT, BLOCKSIZE, BLOCKHALF;
  static Block[][] blocks;
  static int block_x_lim;
  static int block_y_lim;
  static int Cnum;
  static int my_x, my_y;

  int energy;
  int x, y;
  int size_x, size_y;
  int max_x, max_y;
  int spd_x, spd_y;
  int cnt;
  int score;
  boolean damage_FLG;
  int damage     = 1;
  int damage_cnt ;
  int till_no_damage = 15;
  boolean dead_FLG;
  boolean no_damage_FLG;
  static Random rand = new Random();

  /**
   * With 640x480 and blocksize 32 this gives BLOCKHALF 16 and a 20 by 15 grid; it must run before
   * any grid access.
   */
  static void init(int width,int height,int blocksize) {
    WIDTH     = width;
    HEIGHT    = height;
    BLOCKSIZE = blocksize;
    BLOCKHALF = blocksize>>1;
    block_x_lim = WIDTH/BLOCKSIZE;
    block_y_lim = HEIGHT/BLOCKSIZE;
    blocks = new Block[block_y_lim][block_x_lim];
  }
  void move() {
    // Death is checked before moving; once dead, cnt stops advancing here, which leaves it to
    // burst or kill.
    deadOK();
    x+=spd_x; y+=spd_y;
    if (!dead_FLG) {
      cnt++;
    }
    setDamageCnt();
  }
  void setDamageCnt() {
    // damage_cnt counts up from 0 to till_no_damage, so with 15 the flag clears on the 16th call.
    if (damage_FLG) {
      if (damage_cnt == till_no_damage) {
        damage_cnt = 0;
        damage_FLG  = false;
      } else damage_cnt++;
    }
  }
  boolean isAttackBlock(int dx, int dy) { //移動先が画面外かブロックならtrue を返す
    // floorDiv keeps small negative offsets off-grid instead of truncating them to cell 0.
    int x_ = Math.floorDiv(x+dx, BLOCKSIZE);
    int y_ = Math.floorDiv(y+dy, BLOCKSIZE);
    if (x_ < 0 || x_ >= block_x_lim ||
            y_ < 0 || y_ >= block_y_lim) {
      return true;
    } else if (blocks[y_][x_] != null) {
      return true;
    } else {
      return false;
    }
  }
  void attackBlock() {
    if (blocks == null) return;
    int xx = x/BLOCKSIZE;
    int yy = y/BLOCKSIZE;
    // Shift binds looser than +, so h1_p is (BLOCKSIZE+size_x)/2, the center distance at which the
    // character and a block just touch. h2_p is how many cells out to look. With BLOCKSIZE 32 and
    // size_x 32, h1_p is 32 and h2_p is 1.
    int h1_p = BLOCKSIZE + size_x >> 1;
    int v1_p = BLOCKSIZE + size_y >> 1;
    int h2_p = (size_x >> 1) / BLOCKSIZE + 1;
    int v2_p = (size_y >> 1) / BLOCKSIZE + 1;
    int j,k;
    int i=yy-v2_p+1;
    // Scans the rows the character spans for a block in the column ahead (spd_x 0 counts as
    // leftward). When that block's horizontal offset is smaller than its vertical one, it is
    // resolved as floor or ceiling instead of wall.
    for (; i<=yy+v2_p-1; i++) {
      if (i<0 || i>=block_y_lim) continue;
      int dist_y = getBlockXY(i)-y;
      if (spd_x >0) {
        if((k=xx+h2_p)>=block_x_lim) continue;
        if (blocks[i][k] == null) continue;
        if (getBlockXY(k)-x < Math.abs(dist_y)) {
          if (dist_y<0) judgeUp(i,v1_p);
          else          judgeDown(i,v1_p);
        } else          judgeRight(k,h1_p);
      } else {
        if((k=xx-h2_p)<0) continue;
        if (blocks[i][k] == null) continue;
        if (x-getBlockXY(k) < Math.abs(dist_y)) {
          if (dist_y<0) judgeUp(i,v1_p);
          else          judgeDown(i,v1_p);
        } else          judgeLeft(k,h1_p);
      }
    }
    // Then scans the columns for a block in the row below (while falling) and the row above (while
    // rising); with spd_y 0 both rows are checked.
    for (i=xx-h2_p; i<=xx+h2_p; i++) {
      if (i<0 || i>=block_x_lim) continue;
      int dist_x = getBlockXY(i)-x;
      if(spd_y>=0) {
        if((j=yy+v2_p)<block_y_lim && blocks[j][i] != null) {
          if (getBlockXY(j)-y < Math.abs(dist_x)) {
            if (dist_x<0) judgeLeft(i,h1_p);
            else          judgeRight(i,h1_p);
          } else          judgeDown(j,v1_p);
        }
      }
      if (spd_y<=0) {
        if((j=yy-v2_p)<0) continue;
        if (blocks[j][i] == null) continue;
        if (y-getBlockXY(j) < Math.abs(dist_x)) {
          if (dist_x<0) judgeLeft(i,h1_p);
          else          judgeRight(i,h1_p);
        } else          judgeUp(j,v1_p);
      }
    }
  }
  void judgeUp(int j,int v1_p) {
    int y_ = getBlockXY(j);
    // Pushes down so the centers are exactly v1_p apart: with the block at 48 and v1_p 32, y moves
    // from 70 to 80.
    if (y - y_ < v1_p) y = y_ + v1_p;
  }
  void judgeDown(int j,int v1_p) {
    int y_ = getBlockXY(j);
    if (y_ - y < v1_p) y = y_ - v1_p;
  }
  void judgeLeft(int k,int h1_p) {
    int x_ = getBlockXY(k);
    if (x - x_ < h1_p) x = x_ + h1_p;
  }
  void judgeRight(int k,int h1_p) {
    int x_ = getBlockXY(k);
    if (x_ - x < h1_p) x = x_ - h1_p;
  }
  int getBlockXY(int k) {
    return k*BLOCKSIZE+BLOCKHALF;
  }
  protected double getRad(int x,int y) { //自分とのrad
    return getRad(x,y,my_x,my_y);
  }
  protected double getRad(int x1,int y1,int x2,int y2) { // 目標へのrad
    return Math.atan2(y2-y1,x2-x1);
  }
  protected void getSpd(double rad,int spd) { //スピードを計算
    // The casts truncate toward zero: angle PI/4 at speed 25 gives 17 on both axes.
    spd_x = (int)(spd*Math.cos(rad));
    spd_y = (int)(spd*Math.sin(rad));
  }
  void attackEach(GameCharacter g) {
    // A Bullet target loses 1 energy even when the invulnerability test below returns early.
    if (g instanceof Bullet) g.energy--;
    if (damage_FLG || g.damage_FLG) return;
    // Each side loses the other's damage and starts invulnerability unless it has no_damage_FLG.
    if (g.damage>0 && !no_damage_FLG) {
      damage_FLG = true;
      energy -= g.damage;
    }
    if (damage>0 && !g.no_damage_FLG) {
      g.damage_FLG = true;
      g.energy -= damage;
    }
  }
  void paint(Graphics g) {
    if (dead_FLG && cnt < 100) {
      burst(g);
    }
  }
  void burst(Graphics g) {
  }
  void alive() {
    energy = 1;
    dead_FLG = false;
    cnt = 0;
  }
  void die() {
    energy = 0;
    dead_FLG = true;
    cnt = 0;
  }
  void kill() {
    die();
    cnt = 100;
  }

  boolean isOut() {
    if ((x + size_x < 0 || x - size_x > WIDTH) ||
      (y + size_y < 0 || y - size_y > HEIGHT))
    {
      return true;
    }
    return false;
  }
  void paintEnergy(Graphics g) {
  }
  void deadOK() {
    if (energy<=0 && !dead_FLG) {
      dead_FLG = true;
      cnt =  0;
    }
  }
  boolean isAttacked(GameCharacter g) {
    // No hit when either side has no energy or this one has no hit box. Otherwise the boxes
    // overlap when the center distance on both axes is below half the summed sizes, e.g. 46 for
    // widths 60 and 32.
    if (energy<=0 || g.energy<=0 || (max_x==0 && max_y==0)) {
      return false;
    }
    int x1 = max_x + g.max_x >> 1;
    int y1 = max_y + g.max_y >> 1;
    if (Math.abs(x-g.x)<x1 &&
      Math.abs(y-g.y)<y1)
    {
      return true;
    }
    return false;
  }
  void setXY(int x, int y) {
    this.x = x;
    this.y = y;
  }
  boolean isDead() {
    if (dead_FLG && cnt >= 100) {
      return true;
    }
    return false;
  }
  void getShape(int a[],int b) {//全部にb足す
    for (int i=0;i<a.length ;i++ )
    {
      a[i] += b;
    }
  }
  void getShape(int a[],int b[],int c,int d) {
    getShape(a,c);
    getShape(b,d);
  }
  void rotate(int a[],int b[],double rad) {
    if (rad == 0.0) return;
    double tmp_x,tmp_y;
    int num = a.length;
    for (int i=0;i<num ;i++ )
    {
      tmp_x = a[i]*Math.cos(rad)-b[i]*Math.sin(rad);
      tmp_y = a[i]*Math.sin(rad)+b[i]*Math.cos(rad);
      a[i] = (int)Math.round(tmp_x);
      b[i] = (int)Math.round(tmp_y);
    }
  }
  void getNowShape(int a[],int b[],int c,int d,int r) {
    // Rotation comes before translation, so the shape turns about its own origin and then moves by
    // (c,d).
    rotate(a,b,r);
    getShape(a,b,c,d);
  }
  void getNowShape(int a[],int b[],int c,int d,double r) {
    rotate(a,b,r);
    getShape(a,b,c,d);
  }
  void rotate(int a[],int b[],int r) {  //右に45°r回転
    rotate(a,b,r*Math.PI/4);
  }
  void getBai(int a[], double b) {
    for (int i=0; i<a.length; i++) {
      a[i] = (int)(a[i]*b);
    }
  }
  void getBai(int a[], int b[], double c) {
    getBai(a, c);
    getBai(b, c);
  }
}

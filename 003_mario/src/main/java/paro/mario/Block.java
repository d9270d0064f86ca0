/*
 * Keeps the shared block grid and a fixed-size list of special blocks, and builds and paints
 * blocks. Grid cells hold Block references indexed [row][column]. Each block stores its pixel
 * center, so setBlock and unSetBlock recover its cell by dividing by BLOCKSIZE. paintBlocks draws
 * only the type 0 grid entries, placing each from its cell. paintSpecialBlocks draws the
 * registered special blocks and drops dead ones from both the list and the grid.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

class Block extends GameCharacter {
  static int special_num = 18;
  static Block[] specialB = new Block[special_num];
  int type;

  Block(int x, int y) {
    this(x, y, 1000);
  }

  /**
   * Cell coordinates become a pixel center: with BLOCKSIZE 32 (BLOCKHALF 16), cell (2,3) sits at
   * (80,112).
   */
  Block(int x, int y, int energy) {
    this.x = x*BLOCKSIZE + BLOCKHALF;
    this.y = y*BLOCKSIZE + BLOCKHALF;
    this.energy = energy;
    damage = 1;
  }
  @Override
  void move() {
    cnt++;
  }
  static void setSpecialBlock(Block b) { // 最大特殊ブロック数を超えない場合、超えてなければ特殊配列にセット
    int i;
    for (i=0; i<special_num; i++) {
      if (specialB[i]==null) break;
    }
    // When every slot is taken, the block is dropped and is not put in the grid either.
    if (i==special_num) return;
    specialB[i] = b;
    setBlock(b);
  }
  static void setBlock(Block b) {
    blocks[b.y/BLOCKSIZE][b.x/BLOCKSIZE] = b;
  }
  static void setBlock(Block b, int x, int y) {
    blocks[y][x] = b;
  }
  static void unSetBlock(Block b) {
    blocks[b.y/BLOCKSIZE][b.x/BLOCKSIZE] = null;
  }
  static void unSetBlock() {
    for (int y=0; y<block_y_lim; y++) {
      for (int x=0; x<block_x_lim; x++) {
        blocks[y][x] = null;
      }
    }
    for (int i=0; i<special_num; i++) {
      specialB[i] = null;
    }
  }
  static void paintSpecialBlocks(Graphics g) {
    for (int i=0; i<special_num; i++) {
      if (specialB[i] == null) continue;
      if (specialB[i].isDead()) {
        unSetBlock(specialB[i]);
        specialB[i] = null;
        continue;
      }
      specialB[i].paint(g);
    }
  }
  static void paintBlocks(Graphics g) {
    for (int y=0; y<block_y_lim; y++) {
      for (int x=0; x<block_x_lim; x++) {
        if (blocks[y][x] != null && blocks[y][x].type == 0) {
          blocks[y][x].paint(g, x, y);
        }
      }
    }
  }
  void paint(Graphics g, int x, int y) { // ブロック座標から位置を決めて描画
    // This overwrites the stored center, so one instance placed in several cells with
    // setBlock(b,x,y) is drawn once per cell.
    this.x = x*BLOCKSIZE + BLOCKHALF;
    this.y = y*BLOCKSIZE + BLOCKHALF;
    paint(g);
  }
  static Block getBlock(int num, int x, int y) {
    Block b;
    switch (num) {
      case 0:
        b = new Ground(x, y);
        break; 
      case 1:
        b = new Breakable(x, y);
        break; 
      default:
        b = new Hatena(x, y);
        break;
    }
    return b;
  }
  void paint(Graphics g) {
    myPaint(g);
    if (energy > 0) {
      g.setColor(Color.black);
      Useful.drawRect(g, x, y, BLOCKSIZE);
    }
  }
  void myPaint(Graphics g) {}
}

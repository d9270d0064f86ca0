/*
 * A projectile fired at a given angle with speed 25 and a 60 by 40 hit box, drawn as a flickering
 * flame. Each move kills it once it is off screen. It is spent on entering an occupied grid cell,
 * and it damages that cell's block only when the block's type is 1.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Bullet extends GameCharacter {
	int direct;
	Bullet(int x, int y, double angle) {
		this.x = x;
		this.y = y;
		energy = 1;
		damage = 1;
		max_x = 60;
		size_x = 60;
		max_y = 40;
		size_y = 40;
		// Angle 0 draws the flame trail toward negative x; any other angle draws it toward
		// positive x.
		if (angle == 0.0){
			direct = -1;
		}else{
			direct = 1;
		}
		getSpd(angle,25);
	}
	@Override
	boolean isAttacked(GameCharacter g) {
		if (super.isAttacked(g)) {
			attackEach(g);
			return true;
		}
		return false;
	}
	@Override
	void move() {
		if (isOut()) {
			kill();
		}
		if (blocks == null) {
		} else if (x/BLOCKSIZE < 0 || x/BLOCKSIZE >= block_x_lim ||
			   y/BLOCKSIZE < 0 || y/BLOCKSIZE >= block_y_lim) {
		} else if (blocks[y/BLOCKSIZE][x/BLOCKSIZE] != null) {
			if (blocks[y/BLOCKSIZE][x/BLOCKSIZE].type == 1) {
				attackEach(blocks[y/BLOCKSIZE][x/BLOCKSIZE]);
			}
			energy = 0;
		}
		super.move();
	}
	public void paint(Graphics g) {
		super.paint(g);
		if (energy <= 0) return;
		g.setColor(Color.red);
		Useful.fillOval(g,x,y,30,20);
		g.setColor(Color.white);
		Useful.fillOval(g,x,y,16,10);
		g.setColor(Color.red);
		for (int i=-19; i<=19; i++) {
			// nextInt()%14 keeps its sign, so each row's length jitters by -13 to 13 around
			// 50-|i|.
			int p = 50 - Math.abs(i) + rand.nextInt()%14;
			g.drawLine(x, y-i, x+direct*p, y-i);
		}
		g.setColor(Color.white);
		for (int i=-9; i<=9; i++) {
			int p = 24 - Math.abs(i) + rand.nextInt()%6;
			g.drawLine(x, y-i, x+direct*p, y-i);
		}
	}
}

/*
 * A brick that waits until its energy reaches zero. Then it bursts into four falling fragments if
 * Mario.big_FLG is set, and otherwise bounces up and resets its energy to 1. It keeps its resting
 * height in y_tmp and paints itself with a brick pattern.
 */
package paro.mario;

import java.awt.Color;
import java.awt.Graphics;

final class Breakable extends Block {
	int y_tmp;
	Block kakera[];
	Breakable (int x,int y){
		super(x,y,1);
		y_tmp = y*BLOCKSIZE + BLOCKHALF;
		type = 1;
		kakera = new Kakera[4];
	}
	void burst(Graphics g) {
		if (cnt == 0) {
			int p = BLOCKSIZE>>2;
			kakera[0] = new Kakera(x-p,y-p,-4,-6);
			kakera[1] = new Kakera(x-p,y+p,-3,-4);
			kakera[2] = new Kakera(x+p,y-p, 4,-6);
			kakera[3] = new Kakera(x+p,y+p, 3,-4);
			blocks[y/BLOCKSIZE][x/BLOCKSIZE] = null;
		}
		cnt++;
		boolean isAllDeath = true;
    for (int i=0; i<4; i++) {
      if (kakera[i]!=null){
        isAllDeath = false;
        kakera[i].paint(g);
        if (kakera[i].y > HEIGHT) kakera[i]=null;
      }
    }
    if (isAllDeath) {
       // 100 is the count that isDead compares against once the last fragment has fallen below the
       // screen.
       cnt = 100;
    }
	}
	void myPaint(Graphics g) {
		if (energy <= 0){
			if (Mario.big_FLG) {
				burst(g);
				return;
			}else {
				// Bump: y starts at -3 speed and gains 1 per frame, rises 6 px and is back at
				// y_tmp on the seventh frame.
				spd_y = -3;
				energy = 1;
			}
		}
		y += spd_y;
		if (y < y_tmp) {
			spd_y++;
		} else {
			spd_y = 0;
			y = y_tmp;
		}
		
		g.setColor(new Color(180,0,0));
		Useful.fillRect(g,x,y,BLOCKSIZE,BLOCKSIZE);
		
		g.setColor(new Color(60,60,60));
		for (int i=0; i<3; i++) {
			g.fillRect(x-BLOCKHALF, y-BLOCKHALF + 8*(i+1) - 2, BLOCKSIZE, 2);
		}
		for (int i=0; i<2; i++) {
			g.fillRect(x-1, y-BLOCKHALF + 16*i, 2, 6);
			g.fillRect(x-(BLOCKHALF>>1)-1, y-BLOCKHALF + 16*(i+1)-8, 2, 6);
			g.fillRect(x+(BLOCKHALF>>1)-1, y-BLOCKHALF + 16*(i+1)-8, 2, 6);
		}
	}
}
